/*
 * Holds a feed group's team and group ids, name, description, counts, a set of int flags, an
 * optional thumbnail and a list of pins. An instance is filled from JSON through its LoganSquare
 * mapper, from a database Cursor row, from a bookmark entry or from an Android Parcel. Each source
 * sets a different subset of fields, and the rest keep their initializers. writeToParcel and the
 * Parcel constructor share one fixed field order, and copy() relies on that pairing.
 */
package com.peltavex.teamup.data.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class FeedGroupInfo implements Parcelable {
    @JsonField(name = "team")
    public long teamId;
    @JsonField(name = "feedgroup")
    public long feedGroupId;
    @JsonField(name = "usercount")
    public int userCount;
    @JsonField(name = "membertype")
    public int memberType;
    @JsonField(name = "groupname")
    public String groupName = "";
    @JsonField(name = "description")
    public String description = "";
    @JsonField(name = "feedcount")
    public int feedCount = 0;
    @JsonField(name = "watchfeed")
    public int watchFeed;
    @JsonField(name = "write")
    public int canWrite;
    @JsonField(name = "remove")
    public int canRemove;
    @JsonField(name = "replywrite")
    public int canReplyWrite;
    @JsonField(name = "replyremove")
    public int canReplyRemove;
    @JsonField(name = "alerttype")
    public int alertType;
    @JsonField(name = "alertfeed")
    public int alertFeed;
    @JsonField(name = "alertreply")
    public int alertReply;
    @JsonField(name = "star")
    public int starred;
    @JsonField(name = "writable")
    public int isWritable;
    @JsonField(name = "ispublic")
    public int isPublic = 0;
    @JsonField(name = "isgroupdeleted")
    public int isGroupDeleted = 0;
    /**
     * isGroupDeleted and isSubscribed are neither parcelled nor read from a Cursor, so copies and
     * objects built from a Cursor keep them at 0.
     */
    @JsonField(name = "issubscribed")
    public int isSubscribed = 0;
    @JsonField(name = "freeze")
    public int isFrozen;
    @JsonField(name = "invite")
    public int canInvite;
    @JsonField(name = "newfeed")
    public int newFeedCount;

    public int reserved = 0;
    public int extraCount;
    public String extraText;
    @JsonField(name = "thumbnail")
    public ThumbnailInfo thumbnail;
    @JsonField(name = "pins")
    public ArrayList<FeedGroupPin> pins;


    public FeedGroupInfo() {}

    public FeedGroupInfo(long teamId, long feedGroupId) {
        this.teamId = teamId;
        this.feedGroupId = feedGroupId;
    }

    /**
     * Copies four fields from the bookmark and takes the thumbnail as given. bookmarkContent must
     * be non-null, or this throws NullPointerException.
     */
    public FeedGroupInfo(FeedGroupBookmarkContent bookmarkContent, ThumbnailInfo thumbnailInfo) {
        this.feedGroupId = bookmarkContent.feedGroupId;
        this.teamId = bookmarkContent.teamId;
        this.groupName = bookmarkContent.groupName;
        this.newFeedCount = bookmarkContent.newFeedCount;
        this.thumbnail = thumbnailInfo;
    }

    /**
     * Reads the current row by snake_case column names that differ from the JSON keys, such as
     * "feed_group" against "feedgroup". getColumnIndex returns -1 when a column is absent. Fields
     * not read here, such as description, feedCount, thumbnail and pins, keep their initializers.
     */
    public FeedGroupInfo(Cursor c) {
        this.teamId = c.getLong(c.getColumnIndex("team"));
        this.feedGroupId = c.getLong(c.getColumnIndex("feed_group"));
        this.groupName = c
                .getString(c.getColumnIndex("group_name"));
        this.userCount = c.getInt(c.getColumnIndex("user_count"));
        this.memberType = c.getInt(c.getColumnIndex("member_type"));
        this.watchFeed = c.getInt(c.getColumnIndex("watch_feed"));
        this.canWrite = c.getInt(c.getColumnIndex("write"));
        this.canRemove = c.getInt(c.getColumnIndex("remove"));
        this.canReplyWrite = c.getInt(c.getColumnIndex("reply_write"));
        this.canReplyRemove = c.getInt(c.getColumnIndex("reply_remove"));
        this.alertType = c.getInt(c.getColumnIndex("alert_type"));
        this.alertFeed = c.getInt(c.getColumnIndex("alert_feed"));
        this.alertReply = c.getInt(c.getColumnIndex("alert_reply"));
        this.starred = c.getInt(c.getColumnIndex("star"));
        this.isWritable = c.getInt(c.getColumnIndex("writable"));
        this.isFrozen = c.getInt(c.getColumnIndex("freeze"));
        this.canInvite = c.getInt(c.getColumnIndex("invite"));
        this.newFeedCount = c.getInt(c.getColumnIndex("new_feed_count"));
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Parcel values carry no names, so
     * adding, removing or reordering a field on one side only shifts every later read.
     */
    public FeedGroupInfo(Parcel parcel) {
        // createTypedArrayList returns null when writeToParcel was given a null list, so a null
        // pins list comes back as null rather than empty.
        this.pins = parcel.createTypedArrayList(FeedGroupPin.CREATOR);

        this.feedGroupId = parcel.readLong();
        this.teamId = parcel.readLong();
        this.groupName = parcel.readString();
        this.userCount = parcel.readInt();
        this.memberType = parcel.readInt();
        this.watchFeed = parcel.readInt();
        this.canWrite = parcel.readInt();
        this.canRemove = parcel.readInt();
        this.canReplyWrite = parcel.readInt();
        this.canReplyRemove = parcel.readInt();
        this.alertType = parcel.readInt();
        this.alertFeed = parcel.readInt();
        this.alertReply = parcel.readInt();
        this.starred = parcel.readInt();
        this.isWritable = parcel.readInt();
        this.extraCount = parcel.readInt();
        this.extraText = parcel.readString();
        // The ThumbnailInfo class loader lets the Parcel load the class named in the stream, and a
        // null thumbnail written by writeParcelable reads back as null.
        this.thumbnail = parcel.readParcelable(ThumbnailInfo.class.getClassLoader());
        this.isFrozen = parcel.readInt();
        this.canInvite = parcel.readInt();
        this.description = parcel.readString();
        this.isPublic = parcel.readInt();
        this.newFeedCount = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(this.pins);

        parcel.writeLong(this.feedGroupId);
        parcel.writeLong(this.teamId);
        parcel.writeString(this.groupName);
        parcel.writeInt(this.userCount);
        parcel.writeInt(this.memberType);
        parcel.writeInt(this.watchFeed);
        parcel.writeInt(this.canWrite);
        parcel.writeInt(this.canRemove);
        parcel.writeInt(this.canReplyWrite);
        parcel.writeInt(this.canReplyRemove);
        parcel.writeInt(this.alertType);
        parcel.writeInt(this.alertFeed);
        parcel.writeInt(this.alertReply);
        parcel.writeInt(this.starred);
        parcel.writeInt(this.isWritable);
        parcel.writeInt(this.extraCount);
        parcel.writeString(this.extraText);
        parcel.writeParcelable(this.thumbnail, i);
        parcel.writeInt(this.isFrozen);
        parcel.writeInt(this.canInvite);
        parcel.writeString(this.description);
        parcel.writeInt(this.isPublic);
        parcel.writeInt(this.newFeedCount);
    }

    /**
     * Android uses this to rebuild an instance from a Parcel and to allocate typed arrays, and
     * copy() calls it directly.
     */
    public static final Creator<FeedGroupInfo> CREATOR =
            new Creator() {
                @Override
                public Object createFromParcel(Parcel parcel) {
                    return new FeedGroupInfo(parcel);
                }

                @Override
                public Object[] newArray(int i) {
                    return new FeedGroupInfo[i];
                }
            };

    // Copies the parcelled fields by writing them to a parcel and reading them back.
    public FeedGroupInfo copy() {
        // Writing leaves the position at the end, so the parcel must be rewound to 0 before it is
        // read, and recycle returns it to the pool once the copy is built.
        Parcel p = Parcel.obtain();
        this.writeToParcel(p, 0);
        p.setDataPosition(0);
        // Fields outside the Parcel format (isGroupDeleted, isSubscribed and reserved) come back
        // at their initializers, so a copy of a group with isSubscribed 1 reports isSubscribed()
        // false.
        FeedGroupInfo c = (FeedGroupInfo)CREATOR.createFromParcel(p);
        p.recycle();
        return c;
    }

    /**
     * Only the exact value 1 counts as public, so 0, 2 and -1 all return false.
     */
    public boolean isPublic() {
        return this.isPublic == 1;
    }

    /**
     * Uses the same rule as isPublic(): only 1 returns true.
     */
    public boolean isSubscribed() {
        return this.isSubscribed == 1;
    }

    /**
     * Returns "" rather than null when no thumbnail is set; otherwise the URL comes from
     * ThumbnailInfo.
     */
    public String getThumbnailUrl() {
        if (this.thumbnail == null) {
            return "";
        }

        return this.thumbnail.getUrl();
    }
}
