package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.dorbebex.pictorial.datamanager.db.JsonFileStorage
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import java.time.LocalDate

/** Whether the splashes were shown, and the day a silent user was last shown the swipe splash. */
object SplashStorageHelper {
    val sp: SharedPreferences by lazy {
        AppContextHolder.getContext().getSharedPreferences("splash_storage", Context.MODE_PRIVATE)
    }

    fun getPreferences(): SharedPreferences = sp

    fun swipeSplashExposed() {
        sp.edit().putBoolean("is_swipe_splash_exposed", true)
            .putLong("last_silence_user_guide_day", LocalDate.now().toEpochDay()).apply()
    }
}

/** The splashes: the guide pictorials of the server's init info, as GuidePictorialInterceptor stores them. */
object SplashRepository {
    suspend fun getBrightSplashList(): MutableList<BrightGroupWithPicture>? =
        JsonFileStorage("guide_bright.json").getObj<MutableList<BrightGroupWithPicture>>()

    suspend fun getSwipeSplashList(): MutableList<PictorialGroupData>? =
        JsonFileStorage("guide_swipe.json").getObj<List<PictorialGroupWithPicture>>()?.mapTo(ArrayList()) { it.toTopic() }
}
