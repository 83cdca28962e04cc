/*
 * Shows the user's teams in a list and, when one is tapped, opens the next screen for that team
 * and closes itself. onCreate reads an integer mode from the launching intent and builds an empty
 * list backed by TeamAdapter. It then fetches teams asynchronously, keeps those that pass
 * TeamInfo.filterApproval, sorts them and hands them to TeamListRefresher. The activity and its
 * adapter are given the same teams list, so a tapped position indexes the data the rows were drawn
 * from. The fetch subscription is held in subscriptions until onDestroy disposes it.
 */
package com.peltavex.teamup.ui.select.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.peltavex.teamup.data.model.TeamInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.feedgroup.create.CreateFeedGroupActivity;
import com.peltavex.teamup.ui.note.post.NotePostActivity;
import com.peltavex.teamup.ui.note.post.PostNew;

import java.util.ArrayList;
import java.util.Collections;

import androidx.appcompat.app.ActionBar;
import unnamed.BaseTimelineActivity;
import unnamed.SchedulerProvider;
import unnamed.TeamInfoSorter;
import unnamed.TeamListRefresher;
import unnamed.TeamUpApiClient;
import unnamed.TeamViewHolder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SelectTeamActivity extends BaseTimelineActivity implements AdapterView.OnItemClickListener {

    /**
     * Intents built here always get mode 4. Without this extra, onCreate falls back to 1.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, SelectTeamActivity.class);
        intent.putExtra("select_mode", 4);
        return intent;
    }

    // "select_mode": 1 creates a new board for the team, 4 starts a new post for it
    public int mode = 0;

    public ListView listView;
    public ArrayList<TeamInfo> teams;
    public TeamAdapter adapter;
    public CompositeDisposable subscriptions = new CompositeDisposable();

    /** What holds the team list (TeamListRefresher refills its adapter). */
    public SelectTeamActivity getListHolder() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_team_layout);

        Intent intent = getIntent();
        // A missing extra defaults to 1, so both the title and the click handling take the board
        // branch.
        mode = intent.getIntExtra("select_mode", 1);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        // Only mode 1 gets the board title. Mode 4, and any other value, shows the team-selection
        // title.
        if (mode == 1) {
            ab.setTitle(getString(R.string.create_new_board));
        } else {
            ab.setTitle(getString(R.string.select_team));
        }

        listView = (ListView) findViewById(R.id.select_team_listview);
        teams = new ArrayList<TeamInfo>();
        adapter = new TeamAdapter(this, teams);
        listView.setAdapter(adapter);
        // The footer is added as not selectable, so taps reach onItemClick only for team rows,
        // whose positions match indexes in teams.
        listView.addFooterView(new View(this), null, false);
        listView.setOnItemClickListener(this);

        Disposable subscription = TeamUpApiClient.instance.getTeams()
                .observeOn(SchedulerProvider.main)
                .subscribe(list -> {
                    ArrayList<TeamInfo> t = TeamInfo.filterApproval(list);
                    if (!t.isEmpty()) {
                        Collections.sort(t, TeamInfoSorter.INSTANCE.getDefaultComparator());
                        new TeamListRefresher(this, t).run();
                    }
                }, Throwable::printStackTrace);
        subscriptions.add(subscription);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing prevents a fetch that is still running from delivering results to a destroyed
        // activity.
        subscriptions.dispose();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TeamInfo item = teams.get(position);
        // Modes other than 1 and 4 ignore the tap and leave this screen open.
        switch (mode) {
            case 1:
                startActivity(CreateFeedGroupActivity.createIntent(this, item));
                finish();
                break;
            case 4:
                PostNew post = new PostNew(item);
                startActivity(NotePostActivity.Companion.createIntent(this, post));
                finish();
                break;
        }
    }

    /**
     * Adapter over the list it is constructed with. Each row shows only the team name.
     */
    public class TeamAdapter extends BaseAdapter {

        public Context context;
        public ArrayList<TeamInfo> teams;

        public TeamAdapter(Context c, ArrayList<TeamInfo> teams) {
            super();
            this.context = c;
            this.teams = teams;
        }

        @Override
        public int getCount() {
            return this.teams.size();
        }

        @Override
        public Object getItem(int position) {
            return (TeamInfo) teams.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TeamViewHolder holder;
            // A new row inflates the item layout and stores its TeamViewHolder in the view tag. A
            // recycled row reads the holder back from the tag instead of inflating again.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.organization_team_item, parent, false);
                holder = new TeamViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TeamViewHolder) convertView.getTag();
            }

            // The badge is set hidden on every bind, so no row shows it, whether new or recycled.
            holder.badgeView.setVisibility(View.GONE);
            holder.nameText.setText(teams.get(position).name);
            return convertView;
        }
    }
}
