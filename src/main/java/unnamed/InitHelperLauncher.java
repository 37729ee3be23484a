/*
 * Logs and then runs the Function0 held in the mutable static initAction, which does nothing until
 * other code replaces it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class InitHelperLauncher {
    public static Function0 initAction = InitHelperDefaultAction.INSTANCE;

    public static void invokeInit() {
        Logger2.d("InitHelperProcessor", "processInitHelper");
        initAction.invoke();
    }
}
