package unnamed

import androidx.lifecycle.Observer

/** An observer of a screen's one-off events, such as the note post screen's restore events. */
interface StateObserver<T> : Observer<T>
