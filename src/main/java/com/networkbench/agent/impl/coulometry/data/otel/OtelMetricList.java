/*
 * Ordered collection of metrics, serialized as a JSON array of their objects. The copy-on-write
 * list lets asJsonArray iterate a snapshot while other threads add or clear, at the cost of
 * copying the backing array on each add. Null metrics are ignored.
 */
package com.networkbench.agent.impl.coulometry.data.otel;

import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OtelMetricList extends HarvestableArray {
    protected final List<OtelMetric> metrics = new CopyOnWriteArrayList();

    public void addMetric(OtelMetric metric) {
        if (metric == null) {
            return;
        }
        this.metrics.add(metric);
    }


    @Override
    public JsonArray asJsonArray() {
        JsonArray jsonArray = new JsonArray();
        for (OtelMetric mc : this.metrics) {
            jsonArray.add(mc.asJsonObject());
        }
        return jsonArray;
    }

    public void clearMetrics() {
        this.metrics.clear();
    }


    public int getMetricCount() {
        return metrics.size();
    }
}
