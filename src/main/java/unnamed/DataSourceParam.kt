/*
 * Describes a paged load: start index and value, direction, size.
 */
package unnamed

data class DataSourceParam<T>(val startIndex: Int, val startValue: T, val loadWay: LoadWay, val loadSize: Int) {
    enum class LoadWay {
        AFTER, BEFORE
    }
}
