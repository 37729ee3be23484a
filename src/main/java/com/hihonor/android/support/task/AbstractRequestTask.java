/*
 * Runs a subclass's remote fetch on the AsyncTask background thread and collects the results in a
 * caller-supplied list, which may be shared between tasks through a ReadWriteLock. When a lock is
 * given, doInBackground skips the fetch if the list is non-empty and the hash of the current
 * CoreManager country, language, channel and category codes matches the one the subclass stored
 * after its last successful request; otherwise request() runs under the write lock. onPostExecute
 * then passes the list and the task's element class to BaseActivity.viewUpdate if the activity
 * still exists and is not destroyed.
 */
package com.hihonor.android.support.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.knowledge.BaseResp;
import com.hihonor.android.support.ui.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;

/**
 * 远程访问的AsyncTask<br>
 * 远程访问的结果直接存入由这个AsyncTask持有并维护的List对象，
 * 若缓存参数未变化且内容不为空，则不用再次访问远程服务器
 * @param <T>
 */
@NBSInstrumented
public abstract class AbstractRequestTask<T> extends AsyncTask<Object, Void, List<T>> {
    /**
     * Held weakly so a running task does not keep a closed activity alive; onPostExecute checks it
     * before updating the UI.
     */
    private WeakReference<Activity> activityWeakReference;
    
    private List<T> content;
    
    private ReadWriteLock lock;
    
    private BaseResp<T> resp;
    /**
     * 构造方法
     * @param activity Activity
     * @param content  存储内容的窗口List对象
     */
    public AbstractRequestTask(Activity activity, ReadWriteLock lock, List<T> content) {
        this.content = content;
        this.lock = lock;
        this.activityWeakReference = new WeakReference<>(activity);
    }
    
    /**
     * Leaves content, lock and the activity reference unset.
     */
    public AbstractRequestTask() {
        
    }

    public void setContent(List<T> content) {
        this.content = content;
    }

    @Override
    public List<T> doInBackground(Object... params) {
        if (null != lock) {
            lock.readLock().lock();
            // The read lock is dropped before the write lock is requested, since a read lock
            // cannot be upgraded in place.
            if (content.isEmpty()
                || !isSameCacheParamHash(CoreManager.countriesCode,
                CoreManager.languageCode,
                CoreManager.channel,
                CoreManager.productCategoryCode)) {
                lock.readLock().unlock();
                lock.writeLock().lock();
                request();
                lock.writeLock().unlock();
            } else {
                lock.readLock().unlock();
            }
        } else {
            // Without a lock there is no cache check, so every execution fetches.
            request();
        }
        return content;
    }

    @Override
    public void onPostExecute(List<T> result) {
        Class objClazz = null;
        try {
            // Reads the first type argument of the direct generic superclass, e.g. CategoryBean
            // for FindCategoryTask. When that superclass is not parameterized, as for
            // FindDeviceKnowTask, the cast throws and objClazz stays null.
            objClazz = (Class) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        } catch (Exception e) {

        }
        // 调用viewUpdate，将AsyncTask获取到的内容显示到UI上
        if (null != activityWeakReference.get() && !activityWeakReference.get().isDestroyed()
                && activityWeakReference.get() instanceof BaseActivity) {
            ((BaseActivity)activityWeakReference.get()).viewUpdate(result, objClazz);
        }
    }

    public void addItemsIntoContent(List<T> newItems){
        if(null != content && null != newItems){
            content.addAll(newItems);
        }
    }

    public void clearContent(){
        if(null != content && !content.isEmpty()){
            content.clear();
        }
    }

    public void setResp(BaseResp<T> resp) {
        this.resp = resp;
    }
    
    
    public int getTotalPage(){
        // Returns -1 when no response has been stored.
        return null != resp ? resp.getTotalPage() : -1;
    }

    public abstract void request();

    public abstract void updateHash(Integer hashCode);

    /**
     * 检查缓存参数的Hash是否相同，是为了避免每次调用都访问远程服务
     * @return 若为true且内容不为空，则doInBackground将持有的List对象直接返回给Activity onPostExecute生命周期，
     *    若为false，则doInBackground重新进行远程访问
     */
    public abstract Boolean isSameHash(Integer hashCode);

    public boolean isSameCacheParamHash(String countriesCode, String languageCode, String channelCode, String productCategoryCode) {
        // Hashes the concatenated codes, so a change in any of them gives a different key in most
        // cases; a null code concatenates as "null".
        return isSameHash((countriesCode+languageCode+channelCode+productCategoryCode).hashCode());
    }

    public void updateCacheParamHash(String countriesCode, String languageCode, String channelCode, String productCategoryCode) {
        updateHash((countriesCode+languageCode+channelCode+productCategoryCode).hashCode());
    }
}
