/*
 * Base for Named items whose name is a fixed DescriptorParent field.
 */
package unnamed

abstract class NamedItem(@JvmField val name: DescriptorParent) : Named {
    override fun getName() = name
}
