/*
 * Holds the explorer's rows and a set of selected full paths, and creates one of two row layouts
 * chosen by viewType, which every position shares. Holders get the adapter as their host and can
 * ask it whether an entry is selected. The fields are public and no method here calls notify, so
 * code that changes them must refresh the list itself.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.explorer.LocalFileGridViewHolder;
import com.peltavex.teamup.ui.explorer.LocalFileLinearViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of the local file explorer, as a list (viewType 0) or a grid (viewType 1). The selection
 * holds full paths: currentPath followed by the entry's name.
 */
public class FileListAdapter extends RecyclerView.Adapter<BaseFileViewHolder> implements BaseFileViewHolder.Host {

    /** Told of a tap on the row at position. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public List<FileEntry> items = new ArrayList<>();
    public String currentPath = "";
    public final Set<String> selectedPaths = new HashSet<>();
    public int viewType = 0;
    public OnItemClickListener itemClickListener;

    /**
     * Joins the two strings as they are, so currentPath needs its trailing separator:
     * "/sdcard/Download/" and "a.pdf" give "/sdcard/Download/a.pdf", while "/sdcard/Download"
     * would give "/sdcard/Downloada.pdf".
     */
    public boolean isSelected(String name) {
        return selectedPaths.contains(currentPath + name);
    }

    public int getSelectedCount() {
        return selectedPaths.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public BaseFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any other viewType, the default 0 included, gets the list row.
        if (viewType == 1) {
            return new LocalFileGridViewHolder(inflater.inflate(R.layout.file_grid_item_new, parent, false), this);
        }
        return new LocalFileLinearViewHolder(inflater.inflate(R.layout.file_explorer_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(BaseFileViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
