/*
 * Holds a Param data class that carries only a title.
 */
package unnamed

class ParamHolder {
    data class Param(val title: String)
}
