package unnamed

import com.dorbebex.pictorial.configuration.BaseSpDelegate

/** A system parameter's delegate: its stored text read by the loader. */
class SpDelegateImpl<T>(private val loader: (String) -> T) : BaseSpDelegate<T>() {
    override fun parseParam(value: String): T = loader(value)
}

/** Reads a stored Int parameter. */
object IntSpLoader : (String) -> Int {
    override fun invoke(value: String): Int = value.toInt()
}

/** Reads a stored Long parameter. */
object LongSpLoader : (String) -> Long {
    override fun invoke(value: String): Long = value.toLong()
}
