package com.hihonor.gamecenter.attributionsdk.base.api;

import androidx.annotation.Keep;

/**
 * 图文类广告展示对象
 */
@Keep
public interface PictureTextExpressGW extends BaseExpressGW {

}
