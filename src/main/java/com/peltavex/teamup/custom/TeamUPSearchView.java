/*
 * A SearchView whose internal layout is tightened after construction. Search text, frame and close
 * button get zero padding, vertical centring and fixed sizes. Each constructor runs init() to
 * apply this. Expanding widens the view to fill its parent and informs an optional
 * SearchExpandListener, and collapsing informs it too. Hints must go through
 * setQueryHintWithoutIcon, because setQueryHint always throws.
 */
package com.peltavex.teamup.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.peltavex.teamup.rnc.R;

import unnamed.ViewUtils;

public class TeamUPSearchView extends SearchView {

	public TextView vSearchText = null;
	public SearchExpandListener expandListener;
	
	public TeamUPSearchView(Context context) {
		super(context);
		init();
	}

	public TeamUPSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public TeamUPSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	private void init() {
		// Each child is looked up by id and only changed when found, so a missing id skips that
		// part of the adjustment instead of crashing.
		LinearLayout searchEditFrame = (LinearLayout) findViewById(R.id.search_edit_frame);
		if (searchEditFrame != null) {
			searchEditFrame.setGravity(Gravity.CENTER_VERTICAL);
		}
		
		View searchPlate = findViewById(R.id.search_plate);
		if (searchPlate != null) {
			searchPlate.setPadding(0, 0, 0, 0);
		}
		
		vSearchText = (TextView) findViewById(R.id.search_src_text);
		if (vSearchText != null) {
			vSearchText.setPadding(0, 0, 0, 0);
			vSearchText.setGravity(Gravity.CENTER_VERTICAL);
			vSearchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// Only set when the text field exists, so iconified-by-default depends on that lookup
			// succeeding.
			setIconifiedByDefault(true);
		}
		
		ImageView closeButton = (ImageView) findViewById(R.id.search_close_btn);
		if (closeButton != null) {
			// The close button is fixed at 26 by 34 dp, with 8 dp padding on every side except the
			// right.
			closeButton.getLayoutParams().width = ViewUtils.dpToPx(getContext(), 26);
			closeButton.getLayoutParams().height = ViewUtils.dpToPx(getContext(), 34);
			int distance = ViewUtils.dpToPx(getContext(), 8);
			closeButton.setPadding(distance, distance, 0, distance);
		}
	}
	
	@Override
	public void onActionViewCollapsed() {
		super.onActionViewCollapsed();
		if (expandListener != null) {
			expandListener.onSearchCollapsed();
		}
	}
	
	@Override
	public void onActionViewExpanded() {
		super.onActionViewExpanded();
		ViewGroup.LayoutParams params = getLayoutParams();
		// Widens the expanded view to fill its parent; the collapse path does not restore the old
		// width.
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		setLayoutParams(params);
		if (expandListener != null) {
			expandListener.onSearchExpanded();
		}
	}
	
	@Override
	public void setQueryHint(CharSequence hint) {
		throw new UnsupportedOperationException("setQueryHint is not supported. Try use setQueryHintWithoutIcon method.");
	}
	
	/**
	 * Sets the hint text, prefixed with a space, directly on the search text field.
	 * @param hint
	 */
	public void setQueryHintWithoutIcon(String hint) {
		if (vSearchText != null) {
			// Writes to the field directly and bypasses SearchView's own hint handling. Nothing
			// happens when the text field was not found in init().
			vSearchText.setHint(" " + hint);
		}
	}
	
	public interface SearchExpandListener {
		public void onSearchExpanded();
		public void onSearchCollapsed();
	}
}
