/*
 * Adds to the service hook base the service and interface names used to build the binder proxy. It
 * also routes each intercepted call to the interceptor registered for that method's name.
 */
package com.networkbench.agent.impl.coulometry.hook;

import android.content.Context;

import com.networkbench.agent.impl.coulometry.event.AbstractEvent;
import com.networkbench.agent.impl.logging.AgentLog;

import java.lang.reflect.Method;

public abstract class ServiceHook extends AbstractServiceHook {
    public ServiceHook(Context context, AbstractEvent event) {
        super(context, event);
    }

    abstract public String getServiceName();

    abstract public String getDescriptorName();

    public String getInterfaceName() {
        // ServiceProxyHandler appends $Stub to this name to find the stub class.
        return getDescriptorName();
    }


    public void dispatch(Method m, Object[] objArr) {
        try {
            InvocationInterceptor hook = methodHook.getInterceptor(m);
            if (hook != null) {
                hook.dispatch(m, objArr);
            }
        } catch (Throwable e) {
            AgentLog.log("ServiceProxyHook invoke error:" + e.getMessage());
        }
    }

}
