package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/** 延迟创建初始值为 false 的 AtomicBoolean 标志 */
object AtomicBooleanProvider : () -> AtomicBoolean {

    /**
     * Every call yields a separate flag that starts cleared.
     */
    override fun invoke(): AtomicBoolean {
        return AtomicBoolean(false)
    }
}
