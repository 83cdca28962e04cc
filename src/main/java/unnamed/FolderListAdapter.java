/*
 * Backs a list of two-line rows built from the platform's simple_list_item_2 layout: the folder's
 * display name above the number of its images. The count is looked up in imagesByFolder by bucket
 * id, so both collections must describe the same folders.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavex.teamup.data.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The device's image folders, one row each: the folder's name and the number of its images.
 * folders holds (bucket id, display name) pairs; imagesByFolder maps a bucket id to its images.
 */
public class FolderListAdapter extends BaseAdapter {
    public final Context context;
    public final List<Pair<String, String>> folders;
    public final Map<String, ArrayList<ImageInfo>> imagesByFolder;

    public FolderListAdapter(Context context, List<Pair<String, String>> folders, Map<String, ArrayList<ImageInfo>> imagesByFolder) {
        this.context = context;
        this.folders = folders;
        this.imagesByFolder = imagesByFolder;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Pair<String, String> getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so after the list changes, an id can name a different folder.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is offered; inflating against parent without attaching
        // gives a new row the parent's layout params.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        Pair<String, String> folder = folders.get(position);
        // A bucket id absent from the map shows 0 instead of failing; a folder with 12 images
        // shows "12".
        ArrayList<ImageInfo> images = imagesByFolder.get(folder.first);
        ((TextView) view.findViewById(android.R.id.text1)).setText(folder.second);
        ((TextView) view.findViewById(android.R.id.text2)).setText(String.valueOf(images == null ? 0 : images.size()));
        return view;
    }
}
