package unnamed;

import android.content.Context;

import com.peltavex.teamup.api.retrofit.response.ParentFolder;
import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.Folder;
import com.peltavex.teamup.rnc.R;

import java.util.ArrayList;

import io.reactivex.Single;

/**
 * Loads the folders above a cloud file or folder, from the top of the drive down. A folder's own
 * entry comes last, which is why callers opening a folder drop the last element.
 */
public class FolderParentsLoader {
    /** Depth passed to the server: every level up to the drive root. */
    public static final int ALL_LEVELS = 100;

    public final TeamUpApiClient apiService;

    public FolderParentsLoader(TeamUpApiClient apiService) {
        this.apiService = apiService;
    }

    public Single<ArrayList<FileInfo>> getParentFolders(FolderParentsParam param) {
        return apiService.edgeApi.getStorageParentFolders(param.teamId, param.fileId, ALL_LEVELS)
                .map(result -> {
                    ArrayList<FileInfo> parents = new ArrayList<>();
                    for (ParentFolder folder : result.getFolders()) {
                        FileInfo info = new Folder(folder.getFolderId(), folder.getFolderName()).toFileInfo();
                        // the server sends the drive's root without a name: it is named as the drive names it
                        if (info.hasNoId()) info.name = param.context.getString(R.string.my_drive);
                        info.type = "folder";
                        parents.add(info);
                    }
                    return parents;
                });
    }

    public static class FolderParentsParam {
        public final Context context;
        public final long teamId;
        public final String fileId;

        public FolderParentsParam(Context context, long teamId, String fileId) {
            this.context = context;
            this.teamId = teamId;
            this.fileId = fileId;
        }
    }
}
