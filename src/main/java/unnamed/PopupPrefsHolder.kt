/*
 * Holds one PopupPreferences instance as a read-only property.
 */
package unnamed

class PopupPrefsHolder(val popupPrefs: PopupPreferences)
