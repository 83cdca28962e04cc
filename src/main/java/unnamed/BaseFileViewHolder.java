package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * A row of the local file explorer; its views are bound from the row on creation.
 */
public abstract class BaseFileViewHolder extends RecyclerView.ViewHolder {

    /** The adapter that holds the rows. */
    public interface Host {
    }

    public final Host adapter;

    public BaseFileViewHolder(View itemView, Host adapter) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
    }

    public abstract void bind(FileEntry entry);
}
