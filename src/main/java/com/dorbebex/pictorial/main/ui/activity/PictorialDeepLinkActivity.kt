/*
 * Deep-link variant of the detail screen. onIntent sets the window background from an image extra
 * and parses the URI, then either hands a group list carried in the intent to the view model or
 * asks it for a database read plus a network load by group id. Results come back through the view
 * model's groupWrapperLiveData: the adapter is built on the first non-null value, and each value's
 * groups go to the pager helper in a coroutine. When sourceActivity is "109" (set when the URI has
 * from=push), failures, closing and the scroll hooks behave differently: on empty data the screen
 * finishes instead of showing the retry page. Back press and the toolbar's navigation button both
 * go through onNavigationBackItemClick.
 */
package com.dorbebex.pictorial.main.ui.activity

import android.net.Uri
import android.view.View
import android.view.ViewStub
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.hihonor.magazine.R
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.ActivityUtil
import androidx.activity.OnBackPressedCallback
import unnamed.DebugLogger
import unnamed.GradientMaskFactory
import unnamed.NetworkUtil2
import unnamed.PictorialDetailViewModel2
import unnamed.PictorialRefresher
import unnamed.PictorialReport
import unnamed.StringUtils2

@NBSInstrumented
class PictorialDeepLinkActivity : PictorialDetailActivity(){

    companion object{
        private const val TAG = "PictorialDeepLinkActivity_TAG"
    }

    /**
     * Gates initAdapter2. It stays false until the group wrapper delivers a non-null value and
     * goes back to false when a null arrives.
     */
    var isDataLoaded = false
    var isSplash: Boolean = false
    var scaleValue: Float = 1f
    var groupId: String = ""
    /**
     * Filled only from the push intent's groupList extra. When it is not empty, onIntent takes the
     * loadPictorialDetailInfo path instead of the database and network loads.
     */
    var groupList2: ArrayList<PictorialGroupDto> = ArrayList()

    /**
     * Enabled from creation. onIntent registers it with this activity as the lifecycle owner, so
     * the dispatcher drops it when the activity is destroyed.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            DebugLogger.d(TAG, "handleOnBackPressed")
            onNavigationBackItemClick()
        }
    }

    /**
     * After the base deletion, it refreshes "pictures" and then leaves the screen the same way as
     * a back press.
     */
    override fun deletePictorialInfo(spId: String) {
        super.deletePictorialInfo(spId)
        DebugLogger.d(TAG, "deletePictorialInfo id: $spId")
        PictorialRefresher.refresh("pictures")
        onNavigationBackItemClick()
    }

    /**
     * Only logs here. onIntent sets the window background from the imagePath extra instead.
     */
    override fun initWindowBackground() {
        DebugLogger.d(TAG, "initBackground empty impl")
    }

    /**
     * Does nothing until data has loaded. The groupWrapperLiveData observer calls this again when
     * the first non-null value arrives.
     */
    override fun initAdapter2() {
        DebugLogger.d(TAG, "initData isDataLoaded: $isDataLoaded")
        if (isDataLoaded){
            DebugLogger.d(TAG, "initData start init data")
            super.initAdapter2()
        }
    }

    /**
     * Detail view setup is replaced by initView, which adds the toolbar navigation listener.
     */
    override fun initDetailView() {
        initView()
    }

    override fun initListeners() {
        super.initListeners()
        DebugLogger.d(TAG, "initListener")
        (viewModel as PictorialDetailViewModel2).groupWrapperLiveData
            .observe(this) {
                // A null group wrapper means the load failed; that routes to showEmptyState
                // instead of an empty adapter. The group may come more than once (stored and loaded):
                // the page is set up by the first, once, as its observers would else each act on a record.
                val wasLoaded = isDataLoaded
                isDataLoaded = (it != null)
                DebugLogger.d(TAG, "isDataLoaded: $isDataLoaded")
                if (isDataLoaded){
                    if (!wasLoaded) initAdapter2()
                    // The loaded groups go on the pager (the detail's own come with its intent).
                    lifecycleScope.launch {
                        (viewPagerHelper as PictorialDetailViewPagerHelper).showGroups(it!!.entity)
                    }
                } else {
                    // With sourceActivity "109" this finishes the screen; otherwise it shows the
                    // no-network retry page.
                    showEmptyState()
                }
            }

        (viewModel as PictorialDetailViewModel2).groupIdLiveData
            .observe(this) {
                // Reloads from the network only when the emitted id equals this screen's groupId.
                // Any other id is ignored.
                if (it == groupId) {
                    DebugLogger.d(TAG, "checkIssueInLocal not exist group Id: $groupId")
                    (viewModel as PictorialDetailViewModel2).loadPictorialDetail(groupId)
                }
            }
    }

    override fun hideLoadingView() {
        // For push launches the state view is kept visible, given the loading background and shown
        // as loading, instead of the base hiding.
        if (sourceActivity == "109") {
            DebugLogger.d(TAG, "initLoadingView from push")
            binding.imageStateView.apply {
                visibility = View.VISIBLE
                imageView.setBackgroundResource(R.color.hn_pictorial_view_loading_bg)
                showLoading()
            }
        } else {
            super.hideLoadingView()
        }
    }

    override fun initView() {
        super.initView()
        binding.toolbar.setNavigationOnClickListener {
            onNavigationBackItemClick()
        }
    }

    override fun finish() {
        super.finish()
        //关闭页面转场特效
        overridePendingTransition(0, 0)
    }

    /**
     * Runs the whole launch sequence: register back handling, set the background, parse the URI,
     * then start a load. Each parse failure ends in showEmptyState and returns before any load
     * starts.
     */
    override fun onIntent() {
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        DebugLogger.d(TAG, "onIntent")
        val intent = getIntent()
        // A missing imagePath extra becomes "" and a missing scaleValue becomes 1f, so an intent
        // without extras leaves the background unset and scaleValue at 1.
        val imagePath = intent?.getStringExtra("imagePath") ?: ""
        val scale = intent?.getFloatExtra("scaleValue", 1f) ?: 1f
        scaleValue = scale
        DebugLogger.d(TAG, "initWindowBackground imagePath: $imagePath scaleValue: $scale")
        if (StringUtils2.isEmptyText(imagePath)){
            DebugLogger.d(TAG, "initWindowBackground imagePath is null")
        } else {
            // The gradient drawable is sized to the full screen and uses the same scale that was
            // stored in scaleValue.
            val screenSize = ActivityUtil.getScreenSize()
            window.setBackgroundDrawable(
                GradientMaskFactory.createDrawable(this, imagePath, screenSize.width, screenSize.height, scale)
            )
        }
        val intentData: Uri? = intent?.data
        // This happens before sourceActivity is assigned below, so showEmptyState acts on whatever
        // value sourceActivity already holds.
        if (intentData == null){
            DebugLogger.d(TAG, "onIntent uri is null")
            showEmptyState()
            return
        }

        try{
            val jumpFromPush = (intentData.getQueryParameter("from") == "push")
            if (jumpFromPush){
                sourceActivity = "109"
                // cid and wi are assigned before the list is read. If the groupList extra is
                // absent, the !! throws and is caught here, leaving groupList2 empty, so the load
                // falls back to the database and network path.
                try {
                    PictorialReport.pushCid = intent.getStringExtra("cid")
                    PictorialReport.pushWi = intent.getStringExtra("wi")
                    groupList2 = intent.getParcelableArrayListExtra<PictorialGroupDto>("groupList")!!
                }catch (e:Exception){
                    DebugLogger.e(TAG, "push param get failed: ${e.message}")
                }
            } else {
                sourceActivity = "107"
            }
            // A missing groupId becomes "", and imageId is only checked for presence. For example,
            // ?groupId=abc with no imageId ends in the empty state.
            groupId = intentData.getQueryParameter("groupId") ?: ""
            val imageId = intentData.getQueryParameter("imageId")
            isSplash = intentData.getBooleanQueryParameter("isSplash", false)

            DebugLogger.d(TAG, "onIntent groupId: $groupId imageId: $imageId isSplash: $isSplash")
            if (groupId.isEmpty() || imageId == null) {
                DebugLogger.d(TAG, "onIntent params is invalid")
                showEmptyState()
                return
            }
        } catch (e: Throwable) {
            DebugLogger.logException(TAG, "onIntent params parse exception,${e.message}")
            showEmptyState()
            return
        }

        (viewPagerHelper as PictorialDetailViewPagerHelper).pendingState = { isSplash }

        // Both the database read and the network load report through groupWrapperLiveData, so the
        // first non-null result builds the adapter and later ones only refresh the pager's groups.
        if (groupList2.isNotEmpty()){
            (viewModel as PictorialDetailViewModel2).loadPictorialDetailInfo(groupList2)
        } else {
            (viewModel as PictorialDetailViewModel2).getPictorialDetailFromDB(groupId)
            (viewModel as PictorialDetailViewModel2).loadPictorialDetail(groupId)
        }

    }

    override fun onNavigationBackItemClick() {
        DebugLogger.d(TAG, "onNavigationBackItemClick")
        // Clearing finishSelf makes onPendingHook call finish for non-push launches.
        finishSelf = false
        onCloseClick()
    }

    override fun onPendingHook() {
        DebugLogger.d(TAG, "onScrollToBottom finish self: $finishSelf")
        // Push launches skip the finish here; for all others the screen finishes unless finishSelf
        // is set.
        if (sourceActivity == "109"){
            DebugLogger.d(TAG, "onScrollToBottom from push: $finishSelf")
            return
        }
        if (!finishSelf) {
            finish()
        }
    }

    override fun onStubHook() {
        DebugLogger.d(TAG, "startScrollToBottom")
        // For push launches the bottom container is left visible.
        if (sourceActivity == "109"){
            DebugLogger.d(TAG, "startScrollToBottom from push")
            return
        }
        binding.bottomContainer.visibility = View.GONE
    }

    fun showNetUnavailable() {
        DebugLogger.d(TAG, "onNetIsNotAvailable")
        (viewModel as PictorialDetailViewModel2).netUnavailable = true
        // Retry clears the netUnavailable flag before reloading the same groupId, so the view
        // model no longer sees the network as down.
        val retryCallback: () -> Unit = {
            DebugLogger.d(TAG, "click retry groupId: $groupId")
            (viewModel as PictorialDetailViewModel2).netUnavailable = false
            (viewModel as PictorialDetailViewModel2).loadPictorialDetail(groupId)
        }
        startInitWhenNetIsNotAvailable(retryCallback)
    }

    fun showEmptyState() {
        // Push launches have no retry page, so the screen closes instead.
        if (sourceActivity == "109"){
            DebugLogger.d(TAG, "data is not ready, finish to previous page")
            finish()
        } else {
            DebugLogger.d(TAG, "showEmptyView")
            showNetUnavailable()
        }
    }

    fun showRetryView(isNetUnavailable: Boolean) {
        if (sourceActivity == "109"){
            DebugLogger.d(TAG, "data is not ready, finish to previous page")
            binding.imageStateView.apply {
                hideLoading()
                // The no-network stub is shown when the caller says so or when NetworkUtil2
                // reports no connection; otherwise the general failure stub is shown, and only one
                // of the two stubs is visible.
                when (isNetUnavailable ||
                        !NetworkUtil2.isNetworkAvailable(context)){
                    true -> {
                        (binding.layoutLoadingFailure as ViewStub).visibility = View.GONE
                        (binding.layoutLoadingFailureNoNet as ViewStub).visibility = View.VISIBLE
                    }
                    false ->{
                        (binding.layoutLoadingFailureNoNet as ViewStub).visibility = View.GONE
                        (binding.layoutLoadingFailure as ViewStub).visibility = View.VISIBLE
                    }
                }
            }
            binding.imageStateView.setRetryClickListener{
                groupId.apply {
                    DebugLogger.d(TAG, "click retry groupId: $this")
                }
            }
        } else {
            DebugLogger.d(TAG, "showEmptyView")
            showNetUnavailable()
        }
    }

    override fun onCloseClick() {
        super.onCloseClick()
        // The base close runs first. For push launches that is all that happens; other launches
        // also hide the bottom container.
        if (sourceActivity == "109"){
            DebugLogger.d(TAG, "onCloseClick from push: $finishSelf")
            return
        }
        binding.bottomContainer.visibility = View.GONE
    }


    /** The state view shows its loading layout again (the retry view's "try loading again", ViewClickDispatcher 13). */
    fun showLoadingState() {
        // Makes the state view visible before showing its loading layout.
        binding.imageStateView.visibility = View.VISIBLE
        binding.imageStateView.showLoading()
    }
}
