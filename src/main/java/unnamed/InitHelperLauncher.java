package unnamed;

/**
 * Runs the replaceable init action; initAction must also be a Function0, otherwise the call
 * throws.
 */
public final class InitHelperLauncher {
    public static Lambda initAction = InitHelperDefaultAction.INSTANCE;

    public static void invokeInit() {
        Logger2.d("InitHelperProcessor", "processInitHelper");
        ((Function0) initAction).invoke();
    }
}
