/* Stand-in for the monitoring agent's runtime state (outside SDK): context, session, settings and
 * clock of the running agent stand-in. */
package com.networkbench.agent.impl.util;

import android.content.Context;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.httpdata.data.NBSBatteryConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class AgentManager {
    public static int appProcessIndex;
    private static final AgentManager INSTANCE = new AgentManager();

    private final NBSBatteryConfig batteryConfig = new NBSBatteryConfig();
    private final Config config = new Config();
    private final String sessionId = UUID.randomUUID().toString();
    private final Map<String, Object> additionalData = new HashMap<>();
    private final long harvestIntervalSeconds = 60;

    private AgentManager() {
    }

    public static AgentManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return NBSAgent.getContext();
    }

    public NBSBatteryConfig getBatteryConfig() {
        return batteryConfig;
    }

    public Config getConfig() {
        return config;
    }

    public long getHarvestInterval() {
        return harvestIntervalSeconds;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** The session id with the time it is asked for. */
    public String getSruuid(long time) {
        return sessionId + "-" + time;
    }

    public Map<String, Object> getAdditionalData() {
        return additionalData;
    }

    public boolean isDebugLogEnabled() {
        return config.debugLog;
    }

    public boolean isExtendedErrorInfoEnabled() {
        return config.extendedErrorInfo;
    }

    /** Report times are in seconds. */
    public long toReportTime(long millis) {
        return millis / 1000;
    }

    /** Server times are in milliseconds. */
    public long toServerTime(long millis) {
        return millis;
    }

    /** The agent's switches. */
    public static final class Config {
        boolean stackTrace = true;
        boolean debugLog;
        boolean extendedErrorInfo = true;

        public boolean isStackTraceEnabled() {
            return stackTrace;
        }
    }
}
