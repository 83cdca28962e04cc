package unnamed

object NullableValueMapper : mk4<Any?, Any?> {
    override fun apply(t: Any?): Any {
        val nullable = t as ValueHolder<*>
        val value = nullable.value
        // A null value maps to wn4.b; otherwise the value goes through yi4.g.
        return if (value == null) wn4.b else yi4.g(value)
    }
}
