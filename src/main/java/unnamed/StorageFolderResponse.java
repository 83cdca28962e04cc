package unnamed;

import com.peltavex.teamup.api.retrofit.response.SearchFolder;
import com.peltavex.teamup.data.model.FileInfo;
import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer to a cloud folder listing (getStorageFolders): the folders directly under the folder
 * asked for, which CloudFolderSelectPresenter shows as the places to copy or move to.
 */
public class StorageFolderResponse {
    @Json(name = "folders")
    public List<SearchFolder> entries = new ArrayList<>();

    /** The folders as the cloud's folder items. */
    public List<FileInfo> folders() {
        List<FileInfo> folders = new ArrayList<>();
        for (SearchFolder entry : entries) {
            folders.add(FileInfo.createFolder(entry.getFolderId(), entry.getFolderName(), 0));
        }
        return folders;
    }
}
