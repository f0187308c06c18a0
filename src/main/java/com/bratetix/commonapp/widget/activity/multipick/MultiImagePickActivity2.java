/*
 * Lets the user pick up to a maximum number of images from the device's MediaStore and returns the
 * chosen file paths as the "pics" extra. The caller's "count" and "pics" extras set the limit and
 * the starting list, and that list is then edited in place as the user taps. A cursor loader
 * queries every external image, newest first. onLoadFinished turns the rows into Image objects,
 * groups them into folders and marks the incoming paths as selected. mShowingImages is the list
 * given to the grid adapter; the folder popup refills it and then notifies the adapter.
 */
package com.bratetix.commonapp.widget.activity.multipick;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.GridLayoutManager;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

public class MultiImagePickActivity2 extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private ImageView iv_back;
    private TextView tv_ok;

    /**
     * Code elsewhere reads these columns by index: 0 is the file path, 1 the display name and 2
     * the date added, which is also the sort key.
     */
    private final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media._ID
    };
    private static final int LOAD_ALL = 0;
    /**
     * A LOAD_CATEGORY query needs a "path" string in the loader args.
     */
    private static final int LOAD_CATEGORY = 1;

    private String allPicTxt;
    private ArrayList<Image> mAllImages;//所有图片
    private ArrayList<Image> mSelectedImages;//选中的图片
    private ArrayList<Image> mShowingImages;//当前在显示的图片
    /**
     * Holds the same list object as mImages, because setDefaults receives mImages, so selection
     * edits show up here too.
     */
    private ArrayList<String> mDefaults;
    private TextView tv_folder;
    private TextView tv_time;
    private MyRecyclerView rv_photos;
    /**
     * Paths currently chosen, in the order they were added. It starts as the caller's "pics" list
     * and is returned unchanged in order on OK.
     */
    private ArrayList<String> mImages;
    private PhotoAdapter mPAdapter;
    private ArrayList<PFolder> mFolders;
    private PFolderPop mFolderPop;

    /**
     * One click listener per adapter position, reused across binds.
     */
    private HashMap<Integer, ItemClickListener> mImageListeners;
    /**
     * Replaced by the "count" extra when present.
     */
    private int maxCount = 9;
    int size;
    /**
     * Maps an index in mDefaults to the loaded Image whose path equals that entry.
     */
    private HashMap<Integer, Image> mSelectedMaps;
    private View bottomview;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_multiimagepick);
    }

    @Override
    protected void onGetIntent(Intent it) {
        maxCount = it.getIntExtra("count", maxCount);
        // The caller must supply "pics", since its size is read straight away.
        mImages = it.getStringArrayListExtra("pics");
        size = mImages.size();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        allPicTxt = getResources().getString(R.string.MultiPick_txt_4);
        // initPhotoList uses rv_photos, so it needs the views from onFindView to be found first.
        setDefaults(mImages);
        initPhotoList();
        tv_time.setVisibility(View.INVISIBLE);
        // The query runs asynchronously, and its results arrive in onLoadFinished.
        getSupportLoaderManager().initLoader(LOAD_ALL, null, this);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_folder = (TextView) findViewById(R.id.tv_folder);
        tv_time = (TextView) findViewById(R.id.tv_time);
        rv_photos = (MyRecyclerView) findViewById(R.id.rv_photos);
        bottomview = findViewById(R.id.bottomview);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_folder.setOnClickListener(this);
        // The date label shows only while the grid is moving and hides again once scrolling is
        // idle.
        rv_photos.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    tv_time.setVisibility(View.INVISIBLE);
                } else {
                    tv_time.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (tv_time.getVisibility() == View.VISIBLE) {
                    // Shows the date of the first visible image; Image.time is in milliseconds.
                    int fvp = rv_photos.getFirstVisiblePosition();
                    Image img = mShowingImages.get(fvp);
                    tv_time.setText(DateUtil.formatDate(img.time, "yyyy-MM-dd"));
                }
                // Shows the bottom view near the end of the list. For example, with 30 images it
                // appears once the last visible position reaches 26.
                if (rv_photos.getLastVisiblePosition() >= mShowingImages.size() - 4) {
                    bottomview.setVisibility(View.VISIBLE);
                } else {
                    bottomview.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_ok) {
            Intent it = new Intent();
            // The returned list holds the incoming paths that are still chosen, followed by any
            // newly picked ones.
            it.putExtra("pics", mImages);
            setResult(RESULT_OK, it);
            finish();
        } else if (id == R.id.tv_folder) {
            showFolders();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Sorting on date added descending puts the newest images first.
        if (id == LOAD_ALL) {
            CursorLoader cursorLoader = new CursorLoader(
                    this,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    null,
                    null,
                    IMAGE_PROJECTION[2] + " DESC");
            return cursorLoader;
        } else if (id == LOAD_CATEGORY) {
            // A LIKE match on %path% keeps any row whose file path contains the given text
            // anywhere.
            CursorLoader cursorLoader = new CursorLoader(
                    this,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    IMAGE_PROJECTION[0] + " like ?",
                    new String[]{"%" + args.getString("path") + "%"}, IMAGE_PROJECTION[2] + " DESC");
            return cursorLoader;
        }

        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // With a null or empty cursor the image lists stay as they were, but the OK label and
        // folder label below are still set.
        if (data != null && data.getCount() > 0) {

            mAllImages.clear();
            data.moveToFirst();
            do {
                String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                File file = new File(path);
                // Rows whose file no longer exists are skipped and do not count toward any folder.
                if (file.exists()) {
                    String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                    long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                    // DATE_ADDED is read as seconds and stored as milliseconds.
                    Image image = new Image(path, name, dateTime * 1000);
                    mAllImages.add(image);
                    // Every entry in mDefaults equal to this path marks the image selected and
                    // records it under that entry's index.
                    if (mDefaults != null && mDefaults.size() != 0) {
                        for (int i = 0; i < mDefaults.size(); i++) {
                            if (mDefaults.get(i).equals(image.path)) {
                                image.selected = true;
                                mSelectedMaps.put(i, image);
                            }
                        }
                    }
                    File folderFile = file.getParentFile();
                    // The first image kept creates the "all" pseudo-folder at index 0. Its name
                    // and path are both allPicTxt, and its cover is the newest image. Each later
                    // image adds one to its count.
                    if (mFolders.size() == 0) {
                        PFolder fda = new PFolder();
                        fda.name = allPicTxt;
                        fda.path = allPicTxt;
                        fda.cover = image;
                        fda.isselected = true;
                        fda.count = 1;
                        mFolders.add(fda);
                    } else {
                        PFolder fda_all = mFolders.get(0);
                        fda_all.count++;
                    }
                    // A probe carrying only the parent directory path is used with
                    // contains/indexOf to find an existing folder entry.
                    PFolder fda = new PFolder();
                    fda.path = folderFile.getAbsolutePath();
                    if (mFolders.contains(fda)) {
                        PFolder f = mFolders.get(mFolders.indexOf(fda));
                        f.count++;
                    } else {
                        fda.name = folderFile.getName();
                        // Rows arrive newest first, so a new folder's cover is its newest image.
                        fda.cover = image;
                        fda.isselected = false;
                        mFolders.add(fda);
                    }
                }

            } while (data.moveToNext());
            // Copies the matched images into mSelectedImages in mDefaults order; addSelected skips
            // repeats.
            if (mDefaults != null && mDefaults.size() != 0) {
                for (int i = 0; i < mDefaults.size(); i++) {
                    Image image = mSelectedMaps.get(i);
                    addSelected(image);
                }
            }
            // The grid starts on the full set of images.
            mShowingImages.clear();
            mShowingImages.addAll(mAllImages);
            mPAdapter.notifyDataSetChanged();
        }
        // The label count is the size of the list that OK returns, incoming paths included.
        tv_ok.setText("完成(" + mImages.size() + "/" + maxCount + ")");
        // Labels the folder button with the "all" entry and marks it as the current folder.
        if (mFolders != null && mFolders.size() != 0) {
            tv_folder.setText(mFolders.get(0).name);
            mFolders.get(0).isselected = true;
        }
    }

    /**
     * The cursor rows have already been copied into Image objects, so the lists stay usable after
     * a reset.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    protected void onDestroy() {
        // Listeners are dropped before the activity goes away.
        if (mFolderPop != null) {
            mFolderPop.clearItemListener();
        }
        clearItemListener();
        super.onDestroy();
    }

    /**
     * Creates the shared lists before any load result can arrive. The grid has three columns.
     */
    private void initPhotoList() {
        mFolders = new ArrayList<>();
        mAllImages = new ArrayList<>();
        mShowingImages = new ArrayList<>();
        mSelectedMaps = new HashMap<>();
        mPAdapter = new PhotoAdapter(this, mShowingImages);
        rv_photos.setLayoutManager(new GridLayoutManager(this, 3));
        rv_photos.setAdapter(mPAdapter);
    }

    private void showPhotos(PFolder folder) {
        showPhotos(folder.path);
    }

    /**
     * Comparing against allPicTxt selects the "all" entry. For other folders, the images shown are
     * those whose full path contains the folder path.
     */
    private void showPhotos(String path) {
        mShowingImages.clear();
        if (path.equals(allPicTxt)) {
            mShowingImages.addAll(mAllImages);
        } else {
            for (Image image : mAllImages) {
                if (image.path.contains(path)) {
                    mShowingImages.add(image);
                }
            }
        }
        mPAdapter.notifyDataSetChanged();
    }

    private ArrayList<PFolder> getFolders() {
        return mFolders;
    }

    /**
     * Creates the list on first use and ignores an image that is already present.
     */
    private void addSelected(Image image) {
        if (mSelectedImages == null) {
            mSelectedImages = new ArrayList<>();
        }

        if (mSelectedImages.contains(image)) {
            return;
        }
        mSelectedImages.add(image);
    }

    /**
     * Does nothing if nothing was ever selected.
     */
    private void removeSelected(Image image) {
        if (mSelectedImages == null) {
            return;
        }
        mSelectedImages.remove(image);
    }

    private int getSelectedCount() {
        if (mSelectedImages == null) {
            return 0;
        }
        return mSelectedImages.size();
    }

    private void setDefaults(ArrayList<String> images) {
        this.mDefaults = images;
    }

    /**
     * Binds Image items to grid cells and attaches the shared toggle listeners.
     */
    private class PhotoAdapter extends BaseAdapter<PhotoHolder, Image> {

        public PhotoAdapter(Context context, ArrayList<Image> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_multipick_grid, parent, false);
        }

        @Override
        protected PhotoHolder createViewHolder(ViewGroup parent, final View itemView, int viewType) {
            return new PhotoHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(PhotoHolder holder, final int position) {
            Image image = getItem(position);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Each cell is a third of the screen width tall, to match the three columns.
            lp.height = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 3;
            // Images are decoded at 200x200, with no animation or transform, and the source data
            // is cached on disk.
            Glide.with(getContext())
                    .load(image.path)
                    .override(200, 200)
                    .dontAnimate()
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.iv_photo);
            // The check icon and the overlay both reflect image.selected.
            if (image.selected) {
                holder.iv_switch.setImageBitmap(ResBitmapCache.get(R.drawable.multi_check_on));
                holder.v_trans.setVisibility(View.VISIBLE);
            } else {
                holder.iv_switch.setImageBitmap(ResBitmapCache.get(R.drawable.multi_check_no));
                holder.v_trans.setVisibility(View.GONE);
            }

            // The photo and the check area share one listener, so tapping either toggles the
            // image.
            holder.iv_photo.setOnClickListener(addItemListener(position, image));
            holder.checkRL.setOnClickListener(addItemListener(position, image));
        }

    }

    private class PhotoHolder extends RecyclerView.ViewHolder {

        public ImageView iv_photo;
        public ImageView iv_switch;
        public RelativeLayout checkRL;
        public View v_trans;//遮罩层

        public PhotoHolder(View itemView) {
            super(itemView);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            iv_switch = (ImageView) itemView.findViewById(R.id.iv_switch);
            checkRL = (RelativeLayout) itemView.findViewById(R.id.checkRL);
            v_trans = itemView.findViewById(R.id.v_trans);
        }
    }

    /**
     * Does nothing until at least one folder has loaded. The popup is built once and keeps using
     * the mFolders list.
     */
    private void showFolders() {
        if (mFolders == null || mFolders.size() == 0) {
            return;
        }
        if (mFolderPop == null) {
            mFolderPop = new PFolderPop(this);
            mFolderPop.setFolders(mFolders);
            mFolderPop.setListener(new PFolderPop.Listener() {
                @Override
                public void onSelect(PFolder folder) {
                    // Only one folder is flagged selected at a time.
                    for (PFolder f : mFolders) {
                        f.isselected = false;
                    }
                    folder.isselected = true;
                    showPhotos(folder);
                    tv_folder.setText(folder.name);
                }
            });
        }
        int height;
        // Each row counts as 40dp, capped at 7 rows. For example, 3 folders give 120dp and 12
        // folders give 280dp, which is then converted to pixels.
        if (mFolders.size() > 7) {
            height = 40 * 7;
        } else {
            height = 40 * mFolders.size();
        }
        height = DisplayUtil.dip2px(height, this);
        mFolderPop.setHeight(height);
        // show the popup above the folder button
        int off = -(height + tv_folder.getHeight());
        // For example, a 480px popup over a 120px button gives an offset of -600.
        mFolderPop.showAsDropDown(tv_folder, 0, off);
    }

    /**
     * Toggles one Image in or out of the selection; mItem is retargeted when the cell is rebound.
     */
    private class ItemClickListener implements View.OnClickListener {

        private Image mItem;

        public ItemClickListener(Image item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.checkRL || id == R.id.iv_photo) {
                if (mItem.selected) {
                    mItem.selected = false;
                    removeSelected(mItem);
                    // Removes only the first matching path from the returned list.
                    mImages.remove(mItem.path);
                    tv_ok.setText("完成(" + mImages.size() + "/" + maxCount + ")");
                } else {
                    // The cap counts mImages, incoming paths included. With 9 paths passed in and
                    // a maximum of 9, tapping an unselected image does nothing.
                    if (mImages.size() >= maxCount) {
                        return;
                    }
                    mItem.selected = true;
                    addSelected(mItem);
                    mImages.add(mItem.path);
                    tv_ok.setText("完成(" + mImages.size() + "/" + maxCount + ")");
                }
                // Rebinds the whole grid so the check marks and overlays match the new state.
                mPAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reuses the listener cached for a position and points it at the image now bound there, since
     * filtering can put a different image at the same position.
     */
    private ItemClickListener addItemListener(int position, Image image) {
        if (mImageListeners == null) {
            mImageListeners = new HashMap<>();
        }

        ItemClickListener l = mImageListeners.get(position);
        if (l == null) {
            l = new ItemClickListener(image);
            mImageListeners.put(position, l);
        } else {
            l.mItem = image;
        }
        return l;
    }

    /**
     * Empties the listener cache so it no longer holds Image references.
     */
    private void clearItemListener() {
        if (mImageListeners != null) {
            mImageListeners.clear();
        }
    }

}
