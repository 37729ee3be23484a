/*
 * Opens ProblemListActivity for one category when its grid item is tapped. The bean's category
 * code and name go in as extras, and the owning fragment starts the screen between the
 * instrumentation enter and exit calls.
 */
package com.hihonor.android.support.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.hihonor.android.support.bean.CategoryBean;
import com.hihonor.android.support.ui.ProblemListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CategoryItemClickListener implements View.OnClickListener {
    final CategoryItemHolder holder;
    /**
     * Captured at bind time, so a click reports the item most recently bound to that view.
     */
    final CategoryBean bean;

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        Intent intent = new Intent(this.holder.creator.fragment.getActivity(), ProblemListActivity.class);
        intent.putExtra("productCategoryCode", this.bean.getProductCategoryCode());
        intent.putExtra("productCategoryName", this.bean.getProductCategoryName());
        this.holder.creator.fragment.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }

    public CategoryItemClickListener(CategoryItemHolder holder, CategoryBean bean) {
        this.holder = holder;
        this.bean = bean;
    }
}
