/* Stand-in for an internal of the Honor UI kit's blur pattern (outside SDK, not served): the search
 * bar's ceiling animation method, which this device does not have. */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectionHolder {
    public static final Method method = null;

    private ReflectionHolder() {
    }
}
