/*
 * Three singleton states, initial, success and loading, each also a LoadError.
 */
package unnamed

sealed class DetailState : LoadError() {

    /** 초기 */
    object Initial : DetailState()

    /** 성공 */
    object Success : DetailState()

    /** 로딩 */
    object Loading : DetailState()
}
