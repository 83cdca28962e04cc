/*
 * Draws a divider drawable over the visible RecyclerView children, across the parent's width minus
 * its left and right padding. Flags control whether a divider appears at the top of the first
 * child, below each child except the last, and below the last child.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavex.teamup.rnc.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {
	public Drawable divider;
	public boolean drawTop = false;
	public boolean drawBetween = true;
	public boolean drawBottom = true;

	public DividerDecoration(Context context) {
        Resources res = context.getResources();
		divider = ColorUtils.getDrawable(res, R.drawable.divider_vertical);
	}

	@Override public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();

		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);

			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			int top, bottom;
			if (i == 0 && drawTop) {
				// The top divider starts at the child's top edge plus its margin, so it is drawn
				// over the start of the first child.
				top = child.getTop() + params.topMargin;
				bottom = top + divider.getIntrinsicHeight();
				divider.setBounds(left, top, right, bottom);
				divider.draw(c);
			}
			// With three children and the defaults, dividers go under child 0 and child 1 through
			// drawBetween, and under child 2 through drawBottom.
			if ((i < childCount - 1 && drawBetween) || (i == childCount - 1 && drawBottom) ) {
				// Each divider starts just below the child's bottom margin and is as tall as the
				// drawable's intrinsic height.
				top = child.getBottom() + params.bottomMargin;
				bottom = top + divider.getIntrinsicHeight();
				divider.setBounds(left, top, right, bottom);
				divider.draw(c);
			}
		}
	}
}
