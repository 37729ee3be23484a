/*
 * Dynamic-proxy handler that stands in for a service interface. It gets the real interface object
 * from the stub class's static asInterface, reports each call to the service hook, and then
 * forwards the call to that real object.
 */
package com.networkbench.agent.impl.coulometry.hook;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.IBinder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BinderStubHandler implements InvocationHandler {
    ServiceHook serviceHook;
    Object stub;
    IBinder replacedBinder;

    public BinderStubHandler(IBinder binder, Class<?> stubClass, ServiceHook serviceHook, IBinder replacedBinder) {
        this.serviceHook = serviceHook;
        this.replacedBinder = replacedBinder;
        try {
            Method methodAsInterface = stubClass.getDeclaredMethod("asInterface", IBinder.class);
            // Calls the static asInterface with a null receiver. Any failure is caught and
            // ignored, so stub is left null.
            stub = methodAsInterface.invoke(null, binder);
        } catch (Throwable e) {
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
        // A non-null replacement makes asBinder return it, so code that unwraps this interface
        // gets the hooked binder back. With a null replacement, asBinder is dispatched and
        // forwarded like any other method.
        if (this.replacedBinder != null && m.getName().equals("asBinder")) {
            return replacedBinder;
        }
        serviceHook.dispatch(m, args);
        Object obj;
        try {
            obj = m.invoke(stub, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so the caller sees the exception the service itself
            // threw.
            throw e.getCause();
        }

        return obj;
    }
}
