/*
 * Launches another installed app's details screen by turning a given URI into an ACTION_VIEW
 * intent pinned to one of two fixed packages. Each method first checks that the target package is
 * installed and that the URI is non-empty. It then appends a caller id and optional extras as
 * query parameters and starts the activity. deeplinkGCDetails and deeplinkMarketDetails each aim
 * at one package and report success as a boolean, while startDeeplink picks between the two.
 * Launch failures are caught and logged, not thrown.
 */
package com.hihonor.gamecenter.attributionsdk.download.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import unnamed.CommonUtils;
import androidx.annotation.Keep;
import unnamed.LogUtils2;
import unnamed.PackageUtils;

@Keep
public class DeeplinkManage {

    private static final String GAMECENTER_APK_PACKAGE_NAME = "com.hihonor.gamecenter";

    private static final String MARKET_APK_PACKAGE_NAME = "com.hihonor.appmarket";

    private static final String TAG_LOG = "DeeplinkManage";

    public static boolean deeplinkGCDetails(Context context, String uri, String sourceApp,
                                            String caller, String channelInfo, String extraJson) {
        try {
            if (PackageUtils.isAppInstalled(context, GAMECENTER_APK_PACKAGE_NAME) && !TextUtils.isEmpty(uri)) {
                StringBuilder params = new StringBuilder(uri);
                // Every suffix starts with '&', so the result is only an extra query parameter
                // when uri already contains a '?' query.
                params.append("&thirdsourceid=").append(caller);
                if (!TextUtils.isEmpty(channelInfo)) {
                    params.append("&channelInfo=").append(channelInfo);
                }
                if (!TextUtils.isEmpty(extraJson)) {
                    params.append("&extChannelInfo=").append(extraJson);
                }
                CommonUtils.logInfoFormatted(TAG_LOG, "deeplinkGCDetails params " + params.toString());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(params.toString()));
                // Pinning the package keeps the view intent from resolving to any other handler.
                // If that app has no matching activity, startActivity throws and the catch below
                // turns it into false.
                intent.setPackage(GAMECENTER_APK_PACKAGE_NAME);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Starting an activity from a non-Activity context, such as an Application, needs
                // FLAG_ACTIVITY_NEW_TASK, or the platform rejects the call.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
            CommonUtils.logInfoFormatted(TAG_LOG, " deeplinkGCDetails not install gc");
            return false;
        } catch (Exception e) {
            CommonUtils.logErrorFormatted(TAG_LOG, LogUtils2.appendException(e, new StringBuilder("deeplinkGCDetails error: ")));
        }
        return false;
    }

    /**
     * Mirrors deeplinkGCDetails for the market package, but names the parameters caller and
     * extraJson instead of thirdsourceid and extChannelInfo, while channelInfo keeps the same key.
     * The flags are added in a different order, but the resulting flag set is the same.
     */
    public static boolean deeplinkMarketDetails(Context context, String uri, String sourceApp,
                                                String caller, String channelInfo, String extraJson) {
        try {
            if (PackageUtils.isAppInstalled(context, MARKET_APK_PACKAGE_NAME) && !TextUtils.isEmpty(uri)) {
                StringBuilder params = new StringBuilder(uri);
                params.append("&caller=").append(caller);
                if (!TextUtils.isEmpty(channelInfo)) {
                    params.append("&channelInfo=").append(channelInfo);
                }
                if (!TextUtils.isEmpty(extraJson)) {
                    params.append("&extraJson=").append(extraJson);
                }
                CommonUtils.logInfoFormatted(TAG_LOG, "deeplinkMarketDetails params " + params.toString());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(params.toString()));
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setPackage(MARKET_APK_PACKAGE_NAME);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                return true;
            }
            CommonUtils.logInfoFormatted(TAG_LOG, " not install mk");
            return false;
        } catch (Exception e) {
            CommonUtils.logErrorFormatted(TAG_LOG, LogUtils2.appendException(e, new StringBuilder("deeplinkMarketDetails error: ")));
        }
        return false;
    }

    /**
     * Chooses one target. The first branch needs a non-empty gamecenterUri, that package installed
     * and isGamecenterPriority true. Otherwise the market branch needs a non-empty marketUri and
     * its package installed. With priority false, a valid gamecenterUri is never used, so if the
     * market app is missing nothing launches. Only the caller id is appended here, and failures
     * are logged rather than reported to the caller.
     */
    public static void startDeeplink(Context context, String gamecenterUri, String marketUri,
                                     String caller, boolean isGamecenterPriority) {
        // Exits early only when both URIs are empty; one usable URI is enough to go on to the
        // branch checks.
        if (TextUtils.isEmpty(gamecenterUri) && TextUtils.isEmpty(marketUri)) {
            CommonUtils.logWarnFormatted(TAG_LOG, "startDeeplink error by uri is empty");
            return;
        }
        try {
            // Stays unassigned on the fallback branch, which returns before startActivity is
            // reached.
            Intent intent;
            if (!TextUtils.isEmpty(gamecenterUri)
                    && PackageUtils.isAppInstalled(context, GAMECENTER_APK_PACKAGE_NAME)
                    && isGamecenterPriority) {
                StringBuilder params = new StringBuilder(gamecenterUri);
                params.append("&thirdsourceid=").append(caller);
                CommonUtils.logInfoFormatted(TAG_LOG, "startDeeplink params " + params.toString());
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(params.toString()));
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setPackage(GAMECENTER_APK_PACKAGE_NAME);
            } else if (!TextUtils.isEmpty(marketUri)
                    && PackageUtils.isAppInstalled(context, MARKET_APK_PACKAGE_NAME)) {
                StringBuilder params = new StringBuilder(marketUri);
                params.append("&caller=").append(caller);
                CommonUtils.logInfoFormatted(TAG_LOG, "startDeeplink params " + params.toString());
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(params.toString()));
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setPackage(MARKET_APK_PACKAGE_NAME);
            } else {
                CommonUtils.logErrorFormatted(TAG_LOG, "other target or Not available");
                return;
            }
            context.startActivity(intent);
        } catch (Exception e) {
            CommonUtils.logErrorFormatted(TAG_LOG, LogUtils2.appendException(e, new StringBuilder("deeplinkMarketDetails error: ")));
        }
    }
}
