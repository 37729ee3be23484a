package com.hihonor.magazine.host;

import android.app.Application;
import android.app.Instrumentation;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's Instrumentation shadow. The application's onCreate puts its own Instrumentation
 * (InstrumentationInterceptor) in place of the process's. Robolectric keeps its state (started
 * activities, receivers) on its own Instrumentation and ends it at teardown, so the host notes the
 * program's one here and gives the activity thread Robolectric's back; all else stays Robolectric's.
 */
@Implements(Instrumentation.class)
public class HostInstrumentationShadow extends ShadowInstrumentation {
    /** The Instrumentation that the application's onCreate put in place, or null. */
    public static Instrumentation programInstrumentation;

    @Implementation
    protected void callApplicationOnCreate(Application app) {
        Object thread = RuntimeEnvironment.getActivityThread();
        Instrumentation robolectric = ReflectionHelpers.getField(thread, "mInstrumentation");
        app.onCreate();
        Instrumentation after = ReflectionHelpers.getField(thread, "mInstrumentation");
        programInstrumentation = after == robolectric ? null : after;
        ReflectionHelpers.setField(thread, "mInstrumentation", robolectric);
    }
}
