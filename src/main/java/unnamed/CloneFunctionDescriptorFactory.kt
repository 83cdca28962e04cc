/*
 * Builds one generated member for the containing class: an open declaration named clone. It is
 * created first and then initialized with the class's receiver parameter, two empty lists and the
 * built-in any type, and it is returned as a one-element list.
 */
package unnamed

internal class CloneFunctionDescriptorFactory(storageManager: StorageManager, containingClass: VoteResult) : GeneratedMemberScope(storageManager, containingClass) {
    override fun createCloneDescriptors(): List<FunctionDeclaration> {
        val containingClass = this.containingClass
        val createCloneFunctionDescriptor = SimpleFunctionDeclaration.create(
            containingClass,
            AnnotationCollection.instance.empty,
            CLONE_NAME,
            ListItem3.Kind.DECLARATION,
            SourceInfo.none
        )
        val thisAsReceiverParameter = containingClass.receiverParameter()
        val emptyList = emptyList<Nothing>()
        createCloneFunctionDescriptor.initialize(
            null,
            thisAsReceiverParameter,
            emptyList,
            emptyList,
            DescriptorUtils.builtInsOf(containingClass).anyType(),
            Modality.OPEN,
            RuleComparator.standard
        )
        return listOf(createCloneFunctionDescriptor)
    }

    companion object {
        /**
         * Shared name given to every generated clone declaration.
         */
        val CLONE_NAME = DescriptorParent.of("clone")
    }
}
