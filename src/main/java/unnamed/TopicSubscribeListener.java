/*
 * Forwards each subscribe change it receives, unchanged, to the topic manager's minors-change
 * observer.
 */
package unnamed;

import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager;

public final class TopicSubscribeListener implements DeviceTypeUtil.SubscribeListener {

    @Override
    public final void onChanged(boolean subscribe) {
        PictorialTopicManager.INSTANCE.getMinorsChangeObserver().onChanged(subscribe);
    }
}
