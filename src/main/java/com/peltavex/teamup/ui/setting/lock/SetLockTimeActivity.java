/*
 * Lets the user choose, from five fixed options, how long after locking the app a password is
 * required, and saves the chosen row position as an int under "LOCK_TYPE" through AppSettings'
 * editor. onCreate wires the toolbar and the list's click handler. onResume builds the adapter on
 * the first resume and on later resumes reloads the stored value into it. A click stores the
 * position, marks that row and closes the screen.
 */
package com.peltavex.teamup.ui.setting.lock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.peltavex.teamup.rnc.R;

import androidx.appcompat.app.ActionBar;
import unnamed.AppSettings;
import unnamed.BaseActivity;

/**
 * 앱 잠금후 부터 비밀번호 입력요구시간 설정
 *   1. 바로
 *   2. 1분 후
 *   3. 5분 후
 *   4. 15분 후
 *   5. 1시간 후
 */
public class SetLockTimeActivity extends BaseActivity {

    public ListView lockTimeListView;

    public TimeOptionAdapter timeAdapter;
    /**
     * Settings singleton shared with the rest of the app: row clicks write through its editor and
     * onResume reads back through getLockType.
     */
    public AppSettings lockSettings;

    @Override
    public void finish() {
        super.finish();
        // The same enter animation runs on close as on open in onCreate, and 0 leaves the outgoing
        // screen without an exit animation.
        overridePendingTransition(R.anim.fast_change_new, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fast_change_new, 0);
        setContentView(R.layout.app_lock_time_layout);
        lockSettings = AppSettings.instance;
        //틀
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.require_password));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lockTimeListView = findViewById(R.id.app_lock_time_listview);
        lockTimeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row position itself is the stored value, so reordering timeLabels changes
                // what earlier saved values mean; apply() writes in the background.
                lockSettings.editor.putInt("LOCK_TYPE", position).apply();
                timeAdapter.selectedIndex = position;
                timeAdapter.notifyDataSetChanged();
                // The screen closes right after a pick, so the adapter refresh above only matters
                // if this view is seen again.
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is created here rather than in onCreate, so the first resume builds it with
        // the stored selection and later resumes only resync selectedIndex.
        if(lockTimeListView.getAdapter() == null) {
            timeAdapter = new TimeOptionAdapter(lockSettings.getLockType());
            lockTimeListView.setAdapter(timeAdapter);
        } else {
            timeAdapter.selectedIndex = lockSettings.getLockType();
            timeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter over the five labels; only the row at selectedIndex gets the radio-on drawable, and
     * every other row gets radio-off.
     */
    public final class TimeOptionAdapter extends BaseAdapter {
        /**
         * Filled from string resources when the adapter is built, so it needs the enclosing
         * activity's resources.
         */
        public String[] timeLabels = {
                getString(R.string.lock_time_immediately),
                getString(R.string.lock_time_one_min),
                getString(R.string.lock_time_five_min),
                getString(R.string.lock_time_fifteen_min),
                getString(R.string.lock_time_one_hour)
        };

        public int selectedIndex = 0;

        public TimeOptionAdapter(int index) {
            selectedIndex = index;
        }

        @Override
        public int getCount() {
            // Fixed at five to match timeLabels; getItem with an index outside 0..4 throws.
            return 5;
        }

        @Override
        public Object getItem(int i) {
            return timeLabels[i];
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the click handler works from the position, not the id.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Recycled rows carry their ViewHolder in the tag, so only new rows are inflated and
            // have their child views looked up.
            if (view == null) {
                view = LayoutInflater.from(SetLockTimeActivity.this.getApplicationContext()).inflate(R.layout.timeline_setting_item_radio, viewGroup, false);
                holder = new ViewHolder();
                holder.label = view.findViewById(R.id.setting_item_textView);
                holder.radioIcon = view.findViewById(R.id.setting_item_radio_imageView);
                view.setTag(holder);
            } else holder = (ViewHolder) view.getTag();
            holder.label.setText(timeLabels[i]);
            if (selectedIndex == i) holder.radioIcon.setImageResource(R.drawable.setting_radio_on);
            else holder.radioIcon.setImageResource(R.drawable.setting_radio_off);
            return view;
        }

        public final class ViewHolder {
            public TextView label;
            public ImageView radioIcon;

            public ViewHolder() { }
        }
    }

}
