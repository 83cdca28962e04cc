/*
 * Contract for loading lists of A from classes, fields, scope entries, files, signatures and
 * nested messages, lists of T from loadTypes, and one C container from buildContainer.
 * Implementations decide how the accessor, options, receivers and flags arguments are used.
 */
package unnamed

interface DataLoader<A, C, T> {
  fun loadClasses(classSpec: ClassSpec, accessor: ResourceAccessor): List<A>
  fun loadFields(scope: Scope, parent: ProtoMessage, parentOptions: ProtoOptions, receivers: Int, flags: Flags): List<A>
  fun loadEntry(entry: Scope.Entry): List<A>
  fun loadFiles(file: FileDescriptor, accessor: ResourceAccessor): List<A>
  fun buildContainer(scope: Scope, key: ScopeKey, type: KotlinType): C
  fun loadSignatures(scope: Scope, field: FieldInfo): List<A>
  fun loadNested(scope: Scope, parent: ProtoMessage, parentOptions: ProtoOptions): List<A>
  fun loadTypes(scope: Scope, parent: ProtoMessage, parentOptions: ProtoOptions): List<T>
}
