/*
 * Describes one video file for upload: its name, path, thumbnail path and size. These are served
 * through the Attachment getters and carried between Android components as a Parcelable. The MIME
 * type is worked out from the file name on each call rather than stored.
 */
package com.peltavex.teamup.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import android.webkit.MimeTypeMap;

import unnamed.Attachment;
import unnamed.ViewUtils;

/**
 * 미디어 업로드시 필요한 기본 정보
 */
public class UploadVideoInfo implements Parcelable, Attachment {

    public String fileName;
    public String filePath;
    public String thumbnailPath;
    public long fileSize;

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public String getPath() {
        // Returns the same filePath as getFilePath.
        return filePath;
    }

    /**
     * From the file's extension; a video whose extension is unknown gives "video/*".
     */
    @Override
    public String getMimeType() {
        // MimeTypeMap returns null for an extension it has no entry for, and that is the case the
        // fallback covers.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ViewUtils.getExtension(fileName));
        return mimeType != null ? mimeType : "video/*";
    }

    @Override
    public String getThumbnailPath() {
        return thumbnailPath;
    }

    @Override
    public long size() {
        return fileSize;
    }

    @Override
    public String name() {
        return fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these four values in this same order, so reordering one
        // side without the other swaps the values.
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(thumbnailPath);
        dest.writeLong(fileSize);
    }

    public UploadVideoInfo() {
    }

    public UploadVideoInfo(String fileName, String filePath, String thumbnailPath, long fileSize) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.thumbnailPath = thumbnailPath;
        this.fileSize = fileSize;
    }

    public UploadVideoInfo(Parcel dest) {
        this.fileName = dest.readString();
        this.filePath = dest.readString();
        this.thumbnailPath = dest.readString();
        this.fileSize = dest.readLong();
    }


    /**
     * Rebuilds instances through the Parcel constructor when Android unparcels them.
     */
    public static final Creator<UploadVideoInfo> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new UploadVideoInfo(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new UploadVideoInfo[size];
        }
    };
}
