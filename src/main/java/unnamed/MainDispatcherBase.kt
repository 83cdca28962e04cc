/*
 * A main-thread dispatcher base. toString reports Dispatchers.Main or Dispatchers.Main.immediate
 * when this instance is the registered main dispatcher or its immediate variant. Otherwise it
 * reports the class name and hex address.
 */
package unnamed

internal abstract class MainDispatcherBase : DispatcherBase() {
    fun getDispatcherName(): String? {
        val main = MainDispatcherHolder.getMain()
        if (this === main) return "Dispatchers.Main"
        val immediate = try {
            main.getImmediate()
        }  catch (e: UnsupportedOperationException) {
            return null
        }
        if (this === immediate) return "Dispatchers.Main.immediate"
        return null
    }

    override fun toString(): String =
        getDispatcherName() ?: "${javaClass.simpleName}@${CoroutineUtils.hexAddress(this)}"

    abstract fun getImmediate(): MainDispatcherBase
}
