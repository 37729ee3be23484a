/* Stand-in for the game centre SDK's impression/click callback of a promotion (the game centre is not rebuilt). */
package com.hihonor.gamecenter.attributionsdk.base.callback;

public abstract class GWListener {
    public void onImpression() {
    }

    public void onClicked() {
    }
}
