package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import kotlin.jvm.internal.Ref

/**
 * Loads the bright splash group and stores it in [obj] for the blocking caller.
 */
internal suspend fun brightSplashBlockingCoroutine(obj: Ref.ObjectRef<BrightGroupWithPicture?>) {
    // The argument false is passed through as is; the caller reads the result from the ref after
    // this returns.
    obj.element = SplashHelper.getBrightSplashData(false)
}
