/*
 * Value object for a department or group entry, keyed on all four of its fields.
 */
package unnamed

class DeptOrGroupKey(
    val deptIndex: Long,
    val deptParent: Long,
    val label: String,
    val labelIndex: Long
) {
    /**
     * Keys are equal only when index, parent, label and label index all match. hashCode folds the
     * same four fields in the same order, so equal keys hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeptOrGroupKey) return false
        return deptIndex == other.deptIndex &&
            deptParent == other.deptParent &&
            label == other.label &&
            labelIndex == other.labelIndex
    }
    
    override fun hashCode(): Int {
        var result = deptIndex.hashCode()
        result = 31 * result + deptParent.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + labelIndex.hashCode()
        return result
    }
    
    /**
     * The text form uses the name UserDeptOrGroup, for example UserDeptOrGroup(deptIndex=1,
     * deptParent=0, label=A, labelIndex=2).
     */
    override fun toString(): String = buildString {
        append("UserDeptOrGroup(")
        append("deptIndex=")
        append(deptIndex)
        append(", ")
        append("deptParent=")
        append(deptParent)
        append(", ")
        append("label=")
        append(label)
        append(", ")
        append("labelIndex=")
        append(labelIndex)
        append(")")
    }
}
