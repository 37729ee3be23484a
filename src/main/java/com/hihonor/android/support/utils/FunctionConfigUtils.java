/*
 * Resolves the SDK's function config for an app code and country, trying the config held by
 * ConfigSPUtils first, then the support server, then a fallback JSON asset. getConfig drives this
 * path: getFuncConfigFromSp supplies the stored config through the static sFuncConfigFromSp cache,
 * loadConfigFromServer signs and sends a blocking request, and loadAssetConfig parses the asset.
 * isUpdateConfig repeats getConfig's keep-the-stored-config test without fetching anything.
 * getKnowledgeServerUrl follows the same stored-then-asset order for a per-country address and
 * writes what it finds in the asset back through ConfigSPUtils.
 */
package com.hihonor.android.support.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.hihonor.android.support.bean.FunctionConfig;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.net.self.SupportServerApiService;
import com.hihonor.android.support.utils.common.StringUtils;
import com.hihonor.android.support.utils.sp.ConfigSPUtils;
import com.hihonor.framework.common.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class FunctionConfigUtils {
    private static final String TAG = "FunctionConfigUtils";

    private static final String KNOWLEDGE_SERVER_BASE_URL = "support/knowledge_server_base_url.json";

    private static final String CONFIG_FILE_NAME = "support/support_sdk_config.json";

    /**
     * Cache shared by getConfig and isUpdateConfig; getFuncConfigFromSp reloads it when the app
     * code changes, and getConfig overwrites it after a successful cloud fetch.
     */
    private static FunctionConfig sFuncConfigFromSp = null;

    /**
     * Version sent with every server request, and the version given to an asset config that has
     * none.
     */
    private static final int DEFAULT_CONFIG_VERSION = 0;

    /**
     * Falls back to the stored config when the fetch fails, or to the asset config when nothing is
     * stored, so the result is null only when no config is stored, the fetch fails and the asset
     * cannot be read. The network call runs on the calling thread.
     */
    public static FunctionConfig getConfig(Context context, String appCode, String apiSecret, String countryCode) {
        FunctionConfig spConfig = getFuncConfigFromSp(context, appCode);

        // 不需要从云端拉配置，使用sp中的配置，需同时满足：
        // 1. sp中已有配置；
        // 2. countryCode为空，或国家没有发生变化且不需要更新配置；
        // 3. app code为空，或与sp中配置的app code一致
        if (spConfig != null && (StringUtils.isEmpty(countryCode)
                || countryCode.equals(spConfig.getCountryCode()) && !ConfigSPUtils.shouldUpdateConfig(context, appCode))
                && (StringUtils.isEmpty(appCode) || appCode.equals(spConfig.getAppCode()))) {
            // Because && binds tighter than ||, a non-empty country keeps the stored config only
            // if it matches and no update is due; e.g. country "DE" against a stored "FR" forces a
            // fetch even when no update is pending.
            Log.i(TAG, "use sp config because: countryCode is empty" + StringUtils.isEmpty(countryCode) + "; or don't need to update");
            return spConfig;
        }

        // 需要从云端重新拉配置
        FunctionConfig cloudConfig = null;
        // All three values are needed to sign and send the request; if any is empty, cloudConfig
        // stays null and the stored or asset config is used.
        if (!StringUtils.isEmpty(appCode) && !StringUtils.isEmpty(apiSecret) && !StringUtils.isEmpty(countryCode)) {
            Log.i(TAG, "request cloud config " + appCode + "version : " + DEFAULT_CONFIG_VERSION + " country : " + countryCode);
            cloudConfig = loadConfigFromServer(appCode, apiSecret, DEFAULT_CONFIG_VERSION, countryCode);
        }
        if (cloudConfig != null) {
            Log.i(TAG, "request cloud config success. update sp with cloud config");
            // 从云侧拉取到的配置，进行修改并保存
            sFuncConfigFromSp = ConfigSPUtils.updateConfig(context, appCode, cloudConfig, spConfig, true);
            return sFuncConfigFromSp;
        } else {
            if (spConfig == null) {
                // sp中没有配置，且云侧拉取失败，使用兜底配置，存入sp中
                FunctionConfig assetConfig = loadAssetConfig(context);
                Log.d(TAG, "request cloud config fail. update sp with asset config, and return asset config.");
                // The cache is left null here; the next getFuncConfigFromSp call finds it null and
                // reads this saved asset config back.
                ConfigSPUtils.updateConfig(context, appCode, assetConfig, null, false);
                return assetConfig;
            }
            // sp中有配置，且云侧拉取失败，直接使用spConfig
            return spConfig;
        }
    }

    /**
     * The stored config is kept in a static field, read again when it is null or holds another
     * app code, and replaced when getConfig stores a config from the cloud.
     */
    private static FunctionConfig getFuncConfigFromSp(Context context, String appCode) {
        // TextUtils.equals treats two nulls as equal, so a null app code reuses a cache whose app
        // code is also null instead of reloading.
        if (sFuncConfigFromSp == null || !TextUtils.equals(appCode, sFuncConfigFromSp.getAppCode())) {
            sFuncConfigFromSp = ConfigSPUtils.getSPConfig(context, appCode);
        }
        return sFuncConfigFromSp;
    }

    /**
     * Returns the stored address when there is one; otherwise takes the address of the first asset
     * countryGroups entry whose countries list contains countryCode.
     */
    public static String getKnowledgeServerUrl(Context context, String code, String countryCode){
        String url = ConfigSPUtils.getKnowledgeServerUrl(context, code, countryCode);
        if(url != null){
            return url;
        }

        AssetManager am = context.getAssets();

        // readAssetFile
        Map results = null;
        try (InputStream is = am.open(KNOWLEDGE_SERVER_BASE_URL)) {
            // Parsed into an untyped Map, so nested JSON arrays and objects come back as Lists and
            // Maps, which the casts below rely on.
            results = new Gson().fromJson(new JsonReader(new InputStreamReader(is, "UTF-8")), TypeToken.get(Map.class));
        } catch (IOException e) {
            Log.e(TAG, "read knowledge urls from asset file error. Error message:" + e.getMessage());
        }

        if(results != null && !results.isEmpty()) {
            List<Map> groups = (List<Map>) results.get("countryGroups");
            for (Map group : groups) {
                List<String> countries = (List<String>) group.get("countries");
                if (countries.contains(countryCode)) {
                    url = (String) group.get("address");
                    break;
                }
            }
            // If no group lists the country, url is still null here, and that null is stored and
            // returned.
            ConfigSPUtils.setKnowledgeServerUrl(context, code, countryCode, url);
            return url;
        } else {
            // An unreadable or empty asset stores nothing, so the asset is read again on the next
            // call.
            return null;
        }
    }

    /**
     * A missing asset shows up as an IOException from open, which is logged and turned into false.
     */
    private static boolean isFileExists(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        try {
            if (assetManager.open(fileName) != null) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e(TAG, "assets目录下不包含" + fileName + "---" + e.getMessage());
        }
        return false;
    }

    /**
     * Uses getConfig's country and update test but not its app code match; true means the stored
     * config is missing or would be refreshed.
     */
    public static boolean isUpdateConfig(Context context, String appCode,
                                         final String countryCode) {
        FunctionConfig spConfig = getFuncConfigFromSp(context, appCode);
        if (spConfig != null && (StringUtils.isEmpty(countryCode)
                || countryCode.equals(spConfig.getCountryCode()) && !ConfigSPUtils.shouldUpdateConfig(context, appCode))) {
            Log.i(TAG, "no need update config， no loading");
            return false;
        }
        return true;
    }


    /**
     * Prefers CoreManager.configFileName when it is set and opens, else the default asset path;
     * returns null if the chosen file cannot be opened.
     */
    private static FunctionConfig loadAssetConfig(Context context) {
        AssetManager am = context.getAssets();
        String configPath;
        // 1.优先使用自定义配置文件
        if (CoreManager.configFileName != null && isFileExists(context, CoreManager.configFileName)) {
            configPath = CoreManager.configFileName;
            Log.i(TAG, "open config_File_name: " + CoreManager.configFileName);
        } else {
            // 没有自定义配置文件，则使用默认配置文件
            configPath = CONFIG_FILE_NAME;
            Log.i(TAG, "open config_File_name: " + CONFIG_FILE_NAME);
        }
        // readAssetFile
        FunctionConfig results = null;
        try (InputStream is = am.open(configPath)) {
            results = new Gson().fromJson(new JsonReader(new InputStreamReader(is, "UTF-8")), TypeToken.get(FunctionConfig.class));
        } catch (IOException e) {
            Logger.e(TAG, "open function config file error : " + e.getMessage());
        }
        if (results != null && results.getVersion() == null) {
            // assets兜底配置文件使用0作为默认版本号
            results.setVersion(DEFAULT_CONFIG_VERSION);
        }
        return results;
    }

    /**
     * Signs the current millisecond timestamp with configSign and sends it as
     * "timestamp=...;sign=..." with the app code, version and country. Returns null when no server
     * URL is set, the call throws, the body is absent or the data cannot be mapped; otherwise the
     * request's app code is set on the config, which getFuncConfigFromSp later compares against.
     */
    private static FunctionConfig loadConfigFromServer(String appCode, String apiSecret, int version, String countryCode) {
        if (CoreManager.supportServerUrl != null) {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String sign = SignUtils.configSign(appCode, apiSecret, timeStamp);
            Call<BaseResp<Map>> result = SupportServerApiService.getApiService(CoreManager.supportServerUrl)
                    .config("timestamp=" + timeStamp + ";sign=" + sign, appCode, version, countryCode);
            BaseResp<Map> resp = null;
            try {
                // execute() blocks until the response arrives; a non-success HTTP status yields a
                // null body rather than an exception, which the check below handles.
                resp = result.execute().body();
            } catch (Exception e) {
                Log.e(TAG, "load config from server error." + e.getMessage());
            }
            if (resp != null) {
                FunctionConfig config = BeanUtils.respMapToFunctionConfig(resp.getData());
                if (config == null) {
                    return null;
                }
                config.setAppCode(appCode);
                return config;
            }
        }
        return null;
    }


}
