/*
 * Base adapter for the picture-text ad templates, which turns an ad's template type, download flag
 * and style into a LayoutType and handles inflation and binding. Each subclass maps that
 * LayoutType to a layout resource and a holder. createViewHolder inflates getLayoutId() through
 * inflateView and returns null if inflation fails; otherwise it hands the view to the subclass's
 * createHolder. bindViewHolder later passes the same ad to the holder's bindData.
 */
package com.hihonor.adsdk.picturetextad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.Style;
import com.hihonor.adsdk.base.util.Constants;
import com.hihonor.adsdk.base.widget.adapter.BaseViewAdapter;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.picturetextad.holder.BaseHolder;

import unnamed.LogUtils;

/**
 * 适配器父类
 */
public abstract class PictureTextAdapter<VH extends BaseHolder> extends BaseViewAdapter<VH> {

    /**
     * 布局枚举
     */
    public enum LayoutType {
        /**
         * 普通左上角
         */
        LAYOUT_NORMAL_TL,
        /**
         * 普通右下角
         */
        LAYOUT_NORMAL_BR,
        /**
         * 下载左上角
         */
        LAYOUT_DOWNLOAD_TL,
        /**
         * 下载右下角
         */
        LAYOUT_DOWNLOAD_BR,
        /**
         * 搜索
         */
        SEARCH_NORMAL,
        /**
         * 搜索下载
         */
        SEARCH_DOWNLOAD
    }

    public PictureTextAdapter(BaseAd ad) {
        super(ad);
    }

    /**
     * Uses the runtime class, so log lines are tagged with the concrete subclass name, for example
     * ThreePictureAdapter.
     */
    public String getAdapterName() {
        return getClass().getSimpleName();
    }

    public abstract int getLayoutId();

    @Override
    public VH createViewHolder(Context context) {
        View view = inflateView(context);
        // A null view means inflateView caught and logged an exception; returning null skips
        // createHolder, so callers must handle a null holder.
        if (view == null) {
            return null;
        }
        return createHolder(view);
    }

    public abstract VH createHolder(View view);

    @Override
    public void bindViewHolder(VH holder) {
        AdLogger.info(getAdapterName(), "onBindDataToHolder");
        holder.bindData(ad);
    }

    public View inflateView(Context context) {
        try {
            // Any Throwable here, including one caused by an invalid layout id, becomes a logged
            // null instead of propagating to the caller.
            return LayoutInflater.from(context).inflate(getLayoutId(), null);
        } catch (Throwable e) {
            AdLogger.error(getAdapterName(), LogUtils.appendMessage(e, new StringBuilder("onCreateView exception:")));
            return null;
        }
    }

    /**
     * 推广目的为 0 时返回 true
     *
     * @return boolean
     */
    public boolean isPromotion() {
        return ad.getPromotionPurpose() == 0;
    }


    /**
     * 是否是搜索模版
     *
     * @return boolean
     */
    public final boolean isSearchTemplate() {
        return ad.getAdSpecTemplateType() == 2;
    }

    /**
     * 是否左上角布局：style 为空或布局值为 1、3 时返回 true
     *
     * @return boolean
     */
    public boolean isTopLeftLayout() {
        Style style = ad.getStyle();

        if (style == null) {
            return true;
        }
        int layout = style.getLayout();
        if (layout == 1 || layout == 3) {
            return true;
        }
        return false;
    }

    /**
     * 获取布局类型
     *
     * @return LayoutType
     */
    public LayoutType getLayoutType() {
        // The search template takes precedence: a search ad gets a SEARCH_ type whatever its
        // style, and only non-search ads consult isTopLeftLayout. Example: a non-search download
        // ad with style layout 3 yields LAYOUT_DOWNLOAD_TL, and with layout 2 it yields
        // LAYOUT_DOWNLOAD_BR.
        if (isSearchTemplate()) {
            if (Constants.isDownloadAd(ad)) {
                return LayoutType.SEARCH_DOWNLOAD;
            } else {
                return LayoutType.SEARCH_NORMAL;
            }
        } else {
            if (Constants.isDownloadAd(ad)) {
                if (isTopLeftLayout()) {
                    return LayoutType.LAYOUT_DOWNLOAD_TL;
                } else {
                    return LayoutType.LAYOUT_DOWNLOAD_BR;
                }
            } else {
                if (isTopLeftLayout()) {
                    return LayoutType.LAYOUT_NORMAL_TL;
                } else {
                    return LayoutType.LAYOUT_NORMAL_BR;
                }
            }
        }
    }

}
