package unnamed

import android.os.Parcel

/**
 * Parcel helpers of the magazine's entities.
 */
object MapUtils {
    /** Writes the presence flag, then the value (read back by ContentPictorialTag's creator). */
    @JvmStatic
    fun writeIntWithFlag(parcel: Parcel, flag: Int, value: Int) {
        parcel.writeInt(flag)
        parcel.writeInt(value)
    }
}
