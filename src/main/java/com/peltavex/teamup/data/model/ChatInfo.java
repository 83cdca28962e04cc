/*
 * Holds one chat message filled from JSON, from a database Cursor or from a Parcel. Beside the
 * JSON-mapped fields it carries display state such as state, tags, placeholder and priority.
 * Identity is the triple team, room and msg: equals and hashCode use only those, so two copies of
 * the same message with different content compare equal. The Parcel constructor reads fields back
 * in exactly the order writeToParcel writes them. The Cursor constructor maps columns by name and
 * parses the files, extras, parent_message and vote columns as JSON.
 */
package com.peltavex.teamup.data.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.peltavex.teamup.data.model.extra.Extras;
import com.peltavex.teamup.data.model.vote.SimpleVote;
import com.peltavex.teamup.rnc.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ColorUtils;
import unnamed.ExtrasConverter;
import unnamed.FileInfoHelper;

@JsonObject
public class ChatInfo implements Parcelable
{
	@JsonField(name = "team")	public long team;
	@JsonField(name = "room")	public long room;
	@JsonField(name = "msg")	public long msg;
	@JsonField(name = "user")	public long user;
	/**
	 * Stays 1 when neither JSON nor a cursor supplies a type.
	 */
	@JsonField(name = "type")	public int type = 1;

	/**
	 * Status of the message.
	 */
	public int state = 4;

	public List<String> tags = new ArrayList<>();
	/**
	 * The JSON mapper fills this from the tagfeeds key and the Cursor constructor from the
	 * tagfeeds column. It starts empty so the mapper can append to it.
	 */
	public List<Long> tagFeedIds = new ArrayList<>();

	@JsonField(name = "len")	public long len;
	@JsonField(name = "content")	public String content;
	/**
	 * tagfeeds
	 * "|"로 구별하여서 List<Long>인 tagFeedIds에 담음.
	 */
	@JsonField(name = "tagfeeds")	public String tagFeeds;
	@JsonField(name = "created")	public long created;
	@JsonField(name = "file")	public FileInfo file;

	@JsonField(name = "extras", typeConverter = ExtrasConverter.class)
	public Extras extras;
	@JsonField(name = "parentMsg")	public ParentMessage parentMsg;
	@JsonField(name = "vote")	public SimpleVote vote;

	/**
	 * Stays 1 unless the cursor carries a file, in which case the filetype column replaces it.
	 */
	public int fileType = 1;
	public String placeholder = "";

	@JsonField(name = "users")	public ArrayList<Long> users;
	@JsonField(name = "name")	public String name;

	/**
	 * Sort rank used by ChatItem before the message index; a higher rank sorts first.
	 */
	public int priority;

	public ChatInfo()
	{
	}

	/** The message index that ChatItem sorts by. */
	public long getChatIndex()
	{
		return msg;
	}

	/** The names of the listed users (types 3 and 4), filled into tags when the page is mapped. */
	public List<String> getUsernames()
	{
		return tags;
	}

	/** The read count that the read-count refresh stores in placeholder. */
	public String getReadCount()
	{
		return placeholder;
	}

	public void setPlaceholder(String placeholder)
	{
		this.placeholder = placeholder;
	}

	public String getSummary(Context context)
	{
		// Type 2 is summarized by the kind of its file rather than by its text, and file must be
		// non-null here. A file type other than image, video or normal gives an empty summary.
		// Every other type returns content, which may be null.
		if (type == 2)
		{
			switch (file.type)
			{
				case "image": return context.getString(R.string.room_message_summary_photo);
				case "video": return context.getString(R.string.room_message_summary_video);
				case "normal": return context.getString(R.string.room_message_summary_file);
				default: return "";
			}
		}
		else
		{
			return content;
		}
	}

	/**
	 * Holds the computed hash, with 0 meaning not yet computed. It is volatile so that a hash
	 * stored by one thread is seen by others.
	 */
	public volatile int cachedHash;

	@Override public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		// The exact class comparison means a subclass instance never equals a ChatInfo, which
		// keeps equals symmetric.
		if (ChatInfo.class != obj.getClass())
		{
			return false;
		}
		if (this == obj)
		{
			return true;
		}
		ChatInfo other = (ChatInfo) obj;
		if (team != other.team
				|| room != other.room
				|| msg != other.msg)
		{
			return false;
		}
		return true;
	}

	@Override public int hashCode()
	{
		int h = cachedHash;
		if (h == 0)
		{
			// Each long is cut to its low 32 bits before mixing. For team 1, room 2 and msg 3 the
			// hash is ((17*31+1)*31+2)*31+3 = 507473.
			h = 17;
			h = h * 31 + (int) team;
			h = h * 31 + (int) room;
			h = h * 31 + (int) msg;
			cachedHash = h;
		}
		return h;
	}

	//region Parcelable implementations.

	@Override public int describeContents()
	{
		return 0;
	}

	@Override public void writeToParcel(Parcel out, int flags)
	{
		// The Parcel constructor must read in this same order and with the same types. extras,
		// parentMsg, vote, name, placeholder and priority are not written, so they keep their
		// defaults on the receiving side.
		out.writeLong(msg);
		out.writeLong(user);
		out.writeInt(type);
		out.writeLong(len);
		out.writeString(content);
		out.writeString(tagFeeds);
		out.writeLong(created);
		out.writeParcelable(file, flags);
		out.writeList(users);

		out.writeLong(team);
		out.writeLong(room);

		out.writeInt(state);
		out.writeStringList(tags);
		out.writeList(tagFeedIds);
		out.writeInt(fileType);
	}

	public ChatInfo(Parcel in)
	{
		msg = in.readLong();
		user = in.readLong();
		type = in.readInt();
		len = in.readLong();
		content = in.readString();
		tagFeeds = in.readString();
		created = in.readLong();
		file = in.readParcelable(FileInfo.class.getClassLoader());
		// users is created here because readList adds into an existing list. Long values need no
		// custom class loader, hence the null argument.
		users = new ArrayList<>();
		in.readList(users, null);

		team = in.readLong();
		room = in.readLong();

		state = in.readInt();
		tags = in.createStringArrayList();
		// tagFeedIds is still the empty list from its initializer, so readList fills it in place.
		in.readList(tagFeedIds, null);
		fileType = in.readInt();
	}

	public static final Creator<ChatInfo> CREATOR = new Creator<ChatInfo>()
	{
		@Override
		public ChatInfo createFromParcel(Parcel in) {
			return new ChatInfo(in);
		}

		@Override
		public ChatInfo[] newArray(int size) {
			return new ChatInfo[size];
		}
	};

	//endregion Parcelable implementations.

	/**
	 * Binds Cursor object to {@link ChatInfo}.
	 *
	 * @param cursor target.
	 */
	public ChatInfo(Cursor cursor)
	{
		team = cursor.getLong(cursor.getColumnIndex("team"));
		room = cursor.getLong(cursor.getColumnIndex("room"));
		msg = cursor.getLong(cursor.getColumnIndex("msg"));
		state = cursor.getInt(cursor.getColumnIndex("state"));
		user = cursor.getLong(cursor.getColumnIndex("user"));
		type = cursor.getInt(cursor.getColumnIndex("type"));
		len = cursor.getLong(cursor.getColumnIndex("len"));
		content = cursor.getString(cursor.getColumnIndex("content"));
		// The tagfeeds column fills tagFeedIds, while the tagFeeds string itself stays null.
		tagFeedIds = ColorUtils.toLongList(cursor.getString(cursor.getColumnIndex("tagfeeds")));
		created = cursor.getLong(cursor.getColumnIndex("created"));

		try
		{
			//Object mapping.
			file = ColorUtils.parseJson(cursor.getString(cursor.getColumnIndex("files")), FileInfo.class);
			// fileType and file.room are set only when the files column held a file, and file.room
			// is copied from this message's room.
			if (file != null)
			{
				FileInfoHelper.prepare(file);

				file.room = room;

				fileType = cursor.getInt(cursor.getColumnIndex("filetype"));
			}

			extras = ColorUtils.parseJson(cursor.getString(cursor.getColumnIndex("extras")), Extras.class);
			parentMsg = ColorUtils.parseJson(cursor.getString(cursor.getColumnIndex("parent_message")), ParentMessage.class);
			vote = ColorUtils.parseJson(cursor.getString(cursor.getColumnIndex("vote")), SimpleVote.class);
		}
		catch (IOException e)
		{
			// On a JSON failure the trace is printed and the object columns after the failing one
			// stay null, while the fields already read keep their values.
			e.printStackTrace();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}

		// The users column is read only for types 3 and 4; any other type leaves users null.
		if (type == 3 || type == 4)
		{
			users = ColorUtils.toLongList(cursor.getString(cursor.getColumnIndex("users")));
		}
	}
}
