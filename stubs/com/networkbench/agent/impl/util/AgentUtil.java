/* Stand-in for the monitoring agent's formatting helpers (outside SDK). */
package com.networkbench.agent.impl.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.networkbench.agent.impl.NBSAppAgent;

import java.util.List;
import java.util.Map;

public final class AgentUtil {
    private AgentUtil() {
    }

    /** At most maxDepth frames, one a line, after skipping the first skip frames (the agent's own). */
    public static StringBuilder formatStackTrace(int maxDepth, StackTraceElement[] elements, int skip) {
        StringBuilder sb = new StringBuilder();
        if (elements == null) {
            return sb;
        }
        int from = Math.min(skip, elements.length);
        for (int i = from; i < elements.length && i - from < maxDepth; i++) {
            sb.append("at ").append(elements[i]).append('\n');
        }
        return sb;
    }

    /** The user's last actions that the agent recorded. */
    public static JsonArray getActionTrail() {
        JsonArray trail = new JsonArray();
        List<String> traces = NBSAppAgent.traces();
        for (int i = Math.max(0, traces.size() - 20); i < traces.size(); i++) {
            trail.add(traces.get(i));
        }
        return trail;
    }

    public static String formatAdditionalInfo(Map<String, Object> data, boolean pretty) {
        JsonObject json = new JsonObject();
        if (data != null) {
            for (Map.Entry<String, Object> e : data.entrySet()) {
                json.addProperty(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return json.toString();
    }
}
