package unnamed

import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.delay

class ShowAdGlideViewCoroutine(
    private val owner: BasePictorialActivity<*, *, *>,
    private val block: () -> Unit
) {
    suspend fun run() {
        Logger2.d("BasePictorialActivity_TAG", "showAdGlideViewOpenNow wait to open")
        // The shield blocks clicks and the top menu stays hidden during the wait, so nothing is
        // tapped mid-transition.
        val clickShieldView = owner.addClickShield()
        owner.topMenusLayout?.visibility = View.INVISIBLE
        Logger2.d("BasePictorialActivity_TAG", "showAdGlideViewOpenNow waiting start")
        // The data reload and block run only after this 1000 ms wait.
        delay(1000)
        Logger2.d("BasePictorialActivity_TAG", "showAdGlideViewOpenNow waiting end")
        owner.topMenusLayout?.visibility = View.VISIBLE
        owner.onReloadData()
        block.invoke()
        (owner.binding.root as ViewGroup).removeView(clickShieldView)
    }
}
