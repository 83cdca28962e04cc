package com.peltavex.teamup.data.model;

import kotlin.jvm.internal.Intrinsics;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.ColorUtils;
import unnamed.StringUtils;

/**
 * Room data filled from JSON, a database cursor or a Parcel. Each source fills a different set of
 * fields, and unfilled fields keep the initializers below.
 */
@JsonObject
public class RoomInfo implements Parcelable, Comparable{

    @JsonField(name = "team") public long teamId;
    @JsonField(name = "room") public long roomId;
    @JsonField(name = "roomtype") public int roomType;
    @JsonField(name = "name") public String roomName = "";
    /**
     * State 1 means a fresh object is not closed, because isClosed only tests for 0.
     */
    @JsonField(name = "state") public int state = 1;
    @JsonField(name = "alert") public int alert;
    @JsonField(name = "star") public int star;
    @JsonField(name = "user") public long userId;
    @JsonField(name = "msg") public long msgId;
    @JsonField(name = "msgtype") public int msgType;
    @JsonField(name = "len") public long length;
    @JsonField(name = "content") public String content = "";
    @JsonField(name = "created") public long created;
    @JsonField(name = "newcount") public long newCount;
    @JsonField(name = "newmsg") public long newMsgId;
    @JsonField(name = "users") public ArrayList<Long> users = new ArrayList<>();
    @JsonField(name = "file") public FileInfo file;
    @JsonField(name = "tousers") public ArrayList<Long> toUsers = new ArrayList<>();
    @JsonField(name = "pinstate") public int pinState = 0;
    @JsonField(name = "pinseq") public int pinSeq = -1;
    
    
    
    /**
     * The fields from here down have no JSON key, so the mapper never reads or writes them.
     */
    public String description = "";
    public String onlineStatus = "off_line";

    public UserInfo firstUser = new UserInfo();
    public String summary = "";

    public boolean checked = false;
    
    public RoomInfo() {

    }


    public boolean isAlertEnabled() {

        return alert != 0;
    }


    public boolean isClosed() {

        return state == 0;
    }    

    /** The team and the room, as the read-count loader asks for them. */
    public long getTeamId() {
        return teamId;
    }

    public long getRoomId() {
        return roomId;
    }

    /** The name the room was given (JSON "name"); empty when it has none. */
    public String getName() {
        return roomName;
    }

    public long getRoomIndex() {
        return roomId;
    }

    public long getTeamIndex() {
        return teamId;
    }

    /** The room's users, as the list loaders count them. */
    public ArrayList<Long> getMembers() {
        return users;
    }

    public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel in) {
            return new RoomInfo(in);
        }

        @Override
        public RoomInfo[] newArray(int size) {
            return new RoomInfo[size];
        }
    };


    @Override
    public int compareTo(Object _object) {

        RoomInfo object = (RoomInfo)_object;

        // If either room is pinned, only pinSeq decides and the higher pinSeq sorts first. For
        // example, pinSeq 3 against 1 gives -1, so the room with 3 comes first.
        if (pinState == 1 || object.pinState == 1) {

            return pinSeq > object.pinSeq ? -1 : 1;
        }

        // Rooms with unread messages sort before rooms without. The size of the count plays no
        // part.
        if((newCount > 0) != (object.newCount > 0)) {

            return object.newCount > 0 ? 1 : -1;
        }

        // Last rule: newest first. Long.compare only returns -1, 0 or 1, so negating it cannot
        // overflow.
        return -Long.compare(created, object.created);
    }


    public Boolean isPublicRoom() {
        Intrinsics.checkNotNullParameter(this, "room");
        return this.roomType == 0;
    }

    public boolean isSupportedType() {

        return roomType == 1 || roomType == 0;
    }

    @Override
    public String toString() {

        StringBuilder builder = StringUtils.newStringBuilder("Room(");

        builder.append(roomId).append(") : Name[").append(roomName).append("] Content[");

        builder.append(content).append("] NewCount[").append(newCount).append("]");

        builder.append("FirstUser[");

        // When firstUser is null, the text ends with "null : ]".
        return StringUtils.finishWith(builder, firstUser == null ? "null : " : firstUser.name, "]");
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order must match RoomInfo(Parcel) field for field. pinState, pinSeq and
        // checked are not written, so a parcelled copy comes back with 0, -1 and false.
        dest.writeLong(this.teamId);
        dest.writeLong(this.roomId);

        dest.writeInt(this.roomType);
        dest.writeString(this.roomName);

        dest.writeInt(this.state);
        dest.writeInt(this.alert);
        dest.writeInt(this.star);

        dest.writeLong(this.userId);
        dest.writeLong(this.msgId);
        dest.writeInt(this.msgType);
        dest.writeLong(this.length);

        dest.writeString(this.content);
        dest.writeLong(this.created);
        dest.writeLong(this.newCount);
        dest.writeLong(this.newMsgId);

        dest.writeList(this.users);
        dest.writeParcelable(this.file, flags);

        dest.writeList(toUsers);

        dest.writeString(description);
        dest.writeString(onlineStatus);


        dest.writeParcelable(firstUser, flags);
        dest.writeString(summary);
    }

    /**
     * star, newMsgId, toUsers, description and summary are not read from the cursor and keep their
     * initializers.
     */
    public RoomInfo(Cursor cursor) {

        teamId = cursor.getLong(cursor.getColumnIndex("team"));
        roomType = cursor.getInt(cursor.getColumnIndex("roomtype"));
        roomId = cursor.getLong(cursor.getColumnIndex("room"));
        state = cursor.getInt(cursor.getColumnIndex("state"));
        alert = cursor.getInt(cursor.getColumnIndex("alert"));
        roomName = cursor.getString(cursor.getColumnIndex("name"));
        msgType = cursor.getInt(cursor.getColumnIndex("msgtype"));
        msgId = cursor.getLong(cursor.getColumnIndex("msg"));
        userId = cursor.getLong(cursor.getColumnIndex("user"));
        length = cursor.getInt(cursor.getColumnIndex("len"));
        content = cursor.getString(cursor.getColumnIndex("content"));
        newCount = cursor.getLong(cursor.getColumnIndex("newcount"));
        users = ColorUtils.parseLongList(cursor.getString(cursor.getColumnIndex("users")));
        created = cursor.getLong(cursor.getColumnIndex("created"));
        pinState = cursor.getInt(cursor.getColumnIndex("pinstate"));
        pinSeq = cursor.getInt(cursor.getColumnIndex("pinseq"));

        try {

            // The column here is "files", not the JSON key "file". An IOException leaves file null
            // and keeps every field read above.
            this.file = ColorUtils.parseObject(cursor.getString(cursor.getColumnIndex("files")), FileInfo.class);

        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    public RoomInfo(Parcel in) {

        teamId = in.readLong();
        roomId = in.readLong();
        roomType = in.readInt();
        roomName = in.readString();
        state = in.readInt();
        alert = in.readInt();
        star = in.readInt();
        userId = in.readLong();
        msgId = in.readLong();
        msgType = in.readInt();
        length = in.readLong();
        content = in.readString();
        created = in.readLong();
        newCount = in.readLong();
        newMsgId = in.readLong();
        // readList appends into the lists created by the field initializers, which are still empty
        // at this point.
        in.readList(users, null);
        file = in.readParcelable(FileInfo.class.getClassLoader());
        in.readList(toUsers, null);
        description = in.readString();
        onlineStatus = in.readString();
        firstUser = in.readParcelable(UserInfo.class.getClassLoader());
        summary = in.readString();

    }

    @Override
    public int describeContents() {

        return 0;
    }


}
