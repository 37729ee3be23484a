/*
 * Holds the views of a favourite's detail screen, so code reaches them by field rather than by
 * lookup. The constructor takes every view at once, and getRoot returns the column layout that
 * contains them.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/** View binding of layout/actiivty_collect_detail.xml (a favourite's detail). */
public final class CollectDetailBinding implements ViewBinding {
    public final HwColumnRelativeLayout root;
    /**
     * Hidden and shown together with headLayout by ActivityClickDispatcher when the picture is
     * tapped.
     */
    public final HwColumnLinearLayout bottomLayout;
    public final HwColumnLinearLayout bottomViewLayout;
    public final HwColumnLinearLayout headLayout;
    /**
     * The star icon, set filled or empty by CollectStateHandler, with tvCollect holding its words.
     */
    public final HwImageView imgCollect;
    public final HwImageView imgDetail;
    public final HwToolbar toolbar;
    public final View topMask;
    public final HwTextView tvCollect;
    public final HwTextView tvDes;
    public final HwTextView tvMainContent;

    /**
     * Fields take the arguments in this order. Swapping two views of the same type still compiles
     * but binds the wrong view.
     */
    public CollectDetailBinding(HwColumnRelativeLayout root, HwColumnLinearLayout bottomLayout,
            HwColumnLinearLayout bottomViewLayout, HwColumnLinearLayout headLayout, HwImageView imgCollect,
            HwImageView imgDetail, HwToolbar toolbar, View topMask, HwTextView tvCollect, HwTextView tvDes,
            HwTextView tvMainContent) {
        this.root = root;
        this.bottomLayout = bottomLayout;
        this.bottomViewLayout = bottomViewLayout;
        this.headLayout = headLayout;
        this.imgCollect = imgCollect;
        this.imgDetail = imgDetail;
        this.toolbar = toolbar;
        this.topMask = topMask;
        this.tvCollect = tvCollect;
        this.tvDes = tvDes;
        this.tvMainContent = tvMainContent;
    }

    @Override
    public HwColumnRelativeLayout getRoot() {
        return root;
    }
}
