package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The viewer layout's container of its page states (the state view's stub); the binding
 * ([ActivityPictorialBinding]) names it and no caller asks more of it than of its frame.
 */
class StateLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
