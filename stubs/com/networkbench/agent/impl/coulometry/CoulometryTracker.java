/* Stand-in for the monitoring agent's battery collector (outside SDK): registers the first commit's
 * battery events (alarms, location, wake locks, traffic) and, every interval, collects them into the
 * battery error report and the metric report; the formatted lines are kept as the agent's uploads
 * (the stand-in sends nothing). */
package com.networkbench.agent.impl.coulometry;

import android.os.Handler;
import android.os.Looper;

import com.networkbench.agent.impl.coulometry.data.error.BatteryErrorReport;
import com.networkbench.agent.impl.coulometry.data.otel.OtelDataPoint;
import com.networkbench.agent.impl.coulometry.data.otel.OtelMetric;
import com.networkbench.agent.impl.coulometry.data.otel.OtelMetricReport;
import com.networkbench.agent.impl.coulometry.event.AbstractEvent;
import com.networkbench.agent.impl.coulometry.event.AlarmEvent;
import com.networkbench.agent.impl.coulometry.event.EventRegistry;
import com.networkbench.agent.impl.coulometry.event.LocationEvent;
import com.networkbench.agent.impl.coulometry.event.TrafficEvent;
import com.networkbench.agent.impl.coulometry.event.WakeLockEvent;
import com.networkbench.agent.impl.harvest.httpdata.data.NBSBatteryConfig;
import com.networkbench.agent.impl.util.AgentManager;

import java.util.ArrayList;
import java.util.List;

public class CoulometryTracker {
    public static final String TYPE = "battery";

    private final long intervalMillis;
    private final boolean enabled;
    private final BatteryErrorReport errorReport;
    private final OtelMetricReport metricReport;
    private final EventRegistry registry = new EventRegistry();
    private final List<String> uploads = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable harvestTask = new Runnable() {
        @Override
        public void run() {
            harvest();
            handler.postDelayed(this, intervalMillis);
        }
    };
    private boolean registered;
    private boolean running;

    public CoulometryTracker(int intervalMinutes, boolean enabled) {
        this.intervalMillis = intervalMinutes * 60_000L;
        this.enabled = enabled;
        this.errorReport = new BatteryErrorReport(TYPE, (int) intervalMillis);
        this.metricReport = new OtelMetricReport(TYPE, (int) intervalMillis);
    }

    public synchronized void start() {
        if (!enabled || running) {
            return;
        }
        if (!registered) {
            NBSBatteryConfig config = AgentManager.getInstance().getBatteryConfig();
            registry.register("alarm", new AlarmEvent(errorReport, config));
            registry.register("location", new LocationEvent(errorReport, config));
            registry.register("wakelock", new WakeLockEvent(errorReport, config));
            registry.register("traffic", new TrafficEvent());
            registered = true;
        }
        errorReport.setStartTime(System.currentTimeMillis());
        running = true;
        handler.postDelayed(harvestTask, intervalMillis);
    }

    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(harvestTask);
        registry.flush(true);
    }

    public EventRegistry getRegistry() {
        return registry;
    }

    public BatteryErrorReport getErrorReport() {
        return errorReport;
    }

    public synchronized List<String> getUploads() {
        return new ArrayList<>(uploads);
    }

    /** Collects the events into the reports and keeps their lines; returns the lines of this round. */
    public synchronized List<String> harvest() {
        registry.collect();
        registry.flush(false);
        long now = System.currentTimeMillis();
        addMetric("alarm", "alarms set", "1", now, registry.lookup("alarm"), false);
        addMetric("location", "location updates held", "ms", now, registry.lookup("location"), false);
        addMetric("wakelock", "wake locks held", "ms", now, registry.lookup("wakelock"), true);
        TrafficEvent traffic = (TrafficEvent) registry.lookup("traffic");
        if (traffic != null) {
            OtelMetric metric = new OtelMetric("traffic", "network bytes", "By");
            metric.addDataPoint(new OtelDataPoint(now, traffic.getTrafficTotal()), "traffic");
            metricReport.getMetrics().addMetric(metric);
        }
        metricReport.getResource().addDefaultAttributes();
        List<String> lines = new ArrayList<>();
        errorReport.flushPendingErrors();
        String errors = errorReport.formatInfo();
        if (!errors.isEmpty()) {
            lines.add(errors);
        }
        String metrics = metricReport.formatInfo();
        if (!metrics.isEmpty()) {
            lines.add(metrics);
        }
        errorReport.reset();
        metricReport.reset();
        registry.reset();
        uploads.addAll(lines);
        return lines;
    }

    private void addMetric(String name, String description, String unit, long now, Object listener, boolean secondary) {
        if (!(listener instanceof AbstractEvent)) {
            return;
        }
        AbstractEvent event = (AbstractEvent) listener;
        long value = secondary ? event.getSecondaryCount() : Math.max(event.getCount(), event.getCounter());
        OtelMetric metric = new OtelMetric(name, description, unit);
        metric.addDataPoint(new OtelDataPoint(now, value), name);
        metricReport.getMetrics().addMetric(metric);
    }
}
