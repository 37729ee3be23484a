/*
 * Tints a category icon's background with a colour taken from the loaded image. Once Glide
 * delivers the drawable, one pixel is read, and a mutated copy of the placeholder background is
 * filled with it and set behind the icon. Both callbacks return false, so Glide still shows the
 * image, or handles a failure, as usual.
 */
package com.hihonor.android.support.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;

import com.hihonor.android.support.R;
import com.hihonor.android.support.utils.device.ScreenUtil;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class CategoryIconListener implements RequestListener<Drawable> {
    final CategoryItemHolder holder;

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        // 处理执行成功图片
        Bitmap bm = ((BitmapDrawable) resource).getBitmap();
        try {
            // The sample point sits 2 dp in and 20 dp down, clamped to the last pixel. If
            // dip2px(20) yields 60 on a 48-pixel-tall bitmap, y = min(60, 47) = 47.
            int pos1 = ScreenUtil.dip2px(2);
            int pos2 = ScreenUtil.dip2px(20);
            // pix为int类型
            /**逻辑分析：使用getPixel函数获取指定坐标的颜色信息,返回整数值pix*/
            int pix = bm.getPixel(Math.min(pos1, bm.getWidth() - 1),
                    Math.min(pos2, bm.getHeight() - 1));
            /**逻辑分析：利用对象GradientDrawable将颜色画到预定好的位置上*/
            GradientDrawable bgDrawable = (GradientDrawable) this.holder.creator.fragment.getActivity()
                    .getDrawable(R.drawable.icon_placeholder_bg).mutate();
            // The mutate() above gives this drawable its own state, so setting the colour does not
            // recolour other users of the same resource.
            bgDrawable.setColor(pix);
            /**逻辑分析：entranceIconImageView返回到显示上*/
            CategoryItemHolder.getEntranceIconImageView(this.holder).setBackground(bgDrawable);
        } catch (Exception e) {
            // Any exception inside, such as a null activity after the fragment detaches, is only
            // logged, and the icon keeps its previous background.
            Log.e("", "设置图片背景异常拉 e = " + e);
        }
        return false;
    }

    public CategoryIconListener(CategoryItemHolder holder) {
        this.holder = holder;
    }
}
