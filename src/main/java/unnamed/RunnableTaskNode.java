/*
 * A request task node with a pending flag and callback holder; its node type is always 1.
 */
package unnamed;

public final class RunnableTaskNode extends RequestTask {
    public boolean pending;
    public CoroutineContextHolder callback;
    public final int nodeType;

    public RunnableTaskNode() {
        nodeType = 1;
    }

    @Override
    public final Runnable accept(TaskVisitor visitor) {
        return visitor.visit(this);
    }
}
