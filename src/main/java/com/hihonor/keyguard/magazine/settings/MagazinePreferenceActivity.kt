/*
 * Acts as a pass-through screen: on creation it launches PictorialSettingActivity and finishes at
 * once. Every lifecycle, touch and key override forwards to the platform method and also reports
 * the event to the NBS instrumentation. Begin and end calls bracket the create, start, resume and
 * restart work, while stop is reported with a single call before the platform method.
 */
package com.hihonor.keyguard.magazine.settings

import android.content.Intent
import android.os.Bundle
import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity
import android.view.KeyEvent
import android.view.MotionEvent
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.BaseActivity

@NBSInstrumented
open class MagazinePreferenceActivity : BaseActivity() {

 override fun onCreate(savedInstanceState: Bundle?) {
  NBSAppInstrumentation.activityCreateBeginIns((this))
  super.onCreate(savedInstanceState)
  // The keyguard's entry: the settings home, which sees this screen below it as the system settings' opener.
  startActivity(Intent(this, PictorialSettingActivity::class.java))
  // Finishing right after the launch means leaving the settings screen does not come back here.
  finish()
  NBSAppInstrumentation.activityCreateEndIns()
 }

 override fun onStart()  {
  NBSAppInstrumentation.activityStartBeginIns(this)
  super.onStart()
  NBSAppInstrumentation.activityStartEndIns()
 }

 override fun onResume()  {
  NBSAppInstrumentation.activityResumeBeginIns(this)
  super.onResume();
  NBSAppInstrumentation.activityResumeEndIns()
 }

 override fun onStop()  {
  NBSAppInstrumentation.activityStop(this)
  super.onStop();
 }

 /**
  * The touch is reported before normal dispatch, and the platform's result is returned unchanged.
  */
 override fun dispatchTouchEvent(event: MotionEvent): Boolean {
  NBSGestureInstrument.dispatchTouchEvent(event)
  return super.dispatchTouchEvent(event)
 }

 /**
  * Only the key code is reported, and the key is then handled as usual.
  */
 override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
  NBSActionInstrumentation.onKeyDownAction(keyCode)
  return super.onKeyDown(keyCode, event)
 }

 override fun onRestart() {
  NBSAppInstrumentation.activityRestartBeginIns(this)
  super.onRestart()
  NBSAppInstrumentation.activityRestartEndIns()
 }
}
