/*
 * Orders departments by name in String's case-sensitive natural order, and swaps the operands to
 * reverse it when ascending is false.
 */
package unnamed

import com.peltavex.teamup.data.model.DepartmentInfo

class DepartmentNameComparator(
        val ascending: Boolean
) : Comparator<DepartmentInfo> {

    override fun compare(a: DepartmentInfo, b: DepartmentInfo): Int =
            if (ascending) {
                a.name.compareTo(b.name)
            } else {
                b.name.compareTo(a.name)
            }
}
