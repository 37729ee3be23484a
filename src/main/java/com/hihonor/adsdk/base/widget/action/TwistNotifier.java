/*
 * Adapts TwistListener.dispatchTwist to ValueConsumer. accept casts its argument to
 * ActionCallback, so any other type throws.
 */
package com.hihonor.adsdk.base.widget.action;

import com.hihonor.adsdk.common.util.ValueConsumer;

/**
 * 用于分发翻转手机动作
 */
public final class TwistNotifier implements ValueConsumer {

    @Override
    public final void accept(Object result) {
        TwistListener.dispatchTwist((SensorActionManager.ActionCallback) result);
    }
}
