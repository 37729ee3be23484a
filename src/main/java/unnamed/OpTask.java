package unnamed;

import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo;
import kotlinx.coroutines.channels.Channel;

/**
 * A database operation of the request engine ({@link OpExecutor} runs it): code (4 to 21) picks the
 * operation, key/keys/value/stateInfo/payload are its arguments, and its one outcome (a Boolean)
 * is sent on resultReceiver, which is then closed.
 */
public final class OpTask extends RequestTask {
    public final int code;
    public Object payload;
    public String key;
    public String[] keys;
    public boolean value;
    public PictorialStateInfo stateInfo;
    public Channel resultReceiver;

    public OpTask(int code) {
        this.code = code;
    }

    @Override
    public Runnable accept(TaskVisitor visitor) {
        return visitor.visit(this);
    }
}
