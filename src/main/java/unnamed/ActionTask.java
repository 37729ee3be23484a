package unnamed;

import kotlin.jvm.internal.Lambda;

public final class ActionTask extends ViewModelHolder {
    
    public final int kind;

    public String text;
    public Integer count;
    public Boolean enabled;
    public CoroutineContextHolder source;
    public Lambda callback;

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
