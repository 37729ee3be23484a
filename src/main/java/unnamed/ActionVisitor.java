/*
 * Turns only DetailActionTask holders into a MultiTaskRunnable of kind 6; any other task gets
 * null.
 */
package unnamed;

public final class ActionVisitor implements TaskVisitor {
    
    @Override
    public final Runnable visit(RequestTask holder) {
        return holder instanceof DetailActionTask ? new MultiTaskRunnable(6, holder, this) : null;
    }
}
