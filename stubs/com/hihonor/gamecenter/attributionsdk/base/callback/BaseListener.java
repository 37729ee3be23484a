/* Stand-in for the game centre SDK's load callback base (the game centre is not rebuilt). */
package com.hihonor.gamecenter.attributionsdk.base.callback;

public interface BaseListener {
    void onFailed(String code, String msg);
}
