/* Stand-in for the game centre SDK's request location bean (the game centre is not rebuilt): the app never fills it. */
package com.hihonor.gamecenter.attributionsdk.base.net.request;

public class Geo {
}
