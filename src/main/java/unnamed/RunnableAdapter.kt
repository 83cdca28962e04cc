package unnamed

class RunnableAdapter(val action: () -> Any) :Task {

    override fun run() {
        // The action's result is discarded; only its side effect matters.
        action()
    }

}
