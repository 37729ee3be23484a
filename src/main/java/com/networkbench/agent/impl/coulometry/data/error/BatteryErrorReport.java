/*
 * Collects the battery error entries for one reporting interval and renders them through
 * SpanFormat as a single batteryAbnormal line. addError checks the battery config and wraps a
 * stack into an entry. addEntry stores the entry in errors, or in pendingErrors while buffering is
 * set. formatInfo sets buffering while it serializes, so entries that arrive then are parked, and
 * flushPendingErrors later moves them into errors. reset empties errors only, so parked entries
 * survive it.
 */
package com.networkbench.agent.impl.coulometry.data.error;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.session.SpanFormat;
import com.networkbench.agent.impl.util.AgentManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BatteryErrorReport implements SpanFormat {
    private List<BatteryErrorEntry> errors = Collections.synchronizedList(new ArrayList());
    private List<BatteryErrorEntry> pendingErrors = Collections.synchronizedList(new ArrayList());
    private int interval;
    private long startTime;
    private String type;
    // while set, new entries are parked in pendingErrors
    public boolean buffering = false;

    public JsonObject toJsonObject() {
        JsonObject addErrorJson = new JsonObject();
        addErrorJson.add("type", new JsonPrimitive(this.type));
        // Interval is held in milliseconds and sent as whole seconds using integer division, e.g.
        // 60000 becomes 60 and 1500 becomes 1.
        addErrorJson.add("interval", new JsonPrimitive(Integer.valueOf(getInterval() / 1000)));
        // The report timestamp is the moment of serialization, not the time of any entry.
        addErrorJson.add("timestamp", new JsonPrimitive(Long.valueOf(AgentManager.getInstance().toReportTime(System.currentTimeMillis()))));
        addErrorJson.add("dev", NBSAgent.getDeviceData().asJson());
        addErrorJson.add("errs", toJsonArray());
        return addErrorJson;
    }

    public synchronized void addError(BatteryErrorType batteryErrorType, StackTraceElement[] stackTraces) {
        if (!AgentManager.getInstance().getBatteryConfig().isBatteryErrorEnabled()) {
            AgentLog.debug("addErrorInfo  isBatteryErrorEnabled is false");
            return;
        }
        // The enum ordinal becomes the entry's numeric type, so the order of the constants defines
        // the codes.
        addEntry(new BatteryErrorEntry(batteryErrorType.ordinal(), stackTraces));
    }

    public synchronized void addEntry(BatteryErrorEntry addError) {
        if (addError == null) {
            AgentLog.warn("addErrorInfo : null");
            return;
        }
        if (this.buffering) {
            this.pendingErrors.add(addError);
        } else {
            this.errors.add(addError);
        }
        // The entry is already stored at this point, so a failure while building the debug JSON is
        // only logged and does not undo the add.
        try {
            if (AgentManager.getInstance().isDebugLogEnabled()) {
                NBSAppAgent.debugLog(addError.toJsonObject().toString(), "TingyunSDK_customError");
            }
        } catch (Throwable e) {
            AgentLog.error("addErrorInfo debuglog has error :" + e.getMessage());
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setStartTime(long durationTime) {
        this.startTime = durationTime;
    }

    public BatteryErrorReport(String kind, int interval) {
        this.type = kind;
        this.interval = interval;
    }


    public void doNothing() {

    }

    public JsonArray toJsonArray() {
        JsonArray jsonArray = new JsonArray();
        for (BatteryErrorEntry error : this.errors) {
            jsonArray.add(error.toJsonObject());
        }
        return jsonArray;
    }

    @Override
    public boolean checkData() {
        // True means there is nothing to report, and formatInfo then returns an empty string.
        return this.errors.size() == 0;
    }

    public List<BatteryErrorEntry> getErrors() {
        return errors;
    }

    public int getInterval() {
        return interval;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public String formatInfo() {
        String mJsonStr = "";
        try {
            if (checkData()) {
                return mJsonStr;
            }
            // From here until the finally block, addEntry sends new entries to pendingErrors
            // instead of errors.
            this.buffering = true;
            return mJsonStr + "batteryAbnormal" + toJsonObject().toString() + "\n";
        } finally {
            // Runs on both return paths, so buffering is cleared even if serialization throws.
            this.buffering = false;
        }
    }

    public String getType() {
        return type;
    }


    public synchronized void flushPendingErrors() {
        // Parked entries are appended after the existing ones, which keeps arrival order.
        this.errors.addAll(this.pendingErrors);
        this.pendingErrors.clear();
    }

    @Override
    public void reset() {
        synchronized (this.errors) {
            this.errors.clear();
        }
    }
}
