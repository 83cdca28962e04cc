package unnamed

import android.content.Context

/**
 * The permission checker that the splash screen hands its share presenter; the presenter reads
 * nothing from it.
 */
class ContextHolder(context: Context)
