/*
 * Describes one file action as its type plus either a single file or a list of files.
 */
package unnamed;

import com.peltavex.teamup.data.model.FileInfo;

import java.util.ArrayList;

public class FileOperation {

    public OperationType action;
    public FileInfo file;
    public ArrayList<FileInfo> files;

    public FileOperation(OperationType action, FileInfo file, ArrayList<FileInfo> files) {
        this.action = action;
        this.file = file;
        this.files = files;
    }

    /**
     * A PerfectDelete acts on a list only, so the single-file slot is null.
     */
    public static FileOperation createPerfectDelete(ArrayList<FileInfo> files) {
        return new FileOperation(OperationType.PerfectDelete, null, files);
    }

    public enum OperationType {
        Move,
        Copy,
        Delete,
        Restore,
        PerfectDelete,
    }
}
