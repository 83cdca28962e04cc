/*
 * Wraps a protobuf type table so that callers get each type by index with nullability already
 * applied. When the table sets firstNullable, init rebuilds every type at that index or later as
 * nullable, once. Otherwise the original list is used as it is.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class TypeTableNormalizer(typeTable: ProtoBuf.TypeTable) {
    private val types: List<ProtoBuf.Type>

    /**
     * The index must be within the list. For example, with 4 types and firstNullable 2, get(2) and
     * get(3) return nullable copies and get(0) returns the original.
     */
    fun get(index: Int): ProtoBuf.Type = types[index]

    init {
        val originalTypes = typeTable.typeList
        if (typeTable.hasFirstNullable()) {
            val firstNullable = typeTable.firstNullable
            val result = ArrayList<ProtoBuf.Type>(originalTypes.size)
            // Types from the first nullable index on are marked nullable
            originalTypes.forEachIndexed { index, original ->
                val type =
                    if (index >= firstNullable) {
                        original.toBuilder().setNullable(true).build()
                    }
                    else {
                        original
                    }
                result.add(type)
            }
            types = result
        }
        else {
            types = originalTypes
        }
    }
}
