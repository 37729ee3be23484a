/*
 * Part of the ad SDK stand-in (the ad network is not rebuilt): the ads it serves come from the
 * data file assets/ads_stand_in.json (title, text, picture, app to download). A load answers each
 * slot unit of the request with its count of ads from that file, in turn from the file's first ad;
 * a request that names industries (tag ads) gets only the ads of those industries. Nothing is fetched.
 */
package com.hihonor.adsdk.base;

import android.content.Context;

import com.hihonor.adsdk.base.api.AdContext;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.bean.Style;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class AdStandIn {
    public static final String DATA_FILE = "ads_stand_in.json";

    private AdStandIn() {
    }

    /** The ads of the data file, each a fresh record. */
    public static List<JSONObject> records() {
        List<JSONObject> out = new ArrayList<>();
        Context context = AdContext.get();
        if (context == null) {
            return out;
        }
        try (InputStream in = context.getAssets().open(DATA_FILE)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            JSONArray ads = new JSONObject(bytes.toString(StandardCharsets.UTF_8.name())).getJSONArray("ads");
            for (int i = 0; i < ads.length(); i++) {
                out.add(ads.getJSONObject(i));
            }
        } catch (IOException | JSONException e) {
            android.util.Log.e("AdStandIn", "ads data file unreadable: " + e);
        }
        return out;
    }

    /** Answers an ad request: for each slot unit, its count of ads (at least one), in turn. */
    public static BaseAdInfoResp load(AdSlot slot) {
        List<JSONObject> records = records();
        String requestId = UUID.randomUUID().toString();
        List<BaseAdInfo> ads = new ArrayList<>();
        int next = 0;
        // A request by industries (tag ads) gets the ads of those industries, as an ad server matches them.
        if (slot.getIndustryIds() != null && !slot.getIndustryIds().isEmpty()) {
            records.removeIf(o -> !slot.getIndustryIds().contains(o.optString("industryId")));
        }
        if (!records.isEmpty()) {
            for (AdSlotUnit unit : slot.getSlotUnitList()) {
                for (int i = 0; i < Math.max(1, unit.getAdCount()); i++) {
                    ads.add(toInfo(records.get(next++ % records.size()), unit.getAdUnitId(), requestId));
                }
            }
        }
        return new BaseAdInfoResp(ads, requestId);
    }

    public static int count() {
        return records().size();
    }

    static BaseAdInfo toInfo(JSONObject o, String adUnitId, String requestId) {
        BaseAdInfo info = new BaseAdInfo();
        info.adId = o.optString("adId");
        info.adUnitId = adUnitId;
        info.requestId = requestId;
        info.adType = o.optInt("adType");
        info.promotionPurpose = o.optInt("promotionPurpose");
        info.installPkgType = o.optInt("installPkgType");
        info.adSpecTemplateType = o.optInt("specTemplateType", 1);
        info.template = o.optString("template", "big");
        info.actionType = o.optString("actionType", "1");
        info.title = o.optString("title");
        info.brand = o.optString("brand");
        info.logo = o.optString("logo");
        info.coverUrl = o.optString("cover");
        info.videoUrl = o.optString("video", null);
        JSONArray images = o.optJSONArray("images");
        for (int i = 0; images != null && i < images.length(); i++) {
            info.images.add(images.optString(i));
        }
        info.imgWidth = o.optInt("imgWidth");
        info.imgHeight = o.optInt("imgHeight");
        info.appPackage = o.optString("appPackage", null);
        info.appName = o.optString("appName", null);
        info.appVersion = o.optString("appVersion", null);
        info.developerName = o.optString("developer", null);
        info.deeplink = o.optString("deeplink", null);
        info.landingUrl = o.optString("landingUrl", null);
        info.industryId = o.optString("industryId", null);
        info.style = new Style(o.optInt("layout", 1));
        return info;
    }
}
