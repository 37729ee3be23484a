package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto

/**
 * The topic card's picture load (TopicsViewHolder.bind): the card stops showing its loading state
 * when the picture is loaded or fails, and a loaded picture brings up the top menu.
 */
class SubscribedColorActionLoader(
    private val holder: TopicsViewHolder,
    private val setPictorialLoading: (Boolean) -> Unit
) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        setPictorialLoading(false)
        return false
    }

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        setPictorialLoading(false)
        TopicsViewHolder.showTopMenuOnImageLoaded(holder)
        return false
    }
}

/**
 * Checks the shown issue as exposed (new or not) once the card is attached, for a card bound
 * before it was on screen; it then stops listening.
 */
class TopicIssueAttachListener(private val view: View, private val issue: TopicIssueDto) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        view.removeOnAttachStateChangeListener(this)
        val isNew = PictorialTopicManager.checkIsTopicNewIssue(issue.id, issue.issueDate)
        LogUtil.d(
            "TopicsPictorialViewHolder",
            "topic pictorial exposed: id: ${issue.id}, date: ${issue.issueDate}, isNew: $isNew"
        )
    }

    override fun onViewDetachedFromWindow(v: View) = Unit
}

/**
 * The user's subscriptions changed: the card shows its topic's subscribe state again, on the card's
 * own thread (the changes come from the topic requests' threads).
 */
class SubscriptionChangeListener(private val holder: TopicsViewHolder) :
    PictorialTopicManager.OnUserSubscriptionChangeListener {
    override fun onSubscriptionChanged(list: List<Int>) {
        val ids = list.toList()
        holder.binding.root.post { holder.onSubscriptionChanged(ids) }
    }
}
