/*
 * Holds one notification entry. It is filled either from JSON by its mapper or from a database
 * cursor whose seventeen columns come in a fixed order. isMembershipEvent and isReplyEvent sort
 * the entry by eventType and joinCount. compareTo orders entries by descending notiId.
 */
package com.peltavex.teamup.data.model;

import android.database.Cursor;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class NewsInfo implements Comparable {
    @JsonField(name = "team")
    public long teamId;

    @JsonField(name = "feedgroup")
    public long feedGroupId;

    @JsonField(name = "groupname")
    public String groupName;

    @JsonField(name = "noti")
    public long notiId;

    @JsonField(name = "type")
    public String eventType;

    @JsonField(name = "status")
    public int status;

    @JsonField(name = "user")
    public long userId;

    @JsonField(name = "len")
    public long contentLength;

    @JsonField(name = "content")
    public String content;

    @JsonField(name = "joincount")
    public int joinCount;

    @JsonField(name = "feed")
    public long feedId;

    @JsonField(name = "push")
    public int pushLevel;

    @JsonField(name = "created")
    public long createdAt;

    @JsonField(name = "feeduser")
    public long feedUserId;

    @JsonField(name = "reply")
    public long replyId;

    @JsonField(name = "parent")
    public long parentId;

    @JsonField(name = "replyuser")
    public long replyUserId;

    public NewsInfo() { }

    public boolean isMembershipEvent() {
        // A "feed" event is a membership event only when joinCount exceeds 1. With joinCount 1 or
        // less it is a reply event instead, so the two checks never both hold. A "tagfeed" event
        // with joinCount above 1, or a type in neither list, matches neither check.
        return (eventType.equals("feed") && joinCount > 1) ||
                eventType.equals("join") ||
                eventType.equals("autojoin") ||
                eventType.equals("exit") ||
                eventType.equals("admin") ||
                eventType.equals("rename");
    }

    public boolean isReplyEvent() {
        return (eventType.equals("feed") && joinCount <= 1) ||
                (eventType.equals("tagfeed") && joinCount <= 1) ||
                eventType.equals("watch") ||
                eventType.equals("reply") ||
                eventType.equals("tagreply") ||
                eventType.equals("like") ||
                eventType.equals("likereply");
    }

    @Override
    public int compareTo(Object another) {
        NewsInfo another_ = (NewsInfo) another;
        // Example: notiId 10 compared with 7 gives result 3, so this returns -1 and 10 sorts
        // before 7. Equal ids return 0.
        long result = notiId - another_.notiId;
        return result > 0 ? -1 : result == 0 ? 0 : 1;
    }

    /**
     * The cursor must supply the columns in exactly this order, from team at index 0 to reply user
     * at index 16. A different column order would fill the wrong fields without any error.
     */
    public NewsInfo(Cursor cursor) {
        teamId = cursor.getLong(0);
        feedGroupId = cursor.getLong(1);
        groupName = cursor.getString(2);
        notiId = cursor.getLong(3);
        eventType = cursor.getString(4);
        status = cursor.getInt(5);
        userId = cursor.getLong(6);
        // Column 7 is read with getInt and widened into the long field.
        contentLength = cursor.getInt(7);
        content = cursor.getString(8);
        joinCount = cursor.getInt(9);
        feedId = cursor.getLong(10);
        pushLevel = cursor.getInt(11);
        createdAt = cursor.getLong(12);
        feedUserId = cursor.getLong(13);
        replyId = cursor.getLong(14);
        parentId = cursor.getLong(15);
        replyUserId = cursor.getLong(16);
    }
}
