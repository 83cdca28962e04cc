/*
 * Records one like as a user id and a creation time, both longs. The values are filled from JSON
 * by the mapper or restored from a Parcel.
 */
package com.peltavex.teamup.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class Like implements Parcelable {
    @JsonField(name = "user")
    public long userId;

    @JsonField(name = "created")
    public long createdAt;

    public Like() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // userId goes first and createdAt second. The Parcel constructor reads in the same order,
        // so swapping either side would mix the two values up.
        dest.writeLong(userId);
        dest.writeLong(createdAt);
    }

    public Like(Parcel in) {
        userId = in.readLong();
        createdAt = in.readLong();
    }

    public static final Creator<Like> CREATOR = new Creator<Like>() {
        @Override
        public Like createFromParcel(Parcel source) {
            return new Like(source);
        }
        @Override
        public Like[] newArray(int size) {
            return new Like[size];
        }
    };
}
