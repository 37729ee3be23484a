/* Stand-in for the monitoring agent's JSON object base (outside SDK). */
package com.networkbench.agent.impl.harvest.type;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public abstract class HarvestableObject {
    public abstract JsonObject asJsonObject();

    public JsonElement asJson() {
        return asJsonObject();
    }
}
