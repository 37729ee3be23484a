/*
 * Captures one battery-abnormality event when it is constructed: an error type code, the calling
 * thread's formatted stack, the action trail, additional info, a session uuid, and wall-clock and
 * nanosecond times. toJsonObject turns the entry into the object sent upstream and converts the
 * timestamp to server time. It adds the trail, additional, session and custom-data fields only
 * when extended error info is enabled on AgentManager. Entries are serializable as soon as the
 * constructor returns.
 */
package com.networkbench.agent.impl.coulometry.data.error;

import com.networkbench.agent.impl.util.AgentUtil;
import com.networkbench.agent.impl.util.AgentManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class BatteryErrorEntry {
    private int errorType;
    private long timestamp;
    private String platform;
    private String message;
    private JsonArray stack;
    private JsonArray images;
    private String bundleId;
    private String metadata;
    private JsonArray trail;
    private String additional;
    private String sessionUuid;
    private long nanoTime;
    private long reserved;
    /**
     * Frame limit passed to AgentUtil.formatStackTrace for each recorded stack.
     */
    private int maxStackDepth = 100;

    /**
     * Appends one [thread id, thread name, formatted stack] triple to stack. The id and name come
     * from the calling thread, not from wherever elems were captured. The stack array must already
     * exist, as the constructor ensures before calling this.
     */
    public void addThreadStack(StackTraceElement[] elems) {
        JsonArray ja = new JsonArray();
        ja.add(new JsonPrimitive(Long.valueOf(Thread.currentThread().getId())));
        String threadName = Thread.currentThread().getName();
        // JsonPrimitive does not accept a null string, so a missing name is stored as an empty
        // string.
        if (threadName == null) {
            threadName = "";
        }
        ja.add(new JsonPrimitive(threadName));
        ja.add(new JsonPrimitive(AgentUtil.formatStackTrace(this.maxStackDepth, elems, 7).toString()));
        this.stack.add(ja);
    }

    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("timestamp", new JsonPrimitive(Long.valueOf(AgentManager.getInstance().toServerTime(this.timestamp))));
        jsonObject.add("type", new JsonPrimitive(Integer.valueOf(this.errorType)));
        jsonObject.add("platform", new JsonPrimitive(this.platform));
        jsonObject.add("msg", new JsonPrimitive(this.message));
        jsonObject.add("stack", this.stack);
        jsonObject.add("image", this.images);
        jsonObject.add("bid", new JsonPrimitive(this.bundleId));
        if (AgentManager.getInstance().isExtendedErrorInfoEnabled()) {
            jsonObject.add("obv", new JsonPrimitive(""));
        }
        jsonObject.add("meta", new JsonPrimitive(this.metadata));
        if (AgentManager.getInstance().isExtendedErrorInfoEnabled()) {
            // A null trail is sent as an empty array, so the key is always present when extended
            // info is on.
            jsonObject.add("trail", this.trail == null ? new JsonArray() : this.trail);
            jsonObject.add("addit", new JsonPrimitive(this.additional));
            jsonObject.add("sruuid", new JsonPrimitive(this.sessionUuid));
            // Custom data is built fresh on each call for the current session, keyed by this
            // entry's capture time. It is embedded as a JSON string rather than as a nested
            // object.
            com.networkbench.agent.impl.data.CustomData data = new com.networkbench.agent.impl.data.CustomData(AgentManager.getInstance(), AgentManager.getInstance().getSessionId(), this.timestamp);
            jsonObject.add("custom", new JsonPrimitive(data.asJsonObject().toString()));
        }
        return jsonObject;
    }

    public BatteryErrorEntry(int errorType, StackTraceElement[] stackTraces) {
        this.errorType = errorType;
        this.platform = "2";
        this.message = "";
        this.bundleId = "";
        this.metadata = "";
        // Must be created before addThreadStack runs, because that call adds the first element to
        // it.
        this.stack = new JsonArray();
        addThreadStack(stackTraces);
        this.trail = AgentUtil.getActionTrail();
        this.additional = AgentUtil.formatAdditionalInfo(AgentManager.getInstance().getAdditionalData(), false);
        this.sessionUuid = AgentManager.getInstance().getSruuid(System.currentTimeMillis());
        this.images = new JsonArray();
        this.nanoTime = System.nanoTime();
        // Wall-clock time is read last, after the stack and session lookups; toJsonObject converts
        // it to server time when serializing.
        this.timestamp = System.currentTimeMillis();
    }

    public String getNanoTimeText() {
        return "" + this.nanoTime;
    }
}
