/*
 * Callback with separate hooks for input and output strings.
 */
package unnamed

interface StringCallback {
    fun onInput(input : String)
    fun onOutput(output : String)
}
