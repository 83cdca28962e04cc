/*
 * Maps an item to the type of its value parameter at p's index.
 */
package unnamed

class ValueParameterTypeMapper(private val p: CallableMemberDescriptor) : Function1<ListItem3, KotlinType> {
    override fun invoke(it: ListItem3): KotlinType {
        return it.valueParameters[p.index].type
    }
}
