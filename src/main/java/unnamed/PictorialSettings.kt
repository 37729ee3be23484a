package unnamed

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.provider.Settings
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * The magazine's switches, kept in the keyguard preferences of device-protected storage: the
 * agreement (the magazine on or off), the screen-slide and carousel switches and the lock-screen
 * options. The slide and carousel switches are also the global settings that the lock screen reads
 * ("enable_magazinelock_feature", "enable_magazinelock_carousel_feature"): a setter writes them
 * there when asked to sync, and the app's observers copy changes made there back. The Int first
 * arguments of the setters are the callers' defaults masks and carry no value.
 */
object PictorialSettings {
    private const val PREFS = "com.android.keyguard_preferences"
    private const val KEY_AGREEMENT = "pictorial_agreement"
    private const val GLOBAL_SLIDE = "enable_magazinelock_feature"
    private const val GLOBAL_CAROUSEL = "enable_magazinelock_carousel_feature"
    private const val KEY_SLIDE = "screen_slide_enable"
    private const val KEY_CAROUSEL = "picture_carousel_enable"
    private const val KEY_ROTATION = "pictorial_rotation_enable"

    enum class LockscreenOrder(val value: Int) {
        RANDOM(0), ORDER(1);

        val orderIndex: Int get() = value
    }

    enum class Mode { ORDER, RANDOM }

    /** Listeners told of account changes (added by the game growth init). */
    @JvmField
    val accountListeners: MutableList<Any> = mutableListOf()

    private fun context(): Context = AppContextHolder.getContext()

    private fun prefs(): SharedPreferences =
        context().createDeviceProtectedStorageContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun putGlobal(key: String, enabled: Boolean) {
        Settings.Global.putInt(context().contentResolver, key, if (enabled) 1 else 0)
    }

    // The agreement: the magazine is on once the user agreed.
    @JvmStatic
    fun isAgreeDefault(): Boolean = false

    @JvmStatic
    @JvmOverloads
    fun isPictorialSwitchOn(default: Boolean = isAgreeDefault()): Boolean =
        prefs().getBoolean(KEY_AGREEMENT, default)

    @JvmStatic
    fun isPictorialSwitchEnable(): Boolean = isPictorialSwitchOn()

    @JvmStatic
    fun isPictorialEnabled(): Boolean = isPictorialSwitchOn()

    @JvmStatic
    fun isAgreed(): Boolean = isPictorialSwitchOn()

    @JvmStatic
    fun isAgreementAccepted(): Boolean = isPictorialSwitchOn()

    @JvmStatic
    @JvmOverloads
    fun isEnabled(default: Boolean = isAgreeDefault()): Boolean = isPictorialSwitchOn(default)

    @JvmStatic
    fun isAdEnabled(default: Boolean): Boolean = isPictorialSwitchOn(default)

    @JvmStatic
    fun setPictorialAgreement(mask: Int, agreed: Boolean, notify: Boolean) {
        prefs().edit().putBoolean(KEY_AGREEMENT, agreed).apply()
        // the application's PictorialAgreementReceiver hears it
        if (notify) {
            LocalBroadcastManager.getInstance(context()).sendBroadcast(Intent("pictorial_agreement_status_changed"))
        }
    }

    @JvmStatic
    fun setValue(mask: Int, agreed: Boolean, notify: Boolean) {
        setPictorialAgreement(mask, agreed, notify)
    }

    // Screen slide: the lock screen shows the magazine's pictures when sliding.
    @JvmStatic
    fun isScreenSlideSwitchOn(): Boolean = prefs().getBoolean(KEY_SLIDE, true)

    @JvmStatic
    fun isScreenSlideEnabled(): Boolean = isScreenSlideSwitchOn()

    @JvmStatic
    fun isSlideEnabled(): Boolean = isScreenSlideSwitchOn()

    @JvmStatic
    fun isSlideSwitchOn(): Boolean = isScreenSlideSwitchOn()

    @JvmStatic
    fun setScreenSlideSwitch(mask: Int, enabled: Boolean, sync: Boolean, report: Boolean) {
        prefs().edit().putBoolean(KEY_SLIDE, enabled).apply()
        if (sync) {
            putGlobal(GLOBAL_SLIDE, enabled)
        }
    }

    @JvmStatic
    fun setFlags(mask: Int, enabled: Boolean, sync: Boolean, report: Boolean) {
        setScreenSlideSwitch(mask, enabled, sync, report)
    }

    // Carousel: the lock screen changes picture by itself.
    @JvmStatic
    fun isCarouselSwitchOn(): Boolean = prefs().getBoolean(KEY_CAROUSEL, true)

    @JvmStatic
    fun isCarouselEnabled(): Boolean = isCarouselSwitchOn()

    @JvmStatic
    fun isCarouselOn(): Boolean = isCarouselSwitchOn()

    @JvmStatic
    fun isRotationEnabled(): Boolean = prefs().getBoolean(KEY_ROTATION, true)

    @JvmStatic
    fun setRotationEnabled(enabled: Boolean) {
        prefs().edit().putBoolean(KEY_ROTATION, enabled).apply()
    }

    @JvmStatic
    fun isNextPictureEnabled(): Boolean = isCarouselSwitchOn()

    @JvmStatic
    fun isAutoPlayDisabled(): Boolean = !isCarouselSwitchOn()

    @JvmStatic
    fun setPictureCarouselSwitchV2(enabled: Boolean, sync: Boolean) {
        prefs().edit().putBoolean(KEY_CAROUSEL, enabled).apply()
        if (sync) {
            putGlobal(GLOBAL_CAROUSEL, enabled)
        }
    }

    @JvmStatic
    fun setCarouselFlags(mask: Int, enabled: Boolean, sync: Boolean, report: Boolean) {
        setPictureCarouselSwitchV2(enabled, sync)
    }

    /** Writes the carousel and slide switches together, as the settings screen turns both off. */
    @JvmStatic
    fun saveSwitchStates(carouselEnabled: Boolean, slideEnabled: Boolean) {
        setPictureCarouselSwitchV2(carouselEnabled, true)
        setScreenSlideSwitch(0, slideEnabled, true, false)
    }

    /** Agreement, slide, carousel and their notify flags as one call. */
    @JvmStatic
    fun setDefaultFlags(agreed: Boolean, notify: Boolean, slide: Boolean, carousel: Boolean, report: Boolean, mask: Int) {
        setPictorialAgreement(mask, agreed, notify)
        setScreenSlideSwitch(mask, slide, true, report)
        setPictureCarouselSwitchV2(carousel, true)
    }

    @JvmStatic
    fun notifySwitchChanged(mask: Int, agreed: Boolean, notify: Boolean, report: Boolean) {
        setPictorialAgreement(mask, agreed, notify)
    }

    // Lock-screen options of the keyguard preferences.
    @JvmStatic
    val lockScreenRecommend: Boolean?
        get() = getRecommendSwitch()

    @JvmStatic
    fun getRecommendSwitch(): Boolean? = prefs().getBoolean("lockscreen_recommend", true)

    @JvmStatic
    fun setRecommendEnabled(enabled: Boolean) {
        prefs().edit().putBoolean("lockscreen_recommend", enabled).apply()
    }

    @JvmStatic
    fun isPersonalRecommendEnabled(default: Boolean): Boolean = prefs().getBoolean("personalized_content", default)

    @JvmStatic
    fun isShowOptional(default: Boolean): Boolean = prefs().getBoolean("personalized_content", default)

    @JvmStatic
    fun resolvePersonalizedAd(default: Boolean): Boolean = prefs().getBoolean("personalized_ad", default)

    // Set by the personal service and personalised-ad screens of the settings.
    @JvmStatic
    fun setPersonalRecommendEnabled(enabled: Boolean) {
        prefs().edit().putBoolean("personalized_content", enabled).apply()
    }

    @JvmStatic
    fun setPersonalizedAd(enabled: Boolean) {
        prefs().edit().putBoolean("personalized_ad", enabled).apply()
    }

    @JvmStatic
    fun getCustomSwitch(): Boolean? = prefs().getBoolean("lockscreen_custom", true)

    @JvmStatic
    fun setCustomEnabled(enabled: Boolean) {
        prefs().edit().putBoolean("lockscreen_custom", enabled).apply()
    }

    @JvmStatic
    fun setCustomAllRemoved(removed: Boolean) {
        prefs().edit().putBoolean("lockscreen_custom_all_removed", removed).apply()
    }

    /** Only the user's own pictures play: the custom switch is on and the recommended one off. */
    @JvmStatic
    fun isCustomOnly(): Boolean = getCustomSwitch() == true && getRecommendSwitch() != true

    @JvmStatic
    fun getTitleSwitch(): Boolean? = prefs().getBoolean("lockscreen_title", true)

    @JvmStatic
    fun setTitleEnabled(enabled: Boolean) {
        prefs().edit().putBoolean("lockscreen_title", enabled).apply()
    }

    @JvmStatic
    fun isShowTitle(): Boolean? = getTitleSwitch()

    @JvmStatic
    fun isDetailEnabled(): Boolean? = getTitleSwitch()

    @JvmStatic
    fun setLockscreenOrder(order: LockscreenOrder) {
        prefs().edit().putInt("lockscreen_order", order.value).apply()
    }

    @JvmStatic
    fun getCarouselOrder(): LockscreenOrder {
        val value = prefs().getInt("lockscreen_order", 0)
        return LockscreenOrder.entries.firstOrNull { it.value == value } ?: LockscreenOrder.RANDOM
    }

    @JvmStatic
    fun getCarouselConfig(): LockscreenOrder = getCarouselOrder()

    @JvmStatic
    fun getMode(): Mode = if (getCarouselOrder() == LockscreenOrder.RANDOM) Mode.RANDOM else Mode.ORDER

    @JvmStatic
    fun getExperienceState(): Int = prefs().getInt("pictorial_experience_state", 0)

    @JvmStatic
    fun setExperienceState(state: Int) {
        prefs().edit().putInt("pictorial_experience_state", state).apply()
    }

    @JvmStatic
    fun isSingleSwitch(): Boolean = prefs().getBoolean("pictorial_single_switch", false)

    @JvmStatic
    fun isSingleSwitchMode(): Boolean = isSingleSwitch()

    @JvmStatic
    @JvmOverloads
    fun isAutoUpdateOn(default: Boolean = false): Boolean = prefs().getBoolean("update_on_cellular", default)

    @JvmStatic
    fun isSpecificNotifyEnabled(): Boolean = prefs().getBoolean("pictorial_specific_notify", false)

    @JvmStatic
    fun isAddedToLockScreen(): Boolean = isPictorialSwitchOn() && isCarouselSwitchOn()

    /** A user who never answered the agreement. */
    @JvmStatic
    fun isNewUser(): Boolean = !prefs().contains(KEY_AGREEMENT)

    /** The magazine on the always-on display: not on this host's devices. */
    @JvmStatic
    fun isUsingAod(): Boolean = false

    @JvmStatic
    fun isSupported(): Boolean = true

    /** Whether the system UI shows the magazine's groups itself: not this host's system UI. */
    @JvmStatic
    fun isSystemUiSupportGroup(): Boolean = false
}
