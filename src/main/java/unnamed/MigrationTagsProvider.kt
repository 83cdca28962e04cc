/*
 * Returns tags in a fixed order. The global description comes first. Next is "under-migration:"
 * plus the migration description, only when a migration is set. Last is one tag per user entry, in
 * the map's iteration order.
 */
package unnamed

/**
 * Builds the description tags of the global, migration and user states.
 */
class MigrationTagsProvider(val versionInfo: Jsr305State) : Function0<Array<out String>> {
    override fun invoke(): Array<out String> {
        val annotationTags = ArrayList<String>()
        annotationTags.add(versionInfo.global.description)
        val migration = versionInfo.migration
        // A null migration adds no tag, so the array holds one global tag plus one tag per user
        // entry.
        if (migration != null) {
            annotationTags.add("under-migration:".let { StringBuilder(it).append(migration.description) }.toString())
        }
        // For example, an entry with key k whose value has description d yields "@k:d".
        versionInfo.user.forEach{
            (k,v) -> annotationTags.add("@".let { StringBuilder(it).append(k) }.let { StringBuilder(it).append(':') }.let { StringBuilder(it).append(v.description) }.toString())
        }
        return annotationTags.toTypedArray()
    }
}
