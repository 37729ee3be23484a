package unnamed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget
import com.hihonor.uikit.hwviewpager.widget.HwViewPager

/**
 * Joins a sub-tab strip and its pager: one fragment a tab, the pager's page selects its tab and a
 * click on a tab selects its page. The fragments take the pager adapter's tags
 * ("android:switcher:<pagerId>:<position>"), so those restored after a recreation are reused.
 */
class SubTabPagerAdapter(
    activity: FragmentActivity,
    private val viewPager: HwViewPager,
    val subTabWidget: HwSubTabWidget
) : FragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    class SubTab(val view: TextView, val fragment: Fragment)

    val tabs = mutableListOf<SubTab>()

    init {
        viewPager.adapter = this
        viewPager.g(HwViewPager.e { selectTab(it) })
    }

    override fun getCount(): Int = tabs.size

    override fun getItem(position: Int): Fragment = tabs[position].fragment

    fun refreshTabs() {
        notifyDataSetChanged()
    }

    fun addSubTab(tab: TextView, fragment: Fragment, args: Bundle, selected: Boolean) {
        if (!fragment.isStateSaved) {
            fragment.arguments = args
        }
        val position = tabs.size
        tabs.add(SubTab(tab, fragment))
        val listener = View.OnClickListener { viewPager.currentItem = position }
        subTabWidget.g = listener
        tab.setOnClickListener(listener)
        subTabWidget.e_3.addView(tab)
        refreshTabs()
        if (selected) {
            viewPager.currentItem = position
            selectTab(position)
        }
    }

    private fun selectTab(position: Int) {
        tabs.forEachIndexed { i, subTab -> subTab.view.isSelected = i == position }
        subTabWidget.f = tabs.getOrNull(position)?.view
    }
}
