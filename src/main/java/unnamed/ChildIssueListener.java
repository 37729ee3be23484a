/*
 * Callbacks for loading a web page with group data, reporting an item click with position and
 * view, and delivering a loaded topic.
 */
package unnamed;

import android.view.View;

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto;

public interface ChildIssueListener {
    void loadWebPage(String str, String str2, PictorialGroupData pictorialGroupData);

    void onItemClick(PictorialGroupDto pictorialGroupDto, int i, View view);

    void onTopicLoaded(PictorialGroupData pictorialGroupData);
}
