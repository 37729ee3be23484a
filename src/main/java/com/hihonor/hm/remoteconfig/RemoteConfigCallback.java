/*
 * Handles the result of the remote-config HTTP request as an OkHttp callback, turning each outcome
 * into analytics, stored state and listener calls on the RemoteConfigManager. An IO failure or a
 * non-success response builds a FailureInfo and hands it to the manager's failure listener. A 200
 * response whose service code is 0 replaces the package's rows in SQLite and saves the config
 * version, while service code 460001 reads the stored rows instead. Both callbacks record codes
 * and a status message in the shared CallState parameter map and send one analytics event. On
 * success the request timestamp is saved before the item list is passed to the config-loaded
 * listener.
 */
package com.hihonor.hm.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.google.gson.Gson;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hm.remoteconfig.entity.ConfigResponseBody;
import com.hihonor.hm.remoteconfig.entity.FailureInfo;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.google.gson.GsonBuilder;
import com.hihonor.hm.remoteconfig.entity.ConfigItem;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.CallState;
import unnamed.ConfigDatabaseHelper;
import unnamed.EventParams;
import unnamed.ExceptionText;

/**
 * Records everything into the CallState given at construction, and reads listeners, database and
 * preferences from the manager at call time.
 */
public final class RemoteConfigCallback implements Callback {
    /**
     * Carries the analytics parameter map, the status message and the analytics holder for this
     * request; both callbacks write into it before reporting.
     */
    public final CallState callState;
    public final RemoteConfigManager manager;

    public RemoteConfigCallback(CallState callState, RemoteConfigManager manager) {
        this.callState = callState;
        this.manager = manager;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
        // The two -1 codes mark that neither an HTTP status nor a service code exists; the IO
        // exception is kept as the cause.
        FailureInfo failureInfo = new FailureInfo(-1, -1, "IO Exception, see Exception for details", e);
        int httpCode = failureInfo.getHttpCode();
        CallState callState = this.callState;
        ConcurrentHashMap<String, Object> paramMap = callState.paramMap;
        // With the -1 HTTP code above, the event records fetch_config_net_status_code as "-1".
        paramMap.put("fetch_config_net_status_code", String.valueOf(httpCode));
        Exception exception = failureInfo.getException();
        // The full stack trace text becomes the status message, so the analytics event carries it.
        callState.setStatusMessage("IO Exception: " + (exception == null ? null : ExceptionText.stackTraceOf(exception)));
        HiAnalyticsInstance instance = callState.analytics.instance;
        // Reporting is skipped when no analytics instance was set up; the failure listener still
        // runs.
        if (instance != null) {
            instance.onEvent(0, "885605010001", EventParams.toEventMap(paramMap));
        }
        // Failures go only to the manager's listener; without one the failure is just logged.
        Function1<FailureInfo, Unit> dispatchLambda = this.manager.getOnFailure();
        if (dispatchLambda != null) {
            dispatchLambda.invoke(failureInfo);
        } else {
            RemoteConfigManager.logError("No available onFailureListener");
        }
    }

    /**
     * Reads the whole body as text and chooses a path from the HTTP code and then the service
     * code. Both the analytics event and the success notification wait until after the switch, so
     * each path reports once.
     */
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        List configItems;
        Function1<FailureInfo, Unit> dispatchLambda;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Captured once so the same value is used as end_req_time and, on success, as
        // last-request-timestamp.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        this.callState.paramMap.put("end_req_time", timeStamp);
        this.callState.paramMap.put("fetch_config_net_status_code", String.valueOf(response.code()));
        response.headers().toString();
        ResponseBody body = response.body();
        // The body is read in full here, once; every later branch works from this string.
        String stringJson = body != null ? body.string() : null;
        // A missing body is treated as an empty JSON object rather than null.
        if (stringJson == null) {
            stringJson = "{}";
        }
        // Stays empty unless a branch replaces it, so a success notification after a failed cache
        // read passes an empty list.
        configItems = CollectionsKt.emptyList();
        // Set when the success listener is to be notified after reporting
        boolean notifySuccess = false;
        // A 200 is parsed as a config response and a 401 as a failure body; every other status
        // goes to the generic failure path.
        switch (response.code()) {
            case 200:
                Gson gson = new Gson();
                GsonBuilder builder = gson.newBuilder();
                // The custom deserializer controls how the response JSON becomes a
                // ConfigResponseBody.
                builder.registerTypeAdapter(ConfigResponseBody.class, new RemoteConfigManager.ResponseBodyDeserializer());
                com.google.gson.Gson create = builder.create();
                ConfigResponseBody responseBody = null;
                RuntimeException parseError = null;
                // Gson's parse errors are RuntimeExceptions; the one caught here is passed on as
                // the failure cause.
                try {
                    responseBody = create.fromJson(stringJson, ConfigResponseBody.class);
                } catch (RuntimeException e) {
                    parseError = e;
                }
                // Null means the parse threw or produced no object. The raw text is sent as the
                // message with service code -1, and no success notification follows.
                if (responseBody == null) {
                    this.callState.setStatusMessage(stringJson);
                    dispatchLambda = this.manager.getOnFailure();
                    if (dispatchLambda != null) {
                        dispatchLambda.invoke(new FailureInfo(response.code(), -1, stringJson, parseError));
                    } else {
                        RemoteConfigManager.logError("No available onFailureListener");
                    }
                    break;
                }
                // From here the service code inside the body, not the HTTP status, decides the
                // outcome.
                this.callState.paramMap.put("fetch_config_service_code", String.valueOf(responseBody.getStatusCode()));
                this.callState.setStatusMessage(responseBody.getStatusMessage());
                switch (responseBody.getStatusCode()) {
                    // Code 0 carries fresh items: they replace this package's stored rows and are
                    // also what the listener receives.
                    case 0: {
                        configItems = responseBody.getConfigItems();
                        RemoteConfigManager remoteConfigManager = this.manager;
                        try {
                            SQLiteDatabase database = remoteConfigManager.getSqLiteDatabase();
                            String str = remoteConfigManager.getPackageName();
                            if (str != null) {
                                try {
                                    // Old rows for the package are removed first so the table
                                    // holds only the latest response; a failed delete is logged
                                    // and the insert still runs.
                                    database.delete("RemoteConfigs", "packageName = ?", new String[]{str});
                                } catch (Exception e) {
                                    Log.e("RemoteConfigManager", "deleteFromDB: " + e);
                                }
                            } else {
                                // A missing package name throws here. That exception is not an
                                // SQLiteException, so it escapes the catch below and leaves
                                // onResponse before reporting or notifying.
                                Intrinsics.throwUninitializedPropertyAccessException("packageName");
                                throw null;
                            }
                            SQLiteDatabase database2 = remoteConfigManager.getSqLiteDatabase();
                            String packageName = remoteConfigManager.getPackageName();
                            if (packageName != null) {
                                ConfigDatabaseHelper.insertConfigItems(database2, packageName, configItems);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("packageName");
                                throw null;
                            }
                            int configVersion = responseBody.getConfigVersion();
                            // The version is saved only after the insert returns, so an
                            // SQLiteException from the insert leaves the previous cacheVersion in
                            // place.
                            SharedPreferences.Editor edit = remoteConfigManager.getApplication().getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit();
                            edit.putInt("cacheVersion", configVersion);
                            edit.apply();
                        } catch (SQLiteException e2) {
                            String stringJson2 = "Failed to update DB: " + e2;
                            remoteConfigManager.getClass();
                            RemoteConfigManager.logError(stringJson2);
                        }
                        // Success is signalled even if the database update failed, using the items
                        // from the response.
                        notifySuccess = true;
                        break;
                    }
                    // Code 460001 makes the list come from the stored rows instead of the body,
                    // and marks the event as served from cache.
                    case 460001:
                        this.callState.paramMap.put("is_config_from_cache", String.valueOf(true));
                        this.manager.getClass();
                        try {
                            SQLiteDatabase database3 = this.manager.getSqLiteDatabase();
                            String packageName2 = this.manager.getPackageName();
                            if (packageName2 != null) {
                                // Any error while reading is logged and the list stays empty, but
                                // success is still signalled.
                                configItems = ConfigDatabaseHelper.queryConfigItems(database3, packageName2);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("packageName");
                                throw null;
                            }
                        } catch (Exception e3) {
                            RemoteConfigManager.logError("Error fetching config items: " + e3.getMessage());
                        }
                        notifySuccess = true;
                        break;
                    // Any other service code is a failure carrying both the HTTP status and the
                    // body's own code and message.
                    default:
                        dispatchLambda = this.manager.getOnFailure();
                        if (dispatchLambda != null) {
                            dispatchLambda.invoke(new FailureInfo(response.code(), responseBody.getStatusCode(), responseBody.getStatusMessage(), null));
                        } else {
                            RemoteConfigManager.logError("No available onFailureListener");
                        }
                        break;
                }
                break;
            // A 401 body is parsed straight into FailureInfo by its own deserializer.
            case 401:
                Gson gson2 = new Gson();
                GsonBuilder builder2 = gson2.newBuilder();
                builder2.registerTypeAdapter(FailureInfo.class, new RemoteConfigManager.FailureInfoDeserializer());
                com.google.gson.Gson create2 = builder2.create();
                FailureInfo failureInfo = null;
                try {
                    failureInfo = create2.fromJson(stringJson, FailureInfo.class);
                } catch (RuntimeException e) {
                }
                // An empty or non-JSON body gets the deserializer's own fallback for unreadable
                // bodies.
                if (failureInfo == null) {
                    failureInfo = new FailureInfo(-1, -1, "Network Error", null);
                }
                // The status is forced to 401 whatever the body said; the service code and message
                // come from the body or from the fallback.
                failureInfo.setHttpCode(401);
                this.callState.paramMap.put("fetch_config_service_code", String.valueOf(failureInfo.getServiceCode()));
                this.callState.setStatusMessage(failureInfo.getMessage());
                Function1<FailureInfo, Unit> dispatchLambda2 = this.manager.getOnFailure();
                if (dispatchLambda2 != null) {
                    dispatchLambda2.invoke(failureInfo);
                } else {
                    RemoteConfigManager.logError("No available onFailureListener");
                    // Without a failure listener, this path also runs the success block below,
                    // which then receives the empty list.
                    notifySuccess = true;
                }
                break;
            // Any other status, for example 500, gives FailureInfo(500, 500, body text), with the
            // HTTP code filling both code fields.
            default:
                this.callState.paramMap.put("fetch_config_net_status_code", String.valueOf(response.code()));
                this.callState.setStatusMessage(stringJson);
                dispatchLambda = this.manager.getOnFailure();
                if (dispatchLambda != null) {
                    dispatchLambda.invoke(new FailureInfo(response.code(), response.code(), stringJson, null));
                } else {
                    RemoteConfigManager.logError("No available onFailureListener");
                }
                break;
        }
        // Closed once after the switch; none of the branches close the response themselves.
        response.close();
        // Sends one event per response after the branches, so it includes the service code, cache
        // flag and status message they set; failure listeners have already run by now.
        HiAnalyticsInstance instance = this.callState.analytics.instance;
        if (instance != null) {
            instance.onEvent(0, "885605010001", EventParams.toEventMap(this.callState.paramMap));
        }
        // Runs for service codes 0 and 460001, and for a 401 with no failure listener.
        if (notifySuccess) {
            RemoteConfigManager remoteConfigManager2 = this.manager;
            remoteConfigManager2.getClass();
            // The timestamp is written to preferences before the listener is called, so a read
            // made inside the listener finds the new value.
            SharedPreferences.Editor edit2 = remoteConfigManager2.getApplication().getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit();
            edit2.putString("last-request-timestamp", timeStamp);
            edit2.apply();
            RemoteConfigManager remoteConfigManager3 = this.manager;
            // The listener gets the list chosen above: the response items, the cached rows or an
            // empty list.
            Function1<List<ConfigItem>, Unit> onSuccessListener = remoteConfigManager3.getOnConfigLoaded();
            if (onSuccessListener != null) {
                onSuccessListener.invoke(configItems);
            } else {
                RemoteConfigManager.logError("No available OnSuccessListener");
            }
        }
    }
}
