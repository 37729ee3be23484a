package com.dorbebex.pictorial.main.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.magazine.R
import com.dorbebex.pictorial.biz.widgets.adapter.PictorialCollectionListAdapter
import unnamed.BaseActivity
import unnamed.CollectionVideoController
import unnamed.ListenerDispatcher
import unnamed.LogUtil
import unnamed.PictorialViewModel
import unnamed.ViewClickDispatcher
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

/**
 * The collection screen: the groups of one collection (its id in the intent's "collection_id"),
 * with detail ads between them; a tap opens the detail viewer on the collection. Written from its
 * callers: the list adapter and its ad remover and mute toggler, the ad video controller, the item
 * click ([ListenerDispatcher]) and the toolbar's back click ([ViewClickDispatcher] 8).
 */
class CollectionActivity : BaseActivity() {
    companion object {
        const val TAG = "CollectionActivity"

        /** The index of the group that the screen opens on when no other is asked for. */
        const val defaultIndex = 0
    }

    var collectionId: String? = null
    var imageId: String? = null
    var policyId: String? = null

    /** Armed (false) by an item click; the first of the preload callback and its timeout opens the detail. */
    val loadingFlag = AtomicBoolean(false)

    val mainHandler = Handler(Looper.getMainLooper())

    val viewModel: PictorialViewModel by lazy { ViewModelProvider(this)[PictorialViewModel::class.java] }

    val recyclerView: RecyclerView by lazy { checkNotNull(findViewById<RecyclerView>(R.id.rv_collection_list)) }

    val adapter: PictorialCollectionListAdapter by lazy {
        PictorialCollectionListAdapter(
            CollectionAdRemover(
                1, this, CollectionActivity::class.java, "removeAdItem",
                "removeAdItem(Lcom/dorbebex/pictorial/datamanager/network/entities/PictureItemInfo\$DetailAd4ItemInfo;)V", 0
            ),
            DetailAdMuteToggler(this)
        )
    }

    val videoController: CollectionVideoController by lazy {
        CollectionVideoController(
            DataListProvider(this),
            { adapter.setNewData(it) },
            { recyclerView.layoutManager },
            { recyclerView }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection)
        collectionId = intent.getStringExtra("collection_id")
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener(ViewClickDispatcher(8, this))
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(ListenerDispatcher(0, this))
    }

    /** Loads the collection's next page into the list (isPreLoad: a retry that keeps the list on screen). */
    fun retryLoadMore(isPreLoad: Boolean) {
        LogUtil.d(TAG, "retryLoadMore isPreLoad: $isPreLoad")
        val id = collectionId ?: return
        lifecycleScope.launch {
            val groups = viewModel.collectAdItems(id, null)
            if (groups.isEmpty()) adapter.loadMoreEnd(false) else adapter.addData(groups)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacksAndMessages(null)
    }
}
