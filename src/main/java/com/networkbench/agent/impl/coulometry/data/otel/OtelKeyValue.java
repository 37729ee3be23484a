/*
 * Key/value pair serialized as an object with the key under name. JsonPrimitive does not accept
 * null, so both fields must be non-null when asJsonObject runs.
 */
package com.networkbench.agent.impl.coulometry.data.otel;

import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class OtelKeyValue extends HarvestableObject {
   String key;
   String value;

   public OtelKeyValue(String key, String value) {
      this.key = key;
      this.value = value;
   }

   @Override
   public JsonObject asJsonObject() {
      JsonObject jsonObject = new JsonObject();
      jsonObject.add("name", new JsonPrimitive(this.key));
      jsonObject.add("value", new JsonPrimitive(this.value));
      return jsonObject;
   }
}
