/*
 * Feeds a GridView with one cell per image. Cells are built in code the first time and reused
 * after that through the ViewHolder stored in each cell's tag. Every bind loads the file with
 * Glide and, outside mode 1, picks the check icon from selectedPositions. The two selection
 * collections are public and filled by the adapter's users; getView reads only selectedPositions.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peltavex.teamup.data.model.ImageInfo;
import com.peltavex.teamup.rnc.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The images of one folder as square grid cells. In multiple selection (mode 0) each cell shows
 * a check, on for the selected positions; in single selection (mode 1) it shows none.
 */
public class ImageGridAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Only 1 hides the check; every other value shows it.
     */
    public final int mode;
    public final List<ImageInfo> images;
    /**
     * Holds list positions, not images, so a check follows whatever image sits at that position in
     * images.
     */
    public final Set<Integer> selectedPositions = new HashSet<>();
    public final ArrayList<ImageInfo> selectedImages = new ArrayList<>();

    public ImageGridAdapter(Context context, int mode, List<ImageInfo> images) {
        this.context = context;
        this.mode = mode;
        this.images = images;
    }

    /** The views of one cell; the cell view carries it as its tag. */
    public static class ViewHolder {
        public ImageView imageView;
        public ImageView checkView;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public ImageInfo getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever the list is reordered or shortened.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View cell = convertView;
        if (cell == null) {
            // Cell height is the grid width divided by the column count; for example, a 1080 px
            // grid with 3 columns gives 360 px. Before the grid has a width, or in any other
            // parent, the height is wrap content. Math.max keeps a column count below 1 from
            // dividing by zero or going negative. The height is fixed when the cell is created,
            // and reused cells keep it.
            int size = parent.getWidth() > 0 && parent instanceof android.widget.GridView
                    ? parent.getWidth() / Math.max(1, ((android.widget.GridView) parent).getNumColumns())
                    : AbsListView.LayoutParams.WRAP_CONTENT;
            FrameLayout frame = new FrameLayout(context);
            frame.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            holder = new ViewHolder();
            holder.imageView = new ImageView(context);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.addView(holder.imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.checkView = new ImageView(context);
            // The check sits over the image in the top end corner.
            frame.addView(holder.checkView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            frame.setTag(holder);
            cell = frame;
        } else {
            holder = (ViewHolder) cell.getTag();
        }
        ImageInfo image = images.get(position);
        // Each bind starts a new load into the same ImageView, which replaces the request a reused
        // cell was still carrying.
        Glide.with(context).load(image.filePath).centerCrop().into(holder.imageView);
        // Visibility and icon are set on every bind because a reused cell still shows the state of
        // the image it held before.
        if (mode == 1) {
            holder.checkView.setVisibility(View.GONE);
        } else {
            holder.checkView.setVisibility(View.VISIBLE);
            holder.checkView.setImageResource(selectedPositions.contains(position) ? R.drawable.check_on : R.drawable.check_off);
        }
        return cell;
    }
}
