package unnamed;

import com.peltavex.teamup.data.model.FileInfo;

import java.util.ArrayList;

/**
 * Posted on the event bus after files were moved, restored, copied or deleted, so that a cloud
 * file list on screen can follow. file is the folder the action concerns (the destination of a
 * move, restore or copy); files are the files it acted on.
 */
public class FileOperationEvent {

    public enum OperationType {
        Move,
        Restore,
        Copy,
        Delete,
        PerfectDelete
    }

    public final OperationType action;
    public final FileInfo file;
    public final ArrayList<FileInfo> files;

    public FileOperationEvent(OperationType action, FileInfo file, ArrayList<FileInfo> files) {
        this.action = action;
        this.file = file;
        this.files = files;
    }
}
