package unnamed

/**
 * Renders a descriptor as its stringified path, then " | ", then its resolved description.
 */
object PathDescriptorFormatter : (PathDescriptor) -> String {
  override fun invoke(descriptor: PathDescriptor): String {
    return "${PathStringifier.instance.format(descriptor)} | ${PathNameResolver.describe(descriptor)}"
  }
}
