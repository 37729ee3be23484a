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
}
