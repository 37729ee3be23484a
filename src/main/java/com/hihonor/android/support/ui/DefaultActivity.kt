/*
 * A help screen activity that sets its title and layout on creation. It ignores list updates, and
 * when asked it shows or hides its root container and logs whether that container is now visible.
 */
package com.hihonor.android.support.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.hihonor.android.support.R

class DefaultActivity : BaseActivity() {
    companion object {
        private const val TAG = "DefaultActivity_TAG"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.help)
        setContentView(R.layout.activity_default)
    }

    override fun viewUpdate(feedbackList: List<*>?, currentFragment: Class<*>?) {
    }

    /**
     * Does nothing if the layout has no default_activity view; state is expected to be a View
     * visibility constant.
     */
    override fun setChildVisibility(state: Int) {
        findViewById<ConstraintLayout>(R.id.default_activity)?.also {
            it.visibility = state
            Log.i(TAG, "DefaultActivity visibility:" + (it.visibility == View.VISIBLE))
        }
    }
}
