/*
 * Text span that draws tag text at a fixed 44-pixel size in a chosen text color over a chosen
 * background color, and that can be written to and rebuilt from a Parcel. createDefault takes the
 * text color from the theme's colorPrimary and the background from a fixed color resource.
 */
package com.peltavex.teamup.ui.post.tag;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.peltavex.teamup.rnc.R;

import androidx.core.content.res.ResourcesCompat;
import unnamed.TeamUpUtils;

public class TagBackgroundColorSpan extends MetricAffectingSpan implements Parcelable
{
	public int backgroundColor;
	public int textColor;


	public static TagBackgroundColorSpan createDefault (Context context) {
		int textColor = TeamUpUtils.getColorFromAttr(context, R.attr.colorPrimary);
		int bgColor = ResourcesCompat.getColor(context.getResources(), R.color._EAEAEA, null);
		return new TagBackgroundColorSpan(textColor, bgColor);
	}

	/**
	 * Arguments come text color first, while the fields and the parcel keep background first;
	 * swapping them at a call site inverts the two colors.
	 */
	public TagBackgroundColorSpan (int textColor, int backgroundColor) {
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
	}

	@Override
	public int describeContents ()
	{
		return 0;
	}

	@Override
	public void updateDrawState (TextPaint paint)
	{
		paint.setTextSize(44);
		paint.setColor(textColor);
		paint.setUnderlineText (false);
		paint.setFakeBoldText (false);
		paint.setStrikeThruText (false);
		paint.bgColor = backgroundColor;
	}

	/**
	 * Measurement uses the same 44 px as drawing; without this, layout would measure the tag at
	 * the surrounding text's size rather than the size it is drawn at.
	 */
	@Override
	public void updateMeasureState (TextPaint textPaint)
	{
		textPaint.setTextSize(44);
	}

	@Override
	public void writeToParcel (Parcel dest, int flags)
	{
		// Write order must match the Parcel constructor, which reads the background color and then
		// the text color.
		dest.writeInt (backgroundColor);
		dest.writeInt (textColor);
	}

	public TagBackgroundColorSpan (Parcel p)
	{
		backgroundColor = p.readInt ();
		textColor = p.readInt ();
	}

	@SuppressWarnings ("unused")
	public static final Creator<TagBackgroundColorSpan> CREATOR = new Creator<TagBackgroundColorSpan> () {

		@Override
		public TagBackgroundColorSpan createFromParcel (Parcel source)
		{
			return new TagBackgroundColorSpan (source);
		}

		@Override
		public TagBackgroundColorSpan[] newArray (int size)
		{
			return new TagBackgroundColorSpan[size];
		}
	};
}
