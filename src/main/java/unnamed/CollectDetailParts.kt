package unnamed

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.withCreated
import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo
import com.dorbebex.pictorial.settings.ui.CollectDetailActivity
import com.hihonor.magazine.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * A favourite's detail: whether the picture is in the favourites as shown ([collectState]) and as
 * stored; [synced] while the two agree. The star toggles the shown state; leaving the screen
 * stores it ([syncCollectState]) through the manager's collect and cancel-collect tasks.
 */
class CollectDetailViewModel : ViewModel() {
    /**
     * The favourite's row, once loaded (null until then, or when it is in no row); a screen made anew after
     * the row was taken out keeps the one it had, to store again when the star puts the favourite back.
     */
    val stored = MutableStateFlow<PictorialStateInfo?>(null)
    private var storedCollected = true

    /** Opened from the favourites, so collected until the row says otherwise. */
    @JvmField
    val collectState = MutableLiveData(true)

    @JvmField
    var synced = true

    /** Reads the favourite's row by its id, or by its picture's address when no id came with the screen. */
    suspend fun loadCollectState(srcId: String?, imageUrl: String?) {
        val row = withContext(Dispatchers.IO) {
            val dao = PictorialDbManager.database.pictorialStateDao()
            if (srcId != null) dao.getStateInfo(srcId) else imageUrl?.let { url -> dao.queryAll().firstOrNull { it.imageUrl == url } }
        }
        storedCollected = row != null
        collectState.value = storedCollected
        synced = true
        if (row != null) stored.value = row
    }

    fun toggleCollect() {
        val now = collectState.value != true
        collectState.value = now
        synced = now == storedCollected
    }

    /** Stores the shown state when it differs; [callback] gets whether the favourites changed. */
    fun syncCollectState(srcId: String, callback: (Boolean) -> Unit) {
        val now = collectState.value == true
        if (now == storedCollected) {
            synced = true
            callback(false)
            return
        }
        val result = if (now) PictorialManager.Api.collect(stored.value) else PictorialManager.Api.cancelCollect(srcId)
        viewModelScope.launch {
            val changed = result.first()
            if (changed) {
                storedCollected = now
                synced = true
            }
            LogUtil.info("CollectDetailViewModel", "syncCollectState $srcId collected: $now, changed: $changed")
            callback(changed)
        }
    }
}

/** Once the screen has read its intent, loads the favourite's stored state into the view model. */
class DetailLoadJob(private val activity: CollectDetailActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.withCreated { }
        activity.getViewModel().loadCollectState(activity.srcId, activity.intent.getStringExtra("imageUrl"))
    }
}

/** Hands the loaded row to the screen: its id, when the screen was opened with the picture's address only. */
class DetailObserveJob(private val activity: CollectDetailActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            activity.getViewModel().stored.filterNotNull().collect { row ->
                if (activity.srcId == null) {
                    activity.srcId = row.id
                }
            }
        }
    }
}

/** The collect state shown: the star filled or empty, and its words. */
class CollectStateHandler(private val activity: CollectDetailActivity) : (Boolean?) -> Unit {
    override fun invoke(collected: Boolean?) {
        val binding = activity.binding ?: return
        val on = collected == true
        binding.imgCollect.setImageDrawable(
            ContextCompat.getDrawable(activity, if (on) R.drawable.icsvg_collect_star_filled else R.drawable.icsvg_collect_star)
        )
        binding.tvCollect.setText(if (on) R.string.hn_pictorial_collect_detail_collected else R.string.hn_pictorial_collect_detail_removed)
    }
}

/** The star: takes the picture out of the favourites, or back in; stored when the screen is left. */
class CollectClickListener(
    private val fromServer: Boolean,
    private val activity: CollectDetailActivity,
    private val imageUrl: String?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        LogUtil.info("CollectDetailActivity", "collect click, fromServer: $fromServer, $imageUrl")
        activity.getViewModel().toggleCollect()
    }
}

/** The head bar takes its taps, so that they do not reach the picture behind it. */
class HeadLayoutClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) = Unit
}

/** The bottom bar takes its taps, so that they do not reach the picture behind it. */
class BottomLayoutClickListener : View.OnClickListener {
    override fun onClick(v: View?) = Unit
}

/** Kind 12: a tap on the detail's picture shows or hides the head and bottom bars. */
class ActivityClickDispatcher(private val kind: Int, private val activity: CollectDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val binding = activity.binding ?: return
        val shown = binding.headLayout.visibility == View.VISIBLE
        val visibility = if (shown) View.GONE else View.VISIBLE
        binding.headLayout.visibility = visibility
        binding.bottomLayout.visibility = visibility
    }
}

/** Kind 11: the detail's toolbar arrow goes back, storing the collect state first. */
class NavigationClickDispatcher(private val kind: Int, private val activity: CollectDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.onBackPressed()
}
