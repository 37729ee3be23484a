/*
 * Deferred unit of work whose run picks one of five jobs by kind, reading target, arg1 and arg2 as
 * job-specific values. Kinds 0 and 3 store a media source on the player reached through the holder
 * and pass it with its Qm value to the player's r member. Kind 1 ends a view transition and
 * completes fragment animation info. Kind 2 resolves event-reporting classes and methods by
 * reflection, caching them in HiEventReporter statics, then builds and reports one event. The
 * default kind dispatches a download task.
 */
package unnamed;

import android.os.Build;
import android.util.Log;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

public final class TaskRunnable implements Runnable {
    /**
     * 0, 1, 2 and 3 select specific jobs, and any other value runs the download dispatch.
     */
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    public TaskRunnable(Object target, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object target = this.target;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        switch (kind) {
            case 0:
                f8 holder = (f8) target;
                // Called only for its null check: a null holder throws NullPointerException here.
                holder.getClass();
                int i = Yr0.a;
                com.google.android.exoplayer2.j jVar = holder.b.this$0;
                com.google.android.exoplayer2.m mediaSource = (com.google.android.exoplayer2.m) arg1;
                // The source is stored on the player before r.s is called, so it is already set
                // while r handles it.
                jVar.T = mediaSource;
                jVar.r.s(mediaSource, (Qm) arg2);
                return;
            case 1:
                androidx.fragment.app.b this$0 = (androidx.fragment.app.b) target;
                PG.e(this$0, "this$0");
                androidx.fragment.app.b.a animationInfo = (androidx.fragment.app.b.a) arg2;
                PG.e(animationInfo, "$animationInfo");
                View view = (View) arg1;
                // Ends the transition for this view on a_4 first, then lets the animation info
                // finish through a().
                this$0.a_4.endViewTransition(view);
                animationInfo.a();
                return;
            case 2:
                String obj = (String) target;
                String str = (String) arg2;
                int i2 = Build.VERSION.SDK_INT;
                // Below API 31 the class names come from reflected fields, and only values that
                // are strings replace the names HiEventReporter already holds.
                if (i2 < 31) {
                    Object str2 = ReflectUtil.getFieldValue("CLASS_NAME_HIEVENT");
                    if (str2 instanceof String) {
                        HiEventReporter.hiEventClassName = (String) str2;
                    }
                    Object str3 = ReflectUtil.getFieldValue("CLASS_NAME_HIVIEW");
                    if (str3 instanceof String) {
                        HiEventReporter.hiViewClassName = (String) str3;
                    }
                }
                // Lookup is skipped only when the two classes, the constructor and all three
                // methods are already cached. If any one is null, all six are resolved again.
                boolean z = HiEventReporter.hiEventClass != null && HiEventReporter.hiViewClass != null && HiEventReporter.hiEventConstructor != null;
                boolean z2 = HiEventReporter.putStringMethod != null && HiEventReporter.putIntMethod != null && HiEventReporter.reportMethod != null;
                if (z && z2) {
                    Log.e("HnHieventUtil", "initHiEvent is not need init params");
                } else {
                    try {
                        Class<?> cls = Class.forName(HiEventReporter.hiEventClassName);
                        HiEventReporter.hiEventClass = cls;
                        // clsArr is the (String, int) signature used for putInt. The constructor
                        // itself takes a single int.
                        Class<?>[] clsArr = {String.class, Integer.TYPE};
                        HiEventReporter.hiEventConstructor = cls.getConstructor(Integer.TYPE);
                        HiEventReporter.putStringMethod = HiEventReporter.hiEventClass.getMethod("putString", String.class, String.class);
                        HiEventReporter.putIntMethod = HiEventReporter.hiEventClass.getMethod("putInt", clsArr);
                        Class<?> cls2 = Class.forName(HiEventReporter.hiViewClassName);
                        HiEventReporter.hiViewClass = cls2;
                        HiEventReporter.reportMethod = cls2.getMethod("report", HiEventReporter.hiEventClass);
                    } catch (ClassNotFoundException unused) {
                        Log.e("HnHieventUtil", "initHiEvent can't get class for hiview : " + HiEventReporter.hiViewClassName);
                        return;
                    } catch (NoSuchMethodException unused2) {
                        Log.e("HnHieventUtil", "initHiEvent can't get method for hiview : " + HiEventReporter.hiViewClassName);
                        return;
                    } finally {
                        // Runs after the lookup whether it succeeded or failed, including before
                        // the early returns above.
                        Log.i("HnHieventUtil", "initHiEvent first report finish.");
                    }
                }
                try {
                    // The new event replaces any earlier one in HiEventReporter.hiEvent, and the
                    // puts below write to that static.
                    Object newInstance = HiEventReporter.hiEventConstructor.newInstance(990029999);
                    HiEventReporter.hiEvent = newInstance;
                    HiEventReporter.putStringMethod.invoke(newInstance, "packageName", obj);
                    String str4 = (String) arg1;
                    // activityName is optional: a null arg1 omits it, while packageName and
                    // widgetlist are put on every event that gets this far.
                    if (str4 != null) {
                        HiEventReporter.putStringMethod.invoke(HiEventReporter.hiEvent, "activityName", str4);
                    }
                    HiEventReporter.putIntMethod.invoke(HiEventReporter.hiEvent, "componentType", 0);
                    HiEventReporter.putIntMethod.invoke(HiEventReporter.hiEvent, "widgettype", 0);
                    HiEventReporter.putStringMethod.invoke(HiEventReporter.hiEvent, "widgetlist", str);
                    // Invoked with a null receiver, so report is called as a static method that
                    // takes the event.
                    HiEventReporter.reportMethod.invoke(null, HiEventReporter.hiEvent);
                    return;
                } catch (IllegalAccessException | InstantiationException | InvocationTargetException unused3) {
                    Log.e("HnHieventUtil", "reportWindowTypeWidgets can't get access for hiview : " + HiEventReporter.hiViewClassName);
                    return;
                }
            case 3:
                Is0 holder2 = (Is0) target;
                holder2.getClass();
                int i3 = Yr0.a;
                com.google.android.exoplayer2.j jVar2 = holder2.b.this$0;
                com.google.android.exoplayer2.m mediaSource2 = (com.google.android.exoplayer2.m) arg1;
                // Same shape as kind 0, but it writes field S and calls r.x instead of T and r.s.
                jVar2.S = mediaSource2;
                jVar2.r.x(mediaSource2, (Qm) arg2);
                return;
            default:
                String arg12 = (String) arg1;
                String str5 = (String) arg2;
                // target is the task, and arg1 and arg2 are passed on as its two strings in that
                // order.
                com.hihonor.adsdk.base.download.DownloadTask.dispatch((com.hihonor.adsdk.base.download.DownloadTask) target, arg12, str5);
                return;
        }
    }
}
