/*
 * Collects fake overrides into the given collection, passing each to prepareFakeOverride with null
 * first, and ignores conflicts between super and current members.
 */
package unnamed

class CollectingOverrideBuilder(val members: MutableCollection<ListItem3>) :
    FakeOverrideBuilder() {
    override fun addFakeOverride(fakeOverride: ListItem3) {
        whenMappingsForString.prepareFakeOverride(fakeOverride, null)
        members.add(fakeOverride)
    }

    override fun resolveConflict(fromSuper: ListItem3, fromCurrent: ListItem3) {}
}
