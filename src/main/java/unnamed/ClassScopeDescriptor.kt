/*
 * Interface joining ClassScope and ScopeOwner; adds a member scope, filtered member lookup and
 * subclasses.
 */
package unnamed

interface ClassScopeDescriptor : ClassScope, ScopeOwner {
    val memberScope: FileItem
    fun getFilteredMembers(nameFilter: Function1<in DescriptorParent, Boolean>): Collection<PostVoteModel>
    val subclasses: Collection<ClassScopeDescriptor?>
}
