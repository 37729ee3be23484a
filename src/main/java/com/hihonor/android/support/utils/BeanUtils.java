/*
 * Converts a generic response map into a FunctionConfig. It reads the version, three string fields
 * and a "config" map whose entries become Function objects with a name, an enabled flag and extra
 * string properties.
 */
package com.hihonor.android.support.utils;

import android.util.Log;

import com.hihonor.android.support.bean.Function;
import com.hihonor.android.support.bean.FunctionConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * utils class to transfer bean type
 *
 */
public class BeanUtils {
    private static final String TAG = "support.utilsBeanUtils";

    /**
     * transfer response data to FunctionConfig
     *
     * @param maps
     *            response data of support function
     * @return FunctionConfig
     */
    public static FunctionConfig respMapToFunctionConfig(Map<String, Object> maps) {
        // Null input gives null, not an empty config.
        if (maps == null) {
            return null;
        }
        FunctionConfig config = new FunctionConfig();
        try {
            // Numbers come in as Double, so the value is cast and truncated: 3.0 gives 3. A
            // missing key throws NullPointerException, and a non-number throws ClassCastException.
            // Both fall back to the default, as does NumberFormatException.
            config.setVersion((int) ((Double) maps.get("version")).doubleValue());
        } catch (NumberFormatException | NullPointerException | ClassCastException e) {
            config.setVersion(FunctionConfig.DEFAULT_VERSION);
        }
        // These casts are outside the try, so a non-String value here throws ClassCastException to
        // the caller. A missing key sets null.
        config.setChannel((String) maps.get("kbChannel"));
        config.setProductCategoryCode((String) maps.get("kbCode"));
        config.setCountryCode((String) maps.get("countryCode"));
        Map<?, ?> tmpFunctionList = (Map<?, ?>) maps.get("config");
        // Without a "config" map the result carries only the version and the string fields, and no
        // functions.
        if (tmpFunctionList == null) {
            return config;
        }
        // Each String key becomes one Function. A String value is the enabled flag, a Map value
        // holds "enable" plus extra properties, and any other value means disabled.
        for (Map.Entry<?, ?> entry : tmpFunctionList.entrySet()) {
            Function function = new Function();
            if (entry.getKey() instanceof String) {
                function.setName((String) entry.getKey());
                HashMap<String, String> propTmp = new HashMap<>();
                function.setProps(propTmp);
                if (entry.getValue() instanceof String) {
                    // Boolean.valueOf is true only for "true" in any letter case; every other
                    // string gives false.
                    function.setEnable(Boolean.valueOf((String) entry.getValue()));
                } else if (entry.getValue() instanceof Map) {
                    Map valueTmp = (Map) entry.getValue();
                    if (valueTmp == null || valueTmp.isEmpty()) {
                        function.setEnable(false);
                    }
                    // A missing or non-String "enable" leaves the function disabled.
                    if (valueTmp.get("enable") instanceof String) {
                        function.setEnable(Boolean.valueOf((String) valueTmp.get("enable")));
                    } else {
                        function.setEnable(Boolean.valueOf("false"));
                    }

                    // other props
                    for (Map.Entry<?, ?> enties : ((Map<?, ?>) entry.getValue())
                            .entrySet()) {
                        if ("enable".equals(enties.getKey())) {
                            continue;
                        }
                        propTmp.put((String) enties.getKey(), enties.getValue().toString());
                    }
                } else {
                    function.setEnable(false);
                }
                config.addFunction(function);
            } else {
                // Entries with non-String keys are logged and left out of the config.
                Log.e(TAG, "data struct error : Illegal key, must be String");
            }
        }
        return config;
    }
}
