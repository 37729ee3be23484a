/*
 * Supplies the category item layout to the page menu and wraps each inflated item view in a
 * CategoryItemHolder. It passes itself along, so holders and their listeners can reach the
 * fragment, and through it the activity, via the fragment field.
 */
package com.hihonor.android.support.ui.fragment;

import android.view.View;

import com.hihonor.android.support.R;
import com.hihonor.android.support.pagemenu.holder.AbstractHolder;
import com.hihonor.android.support.pagemenu.holder.PageMenuViewHolderCreator;

class CategoryHolderCreator implements PageMenuViewHolderCreator {
    final CategoryFragment fragment;

    @Override
    public int getLayoutId() {
        /**逻辑分析：直接返回布局的ID，后面用来查看布局，寻找控件*/
        return R.layout.activity_category_item;
    }

    @Override
    public AbstractHolder createHolder(View itemView) {
        return new CategoryItemHolder(this,itemView);
    }

    public CategoryHolderCreator(CategoryFragment fragment) {
        this.fragment = fragment;
    }
}
