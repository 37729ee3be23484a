/*
 * Callback that is handed one PictureInfo record per call.
 */
package unnamed;

import com.dorbebex.pictorial.datamanager.db.entities.PictureInfo;

public interface PictureInfoListener {
    void onPictureInfo(PictureInfo data);
}
