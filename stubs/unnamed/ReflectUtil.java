/* Stand-in for an internal of the Honor UI kit's blur pattern (outside SDK, not served): calls a static or instance method of a class found by name. */
package unnamed;

public final class ReflectUtil {
    private ReflectUtil() {
    }

    public static Object invokeMethod(Object target, String methodName, Class[] types, Object[] args, String className)
            throws ClassNotFoundException {
        Class<?> cls = Class.forName(className);
        try {
            return cls.getMethod(methodName, types).invoke(target, args);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            return null;
        }
    }

    /** As invokeMethod; a class that this device lacks gives null. */
    public static Object invoke(Object target, String methodName, Class[] types, Object[] args, String className) {
        try {
            return invokeMethod(target, methodName, types, args, className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** A method of the given class; null when it is missing or fails. */
    public static Object invokeMethod(Object target, String methodName, Class[] types, Object[] args, Class<?> cls) {
        try {
            return cls.getMethod(methodName, types).invoke(target, args);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            return null;
        }
    }

    /** A new object of the named class through the constructor of the given types; null when the class or constructor is missing. */
    public static Object newInstance(String className, Class[] types, Object[] args) {
        try {
            return Class.forName(className).getConstructor(types).newInstance(args);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The named class's public method of the given types; null when the class or method is missing. */
    public static java.lang.reflect.Method getMethod(String methodName, Class[] types, String className) {
        try {
            return Class.forName(className).getMethod(methodName, types);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** As invokeMethod, through a method already found. */
    public static Object invokeMethod(Object target, java.lang.reflect.Method method, Object[] args) {
        try {
            return method.invoke(target, args);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The kit's configured value for a key (such as a class name); this device configures none. */
    public static Object getConfig(String key) {
        return null;
    }
}
