/*
 * Holds the icon and name views of one category grid item. initView looks them up; bindView fills
 * them from a CategoryBean, installs a click listener for that bean, and starts a Glide icon load
 * with a placeholder. That load is tied to the application context rather than the activity's
 * lifecycle, and its listener tints the icon's background.
 */
package com.hihonor.android.support.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.android.support.R;
import com.hihonor.android.support.bean.CategoryBean;
import com.hihonor.android.support.pagemenu.holder.AbstractHolder;

class CategoryItemHolder extends AbstractHolder<CategoryBean> {
    /**
     * Gives the holder and its listeners a path through the creator to the fragment and its
     * activity.
     */
    final CategoryHolderCreator creator;

    /**逻辑分析：绑定数据和View的入口*/
    @Override
    public void bindView(RecyclerView.ViewHolder holder, final CategoryBean data, int position) {
        /**逻辑分析：给TextView赋值*/
        this.entranceNameTextView.setText(data.getProductCategoryName());
        /**逻辑分析：将data.getIcon()的数据放入entranceIconImageView中去展示*/
        Glide.with(this.creator.fragment.getActivity().getApplicationContext()).load(data.getIcon())
                .placeholder(R.drawable.ic_bg_default).listener(new CategoryIconListener(this)).into(this.entranceIconImageView);
        // A new listener is set on every bind because item views are reused; it replaces the
        // previous item's listener with one holding the current data.
        holder.itemView.setOnClickListener(new CategoryItemClickListener(this, data));
    }


    @Override
    public void initView(View itemView) {
        /**逻辑分析：将ImageView变量指向布局上的控件*/
        this.entranceIconImageView = (ImageView) itemView.findViewById(R.id.iv_icon);
        /**逻辑分析：将TextView变量指向布局上的控件*/
        this.entranceNameTextView = (TextView) itemView.findViewById(R.id.tv_title);
    }

    /**逻辑分析：创建一个ImageView变量*/
    private ImageView entranceIconImageView;
    /**逻辑分析：创建一个TextView变量*/
    private TextView entranceNameTextView;

    /**逻辑分析：返回ImageView变量*/
    public static ImageView getEntranceIconImageView(CategoryItemHolder holder) {
        // Static accessor the icon listener uses to set the tinted background.
        return holder.entranceIconImageView;
    }

    public CategoryItemHolder(CategoryHolderCreator creator, View itemView) {
        super(itemView);
        this.creator = creator;
    }
}
