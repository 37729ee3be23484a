/*
 * Zero-argument function created for each image load. It carries what the success path needs: the
 * state view to reset, optional view callbacks, the data wrapper whose display URL is logged, a
 * first-position flag and an optional container listener. Only the state view and the data wrapper
 * are used without a null check.
 */
package unnamed;

import android.view.View;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;


import com.dorbebex.pictorial.main.ui.widget.PictorialImageStateView;

/**
 * Runs when an image loads successfully: it clears the loading, error and no-network states, then
 * notifies listeners.
 */
public final class ImageLoadSuccessAction extends Lambda implements Function0 {

    public final PictorialImageStateView stateView;

    public final ViewCallbacks callbacks;
    public final PictorialPictureDataWrapper urlProvider;
    /**
     * Boxed so that it can be null. Only Boolean.TRUE counts as first, so null and false both skip
     * the listener.
     */
    public final Boolean firstPosition;

    public final ContainerListener loadListener;

    public ImageLoadSuccessAction(ViewCallbacks w, ContainerListener listener, PictorialPictureDataWrapper j, PictorialImageStateView pictorialImageStateView, Boolean bool) {
        super(0);
        this.stateView = pictorialImageStateView;
        this.callbacks = w;
        this.urlProvider = j;
        this.firstPosition = bool;
        this.loadListener = listener;
    }

    @Override
    public final Object invoke() {
        int i = PictorialImageStateView.NO_STATE;
        PictorialImageStateView pictorialImageStateView = this.stateView;
        pictorialImageStateView.hideLoading();
        // hideLoading removes the loading indicator, and the error and no-network stubs are then
        // hidden through the state binding.
        ImageStateBinding binding = pictorialImageStateView.stateBinding();
        binding.errorStub.setVisibility(View.GONE);
        binding.networkStub.setVisibility(View.GONE);
        ViewCallbacks viewCallbacks = this.callbacks;
        if (viewCallbacks != null) {
            Function1 lambdaBase = viewCallbacks.onLoaded;
            if (lambdaBase != null) {
                // onLoaded is called with null as its argument, so its handler must accept null.
                lambdaBase.invoke(null);
            }
        }
        String displayUrl = this.urlProvider.getDisplayUrl();
        Boolean bool = this.firstPosition;
        Logger2.d("PictorialImageStateView_TAG", "onLoadSuccess URL:" + displayUrl + ",isFirstPosition:" + bool);
        // areEqual treats null as not equal to TRUE, so a missing flag behaves like false.
        if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
            ContainerListener listener = this.loadListener;
            if (listener != null) {
                listener.onFirstLoaded();
            }
        }
        return Unit.INSTANCE;
    }
}
