package unnamed;

import com.hihonor.adsdk.base.dialog.DateFlowTipActivity;
import com.hihonor.adsdk.base.dp.entity.AdTrack;

// Moved out of ListenerDispatcher (lines kept): the members that R8 merged into it from libraries'
// callback classes (the ad SDK's minified download and track listeners, an okhttp-style request
// handler's item/error delivery, a fragment's cancel callback). No file of the app calls them or
// makes a ListenerDispatcher as one of those callbacks; ListenerDispatcher keeps the app's own two
// (the collection's item click and the issue list's load more). Listed in not-built.txt.
final class ListenerDispatcherInternals implements Cancellation.CancelCallback, ListenerEvents.ValueConsumer, com.hihonor.adsdk.base.bean.c, DateFlowTipActivity.b {
    public final int kind;
    public final Object target;
    @Override
    public void hnadsa() {
        com.hihonor.adsdk.base.widget.download.d.d.a((com.hihonor.adsdk.base.widget.download.d.d)target);
    }
    /**
     * The callback is not kept; only the payload is stored, and kind 1 routes it to onItemPayload.
     */
    public ListenerDispatcherInternals(ActionHandler.Callback callback, ItemPayload itemPayload) {
        this.kind = 1;
        this.target = itemPayload;
    }
    @Override
    public void hnadsa(Object track, boolean flag) {
        com.hihonor.adsdk.base.g.j.a.a((com.hihonor.adsdk.base.g.j.a)target, (AdTrack) track, flag);
    }
    /**
     * Only the error payload is kept; kind 2 routes it to onErrorPayload, and the other arguments
     * are not stored.
     */
    public ListenerDispatcherInternals(ActionHandler.Callback callback, RequestData requestData, ErrorPayload errorPayload, IOException error, boolean flag) {
        this.kind = 2;
        this.target = errorPayload;
    }
    @Override // ListenerEvents.ValueConsumer
    public final void invoke(Object listener) {
        // Kind 1 delivers an ItemPayload; every other kind is treated as an error delivery, so
        // target must be an ErrorPayload for those.
        int i = this.kind;
        ActionHandler handler = (ActionHandler) listener;
        switch (i) {
            case 1:
                handler.onItemPayload((ItemPayload) this.target);
                break;
            default:
                handler.onErrorPayload((ErrorPayload) this.target);
                break;
        }
    }
    @Override // Cancellation.CancelCallback
    public final void onCancel() {
        ((androidx.fragment.app.m.a) this.target).a();
    }
}
