package com.hihonor.gamecenter.attributionsdk.net;

import unnamed.Keep;

@Keep
public class BaseBean{
}
