/* Stand-in for the game centre SDK's extra report info of a promotion (the game centre is not rebuilt). */
package com.hihonor.gamecenter.attributionsdk.base.download;

public class ExtraInfo {
    private int realPos;

    public int getRealPos() {
        return realPos;
    }

    public void setRealPos(int realPos) {
        this.realPos = realPos;
    }
}
