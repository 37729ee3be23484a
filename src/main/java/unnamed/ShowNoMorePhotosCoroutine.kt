/*
 * Shows a toast with this activity's no-more-photos string resource.
 */
package unnamed

import com.hihonor.magazine.R

internal fun BasePictorialActivity<*, *, *>.showNoMorePhotos() {
    ToastUtil.createToast(getString(R.string.hn_pictorial_no_more_photos), null).show()
}
