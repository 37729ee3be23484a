/*
 * Per-method callback run before a hooked service call. The base intercept does nothing and
 * returns false. dispatch locks on the interceptor instance and ignores intercept's result.
 */
package com.networkbench.agent.impl.coulometry.hook;

import java.lang.reflect.Method;

public class InvocationInterceptor {
    public boolean intercept(Object proxy, Method m, Object[] args) throws Throwable {
        return false;
    }

    public synchronized void dispatch(Method m, Object[] args) throws Throwable {
        intercept(null, m, args);
    }
}
