/*
 * Wraps reflective calls into system classes and adds a few app-identity helpers. The init block
 * probes two static version fields once, setting isMagic and magicVersionCode. Each reflective
 * getter then uses isMagic to choose between a literal class name and one decoded from the fields
 * above, and object initialization ensures init runs before any getter. Getters log failures and
 * return a fixed fallback (empty string, 0, false or null) instead of throwing. The display
 * density is cached in cachedDensity, and the device identifier falls back to a stored or newly
 * generated UUID.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Display
import java.lang.reflect.InvocationTargetException
import java.util.UUID
import kotlin.math.min

object AccountUtils {

    /**
     * Read once, when the object initializes, from the context held by AppContextHolder; every
     * package comparison below uses this value.
     */
    val packageName = AppContextHolder.context.packageName

    /**
     * Order matters: appStorePackage reads index 1, so inserting an entry before it changes that
     * result.
     */
    val systemPackages = arrayListOf(
        "com.android.systemui",
        "com.hihonor.appmarket",
        "com.hihonor.magazine",
        StringCodec.decode(StringCodec.assemble("enizagam.ie", "wa", "uh.moc"))
    )

    /** The app store's package, one of the system packages above. */
    fun appStorePackage(): String = systemPackages[1]

    // Class names below are kept encoded and decoded at the point of use
    val buildClassName = StringCodec.assemble("dliuB.so.diordna.ie", "wa", "uh.moc")

    val foldScreenManagerClassName =
        StringCodec.assemble("xEreganaMneercSdloFwH.msf.diordna.ie", "wa", "uh.moc")

    val systemPropertiesClassName = StringCodec.assemble("xEseitreporPmetsyS.so.diordna.ie", "wa", "uh.moc")

    val activityManagerClassName = StringCodec.assemble("xEreganaMytivitcA.ppa.diordna.ie", "wa", "uh.moc")

    val appFeatureClassName = StringCodec.assemble("xEreganaMegakcaP.ppa.diordna.ie", "wa", "uh.moc")

    /**
     * Preference key under which getDeviceUdid stores a generated identifier, so later calls
     * return the same value.
     */
    private const val UDID_KEY = "uuid"

    /**
     * Stays true unless init finds the first version field missing and the alternate one present;
     * every reflective getter reads it to pick a class name.
     */
    var isMagic = true

    /**
     * Zero means not yet computed; getDisplayDensity returns it directly once it is positive.
     */
    var cachedDensity = 0

    /**
     * Set once in init to the Int read from whichever version field was found, or 0 when neither
     * exists or the value is not an Int.
     */
    val magicVersionCode: Int

    init {
        var returnVerisonCode: Any? =
            ReflectionUtils.getStaticField(
                "com.hihonor.android.os.Build\$VERSION",
                "MAGIC_SDK_INT"
            )
        // Outcomes: first field present keeps isMagic true; first missing and alternate present
        // sets it false; both missing sets it true again.
        if (returnVerisonCode == null) {
            // Fall back to the alternate version field
            Logger2.info("MagicUtils", "returnVerisonCode is null")
            returnVerisonCode =
                ReflectionUtils.getStaticField(
                    StringCodec.decode(StringCodec.assemble("NOISREV\$dliuB.so.diordna.ie", "wa", "uh.moc")),
                    StringCodec.decode(StringCodec.assemble("TNI_K", "DS_IU", "ME")))
            if (returnVerisonCode != null) {
                isMagic = false
            } else {
                Logger2.info("MagicUtils", "returnVerisonCode is null 2")
                isMagic = true
            }
        }
        Logger2.info("MagicUtils", "isMagic:$isMagic")
        // A non-Int value, such as a String, makes the cast throw ClassCastException, which is
        // caught and mapped to 0.
        magicVersionCode = if (returnVerisonCode == null) 0 else try {
            (returnVerisonCode as Int)
        } catch (e: ClassCastException) {
            Logger2.error("MagicUtils", "getMAGICVersionCode is not a number")
            0
        }
        Logger2.info("MagicUtils", "the magic version code is::$magicVersionCode")
        Logger2.info("MagicUtils", "getMagicType magicVersionCode=$magicVersionCode")
    }

    /**
     * Invokes the static get(String) on the chosen properties class. A null result becomes an
     * empty string, and any exception, including a missing class or a non-String result, also
     * yields empty, so callers cannot tell a missing key from a failed lookup.
     */
    @SuppressLint("PrivateApi")
    fun getSystemProperty(key: String): String {
        try {
            val clazz =
                Class.forName(if (isMagic) "com.hihonor.android.os.SystemPropertiesEx" else StringCodec.decode(systemPropertiesClassName))
            val method = clazz.getMethod("get", String::class.java)
            val invoke = method.invoke(null, key)
            return (invoke ?: "") as String
        } catch (e: Exception) {
            val modeEx: String = "get:SystemPropertiesEx class not found: "
            Logger2.error("MagicUtils", modeEx)
            return ""
        }
    }

    /**
     * Returns what the static getActivityWindowMode(Activity) reports; 0 comes back both for a
     * null result and on any failure.
     */
    @SuppressLint("PrivateApi")
    fun getActivityWindowMode(activity: Activity): Int {
        try {
            val clazz = Class.forName(if (isMagic) "com.hihonor.android.app.ActivityManagerEx" else StringCodec.decode(activityManagerClassName))
            val method = clazz.getMethod("getActivityWindowMode", Activity::class.java)
            val invoke = method.invoke(null, activity)
            return (invoke ?: 0) as Int
        } catch (e: Exception) {
            val modeEx: String = "getActivityWindowMode:ActivityManagerEx class not found: "
            Logger2.error("MagicUtils", modeEx)
            return 0
        }
    }

    /**
     * Passes default through to getBoolean, but a null result or any exception returns false, not
     * default.
     */
    @SuppressLint("PrivateApi")
    fun getSystemBoolean(key: String, default: Boolean): Boolean {
        try {
            val clazz = Class.forName(if (isMagic) "com.hihonor.android.os.SystemPropertiesEx" else StringCodec.decode(systemPropertiesClassName))
            val method = clazz.getMethod(
                "getBoolean",
                String::class.java,
                Boolean::class.java
            )
            val invoke = method.invoke(null, key, default)
            return (invoke ?: false) as Boolean
        } catch (e: Exception) {
            val modeEx: String = "getBoolean:SystemPropertiesEx class not found: "
            Logger2.error("MagicUtils", modeEx)
            return false
        }
    }

    @SuppressLint("PrivateApi")
    fun getConfiguration(): Configuration? {
        try {
            val clazz = Class.forName(if (isMagic) "com.hihonor.android.app.ActivityManagerEx" else StringCodec.decode(activityManagerClassName))
            val method = clazz.getMethod("getConfiguration")
            // The elvis returns null when the call yields null; a result that is not a
            // Configuration throws in the cast, is caught, and also ends in null.
            val invoke: Any = method.invoke(null) ?: return null
            return invoke as Configuration
        } catch (e: Exception) {
            val modeEx: String = "getConfiguration:ActivityManagerEx class not found: "
            Logger2.error("MagicUtils", modeEx)
        }
        return null
    }


    /**
     * Chooses the content URI by the running package: the magazine package gets the literal URI,
     * any other package the decoded one.
     */
    fun getMagazineUnlockUri(): String {
        val URI_MAGAZINE_APP_STORE = "content://com.android.hihonor.magazineunlock"

        val URI_APP_STORE =
            StringCodec.decode(StringCodec.assemble("kcolnuenizagam.ie", "wa", "uh.diordna.moc//:tnetnoc"))
        return if (packageName == "com.hihonor.magazine") URI_MAGAZINE_APP_STORE
        else URI_APP_STORE
    }

    // Smallest of the initial, stable and LCD densities; cached once positive
    fun getDisplayDensity(): Int {
        if (cachedDensity > 0) return cachedDensity
        var initialDisplayDensity = 0
        var lcdDensity = 0
        try {
            val localClass =
                Class.forName("android.view.WindowManagerGlobal")
            val mWMS = localClass.getMethod("getWindowManagerService")
            mWMS.isAccessible = true
            // getWindowManagerService is static, so reflection ignores the class object passed as
            // the receiver.
            val windowManagerService = mWMS.invoke(localClass)
            val mInitDD = windowManagerService!!.javaClass
                .getMethod("getInitialDisplayDensity", Int::class.java)
            mInitDD.isAccessible = true
            initialDisplayDensity = mInitDD.invoke(windowManagerService, Display.DEFAULT_DISPLAY) as Int
            Logger2.info("MagicUtils", "initialDisplayDensity = $initialDisplayDensity")
        } catch (e: Exception) {
            Logger2.error("MagicUtils", "get InitialDisplayDensity error")
        }
        Logger2.info("MagicUtils", "DENSITY_DEVICE_STABLE = " + DisplayMetrics.DENSITY_DEVICE_STABLE)
        // Example: an initial density of 480 and a stable density of 440 give 440; a later lcd
        // value of 420 lowers it to 420.
        if (initialDisplayDensity > 0) cachedDensity = min(
            initialDisplayDensity,
            DisplayMetrics.DENSITY_DEVICE_STABLE
        )
        try {
            val lcdStr = getSystemProperty("ro.sf.lcd_density")
            // getSystemProperty returns empty on failure, and toInt on an empty or non-numeric
            // string throws NumberFormatException, which leaves lcdDensity at 0 so the step below
            // skips it.
            lcdDensity = lcdStr.toInt()
        } catch (e: NumberFormatException) {
            Logger2.error("MagicUtils", "get lcdDensity error")
        }
        Logger2.info("MagicUtils", "lcdDensity = $lcdDensity")
        if (lcdDensity > 0) cachedDensity = min(cachedDensity, lcdDensity)
        Logger2.info("MagicUtils", "defDensity = $cachedDensity")
        // When this is 0, nothing is cached, so the next call repeats every lookup.
        return cachedDensity
    }

    /**
     * JvmStatic exposes this as a static method to Java callers; as with the other getters, a null
     * result or any failure gives 0.
     */
    @SuppressLint("PrivateApi")
    @JvmStatic
    fun getFoldDisplayMode(): Int {
        try {
            val clazz = Class.forName(if (isMagic) "com.hihonor.android.fsm.HwFoldScreenManagerEx" else StringCodec.decode(foldScreenManagerClassName))
            val method = clazz.getMethod("getDisplayMode")
            val invoke = method.invoke(null)
            return (invoke ?: 0) as Int
        } catch (e: Exception) {
            val modeEx: String = "getDisplayMode:HwFoldScreenManagerEx class not found: "
            Logger2.error("MagicUtils", modeEx)
            return 0
        }
    }

    @SuppressLint("PrivateApi")
    fun getMagicApiLevel(): Int {
        try {
            val clazz =
                Class.forName(if (isMagic) "com.hihonor.android.os.SystemPropertiesEx" else StringCodec.decode(systemPropertiesClassName))
            val method = clazz.getMethod("getInt", String::class.java, Int::class.java)
            // Reads an integer property with 0 as the property's default; a null result or any
            // exception also gives 0.
            val apiLevel = method.invoke(null, "ro.build.magic_api_level", 0)
            return (apiLevel ?: 0) as Int
        } catch (e: Exception) {
            val modeEx: String = "getInt:SystemPropertiesEx class not found: "
            Logger2.error("MagicUtils", modeEx)
            return 0
        }
    }

    /**
     * Uses the same package test as getMagazineUnlockUri: the magazine package gets the literal
     * name, any other package the decoded one.
     */
    fun getStartupGuidePackage(): String {
        val PACKAGE_MAGAZINE_STARTUP_GUIDE = "com.hihonor.hnstartupguide"
        val PACKAGE_STARTUP_GUIDE =
            StringCodec.decode(StringCodec.assemble("ediugputratswh.ie", "wa", "uh.moc"))
        return if (packageName == "com.hihonor.magazine") PACKAGE_MAGAZINE_STARTUP_GUIDE
        else PACKAGE_STARTUP_GUIDE
    }

    /**
     * Get UniqueDeviceIdentifier
     *
     * @return uuid of device
     */
    fun getDeviceUdid(): String {
        var udid = ""
        try {
            val clazz =
                Class.forName(if (isMagic) "com.hihonor.android.os.Build" else StringCodec.decode(buildClassName))
            val method = clazz.getMethod("getUDID")
            val invoke = method.invoke(null)
            udid = (invoke ?: "") as String
        } catch (e: InvocationTargetException) {
            Logger2.error("MagicUtils", "getUdId InvocationTargetException " + e.cause)
        } catch (e: Exception) {
            val modeEx: String = "getUdId:BuildEx class not found: "
            Logger2.error("MagicUtils", modeEx)
        }
        // Sources are tried in order: the reflective getUDID, then the value stored under
        // UDID_KEY, then a new random UUID, which is stored so later calls return it.
        if (TextUtils.isEmpty(udid)) {
            udid = ContextUtil.get(
                AppContextHolder.instance.getContext(),
                UDID_KEY, ""
            ) as String
            if (TextUtils.isEmpty(udid)) {
                udid = UUID.randomUUID().toString()
                ContextUtil.put(
                    AppContextHolder.instance.getContext(),
                    UDID_KEY,
                    udid
                )
            }
        }
        return udid
    }

    fun isMagazine(): Boolean {
        return packageName == "com.hihonor.magazine"
    }
}
