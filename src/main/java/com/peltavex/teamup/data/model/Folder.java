/*
 * Holds a folder's id, name and parent id, which are read from the JSON keys "id", "name" and
 * "parent". It can be passed between Android components as a Parcelable.
 */
package com.peltavex.teamup.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class Folder implements Parcelable {
    @JsonField(name = "id")
    public String folderId;

    @JsonField(name = "name")
    public String folderName;

    @JsonField(name = "parent")
    public String parentId;

    public Folder() { }

    /**
     * parentId is left null here.
     */
    public Folder(String id, String name) {
        folderId = id;
        folderName = name;
    }

    /** FileInfo 객체로 형을 변환한다. */
    public FileInfo toFileInfo() {
        // Only the id and the name carry over, and parentId is dropped.
        FileInfo fileInfo = new FileInfo();
        fileInfo.fileId = folderId;
        fileInfo.name = folderName;
        return fileInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor (id, name, parent),
        // or the values land in the wrong fields.
        dest.writeString(folderId);
        dest.writeString(folderName);
        dest.writeString(parentId);
    }

    public Folder(Parcel in) {
        folderId = in.readString();
        folderName = in.readString();
        parentId = in.readString();
    }

    public static final Creator<Folder> CREATOR = new Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel source) {
            return new Folder(source);
        }
        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };
}
