/*
 * Callbacks for when a support action mode starts or finishes, and for creating one from its
 * callback.
 */
package unnamed;

public interface ActionModeCallbacks {
    void onSupportActionModeFinished(SupportActionMode supportActionMode);

    void onSupportActionModeStarted(SupportActionMode supportActionMode);

    SupportActionMode onWindowStartingSupportActionMode(SupportActionMode.Callback actionModeCallback);
}
