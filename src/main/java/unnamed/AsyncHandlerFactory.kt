package unnamed

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

@Volatile
private var choreographer: Choreographer? = null

// Dispatcher on the main looper; null when the async handler can't be created.
private val mainDispatcher: HandlerDispatcher? = runCatching {
    // Any reflection failure here leaves the dispatcher null instead of crashing the class
    // initialiser.
    asyncHandler(Looper.getMainLooper()).asCoroutineDispatcher()
}.getOrNull()

fun asyncHandler(looper: Looper): Handler {
    // Handler.createAsync is looked up by reflection and called statically.
    val getMethod = Handler::class.java.getDeclaredMethod(
        "createAsync",
        Looper::class.java
    )
    return getMethod.invoke(null, looper) as Handler
}
