/*
 * Selects between the two page modes, CONTINUOUS and PAGED.
 */
package unnamed

enum class PageMode { CONTINUOUS, PAGED }
