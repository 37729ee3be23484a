/* Stand-in for the monitoring agent's custom data record (outside SDK): session and time of an entry. */
package com.networkbench.agent.impl.data;

import com.google.gson.JsonObject;
import com.networkbench.agent.impl.util.AgentManager;

public class CustomData {
    private final String sessionId;
    private final long timestamp;

    public CustomData(AgentManager manager, String sessionId, long timestamp) {
        this.sessionId = sessionId;
        this.timestamp = timestamp;
    }

    public JsonObject asJsonObject() {
        JsonObject json = new JsonObject();
        json.addProperty("session", sessionId);
        json.addProperty("time", timestamp);
        return json;
    }
}
