/*
 * Chooses how the initial wallpaper list is collected for one parameter and sends the result to
 * the view model. A null parameter, a user who has not agreed, a parameter with neither group id,
 * and one with a non-empty picGroupId each collect the flow with a private collector that turns
 * every emitted list into a PictorialRefreshMessage; any other parameter hands the flow to
 * collectByGroupId. Three collectors post the same INIT message through refreshData, and one posts
 * an INIT_SWITCH_DISABLED message through switchDisabledData.
 */
package unnamed

import unnamed.PictorialSettings
import unnamed.PictorialRefreshMessage
import com.dorbebex.pictorial.main.data.PictorialSwipeParam
import com.dorbebex.pictorial.main.data.RefreshDirection
import unnamed.IssueParser
import unnamed.Logger2
import kotlinx.coroutines.flow.FlowCollector

/**
 * 加载初始壁纸数据,并发送加载初始数据状态
 */
internal class InitPictorialInfoCoroutine(
    private val param: PictorialSwipeParam?,
    private val flow: ResultWrapper,
    private val viewModel: PictorialViewModel
) {
    suspend fun invoke() {
        if (param == null) {
            flow.collect(InitListCollector(viewModel))
        } else {
            // Agreement is checked before the group ids, so a user who has not agreed gets the
            // switch-disabled message whatever ids the parameter holds.
            if (!PictorialSettings.isAgreed()) {
                Logger2.d("PictorialViewModel", "not agreed refreshFirstPictorial")
                flow.collect(InitSwitchDisabledCollector(viewModel))
            } else if (param.groupData?.picGroupId == null && param.groupId == null) {
                flow.collect(InitFallbackCollector(viewModel))
            } else if (param.groupData != null && param.groupData?.picGroupId != null && (param.groupData?.picGroupId?.isNotEmpty() == true)) {
                flow.collect(InitRefreshCollector(viewModel))
                viewModel.refreshByPicGroupId(param)
            } else {
                viewModel.collectByGroupId(param, flow)
            }
        }
        // Logged after every branch, including the one that hands the flow away without collecting
        // it here.
        Logger2.d("PictorialViewModel", "getInitPictorialInfoList flow.collect done")
    }

    private class InitListCollector (private val viewModel: PictorialViewModel) :
        FlowCollector<List<OperationPicturePO>> {
        override suspend fun emit(value: List<OperationPicturePO>) {
            viewModel.refreshData.j(
                PictorialRefreshMessage(
                    RefreshDirection.INIT,
                    IssueParser.toPictorialList(value),
                    refreshFrom = "pictorial_init"
                )
            )
        }
    }

    private class InitSwitchDisabledCollector (private val viewModel: PictorialViewModel) :
        FlowCollector<List<OperationPicturePO>> {
        override suspend fun emit(value: List<OperationPicturePO>) {
            viewModel.switchDisabledData.j(
                PictorialRefreshMessage(
                    RefreshDirection.INIT_SWITCH_DISABLED,
                    IssueParser.toPictorialList(value),
                    refreshFrom = "pictorial_init0"
                )
            )
        }
    }

    private class InitFallbackCollector (private val viewModel: PictorialViewModel) :
        FlowCollector<List<OperationPicturePO>> {
        override suspend fun emit(value: List<OperationPicturePO>) {
            viewModel.refreshData.j(
                PictorialRefreshMessage(
                    RefreshDirection.INIT,
                    IssueParser.toPictorialList(value),
                    refreshFrom = "pictorial_init"
                )
            )
        }
    }

    private class InitRefreshCollector (private val viewModel: PictorialViewModel) :
        FlowCollector<List<OperationPicturePO>> {
        override suspend fun emit(value: List<OperationPicturePO>) {
            viewModel.refreshData.j(
                PictorialRefreshMessage(
                    RefreshDirection.INIT,
                    IssueParser.toPictorialList(value),
                    refreshFrom = "pictorial_init"
                )
            )
        }
    }
}
