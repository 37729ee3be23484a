package unnamed

/** Gets the outcome of an asynchronous request: its value, or the failure. */
fun interface Callback2<T> {
    fun onResult(result: Result<T>)
}
