/* Stand-in for the analytics SDK's HiAnalyticsInstance (outside service, not rebuilt): keeps the events
 * of each type until onReport hands them on; the stand-in sends them nowhere. */
package com.hihonor.hianalytics.process;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HiAnalyticsInstance {
    private static final String TAG = "HiAnalyticsInstance";

    /** One recorded event. */
    public static final class Event {
        public final int type;
        public final String id;
        public final Map<String, String> params;

        Event(int type, String id, Map<String, String> params) {
            this.type = type;
            this.id = id;
            this.params = params == null ? new LinkedHashMap<>() : new LinkedHashMap<>(params);
        }
    }

    public final String tag;
    private final List<Event> pending = new ArrayList<>();
    private final List<Event> reported = new ArrayList<>();
    private String handsetBrandId;
    private String handsetManufacturer;
    private String accountBrandId;
    private String appBrandId;
    private String appId;

    public HiAnalyticsInstance(String tag) {
        this.tag = tag;
    }

    public synchronized void onEvent(int type, String eventId, Map<String, String> params) {
        pending.add(new Event(type, eventId, params));
    }

    /** Hands on the pending events of this type. */
    public synchronized void onReport(int type) {
        for (int i = 0; i < pending.size(); ) {
            Event e = pending.get(i);
            if (e.type == type) {
                reported.add(pending.remove(i));
            } else {
                i++;
            }
        }
        Log.d(TAG, tag + ": reported " + reported.size() + " events");
    }

    public synchronized List<Event> pendingEvents() {
        return new ArrayList<>(pending);
    }

    public synchronized List<Event> reportedEvents() {
        return new ArrayList<>(reported);
    }

    public void setHansetBrandId(String id) {
        this.handsetBrandId = id;
    }

    public void setHandsetManufacturer(String manufacturer) {
        this.handsetManufacturer = manufacturer;
    }

    public void setAccountBrandId(String id) {
        this.accountBrandId = id;
    }

    public void setAppBrandId(String id) {
        this.appBrandId = id;
    }

    public void setAppid(String id) {
        this.appId = id;
    }

    public static final class Builder {
        private final Context context;
        private HiAnalyticsConfig operConf;
        private HiAnalyticsConfig maintConf;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOperConf(HiAnalyticsConfig conf) {
            this.operConf = conf;
            return this;
        }

        public Builder setMaintConf(HiAnalyticsConfig conf) {
            this.maintConf = conf;
            return this;
        }

        /**
         * This stub's create ignores the context, both configs and any earlier instance with the
         * same tag, and returns a new instance on each call, unlike the analytics SDK, where the
         * instance collects by the configs set here.
         */
        public HiAnalyticsInstance create(String tag) {
            return new HiAnalyticsInstance(tag);
        }
    }
}
