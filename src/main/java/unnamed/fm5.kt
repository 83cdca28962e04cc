package unnamed

/**
 * Three choices: all, only non-synthesized, or none.
 */
enum class fm5 {
    ALL,
    ONLY_NON_SYNTHESIZED,
    NONE
}
