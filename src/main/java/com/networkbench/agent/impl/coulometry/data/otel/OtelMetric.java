/*
 * Named metric with a description and unit that gathers data points and serializes them as one
 * object with a dataPoints array. addDataPoint, clearDataPoints and dataPointsToJson all lock the
 * metric itself, so adds and clears wait for any serialization in progress. The label passed to
 * addDataPoint appears only in the debug log and is not stored.
 */
package com.networkbench.agent.impl.coulometry.data.otel;

import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.logging.AgentLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class OtelMetric extends HarvestableObject {
    private String name;
    private String description;
    private String unit;
    /**
     * Guarded by this object's monitor in addDataPoint, clearDataPoints and dataPointsToJson;
     * getDataPoints and setDataPoints do not take that lock.
     */
    private List<OtelDataPoint> dataPoints = new ArrayList();

    public synchronized void addDataPoint(OtelDataPoint dataPoint, String label) {
        if (dataPoint == null) {
            return;
        }
        // The point is serialized here only for logging, so every add costs one JSON build.
        AgentLog.debug("addDataPoint  : name " + label + " " + dataPoint.asJsonObject().toString());
        this.dataPoints.add(dataPoint);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Replaces the list by reference, so later adds go into the caller's list.
     */
    public void setDataPoints(List<OtelDataPoint> dataPoints) {
        this.dataPoints = dataPoints;
    }

    public OtelMetric(String name, String description, String unit) {
        this.name = name;
        this.description = description;
        this.unit = unit;
    }

    /**
     * Synchronized with clearDataPoints and addDataPoint so neither a clear nor an add can run
     * mid-iteration.
     */
    private synchronized JsonArray dataPointsToJson() {
        JsonArray jsonArray = new JsonArray();
        for (OtelDataPoint dp : this.dataPoints) {
            jsonArray.add(dp.asJsonObject());
        }
        return jsonArray;
    }


    @Override
    public JsonObject asJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", this.name);
        jsonObject.addProperty("description", this.description);
        jsonObject.addProperty("unit", this.unit);
        jsonObject.add("dataPoints", this.dataPointsToJson());
        return jsonObject;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public synchronized void clearDataPoints() {
        this.dataPoints.clear();
    }

    public List<OtelDataPoint> getDataPoints() {
        return this.dataPoints;
    }

    public String getDescription() {
        return this.description;
    }

    public String getName() {
        return this.name;
    }

    public String getUnit() {
        return this.unit;
    }

}
