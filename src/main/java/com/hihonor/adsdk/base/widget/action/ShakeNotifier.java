/*
 * Adapts ShakeListener.dispatchShake to ValueConsumer. accept casts its argument to
 * ActionCallback, so any other type throws.
 */
package com.hihonor.adsdk.base.widget.action;

import com.hihonor.adsdk.common.util.ValueConsumer;

/**
 * 用于分发摇动手机动作
 */
public final class ShakeNotifier implements ValueConsumer {

    @Override
    public final void accept(Object result) {
        ShakeListener.dispatchShake((SensorActionManager.ActionCallback) result);
    }
}
