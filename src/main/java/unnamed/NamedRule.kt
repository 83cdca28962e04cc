/*
 * Base for named rules that decide whether they match a target, source and context. Printing goes
 * through getName, and comparison is delegated to NamedRules.
 */
package unnamed

abstract class NamedRule(private val name: String, val allowMultiple: Boolean) {

    abstract fun matches(
        ruleTarget: RuleTarget,
        ruleSource: RuleSource,
        ruleContext: RuleContext
    ): Boolean

    open fun resolve(): NamedRule = this

    open fun getName(): String = name

    /**
     * This is final, so a subclass changes the printed text only by overriding getName.
     */
    final override fun toString(): String = getName()

    open fun compareWith(visibility: NamedRule): Int? = NamedRules.compare(this, visibility)
}
