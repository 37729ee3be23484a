/*
 * Singleton factory that opens the app's private "pictorial_render_for_os" preferences from the
 * application context; PictorialImageSaver uses it to initialise its lazy scale preferences.
 */
package unnamed;

import android.content.Context;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RenderPrefsProvider extends Lambda implements Function0 {
    public static final RenderPrefsProvider INSTANCE = new RenderPrefsProvider(0);

    @Override
    public final Object invoke() {
        return AppContextHolder.Companion.getContext().getSharedPreferences("pictorial_render_for_os", Context.MODE_PRIVATE);
    }

    public RenderPrefsProvider(int arity) {
        super(arity);
    }
}
