package com.hihonor.gamecenter.attributionsdk.base.api;

import com.hihonor.gamecenter.attributionsdk.base.callback.BaseListener;

import java.util.List;

import androidx.annotation.Keep;

/**
 * 图片类广告加载器
 */
@Keep
public interface PictureTextGWLoadListener extends BaseListener {

    /**
     * 广告数据加载结果回调
     *
     * @param pictureTextAdList 广告数据列表
     * @param template 模板数据对象
     */
    void onLoaded(List<PictureTextExpressGW> pictureTextAdList, BaseTemplate template);
}
