package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Base of the app's compound views: a frame that the subclass inflates its layout into. */
open class BaseCustomView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes)
