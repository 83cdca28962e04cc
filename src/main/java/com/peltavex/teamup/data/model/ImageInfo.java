/*
 * Describes one picked image file as an Attachment. It holds the file name, MIME type, origin
 * path, an optional resolved path, a rotation and a media store row id. getPath prefers the
 * resolved path, and size measures whichever file getPath names. The object crosses Android
 * components as a Parcelable.
 */
package com.peltavex.teamup.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.MimeTypeMap;

import java.io.File;

import unnamed.ViewUtils;
import unnamed.Attachment;

public class ImageInfo implements Parcelable, Attachment {
    /**
     * The strings start empty rather than null, so getPath's isEmpty check works on a newly built
     * object.
     */
    public String fileName = "";
    public String mimeType = "";
    public String filePath = "";
    public String resolvedPath = "";
    public int rotation;
    /** The row id of the image in the device's media store. */
    public int id;

    public ImageInfo() { }

    public static ImageInfo fromFile(File file) {
        ImageInfo result = new ImageInfo();
        result.fileName = file.getName();
        // MimeTypeMap returns null for an unknown extension, so mimeType can end up null.
        result.mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(ViewUtils.getExtension(file.getName()));
        result.filePath = file.getAbsolutePath();
        return result;
    }

    /** The path the image was picked from; filePath under the name the media resolver uses. */
    public String getOriginPath() {
        return filePath;
    }

    public void setOriginPath(String originPath) {
        filePath = originPath;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String getPath() {
        // Example: with resolvedPath "" and filePath "/a/b.jpg" this returns "/a/b.jpg". Once
        // resolvedPath is set, it wins.
        return resolvedPath.isEmpty() ? filePath : resolvedPath;
    }

    @Override
    public String name() {
        return fileName;
    }

    @Override
    public long size() {
        File file = new File(getPath());
        // File.length returns 0 when the file is missing or cannot be read, so a vanished image
        // reports size 0.
        return file.length();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: the four strings, then id before
        // rotation.
        dest.writeString(fileName);
        dest.writeString(mimeType);
        dest.writeString(filePath);
        dest.writeString(resolvedPath);
        dest.writeInt(id);
        dest.writeInt(rotation);
    }

    public ImageInfo(Parcel in) {
        fileName = in.readString();
        mimeType = in.readString();
        filePath = in.readString();
        resolvedPath = in.readString();
        id = in.readInt();
        rotation = in.readInt();
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel source) {
            return new ImageInfo(source);
        }
        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
