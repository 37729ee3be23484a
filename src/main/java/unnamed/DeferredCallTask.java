/*
 * Holds a holder and a millisecond time fixed at construction, so the work can be posted and run
 * later; run hands that time to onAudioPositionAdvancing on the analytics collector, reached
 * through the holder's listener.
 */
package unnamed;

public final class DeferredCallTask implements Runnable {
    public final PlayerListenerHolder holder;
    public final long timeMs;

    public DeferredCallTask(PlayerListenerHolder playerListenerHolder, long timeMs) {
        this.holder = playerListenerHolder;
        this.timeMs = timeMs;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerListenerHolder playerListenerHolder = this.holder;
        playerListenerHolder.getClass();
        int sdkInt = ExoUtil.SDK_INT;
        playerListenerHolder.listener.this$0.analyticsCollector.onAudioPositionAdvancing(this.timeMs);
    }
}
