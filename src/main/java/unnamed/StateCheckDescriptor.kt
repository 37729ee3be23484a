/*
 * Lets a node be added only while the job's state is still the exact expected object; otherwise
 * the add is rejected.
 */
package unnamed

private class StateCheckDescriptor(node: JobNode, private val job: JobSupport, private val expect: Any?) : LockFreeLinkedListNode.CondAddOp(node) {
    override fun prepare(affected: LockFreeLinkedListNode): Any? = if (job.state === expect) null else CONDITION_FALSE
}
