package unnamed

import com.peltavex.teamup.data.model.Folder

/** What the file search screen is asked to open: a found file, or a found cloud folder with the folders above it. */
sealed class SearchFileEvent {
    data class OpenFile(val file: SearchFileModel, val position: Int) : SearchFileEvent()
    data class OpenFolder(val teamIndex: Long, val parentFolders: List<Folder>) : SearchFileEvent()
}

/** A found file or folder to show, as SearchFileResultHandler3 hands it to the search screen. */
typealias SearchFileItem = SearchFileEvent
