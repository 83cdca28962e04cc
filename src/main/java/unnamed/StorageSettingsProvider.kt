/*
 * An Element that also supplies a DetailModel for storage and its Settings.
 */
package unnamed

interface StorageSettingsProvider : Element {
    fun getStorage(): DetailModel
    fun getSettings(): Settings
}
