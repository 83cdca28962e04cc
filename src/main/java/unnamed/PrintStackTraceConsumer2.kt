package unnamed

/**
 * Only prints the throwable's stack trace. Nothing is rethrown.
 */
object PrintStackTraceConsumer2 : ek4<Throwable> {
   override fun b(tr: Throwable) {
      tr.printStackTrace()
   }
}
