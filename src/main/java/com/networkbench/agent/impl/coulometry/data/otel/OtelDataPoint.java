/*
 * One metric sample: a timestamp, a float value and an ordered list of attributes. It serializes
 * to an object with timestamp, value and an attributes array built from each attribute's asJson
 * output.
 */
package com.networkbench.agent.impl.coulometry.data.otel;

import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class OtelDataPoint extends HarvestableObject {
   private List<OtelAttribute> attributes = new ArrayList();
   /**
    * Held as a float, and getValue widens it to double, so precision is limited to that of a
    * float; e.g. 0.1f reads back as about 0.10000000149.
    */
   private float value;
   private long timestamp;

   public void addAttribute(OtelAttribute attribute) {
      // Null attributes are dropped, so serialization never meets a null element.
      if (attribute == null) {
         return;
      }
      this.attributes.add(attribute);
   }

   public void setValue(float value) {
      this.value = value;
   }


   /**
    * Replaces the list by reference, so later addAttribute calls write into the caller's list.
    */
   public void setAttributes(List<OtelAttribute> attributes) {
      this.attributes = attributes;
   }

   public OtelDataPoint(long timestamp, float value) {
      this.timestamp = timestamp;
      this.value = value;
   }

   private JsonArray toAttributesJson() {
      JsonArray jsonArray = new JsonArray();

      for (OtelAttribute ot : this.attributes) {
         jsonArray.add(ot.asJson());
      }

      return jsonArray;
   }


   @Override
   public JsonObject asJsonObject() {
      JsonObject jsonObject = new JsonObject();
      jsonObject.addProperty("timestamp", this.timestamp);
      jsonObject.addProperty("value", this.value);
      jsonObject.add("attributes", this.toAttributesJson());
      return jsonObject;
   }

   public void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }

   public List<OtelAttribute> getAttributes() {
      return this.attributes;
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   public double getValue() {
      return (double) this.value;
   }

}
