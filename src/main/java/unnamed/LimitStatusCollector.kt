/*
 * Collects the view model's limitStatus flow for the fragment; each emission only refreshes the
 * fragment's flowLimitHandler, and only while isFlowLimited is true, since the emitted Boolean
 * itself is never read.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class LimitStatusCollector(private val fragment: MagazineTabFragment) {
    /**
     * 收集mViewModel.limitStatus的变化：
     * 1. 当前界面不处于限频状态不处理；
     * 2. 当前界面处于限频状态：交给flowLimitHandler处理；
     */
    suspend fun collectLimitStatus() {
        fragment.viewModel.limitStatus.collect(LimitStatusReceiver(fragment))
    }

    private class LimitStatusReceiver(private val f: MagazineTabFragment) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            Logger.d(
                "MagazineTabFragment",
                "mViewModel.limitStatus collect FlowControlInterceptor" + f.isFlowLimited + "," + f.flowLimitHandler.get()
            )
            if (f.isFlowLimited) {
                // get() may yield null, and then the emission does nothing.
                f.flowLimitHandler.get()?.refreshFlow()
            }
        }
    }
}
