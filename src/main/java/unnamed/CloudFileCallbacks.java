package unnamed;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavex.teamup.data.model.FileInfo;

/**
 * What the file collection screen asks of its presenter, for cloud files and for team files
 * alike. The adapters report taps and long presses to it as well.
 */
public interface CloudFileCallbacks extends OnItemClickListener, OnItemLongClickListener {
    void start(long teamIndex);

    void onPageShown();

    void onTabSelected(int position);

    void onPrepareOptionsMenu(Menu menu);

    void onOptionsItemSelected(MenuItem item);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** True when the screen may close. */
    boolean handleBackPressed();

    boolean isSelectMode();

    void clearSelection();

    void onClickBottomMenu(View view);

    void onClickGroupSelect();

    void onRefresh(FileInfo currentFolder);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    void onDestroy();
}
