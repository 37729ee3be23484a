/*
 * Acts as a pass-through for the ad notification: it prepares the floating window, shows it in
 * itself, then finishes at once.
 */
package com.dorbebex.pictorial.biz.widgets

import android.os.Bundle
import unnamed.BaseActivity
import unnamed.Logger2

class AdNotificationActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger2.debug("AdNotificationActivity", "AdNotificationActivity onResume")
        FloatingWindow.prepare()
        FloatingWindow.showIn(this)
        finish()
    }
}
