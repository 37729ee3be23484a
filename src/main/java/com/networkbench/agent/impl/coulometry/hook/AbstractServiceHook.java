/*
 * Base for a hook on one system service. The constructor stores the context, builds the method
 * hook from the event through the subclass factory, and then calls the install callback.
 */
package com.networkbench.agent.impl.coulometry.hook;

import android.content.Context;

import com.networkbench.agent.impl.coulometry.event.AbstractEvent;

public abstract class AbstractServiceHook {
    protected Context context;

    public MethodHookBase getMethodHook() {
        return methodHook;
    }

    protected MethodHookBase methodHook;

    abstract public MethodHookBase createMethodHook(AbstractEvent event);

    abstract public void onInstall();

    /**
     * Both abstract calls run before any subclass field initializers, so createMethodHook and
     * onInstall must not rely on subclass fields.
     */
    public AbstractServiceHook(Context context, AbstractEvent event) {
        this.context = context;
        methodHook = createMethodHook(event);
        onInstall();
    }
}
