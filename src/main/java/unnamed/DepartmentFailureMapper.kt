package unnamed

import io.reactivex.functions.Function

/** A department that could not be read becomes a Failure result, which the list ignores. */
class DepartmentFailureMapper : Function<Throwable, ParentInfoLoader.DepartmentResult> {
    override fun apply(error: Throwable): ParentInfoLoader.DepartmentResult = ParentInfoLoader.DepartmentResult.Failure(error)

    companion object {
        @JvmField
        val instance = DepartmentFailureMapper()
    }
}
