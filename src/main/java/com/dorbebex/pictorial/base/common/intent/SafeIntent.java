/*
 * Copies an existing Intent so that putExtras(Bundle) catches any Exception from the superclass
 * and returns this intent instead of propagating it.
 */
package com.dorbebex.pictorial.base.common.intent;

import android.content.Intent;
import android.os.Bundle;

public class SafeIntent extends Intent {
    public SafeIntent(Intent o) {
        super(o);
    }

    @Override
    public final Intent putExtras(Bundle bundle) {
        try {
            return super.putExtras(bundle);
        } catch (Exception ex) {
            return this;
        }
    }
}
