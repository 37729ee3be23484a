/*
 * Implements several unrelated callback and helper roles on one class, and the constructor used
 * decides what the single holder object is. The no-argument constructor stores an AtomicBoolean
 * flag that insertInfo and createTableIfAbsent share, so the BaseHnInfo table is created before
 * rows are inserted. The one-argument constructor stores a RemoteConfigManager for the OkHttp
 * callbacks, an AdTaskState for the reserve callbacks, a PictorialActivity for the push token
 * callbacks, a Type for EnumSet construction, an ArrayPool for stream encoding, or a codec string.
 * Each method casts holder to the type its role needs, so calling a method on an instance built
 * for another role throws ClassCastException.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.ReserveResp;
import com.hihonor.gamecenter.attributionsdk.utils.GsonUtil;
import com.hihonor.hm.remoteconfigcore.db.RemoteConfigCoreDatabase;
import com.hihonor.hm.remoteconfig.RemoteConfigManager;
import com.hihonor.hm.remoteconfig.RemoteConfigManager.FailureInfoDeserializer;
import com.hihonor.hm.remoteconfig.RemoteConfigManager.ResponseBodyDeserializer;
import com.hihonor.hm.remoteconfig.entity.ConfigResponseBody;
import com.hihonor.hm.remoteconfig.entity.FailureInfo;
import com.hihonor.magazine.R;
import com.dorbebex.pictorial.common.push.IPushService;
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.GlobalScope;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class MultiCallbackHandler implements Callback, ReserveCallback, IPushService.PushCallBack, ObjectConstructor<Object>, Encoder<InputStream> {
    // Meaning depends on the role: table-created flag, owner object, type, buffer pool or activity.
    public final Object holder;

    /**
     * Starts with the table-created flag cleared, so the first insertInfo call attempts to create
     * the table.
     */
    public MultiCallbackHandler() {
        this.holder = new AtomicBoolean(false);
    }

    public void insertInfo(BaseHnInfo baseHnInfo, long time) {
        // The flag is set only after execSQL succeeds. If the database is null or creation throws,
        // it stays false and every later insert tries again.
        if (!((AtomicBoolean) this.holder).get()) {
            createTableIfAbsent();
        }
        AttributionDbHelper dbHelper = AttributionDbHelper.getInstance();
        SQLiteDatabase database = dbHelper.getDatabase();
        if (database == null) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("time", Long.valueOf(time));
        contentValues.put("resourceId", baseHnInfo.getResourceId());
        contentValues.put("pkg", baseHnInfo.getPackageName());
        // The whole object is stored as JSON in info. resourceId and pkg are copied into their own
        // columns so queryByResourceId can filter with a WHERE clause rather than parsing JSON.
        contentValues.put("info", GsonUtil.toJson(baseHnInfo));
        database.insert("BaseHnInfo", null, contentValues);
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException iOException) {
        // With no HTTP response, both the HTTP code and the status code are reported as -1.
        FailureInfo failureInfo = new FailureInfo(-1, -1, "IO Exception, see Exception for details", iOException);
        if (((RemoteConfigManager) this.holder).getOnFailure() != null) {
            ((RemoteConfigManager) this.holder).getOnFailure().invoke(failureInfo);
        } else {
            RemoteConfigManager.logError("No available onFailureListener");
        }
    }

    /**
     * Whatever is passed here becomes holder, and that fixes which of this class's roles the
     * instance can serve.
     */
    public MultiCallbackHandler(Object obj) {
        this.holder = obj;
    }

    @Override
    public void onResult(Object data) {
        ReserveResp reserveResp = (ReserveResp) data;
        // Appending "" makes the comparison work on the text form of orderStatus whatever its
        // type. Only 0 and 1 update the ad state; any other status, such as 2, is only logged.
        if (!"1".equals(reserveResp.orderStatus + "") && !"0".equals(reserveResp.orderStatus + "")) {
            CommonUtils.logValue("TaskSysState", "cancelReserveReq onResult");
        } else {
            AdTaskState adTaskState = (AdTaskState) this.holder;
            adTaskState.baseAd.setOrderStatus("0");
            adTaskState.setReserveState();
            adTaskState.notifyStateChanged();
        }
    }

    @Override
    public void onFailure(String str) {
        // A failed push token request is only logged, and nothing is retried here.
        Logger2.log("PictorialActivity_TAG", "getPushToken onFail: " + str);
    }

    @Override
    public void onError(String str, Throwable th) {
        // Only error codes "3" and "10001" show a toast, using the holder's context; any other
        // code is ignored.
        if ("3".equals(str)) {
            ToastUtils2.showToast(R.string.attributionsdk_base_account_disabled, ((AdTaskState) this.holder).context);
        } else if ("10001".equals(str)) {
            ToastUtils2.showToast(R.string.attributionsdk_base_appointment_for_risk_control_failed_tip, ((AdTaskState) this.holder).context);
        }
    }

    /**
     * Adds rows to the caller's list in place. An exception is logged and stops the loop, but rows
     * already added stay, and the cursor is closed in finally on both paths.
     */
    public static void queryByResourceId(ArrayList results, SQLiteDatabase database, String resourceId) {
        BaseHnInfo baseHnInfo;
        Cursor cursor = database.rawQuery("SELECT * FROM BaseHnInfo WHERE resourceId=?", new String[]{resourceId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    String string = cursor.getString(cursor.getColumnIndex("info"));
                    if (string == null) {
                        baseHnInfo = null;
                    } else {
                        try {
                            // Malformed JSON yields null rather than propagating the parse
                            // exception.
                            baseHnInfo = GsonUtil.gson.fromJson(string, BaseHnInfo.class);
                        } catch (Exception unused) {
                            baseHnInfo = null;
                        }
                    }
                    // The row id comes from the table's id column, not from the stored JSON.
                    baseHnInfo.setId(cursor.getLong(cursor.getColumnIndex("id")));
                    results.add(baseHnInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            CommonUtils.logErrorFormatted("BaseHnInfoDaoImpl", "query2Cursor exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Builds a codecs string such as "dvhe.05.06" from the profile and level bits.
    public static MultiCallbackHandler fromCodecConfig(ParsableByteArray data) {
        String str;
        // After two skipped bytes, profile is the top seven bits of the next byte, and level is
        // that byte's lowest bit followed by the top five bits of the byte after it. For example,
        // 0x0A then 0x30 gives profile 5 and level 6, which produces "dvhe.05.06".
        data.skipBytes(2);
        int firstByte = data.readUnsignedByte();
        int profile = firstByte >> 1;
        int level = ((firstByte & 1) << 5) | ((data.readUnsignedByte() >> 3) & 31);
        // Profiles 4, 5 and 7 map to dvhe, 8 to hev1 and 9 to avc3. Any other profile returns
        // null, so callers must handle a missing result.
        if (profile != 4 && profile != 5 && profile != 7) {
            if (profile == 8) {
                str = "hev1";
            } else if (profile != 9) {
                return null;
            } else {
                str = "avc3";
            }
        } else {
            str = "dvhe";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(".0");
        sb.append(profile);
        // Pads level to two digits: level 6 becomes ".06" and level 12 becomes ".12". Profile
        // needs only the fixed ".0" because every accepted profile is a single digit.
        sb.append(level >= 10 ? "." : ".0");
        sb.append(level);
        return new MultiCallbackHandler(sb.toString());
    }

    public void createTableIfAbsent() {
        AttributionDbHelper dbHelper = AttributionDbHelper.getInstance();
        SQLiteDatabase database = dbHelper.getDatabase();
        if (database == null) {
            return;
        }
        try {
            // compareAndSet flips the flag once. A failing execSQL is swallowed, so the flag stays
            // false and insertInfo retries later.
            database.execSQL(BaseHnInfo.createTable("BaseHnInfo"));
            ((AtomicBoolean) this.holder).compareAndSet(false, true);
        } catch (Exception unused) {
        }
    }

    @Override // ObjectConstructor
    public Object construct() {
        // holder is the declared EnumSet type. For EnumSet<Color> the argument is Color.class, and
        // the result is an empty EnumSet.noneOf(Color.class). A raw EnumSet, or an argument that
        // is not a plain class, throws JsonIOException.
        Type type = (Type) this.holder;
        if (type instanceof ParameterizedType) {
            Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (type2 instanceof Class) {
                return EnumSet.noneOf((Class) type2);
            }
            throw new JsonIOException("Invalid EnumSet type: " + type.toString());
        }
        throw new JsonIOException("Invalid EnumSet type: " + type.toString());
    }

    @Override // Encoder
    public boolean encode(InputStream data, File file, Options options) {
        Class<byte[]> cls = byte[].class;
        ArrayPool arrayPool = (ArrayPool) this.holder;
        InputStream inputStream = data;
        // Borrows a 64 KiB buffer from the pool. Both the normal path and the Throwable path
        // return it with put.
        byte[] buffer = arrayPool.get(65536, cls);
        boolean written = false;
        OutputStream outputStream = null;
        try {
            try {
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                // Closing inside the try means written becomes true only if the flush on close
                // also succeeded. The later close on an already closed FileOutputStream has no
                // effect.
                outputStream.close();
                written = true;
            } catch (IOException e) {
                // An IOException is logged at debug level and makes encode return false instead of
                // throwing.
                if (Log.isLoggable("StreamEncoder", 3)) {
                    Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
                }
            }
        } catch (Throwable th) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused) {
                }
            }
            arrayPool.put(buffer);
            throw th;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException unused) {
            }
        }
        arrayPool.put(buffer);
        return written;
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        // Captured before the response is processed; it is saved as last-request-timestamp only
        // when the success listener is reached.
        String timestamp = Long.toString(System.currentTimeMillis());
        int headerCode = response.code();
        response.headers().toString();
        // The body is read fully into a string, and a missing body is treated as "{}".
        String bodyString = response.body() != null ? response.body().string() : "{}";
        List list = new ArrayList();
        int version = -1;
        // Stays true on the paths that only report a failure, so the success listener is not
        // called on them. The 200-with-status-0 path and the 100429 path set it to false.
        boolean skipSuccess = true;
        RemoteConfigManager manager = (RemoteConfigManager) this.holder;
        if (headerCode == 200) {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(ConfigResponseBody.class, new ResponseBodyDeserializer());
            ConfigResponseBody configResponseBody = builder.create().fromJson(bodyString, ConfigResponseBody.class);
            // An HTTP 200 with a nonzero statusCode in the body still counts as a failure. The
            // listener gets the HTTP code together with the body's own status code and message.
            if (configResponseBody.getStatusCode() != 0) {
                if (manager.getOnFailure() != null) {
                    manager.getOnFailure().invoke(new FailureInfo(headerCode, configResponseBody.getStatusCode(), configResponseBody.getStatusMessage(), null));
                } else {
                    RemoteConfigManager.logError("No available onFailureListener");
                }
            } else {
                List configItems = configResponseBody.getConfigItems();
                int configVersion = configResponseBody.getConfigVersion();
                // The manager's config store (RemoteConfigCallback's RemoteConfigs table).
                // Old items are cleared before the new set is inserted, so the table holds only
                // the latest server list.
                try {
                    manager.getSqLiteDatabase().delete("RemoteConfigs", "packageName = ?", new String[]{manager.getPackageName()});
                } catch (Exception e) {
                    DebugLogger.logException(e, new StringBuilder("clear: Failed: "), "RemoteConfigCoreDbH");
                }
                try {
                    // The delete and the insert each catch and log their own errors, so processing
                    // continues to save the version and notify success.
                    ConfigDatabaseHelper.insertConfigItems(manager.getSqLiteDatabase(), manager.getPackageName(), configItems);
                } catch (Exception e) {
                    DebugLogger.logException(e, new StringBuilder("insertAll: Failed: "), "RemoteConfigCoreDbH");
                }
                int configVersion2 = configResponseBody.getConfigVersion();
                // cacheVersion is kept in the "remote_config" preferences so the 100429 branch can
                // report it with the cached items.
                SharedPreferences.Editor editorEdit = manager.getApplication().getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit();
                editorEdit.putInt("cacheVersion", configVersion2);
                editorEdit.apply();
                list = configItems;
                version = configVersion;
                skipSuccess = false;
            }
        } else if (headerCode != 401) {
            // 100429 is answered from the local table and the saved version, which defaults to -1
            // if none was ever stored. It is then delivered as a success.
            if (headerCode != 100429) {
                if (manager.getOnFailure() != null) {
                    // For other codes, the HTTP code fills both code fields and the raw body
                    // becomes the message.
                    manager.getOnFailure().invoke(new FailureInfo(headerCode, headerCode, bodyString, null));
                } else {
                    RemoteConfigManager.logError("No available onFailureListener");
                }
            } else {
                list = ConfigDatabaseHelper.queryConfigItems(manager.getSqLiteDatabase(), manager.getPackageName());
                version = manager.getApplication().getSharedPreferences("remote_config", Context.MODE_PRIVATE).getInt("cacheVersion", -1);
                skipSuccess = false;
            }
        } else {
            // A 401 body is parsed with the custom deserializer, and its HTTP code is then forced
            // to 401.
            GsonBuilder builder2 = new GsonBuilder();
            builder2.registerTypeAdapter(FailureInfo.class, new FailureInfoDeserializer());
            FailureInfo failureInfo = builder2.create().fromJson(bodyString, FailureInfo.class);
            failureInfo.setHttpCode(401);
            if (manager.getOnFailure() != null) {
                manager.getOnFailure().invoke(failureInfo);
            } else {
                RemoteConfigManager.logError("No available onFailureListener");
                skipSuccess = false;
            }
        }
        // The response is closed before any listener runs.
        response.close();
        if (skipSuccess) {
            return;
        }
        manager.getClass();
        // The timestamp is saved on both success paths, including the cached 100429 path.
        SharedPreferences.Editor editorEdit2 = manager.getApplication().getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit();
        editorEdit2.putString("last-request-timestamp", timestamp);
        editorEdit2.apply();
        if (manager.getOnConfigLoaded() != null) {
            // The listener receives either the freshly stored items or the cached ones read back
            // from the table.
            manager.getOnConfigLoaded().invoke(list);
        } else {
            RemoteConfigManager.logError("No available OnSuccessListener");
        }
    }

    @Override
    public void onSuccess(String pushToken) {
        // Kotlin null checks throw immediately if the token or package name is null.
        Intrinsics.checkNotNullParameter(pushToken, "pushToken");
        String packageName = ((PictorialActivity) this.holder).getApplication().getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
        // The upload runs in a coroutine on GlobalScope, so onSuccess returns without waiting. The
        // package name is read beforehand on the calling thread.
        unnamed.BuildersKt.launchDefault(GlobalScope.INSTANCE, null, null, (scope, continuation) -> PushTokenStoreKt.sendPushToken(pushToken, packageName, continuation), 3);
    }
}
