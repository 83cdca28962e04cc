package unnamed

class Optional<T : Any>(value: T?) {
    val value: T? = value
    /**
     * Equal when the wrapped values are equal; two empty Optionals are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Optional<*>) return false
        val optional = other as Optional<T>
        return value == optional.value
    }

    override fun hashCode(): Int {
        // An empty Optional hashes to 0.
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Optional(value=$value)"
    }

}

/** A value that may be missing, as the room and draft loaders hand it on. */
typealias OptionalValue<T> = Optional<T>
