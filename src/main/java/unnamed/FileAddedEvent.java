package unnamed;

import com.peltavex.teamup.data.model.FileInfo;

/** Posted on CloudFilePresenter's bus when a file lands in a folder (an upload finished). */
public class FileAddedEvent {
    public final FileInfo folder;
    public final FileInfo file;

    public FileAddedEvent(FileInfo folder, FileInfo file) {
        this.folder = folder;
        this.file = file;
    }
}
