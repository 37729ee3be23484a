/*
 * Handler for a proxy IBinder. Every binder method is forwarded to the remote binder except
 * queryLocalInterface, which returns a new proxy of the service interface backed by
 * BinderStubHandler. Interface calls obtained through this binder therefore pass through the
 * service hook.
 */
package com.networkbench.agent.impl.coulometry.hook;

import android.os.IBinder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ServiceProxyHandler implements InvocationHandler {
    IBinder remoteBinder;
    /**
     * Set from outside this class. The interface proxy returns it from asBinder; when it is null,
     * asBinder is forwarded like any other call.
     */
    public IBinder binder;
    Class<?> stubClass;
    Class<?> interfaceClass;
    private ServiceHook serviceHook;

    public ServiceProxyHandler(IBinder binder, ServiceHook contextHooker) {
        this.remoteBinder = binder;
        this.serviceHook = contextHooker;
        try {
            // Uses the nested Interface$Stub naming. If either class is missing, the exception is
            // swallowed and the field stays null.
            stubClass = Class.forName(serviceHook.getInterfaceName() + "$Stub");
            interfaceClass = Class.forName(serviceHook.getInterfaceName());
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] objArr) throws Throwable {
        if ("queryLocalInterface".equals(method.getName())) {
            // A new proxy and handler are built on every query. The handler gets the remote binder
            // to resolve the real interface, and gets binder as the value for asBinder.
            return Proxy.newProxyInstance(proxy.getClass().getClassLoader(), new Class[]{interfaceClass},
                    new BinderStubHandler(this.remoteBinder, this.stubClass, serviceHook, binder));
        } else {
            Object ret;
            try {
                ret = method.invoke(this.remoteBinder, objArr);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            return ret;
        }
    }
}
