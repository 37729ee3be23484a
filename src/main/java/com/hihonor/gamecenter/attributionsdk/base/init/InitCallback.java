/*
 * Declares a one-method, no-argument callback; @Keep stops code shrinkers from removing or
 * renaming it.
 */
package com.hihonor.gamecenter.attributionsdk.base.init;

import androidx.annotation.Keep;

@Keep
public interface InitCallback {
    void onResult();
}
