package unnamed;

import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout/item_game_ad_label_view.xml (the game label on a picture), made by
 * GameAdLabelView: its download button, logo, brief and app name. The type of the layout's root
 * is the only variant so far (0).
 */
public final class GameLabelBinding implements ViewBinding {
    public final int type;
    public final View root;
    public final View downloadButton;
    public final View logoView;
    public final View descView;
    public final View nameView;

    public GameLabelBinding(ViewGroup root, View downloadButton, View logoView, View descView,
            View nameView, int type) {
        this.type = type;
        this.root = root;
        this.downloadButton = downloadButton;
        this.logoView = logoView;
        this.descView = descView;
        this.nameView = nameView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
