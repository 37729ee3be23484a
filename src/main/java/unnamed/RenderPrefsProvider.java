package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * Supplies the SharedPreferences file that holds the OS render scale, in private mode.
 */
public final class RenderPrefsProvider extends Lambda implements NoArgFunction {
    public static final RenderPrefsProvider INSTANCE = new RenderPrefsProvider(0);

    @Override
    public final Object invoke() {
        AppContextHolder.holder.getClass();
        return AppContextHolder.Holder.getContext().getSharedPreferences("pictorial_render_for_os", 0);
    }

    public RenderPrefsProvider(int arity) {
        super(arity);
    }
}
