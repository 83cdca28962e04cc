package unnamed

import kotlin.jvm.internal.Lambda

class SetProgressLambda(private val owner: SearchableListSource) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(progress: Int) {
        owner.state = owner.state.copy(
            progress = progress
        )
        owner.listener?.onStateChanged(owner.state)
    }
}
