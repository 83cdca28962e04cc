/*
 * Maps a wire field index to a VoteResult. It resolves the index to a class id, takes the item
 * count of the root group and of each following group, pads those counts with zeros up to the
 * class id's nesting depth, and asks the mapper to find the class.
 */
package unnamed

class GroupItemsBuilder(private val container: GroupContainer, private val rootGroup: FileDescriptor) : (Int) -> VoteResult
{
    fun buildItems(wireFieldIndex: Int): VoteResult {
        val entry = this.container.source.descriptor.getClassId(wireFieldIndex)
        val wireFields = generateSequence(this.rootGroup) { it.nextGroup(this.container.source.filter) }
                .map(ItemCountGetter).toMutableList()
        val outerClasses = generateSequence(entry, OuterClassIdGetter)
        // Counts the class and each outer class. For example, A.B.C yields C, A.B and A, so length
        // is 3. A longer count list is not trimmed.
        val length = outerClasses.count()
        // Pad with zeros so there is one entry per nesting level
        while (wireFields.size < length)
        {
            wireFields.add(0)
        }
        return this.container.source.loader.mapper.findClass(entry, wireFields)
    }

    override fun invoke(wireFieldIndex: Int) = buildItems(wireFieldIndex)
}
