/*
 * Lists the device's image folders from MediaStore and opens SelectImageActivity for the one
 * chosen, passing a successful result back to its own caller. onCreate sets up the toolbar and
 * title and asks for storage permission. When permission is granted it runs FolderLoadTask on the
 * thread pool, and a denial shows a dialog whose callbacks finish the screen. The task builds the
 * (bucket id, display name) folder list with loadFolders and groups images by bucket id into the
 * static imagesByFolder map. It drops buckets with no usable image and hands both to the adapter
 * that onPostExecute attaches to the list. onDestroy disposes the permission subscription, resets
 * the map and cancels the task.
 */
package com.peltavex.teamup.ui.image.folder;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.peltavex.teamup.data.model.ImageInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.image.SelectImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import androidx.appcompat.app.ActionBar;
import unnamed.BaseCompatActivity;
import unnamed.ColorUtils;
import unnamed.DownloadDirectory;
import unnamed.ErrorConsumer4;
import unnamed.FolderListAdapter;
import android.util.Pair;
import unnamed.StoragePermissionRequester;
import unnamed.StringUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 사진 폴더리스트 화면
 */
public class ImageFolderActivity extends BaseCompatActivity {
    /**
     * Built on the background thread inside FolderLoadTask and also returned to onPostExecute.
     */
    public FolderListAdapter folderAdapter;

    public StoragePermissionRequester rxPermissions;
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Pairs of (bucket id, display name), written by the background task and read by position in
     * the click listener.
     */
    public ArrayList<Pair<String, String>> folders;
    /**
     * Static, so every instance shares one map keyed by bucket id. Each load replaces it and
     * onDestroy replaces it with an empty one.
     */
    public static HashMap<String, ArrayList<ImageInfo>> imagesByFolder = new HashMap<>();

    public ListView folderListView;
    public AsyncTask loadTask;
    public TextView emptyText;
    public ActionBar actionBar;

    public String title = "";
    /**
     * Read from the "Mode" extra, default 0, and forwarded unchanged to SelectImageActivity.
     */
    public int    mode  = 0;

    @Override
    public void finish() {
        super.finish();
        // Every exit, including those from the permission dialog and forwarded results, plays this
        // slide-out animation, which pairs with the one set in onCreate.
        overridePendingTransition(R.anim.appear_to_front, R.anim.slide_out_to_bottom);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK for request code 10 is forwarded and closes this screen; any other result
        // leaves the folder list open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    setResult(RESULT_OK, data);
                    finish();
                    // 사진 가져오기
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.go_background);
        setContentView(R.layout.gallery_folder_list_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(view -> finish());

        DownloadDirectory downloadDirectory = DownloadDirectory.INSTANCE;
        folderListView = findViewById(R.id.gallery_folder_listview);
        emptyText = findViewById(R.id.gallery_empty_text);

        mode = getIntent().getIntExtra("Mode", 0);
        // 타이틀 설정
        title = getIntent().getStringExtra("Title");
        if (title == null) {
            title = getString(R.string.attach_image);
        }
        actionBar.setTitle(title);

        // The subscription is kept in disposables so onDestroy can cancel it. Errors go to
        // ErrorConsumer4.DEFAULT rather than to either branch.
        Disposable disposable = rxPermissions.requestStoragePermission(this)
                .subscribe(granted -> {
                    if (granted) {
                        // executeOnExecutor with THREAD_POOL_EXECUTOR lets the load run in
                        // parallel instead of queuing behind other AsyncTasks on the default
                        // serial executor.
                        loadTask = new FolderLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        ColorUtils.showDialog(this, 0, view -> {
                            finish();
                        }, dialog -> {
                            finish();
                        });
                    }
                }, ErrorConsumer4.DEFAULT);
        disposables.add(disposable);
    }

    //======  Folder Load Task
    public class FolderLoadTask extends AsyncTask<Void, Void, FolderListAdapter> {
        @Override
        public FolderListAdapter doInBackground(Void... params) {
            // Any state other than MEDIA_MOUNTED yields an empty folder list and map, so the list
            // ends up showing emptyText.
            String status = Environment.getExternalStorageState();

            // SD 카드 체크
            if (status.equals(Environment.MEDIA_MOUNTED)) {
                folders = loadFolders(ImageFolderActivity.this);

                // Group all images by bucket id
                HashMap<String, ArrayList<ImageInfo>> images = new HashMap<>();
                Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {"bucket_id", "_display_name", "_data", "mime_type", "orientation", "_id",
                        "date_modified"};
                // Rows come sorted newest-modified first, so each bucket's list starts with its
                // most recent image.
                Cursor cursor = getContentResolver().query(mediaUri, projection, "", null, "date_modified desc");
                while (cursor.moveToNext()) {
                    String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                    ImageInfo image = new ImageInfo();
                    image.filePath = cursor.getString(cursor.getColumnIndex("_data"));
                    image.fileName = cursor.getString(cursor.getColumnIndex("_display_name"));
                    if (image.fileName == null) {
                        String path = image.filePath;
                        image.fileName = path.substring(path.lastIndexOf("/"), image.filePath.length());
                    }
                    image.mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
                    // A row with no mime type is not added, but its bucket still gets an entry. A
                    // bucket whose rows all lack a mime type ends with an empty list and is
                    // removed below from both the map and folders.
                    if (image.mimeType == null) {
                        if (!images.containsKey(bucketId)) {
                            images.put(bucketId, new ArrayList<>());
                        }
                        continue;
                    }
                    image.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    if (images.containsKey(bucketId)) {
                        images.get(bucketId).add(image);
                        continue;
                    }
                    ArrayList<ImageInfo> bucketImages = new ArrayList<>();
                    bucketImages.add(image);
                    images.put(bucketId, bucketImages);
                }
                cursor.close();
                // This assigns the same map object, so the removals below also show up through
                // imagesByFolder.
                imagesByFolder = images;

                //============ 빈이미지 버킷 필터링
                Iterator<String> it = images.keySet().iterator();
                // Keys are collected first and removed after the loop, because removing from the
                // map while iterating its keySet would throw ConcurrentModificationException.
                ArrayList<String> removeKey = new ArrayList<>();
                String id;
                while (it.hasNext()) {
                    id = it.next();
                    ArrayList<ImageInfo> info = images.get(id);
                    if (info != null && info.isEmpty()) {
                        removeKey.add(id);
                        // Only the first matching pair is removed. loadFolders takes its ids from
                        // a set, so each id appears at most once.
                        for (int i = 0; i < folders.size(); i++) {
                            if (folders.get(i).first.equals(id)) {
                                folders.remove(i);
                                break;
                            }
                        }
                    }
                }

                for (String remove : removeKey) {
                    images.remove(remove);
                }
                //=========================================

            } else {
                folders = new ArrayList<>();
                imagesByFolder = new HashMap<>();
            }

            folderAdapter = new FolderListAdapter(ImageFolderActivity.this, folders, imagesByFolder);
            return folderAdapter;
        }

        @Override
        public void onPostExecute(FolderListAdapter adapter) {
            super.onPostExecute(adapter);

            // A task cancelled from onDestroy leaves the list untouched.
            if (!isCancelled()) {
                folderListView.setAdapter(adapter);
                folderListView.setOnItemClickListener(itemClickListener);
                // A blank footer view is added below the last folder each time a load completes.
                folderListView.addFooterView(new View(ImageFolderActivity.this));

                // The empty view is set only once, so a later load does not replace it.
                if (folderListView.getEmptyView() == null) {
                    folderListView.setEmptyView(emptyText);
                }
            }
        }
    }

    /**
     * Load folder list
     * 폴더리스트 가져오기
     */
    public static ArrayList loadFolders(ImageFolderActivity activity) {
        // Find all folder
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The first query only collects distinct bucket ids. Putting them in a HashSet discards
        // the display-name sort, so the output order follows the set's iteration order.
        String[] projection = {MediaStore.Images.Media.BUCKET_ID};
        String sortOrder = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " asc";
        // Get all bucket ids
        Cursor cursor = activity.getContentResolver().query(mediaUri, projection, null, null, sortOrder);
        HashSet<String> set = new HashSet<>();

        while (cursor.moveToNext()) {
            set.add(cursor.getString(0));
        }

        ArrayList<String> extractedFolders = new ArrayList<>(set);
        cursor.close();

        // Get names and first images
        ArrayList folders = new ArrayList<>();

        // Each bucket gets its own query, and only its first row is read. If that image's
        // directory holds a .nomedia file, for example dir/a.jpg with dir/.nomedia present, the
        // bucket is left out.
        for (String folder : extractedFolders) {
            projection = new String[]{MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA};
            cursor = activity.getContentResolver().query(mediaUri, projection, MediaStore.Images.ImageColumns.BUCKET_ID + "=?", new String[]{folder}, null);

            // A bucket whose query returns no rows is skipped.
            if (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                File nomedia = new File(StringUtils.concat(StringUtils.newBuilder(new File(path).getParent()), File.separator, ".nomedia"));
                if (!nomedia.exists()) {
                    folders.add(new Pair<>(folder, cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME))));
                }
            }

            cursor.close();
        }

        // The raw list holds Pair<String, String> entries of bucket id and display name, in the
        // order the set yielded them.
        return folders;
    }

    /**
     * The clicked position indexes folders. FolderName carries the bucket id, not the display
     * name. NeedCrop (default false) and ControlQuality (default true) are copied from this
     * screen's own intent.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(ImageFolderActivity.this, SelectImageActivity.class);
            intent.putExtra("Mode", mode);
            intent.putExtra("NeedCrop", getIntent().getBooleanExtra("NeedCrop", false));
            intent.putExtra("FolderName", folders.get(position).first);
            intent.putExtra("ControlQuality", getIntent().getBooleanExtra("ControlQuality", true));

            // Request code 10 is the only one onActivityResult acts on.
            startActivityForResult(intent, 10);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        disposables.dispose();

        // This replaces the static map with an empty one, leaving the map already handed to an
        // adapter or a running load untouched.
        if(imagesByFolder != null) {
            imagesByFolder = new HashMap<>();
        }

        // Passing true interrupts the background thread if it is still running, and cancelling
        // keeps onPostExecute from running against a destroyed screen.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }
}
