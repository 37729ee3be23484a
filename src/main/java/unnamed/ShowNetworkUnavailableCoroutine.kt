package unnamed

import com.hihonor.magazine.R

/**
 * Shows a toast with this activity's network-unavailable string resource.
 */
internal fun BasePictorialActivity<*, *, *>.showNetworkUnavailable() {
    ToastUtil.createToast(getString(R.string.hn_pictorial_network_unavailable), null).show()
}
