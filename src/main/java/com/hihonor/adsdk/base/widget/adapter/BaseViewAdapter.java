/*
 * Base adapter that creates and binds an ad's view through a ViewHolder subclass, holding the ad
 * and a registry of observers. Subclasses implement createViewHolder and then bindViewHolder for
 * the same holder. addObserver skips an observer the registry already has, and removeObserver
 * skips one it does not have. The nested ViewHolder wraps the root view, an optional close-flag
 * view and an action listener that receives forwarded actions.
 */
package com.hihonor.adsdk.base.widget.adapter;

import android.content.Context;
import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.action.ActionTriggerListener;
import com.hihonor.adsdk.base.widget.base.AdFlagCloseView;

/**
 * 广告可视组件适配器
 */
public abstract class BaseViewAdapter<VH extends BaseViewAdapter.ViewHolder> {

    /**
     * 广告数据
     */
    protected final BaseAd ad;

    /**
     * 可视组件观察者管理器
     */
    private final ObserverRegistry observers = new ObserverRegistry();

    /**
     * 广告可视组件适配器
     *
     * @param ad 广告数据
     */
    public BaseViewAdapter(BaseAd ad) {
        // The ad is fixed for the adapter's lifetime; binding a different ad needs a new adapter.
        this.ad = ad;
    }

    /**
     * 创建广告可视组件
     *
     * @param parent 上下文
     * @return 可视组件ViewHolder
     */
    public abstract VH createViewHolder(Context parent);

    /**
     * 渲染广告
     *
     * @param holder 可视组件holder
     */
    public abstract void bindViewHolder(VH holder);

    /**
     * 通知所有观察者
     */
    public void notifyObservers() {
        observers.notifyObservers();
    }

    /**
     * 注册观察者
     *
     * @param observer 观察者
     */
    public void addObserver(AdapterObserver observer) {
        // Prevents double registration, so a repeated add does not add a second entry for the same
        // observer.
        if (observers.hasObserver(observer)) {
            return;
        }
        observers.registerObserver(observer);
    }

    /**
     * 反注册观察者
     *
     * @param observer 观察者
     */
    public void removeObserver(AdapterObserver observer) {
        // Removing an observer that was never added does nothing.
        if (!observers.hasObserver(observer)) {
            return;
        }
        observers.unregisterObserver(observer);
    }

    /**
     * 广告可视组件ViewHolder
     */
    public abstract static class ViewHolder {
        /**
         * 广告可视组件
         */
        protected final View itemView;
        /**
         * 广告关闭标识组件
         */
        protected AdFlagCloseView closeFlagView;
        /**
         * Null until set; while it is null, both perform methods return without doing anything.
         */
        private ActionTriggerListener actionListener;

        /**
         * 广告可视组件ViewHolder
         *
         * @param itemView 广告可视组件
         */
        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * 获取广告可视组件
         *
         * @return 广告可视组件
         */
        public View getItemView() {
            return itemView;
        }

        /**
         * 获取广告关闭标识组件
         *
         * @return 广告关闭标识组件
         */
        public AdFlagCloseView getCloseFlagView() {
            return closeFlagView;
        }

        /**
         * Empty hooks that subclasses can override to react to attach and detach.
         */
        public void onViewAttached() {
        }

        public void onViewDetached() {
        }

        /**
         * 从广告可视组件内找子控件
         *
         * @param id 子控件id
         * @param <T> 子控件类型
         * @return 子控件
         */
        public <T extends View> T findViewById(final int id) {
            final View itemView = this.itemView;
            // Returns null instead of throwing when there is no item view.
            return (itemView == null) ? null : itemView.findViewById(id);
        }

        /**
         * 设置动作触发监听
         *
         * @param actionListener 动作触发监听器
         */
        public void setActionListener(ActionTriggerListener actionListener) {
            this.actionListener = actionListener;
        }

        /**
         * 以动作类型3通知动作触发监听器
         *
         * @param view 动作触发组件
         */
        public void performShakeAction(View view) {
            if (actionListener == null) {
                return;
            }
            // Always passes the fixed action code 3. performAction takes the code from the caller
            // instead.
            actionListener.onAction(view, 3);
        }

        /**
         * 触发特定操作
         *
         * @param view 动作触发组件
         * @param actionType 动作类型
         */
        public void performAction(View view, int actionType) {
            if (actionListener == null) {
                return;
            }
            // Forwards the caller's action code unchanged.
            actionListener.onAction(view, actionType);
        }
    }
}
