package unnamed;

/**
 * The request engine's task that {@link ActionVisitor} takes (MultiTaskRunnable's kind 6 only
 * checks it and its visitor); no file creates one yet.
 */
public final class DetailActionTask extends RequestTask {
    @Override
    public Runnable accept(TaskVisitor visitor) {
        return visitor.visit(this);
    }
}
