/*
 * Represents a deprecated annotation whose only argument, the message, is the fixed text
 * "Deprecated in Java". That argument is built lazily through the storage manager.
 */
package unnamed

internal class DeprecatedAnnotationDescriptor(annotation: SearchableListSource?, c: LazyResolverContext) : AnnotationDescriptorBase(c, annotation, KotlinBuiltIns.FQ_NAMES.deprecated) {

    override val allValueArguments: Map<DescriptorParent, ConstantValue<*>> by c.components.storageManager.createLazyValue {
        mapOf(JavaAnnotationNames.messageArgument to StringConstant("Deprecated in Java"))
    }
}
