package unnamed

import io.reactivex.Maybe
import io.reactivex.functions.Function

object NullableValueMapper : Function<Any?, Any?> {
    override fun apply(t: Any?): Any {
        val nullable = t as Optional<*>
        val value = nullable.value
        // A null value maps to Maybe.empty(); otherwise the value goes through Maybe.just.
        return if (value == null) Maybe.empty() else Maybe.just(value)
    }
}
