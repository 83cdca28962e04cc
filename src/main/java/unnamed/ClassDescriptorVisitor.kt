package unnamed

interface ClassDescriptorVisitor {
    fun visit(classDescriptor: ClassDescriptor)

    /**
     * Visitor that ignores every descriptor, for places that require some visitor.
     */
    object NoOpClassDescriptorVisitor : ClassDescriptorVisitor {
        override fun visit(classDescriptor: ClassDescriptor) {
        }
    }
}
