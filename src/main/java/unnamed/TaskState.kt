/*
 * Lists the four task states; their declaration order fixes each constant's ordinal.
 */
package unnamed

enum class TaskState {
    Ready, NotReady, Done, Failed
}
