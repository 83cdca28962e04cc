/*
 * LinearLayout that carries a RecyclerView adapter in a public field; its only constructor is the
 * one used when inflating from XML.
 */
package com.peltavex.teamup.ui.note.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class AttachingLinearLayout extends LinearLayout
{
	public RecyclerView.Adapter adapter;

	public AttachingLinearLayout (Context context, AttributeSet attrs)
	{
		super (context, attrs);
	}
}
