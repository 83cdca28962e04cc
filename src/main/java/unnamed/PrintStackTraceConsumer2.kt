/*
 * An Rx error consumer that prints each Throwable's stack trace.
 */
package unnamed

import io.reactivex.functions.Consumer

object PrintStackTraceConsumer2 : Consumer<Throwable> {
   override fun accept(tr: Throwable) {
      tr.printStackTrace()
   }
}
