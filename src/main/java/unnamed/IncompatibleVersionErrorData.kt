/*
 * Value holder pairing an actual and an expected version of one type with a file path and class
 * id.
 */
package unnamed

internal data class IncompatibleVersionErrorData<T : qj5>(
    val actualVersion: T,
    val expectedVersion: T,
    val filePath: String,
    val classId: mk5
)
