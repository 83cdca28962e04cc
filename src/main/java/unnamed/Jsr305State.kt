/*
 * Holds a global strictness level, an optional migration level, per-name user overrides and a
 * checker-framework flag, with value equality over all four. IGNORE is a shared instance.
 * isIgnoreState checks identity with it, so a separate but equal instance reports false.
 */
package unnamed

class Jsr305State(
    @JvmField val global: StrictnessLevel,
    @JvmField val migration: StrictnessLevel?,
    @JvmField val user: Map<String, StrictnessLevel>,
    @JvmField val enableCompatqualCheckerFrameworkAnnotations: Boolean = true
) {
    /**
     * Computed once, on first access, by MigrationTagsProvider; lazy with no mode is synchronized,
     * so the provider runs at most once even across threads.
     */
    val description: Array<String> by lazy(MigrationTagsProvider(this))

    companion object {
        init {
            Jsr305State(StrictnessLevel.WARN, null, emptyMap())
        }

        @JvmField
        val IGNORE = Jsr305State(StrictnessLevel.IGNORE, StrictnessLevel.IGNORE, emptyMap())

        init {
            Jsr305State(StrictnessLevel.STRICT, StrictnessLevel.STRICT, emptyMap())
        }
    }

    val isIgnoreState get() = this === IGNORE

    /**
     * Text has the form Jsr305State(global=…, migration=…, user=…,
     * enableCompatqualCheckerFrameworkAnnotations=…), listing every field.
     */
    override fun toString() =
        StringUtils.appendClose(
            StringUtils.newBuilder("Jsr305State(global=").append(global).append(", migration=")
                .append(migration).append(", user=").append(user)
                .append(", enableCompatqualCheckerFrameworkAnnotations="),
            enableCompatqualCheckerFrameworkAnnotations,
            ")"
        )

    /**
     * Compares the same four fields that hashCode combines, so equal states hash alike.
     */
    override fun equals(other: Any?) =
        this === other || other is Jsr305State && this.global == other.global && this.migration == other.migration && this.user == other.user && this.enableCompatqualCheckerFrameworkAnnotations == other.enableCompatqualCheckerFrameworkAnnotations

    /**
     * A null migration contributes 0, and the flag adds 1 or 0. For example, a true flag adds 1
     * after the last multiply by 31.
     */
    override fun hashCode(): Int {
        var result = global.hashCode()
        result = 31 * result + (migration?.hashCode() ?: 0)
        result = 31 * result + user.hashCode()
        result = 31 * result + if (enableCompatqualCheckerFrameworkAnnotations) 1 else 0
        return result
    }
}
