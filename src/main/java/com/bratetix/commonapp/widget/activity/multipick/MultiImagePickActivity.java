/*
 * Lets the user pick up to a maximum number of images from the device's MediaStore, grouped by
 * parent folder, and returns the chosen paths. The launching Intent can give a limit under "count"
 * and preselected paths under "pics". afterOnCreate starts a cursor loader, and onLoadFinished
 * turns its rows into Image objects, a folder list with an all-images entry at index 0, and the
 * initial selection. Taps on grid cells go through ItemClickListener, which keeps mSelectedImages
 * and the mImages path list in step. tv_ok sends mImages back as the "pics" result, and the folder
 * popup filters the grid through showPhotos.
 */
package com.bratetix.commonapp.widget.activity.multipick;

import android.app.Activity;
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

/**
 * 多图片选择
 */
public class MultiImagePickActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader ids passed to initLoader and checked in onCreateLoader.
     */
    private static final int LOAD_ALL = 0;
    private static final int LOAD_CATEGORY = 1;

    private PhotoAdapter mPAdapter;
    private TextView tv_ok;
    private TextView tv_folder;
    private TextView tv_time;
    private ImageView iv_back;
    // 文件夹按钮弹出的  弹窗
    private PFolderPop mFolderPop;
    private MyRecyclerView rv_photos;
    private View bottomview;
    // 存放所有照片
    private ArrayList<Image> mAllImages;
    // 当前显示的 照片 如果是所有照片  则等于mAllImages
    private ArrayList<Image> mShowingImages;
    private ArrayList<PFolder> mFolders;
    /**
     * Column order matters: index 0 (file path) is read per row and used in the LIKE filter, and
     * index 2 (date added) is the sort key and the photo time.
     */
    private final String[] IMAGE_PROJECTION = { // 查询图片需要的数据列
            MediaStore.Images.Media.DATA, // 图片的真实路径 /storage/emulated/0/pp/downloader/wallpaper/aaa.jpg
            MediaStore.Images.Media.DISPLAY_NAME, // 图片的显示名称 aaa.jpg
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media._ID};

    /**
     * Localized label that serves as both the name and the path of the all-images folder;
     * showPhotos compares a folder path against it to decide whether to show everything.
     */
    private String allPicTxt;
    /**
     * Selected Image objects in selection order; stays null until the first addSelected call, so
     * readers check for null.
     */
    private ArrayList<Image> mSelectedImages;
    /**
     * Preselected paths from the Intent, matched against loaded files in onLoadFinished.
     */
    private ArrayList<String> mDefaults;
    /**
     * Maps an index in mDefaults to the loaded Image with that path, so the selection can be
     * rebuilt in mDefaults order after the cursor has been read in date order.
     */
    private HashMap<Integer, Image> mSelectedMaps;
    /**
     * Click listeners keyed by adapter position, reused across binds by addItemListener.
     */
    private HashMap<Integer, ItemClickListener> mImageListeners;
    /**
     * Upper limit on selected images; 9 unless the Intent supplies "count".
     */
    private int maxCount = 9;
    /**
     * Paths of the selected images, returned on tv_ok. It is null when the Intent has no "pics"
     * extra, until the first selection creates it.
     */
    private ArrayList<String> mImages;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_multiimagepick);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        maxCount = intent.getIntExtra("count", maxCount);
        mImages = intent.getStringArrayListExtra("pics");
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        allPicTxt = getResources().getString(R.string.MultiPick_txt_4);
        // mDefaults is the same list object as mImages, so paths later added or removed by clicks
        // also change mDefaults.
        setDefaults(mImages);
        // Must run before the loader delivers, because onLoadFinished fills the lists and adapter
        // created here.
        initPhotoList();
        tv_time.setVisibility(View.INVISIBLE);
        // Queries all images; the cursor arrives in onLoadFinished.
        getSupportLoaderManager().initLoader(LOAD_ALL, null, this);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        tv_ok = findViewById(R.id.tv_ok);
        tv_folder = findViewById(R.id.tv_folder);
        tv_time = findViewById(R.id.tv_time);
        rv_photos = findViewById(R.id.rv_photos);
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
                // The date label is shown only while the grid is moving and hidden once scrolling
                // stops.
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
                    // 滑动的时候 tv_time可见 则根据顶部可见item的位置，显示对应的时间
                    int pos = rv_photos.getFirstVisiblePosition();
                    Image image = mShowingImages.get(pos);
                    tv_time.setText(DateUtil.formatDate(image.time, "yyyy-MM-dd"));
                }
                int last = rv_photos.getLastVisiblePosition();
                // Shows bottomview when the last visible cell is within the final four items; with
                // 30 images, a last visible position of 26 or more shows it.
                if (last >= mShowingImages.size() - 4) {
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
            // mImages may still be null here if nothing was preselected or picked.
            intent.putExtra("pics", mImages);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        if (id == LOAD_ALL) {
            // No selection filter; rows come newest first by date added, which decides each
            // folder's cover and the grid order.
            return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null,
                    null, IMAGE_PROJECTION[2] + " DESC");
        }
        if (id == LOAD_CATEGORY) {
            // Expects args to carry a "path" string; rows whose file path contains it are
            // returned, newest first.
            return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                    IMAGE_PROJECTION[0] + " like ?",
                    new String[]{"%" + args.getString("path") + "%"},
                    IMAGE_PROJECTION[2] + " DESC");
        }

        // Any other id gets no loader.
        return null;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // 将数据转换为photo对象等
        if (data != null && data.getCount() > 0) {
            mAllImages.clear();
            data.moveToFirst();
            do {
                // 获得图片的全路径名
                String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                // Rows whose file no longer exists are skipped entirely: no Image, no folder
                // count, no default match.
                File file = new File(path);
                if (file.exists()) {
                    // 图片显示名称
                    String title = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                    // 时间
                    long time = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                    // 创建好了 一个图片
                    Image image = new Image(path, title, time * 1000);
                    // 添加到所有图片的列表中
                    mAllImages.add(image);
                    // Every index in mDefaults with this path is mapped to the image, so a path
                    // listed twice gets two keys for one Image; addSelected later keeps only one
                    // copy.
                    if (mDefaults != null && mDefaults.size() != 0) {
                        for (int i = 0; i < mDefaults.size(); i++) {
                            if (mDefaults.get(i).equals(image.path)) {
                                image.selected = true;
                                mSelectedMaps.put(i, image);
                            }
                        }
                    }
                    // 找对应的  文件夹
                    File f = file.getParentFile();
                    // The first existing file creates the all-images entry with itself as cover.
                    // Each later file bumps its count, so entry 0 counts every existing image.
                    if (mFolders.size() == 0) {
                        // 现在一个文件夹还没有 添加一个“所有图片” 文件夹
                        PFolder allpf = new PFolder();
                        allpf.name = allPicTxt;
                        allpf.path = allPicTxt;
                        allpf.cover = image;
                        allpf.isselected = true;
                        allpf.count = 1;
                        mFolders.add(allpf);
                    } else {
                        PFolder allpf = mFolders.get(0);
                        allpf.count++;
                    }
                    // Probe carrying only a path, used to look up an existing folder in mFolders.
                    PFolder pFolder = new PFolder();
                    pFolder.path = f.getAbsolutePath();
                    if (mFolders.contains(pFolder)) {
                        mFolders.get(mFolders.indexOf(pFolder)).count++;
                        // In a do-while, continue jumps to the moveToNext condition, so the loop
                        // still advances past this row.
                        continue;
                    }
                    pFolder.name = f.getName();
                    // Because rows are sorted newest first, a folder's cover is its newest image.
                    pFolder.cover = image;
                    pFolder.isselected = false;
                    // 新的文件夹 则添加进去
                    mFolders.add(pFolder);
                }
            } while (data.moveToNext());

            // Walks indexes 0 to size-1 so mSelectedImages follows the order of mDefaults. For a
            // default path with no existing file, get(i) returns null and that index is skipped.
            if (mDefaults != null && mDefaults.size() != 0) {
                for (int i = 0; i < mDefaults.size(); i++) {
                    Image selected = mSelectedMaps.get(i);
                    if (selected != null) {
                        addSelected(selected);
                    }
                }
            }
            //整理完成
            mShowingImages.clear();
            mShowingImages.addAll(mAllImages);
            mPAdapter.notifyDataSetChanged();
        }
        // Shows selected over limit, e.g. 2 of 9 gives 完成(2/9).
        tv_ok.setText("完成(" + getSelectedCount() + "/" + maxCount + ")");
        if (mFolders != null && mFolders.size() != 0) {
            // 文件夹按钮显示第一个文件夹的名称
            tv_folder.setText(mFolders.get(0).name);
            // 将所有图片的文件夹  设置为选中
            mFolders.get(0).isselected = true;
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    /**
     * The adapter keeps a reference to mShowingImages, so showPhotos and onLoadFinished mutate
     * that list and call notifyDataSetChanged instead of assigning a new one.
     */
    private void initPhotoList() {
        mFolders = new ArrayList<>();
        mAllImages = new ArrayList<>();
        mShowingImages = new ArrayList<>();
        mSelectedMaps = new HashMap<>();
        // 将数据给适配器
        mPAdapter = new PhotoAdapter(this, mShowingImages);
        // Three columns, matching the screen-width/3 cell height set when binding.
        rv_photos.setLayoutManager(new GridLayoutManager(this, 3));
        rv_photos.setAdapter(mPAdapter);
    }

    /**
     * 展示某个文件夹的图片
     * @param folder 文件夹
     */
    private void showPhotos(PFolder folder) {
        showPhotos(folder.path);
    }

    private void showPhotos(String path) {
        mShowingImages.clear();
        // Folder filtering is by substring, so any image whose path contains the folder path is
        // shown, including files in deeper directories.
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
     * 添加选择的文件
     */
    private void addSelected(Image image) {
        if (mSelectedImages == null) {
            mSelectedImages = new ArrayList<>();
        }

        // Skips images already present according to contains, keeping one entry per image.
        if (mSelectedImages.contains(image)) {
            return;
        }
        mSelectedImages.add(image);
    }

    /**
     * 移除选择的文件
     */
    private void removeSelected(Image image) {
        // Nothing to remove before any selection has been made.
        if (mSelectedImages == null) {
            return;
        }
        mSelectedImages.remove(image);
    }

    /**
     * 得到选择的文件数量
     */
    private int getSelectedCount() {
        if (mSelectedImages == null) {
            return 0;
        }
        return mSelectedImages.size();
    }

    /**
     * 设置已经选择的图片
     */
    private void setDefaults(ArrayList<String> mDefaults) {
        this.mDefaults = mDefaults;
    }

    /**
     * 展示所有文件夹的弹窗
     */
    private void showFolders() {
        // Nothing to show until onLoadFinished has built at least the all-images entry.
        if (mFolders == null || mFolders.size() == 0) {
            return;
        }
        // The popup is created once and reused; it holds the same mFolders list, so later changes
        // to it are seen.
        if (mFolderPop == null) {
            // 加载文件夹  弹窗
            mFolderPop = new PFolderPop(this);
            // 给弹窗设置数据：所有文件夹
            mFolderPop.setFolders(mFolders);
            // 设置监听：点击了文件夹 之类的
            mFolderPop.setListener(new PFolderPop.Listener() {
                @Override
                public void onSelect(PFolder f) {
                    // Clears the flag on every folder so only the chosen one is marked.
                    for (PFolder folder : mFolders) {
                        folder.isselected = false;
                    }
                    f.isselected = true;
                    showPhotos(f);
                    tv_folder.setText(f.name);
                }
            });
        }
        // Caps the popup at seven 40dp rows; 10 folders give 280dp, 3 folders give 120dp.
        int h = mFolders.size() > 7 ? 7 : mFolders.size();//最多显示7行
        int hight = DisplayUtil.dip2px(h * 40, this);
        mFolderPop.setHeight(hight);
        // Moving up by the popup height plus the button height places the popup's bottom edge at
        // the top of tv_folder instead of below it.
        int offy = hight + tv_folder.getHeight();
        mFolderPop.showAsDropDown(tv_folder, 0, -offy);
    }

    private ItemClickListener addItemListener(int position, Image image) {
        if (mImageListeners == null) {
            mImageListeners = new HashMap<>();
        }
        // One listener is kept per adapter position and reused on later binds. Each listener holds
        // the Image most recently bound at that position.
        ItemClickListener listener = mImageListeners.get(position);
        if (listener == null) {
            listener = new ItemClickListener(image);
            mImageListeners.put(position, listener);
        }
        // The stored Image is replaced on every bind, so after switching folders the listener at a
        // position acts on the image now shown there.
        listener.mItem = image;
        return listener;
    }

    private void clearItemListener() {
        if (mImageListeners != null) {
            mImageListeners.clear();
        }
    }

    @Override
    protected void onDestroy() {
        if (mFolderPop != null) {
            // Releases listeners on the popup and in this activity before the base class tears
            // down.
            mFolderPop.clearItemListener();
        }
        clearItemListener();
        super.onDestroy();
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

    private class PhotoAdapter extends BaseAdapter<PhotoHolder, Image> {
        public PhotoAdapter(Context context, ArrayList<Image> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_multipick_grid, parent, false);
        }

        @Override
        protected PhotoHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new PhotoHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(@NonNull PhotoHolder holder, int position) {
            Image item = getItem(position);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            int screenw = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            // Each cell is as tall as one third of the screen width, making square cells in the
            // 3-column grid; 1080px wide gives 360px.
            int pw = screenw / 3;
            lp.height = pw;
            // Loads a 200x200 downscaled image without animation or transformation, caching the
            // source data on disk.
            Glide.with(getContext()).load(item.path).override(200, 200)
                    .dontAnimate().dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv_photo);
            // Selected images show the checked icon and the v_trans overlay; unselected ones hide
            // the overlay.
            if (item.selected) {
                holder.iv_switch.setImageBitmap(ResBitmapCache.get(R.drawable.multi_check_on));
                holder.v_trans.setVisibility(View.VISIBLE);
            } else {
                holder.iv_switch.setImageBitmap(ResBitmapCache.get(R.drawable.multi_check_no));
                holder.v_trans.setVisibility(View.GONE);
            }
            // Both views get the same listener instance, since the second call finds the one
            // stored for this position.
            holder.iv_photo.setOnClickListener(addItemListener(position, item));
            holder.checkRL.setOnClickListener(addItemListener(position, item));
        }
    }

    /**
     * Toggles the bound image's selection and keeps mSelectedImages, mImages and the button label
     * in step.
     */
    private class ItemClickListener implements View.OnClickListener {
        private Image mItem;

        public ItemClickListener(Image item) {
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.checkRL || id == R.id.iv_photo) {
                // Deselecting removes the image from the selected list and the first matching path
                // from mImages.
                if (mItem.selected) {
                    mItem.selected = false;
                    removeSelected(mItem);
                    mImages.remove(mItem.path);
                    tv_ok.setText("完成(" + getSelectedCount() + "/" + maxCount + ")");
                } else {
                    // At the limit a tap on an unselected image is ignored; with maxCount 9 and 9
                    // selected, nothing changes.
                    if (getSelectedCount() >= maxCount) {
                        return;
                    }
                    mItem.selected = true;
                    addSelected(mItem);
                    // Created here when the Intent gave no "pics" list.
                    if (mImages == null) {
                        mImages = new ArrayList<>();
                    }
                    mImages.add(mItem.path);
                    tv_ok.setText("完成(" + getSelectedCount() + "/" + maxCount + ")");
                }
                // Rebinds every cell so check marks and overlays match the new selection.
                mPAdapter.notifyDataSetChanged();
            }
        }
    }

}
