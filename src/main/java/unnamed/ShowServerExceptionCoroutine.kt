/*
 * Shows a toast with this activity's server-exception string resource.
 */
package unnamed

import com.hihonor.magazine.R

internal fun BasePictorialActivity<*, *, *>.showServerException() {
    ToastUtil.createToast(getString(R.string.hn_pictorial_server_exception), null).show()
}
