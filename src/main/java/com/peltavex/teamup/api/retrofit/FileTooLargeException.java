/*
 * Runtime exception for an upload refused because the file is too large. getMessage(Context)
 * inserts the formatted fileSize into cannot_upload_too_large_file, while the fixed text passed to
 * super serves the plain getMessage().
 */
package com.peltavex.teamup.api.retrofit;

import android.content.Context;

import com.peltavex.teamup.rnc.R;

import unnamed.MessageProvider;
import unnamed.ViewUtils;

public class FileTooLargeException extends RuntimeException implements MessageProvider {
    public final long fileSize;

    public FileTooLargeException(long fileSize) {
        super("너무 큰 파일 업로드 시도");
        this.fileSize = fileSize;
    }

    @Override
    public String getMessage(Context context) {
        return context.getString(
                R.string.cannot_upload_too_large_file,
                ViewUtils.formatSize(fileSize));
    }
}
