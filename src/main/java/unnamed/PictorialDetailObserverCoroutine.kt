/*
 * Shows a system-busy toast each time a Boolean flow emits true while the detail activity is at
 * least CREATED. run suspends inside repeatOnLifecycle, which starts a fresh collection whenever
 * the lifecycle reaches CREATED and cancels it when the lifecycle falls below that state. Because
 * of this, run returns only once the activity is destroyed.
 */
package unnamed

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.magazine.R
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity
import com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PictorialDetailObserverCoroutine(
    private val activity: PictorialDetailActivity,
    private val flow: Flow<Boolean>,
    private val helper: PictorialDetailViewPagerHelper
) {

    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            PictorialDetailCollectCoroutine(flow, helper).run()
        }
    }

    class PictorialDetailCollectCoroutine(
        private val flow: Flow<Boolean>,
        private val helper: PictorialDetailViewPagerHelper
    ) {

        suspend fun run() {
            flow.collect(PictorialDetailLimitTipCollector(helper))
        }

        class PictorialDetailLimitTipCollector(
            private val helper: PictorialDetailViewPagerHelper
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                // False values are ignored, so the tip appears only for true, and every true
                // emission shows a new toast.
                if (value) {
                    Logger2.d("PictorialDetailViewPagerHelper", "showLimitTips ")
                    Toast.makeText(helper.detailActivity, R.string.hn_pictorial_system_busy, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
