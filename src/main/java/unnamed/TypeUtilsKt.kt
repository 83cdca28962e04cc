package unnamed

/**
 * Error types are returned unchanged. Any other type is wrapped together with its abbreviation.
 */
fun KotlinSimpleType.abbreviate(abbreviatedType: KotlinSimpleType): KotlinSimpleType =
  if (isError()) this else AbbreviatedSimpleType(this, abbreviatedType)
