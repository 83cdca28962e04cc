/*
 * Describes one chat push notification for the shared notification base class, supplying its
 * title, text, large icon, badge, timestamp, channel and the Intent extras that open the room. The
 * visible factory keeps the sender, room name and body. The hidden factory leaves them null, so
 * the title becomes the app name and the text becomes a fixed string. The channel depends on
 * isChatAllowed, which checks whether the app is in the foreground and reads a user setting. The
 * object is Parcelable, and its Parcel constructor reads fields in the same order writeToParcel
 * writes them.
 */
package com.peltavex.teamup.data.model.notification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.peltavex.teamup.common.TeamUPApplication;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.rnc.R;

import unnamed.BaseNotification;
import unnamed.NotificationChannelType;
import unnamed.AppSettings;

public class ChatNotification extends BaseNotification implements Parcelable {

    /**
     * In Android's vibration-pattern form, entries alternate wait and vibrate times in
     * milliseconds: 50 off, 100 on, 50 off, 200 on.
     */
    public static final long[] VIBRATE_PATTERN = {50L, 100L, 50L, 200L};

    /**
     * When hidden is true, sender, roomName and body may be null, because getTitle and
     * getContentText never read them in that case.
     */
    public ChatNotification(RoomInfo room, String sender, String roomName, String body, Bitmap avatar, int count,
                            long timestamp, boolean hidden, boolean chatMessage) {
        this.room = room;
        this.sender = sender;
        this.roomName = roomName;
        this.body = body;
        this.avatar = avatar;
        this.badgeCount = count;
        this.timestamp = timestamp;
        this.hidden = hidden;
        this.chatMessage = chatMessage;
    }

    /**
     * Builds a notification that shows the sender, room name and message body.
     */
    public static ChatNotification createVisible(RoomInfo room, String sender, String roomName, String body, Bitmap avatar, int count,
                                                 long timestamp, boolean isChatMessage) {
        return new ChatNotification(room, sender, roomName, body, avatar, count, timestamp, false, isChatMessage);
    }

    /**
     * Builds a notification that hides the message, so no sender, room name or body is stored.
     */
    public static ChatNotification createHidden(RoomInfo room, Bitmap avatar, int count, long timestamp, boolean isChatMessage) {
        return new ChatNotification(room, null, null, null, avatar, count, timestamp, true, isChatMessage);
    }

    public RoomInfo room;
    public String sender;
    public String roomName;
    public String body;
    public Bitmap avatar;
    public int badgeCount;
    public long timestamp;
    public boolean hidden;
    public boolean chatMessage;

    @Override
    public boolean isChatAllowed() {
        // Only chat messages can qualify. They do when the app is in the foreground or the user
        // has turned on showing all chat notifications.
        if (chatMessage) {
            return TeamUPApplication.instance.isAppInForeground() || AppSettings.instance.getShowAllChatNotification();
        } else {
            return false;
        }
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public String getChannelId() {
        // A non-chat message always goes to the OTHERS channel. So does a chat message that
        // arrives in the background while the show-all setting is off.
        return isChatAllowed() ? NotificationChannelType.CHAT.label : NotificationChannelType.OTHERS.label;
    }

    @Override
    public int getNotificationId() {
        // Every instance returns the same id, so all chat notifications share a single id.
        return 100;
    }

    @Override
    public String getContentText(Context context) {
        // Hidden notifications replace the body with a fixed resource string.
        return hidden ? context.getString(R.string.push_message_hide_format) : body;
    }

    @Override
    public void populateIntent(Intent intent) {
        // The room is stored under RoomInfo's simple class name, so whatever reads it must use the
        // same key.
        intent.putExtra(RoomInfo.class.getSimpleName(), room);
        intent.setType("Message");
    }

    @Override
    public int getBadgeCount() {
        return badgeCount;
    }

    @Override
    public Bitmap getLargeIcon() {
        return avatar;
    }

    @Override
    public long getTimestamp() {
        // A timestamp of 0 means unset, so the current time at the moment of the call is used
        // instead.
        return timestamp == 0 ? System.currentTimeMillis() : timestamp;
    }

    @Override
    public String getTitle(Context context) {
        if (hidden) {
            return context.getString(R.string.app_name);
        } else {
            // The title format is filled with the room name first and the sender second.
            return context.getString(R.string.push_title_format,
                    this.roomName, sender);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in the Parcel constructor.
        dest.writeParcelable(this.room, flags);
        dest.writeString(this.sender);
        dest.writeString(this.roomName);
        dest.writeString(this.body);
        dest.writeParcelable(this.avatar, flags);
        dest.writeInt(this.badgeCount);
        dest.writeLong(this.timestamp);
        // The booleans are stored as bytes, 1 or 0.
        dest.writeByte(this.hidden ? (byte) 1 : (byte) 0);
        dest.writeByte(this.chatMessage ? (byte) 1 : (byte) 0);
    }

    public ChatNotification(Parcel in) {
        this.room = in.readParcelable(RoomInfo.class.getClassLoader());
        this.sender = in.readString();
        this.roomName = in.readString();
        this.body = in.readString();
        this.avatar = in.readParcelable(Bitmap.class.getClassLoader());
        this.badgeCount = in.readInt();
        this.timestamp = in.readLong();
        // Any nonzero byte reads back as true.
        this.hidden = in.readByte() != 0;
        this.chatMessage = in.readByte() != 0;
    }

    public static final Creator<ChatNotification> CREATOR = new Creator<ChatNotification>() {
        @Override
        public ChatNotification createFromParcel(Parcel source) {
            return new ChatNotification(source);
        }

        @Override
        public ChatNotification[] newArray(int size) {
            return new ChatNotification[size];
        }
    };
}
