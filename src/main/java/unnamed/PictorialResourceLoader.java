/*
 * Opens a classpath resource by path as an InputStream, returning null when the class loader finds
 * no such resource and rethrowing any failure unchecked.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

@NBSInstrumented
public final class PictorialResourceLoader {
    public static InputStream openResourceStream(String path) {
        try {
            Intrinsics.checkNotNullParameter(path, "path");
            ClassLoader classLoader = PictorialResourceLoader.class.getClassLoader();
            if (classLoader == null) {
                // Without a class loader the system loader is asked directly, skipping the
                // connection setup below.
                return ClassLoader.getSystemResourceAsStream(path);
            }
            URL resource = classLoader.getResource(path);
            if (resource == null) {
                return null;
            }
            URLConnection openConnection = NBSInstrumentation.openConnection(resource.openConnection());
            // Turning off caches makes each call read the resource through a fresh connection.
            openConnection.setUseCaches(false);
            return openConnection.getInputStream();
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw just lets the method compile.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
