/* Stand-in for the game centre SDK's extra report info of a promotion (the game centre is not rebuilt): its position in the list, made by setRealPos as its caller (the detail list) builds it. */
package com.hihonor.gamecenter.attributionsdk.base.download;

public class ExtraInfo {
    private int realPos;

    public int getRealPos() {
        return realPos;
    }

    public static ExtraInfo setRealPos(int realPos) {
        ExtraInfo info = new ExtraInfo();
        info.realPos = realPos;
        return info;
    }
}
