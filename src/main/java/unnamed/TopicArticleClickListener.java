/*
 * Click listener for one article in a topic: a click sends a TOPIC_ARTICLE_ITEM_CLICK event to the
 * adapter's listener. The event carries the adapter's topic data, the holder's root view, and an
 * ArticlePosition pairing the index with the article list.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public final class TopicArticleClickListener implements View.OnClickListener {
    public final TopicContentAdapter adapter;
    public final TopicContentAdapter.ContentViewHolder holder;
    public final int position;

    public TopicArticleClickListener(TopicContentAdapter topicArticleAdapter, TopicContentAdapter.ContentViewHolder articleHolder, int i) {
        this.adapter = topicArticleAdapter;
        this.holder = articleHolder;
        this.position = i;
    }

    public static final void onClick$lambda$0(TopicContentAdapter topicArticleAdapter, TopicContentAdapter.ContentViewHolder articleHolder, int i) {
        Intrinsics.checkNotNullParameter(topicArticleAdapter, "this$0");
        Intrinsics.checkNotNullParameter(articleHolder, "$holder");
        // The index is the one captured when the listener was created, while the topic data and
        // article list are read from the adapter at click time.
        topicArticleAdapter.getClickListener().onPictorialEvent(new PictorialEvent(PictorialEventType.TOPIC_ARTICLE_ITEM_CLICK, topicArticleAdapter.getPictorialData(), articleHolder.getRootView(), null, null, null, new ArticlePosition(i, topicArticleAdapter.getArticles())));
    }

    @Override
    public final void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        onClick$lambda$0(this.adapter, this.holder, this.position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
