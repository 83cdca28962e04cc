/*
 * Persists the last note index as a long in the private note_preference file.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class NoteIndexStore(context: Context) {
    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences("note_preference", Context.MODE_PRIVATE)

    fun saveLastIndex(index: Long) {
        // apply writes asynchronously, so this returns before the value reaches disk.
        preferences.edit().putLong("last_note_index", index).apply()
    }
}
