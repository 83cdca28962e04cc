/*
 * Holds one pinned feed, made of its id and an optional text. It is read from JSON through its
 * mapper and passed between Android components as a Parcelable.
 */
package com.peltavex.teamup.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class FeedGroupPin implements Parcelable {
    @JsonField(name = "feed")
    public long feedId;
    @JsonField(name = "content")
    public String content;

    public FeedGroupPin() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes feedId before content, and the Parcel constructor reads them in the same order.
     * FeedGroupInfo nests a list of these through writeTypedList, and through createTypedArrayList
     * with CREATOR.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.feedId);
        parcel.writeString(this.content);
    }

    public FeedGroupPin(Parcel parcel) {
        this.feedId = parcel.readLong();
        this.content = parcel.readString();
    }

    public static final Creator<FeedGroupPin> CREATOR =
            new Creator() {
                @Override
                public Object createFromParcel(Parcel parcel) {
                    return new FeedGroupPin(parcel);
                }

                @Override
                public Object[] newArray(int i) {
                    return new FeedGroupPin[i];
                }
            };

}
