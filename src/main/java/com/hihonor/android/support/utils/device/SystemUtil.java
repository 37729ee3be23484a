package com.hihonor.android.support.utils.device;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Access to android.os.SystemProperties through reflection:
 * get, get with default value, typed getters and set.
 */
@SuppressWarnings({"EmptyClass", "AccessOfSystemProperties"})
public class SystemUtil {
    /**
     * Reflective SystemProperties accessor
     */
    public static class SystemPropertiesInvoke {
        private static final String TAG = "SystemPropertiesInvoke";

        private static Method getMethod = null;

        private static Method getMethodDef = null;

        private static Method getLongMethod = null;

        private static Method getBooleanMethod = null;

        private static Method getIntMethod = null;

        private static Method setMethod = null;

        static {
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");

                getMethod = c.getMethod("get", String.class);
                getMethodDef = c.getMethod("get", String.class, String.class);
                getLongMethod = c.getMethod("getLong", String.class, long.class);
                getBooleanMethod = c.getMethod("getBoolean", String.class, boolean.class);
                getIntMethod = c.getMethod("getInt", String.class, int.class);
                setMethod = c.getMethod("set", String.class, String.class);
            } catch (Exception ex) {
                Log.e(TAG, "init SystemProperties Method error", ex);
            }
        }

        /**
         * get(String key, String def)
         *
         * @param key Key value key
         * @param def Default value def
         * @return The system value corresponding to the key
         */
        public static String get(String key, String def) {
            // Each getter returns its default when its method is missing or the call throws, so
            // callers never see a reflection error.
            try {
                if (getMethodDef != null) {
                    // The receiver is null because SystemProperties methods are static.
                    return (String) getMethodDef.invoke(null, key, def);
                }
            } catch (Exception ex) {
                Log.e(TAG, "Platform error: " + ex.toString());
            }
            return def;
        }

        /**
         * get(String key)
         *
         * @param key Key value key
         * @return The system value corresponding to the key
         */
        public static String get(String key) {
            try {
                if (getMethod != null) {
                    return (String) getMethod.invoke(null, key);
                }
            } catch (Exception ex) {
                Log.e(TAG, "Platform error: " + ex.toString());
            }
            // Unlike get(key, def), this overload returns null when the value cannot be read.
            return null;
        }

        /**
         * getLong
         *
         * @param key Key value key
         * @param def Default value def
         * @return The system value corresponding to the key
         */
        public static long getLong(String key, long def) {
            long ret = def;
            try {
                if (getLongMethod != null) {
                    // The reflective result is boxed and is unboxed into the primitive here.
                    ret = (Long) getLongMethod.invoke(null, key, def);
                }
            } catch (Exception ex) {
                Log.e(TAG, "Platform error: " + ex.toString());
            }
            return ret;
        }

        /**
         * getBoolean
         *
         * @param key Key value key
         * @param def Default value def
         * @return The system value corresponding to the key
         */
        public static boolean getBoolean(String key, boolean def) {
            boolean ret = def;
            try {
                if (getBooleanMethod != null) {
                    ret = (Boolean) getBooleanMethod.invoke(null, key, def);
                }
            } catch (Exception ex) {
                Log.e(TAG, "Platform error: " + ex.toString());
            }
            return ret;
        }

        /**
         * getInt
         *
         * @param key Key value key
         * @param def Default value def
         * @return The system value corresponding to the key
         */
        public static int getInt(String key, int def) {
            int ret = def;
            try {
                if (getIntMethod != null) {
                    ret = (Integer) getIntMethod.invoke(null, key, def);
                }
            } catch (Exception ex) {
                Log.e(TAG, "Platform error: " + ex.toString());
            }
            return ret;
        }

        /**
         * SystemPropertiesInvoke set.
         *
         * @param key   property key.
         * @param value property value.
         */
        public static void set(String key, String value) {
            try {
                if (setMethod != null) {
                    // A failed set is only logged; the caller cannot tell whether the value was
                    // written.
                    setMethod.invoke(null, key, value);
                }
            } catch (Exception ex) {
                Log.e(TAG, "SystemPropertiesInvoke set : " + ex.toString());
            }
        }
    }
}
