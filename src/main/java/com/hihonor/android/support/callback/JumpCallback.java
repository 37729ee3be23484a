/*
 * Callback contract for having the host app open a URI from a Context.
 */
package com.hihonor.android.support.callback;

import android.content.Context;

public interface JumpCallback {
    void openUri(Context context, String uri);
}
