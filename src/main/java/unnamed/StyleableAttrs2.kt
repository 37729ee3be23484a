package unnamed

import com.hihonor.magazine.R

/** The app's styleable arrays under the names that its views read. */
object StyleableAttrs2 {
    @JvmField
    val transitionRoundedImageView: IntArray = R.styleable.TransitionRoundedImageView
}
