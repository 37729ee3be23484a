/*
 * Builds identification strings for log reports (device model, ROM build string, app package and
 * version) and joins them with a timestamp into a log file name. The ROM string comes from a
 * reflective static call to a system-properties class, and falls back to the platform display
 * build id when that call yields nothing or an empty value. Also resolves a content or file Uri to
 * a filesystem path. Every member is static and no state is kept between calls.
 */
package com.hihonor.android.support.logservice.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.android.os.Build;

import java.lang.reflect.InvocationTargetException;

public class AppLogUtils {
    private static final char DELIMITER = '_';
    private static final String TAG = "AppLogUtils";

    /**
     * Drops everything up to and including the first underscore of appVersionWithPkgName, so
     * "pkg_1.2_12" becomes "1.2_12". With no underscore, or one only in the last position, the
     * string is returned unchanged. A package name that itself contains an underscore is cut at
     * that first one.
     */
    public static String appVersion(Context context) {
        String appVersionWithPkgName = appVersionWithPkgName(context);
        int indexOf = appVersionWithPkgName.indexOf(DELIMITER);
        if (indexOf >= 0) {
            int i = indexOf + 1;
            if (i < appVersionWithPkgName.length()) {
                appVersionWithPkgName = appVersionWithPkgName.substring(i);
            }
        }
        return appVersionWithPkgName;
    }

    /**
     * Joins the package name, versionName and versionCode with underscores, e.g. "pkg_1.2_12". If
     * the lookup fails, versionName stays null and versionCode 0, which gives "pkg_null_0".
     */
    public static String appVersionWithPkgName(Context context) {
        String versionName = null;
        int versionCode = 0;
        String str;
        PackageManager packageManager = context.getPackageManager();
        str = context.getPackageName();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(str, 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "获取App版本号失败");
        }
        return str + '_' + versionName + '_' + versionCode;
    }

    /**
     * The layout is model_romVer_pkg_versionName_versionCode_millis. Names longer than 256
     * characters are cut to their first 255, while a name of exactly 256 passes untouched.
     */
    public static String generatorLogFileName(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(getModel());
        sb.append(DELIMITER);
        sb.append(getSystemRomVer());
        sb.append(DELIMITER);
        sb.append(appVersionWithPkgName(context));
        sb.append(DELIMITER);
        sb.append(System.currentTimeMillis());
        if (sb.length() > 256) {
            return sb.substring(0, 255);
        }
        return sb.toString();
    }

    /**
     * If the class or field cannot be resolved at runtime, the resulting Throwable is caught and
     * "others" is returned. A null field value becomes an empty string.
     */
    public static String getMagicUIVer() {
        String str;
        try {
            str = Build.MAGIC_VERSION;
        } catch (Throwable unused) {
            Log.e(TAG, "get magicUI version fail!");
            str = "others";
        }
        return str == null ? "" : str;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * For content Uris, queries the provider and reads the "_data" column of the first row; a
     * missing column is logged and yields null, and a cursor that reached a row is closed
     * afterwards. For file Uris, the Uri path is returned. Other schemes and a null Uri return
     * null.
     */
    public static String getRealPath(Context context, Uri uri) {
        Cursor query;
        String str = null;
        if (uri != null) {
            if (uri.getScheme().toString().compareTo("content") == 0) {
                query = context.getContentResolver().query(uri, null, null, null, null);
                if (query != null && query.moveToFirst()) {
                    try {
                        str = query.getString(query.getColumnIndexOrThrow("_data"));
                    } catch (IllegalArgumentException e) {
                        Log.e(TAG, e.getMessage());
                    } finally {
                        query.close();
                    }
                }
            } else if (uri.getScheme().compareTo("file") == 0) {
                str = uri.getPath();
            }
        }
        return str;
    }

    /**
     * Calls the class's static get(key, default) by reflection. Every failure inside
     * invokeStaticFun comes back as null, and that null is replaced by the default str3.
     */
    private static String getSystemProperties(String str, String str2, String str3) {
        Object invokeStaticFun = invokeStaticFun(str, "get", new Class[]{String.class, String.class}, new Object[]{str2, str3});
        return invokeStaticFun != null ? (String) invokeStaticFun : str3;
    }

    public static String getSystemRomVer() {
        String systemProperties = getSystemProperties("com.hihonor.android.os.SystemPropertiesEx", "ro.build.display.id", "");
        return TextUtils.isEmpty(systemProperties) ? android.os.Build.DISPLAY : systemProperties;
    }

    public static String getSystemVer() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Resolves the class by name; an unknown class is logged and returns null. The overload
     * returns null for every other failure too, so callers cannot tell a failure apart from a
     * method that returned null.
     */
    public static Object invokeStaticFun(String str, String str2, Class[] clsArr, Object[] objArr) {
        try {
            return invokeStaticFun(Class.forName(str), str2, clsArr, objArr);
        } catch (ClassNotFoundException unused) {
            Log.w(TAG, "invokeStaticFun() Not found class!");
            return null;
        }
    }

    private static Object invokeStaticFun(Class cls, String str, Class[] clsArr, Object[] objArr) {
        if (cls == null) {
            return null;
        }
        // Both arrays null is accepted as a no-argument call. Otherwise both must be present and
        // of equal length, or null is returned before any lookup.
        if (clsArr == null) {
            if (objArr != null) {
                return null;
            }
        } else if (objArr == null || clsArr.length != objArr.length) {
            return null;
        }
        try {
            try {
                // The null receiver works only for static methods. Lookup and invocation failures
                // are each logged and mapped to null.
                return cls.getMethod(str, clsArr).invoke(null, objArr);
            } catch (IllegalAccessException unused) {
                Log.w(TAG, "invokeStaticFun(): method invoke Exception!");
                return null;
            } catch (IllegalArgumentException unused2) {
                Log.w(TAG, "invokeStaticFun(): Illegal Argument!");
                return null;
            } catch (InvocationTargetException unused3) {
                Log.w(TAG, "invokeStaticFun(): Invocation Target Exception!");
                return null;
            }
        } catch (NoSuchMethodException unused4) {
            Log.w(TAG, "invokeStaticFun(): cls.getMethod(),No Such Method !");
            return null;
        }
    }
}
