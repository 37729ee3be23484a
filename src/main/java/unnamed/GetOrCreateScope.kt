package unnamed

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/** The owner's lifecycle coroutine scope (lifecycle-runtime-ktx), created on first use. */
fun LifecycleOwner.getOrCreateScope(): LifecycleCoroutineScope = lifecycleScope
