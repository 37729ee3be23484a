/*
 * Three separate helpers. runCompletion runs a block and settles its outcome on thisObj.
 * findOrCreateSegment walks a linked chain of segments and links new ones while it walks, and it
 * stops early at the CLOSED marker. createMessageHandler maps a message's class to a new handler.
 */
package unnamed

/**
 * Members that R8 merged into CommonUtils from other classes: kotlinx.coroutines' channel segment
 * internals (the CLOSED symbol, findSegmentInternal), ScopeCoroutine's startUndispatchedOrReturn,
 * and a message dispatcher over message and handler classes that no file holds. Nothing calls them;
 * they stay out of the build (README, part ads).
 */
object CommonUtilsInternals {
        /**
         * One shared instance, compared only by identity. A link equal to it ends the segment walk
         * at once.
         */
        @JvmField
        val CLOSED: pl0 = pl0("CLOSED")

        /**
         * The block gets receiver first and thisObj second. A throw does not propagate from here;
         * it becomes Di(e, false) and goes through the same settling steps as a normal result.
         */
        @JvmStatic
        fun runCompletion(thisObj: hf0, receiver: hf0, block: qy): Any? {
            val invokeResult = try {
                block.invoke(receiver, thisObj)
            } catch (e: Throwable) {
                Di(e, false) // 返回错误封装
            }

            if (invokeResult === Gk.COROUTINE_SUSPENDED) {
                return invokeResult // 如果结果被挂起，直接返回结果
            }
            // Any result that did not suspend is passed to thisObj.makeCompletingOnce. Its answer
            // picks one of the three exits below.
            val processedResult = thisObj.makeCompletingOnce(invokeResult)
            if (processedResult === iE.i_2) {
                return Gk.COROUTINE_SUSPENDED // 等待子协程完成时返回挂起状态
            }
            if (processedResult is Di) {
                throw processedResult.a // 如果结果是错误，抛出错误
            }
            return iE.Z0(processedResult) // 否则返回处理后的结果
        }

        @JvmStatic
        fun findOrCreateSegment(start: yf0, id: Long, createSegment: qy): Any {
            var current = start
            // The walk goes on while the segment's c is below id or its c() is true. For example,
            // from c 3 toward id 5 over an empty chain, segments 4 and 5 are made in turn.
            while (current.c < id || current.c()) {
                val next = cj.a.get(current)
                if (next === CLOSED) {
                    return CLOSED
                }
                val nextSegment = next as yf0?
                if (nextSegment != null) {
                    current = nextSegment
                    continue
                }
                // 创建新段并尝试链接到当前段之后
                val newSegment = createSegment.invoke(current.c + 1L, current) as yf0
                var linked = false
                // compareAndSet is retried only while the link still reads null. If another thread
                // linked first, the outer loop goes round again and follows that segment.
                do {
                    if (cj.a.compareAndSet(current, null, newSegment)) {
                        linked = true
                        break
                    }
                } while (cj.a.get(current) == null)
                if (linked) {
                    // After a successful link, a current segment whose c() is true gets d() before
                    // the walk moves on to the new segment.
                    if (current.c()) {
                        current.d()
                    }
                    current = newSegment
                }
            }
            return current
        }

        @JvmStatic
        fun createMessageHandler(message: Message) : MessageHandler?{
            // Each match builds a new instance. The ActionVisitMessage handler is first passed to
            // yF.u with DefaultValueProvider. An unmatched message gives null.
            return when (message) {
                is ActionTask -> PictorialInfoExecutor()
                is ResRunnerMessage -> ResRunnerFactory()
                is LogDirMessage -> LogDirHolder()
                is OpMessage -> OpExecutor()
                is UpdateMessage -> UpdateHandler()
                is CommandMessage -> CommandHandler()
                is FirstPictorialInfoMessage -> FirstPictorialInfoExecutor()
                is ActionVisitMessage -> ActionVisitor().apply { yF.u(DefaultValueProvider) }
                else -> null
            }
        }
}
