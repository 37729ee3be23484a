package unnamed;

import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.channels.Channel;

/** A data task of the request engine; kind is a {@link TaskDefine} type ({@link PictorialInfoExecutor} runs it). */
public final class ActionTask extends RequestTask {
    
    public final int kind;

    public String text;
    public Integer count;
    public Boolean enabled;
    /** Where the task's data goes; closed once it is sent. */
    public Channel source;
    /** Takes the slide, lock-screen and operation results of a sync (kind 5). */
    public Function3 callback;

    /**
     * kind is fixed at construction; the other fields are filled in later.
     */
    public ActionTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final Runnable accept(TaskVisitor visitor) {
        return visitor.visit(this);
    }
}
