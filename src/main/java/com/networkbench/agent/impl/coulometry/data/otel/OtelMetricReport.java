/*
 * Combines a resource and a metric list into one OpenTelemetry-style report and renders it through
 * SpanFormat as a line prefixed otelMetric. The constructor creates both parts, and callers fill
 * them. formatInfo serializes only when at least one metric exists. reset empties both parts but
 * keeps the same objects.
 */
package com.networkbench.agent.impl.coulometry.data.otel;

import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.session.SpanFormat;
import com.networkbench.agent.impl.util.AgentManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class OtelMetricReport extends HarvestableObject implements SpanFormat {
   private String logPrefix = "";
   private String type;
   private int interval;
   private OtelResource resource;
   private OtelMetricList metrics;

   public void setType(String type) {
      this.type = type;
   }

   public void setInterval(int interval) {
      this.interval = interval;
   }

   public void setResource(OtelResource resource) {
      this.resource = resource;
   }

   public void setMetrics(OtelMetricList metrics) {
      this.metrics = metrics;
   }

   public OtelMetricReport(String type, int interval) {
      this.type = type;
      this.interval = interval;
      this.resource = new OtelResource();
      this.metrics = new OtelMetricList();
      this.logPrefix = "otelMetric";
   }


   @Override
   public JsonObject asJsonObject() {
      JsonObject jsonObject = new JsonObject();
      jsonObject.add("type", new JsonPrimitive(this.type));
      // The interval key carries AgentManager's harvest interval, not the interval field set
      // through the constructor or setInterval.
      jsonObject.add("interval", new JsonPrimitive(Long.valueOf(AgentManager.getInstance().getHarvestInterval())));
      jsonObject.add("resource", this.resource.asJson());
      jsonObject.add("metrics", this.metrics.asJson());
      return jsonObject;
   }

   @Override
   public boolean checkData() {
      // Only metrics count here, so a report with resource attributes but no metrics is treated as
      // empty.
      return metrics.getMetricCount() == 0;
   }

   @Override
   public String formatInfo() {
      // An empty report yields an empty string, e.g. after reset and until a metric is added
      // again.
      if (checkData()) return "";
      JsonElement element = asJsonObject();
      return logPrefix + element.toString() + "\n";
   }

   public String getType() {
      return this.type;
   }

   public int getInterval() {
      return this.interval;
   }

   public OtelMetricList getMetrics() {
      return this.metrics;
   }

   public OtelResource getResource() {
      return this.resource;
   }


   @Override
   public void reset() {
      this.metrics.clearMetrics();
      this.resource.clearAttributes();
   }
}
