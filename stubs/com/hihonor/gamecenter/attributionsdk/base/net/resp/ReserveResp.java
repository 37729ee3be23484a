/* Stand-in for the game centre SDK's reserve answer (the game centre is not rebuilt): the game's order status. */
package com.hihonor.gamecenter.attributionsdk.base.net.resp;

public class ReserveResp {
    public String orderStatus;
}
