/*
 * Resource attributes shared by the metrics of a report, serialized in insertion order as an array
 * of name/value objects. addDefaultAttributes appends the process index and session id.
 */
package com.networkbench.agent.impl.coulometry.data.otel;

import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.util.AgentManager;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OtelResource extends HarvestableArray {
   private List<OtelKeyValue> attributes = Collections.synchronizedList(new ArrayList());

   public synchronized void addAttribute(OtelKeyValue attribute) {
      if (attribute == null) {
         return;
      }
      this.attributes.add(attribute);
   }

   @Override
   public JsonArray asJsonArray() {
      JsonArray jsonArray = new JsonArray();

      for (OtelKeyValue attr : this.attributes) {
         jsonArray.add(attr.asJsonObject());
      }
      return jsonArray;
   }

   public void clearAttributes() {
      attributes.clear();
   }

   public void addDefaultAttributes() {
      // Stores the process index plus one as text, e.g. index 0 becomes "1". Calling this again
      // adds duplicate entries until clearAttributes runs.
      this.attributes.add(new OtelKeyValue("app_process", "" + (AgentManager.appProcessIndex + 1)));
      this.attributes.add(new OtelKeyValue("session_id", AgentManager.getInstance().getSessionId()));
   }
}
