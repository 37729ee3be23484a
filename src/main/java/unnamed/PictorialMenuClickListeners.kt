package unnamed

import android.app.Dialog
import android.view.View
import android.widget.PopupWindow

// The items of a viewer's more menu (a popup under the toolbar) and of its long-press dialog:
// each closes its menu and hands the item to the activity.

/** "Set as lock screen" in the more menu. */
class SetLockMenuClickListener(
    private val window: PopupWindow,
    private val activity: BasePictorialActivity<*, *, *>,
    private val isPreset: Boolean?,
    private val flags: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        window.dismiss()
        activity.onSetToLockItemClick(isPreset)
    }
}

/** "Not interested" in the more menu. */
class DisInclinationMenuClickListener(
    private val window: PopupWindow,
    private val activity: BasePictorialActivity<*, *, *>,
    private val cantDisInclination: Boolean,
    private val itemCount: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        window.dismiss()
        activity.onDisInclinationItemClick(cantDisInclination, false)
    }
}

/** "Save to gallery" in the more menu. */
class SaveMenuClickListener(
    private val window: PopupWindow,
    private val activity: BasePictorialActivity<*, *, *>,
    private val isMagazine: Boolean?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        window.dismiss()
        activity.onSavePictureItemClick(isMagazine, false)
    }
}

/** "Add to / remove from the lock screen carousel" in the long-press dialog. */
class LongPressSetLockClickListener(
    private val dialog: Dialog,
    private val current: PictorialGroupData?,
    private val activity: BasePictorialActivity<*, *, *>,
    private val isAdded: Boolean,
    private val image: PictorialPictureData?,
    private val isPreset: Boolean?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        activity.onCarouselMenuClick(isAdded, image, isPreset)
    }
}

/** "Not interested" in the long-press dialog. */
class LongPressDisInclinationClickListener(
    private val dialog: Dialog,
    private val activity: BasePictorialActivity<*, *, *>,
    private val cantDisInclination: Boolean,
    private val itemCount: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        activity.onDisInclinationItemClick(cantDisInclination, false)
    }
}

/** "Save to gallery" in the long-press dialog. */
class LongPressSaveClickListener(
    private val dialog: Dialog,
    private val activity: BasePictorialActivity<*, *, *>,
    private val isMagazine: Boolean?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        activity.onSavePictureItemClick(isMagazine, false)
    }
}
