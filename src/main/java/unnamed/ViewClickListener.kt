/*
 * Routes clicks from many screens through one View.OnClickListener: the integer action picks a
 * branch, and that branch casts target to the type it expects, so each action must be paired with
 * a target of that type or the cast throws. Most branches wrap their work in the instrumentation
 * enter and exit calls. Kinds 7, 8, 9, 19, 20 and the fallback only hand the click to a static
 * handler on the target's class. The other branches cover an end-of-service dialog, adding or
 * removing a carousel picture, closing an ad, topic subscription and activity navigation.
 * SubscribeResultCallback and CancelSubscribeCallback finish the subscription flow that kind 18
 * starts: the cancel dialog runs CancelSubscribeCallback, which runs the chosen action and reports
 * its result through SubscribeResultCallback.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.hihonor.adsdk.base.widget.base.HnAdBaseWidget
import com.hihonor.adsdk.base.widget.download.HnDownloadButton
import com.hihonor.adsdk.picturetextad.widget.StarsFusionFeatureExpressWidget
import com.hihonor.adsdk.picturetextad.widget.StarsFusionFeatureNumberWidget
import com.hihonor.android.support.adapter.FileListAdapter
import com.hihonor.android.support.ui.LogUploadActivity
import com.hihonor.magazine.R
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import com.dorbebex.pictorial.biz.detail.view.PictorialChildDetailView
import com.dorbebex.pictorial.common.push.IPushService
import com.dorbebex.pictorial.common.widget.CommonBottomButtonLayout
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity
import com.dorbebex.pictorial.main.ui.activity.PictorialIssueCollectionActivity
import com.dorbebex.pictorial.main.ui.activity.PictorialSheetActivity
import com.dorbebex.pictorial.main.ui.activity.TopicHistoryIssuesActivity
import com.dorbebex.pictorial.settings.ui.AboutActivity
import com.dorbebex.pictorial.settings.ui.CarouselGuideActivity
import com.dorbebex.pictorial.settings.ui.CarouselGuideDetailActivity
import com.dorbebex.pictorial.settings.ui.CarouselSettingActivity
import com.dorbebex.pictorial.settings.ui.SubscribeChannelActivity
import com.dorbebex.pictorial.settings.ui.SubscriptionSaveCoroutine
import androidx.lifecycle.lifecycleScope
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import java.io.File
import kotlinx.coroutines.launch
import java.io.Serializable

// Shared click listener: [action] selects which handler runs against [target].
class ViewClickListener(
    val action: Int,
    val target: Any?
) : View.OnClickListener {

    /**
     * Reads target once and then dispatches on action. No branch checks the target's type before
     * casting, so a mismatched target throws ClassCastException, and a null target also fails any
     * cast to a non-null type.
     */
    override fun onClick(v: View?) {
        val target = this@ViewClickListener.target
        when (action) {
            0 -> {
                NBSActionInstrumentation.onClickEventEnter(v)
                // Kind 0 builds the end-of-service dialog from its layout. The three child views
                // are looked up one inside another, and each missing one throws with that view's
                // resource name.
                val target0 = target as AboutActivity
                Logger2.d("AboutActivity", "click stopservice")
                val resId = R.layout.pictorial_setting_end_service_dialog
                // Inflated with no parent; the view is attached only later, through the dialog's
                // setView.
                val endDialogView = LayoutInflater.from(target0).inflate(resId, null, false)

                val id = R.id.bottom_layout
                // The lookup result is cast to a nullable type, so a missing view comes back as
                // null and reaches the throw branches below instead of failing the cast.
                val bottomView = ViewBindingUtils.findViewByIdRecursive(id, endDialogView) as CommonBottomButtonLayout?
                if (bottomView != null) {
                    val id = R.id.tv_content
                    val contentView = ViewBindingUtils.findViewByIdRecursive(id, endDialogView) as HwTextView?
                    if (contentView != null) {
                        val id = R.id.tv_title
                        val titleView = ViewBindingUtils.findViewByIdRecursive(id, endDialogView) as HwTextView?
                        if (titleView != null) {
                            val root = endDialogView as LinearLayout
                            // getIdentifier returns 0 when no resource has the given name, which
                            // is the case the check below tests.
                            var themeId = target0.resources
                                .getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert", null, null)
                            // Fall back to the alternate theme name when the first lookup fails
                            if (themeId == 0) {
                                // The second theme name is kept as fragments that
                                // ResourceNameHelper joins and restores before a second lookup. If
                                // both lookups return 0, the builder gets theme 0, and
                                // AlertDialog.Builder then falls back to the context's default
                                // alert dialog theme.
                                val node = ResourceNameHelper.joinParts("trelA.gola", "iD.iu", "mE.em", "ehT/elyts:txewhdiordna")
                                themeId = target0.resources.getIdentifier(ResourceNameHelper.restore(node), null, null)
                            }

                            val dialog =
                                AlertDialog.Builder(target0, themeId).setView(root).create()
                            // The dialog is shown before the text and buttons are filled in. Those
                            // views belong to root, which the dialog already holds, so the later
                            // changes still appear in it.
                            dialog.show()
                            val agreement = target0.getString(R.string.hn_pictorial_end_of_service_tips)
                            // The agreement name is formatted into the tips template, then
                            // searched for again below to place the span.
                            val content = String.format(agreement, target0.getString(R.string.hn_pictorial_protocol_agreement))

                            val searchString = target0.getString(R.string.hn_pictorial_protocol_agreement)
                            val span = ProtocolAgreementSpan(target0)

                            val builder = SpannableStringBuilder().append(content)
                            // indexOf returns -1 when the formatted text does not contain the
                            // name, and in that case no span is set. For content "Read Terms now"
                            // and name "Terms", start is 5 and end is 10.
                            val startIndex = content.indexOf(searchString)
                            if (startIndex >= 0) {
                                val endIndex = startIndex + searchString.length
                                LogUtils2.logWithSuffix(
                                    StringBuilder("buildSpannableString -> ").append(startIndex).append(", ").append(endIndex).append(", "),
                                    searchString,
                                    "UiUtils"
                                )
                                // Text typed at either edge is not pulled into the agreement span.
                                builder.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }

                            contentView.text = builder
                            // A highlight color of 0 is fully transparent, so tapping the span
                            // leaves no colored background. LinkMovementMethod is what lets spans
                            // in the text receive taps.
                            contentView.highlightColor = 0
                            contentView.movementMethod = LinkMovementMethod.getInstance()

                            val leftButtonText = target0.resources.getString(R.string.hn_pictorial_cancel)
                            val rightButtonText = target0.resources.getString(R.string.hn_pictorial_end_of_service)
                            // Button texts are set before the click handlers. The left handler
                            // receives the dialog instance; the right one is the
                            // EndServiceConfirmAction object, which takes no arguments.
                            CommonBottomButtonLayout.updateButtons(bottomView, leftButtonText, rightButtonText)
                            bottomView.setLeftBtnClick(ClickActionDispatcher(0, dialog))
                            bottomView.setRightBtnClick(EndServiceConfirmAction)
                            NBSActionInstrumentation.onClickEventExit()
                        } else {
                            // Reached when tv_title is missing. The innermost id is in scope here,
                            // so the message names tv_title.
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    endDialogView.resources.getResourceName(id)
                                )
                            )
                        }
                    } else {
                        // Reached when tv_content is missing; the id in scope here is tv_content.
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                endDialogView.resources.getResourceName(id)
                            )
                        )
                    }
                } else {
                    // Reached when bottom_layout is missing; only the outer id is in scope here.
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            endDialogView.resources.getResourceName(id)
                        )
                    )
                }
            }

            1 -> {
                NBSActionInstrumentation.onClickEventEnter(v)
                // Kind 1 closes the guide screen through the same path the back button takes.
                val target0 = target as CarouselGuideActivity
                target0.onBackPressed()
                NBSActionInstrumentation.onClickEventExit()
            }

            2 -> {
                NBSActionInstrumentation.onClickEventEnter(v)
                // Kind 2 toggles the guide's current picture into or out of the lock-screen
                // carousel. isAgreement is read before the setting is written, so on the first
                // click the toast branch below still sees false and shows the success toast.
                val target0 = target as CarouselGuideDetailActivity
                val isAgreement = PictorialSettings.isAgreementAccepted()
                val className = target0.TAG
                if (!isAgreement) {
                    // These steps run only while the agreement is not yet accepted. The setting is
                    // stored, the toast init action runs if one is set, push is prepared and
                    // registered, the view model refreshes and enabling is reported.
                    PictorialSettings.setValue(14, true, false)
                    val context = AppContextHolder.delegate.getContext()
                    val action = ToastUtils2.initAction
                    if (action != null) {
                        action.invoke(context)
                    }

                    HonorPushServiceImpl.instance.prepare()
                    // The push registration's callback (the merged KeyboardCallback's kind 4): as the
                    // main viewer's after its agreement (MultiCallbackHandler.onSuccess), the token
                    // goes to the server with the package name on the application scope; a failure
                    // is only logged.
                    val packageName = target0.application.packageName
                    HonorPushServiceImpl.register(object : IPushService.PushCallBack<String> {
                        override fun onSuccess(pushToken: String) {
                            ApplicationScope.launch { sendPushToken(pushToken, packageName) }
                        }

                        override fun onFailure(errorString: String) {
                            Logger2.d(className, "getPushToken onFail: $errorString")
                        }
                    })
                    Logger2.d(className, "setPictorialAgreement from CarouselGuideDetailActivity")
                    target0.viewModel.refresh()
                    PictorialStats.reportEnable()
                }
                // existsInCache on the current picture decides the direction: false means this
                // click adds the picture, and true means it removes it.
                val currentIndex = target0.binding.viewPager.currentItem
                val cacheValue = target0.pictures[currentIndex].existsInCache()

                if (!cacheValue) {
                    // The stats code is "5" for an add and "6" for a remove. With autoplay on,
                    // only reportSwitchOnly is called; otherwise reportSwitch is called with false
                    // and two nulls. For example, adding with autoplay off calls reportSwitch("5",
                    // false, null, null).
                    if (target0.isAutoPlayEnabled) {
                        PictorialStats.reportSwitchOnly("5")
                    } else {
                        PictorialStats.reportSwitch("5", false, null, null)
                    }
                } else if (target0.isAutoPlayEnabled) {
                    PictorialStats.reportSwitchOnly("6")
                } else {
                    PictorialStats.reportSwitch("6", false, null, null)
                }
                // checkedStates maps a pager index to its checked state. It is updated below and
                // read back to drive the wheel adapter.
                val adapter = target0.checkedStates

                if (!cacheValue) {
                    val picture = target0.pictures[currentIndex]
                    val isPreset = target0.carouselViewModel.isPreset
                    Logger2.d(className, "addToLockScreenCarousel, " + picture)
                    if (picture != null) {
                        val presetEquals = isPreset == true
                        val resId = picture.id
                        val imgPath = picture.path
                        val url = picture.imageUrl
                        // A preset picture is added from the first source that works: the file at
                        // imageUrl, then a path that ErrorLogger.isValidPath accepts, then a
                        // download when the picture is not on disk. If the picture is on disk but
                        // both earlier tests fail, nothing is added or downloaded.
                        if (presetEquals) {
                            Logger2.d(className, "picture id: " + resId + " is preset")
                            val fileExists = File(url).exists()
                            if (fileExists) {
                                target0.addCarouselItem(target0.lifecycleScope, target0, resId, picture.imageUrl, false)
                            } else {
                                val validPath = ErrorLogger.isValidPath(imgPath)
                                if (validPath) {
                                    target0.addCarouselItem(target0.lifecycleScope, target0, resId, picture.path, false)
                                } else {
                                    val diskExists = picture.existsOnDisk()
                                    if (!diskExists) {
                                        Logger2.d(className, "picture id: " + resId + " is already recycled")
                                        Logger2.d(className, "addToLockScreenCarousel to download img")
                                        val resolvedPath = PathResolver.getImagePath(url, resId, false)
                                        target0.viewModel.downloadPicture(picture.id, picture.imageUrl, resolvedPath, picture.label, picture.tag)
                                    }
                                }
                            }
                        } else {
                            // A non-preset picture on disk is added by its path, or by its URL
                            // when the path is empty; for example, path "" and url "u" gives "u".
                            // Otherwise it is downloaded to the path that PathResolver derives
                            // from the URL and id.
                            val diskExists = picture.existsOnDisk()
                            if (diskExists) {
                                val pathOrUrl = if (imgPath.length > 0) {
                                    imgPath
                                } else {
                                    url
                                }
                                Logger2.d(className, "addToLockScreenCarousel id: " + resId + ", isPreset: " + isPreset + ", imagePath: " + pathOrUrl + ", url: " + url)
                                target0.addCarouselItem(target0.lifecycleScope, target0, resId, pathOrUrl, false)
                            } else {
                                Logger2.d(className, "addToLockScreenCarousel to download img")
                                val resolvedPath = PathResolver.getImagePath(url, resId, false)
                                target0.viewModel.downloadPicture(picture.id, picture.imageUrl, resolvedPath, picture.label, picture.tag)
                            }
                        }
                    }
                    // The index is marked checked even when the add above took the download route
                    // or did nothing, so the button switches to its cancel look at once.
                    adapter.put(currentIndex, true)
                    val container = target0.binding.actionButton
                    container.setBackgroundResource(R.drawable.shape_ad_down_load_bg_small)
                    container.text = target0.getString(R.string.hn_pictorial_guide_cancel_button)
                    // The toast depends on the state before this click. A fresh agreement gets the
                    // success text. Otherwise the added tip shows if the lock-screen setting is
                    // already on; if not, the opened tip shows and the settings are updated, in a
                    // way that depends on whether the carousel is on.
                    if (!isAgreement) {
                        val successText = target0.getString(R.string.hn_pictorial_enable_pictorial_success)
                        val toastWrapper = ToastUtil.createToast(successText, null)
                        toastWrapper.show()
                    } else {
                        val screenEnabled = PictorialSettings.isAddedToLockScreen()
                        if (screenEnabled) {
                            val tipText = target0.getString(R.string.hn_pictorial_guide_added_lock_tip)
                            val toastWrapper = ToastUtil.createToast(tipText, null)
                            toastWrapper.show()
                        } else {
                            val openedText = target0.getString(R.string.hn_pictorial_guide_opened_lock_tip)
                            val toastWrapper = ToastUtil.createToast(openedText, null)
                            toastWrapper.show()
                            val carouselOn = PictorialSettings.isCarouselEnabled()
                            if (carouselOn) {
                                PictorialSettings.setFlags(10, true, true, false)
                                PictorialSettings.setCarouselFlags(6, true, false, false)
                            } else {
                                PictorialSettings.setDefaultFlags(true, false, true, false, false, 26)
                            }
                        }
                    }
                    // The entry was just put as true, so isChecked comes out true. The wheel marks
                    // the current index and redraws every item.
                    val wheelAdapter = target0.adapter
                    val checkedState = adapter[currentIndex]
                    val isChecked = checkedState ?: true
                    wheelAdapter.selectedPosition = currentIndex
                    wheelAdapter.pictureSelected = isChecked
                    wheelAdapter.notifyDataSetChanged()
                } else {
                    // Removal asks the downloader to delete the picture from the lock screen
                    // within the activity's lifecycle scope, then drops the index from
                    // checkedStates.
                    val scope = target0.lifecycleScope
                    val pictureId = target0.pictures[currentIndex].id
                    target0.downloader.handleDeleteFromLockScreen(scope, target0, pictureId)
                    adapter.remove(currentIndex)
                    val container = target0.binding.actionButton
                    container.setBackgroundResource(R.drawable.btn_bg_blue)
                    container.text = target0.getString(R.string.hn_pictorial_add_to_lock_screen_carousel)
                    val wheelAdapter = target0.adapter
                    // After the remove, the lookup returns null, so isChecked falls back to false
                    // and the wheel shows the index as unselected.
                    val checkedState = adapter[currentIndex]
                    val isChecked = checkedState ?: false
                    wheelAdapter.selectedPosition = currentIndex
                    wheelAdapter.pictureSelected = isChecked
                    wheelAdapter.notifyDataSetChanged()
                }
                NBSActionInstrumentation.onClickEventExit()
            }

            3 -> {
                NBSActionInstrumentation.onClickEventEnter(v)
                val target0 = target as CarouselSettingActivity
                // Kind 3 opens the channel subscription screen from the carousel settings.
                ActivityLauncher2.launch(target0, Intent(target0, SubscribeChannelActivity::class.java), null)
                NBSActionInstrumentation.onClickEventExit()
            }

            4 -> {
                NBSActionInstrumentation.onClickEventEnter(v)
                // Kind 4 calls a stored function with the clicked view. The cast checks only that
                // the target is a one-argument function, and the clicked view must not be null
                // because of the !! below.
                @Suppress("UNCHECKED_CAST")
                val target0 = target as (View) -> Unit
                target0.invoke(v!!)
                NBSActionInstrumentation.onClickEventExit()
            }

            5 -> {
                NBSActionInstrumentation.onClickEventEnter(v)
                // Kind 5 closes the detail page's ad. The video player is released only when the
                // ad has video; then the header is hidden and feedback is sent.
                val target0 = target as DetailAd3PictureView
                val ad = target0.ad
                if (ad != null && ad.hasVideo()) {
                    target0.ad?.adVideo?.releasePlayer()
                }
                val listener = target0.childListener
                if (listener != null) {
                    val owner = listener.detailView
                    owner.ad3HeaderView.visibility = View.GONE
                    val vm = owner.viewModel
                    if (vm != null) {
                        val adVisibilityState = vm.adVisibilityState
                        // Only the second element of the pair changes; for example, (true, true)
                        // becomes (true, false). Nothing changes when the owner has no view model.
                        val oldVisibility = adVisibilityState.value
                        adVisibilityState.value = Pair(oldVisibility.first, false)
                    }
                    // Hiding the header also restores sub-view padding, so the detail view returns
                    // to its no-ad layout (the detail view keeps no other offset for the header).
                    owner.reportVisibility()
                    owner.restoreSubViewPadding()
                }

                val currentAd = target0.ad
                val reasonText = target0.context.getString(R.string.hn_pictorial_close_reason_uninterested)
                // Feedback carries kind 3, the ad and the uninterested reason text. It is sent
                // even when no child listener is set.
                AdManager.uploadFeedback(3, currentAd, reasonText)
                NBSActionInstrumentation.onClickEventExit()
            }

            6 -> {
                // The target is a plain action (no file names another type for it).
                val target0 = target as Runnable
                NBSActionInstrumentation.onClickEventEnter(v)
                target0.run()
                NBSActionInstrumentation.onClickEventExit()
            }

            7 -> {
                // Kinds 7, 8, 9, 19, 20 and the fallback pass the target and the view to a static
                // handler on the target's class. There are no instrumentation calls around them
                // here.
                val target0 = target as FileListAdapter
                FileListAdapter.onPhotoPickerClick(target0, v)
            }

            8 -> {
                val target0 = target as HnDownloadButton
                HnDownloadButton.onButtonClick(target0, v)
            }

            9 -> {
                val target0 = target as LogUploadActivity
                LogUploadActivity.onCloseClick(target0, v)
            }

            10 -> {
                NBSActionInstrumentation.onClickEventEnter(v)
                // Kind 10 sets the lock-picture flow to true before the picker opens, so the flow
                // already holds true while the picker is shown.
                val target0 = target as MagicImageFragment
                val className = "MagicImageFragment"
                Logger2.d(className, "addImage onclick")
                Logger2.d(className, "addImage")
                val viewModel = target0.viewModel
                Logger2.d("MagicImageViewModel", "add lock picture is click")
                viewModel.lockPictureFlow.value = true
                // The fragment's photoLauncher opens the gallery (goToAddScreenPictures is its
                // launchPhotoPicker).
                val launcher = target0.photoLauncher
                launcher.launchPhotoPicker(target0)
                NBSActionInstrumentation.onClickEventExit()
            }

            11 -> {
                NBSActionInstrumentation.onClickEventEnter(v)
                val target0 = target as PictorialActivity
                // Kind 11 dismisses the first-run guide. Its animation is cancelled first, then
                // the guide is removed from its parent; if the parent is not a ViewGroup, the
                // guide stays attached.
                val guide = target0.pictorialGuide
                Logger2.d("PictorialGuide", "dismissGuide: ")
                val animationView = guide.animationView
                animationView?.cancelAnimation()
                (guide.parent as? ViewGroup)?.removeView(guide)
                NBSActionInstrumentation.onClickEventExit()
            }

            12 -> {
                NBSActionInstrumentation.onClickEventEnter(v)
                val target0 = target as PictorialDetailHeaderView
                Logger2.d("PictorialDetailHeaderView", "initListener on view all item click")
                // The web view fills the width and sizes its height to content.
                val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                // The web view gets the new params only when it is not null. The two
                // collapsed-text views are hidden either way, and then both callbacks run,
                // view-all before hide.
                val webView = target0.webView
                webView?.layoutParams = params
                val binding = target0.binding
                (binding.fullTextGroup as ConstraintLayout).visibility = View.GONE
                (binding.textMoreExpand as HwImageView).visibility = View.GONE
                target0.onViewAllClick.invoke()
                target0.onHideClick.invoke()
                NBSActionInstrumentation.onClickEventExit()
            }

            13 -> {
                NBSActionInstrumentation.onClickEventEnter(v)
                val target0 = target as PictorialIssueCollectionActivity
                // Kind 13 opens the topic history screen by class name. It passes the topic id,
                // the topic info, index and cursor 0, and a fixed source id.
                val intent = Intent()
                intent.setClassName(target0, "com.dorbebex.pictorial.main.ui.activity.TopicHistoryIssuesActivity")
                intent.putExtra("extra_topic_id", target0.topicId as Serializable?)
                // copy with issues set to emptyList keeps the rest of the info but leaves out the
                // issue list. A null topic entity or info gives a null extra.
                val infoData = target0.topicEntity?.topicInfo?.copy(issues = emptyList())
                intent.putExtra("magazine_link_topic_info_data", infoData)
                intent.putExtra("magazine_link_data_index", 0)
                intent.putExtra("magazine_link_data_cursor", 0)
                intent.putExtra("sp_id", "118")
                ActivityLauncher2.launch(target0, intent, null)
                val issueId = target0.topicIssue?.id
                // The access report is sent after the launch call, with the current issue id or
                // null.
                PictorialTopicManager.reportAccessTopicHistory("107", "118", target0.topicId, issueId, target0.topicSubscribed)
                NBSActionInstrumentation.onClickEventExit()
            }

            14 -> {
                NBSActionInstrumentation.onClickEventEnter(v)
                val target0 = target as PictorialSheetActivity
                Logger2.d("PictorialSheetActivity_TAG", "onBottomMenuItemClick Setting")
                val intent = Intent()
                val bundle = Bundle()
                // A missing item or id is stored as the empty string, so the id key is always
                // present in the bundle.
                val pictureId = target0.pictorialItem?.id
                val pictureIdValue = pictureId ?: ""
                bundle.putString("id", pictureIdValue)
                bundle.putInt("flag", 2)
                intent.putExtras(bundle)
                // Flag 2 in the bundle tells the caller which menu item was chosen. The result is
                // set before the sheet collapses, so it is in place when the activity ends.
                target0.setResult(Activity.RESULT_OK, intent)
                target0.collapseBottomSheet()
                NBSActionInstrumentation.onClickEventExit()
            }

            15 -> {
                NBSActionInstrumentation.onClickEventEnter(v)
                val target0 = target as PrivacyChangeDialog
                // Kind 15 reports the privacy dialog button as an analytics event, with the stamp
                // parameters filled by LogUtils and dialog_btn set to "1". It then dismisses the
                // dialog if one exists.
                val linkMap = LinkedHashMap<String, String>()
                LogUtils.putEventParams(linkMap, "event_stamp", "report_event_type", "2")
                linkMap.put("dialog_btn", "1")
                Analytics.onEvent(Analytics.instance.getContext(), "883902010019", linkMap)
                target0.privacyDialog?.dismiss()
                NBSActionInstrumentation.onClickEventExit()
            }

            16 -> {
                NBSActionInstrumentation.onClickEventEnter(v)
                val target0 = target as SubscribeChannelActivity
                // Kind 16 logs the checked and unchecked counts and shows the recommendation
                // toast. Only then does it hand SubscriptionSaveCoroutine and the activity's
                // lifecycle scope to CoroutineLauncher.
                val infoLog = "confirmBtn setOnClickListener -> " + target0.checkedIds.size + " , " + target0.uncheckedIds.size
                Logger2.d("SubscribeChannelActivity_TAG", infoLog)
                val bannerText = target0.getString(R.string.hn_pictorial_interest_recommend)
                val toastWrapper = ToastUtil.createToast(bannerText, null)
                toastWrapper.show()
                CoroutineLauncher.launch(target0.lifecycleScope, null, null, SubscriptionSaveCoroutine(target0), 3)
                NBSActionInstrumentation.onClickEventExit()
            }

            17 -> {
                NBSActionInstrumentation.onClickEventEnter(v)
                val target0 = target as TopicHistoryIssuesActivity
                // overridePendingTransition is called right after finish so that it applies to
                // this exit. Enter animation 0 means none, and the leaving screen uses the
                // left-out animation.
                target0.finish()
                val enterAnim = 0
                val exitAnim = R.anim.honor_pictorial_left_out
                target0.overridePendingTransition(enterAnim, exitAnim)
                NBSActionInstrumentation.onClickEventExit()
            }

            18 -> {
                NBSActionInstrumentation.onClickEventEnter(v)
                val target0 = target as TopicsViewHolder
                // Kind 18 toggles a topic's subscription. A subscribed topic goes through the
                // cancel dialog with the unsubscribe action; an unsubscribed one is subscribed at
                // once.
                val isFollowed = target0.isSubscribed
                val subscribeAction = if (!isFollowed) {
                    PictorialTopicManager::subscribeTopic
                } else {
                    PictorialTopicManager::unsubscribeTopic
                }

                if (isFollowed) {
                    val issueList = target0.topicInfo?.issues ?: emptyList()
                    // The dialog receives the id of the issue at findNearestIssueIndex. With an
                    // empty or null issue list, getOrNull gives a null issue id.
                    val issueIndex = TopicUtils.findNearestIssueIndex(issueList)
                    val pageCode = TopicsViewHolder.pageCode
                    val sourcePageCode = TopicsViewHolder.pageSource
                    val topicId = target0.topicId
                    val targetIssueId = target0.topicInfo?.issues?.getOrNull(issueIndex)?.id
                    val topicName = target0.topicInfo?.name
                    val rootView = target0.binding.root
                    TopicUtils.showCancelSubscribeDialog(pageCode, sourcePageCode, topicId, targetIssueId, topicName, rootView, CancelSubscribeCallback(target0, subscribeAction))
                } else {
                    val topicId = target0.topicId
                    // A null topic id is sent as -1, and the result updates the holder through
                    // SubscribeResultCallback.
                    subscribeAction.invoke(topicId ?: -1, SubscribeResultCallback(target0))
                }
                NBSActionInstrumentation.onClickEventExit()
            }

            19 -> {
                val target0 = target as HnAdBaseWidget
                HnAdBaseWidget.handleClick(target0, v)
            }

            20 -> {
                val target0 = target as StarsFusionFeatureExpressWidget
                StarsFusionFeatureExpressWidget.handleClick(target0, v)
            }

            else -> {
                // Any action value not matched above, including negatives and values over 20,
                // lands here, so its target must be the number widget.
                val target0 = target as StarsFusionFeatureNumberWidget
                StarsFusionFeatureNumberWidget.handleClick(target0, v)
            }
        }
    }
}

/**
 * A topic's subscribe or unsubscribe result (ViewClickListener kind 18, SettingsClickHandler's
 * history subscribe button): on success the clicked holder or screen shows the topic's new state.
 */
class SubscribeResultCallback(private val target: Any) : Callback2<Boolean> {
    override fun onResult(result: Result<Boolean>) {
        // On success, a holder refreshes from PictorialTopicManager.userSubscription and ignores
        // the returned flag, while the activity uses the flag. Other target types are ignored, and
        // a failure for any target is only logged with its message.
        result.onSuccess { subscribed ->
            when (target) {
                is TopicsViewHolder -> target.onSubscriptionChanged(PictorialTopicManager.userSubscription)
                is TopicHistoryIssuesActivity -> {
                    // The new state is stored first, and the buttons are updated after it.
                    target.subscribed = subscribed
                    target.updateSubscribeButtons()
                }
            }
        }.onFailure {
            LogUtil.d("SubscribeResultCallback", "subscribe topic failed: ${it.message}")
        }
    }
}

/**
 * The unsubscribe confirmation's callback: runs the chosen subscribe action for the topic of the
 * clicked holder or screen, its result through [SubscribeResultCallback].
 */
class CancelSubscribeCallback(
    private val target: Any,
    private val action: (Int, Callback2<Boolean>) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Only the two handled target types yield an id; any other target leaves it null.
        val topicId = when (target) {
            is TopicsViewHolder -> target.topicId
            is TopicHistoryIssuesActivity -> target.topicId
            else -> null
        }
        // A null topic id is passed as -1, as the subscribe click does.
        action(topicId ?: -1, SubscribeResultCallback(target))
    }
}
