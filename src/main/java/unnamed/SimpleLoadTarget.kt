package unnamed

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** A Glide target that only wants the loaded resource (no transition); the subclass answers clears and failures. */
abstract class SimpleLoadTarget<T : Any> : CustomTarget<T>() {
    abstract fun onResourceReady(resource: T)

    final override fun onResourceReady(resource: T, transition: Transition<in T>?) {
        onResourceReady(resource)
    }
}
