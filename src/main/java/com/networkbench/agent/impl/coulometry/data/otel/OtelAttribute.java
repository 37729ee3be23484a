/*
 * Name/value pair serialized as an object with name and value keys. Gson's addProperty writes a
 * null field as JSON null rather than failing.
 */
package com.networkbench.agent.impl.coulometry.data.otel;

import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.google.gson.JsonObject;

public class OtelAttribute extends HarvestableObject {
   private String name;
   private String value;

   public OtelAttribute(String name, String value) {
      this.name = name;
      this.value = value;
   }

   public void setName(String name) {
      this.name = name;
   }


   @Override
   public JsonObject asJsonObject() {
      JsonObject jsonObject = new JsonObject();
      jsonObject.addProperty("name", this.name);
      jsonObject.addProperty("value", this.value);
      return jsonObject;
   }

   public void setValue(String value) {
      this.value = value;
   }

   public String getName() {
      return this.name;
   }

   public String getValue() {
      return this.value;
   }
}
