package unnamed

import android.view.View

class ViewClickObservable(private val view: View) : dj4<Unit>() {

    override fun subscribeActual(observer: kj4<in Unit>) {
        if (!rh.d(observer)) return
        val tasks = ClickListener(view, observer)
        // onSubscribe runs before the listener is set, so the observer may dispose first.
        observer.onSubscribe(tasks)
        view.setOnClickListener(tasks)
    }

    private class ClickListener(
            private val view: View,
            private val observer: kj4<in Unit>
    ) : sj4(), View.OnClickListener {

        /**
         * On disposal the click listener is cleared from the view.
         */
        override fun b() {
            view.setOnClickListener(null)
        }

        override fun onClick(v: View) {
            if (!isDisposed) observer.onNext(Unit)
        }
    }
}
