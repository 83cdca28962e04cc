/*
 * Shows the images of one gallery folder in a grid and returns the picked images to the caller as
 * the "SelectedImages" parcelable list. Intent extras drive it. "FolderName" picks the list from
 * ImageFolderActivity.imagesByFolder, or an empty list when there is none. "Mode" 1 picks a single
 * image, routed through the crop activity when "NeedCrop" is set; any other mode picks up to ten
 * images, confirmed with the attach menu item. "ControlQuality" exposes the quality popup, which
 * toggles uploadRaw. The selection lives in the adapter's selectedPositions and selectedImages,
 * which the multi-pick listener keeps in step.
 */
package com.peltavex.teamup.ui.image;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.peltavex.teamup.data.model.ImageInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.image.crop.ImageCropActivity;
import com.peltavex.teamup.ui.image.folder.ImageFolderActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.ActionBar;
import unnamed.BaseTimelineActivity;
import unnamed.ConnectivityReceiver;
import unnamed.SnackbarUtils;
import unnamed.ImageGridAdapter;
import unnamed.ImageFileResolver;

public class SelectImageActivity extends BaseTimelineActivity {
    
    public ImageGridAdapter adapter;
    public ActionBar actionBar;
    // 0: multiple selection, 1: single selection
    public int mode = 0;
    
    public ImageQualityPopup qualityPopup;
    
    public GridView gridView;
    public RelativeLayout qualityLayout;
    public ImageView qualityImageView;
    public TextView qualityTextView;
    
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public ArrayList<ImageInfo> folderImages;
    
    // default to original image
    public boolean uploadRaw = true;
    
    /**
     * When crop is needed, the tapped image goes to ImageCropActivity under request code 10, and
     * onActivityResult forwards the crop result. Otherwise the tapped image is prepared and
     * returned at once as a one-element list.
     */
    public AdapterView.OnItemClickListener singleItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mode == 1 && getIntent().getBooleanExtra("NeedCrop", false)) {
                Intent intent = new Intent(getApplicationContext(), ImageCropActivity.class);
                intent.putExtra("Photo", adapter.images.get(position));
                startActivityForResult(intent, 10);
            } else {
                Intent intent = new Intent();
                ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();
                images.add(adapter.images.get(position));
                prepareImages(images);
                intent.putParcelableArrayListExtra("SelectedImages", images);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };
    
    public AdapterView.OnItemClickListener multiItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The cap of ten only blocks new picks. A tap on an already selected image still
            // passes, so it can be unselected at the limit.
            if (adapter.selectedPositions.size() == 10 && !adapter.selectedPositions.contains(position)) {
                return;
            }
            // The check icon is changed directly on the tapped row's holder instead of through the
            // adapter.
            ImageGridAdapter.ViewHolder holder = (ImageGridAdapter.ViewHolder) view.getTag();
            if (adapter.selectedPositions.contains(position)) {
                holder.checkView.setImageResource(R.drawable.check_off);
                adapter.selectedPositions.remove(position);
                adapter.selectedImages.remove(adapter.images.get(position));
            } else {
                holder.checkView.setImageResource(R.drawable.check_on);
                adapter.selectedPositions.add(position);
                adapter.selectedImages.add(adapter.images.get(position));
            }
            int size = adapter.selectedPositions.size();
            if (mode == 1) {
                actionBar.setTitle(getString(R.string.select_image));
            } else {
                // In multi mode the title shows the running count; for example, after three picks
                // the count format receives 3. Attach is enabled only for a count above zero. This
                // step relies on onCreateOptionsMenu having already set attachMenuItem.
                actionBar.setTitle(String.format(getString(R.string.select_image_count), size));
                if (size == 0) {
                    attachMenuItem.setEnabled(false);
                } else {
                    attachMenuItem.setEnabled(true);
                }
            }
        }
        
    };
    
    /**
     * Set only in mode 0, where the attach menu is inflated.
     */
    public MenuItem attachMenuItem;
    
    /**
     * Changes the given ImageInfo objects in place, so the same instances held by the adapter
     * carry the new resolvedPath into the result intent. In raw mode every resolvedPath is
     * overwritten with an empty string; otherwise each image is passed to ImageFileResolver and
     * the returned path is stored.
     */
    public final void prepareImages(List<ImageInfo> images) {
        ImageFileResolver fileResolver = ImageFileResolver.getInstance(this);
        if (uploadRaw) {
            for (ImageInfo image : images) {
                image.resolvedPath = "";
            }
        } else {
            for (ImageInfo info : images) {
                String resolvedPath = fileResolver.resolve(info);
                info.resolvedPath = resolvedPath;
            }
        }
        
    }
    
    public void showQualityPopup(View v) {
        qualityPopup.dialog.show();
    }
    
    /**
     * Saves and restores the grid's state around the column change so the scroll position survives
     * it. Portrait gives 3 columns, and any other orientation gives 5.
     */
    public final void updateGridColumns() {
        Parcelable state = gridView.onSaveInstanceState();
        int orientation = this.getResources().getConfiguration().orientation;
        int numberColumns = 3; // portrait
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            numberColumns = 5;
        }
        gridView.setNumColumns(numberColumns);
        gridView.onRestoreInstanceState(state);
    }
    
    public final void updateQualityIcon() {
        if (uploadRaw) {
            qualityImageView.setImageResource(R.drawable.icon_high_quality);
            qualityTextView.setText(R.string.upload_raw);
        } else {
            qualityImageView.setImageResource(R.drawable.icon_low_quality);
            qualityTextView.setText(R.string.upload_normal);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. A cancelled crop leaves this screen open so another
        // image can be picked.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the column count for the new orientation without recreating the grid.
        updateGridColumns();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.gallery_image_list_layout);
        gridView = (GridView) findViewById(R.id.gallery_image_list_gridview);
        qualityLayout = (RelativeLayout) findViewById(R.id.gallery_image_quality_layout);
        qualityImageView = (ImageView) findViewById(R.id.gallery_image_quality_image_view);
        qualityTextView = (TextView) findViewById(R.id.gallery_image_quality_text_view);
        // An id other than raw or normal leaves uploadRaw unchanged, but the icon is still
        // refreshed.
        qualityPopup = new ImageQualityPopup(SelectImageActivity.this, (qualityId) -> {
            if (qualityId == R.id.galley_image_quality_raw_radio_button) {
                uploadRaw = true;
            } else if (qualityId == R.id.galley_image_quality_normal_radio_button) {
                uploadRaw = false;
            }
            updateQualityIcon();
        });
        
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        String folderName = getIntent().getStringExtra("FolderName");
        // The lookup depends on ImageFolderActivity having filled its static map before this
        // screen starts.
        folderImages = ImageFolderActivity.imagesByFolder.get(folderName);
        if (folderImages == null) {
            folderImages = new ArrayList<>();
        }
        
        int mode = getIntent().getIntExtra("Mode", 0);
        this.mode = mode;
        // Mode 1 uses the single-pick listener with a fixed title. Every other value uses the
        // multi-pick listener, starting with a count of 0.
        if (mode == 1) {
            actionBar.setTitle(getString(R.string.select_image));
            toolbar.setNavigationOnClickListener(view -> finish());
            gridView.setOnItemClickListener(singleItemClickListener);
        } else {
            actionBar.setTitle(String.format(getString(R.string.select_image_count), 0));
            gridView.setOnItemClickListener(multiItemClickListener);
        }
        adapter = new ImageGridAdapter(this, mode, folderImages);
        gridView.setAdapter(adapter);
        updateGridColumns();
        
        // Without "ControlQuality" the quality row is hidden, so uploadRaw stays at its default of
        // true.
        if (getIntent().getBooleanExtra("ControlQuality", false)) {
            qualityLayout.setOnClickListener(this::showQualityPopup);
        } else {
            qualityLayout.setVisibility(View.GONE);
        }
        
        // Shows the initial state, which is raw quality unless the popup has changed it.
        updateQualityIcon();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only multi mode gets the attach item. It starts disabled while selectedPaths is empty.
        if (this.mode == 0) {
            getMenuInflater().inflate(R.menu.gallery_image_select, menu);
            attachMenuItem = menu.findItem(R.id.action_attach_image);
            if (selectedPaths.size() == 0) {
                attachMenuItem.setEnabled(false);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        long id = item.getItemId();
        
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_attach_image) {
            // Returning the selection requires a connected network. Without one, a snackbar is
            // shown and the screen stays open with the selection kept.
            if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
                Intent intent = new Intent();
                prepareImages(adapter.selectedImages);
                intent.putParcelableArrayListExtra("SelectedImages", adapter.selectedImages);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                SnackbarUtils.makeSnackbarRes(this, R.string.network_no_connected_error, -1).show();
            }
            
        }
        return super.onOptionsItemSelected(item);
    }
}
