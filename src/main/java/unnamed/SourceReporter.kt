/*
 * Interface for reporting a named declaration with its file, position and enclosing scope. Its
 * no-op implementation reports itself disabled and ignores every report.
 */
package unnamed

public interface SourceReporter {
    public val isEnabled: kotlin.Boolean
    public fun report(filePath: kotlin.String, position: SourcePosition, scopeFqName: kotlin.String, scopeKind: DeclarationKind, name: kotlin.String): kotlin.Unit

    public class NoOpSourceReporter : SourceReporter {
        override val isEnabled: kotlin.Boolean
            get() = false

        override fun report(filePath: kotlin.String, position: SourcePosition, scopeFqName: kotlin.String, scopeKind: DeclarationKind, name: kotlin.String) {}

        companion object {
            /**
             * Shared instance; the class keeps no state, so one copy can be reused everywhere.
             */
            val NO_OP = NoOpSourceReporter()
        }
    }
}
