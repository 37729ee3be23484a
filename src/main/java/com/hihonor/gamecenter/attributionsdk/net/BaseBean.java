/*
 * Empty class kept by @Keep, with no fields or behavior.
 */
package com.hihonor.gamecenter.attributionsdk.net;

import androidx.annotation.Keep;

@Keep
public class BaseBean{
}
