/*
 * Lets the user pick up to a set number of videos from the device media store in a three-column
 * grid, optionally filtered by folder, and returns the chosen paths. onGetIntent reads the limit
 * and the preselected paths, afterOnCreate builds the lists and grid and starts the loader, and
 * onLoadFinished turns each row whose file exists into a Video, builds the folder list and marks
 * preselected videos. The grid always shows mShowingVideos, which showPhotos refills for the
 * folder picked in the popup. Tapping a cell toggles that video and keeps mSelectedVideos, mImages
 * and the ok button's count in step, and the ok button hands mImages back under the same "videos"
 * key it came in with.
 */
package com.bratetix.commonapp.widget.activity.multipick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class MultiVideoPickActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Order matters because queries and onLoadFinished read columns by index: [0] file path, [1]
     * display name, [2] date added in seconds, [3] id. These column names are shared media
     * columns, so they also work against the video table queried below.
     */
    private final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media._ID};

    /**
     * Loader ids passed to initLoader and checked in onCreateLoader.
     */
    private static final int LOAD_ALL = 0;
    private static final int LOAD_CATEGORY = 1;
    private ImageView iv_back;
    private TextView tv_ok;
    private MyRecyclerView rv_photos;
    /**
     * Paths from the "videos" extra; clicks add and remove entries in place and the same list is
     * returned on ok.
     */
    private ArrayList<String> mImages;
    /**
     * Default limit, replaced by the "count" extra when the caller sends one.
     */
    private int maxCount = 9;
    private TextView tv_folder;
    private PhotoAdapter mPAdapter;
    /**
     * Once any video has loaded, index 0 is the "all" pseudo-folder and the rest are one entry per
     * parent directory, looked up with a probe that holds only the path.
     */
    private ArrayList<VFolder> mFolders;
    private VFolderPop mFolderPop;
    private ArrayList<Video> mAllVideos;
    /**
     * The same list instance is handed to the adapter, so it is always refilled in place and never
     * reassigned.
     */
    private ArrayList<Video> mShowingVideos;
    private TextView tv_time;
    /**
     * Keyed by the index in mDefaults rather than by video, so preselected videos can be added in
     * the caller's order.
     */
    private HashMap<Integer, Video> mSelectedMaps;
    private ArrayList<Video> mSelectedVideos;
    private ArrayList<String> mDefaults;
    private String allPicTxt;
    private View bottomview;
    /**
     * Click listeners cached by adapter position so rebinding does not allocate a new one each
     * time.
     */
    private HashMap<Integer, ItemClickListener> mVideoListeners;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_multivideopick);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        maxCount = intent.getIntExtra("count", maxCount);
        mImages = intent.getStringArrayListExtra("videos");
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        allPicTxt = getResources().getString(R.string.MultiPick_txt_5);
        // Must be set before the loader runs, because onLoadFinished reads mDefaults to mark
        // preselected videos.
        setDefaults(mImages);
        // Runs before initLoader since onLoadFinished fills the lists and notifies the adapter
        // created here.
        initPhotoList();
        tv_time.setVisibility(View.INVISIBLE);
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
        rv_photos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The date label shows only while the grid is being dragged or settling, and hides
                // once it stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    tv_time.setVisibility(View.INVISIBLE);
                } else {
                    tv_time.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (tv_time.getVisibility() == View.VISIBLE) {
                    // This position indexes mShowingVideos, so the grid's adapter list and
                    // mShowingVideos must stay the same list.
                    int firstVisiblePosition = rv_photos.getFirstVisiblePosition();
                    Video video = mShowingVideos.get(firstVisiblePosition);
                    String s = DateUtil.formatDate(video.time, "yyyy-MM-dd");
                    tv_time.setText(s);
                }
                // Shows bottomview once the last visible cell is within the final four items; for
                // example, with 20 videos a last visible position of 16 shows it.
                if (rv_photos.getLastVisiblePosition() >= mShowingVideos.size() - 4) {
                    bottomview.setVisibility(View.VISIBLE);
                } else {
                    bottomview.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_folder) {
            showFolders();
        } else if (id == R.id.tv_ok) {
            Intent intent = new Intent();
            // Returns the same list received in onGetIntent, now holding the current selection.
            intent.putExtra("videos", mImages);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int i, @Nullable Bundle bundle) {
        // Newest first by date added, so the first video seen for each folder becomes its cover.
        if (i == LOAD_ALL) {// 获取所有的视频
            CursorLoader cursorLoader = new CursorLoader(this,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    null,
                    null,
                    IMAGE_PROJECTION[2] + " DESC"
            );
            return cursorLoader;
        } else if (i == LOAD_CATEGORY) {//分类查询 用于查询当前文件夹下的视频
            CursorLoader cursorLoader = new CursorLoader(this,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    IMAGE_PROJECTION[0] + " like ?",
                    new String[]{"%" + bundle.getString("path") + "%"},
                    IMAGE_PROJECTION[2] + " DESC");
            return cursorLoader;
        }
        return null;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // With no rows the lists stay as they are, but the ok count and folder label below are
        // still refreshed.
        if (cursor != null && cursor.getCount() > 0) {
            mAllVideos.clear();
            cursor.moveToFirst();
            do {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                File f = new File(path);
                // Rows whose file no longer exists are dropped, so they are neither shown nor
                // counted in any folder.
                if (f.exists()) {
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                    long time = cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));

                    // DATE_ADDED is in seconds; multiplying by 1000 gives milliseconds, e.g.
                    // 1600000000 becomes 1600000000000 for DateUtil.
                    Video video = new Video(path, name, time * 1000);
                    mAllVideos.add(video);
                    // Each default path equal to this video marks it selected and records it under
                    // that default's index.
                    if (mDefaults != null && mDefaults.size() != 0) {
                        for (int i = 0; i < mDefaults.size(); i++) {
                            if (mDefaults.get(i).equals(video.path)) {
                                video.selected = true;
                                mSelectedMaps.put(i, video);
                            }
                        }
                    }
                    File parentFile = f.getParentFile();
                    // The first existing video creates the "all" entry, whose path equals
                    // allPicTxt so showPhotos can recognise it; every later video just bumps its
                    // count.
                    if (mFolders.size() == 0) {
                        VFolder pFolder = new VFolder();
                        pFolder.name = allPicTxt;
                        pFolder.path = allPicTxt;
                        pFolder.cover = video;
                        pFolder.isselected = true;
                        pFolder.count = 1;
                        mFolders.add(pFolder);
                    } else {
                        mFolders.get(0).count++;
                    }
                    // A probe holding only the directory path finds an existing entry; a new entry
                    // takes this video, the newest in that directory, as its cover.
                    VFolder pFolder = new VFolder();
                    pFolder.path = parentFile.getAbsolutePath();
                    if (mFolders.contains(pFolder)) {
                        mFolders.get(mFolders.indexOf(pFolder)).count++;
                    } else {
                        pFolder.name = parentFile.getName();
                        pFolder.cover = video;
                        pFolder.isselected = false;
                        mFolders.add(pFolder);
                    }
                }
            } while (cursor.moveToNext());

            // A default path with no matching existing file gives null from mSelectedMaps, and
            // that entry is skipped.
            if (mDefaults != null && mDefaults.size() != 0) {
                // Walking the default indices in order makes mSelectedVideos follow the caller's
                // order, and addSelected skips a video already added.
                for (int i = 0; i < mDefaults.size(); i++) {
                    Video video = mSelectedMaps.get(i);
                    if (video != null) {
                        addSelected(video);
                    }
                }
            }

            mShowingVideos.clear();
            // Refilled in place because the adapter holds this list.
            mShowingVideos.addAll(mAllVideos);
            mPAdapter.notifyDataSetChanged();
        }
        // Shows selected count over the limit, e.g. 2/9.
        tv_ok.setText("完成(" + getSelectedCount() + "/" + maxCount + ")");

        if (mFolders != null && mFolders.size() != 0) {
            // The label starts on the "all" entry, which is first in the list.
            tv_folder.setText(mFolders.get(0).name);
            mFolders.get(0).isselected = true;
        }
    }

    @Override
    protected void onDestroy() {
        if (mFolderPop != null) {
            mFolderPop.clearItemListener();
        }
        clearItemListener();
        super.onDestroy();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    /**
     * Must run before the loader delivers data; the adapter receives the mShowingVideos instance
     * itself.
     */
    private void initPhotoList() {
        mFolders = new ArrayList<>();
        mAllVideos = new ArrayList<>();
        mShowingVideos = new ArrayList<>();
        mSelectedMaps = new HashMap<>();
        mPAdapter = new PhotoAdapter(this, mShowingVideos);
        // Three columns, matching the cell width of a third of the screen set in
        // afterBindViewHolder.
        rv_photos.setLayoutManager(new GridLayoutManager(this, 3));
        rv_photos.setAdapter(mPAdapter);
    }

    private void showPhotos(VFolder pFolder) {
        showPhotos(pFolder.path);
    }

    /**
     * The allPicTxt path shows every video; any other path keeps videos whose path contains it,
     * which includes videos in its subfolders.
     */
    private void showPhotos(String folderPath) {
        mShowingVideos.clear();
        if (folderPath.equals(allPicTxt)) {
            mShowingVideos.addAll(mAllVideos);
        } else {
            for (Video image : mAllVideos) {
                if (image.path.contains(folderPath)) {
                    mShowingVideos.add(image);
                }
            }
        }
        mPAdapter.notifyDataSetChanged();
    }

    private ArrayList<VFolder> getFolders() {
        return mFolders;
    }

    /**
     * Creates the list on first use and ignores a video already present, so a video is never
     * counted twice.
     */
    private void addSelected(Video video) {
        if (mSelectedVideos == null) {
            mSelectedVideos = new ArrayList<>();
        }
        if (mSelectedVideos.contains(video)) {
            return;
        }
        mSelectedVideos.add(video);
    }

    private void removeSelected(Video video) {
        if (mSelectedVideos == null) {
            return;
        }
        mSelectedVideos.remove(video);
    }

    /**
     * Zero until something has been selected.
     */
    private int getSelectedCount() {
        if (mSelectedVideos == null) {
            return 0;
        }
        return mSelectedVideos.size();
    }

    private void setDefaults(ArrayList<String> defaults) {
        mDefaults = defaults;
    }

    private void showFolders() {
        // Nothing to show until a load has produced at least one folder.
        if (mFolders == null || mFolders.size() == 0) {
            return;
        }
        // The popup is built once and is given the live mFolders list.
        if (mFolderPop == null) {
            mFolderPop = new VFolderPop(this);
            mFolderPop.setFolders(mFolders);
            mFolderPop.setListener(new VFolderPop.Listener() {
                @Override
                public void onSelect(VFolder pFolder) {
                    // Clears every flag first so only the chosen folder shows the tick when the
                    // popup list is redrawn.
                    for (VFolder folder : mFolders) {
                        folder.isselected = false;
                    }
                    pFolder.isselected = true;

                    showPhotos(pFolder);

                    tv_folder.setText(pFolder.name);
                }
            });
        }
        // at most 7 rows of 40dp each
        int fcount = mFolders.size();
        if (fcount > 7) {
            fcount = 7;
        }
        // For example, 10 folders cap at 7 rows, giving 280dp converted to pixels.
        int height = DisplayUtil.dip2px(40 * fcount, this);
        mFolderPop.setHeight(height);
        // Shifting up by the anchor height plus the popup height puts the popup's bottom edge at
        // the anchor's top, so it opens above the folder button.
        int offset = tv_folder.getHeight() + height;
        mFolderPop.showAsDropDown(tv_folder, 0, -offset);
    }

    private class PhotoAdapter extends BaseAdapter<PhotoHolder, Video> {

        public PhotoAdapter(Context context, ArrayList<Video> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_multipick_grid, parent, false);
        }

        @Override
        protected PhotoHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new PhotoHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(PhotoHolder holder, int position) {
            Video video = getItem(position);
            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
            // Square cells: the height is set to a third of the screen width to match the three
            // columns.
            int itemWidth = dm.widthPixels / 3;
            holder.itemView.getLayoutParams().height = itemWidth;
            // Thumbnail loaded from the file path at 200x200.
            Glide.with(getContext()).load(video.path).override(200, 200).dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_photo);
            // The tick image and the translucent overlay both follow video.selected.
            if (video.selected) {
                holder.iv_switch.setImageBitmap(ResBitmapCache.get(R.drawable.multi_check_on));
                holder.v_trans.setVisibility(View.VISIBLE);
            } else {
                holder.iv_switch.setImageBitmap(ResBitmapCache.get(R.drawable.multi_check_no));
                holder.v_trans.setVisibility(View.GONE);
            }
            // The photo and the check area share the one cached listener for this position.
            holder.iv_photo.setOnClickListener(addItemListener(position, video));
            holder.checkRL.setOnClickListener(addItemListener(position, video));
        }
    }

    private class PhotoHolder extends RecyclerView.ViewHolder {
        public ImageView iv_photo;
        public ImageView iv_switch;
        public RelativeLayout checkRL;
        public View v_trans;

        public PhotoHolder(@NonNull View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            iv_switch = itemView.findViewById(R.id.iv_switch);
            checkRL = itemView.findViewById(R.id.checkRL);
            v_trans = itemView.findViewById(R.id.v_trans);
        }
    }

    /**
     * Toggles the selection of the video it was created for, updating the selected list, the
     * returned path list and the ok count together.
     */
    private class ItemClickListener implements View.OnClickListener {
        private Video mItem;

        public ItemClickListener(Video item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_photo || id == R.id.checkRL) {
                if (mItem.selected) {
                    mItem.selected = false;
                    removeSelected(mItem);
                    mImages.remove(mItem.path);
                    tv_ok.setText("完成(" + getSelectedCount() + "/" + maxCount + ")");
                } else {
                    // At the limit a tap on an unselected video does nothing, e.g. with 9/9
                    // selected.
                    if (getSelectedCount() >= maxCount) {
                        return;
                    } else {
                        mItem.selected = true;
                        addSelected(mItem);
                        mImages.add(mItem.path);
                        tv_ok.setText("完成(" + getSelectedCount() + "/" + maxCount + ")");
                    }
                }
                // Rebinds the whole grid so the tick and overlay match the new state.
                mPAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the cached listener when it still holds this exact Video object, otherwise replaces
     * it with one for the new item.
     */
    private ItemClickListener addItemListener(int position, Video item) {
        if (mVideoListeners == null) {
            mVideoListeners = new HashMap<>();
        }
        ItemClickListener itemListener = mVideoListeners.get(position);
        // the list at a position changes when another folder is shown
        if (itemListener == null || itemListener.mItem != item) {
            itemListener = new ItemClickListener(item);
            mVideoListeners.put(position, itemListener);
        }
        return itemListener;
    }

    /**
     * Called from onDestroy to drop the cached listeners.
     */
    private void clearItemListener() {
        if (mVideoListeners != null) {
            mVideoListeners.clear();
        }
    }
}
