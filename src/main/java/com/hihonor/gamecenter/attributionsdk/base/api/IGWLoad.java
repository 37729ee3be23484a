package com.hihonor.gamecenter.attributionsdk.base.api;

import com.hihonor.gamecenter.attributionsdk.base.Resource;
import com.hihonor.gamecenter.attributionsdk.base.callback.BaseListener;

import java.util.Map;

import androidx.annotation.Keep;

/**
 * 广告加载抽象接口
 */
@Keep
public interface IGWLoad<LISTENER extends BaseListener> {

    /**
     * 加载广告
     */
    void loadGW();

    /**
     * 设置额外的上下文数据
     *
     * @param map 上下文
     */
    void setExtraContextMap(Map<String, Object> map);

    /**
     * 设置监听
     *
     * @param listener 监听
     */
    void setGWLoadListener(LISTENER listener);

    /**
     * 设置资源位信息
     *
     * @param resource 资源位
     */
    void setResource(Resource resource);

}
