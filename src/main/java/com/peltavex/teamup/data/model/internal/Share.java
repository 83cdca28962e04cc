/*
 * Holds one piece of content to be shared, tagged with an int type code, and tells whether it
 * carries enough data to be sent. The type decides which fields matter: text, an image, a video,
 * an Intent for links and audio, a nested list of shares, a file list, or three post strings. It
 * is Parcelable so it can move between Android components. The Parcel constructor must read fields
 * in the same order writeToParcel writes them, and nested shares are rebuilt through the same
 * CREATOR.
 */
package com.peltavex.teamup.data.model.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.ImageInfo;
import com.peltavex.teamup.data.model.UploadVideoInfo;

import java.util.ArrayList;

/**
 * 컨텐츠 동시 공유를 위한 컨테이너
 */

public class Share implements Parcelable {
    /**
     * 텍스트
     */
    public static final int SEND_TEXT = 0;
    /**
     * 이미지
     */
    public static final int SEND_IMAGE = 1;
    /**
     * 동영상
     */
    public static final int SEND_VIDEO = 2;
    /**
     * 링크 또는 웹 화면
     */
    public static final int SEND_LINK = 3;
    /**
     * 오디오
     */
    public static final int SEND_AUDIO = 4;
    /**
     * 다중
     */
    public static final int SEND_MULTI = 5;
    /**
     * 첨부 파일
     */
    public static final int SEND_FILES = 6;
    /**
     * 게시글 공유
     */
    public static final int SHARE_POST = 7;
    /**
     * 컨텐츠 타입
     */
    public int type;
    /**
     * 텍스트
     */
    public String text;
    /**
     * 이미지
     */
    public ImageInfo image;
    /**
     * 동영상
     */
    public UploadVideoInfo video;
    /**
     * 인텐트
     */
    public Intent intent;
    /**
     * 여러개
     */
    public ArrayList<Share> shares;

    /**
     * 첨부 파일
     */
    public ArrayList<FileInfo> files;

    // 게시글 공유 정보

    public String fileUrl;
    /**
     * For SHARE_POST, hasPayload requires fileUrl and these two fields all to be non-null.
     */
    public String fileType;
    public String fileTitle;

    public Share() {
    }

    /** Whether there is anything to send; the name the share screens use for hasPayload. */
    public boolean hasContent() {
        return hasPayload();
    }

    /**
     * @return 컨텐츠 전송 가능한가
     */
    public boolean hasPayload() {
        // The switch picks the one field that proves content exists for the current type. For
        // example, SEND_IMAGE with an image whose filePath is "" returns false, and any type
        // outside 0 to 7 returns false.
        switch (type) {
            // Links and audio both travel as an Intent, so only its presence is checked.
            case Share.SEND_LINK:
            case Share.SEND_AUDIO:
                return intent != null;
            case Share.SEND_TEXT:
                // Unlike image and video, text is only null-checked, so an empty string still
                // counts as content.
                return text != null;
            case Share.SEND_IMAGE:
                return image != null && !TextUtils.isEmpty(image.filePath);
            case Share.SEND_VIDEO:
                return video != null && !TextUtils.isEmpty(video.thumbnailPath);
            case Share.SEND_MULTI:
                // Only null is rejected here, so an empty list of shares or files still reports
                // content.
                return shares != null;
            case Share.SEND_FILES:
                return files != null;
            case Share.SHARE_POST:
                return fileUrl != null && fileType != null && fileTitle != null;
            default:
                return false;
        }
    }

    /**
     * Fields are read back in exactly the order writeToParcel writes them. Changing one side
     * without the other shifts every later field.
     */
    public Share(Parcel in) {
        type = in.readInt();
        text = in.readString();
        image = in.readParcelable(ImageInfo.class.getClassLoader());
        video = in.readParcelable(UploadVideoInfo.class.getClassLoader());
        intent = in.readParcelable(Intent.class.getClassLoader());
        // Nested shares go through this class's own CREATOR, so a SEND_MULTI tree is restored
        // recursively. A list written as null comes back as null.
        shares = in.createTypedArrayList(CREATOR);
        files = in.createTypedArrayList(FileInfo.CREATOR);

        fileUrl = in.readString();
        fileType = in.readString();
        fileTitle = in.readString();
    }

    public static final Creator<Share> CREATOR = new Creator<Share>() {
        @Override
        public Share createFromParcel(Parcel in) {
            return new Share(in);
        }

        @Override
        public Share[] newArray(int size) {
            return new Share[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(type);
        dest.writeString(text);
        // The flags are passed on unchanged to each nested Parcelable.
        dest.writeParcelable(image, flags);
        dest.writeParcelable(video, flags);
        dest.writeParcelable(intent, flags);
        dest.writeTypedList(shares);
        dest.writeTypedList(files);
        dest.writeString(fileUrl);
        dest.writeString(fileType);
        dest.writeString(fileTitle);
    }
}
