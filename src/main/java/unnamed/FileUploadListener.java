/*
 * Callback that is handed a FileUploadService through onUploadService.
 */
package unnamed;

import com.peltavex.teamup.api.upload.FileUploadService;

public interface FileUploadListener {
    void onUploadService(FileUploadService fileUploadService);
}
