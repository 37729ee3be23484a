/*
 * Builds a promoted game's picture-text view from a BaseHnInfo and checks both ways it opens the
 * game: a click on the rendered template, and a click on a host's start button registered through
 * PictureTextGWRootView. With the game centre installed in the shadow package manager, both clicks
 * start it with the game's deeplink. The host's own listener still gets the click, and the start
 * type is stored on the button as a tag.
 */
package com.hihonor.gamecenter.attributionsdk.picturetextgw.base

import android.app.Activity
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo
import com.hihonor.magazine.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PictureTextExpressGWImpl

@RunWith(RobolectricTestRunner::class)
class GamePromotionTest {
    @Test
    fun aPromotedGameShowsItsTemplateAndItsClicksOpenItsPageInTheGameCentre() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Installing the game centre makes it the target of the gamecenter link instead of the
        // market.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.hihonor.gamecenter" })
        val info = BaseHnInfo().apply {
            appName = "Star Rally"
            brief = "Race the comets"
            gmDplink = "gamecenter://detail?id=42"
            mktDplink = "market://details?id=com.example.rally"
            templateType = "00"
        }
        // The activity set here is the one whose started activities are read after each click.
        val gw = PictureTextExpressGWImpl(null, info).apply { this.activity = activity }

        val view = gw.expressGWView as ViewGroup
        val template = view.getChildAt(0)
        assertEquals("Star Rally", template.findViewById<TextView>(R.id.gw_app_name)!!.text.toString())
        template.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("com.hihonor.gamecenter", opened.`package`)
        // Only the prefix is checked: the link must keep its id and gain a thirdsourceid key,
        // whatever value follows.
        assertTrue(opened.dataString!!.startsWith("gamecenter://detail?id=42&thirdsourceid="))

        val root = PictureTextGWRootView(activity)
        root.setGW(gw)
        val start = Button(activity)
        val hostClicks = mutableListOf<View>()
        // The 2 is the start type, which the root stores on the button under the start-type tag
        // checked below.
        root.registerStartButtonClickListener(start, { hostClicks += it }, 2)
        start.performClick()
        assertEquals(listOf<View>(start), hostClicks)
        assertEquals(2, start.getTag(R.id.attributionsdk_common_start_type_tag))
        assertEquals("com.hihonor.gamecenter", shadowOf(activity).nextStartedActivity.`package`)
    }
}
