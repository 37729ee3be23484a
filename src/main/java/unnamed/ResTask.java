package unnamed;

import com.dorbebex.pictorial.datamanager.db.entities.PictorialDownloadInfo;
import kotlinx.coroutines.channels.Channel;

/**
 * A resource task of the request engine ({@link ResRunnerFactory} runs it): type 0 downloads
 * downloadInfo, 3 deletes the file at localPath, 5 copies localPath into the bright directory.
 * The one result (a path, or the delete's outcome; null on failure) is sent on resultChannel.
 */
public final class ResTask extends RequestTask {
    public final int type;
    public PictorialDownloadInfo downloadInfo;
    public String localPath;
    public Channel resultChannel;

    public ResTask(int type) {
        this.type = type;
    }

    @Override
    public Runnable accept(TaskVisitor visitor) {
        return visitor.visit(this);
    }
}
