package com.peltavex.teamup.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;

/**
 * One reply of a feed. A reply to a reply has the other reply's index as parentIndex. A deleted
 * reply that still has replies under it stays as a placeholder with no content. Keys follow
 * FeedInfo's.
 */
@JsonObject
public class FeedReplyInfo implements Parcelable, Comparable<FeedReplyInfo> {
    @JsonField(name = "reply")
    public long index;
    @JsonField(name = "parent")
    public long parentIndex;
    @JsonField(name = "feed")
    public long feedId;
    @JsonField(name = "team")
    public long teamId;
    @JsonField(name = "user")
    public long writerIndex;
    @JsonField(name = "content")
    public String content = "";
    @JsonField(name = "len")
    public int len;
    @JsonField(name = "created")
    public long createdAt;
    @JsonField(name = "groupname")
    public String groupName;
    @JsonField(name = "likecount")
    public int likeCount;
    @JsonField(name = "liked")
    public int liked;
    @JsonField(name = "removable")
    public int deletable;
    @JsonField(name = "manageable")
    public int manageable;
    @JsonField(name = "keyword")
    public int keywordMatched;
    @JsonField(name = "new")
    public long newFlag;
    @JsonField(name = "datagroup")
    public long dataGroupIndex;
    @JsonField(name = "rawtext")
    public String rawText;
    @JsonField(name = "rawdata")
    public String rawData;
    @JsonField(name = "tagusers")
    public String tagUsers;
    @JsonField(name = "tagfeeds")
    public String tagFeeds;
    @JsonField(name = "files")
    public List<FileInfo> files = new ArrayList<>();

    /** Ids from tagUsers and tagFeeds ("1|2|3"), filled as they are read. */
    public HashSet<Long> userTags = new HashSet<>();
    public HashSet<Long> feedTags = new HashSet<>();

    /** Whether this reply is pinned in the shown list; kept locally, not sent. */
    public boolean pinnedHere;

    public FeedReplyInfo() {
    }

    public long getRelyIndex() {
        return index;
    }

    public long getParentRelyIndex() {
        return parentIndex;
    }

    public boolean isChildReply() {
        return parentIndex != 0 && parentIndex != index;
    }

    /** Only a child reply is removed outright; see FeedRepository.removeReply. */
    public boolean isRoot() {
        return isChildReply();
    }

    /** A placeholder whose content was deleted, kept for the replies under it. */
    public boolean isLeaf() {
        return isDeleted();
    }

    public boolean isDeleted() {
        return content == null;
    }

    /** The server sends at most part of a long reply; len is the full length. */
    public boolean isTruncated() {
        return content != null && len > content.length();
    }

    public boolean isContentTruncated() {
        return isTruncated();
    }

    public static void parseIds(String s, HashSet<Long> into) {
        if (s != null && !s.equals("null")) {
            StringTokenizer tokens = new StringTokenizer(s, "|");
            while (tokens.hasMoreTokens()) {
                into.add(Long.parseLong(tokens.nextToken()));
            }
        }
    }

    /** Thread order: each reply after its parent, and replies of one thread by index. */
    @Override
    public int compareTo(FeedReplyInfo other) {
        long thread = isChildReply() ? parentIndex : index;
        long otherThread = other.isChildReply() ? other.parentIndex : other.index;
        if (thread != otherThread) {
            return thread < otherThread ? -1 : 1;
        }
        return Long.compare(index, other.index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this order.
        dest.writeLong(index);
        dest.writeLong(parentIndex);
        dest.writeLong(feedId);
        dest.writeLong(teamId);
        dest.writeLong(writerIndex);
        dest.writeString(content);
        dest.writeInt(len);
        dest.writeLong(createdAt);
        dest.writeString(groupName);
        dest.writeInt(likeCount);
        dest.writeInt(liked);
        dest.writeInt(deletable);
        dest.writeInt(manageable);
        dest.writeInt(keywordMatched);
        dest.writeLong(newFlag);
        dest.writeLong(dataGroupIndex);
        dest.writeString(rawText);
        dest.writeString(rawData);
        dest.writeString(tagUsers);
        dest.writeString(tagFeeds);
        dest.writeTypedList(files);
        dest.writeInt(pinnedHere ? 1 : 0);
    }

    public FeedReplyInfo(Parcel in) {
        index = in.readLong();
        parentIndex = in.readLong();
        feedId = in.readLong();
        teamId = in.readLong();
        writerIndex = in.readLong();
        content = in.readString();
        len = in.readInt();
        createdAt = in.readLong();
        groupName = in.readString();
        likeCount = in.readInt();
        liked = in.readInt();
        deletable = in.readInt();
        manageable = in.readInt();
        keywordMatched = in.readInt();
        newFlag = in.readLong();
        dataGroupIndex = in.readLong();
        rawText = in.readString();
        rawData = in.readString();
        tagUsers = in.readString();
        tagFeeds = in.readString();
        files = in.createTypedArrayList(FileInfo.CREATOR);
        pinnedHere = in.readInt() == 1;
        parseIds(tagUsers, userTags);
        parseIds(tagFeeds, feedTags);
    }

    public static final Creator<FeedReplyInfo> CREATOR = new Creator<FeedReplyInfo>() {
        @Override
        public FeedReplyInfo createFromParcel(Parcel in) {
            return new FeedReplyInfo(in);
        }

        @Override
        public FeedReplyInfo[] newArray(int size) {
            return new FeedReplyInfo[size];
        }
    };
}
