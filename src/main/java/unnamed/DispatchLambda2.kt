/*
 * Bundles eight unrelated one-argument callbacks into one Function1 class and picks the body by
 * the kind number fixed at construction. The captured object supplies each branch's context, such
 * as an id, activity, adapter or view model, and invoke's argument is cast to whatever type that
 * branch expects, so a mismatched kind, captured value or argument fails with ClassCastException.
 * Kinds 0 and 1 return a Boolean, kind 3 returns whatever it forwards to, and the rest run side
 * effects and return Unit.
 */
package unnamed

import android.view.View
import androidx.lifecycle.viewModelScope
import com.hihonor.magazine.R
import com.dorbebex.pictorial.biz.widgets.adapter.MagazineTabAdListAdapter
import com.dorbebex.pictorial.common.vm.CursorConstants
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity
import com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import java.lang.reflect.Field

/**
 * Any kind other than 0 through 6 falls to the else branch, which expects an ApiError argument and
 * a TopicHistoryIssuesViewModel as captured.
 */
class DispatchLambda2(@JvmField val kind: Int, @JvmField val captured: Any?) : Lambda<Any?>(1),
    Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                val isOpenAd: Boolean
                val pictorialGroupWithPicture = p0 as PictorialGroupWithPicture
                val groupId = pictorialGroupWithPicture.groupInfo.groupId
                val imageId = captured as String
                // The result is true only when the group differs from the captured id and AdUtils
                // reports it expired; a group whose id equals the captured id always yields false,
                // whatever its end time.
                isOpenAd = if (imageId != groupId) {
                    AdUtils.isGroupExpired(
                        groupId,
                        pictorialGroupWithPicture.groupInfo.endTimeStr,
                        false
                    )

                } else {
                    LogUtils.i(
                        "getPictorialInfoList firstImage in list no need remove imageId: ",
                        imageId, "DBManager"
                    )
                    false
                }
                return isOpenAd
            }

            1 -> {
                val needProtectDialog: Boolean
                val pictorialGroupInfo = p0 as pd
                // Only DECLARATION items can yield true; the result is then whether AI.j already
                // holds the key that Vo.g derives from f_3(), and any other type gives false.
                needProtectDialog = if (pictorialGroupInfo.i() == pd.a.DECLARATION) {
                    val descriptor = pictorialGroupInfo.f_3() as jg
                    AI.a_4
                    val gId = Vo.g(descriptor)
                    AI.j.containsKey(gId)
                } else {
                    false
                }
                return needProtectDialog
            }

            2 -> {
                // Reflection path: the current value of the field on the captured adapter is
                // logged first, then overwritten with false regardless of what it held.
                val field = p0 as Field
                val adapter = captured as MagazineTabAdListAdapter
                Logger.info(
                    "MagazineTabFragment",
                    "disableLoadMore,mLoadMoreEnable: ${field.get(adapter)}"
                )
                field.set(adapter, false)
                return Unit
            }

            3 -> {
                val fqName = p0 as mx
                val nt = captured as NT
                // Forwards the argument to nt.f.a, passing nt itself and nt.c alongside it, and
                // returns that call's result unchanged.
                return nt.f.a(nt, fqName, nt.c)
            }

            4 -> {
                val imageInfo = p0 as String
                Logger.d(
                    "PictorialActivity_TAG", "start delete topic or cover: $imageInfo"
                )
                val pictorialActivity = captured as PictorialActivity
                pictorialActivity.deleteTopicOrCover(imageInfo)
                return Unit
            }

            5 -> {
                val direction = p0 as Direction
                val pictorialDetailActivity = captured as PictorialDetailActivity
                // Only a RIGHT direction does anything; any other direction returns Unit with no
                // effect.
                if (direction == Direction.RIGHT) {
                    val rawId =
                        if (PictorialRefresher.isRtl(pictorialDetailActivity))
                            R.raw.anim_loading_more_left
                        else
                            R.raw.anim_loading_more_right
                    pictorialDetailActivity.binding.loadingMoreView.run {
                        show(rawId, ViewFactoryLambda(3, pictorialDetailActivity, direction))
                        visibility = View.VISIBLE
                    }

                    (pictorialDetailActivity.viewPagerHelper as PictorialDetailViewPagerHelper)
                        .setStateForDirection(Direction.RIGHT, ScrollState.LOADING)
                }
                return Unit
            }

            6 -> {
                val error = p0 as ApiError
                val code = error.errorCode
                val msg = error.errorMsg
                LogUtils.appendAndLog(
                    StringBuilder("fetchMoreArticleList onFailure: ").append(code).append(", "),
                    msg,
                    "PictorialTopicArticlesViewModel"
                )
                val cursorConstants2 = ErrorCode.UNKNOWN_EXCEPTION
                val pictorialTopicArticlesViewModel = captured as PictorialTopicArticlesViewModel
                // An error code of exactly "-1003" also launches FetchMoreTopicArticlesCoroutine;
                // onFetchMoreFailed below is launched for every error, including this one.
                if ("-1003" == code) {
                    pictorialTopicArticlesViewModel.viewModelScope.launch {
                        FetchMoreTopicArticlesCoroutine(pictorialTopicArticlesViewModel)
                    }
                }
                pictorialTopicArticlesViewModel.viewModelScope.launch {
                    pictorialTopicArticlesViewModel.onFetchMoreFailed()
                }
                Logger.error("PictorialTopicArticlesViewModel", "fetchMoreArticleList exception: $msg")
                return Unit
            }

            else -> {
                val it = p0 as ApiError
                val topicHistoryIssuesViewModel: TopicHistoryIssuesViewModel =
                    captured as TopicHistoryIssuesViewModel
                val cursorConstants: CursorConstants = CursorConstants
                // currentPage is reset to -2 before logging, so the view model's page state
                // changes even if logging later fails.
                topicHistoryIssuesViewModel.currentPage = -2
                val code = it.errorCode
                val msg = it.errorMsg
                LogUtils.appendAndLog(
                    StringBuilder("requestTopicHistoryIssues onFailure: ").append(code).append(", "),
                    msg,
                    "TopicHistoryIssuesViewModel"
                )
                return Unit
            }
        }
    }
}
