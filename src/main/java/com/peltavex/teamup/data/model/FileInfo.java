/*
 * Holds one file, folder or root node of a team drive. The JSON mapper fills it from the server,
 * it passes between Android components as a Parcelable, and views ask it for formatted sizes,
 * dates, icons and thumbnails. Static factories build the stash, trash and my-drive roots, which
 * have an empty id and are told apart by location, while type tells folders, images, videos, drive
 * files and links apart. Times are kept in seconds and turned into milliseconds only when
 * formatted. JSON, the parcel, copyWithId and clone each carry a different set of fields, and
 * equals compares only fileId plus one context id.
 */
package com.peltavex.teamup.data.model;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.peltavex.teamup.rnc.R;

import unnamed.DateFormatter;
import unnamed.ViewUtils;

/**
 * File Node Info
 */
@JsonObject
public class FileInfo implements Parcelable, Cloneable {
    /**
     * Builds the stash root: the empty fileId makes hasNoId true, location "stash" makes isStash
     * true, and rootId ties it to one team.
     */
    public static FileInfo createStash(Context context, long rootId) {
        FileInfo stash = new FileInfo();
        stash.fileId = "";
        stash.location = "stash";
        stash.name = context.getString(R.string.stash);
        stash.rootId = rootId;
        return stash;
    }

    /**
     * Builds the trash root. An empty fileId with location "trash" makes isTrashRoot true, so
     * isSameFile matches it with any other trash root of the same rootId.
     */
    public static FileInfo createTrash(Context context, long rootId) {
        FileInfo trash = new FileInfo();
        trash.fileId = "";
        trash.location = "trash";
        trash.name = context.getString(R.string.trashcan);
        trash.rootId = rootId;
        return trash;
    }

    /**
     * Builds the drive root. An empty fileId with location "normal" makes isMyDriveRoot true.
     */
    public static FileInfo createMyDrive(Context context, long rootId) {
        FileInfo myDrive = new FileInfo();
        myDrive.fileId = "";
        myDrive.location = "normal";
        myDrive.name = context.getString(R.string.my_drive);
        myDrive.rootId = rootId;
        return myDrive;
    }

    /**
     * Unlike the roots, location keeps its default "normal" and the time is set. Both timestamps
     * get the same value in seconds, so isModified stays false until rename or moveTo changes
     * modifiedTime in a later second.
     */
    public static FileInfo createFolder(String fileId, String folderName, long rootId) {
        FileInfo folderInfo = new FileInfo();
        folderInfo.fileId = fileId;
        folderInfo.name = folderName;
        folderInfo.rootId = rootId;
        folderInfo.createdTime = folderInfo.modifiedTime = System.currentTimeMillis() / 1000;
        folderInfo.type = "folder";
        return folderInfo;
    }

    /**
     * Also moves the node to rootId. modifiedTime is stored in seconds, so a rename in the same
     * second as creation still reads as not modified.
     */
    public void rename(long rootId, String newName) {
        this.rootId = rootId;
        this.name = newName;
        this.modifiedTime = System.currentTimeMillis() / 1000;
    }

    @JsonField(name = "id")
    public String fileId;

    /** The id under its JSON name, as FieldSelector reads it. */
    public String getId() {
        return fileId;
    }

    @JsonField(name = "owner")
    public long ownerId;
    @JsonField(name = "type")
    public String type;
    /**
     * Starts as "" so a new instance has a non-null name; the parcel and JSON paths can still set
     * it to null.
     */
    @JsonField(name = "name")
    public String name = "";
    @JsonField(name = "size")
    public long size;
    @JsonField(name = "msg")
    public long msgId;
    @JsonField(name = "created")
    public long createdTime;
    @JsonField(name = "modified")
    public long modifiedTime;
    /**
     * Defaults to "normal", the value isNormal and isMyDriveRoot look for; "stash" and "trash" are
     * the other values this class compares against.
     */
    @JsonField(name = "location")
    public String location = "normal";
    @JsonField(name = "folder")
    public Folder folder;

    /**
     * Not in the JSON, so a parsed file has rootId 0 until the caller sets it, for example through
     * setTeamIndex. A 0 here also makes equals skip its rootId rule.
     */
    public long rootId;

    /**
     * thumbnail info
     */
    @JsonField(name = "thumbnail")
    public ThumbnailInfo thumbnail;
    /**
     * 첨부파일 이름 ( 업로드 직전에 붙는 임시 파일 이름 )
     */
    @JsonField
    public String uploadFileName;
    /**
     * 첨부파일 형식
     */
    @JsonField
    public String uploadFileMimeType;
    /**
     * 첨부파일 경로
     */
    @JsonField
    public String uploadFilePath;
    /**
     * 이 파일이 속한 그룹 정보.
     */
    @JsonField(name = "room")
    public long room;
    /**
     * 사이즈 라벨.
     */
    public String sizeLabel = "";
    /**
     * 상위 피드 서버 아이디.
     */
    @JsonField(name = "feed")
    public long feedId;
    /**
     * 댓글이 달린 파일일 때 해당 댓글의 서버 아이디.
     */
    @JsonField(name = "reply")
    public long replyId;
    /**
     * 상위 아이디( 해당 피드의 파일 위치, reply의 상위 피드 )
     */
    @JsonField(name = "parent")
    public long parentId;
    /**
     * 피드 개수.
     */
    @JsonField(name = "feedcount")
    public int feedCount = 0;
    /**
     * 채팅 개수.
     */
    @JsonField(name = "chatcount")
    public int chatCount = 0;
    /**
     * 노트 개수.
     */
    @JsonField(name = "notecount")
    public int noteCount = 0;

    /**
     * Not in the JSON; carried only by the parcel, clone and copyWithId.
     */
    public String mediaKey;
    /**
     * Boxed so that null can mean no DRM state was reported; see getDrmState.
     */
    @JsonField(name = "isDrm")
    public Boolean drm = null;
    /**
     * Not in the JSON; equals falls back to it when feedId, msgId and rootId are 0 on either side.
     */
    public long localId;
    
    /**
     * Three-way read of drm: null gives NOT_CHECKED, true gives APPLIED, false gives NOT_APPLIED.
     */
    public DrmState getDrmState() {
        if(drm==null) {
            return DrmState.NOT_CHECKED;
        } else {
            return drm?DrmState.APPLIED:DrmState.NOT_APPLIED;
        }
    }
    
    /**
     * Copied by clone and copyWithId but not written to JSON or the parcel, so it is null after a
     * parcel round trip.
     */
    public FileInfo original;

    /**
     * Used by the JSON mapper and the factories; every field starts at its declared default.
     */
    public FileInfo() {
    }

    /** The team the file lies in (its root), under the name the search results set and read it by. */
    public long getTeamIndex() {
        return rootId;
    }

    public void setTeamIndex(long teamIndex) {
        rootId = teamIndex;
    }

    /** The folder that holds the file, under the name the cloud search sets it by. */
    public Folder getParentFolder() {
        return folder;
    }

    public void setParentFolder(Folder parentFolder) {
        folder = parentFolder;
    }

    /** The number of chats the file is in, under the name the cloud search sets it by. */
    public int getCommentCount() {
        return chatCount;
    }

    public void setCommentCount(int commentCount) {
        chatCount = commentCount;
    }

    /**
     * Folders give an empty string; other types pass the byte size to ViewUtils.formatFileSize.
     * type must be non-null here. The check ignores case, so a type of "FOLDER" gives "" even
     * though isFolder returns false for it.
     */
    public String formatSize() {
        if(type.equalsIgnoreCase("folder")) {
            return "";
        }
        return ViewUtils.formatFileSize(size);
    }

    /**
     * createdTime is in seconds and 0 means unknown, which gives "". Otherwise it is multiplied by
     * 1000L in long arithmetic, so 5 becomes 5000 milliseconds before formatting, with no int
     * overflow.
     */
    public String formatCreated(Resources resources) {
        if (createdTime == 0) {
            return "";
        }
        return DateFormatter.formatDate(resources, createdTime * 1000L);
    }

    /** True once the file was changed after it was created. */
    public boolean isModified() {
        // Example: created 100 and modified 100 gives false, and modified 0 also gives false,
        // since 0 means no time was recorded.
        return modifiedTime != 0 && modifiedTime != createdTime;
    }

    /**
     * Same rule and unit conversion as formatCreated, applied to the modified time.
     */
    public String formatModified(Resources resources) {
        if (modifiedTime == 0) {
            return "";
        }
        return DateFormatter.formatDate(resources, modifiedTime * 1000L);
    }

    /**
     * Images and videos load a picture, using the server thumbnail at the given size when one
     * exists. Other types load the icon resource ViewUtils picks from the name, and size is
     * ignored for them. The returned request still needs a target from the caller.
     */
    public RequestBuilder<Drawable> loadThumbnail(Context context, int size) {
        if (isImage() || isVideo()) {
            if (thumbnail != null) {
                return Glide.with(context).load(thumbnail.getUrl(size));
            } else {
                // 썸네일 정보가 없으면 업로드 경로를 사용
                return Glide.with(context).load(uploadFilePath);
            }
        } else {
            return Glide.with(context).load(ViewUtils.getFileIconRes(context, name));
        }
    }

    /**
     * Files with an owner get the icon chosen from the name. Owner 0 falls back to a placeholder:
     * img_none for images and videos, file_none otherwise.
     */
    public int getIconRes(Context context) {
        if (!hasNoOwner()) {
            return ViewUtils.getFileIconRes(context, name);
        }
        if (isImage() || isVideo()) {
            return R.drawable.img_none;
        }
        return R.drawable.file_none;
    }

    @Override
    public FileInfo clone() throws CloneNotSupportedException {
        return (FileInfo) super.clone();
    }

    /** The file's name, as the search screen's mappers read it (ItemTitleMapper). */
    public String getFileName() {
        return name;
    }

    /**
     * Builds a new instance with the given id and copies the other fields one by one. drm, the
     * three upload fields and the three counts are not copied and keep their defaults (null, null,
     * 0). folder and thumbnail are shared, not copied.
     */
    public FileInfo copyWithId(String fileId) {
        FileInfo clone = new FileInfo();
        clone.fileId = fileId;

        clone.ownerId = ownerId;
        clone.type = type;
        clone.name = name;
        clone.size = size;
        clone.msgId = msgId;
        clone.createdTime = createdTime;
        clone.modifiedTime = modifiedTime;
        clone.location = location;
        clone.folder = folder;
        clone.thumbnail = thumbnail;
        clone.feedId = feedId;
        clone.room = room;
        clone.replyId = replyId;
        clone.parentId = parentId;
        clone.sizeLabel = sizeLabel;
        clone.rootId = rootId;
        clone.mediaKey  = mediaKey;
        clone.original  = original;
        clone.localId = localId;
        return clone;
    }

    /**
     * Starts from a shallow clone, so unlike copyWithId every field carries over, including drm
     * and the counts. It then gets the new id, a fresh Folder with only destFolder's id and name
     * (null when no destination is given), and both times set to now in seconds. location is kept
     * from this file.
     */
    public FileInfo copyIntoFolder(String destId, FileInfo destFolder) throws CloneNotSupportedException {
        FileInfo fileInfoClone = clone();
        fileInfoClone.fileId = destId;
        fileInfoClone.folder = destFolder == null ? null : new Folder(destFolder.fileId, destFolder.name);
        fileInfoClone.createdTime = fileInfoClone.modifiedTime = System.currentTimeMillis() / 1000;
        return fileInfoClone;
    }

    /**
     * Only images and videos count; a thumbnail object on any other type is ignored.
     */
    public boolean hasThumbnail() {
        return thumbnail != null && (isImage() || isVideo());
    }

    public boolean isNormalType() {
        // This and the other type checks below are exact and case-sensitive, and they return false
        // for a null type.
        return type != null && type.equals("normal");
    }

    public boolean isImage() {
        return type != null && type.equals("image");
    }

    public boolean isVideo() {
        return type != null && type.equals("video");
    }
    
    /** A file kept in a drive and attached by reference, opened through the drive. */
    public boolean isDriveFile() {
        return type != null && type.equals("drive");
    }

    /** An attachment that is a link to a file outside the team. */
    public boolean isExternalLink() {
        return type != null && type.equals("link");
    }

    public boolean isFolder() {
        return type != null && type.equals("folder");
    }

    public boolean isStash() {
        // location must be non-null here and in isTrash and isNormal, because equals is called on
        // it.
        return location.equals("stash");
    }

    public boolean isTrash() {
        return location.equals("trash");
    }

    public boolean isNormal() {
        return location.equals("normal");
    }

    public boolean hasNoId() {
        // TextUtils.isEmpty treats both null and "" as no id, so factory roots and files parsed
        // without an "id" key both count.
        return TextUtils.isEmpty(fileId);
    }

    public boolean isMyDriveRoot() {
        return hasNoId() && isNormal();
    }

    public boolean isTrashRoot() {
        return hasNoId() && isTrash();
    }

    public boolean hasNoOwner() {
        // 0 is the default for ownerId, so a file that was never given an owner reads as having
        // none.
        return ownerId == 0;
    }

    public boolean isAaId() {
        return fileId != null && fileId.equals("AA");
    }

    public boolean isLocalOnly() {
        // True for a file with no owner, or whose fileId is exactly "AA".
        return hasNoOwner() || isAaId();
    }

    public boolean isSameFile(FileInfo other) {
        // Requires the same rootId, then matches two my-drive roots, two trash roots, or two nodes
        // in "normal" location with equal fileId. Example: two createTrash results with rootId 5
        // match, a trash root and a my-drive root with rootId 5 do not, and stash nodes never
        // match. fileId must be non-null when the normal branch is reached.
        return other != null && rootId == other.rootId && (
                isMyDriveRoot() && other.isMyDriveRoot() ||
                        isNormal() && other.isNormal() && fileId.equals(other.fileId) ||
                        isTrashRoot() && other.isTrashRoot()
        );
    }

    public void moveTo(FileInfo destFolder) {
        // Resets location to "normal", so a file moved out of stash or trash becomes a normal
        // node. A null destination clears folder.
        this.folder = destFolder == null ? null : new Folder(destFolder.fileId, destFolder.name);
        this.location = "normal";
        this.modifiedTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Rebuilds instances through the Parcel constructor, which must read fields in the same order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<FileInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public FileInfo createFromParcel(Parcel source) {
            return new FileInfo(source);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }
        if(obj == this ){
            return true;
        }
        if(obj instanceof FileInfo){
            FileInfo tobj = (FileInfo) obj;
            // Compares fileId plus the first context id that is non-zero on both sides, checked in
            // the order feedId, msgId, rootId, localId. Example: two items with feedId 9 and
            // fileId "x" are equal even if their rootIds differ, and if either feedId is 0 the
            // msgIds decide. Two distinct instances with all four ids at 0 are never equal.
            if(tobj.feedId!=0 && this.feedId!=0) {
                return tobj.fileId.equals(this.fileId) && (tobj.feedId==this.feedId)?true:false;    
            } else if(tobj.msgId!=0 && this.msgId!=0 ) {
                return tobj.fileId.equals(this.fileId) && (tobj.msgId==this.msgId)?true:false;    
            } else if(tobj.rootId!=0 && this.rootId!=0 ) {
                return tobj.fileId.equals(this.fileId) && (tobj.rootId==this.rootId)?true:false;    
            } else if(tobj.localId!=0 && this.localId!=0 ) {
                return tobj.fileId.equals(this.fileId) && (tobj.localId==this.localId)?true:false;
            } else {
                return false;
            }
        }else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Equal items always share a fileId, while the matching context id may differ by pair.
        return fileId == null ? 0 : fileId.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileId);
        dest.writeLong(ownerId);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeLong(msgId);
        dest.writeLong(createdTime);
        dest.writeLong(modifiedTime);
        dest.writeString(location);
        dest.writeParcelable(folder, flags);
        dest.writeParcelable(thumbnail, flags);
        // 임시 파일 이름
        dest.writeString(uploadFileName);
        // mime type
        dest.writeString(uploadFileMimeType);
        dest.writeString(uploadFilePath);
        dest.writeLong(room);
        dest.writeString(sizeLabel);
        dest.writeLong(rootId);
        dest.writeLong(feedId);
        dest.writeString(mediaKey);
        dest.writeLong(replyId);
        dest.writeLong(parentId);
        dest.writeLong(localId);
    }

    public FileInfo(Parcel parcel) {
        this.fileId = parcel.readString();
        this.ownerId = parcel.readLong();
        this.type = parcel.readString();
        this.name = parcel.readString();
        this.size = parcel.readLong();
        this.msgId = parcel.readLong();
        this.createdTime = parcel.readLong();
        this.modifiedTime = parcel.readLong();
        this.location = parcel.readString();
        // Nested parcelables need their class loader to be rebuilt; a null folder or thumbnail
        // comes back as null.
        this.folder = parcel.readParcelable(Folder.class.getClassLoader());
        this.thumbnail = parcel.readParcelable(ThumbnailInfo.class.getClassLoader());
        this.uploadFileName = parcel.readString();
        this.uploadFileMimeType = parcel.readString();
        this.uploadFilePath = parcel.readString();
        this.room = parcel.readLong();
        this.sizeLabel = parcel.readString();
        this.rootId = parcel.readLong();
        this.feedId = parcel.readLong();
        this.mediaKey = parcel.readString();
        this.replyId = parcel.readLong();
        this.parentId = parcel.readLong();
        this.localId = parcel.readLong();
    }
    
    /**
     * The three answers getDrmState gives for the boxed drm flag.
     */
    public enum DrmState {
        NOT_CHECKED,
        APPLIED,
        NOT_APPLIED
    }
}
