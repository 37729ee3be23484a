/*
 * Binds up to three articles of a topic into card rows of a RecyclerView. Each bind fills the text
 * views, loads the first image's preview file with the article placeholder, sets the click
 * handlers and colours the card from the topic's swipe configuration. When a lifecycle owner is
 * given, it also starts a coroutine on that owner's lifecycleScope that keeps the like count in
 * step with BookStateHolder's like-state flow. The holder keeps that coroutine's Job, so a rebind
 * cancels the previous one before starting a new one.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.magazine.R
import com.dorbebex.pictorial.base.common.views.RoundedImageView
import com.dorbebex.pictorial.network.logic.model.ArticleDto
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@NBSInstrumented
class TopicContentAdapter(val pictorialData: PictorialGroupData, val articles: List<ArticleDto>?, val context: Context?, val clickListener: PictorialEventListener, val scope: LifecycleOwner?) : RecyclerView.Adapter<TopicContentAdapter.ContentViewHolder>() {

    // At most three articles are shown
    val realArticles = if (articles != null){
        articles.take(3)
    }else{
        null
    }

    override fun getItemCount(): Int {
        // A null article list gives zero rows.
        return realArticles?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        return ContentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_topics_content, parent, false))
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        NBSActionInstrumentation.setRowTagForList(holder, position)
        val card = holder.cardView

        // Only the first row gets the 6 dp top margin, which ActivityUtil converts to pixels.
        if (position == 0) {
            val params = card.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = ActivityUtil.dp2px(6f)
            card.layoutParams = params
        }

        // position is always below realArticles' size, which is at most 3, so reading the full
        // list returns the same article.
        val articleDto = articles?.get(position)
        holder.titleView.text = articleDto?.title
        // The describe view shows the first image's description, or nothing when the article has
        // no images.
        val imageUrl = articleDto?.imageList?.firstOrNull()?.description ?: ""
        holder.describeView.text = imageUrl
        holder.commentNameView.text = articleDto?.mediaNameCn
        // Without a collectionNum the text is set to null, which leaves the view blank.
        holder.likeCountView.text = articleDto?.collectionNum?.let {
            TopicUtils.formatLikeCount(holder.itemView.context, it.toLong())
        }

        // Update the item asynchronously
        holder.likeJob?.cancel()
        // The earlier Job is cancelled just above, so a recycled holder never has two collectors
        // writing its count. With a null owner, the count stays at the value bound here.
        scope?.let {
            holder.likeJob = it.lifecycleScope.launch {
                loadLikeState(holder, articleDto)
            }
        }

        val url = articleDto?.imageList?.firstOrNull()?.previewFile ?: ""
        // An article without images passes an empty url.
        holder.imageView.loadImageWithOptions(url, placeholderResId = R.drawable.default_article_pic, errorResId = R.drawable.default_article_pic)

        // The listener receives the adapter, the holder and the position at bind time.
        val clickListener = TopicArticleClickListener(this, holder, position)
        holder.rootView.setOnClickListener(clickListener)
        holder.rootView.setOnLongClickListener(ConsumingLongClickListener())

        // Set card background color
        try {
            // A missing config gives white, and Color.parseColor throws IllegalArgumentException
            // for a malformed string, which falls back to light grey.
            val cardColor = pictorialData.topicInfo?.templateConfig?.swipeConfig?.cardColor ?: "#ffffff"
            card.setCardBackgroundColor(Color.parseColor(cardColor))
        } catch (e: Exception) {
            card.setCardBackgroundColor(Color.LTGRAY)
        }
    }

    /** The row's like count follows its article's favourite state while the row's owner lives. */
    private suspend fun loadLikeState(holder: ContentViewHolder, articleDto: ArticleDto?) {
        // A null article returns without collecting anything.
        val article = articleDto ?: return
        BookStateHolder.getInstance().getLikeStateFlow(article.groupId).collectLatest { isCollect ->
            val count = article.collectionNum ?: return@collectLatest
            // A null emission, or an article with no collectionNum, leaves the text as bound.
            // Otherwise the count shifts by one: 41 becomes 42 when liked and 40 when not.
            if (isCollect == null) return@collectLatest
            holder.likeCountView.text = TopicUtils.formatLikeCount(
                holder.itemView.context, count.toLong() + if (isCollect) 1 else -1
            )
        }
    }

    /**
     * Each view lookup uses !!, so a layout missing any of these ids throws a NullPointerException
     * when the holder is created.
     */
    class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById<TextView>(R.id.content_title)!!
        val describeView: TextView = itemView.findViewById<TextView>(R.id.content_describe)!!
        val commentNameView: TextView = itemView.findViewById<TextView>(R.id.comment_name)!!
        val likeCountView: TextView = itemView.findViewById<TextView>(R.id.like_count)!!
        val cardView: CardView = itemView.findViewById<CardView>(R.id.content_card)!!
        val imageView: RoundedImageView = itemView.findViewById<RoundedImageView>(R.id.content_image)!!
        val rootView: View = itemView.findViewById<View>(R.id.topic_root)!!
        var likeJob: Job? = null
    }

}
