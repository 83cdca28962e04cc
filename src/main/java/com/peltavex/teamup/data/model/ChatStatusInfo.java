/*
 * Holds the cnt, msgstart and msgend numbers as count, msgStart and msgEnd. They are filled either
 * from JSON by its mapper or from the same-named columns of a Cursor.
 */
package com.peltavex.teamup.data.model;

import android.database.Cursor;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ChatStatusInfo
{
	@JsonField(name = "cnt")		public long count;
	@JsonField(name = "msgend")		public long msgEnd;
	@JsonField(name = "msgstart")	public long msgStart;

	/**
	 * @return the field values as a readable string.
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("ChatStatusInfo{");
		sb.append("cnt=").append(count);
		sb.append(", msgstart=").append(msgStart);
		sb.append(", msgend=").append(msgEnd);
		sb.append('}');
		return sb.toString();
	}

	public ChatStatusInfo(Cursor cursor)
	{
		count = cursor.getLong(cursor.getColumnIndex("cnt"));
		msgStart = cursor.getLong(cursor.getColumnIndex("msgstart"));
		msgEnd = cursor.getLong(cursor.getColumnIndex("msgend"));
	}

	/**
	 * The JSON mapper needs this constructor, because it creates an empty instance before filling
	 * the fields.
	 */
	public ChatStatusInfo()
	{
	}
}
