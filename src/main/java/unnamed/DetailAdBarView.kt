package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.dorbebex.pictorial.biz.detail.view.PictorialChildDetailView
import com.dorbebex.pictorial.biz.widgets.DetailAd10BarView
import com.dorbebex.pictorial.biz.widgets.DetailAd10GameBarView
import com.hihonor.magazine.R

/**
 * The detail list's ad bar header: it holds the text ad bar (ad 10) and the game ad bar, of which
 * the detail's child view shows one at a time.
 */
class DetailAdBarView(context: Context) : FrameLayout(context) {

    class Binding(val adBarView: DetailAd10BarView, val gameAdBarView: DetailAd10GameBarView)

    val binding: Binding

    init {
        LayoutInflater.from(context).inflate(R.layout.detail_ad_bar_holder, this)
        binding = Binding(
            findViewById<DetailAd10BarView>(R.id.ad_bar_view)!!,
            findViewById<DetailAd10GameBarView>(R.id.game_ad_bar_view)!!
        )
        visibility = GONE
    }
}

/**
 * Once the detail list's ad bar ([barView]) is laid out visible, the detail view that holds it
 * counts the bar as shown (isAd10Shown), so the visibility report may start its exposure. It
 * listens until then.
 */
class AdBarGlobalLayoutListener(private val barView: View) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (barView.visibility != View.VISIBLE || barView.height <= 0) return
        barView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        var parent = barView.parent
        while (parent != null && parent !is PictorialChildDetailView) {
            parent = parent.parent
        }
        (parent as? PictorialChildDetailView)?.isAd10Shown = true
    }
}
