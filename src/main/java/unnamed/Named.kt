/*
 * Declares something that exposes a name of type DescriptorParent.
 */
package unnamed

internal interface Named {

  val name: DescriptorParent
}
