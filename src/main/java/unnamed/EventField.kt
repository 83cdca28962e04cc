/*
 * Lists six event fields, TITLE through DESC, in declaration order.
 */
package unnamed

enum class EventField {
    TITLE,
    DATE,
    REPEAT,
    PLACE,
    USER,
    DESC
}
