package unnamed

/**
 * Job that attaches itself to an optional parent when it is created.
 */
open class ChildJobImpl(parent: Job?) : AbstractBase(autoSupport = true), ObservableMarker {

    /**
     * The parent handle is always assigned here, before any later property initializer reads it.
     */
    init {
        if (parent == null) {
            _parentHandle = NonDisposableHandle
        } else {
            // bind to parent
            parent.start()
            @Suppress("DEPRECATION")
            val handle = parent.attachChild(this)
            _parentHandle = handle
            // now check our state after registering
            if (registerParentState() !is ActiveScope) {
                handle.dispose()
                _parentHandle = NonDisposableHandle
            }
        }
    }

    /**
     * Must stay below the init block, because it reads the handle set there.
     */
    private val supervisor = findSupervisor()

    /**
     * Walks up the ancestors and stops at the first supervisor (true) or at a handle that is not a
     * ChildJobHandle (false).
     */
    private fun findSupervisor(): Boolean {
        val parent = _parentHandle as? ChildJobHandle ?: return false
        var job: AbstractBase? = parent.getJob()
        while (job != null) {
            // we shall stop the upwards search when encounter another boundary
            if (job.isSupervisor()) return true
            val parentJob = job._parentHandle
            if (parentJob is ChildJobHandle) {
                job = parentJob.getJob()
            } else {
                return false
            }
        }
        return false
    }

    override fun isSupervisor(): Boolean = supervisor
    override fun handlesChildException(): Boolean = true
}
