/*
 * Routes an incoming deep-link intent to the matching screen and then finishes itself, so it only
 * passes the launch on. onCreate upper-cases the URI path and branches. /HOME opens the main
 * screen or a detail view built from a group id or a decoded push payload. /WEB opens an http or
 * https URL in WebActivity. /WELCOME opens the carousel guide. Anything else, including a missing
 * path or any thrown error, falls back to openPictorialActivity. The from, cid and wi query
 * parameters are carried along as extras, with from mapped to an sp_id value.
 */
package com.dorbebex.pictorial.main.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import com.dorbebex.pictorial.common.activity.WebActivity
import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.push.PushGroupInfoSimple
import java.util.Locale
import unnamed.ActivityLauncher2
import unnamed.Analytics
import unnamed.BaseActivity
import unnamed.BrowserTracker
import unnamed.DeviceUtil
import unnamed.Logger
import unnamed.PictorialSettings
import unnamed.PushDataDecoder
import unnamed.UrlChecker
import unnamed.CommonUtilsKt
import unnamed.loadPicGroupList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class PictorialThirdApiActivity: BaseActivity() {
    private val mTAG = "PictorialThirdApiActivity_TAG"

    companion object {
        @JvmStatic
        fun trackPushClick(cid: String?, wi: String?) {
            val params = mutableMapOf<String, String>()
            params["h5_page_pv"] = "0"
            cid?.let {
                params["push_cid"] = it
            }
            wi?.let {
                params["push_wi"] = it
            }
            Analytics.reportEvent(Analytics.session.current(), "883902010079", params)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.d(mTAG, "enter PictorialThirdApiActivity")

        val uri = intent?.data
        // Both a missing URI and an empty path open the main screen, and the null from there
        // becomes sp_id "110".
        if (uri == null || uri.path.isNullOrEmpty()) {
            Logger.d(mTAG, "onIntent uri is null")
            openPictorialActivity(null, null, null)
            return
        }

        // These are read before the try so the catch fallback at the end can still pass them on.
        var from = uri.getQueryParameter("from")
        var cid = uri.getQueryParameter("cid")
        var wi = uri.getQueryParameter("wi")

        try {
            // Upper-casing makes path matching ignore case, so /home takes the /HOME branch. The
            // !! is guarded by the empty check above, which returned.
            val path = uri.path!!.uppercase(Locale.getDefault())
            Logger.d(mTAG, "uri $uri uri.path ${uri.path}  /WEB $path")
            if (path == "/HOME") {
                // Missing ids become empty strings, which the later isNotEmpty checks treat as
                // absent.
                val groupId = uri.getQueryParameter("groupId")?: ""
                val imageId = uri.getQueryParameter("imageId")?: ""
                val groupData = uri.getQueryParameter("groupData")

                Logger.d(mTAG, "onIntent groupId: $groupId imageId: $imageId from: $from " + groupData?.length)

                // This is the consent gate for push launches. If the agreement is not accepted in
                // single-switch mode, the user goes to the carousel guide with sp_id "109" and
                // nothing else runs. The other three combinations only log and continue with
                // normal handling.
                if (from == "push") {
                    if (!PictorialSettings.isAgreed()) {
                        if (PictorialSettings.isSingleSwitch()) {
                            Logger.d(mTAG, "single switch not agreed")
                            val intent = Intent()
                            intent.setClassName(this, "com.dorbebex.pictorial.settings.ui.CarouselGuideActivity")
                            intent.putExtra("sp_id", "109")
                            intent.putExtra("cid", cid)
                            intent.putExtra("wi", wi)
                            ActivityLauncher2.start(this, intent, null)
                            finish()
                            return
                        } else {
                            Logger.d(mTAG, "double switch not agreed, open pictorial dialog")
                        }
                    } else {
                        if (PictorialSettings.isSingleSwitch()) {
                            Logger.d(mTAG, "single switch, cannot guide switch")
                        } else {
                            Logger.d(mTAG, "double switch, can guide switch")
                        }
                    }
                }

                // A null or empty decode result is only logged, and handling continues with no
                // push object.
                val pushObjStr = PushDataDecoder.decode(groupData)
                if (pushObjStr.isNullOrEmpty()) {
                    Logger.d(mTAG, "onIntent params jsonData is invalid")
                }

                Logger.d(mTAG, "pushObjStr:${pushObjStr?.length}, $pushObjStr")
                val simpleImagePUshObject = if (!pushObjStr.isNullOrEmpty()) {
                    GsonUtil.fromJson<List<PushGroupInfoSimple>>(pushObjStr)
                } else {
                    null
                }

                if (simpleImagePUshObject.isNullOrEmpty()) {
                    Logger.d(mTAG, "onIntent params simpleImagePUshObject is invalid")
                }

                // Only the first element of the parsed list is used; an empty or null list leaves
                // the push object null.
                val pushGroupSimpleImagePUshObject = if (!simpleImagePUshObject.isNullOrEmpty()) {
                    simpleImagePUshObject[0]
                } else {
                    null
                }

                // Nothing tracked yet: open the main screen directly with the requested group
                if (BrowserTracker.entries.size <= 0) {
                    val intent = Intent()
                    intent.setClassName(this, "com.dorbebex.pictorial.main.ui.activity.PictorialActivity")
                    // "push" maps to sp_id "109"; any other from, null included, is forwarded as
                    // it is.
                    if (from == "push") {
                        intent.putExtra("sp_id", "109")
                    } else {
                        intent.putExtra("sp_id", from)
                    }
                    pushGroupSimpleImagePUshObject?.let { pushGroupSimpleImagePUshObject ->
                        if (pushGroupSimpleImagePUshObject.deviceType == when {
                                DeviceUtil.isFoldable() -> { // 当前是折叠Fold
                                    1
                                }
                                DeviceUtil.isTablet() -> { // 当前是平板
                                    2
                                }
                                else -> 0
                            }) {
                            if (groupId.isNotEmpty()) {
                                intent.putExtra("groupId", groupId)
                            }

                            intent.putExtra("groupData", pushGroupSimpleImagePUshObject)

                            if (imageId.isNotEmpty()) {
                                // The image id travels under the key imageId2.
                                intent.putExtra("imageId2", imageId)
                            }
                        } else {
                            Logger.d(mTAG, "onIntent params deviceType is invalid")
                        }
                    } ?: run {
                        if (groupId.isNotEmpty()) {
                            intent.putExtra("groupId", groupId)
                        }

                        if (imageId.isNotEmpty()) {
                            intent.putExtra("imageId2", imageId)
                        }
                    }

                    cid?.let { intent.putExtra("cid", cid) }
                    wi?.let { intent.putExtra("wi", wi) }

                    ActivityLauncher2.start(this, intent, null)

                    finish()
                    return
                } else if ((pushGroupSimpleImagePUshObject != null
                            && pushGroupSimpleImagePUshObject.picGroupId != null
                            && pushGroupSimpleImagePUshObject.picGroupId!!.isNotEmpty()
                                    && pushGroupSimpleImagePUshObject.deviceType == when {
                                DeviceUtil.isFoldable() -> { // 当前是折叠Fold
                                    1
                                }
                                DeviceUtil.isTablet() -> { // 当前是平板
                                    2
                                }
                                else -> 0
                            })
                    || groupId.isNotEmpty()) {
                    // Reached when the push object has a non-empty picGroupId for this device
                    // type, or when a groupId query parameter was given. If both are present,
                    // groupId wins because it is checked first below.
                    Logger.d(mTAG, "in Pictorial onIntent params is ok")

                    var mUri = ""
                    var blockContent: ArrayList<Parcelable> = ArrayList()

                    if (groupId.isNotEmpty()) {
                        // runBlocking waits on the calling thread until the group list has loaded
                        // on the IO dispatcher. The cast lets the result go into the intent as a
                        // Parcelable list.
                        val groupListParentImpl = runBlocking(Dispatchers.IO) {
                            loadPicGroupList(groupId)
                        } as List<Parcelable>

                        blockContent = ArrayList(groupListParentImpl)

                        // An empty group list ends the activity without opening any screen.
                        if (blockContent.isEmpty()) {
                            Logger.e(mTAG, "group list empty")
                            finish()
                            return
                        }

                        // The built URI is what the ACTION_VIEW intent below resolves against,
                        // since that intent names no class.
                        mUri= CommonUtilsKt.buildDetailSchemaFrom(groupId, imageId, from)
                    } else if (pushGroupSimpleImagePUshObject != null) {
                        val picGroupId = pushGroupSimpleImagePUshObject.picGroupId
                        if (picGroupId != null && picGroupId.isNotEmpty()) {
                            // This shadows the query imageId with the payload's first image id, or
                            // an empty string when imageList is null. An empty imageList throws
                            // here, and the outer catch then opens the main screen.
                            val imageId = pushGroupSimpleImagePUshObject.imageList?.get(0)?.imageId ?: ""
                            mUri= CommonUtilsKt.buildDetailSchemaFrom(picGroupId, imageId, from)

                            val groupListParentImpl = runBlocking(Dispatchers.IO) {
                                loadPicGroupList(picGroupId)
                            } as List<Parcelable>

                            blockContent = ArrayList(groupListParentImpl)

                            if (blockContent.isEmpty()) {
                                Logger.e(mTAG, "group list empty")
                                finish()
                                return
                            }
                        } else {
                            Logger.e(mTAG, "in Pictorial impossible")
                        }
                    } else {
                        Logger.e(mTAG, "in Pictorial impossible")
                    }

                    // A launch failure is only logged; the activity finishes either way.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(mUri)
                        intent.putExtra("cid", cid)
                        intent.putExtra("wi", wi)
                        intent.putParcelableArrayListExtra("groupList", blockContent)
                        ActivityLauncher2.start(this, intent, null)
                    } catch (e: Exception) {
                        Logger.error(mTAG, "in Pictorial onIntent params parse exception," + e.message)
                    }

                    finish()
                    return
                } else {
                    // With neither a usable push object nor a groupId, the activity just finishes
                    // and opens no screen.
                    Logger.d(mTAG, "in Pictorial onIntent params is invalid")
                    finish()
                    return
                }
            } else if (path == "/WEB") {
                val webUrl = uri.getQueryParameter("url")

                Logger.d(mTAG, "onIntent to web from: $from uri: $webUrl")
                if (!webUrl.isNullOrEmpty()) {
                    try {
                        val targetUri= Uri.parse(webUrl)
                        // Only http and https URLs that UrlChecker does not block open in
                        // WebActivity. Any other scheme, a blocked URL or a parse error falls
                        // through to openPictorialActivity below.
                        if (!UrlChecker.isBlocked(webUrl) && (targetUri.scheme == "http" || targetUri.scheme == "https")) {
                            val webIntent = Intent(this, WebActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("url", webUrl)
                            // WebActivity always receives from "110", whatever the incoming from
                            // was.
                            bundle.putString("from", "110")
                            webIntent.putExtras(bundle)
                            ActivityLauncher2.start(this, webIntent, null)
                            trackPushClick(cid, wi)
                            finish()
                            return
                        }
                    } catch (e: Exception) {
                        Logger.error(mTAG, "onIntent web params parse exception," + e.message)
                    }
                }

                openPictorialActivity(from, cid, wi)
                return
            } else if (path == "/WELCOME") {
                Logger.d(mTAG, "onIntent to welcome from: $from ")

                val intent = Intent()
                intent.setClassName(this, "com.dorbebex.pictorial.settings.ui.CarouselGuideActivity")
                // This uses the same mapping as /HOME: "push" becomes "109", and any other value
                // is passed through.
                if (from == "push") {
                    intent.putExtra("sp_id", "109")
                } else {
                    intent.putExtra("sp_id", from)
                }

                cid?.let {
                    intent.putExtra("cid", it)
                }

                wi?.let {
                    intent.putExtra("wi", it)
                }

                ActivityLauncher2.start(this, intent, null)
                finish()
                return
            } else {
                Logger.d(mTAG, "onIntent to unknown from: $from $path")
                openPictorialActivity(from, cid, wi)
            }
        } catch (e: Throwable) {
            // Any Throwable raised while routing, such as a failed cast, a payload parse error or
            // an index error, ends up here and opens the main screen with the original parameters.
            Logger.error(mTAG, "onIntent params parse exception," + e.message)
            openPictorialActivity(from, cid, wi)
        }
    }

    /**
     * Opens the main pictorial screen and finishes this activity. CLEAR_TOP with SINGLE_TOP brings
     * an existing PictorialActivity in the task to the front with the new intent instead of
     * stacking another copy. sp_id is "110" for a null from, "109" for "push", and the raw from
     * otherwise; for example, from "abc" gives sp_id "abc".
     */
    fun openPictorialActivity(from: String?, cid: String?, wi: String?) {
        val intent = Intent()
        intent.setClassName(this, "com.dorbebex.pictorial.main.ui.activity.PictorialActivity")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        if (from == null) {
            intent.putExtra("sp_id", "110")
        } else if (from == "push") {
            intent.putExtra("sp_id", "109")
        } else {
            intent.putExtra("sp_id", from)
        }

        cid?.let {
            intent.putExtra("cid", it)
        }

        wi?.let {
            intent.putExtra("wi", it)
        }

        ActivityLauncher2.start(this, intent, null)
        finish()
        return
    }
}
