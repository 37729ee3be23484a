/* Stand-in for the game centre SDK's rendered game promotion (the game centre is not rebuilt). */
package com.hihonor.gamecenter.attributionsdk.base.api;

public interface BaseExpressGW extends BaseGW {
}
