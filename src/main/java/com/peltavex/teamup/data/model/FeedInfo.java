/*
 * Model of a single feed post. It is filled from JSON through its paired mapper and passed between
 * Android components as a Parcelable. The @JsonField members hold the server data. The tag id sets
 * are filled only by parseTagFeeds, parseTagUsers or the Parcel constructor, and the extraText
 * strings travel only through the Parcel. compareTo orders posts by descending feedId, and
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.peltavex.teamup.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.peltavex.teamup.data.model.vote.Vote;
import com.peltavex.teamup.ui.feed.FeedActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;

import unnamed.FeedDetailPresenter;

@JsonObject
public class FeedInfo implements Parcelable, Comparable {
  @JsonField(name = "bookmark")
  public long bookmarkId;
  /**
   * Stays "" when the key is missing, but a JSON null sets it to null.
   */
  @JsonField(name = "content")
  public String content = "";
  @JsonField(name = "created")
  public long createdTime;
  @JsonField(name = "feed")
  public long feedId;
  @JsonField(name = "feedgroup")
  public long feedGroupId;
  @JsonField(name = "filecount")
  public int fileCount;
  @JsonField(name = "files")
  public List<FileInfo> files = new ArrayList<>();
  @JsonField(name = "groupname")
  public String groupName;
  @JsonField(name = "inform")
  public int inform;
  @JsonField(name = "len")
  public int len;
  @JsonField(name = "likecount")
  public int likeCount;
  @JsonField(name = "liked")
  public int liked;
  @JsonField(name = "likes")
  public ArrayList<Like> likes = new ArrayList<>();
  @JsonField(name = "mediacount")
  public int mediaCount;
  @JsonField(name = "parent")
  public long parentId;
  @JsonField(name = "push")
  public int push;
  @JsonField(name = "readcount")
  public long readCount;
  /**
   * Unlike the other lists, reads starts as null rather than empty.
   */
  @JsonField(name = "reads")
  public List<Read> reads = null;
  @JsonField(name = "removable")
  public int removable;
  @JsonField(name = "replies")
  public List<FeedReplyInfo> replies = new ArrayList<>();
  @JsonField(name = "reply")
  public long replyId;
  @JsonField(name = "replycount")
  public int replyCount;
  @JsonField(name = "tagfeeds")
  public String tagFeeds;// feed ids separated by '|'
  @JsonField(name = "tagusers")
  public String tagUsers;// user ids separated by '|'
  @JsonField(name = "team")
  public long teamId;
  @JsonField(name = "type")
  public int type;
  @JsonField(name = "user")
  public long userId;
  @JsonField(name = "vote")
  public Vote vote = null;

  /** The vote the post carries, or null. */
  public Vote getCurrentVoteInfo() {
    return vote;
  }

  /**
   * Parsing JSON sets only tagFeeds, so this set stays empty until parseTagFeeds is called or a
   * Parcel restores it.
   */
  public HashSet<Long> tagFeedIds = new HashSet<>();

  public FeedInfo() {
  }

  public boolean isBookmarked() {
    // Any non-zero id counts as bookmarked, negative values included.
    return bookmarkId == 0 ? false : true;
  }

  public boolean isCurrentFeed(){
    // Reads two static values, so the result depends on global screen state rather than on this
    // object alone.
    return FeedActivity.isActive && feedId == FeedDetailPresenter.feedIndex;
  }

  @Override
  public int compareTo(Object another) {
    // Orders by descending feedId: with this.feedId 10 and another 7, diff is 3, so it returns -1
    // and this post sorts first. An argument that is not a FeedInfo throws ClassCastException.
    FeedInfo feedInfo = (FeedInfo) another;
    long diff = feedId - feedInfo.feedId;
    return (diff > 0) ? -1 : (diff == 0) ? 0 : 1;
  }

  public void parseTagFeeds(String s) {
    // Skips null and the literal text "null". Ids are added to what the set already holds, and
    // nothing is cleared first.
    if (s != null && !s.equals("null")) {
      // StringTokenizer drops empty tokens, so "12||34" gives {12, 34}.
      StringTokenizer tokens = new StringTokenizer(s, "|");
      while (tokens.hasMoreTokens()) {
        // A token that is not a whole number, such as "a1", throws NumberFormatException, and ids
        // added before it stay in the set.
        tagFeedIds.add(Long.parseLong(tokens.nextToken()));
      }
    }
  }

  public HashSet<Long> tagUserIds = new HashSet<>();

  public void parseTagUsers(String s) {
    if (s != null && !s.equals("null")) {
      StringTokenizer tokens = new StringTokenizer(s, "|");
      while (tokens.hasMoreTokens()) {
        tagUserIds.add(Long.parseLong(tokens.nextToken()));
      }
    }
  }

  /**
   * These three strings have no JSON key; they are carried only through writeToParcel and the
   * Parcel constructor.
   */
  public String extraTextA = "";

  public String extraTextB = "";

  public String extraTextC = "";

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The Parcel constructor reads back in exactly this order and with the same types. A new field
    // has to go in at the same position in both places, or every later value is read wrongly.
    dest.writeLong(this.teamId);
    dest.writeLong(this.feedGroupId);
    dest.writeString(this.groupName);
    dest.writeLong(this.feedId);
    dest.writeInt(this.type);
    dest.writeLong(this.userId);
    dest.writeInt(this.push);
    dest.writeInt(this.len);
    dest.writeString(this.content);
    dest.writeInt(this.removable);
    dest.writeLong(this.bookmarkId);
    dest.writeInt(this.liked);
    dest.writeString(this.tagFeeds);
    dest.writeString(this.tagUsers);
    dest.writeInt(this.replyCount);
    dest.writeInt(this.likeCount);
    dest.writeInt(this.fileCount);
    dest.writeInt(this.mediaCount);
    dest.writeLong(this.createdTime);
    // A null files list is written as a marker and read back as null by createTypedArrayList.
    dest.writeTypedList(this.files);
    dest.writeTypedList(this.likes);
    dest.writeLong(this.readCount);
    dest.writeLong(this.replyId);
    dest.writeInt(this.inform);
    // Each set is written as a list of its elements, and the constructor adds them back into the
    // set.
    dest.writeList(Arrays.asList(this.tagFeedIds.toArray()));
    dest.writeList(Arrays.asList(this.tagUserIds.toArray()));
    dest.writeString(this.extraTextA);
    dest.writeString(this.extraTextB);
    dest.writeString(this.extraTextC);
    // Writes a null vote as a null marker, so readParcelable restores it as null.
    dest.writeParcelable(this.vote, flags);
  }

  /**
   * reads, replies and parentId are not written to the Parcel. A copy rebuilt here therefore has
   * reads null, replies an empty list and parentId 0.
   */
  public FeedInfo(Parcel in) {
    this.teamId = in.readLong();
    this.feedGroupId = in.readLong();
    this.groupName = in.readString();
    this.feedId = in.readLong();
    this.type = in.readInt();
    this.userId = in.readLong();
    this.push = in.readInt();
    this.len = in.readInt();
    this.content = in.readString();
    this.removable = in.readInt();
    this.bookmarkId = in.readLong();
    this.liked = in.readInt();
    this.tagFeeds = in.readString();
    this.tagUsers = in.readString();
    this.replyCount = in.readInt();
    this.likeCount = in.readInt();
    this.fileCount = in.readInt();
    this.mediaCount = in.readInt();
    this.createdTime = in.readLong();
    this.files = in.createTypedArrayList(FileInfo.CREATOR);
    this.likes = in.createTypedArrayList(Like.CREATOR);
    this.readCount = in.readLong();
    this.replyId = in.readLong();
    this.inform = in.readInt();

    List<Long> feedList = new ArrayList<>();
    // The list holds Long values, which the system class loader of HashSet can read.
    in.readList(feedList, this.tagFeedIds.getClass().getClassLoader());
    this.tagFeedIds.addAll(feedList);

    List<Long> userList = new ArrayList<>();
    in.readList(userList, this.tagUserIds.getClass().getClassLoader());
    this.tagUserIds.addAll(userList);

    this.extraTextA = in.readString();
    this.extraTextB = in.readString();
    this.extraTextC = in.readString();
    this.vote = in.readParcelable(Vote.class.getClassLoader());
  }

  public static final Creator<FeedInfo> CREATOR = new Creator<FeedInfo>() {
    @Override
    public FeedInfo createFromParcel(Parcel source) {
      return new FeedInfo(source);
    }

    @Override
    public FeedInfo[] newArray(int size) {
      return new FeedInfo[size];
    }
  };
}
