/*
 * Holds one thumbnail's location and size, filled by JSON parsing and passed between Android
 * components as a Parcelable. The location is kept two ways: as a whole url, or as host plus
 * childPath. getUrl joins host and childPath when url is empty, and applyUrl fills both forms from
 * one string. The five sized-url methods all end in getUrl(int), which passes the joined url to
 * TeamUpUtils.resizeImageUrl. writeToParcel and the Parcel constructor must keep the same field
 * order and types, because a Parcel is read back by position.
 */
package com.peltavex.teamup.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import unnamed.TeamUpUtils;

/**
 * An image's thumbnail: where it lies (url, or host plus childPath) and its size in pixels and
 * bytes. The JSON keys are the field names.
 */
@JsonObject
public class ThumbnailInfo implements Parcelable {
    @JsonField(name = "url")
    public String url;

    @JsonField(name = "originalUrl")
    public String originalUrl;

    @JsonField(name = "path")
    public String path;

    @JsonField(name = "name")
    public String name;

    @JsonField(name = "host")
    public String host;

    @JsonField(name = "childPath")
    public String childPath;

    @JsonField(name = "thumbnailId")
    public String thumbnailId;

    @JsonField(name = "fileId")
    public String fileId;

    @JsonField(name = "date")
    public String date;

    @JsonField(name = "size")
    public long size;

    @JsonField(name = "width")
    public int width;

    @JsonField(name = "height")
    public int height;

    /**
     * The JSON mapper creates an instance with this constructor and then sets its fields one by
     * one.
     */
    public ThumbnailInfo() {
    }

    /** The full url: url when set, else host followed by childPath. */
    public String getUrl() {
        // TextUtils.isEmpty treats null and "" alike, so an empty url also falls back to host plus
        // childPath. If either half is null the result is "", never a string containing "null".
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        if (host == null || childPath == null) {
            return "";
        }
        return host + childPath;
    }

    /** The url of the copy resized to the given edge (400, 600 or 1000; others give the original). */
    public String getUrl(int size) {
        return TeamUpUtils.resizeImageUrl(getUrl(), size);
    }

    /**
     * resizedUrl, getScaledUrl, getUrlForSize, urlForSize and getSizedUrl each return exactly
     * getUrl(size).
     */
    public String resizedUrl(int size) {
        return getUrl(size);
    }

    public String getScaledUrl(int size) {
        return getUrl(size);
    }

    public String getUrlForSize(int size) {
        return getUrl(size);
    }

    public String urlForSize(int size) {
        return getUrl(size);
    }

    public String getSizedUrl(int size) {
        return getUrl(size);
    }

    /** Splits a full url into host ("scheme://authority") and childPath (the rest). */
    public void applyUrl(String fullUrl) {
        // A null input sets url to null and returns early, so host and childPath keep their
        // earlier values.
        url = fullUrl;
        if (fullUrl == null) {
            return;
        }
        int schemeEnd = fullUrl.indexOf("://");
        int pathStart = fullUrl.indexOf('/', schemeEnd < 0 ? 0 : schemeEnd + 3);
        if (pathStart < 0) {
            host = fullUrl;
            childPath = "";
        } else {
            host = fullUrl.substring(0, pathStart);
            childPath = fullUrl.substring(pathStart);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this order.
        dest.writeString(url);
        dest.writeString(originalUrl);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(host);
        dest.writeString(childPath);
        dest.writeString(thumbnailId);
        dest.writeString(fileId);
        dest.writeString(date);
        // size is the one long in the sequence. Writing it as an int here, or changing its place,
        // would shift every later read in the Parcel constructor.
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public ThumbnailInfo(Parcel in) {
        url = in.readString();
        originalUrl = in.readString();
        path = in.readString();
        name = in.readString();
        host = in.readString();
        childPath = in.readString();
        thumbnailId = in.readString();
        fileId = in.readString();
        date = in.readString();
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
    }

    /**
     * Android rebuilds instances and arrays from a Parcel through a public static field that must
     * be named CREATOR.
     */
    public static final Creator<ThumbnailInfo> CREATOR = new Creator<ThumbnailInfo>() {
        @Override
        public ThumbnailInfo createFromParcel(Parcel in) {
            return new ThumbnailInfo(in);
        }

        @Override
        public ThumbnailInfo[] newArray(int size) {
            return new ThumbnailInfo[size];
        }
    };
}
