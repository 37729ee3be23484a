package unnamed;

import android.os.Parcel;

import com.dorbebex.pictorial.network.logic.model.TopicIssueDto;

import java.util.ArrayList;

public final class TopicIssueParcelReader {
    /**
     * Read topic issue list from parcel.
     *
     * @param parcel parcel
     * @param loader class loader
     * @return topic issue list
     */
    public static ArrayList readTopicIssues(Parcel parcel, ClassLoader loader) {
        // This reads a list of TopicIssueDto entries, using the given loader. The typed
        // readArrayList overload needs Android 13 or later.
        return parcel.readArrayList(loader, TopicIssueDto.class);
    }
}
