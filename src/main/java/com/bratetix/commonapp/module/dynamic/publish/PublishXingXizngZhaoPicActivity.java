/*
 * Lets the user build a grid of up to nine profile photos, starting from the server photos held in
 * the app's user info, and upload any newly added local photos. The grid list holds photo items
 * followed by one non-photo "add" tile, and checkPhotoNum keeps that tile present only while there
 * are fewer than nine photos. Tapping a photo asks to delete it, and tapping the tile offers the
 * camera (behind a runtime permission check) or the multi-picker, whose results arrive in
 * onActivityResult. Submitting uploads each pending local file in a separate request, counting
 * successes in num against num2 and closing the screen once they match.
 */
package com.bratetix.commonapp.module.dynamic.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.DIR;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.bratetix.commonapp.widget.dialog.ConfirmDialog;
import com.bratetix.commonapp.widget.dialog.PhotoChooseDialog;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.DateUtil;
import lib.util.SysUtil;

import permissions.dispatcher.PermissionRequest;

public class PublishXingXizngZhaoPicActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_submit;
    private MyRecyclerView rv_photo;
    private ConfirmDialog mDeletePhotoDialog;
    private PhotoChooseDialog mPhotoChooseDialog;

    /**
     * Backing list for the adapter: photo items first, then at most one non-photo add tile, which
     * showAddIcon and the camera insert expect to sit at the end.
     */
    private ArrayList<PhotoDataItem> mPhotos;
    private Adapter mAdapter;
    /**
     * Holds the item itself, not an index; it is set by the tapped photo's click listener and read
     * later by the delete dialog and by the delete request's success handler.
     */
    private PhotoDataItem mDeletePosition;
    /**
     * Path handed to the camera in startCamera and read back in onActivityResult to add the
     * captured photo.
     */
    private String mTakePhoto;
    /**
     * Click listeners cached by the item's hashCode, so rebinding a row reuses the listener
     * created for it.
     */
    private HashMap<Integer, ItemClickListener> mPhotoListeners;
    /**
     * Base text of the progress dialog; the progress callbacks append a percentage to it.
     */
    private String tip1;
    private ArrayList<String> selectedPic;
    /**
     * Local paths already uploaded successfully; it is never cleared, so getSelectedPic leaves
     * them out of later submits.
     */
    private HashSet<String> mUploaded = new HashSet<>();
    /**
     * Successful uploads in the current submit; getSelectedPic resets it to zero.
     */
    int num = 0;
    /**
     * Number of files queued by the current submit; the screen finishes when num reaches it.
     */
    int num2 = 0;

    /**
     * Reuses the caller's intent when one is given, so its extras reach this screen, and only
     * retargets it to this class.
     */
    public static void startFrom(Context context, Intent from) {
        Intent intent;
        if (from == null) {
            intent = new Intent(context, PublishXingXizngZhaoPicActivity.class);
        } else {
            intent = from;
            intent.setClass(context, PublishXingXizngZhaoPicActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xingxiang_pic);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initPhotoList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        rv_photo = (MyRecyclerView) findViewById(R.id.rv_photo);
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:

                // getSelectedPic resets num and num2 and queues only local paths not yet
                // uploaded, so a second tap after a failed upload retries just the rest.
                selectedPic = getSelectedPic();
                // With nothing pending, nothing is sent; each queued file then gets its own
                // concurrent request.
                if (num2 > 0) {
                    for (int i = 0; i < selectedPic.size(); i++) {
                        upLoadAvatar(selectedPic.get(i));
                    }
                } else {
                    showToastLong("您没有上传新的照片，请上传新照片后发布");
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        clearItemListener();//清空接口
        super.onDestroy();
    }

    /**
     * Posts one local file and, on a "200" reply, records it in mUploaded and counts it toward
     * num; an empty path returns before any request or progress dialog.
     */
    private void upLoadAvatar(final String file_uri) {
        if (TextUtils.isEmpty(file_uri)) {
            return;
        }

        tip1 = getResources().getString(R.string.Edit_tip_5);
        showProgress(tip1);
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        // The file is sent under the form field "avatar".
        param.add("avatar", new File(file_uri));
        System.out.println("xingxiangzhao:"+file_uri);
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/upload_user_photos?", param, new HttpListener() {

            // A network failure leaves num unchanged, so the screen stays open and a later submit
            // retries the files not yet in mUploaded.
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissProgressAll();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onRequestProgress(long count, long current, boolean done) {
                // The ratio is scaled to a percent and cut to at most five characters, e.g.
                // 0.4567891 gives "45.67891" and then "45.67".
                String p = String.valueOf((float) count / current * 100);
                if (p.length() > 5) {
                    p = p.substring(0, 5);
                }
                showProgress(tip1 + " " + p + "%");
            }

            @Override
            public void onHttpSuccess(String result) {
                dismissProgressAll();
                try {
                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    // Any exception here, including a missing api_code, falls through to the
                    // parse-error toast in the catch below.
                    if (responseResult.getApi_code().equals("200")) {
                        num++;
                        mUploaded.add(file_uri);
                        // Example: with num2 = 3, the third successful reply makes num 3 and
                        // closes the screen; earlier replies only count.
                        if (num == num2) {
                            showToastShort(getResources().getString(R.string.Edit_tip_6));
                            finish();
                        }
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Edit_tip_7)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Asks the server to delete the photo with this id and, on success, drops mDeletePosition from
     * the grid; an empty id returns before any request.
     */
    private void delAvatar(String photo_id) {
        if (TextUtils.isEmpty(photo_id)) {
            return;
        }

        tip1 = getResources().getString(R.string.Edit_tip_5);
        showProgress(tip1);
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("photo_id", photo_id);
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/del_user_photos?", param, new HttpListener() {

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissProgressAll();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onRequestProgress(long count, long current, boolean done) {
                String p = String.valueOf((float) count / current * 100);
                if (p.length() > 5) {
                    p = p.substring(0, 5);
                }
                showProgress(tip1 + " " + p + "%");
            }

            @Override
            public void onHttpSuccess(String result) {
                dismissProgressAll();
                try {
                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort(responseResult.getApi_msg("删除成功"));
                        // The list change and adapter refresh are posted to the UI thread before
                        // the grid is touched.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPhotos.remove(mDeletePosition);
                                checkPhotoNum();
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Edit_tip_7)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Example: two http photos, two local photos and one local photo already in mUploaded give a
     * list of two paths and num2 = 2.
     */
    private ArrayList<String> getSelectedPic() {
        ArrayList<String> pics = new ArrayList<>();
        num = 0;
        num2 = 0;
        for (PhotoDataItem item : mPhotos) {
            if (item.isPhoto) {
                if (!item.path.startsWith("http") && !mUploaded.contains(item.path)) {//网络地址的照片已在服务器上，跳过
                    pics.add(item.path);
                    num2++;
                }//把本地的图片add进list
            }
        }
        return pics;
    }

    /**
     * Copies each server photo (id and image URL) into a photo item, then appends the add tile;
     * with no server photos the grid shows only the tile.
     */
    private void initPhotoList() {
        mPhotos = new ArrayList<>();
        if (App.getApp().getUserInfo().user_photos != null && App.getApp().getUserInfo().user_photos.size() > 0) {
            for (int i = 0; i < App.getApp().getUserInfo().user_photos.size(); i++) {
                PhotoDataItem item = new PhotoDataItem();
                item.id = App.getApp().getUserInfo().user_photos.get(i).photo_id;
                item.path = App.getApp().getUserInfo().user_photos.get(i).img;
                item.isPhoto = true;
                mPhotos.add(item);
            }
        }
        // A default item is the add tile, which afterBindViewHolder draws with the add drawable
        // and which opens the photo choice dialog when tapped.
        mPhotos.add(new PhotoDataItem());
        mAdapter = new Adapter(this, mPhotos);
        // Three columns, so nine photos fill three rows.
        rv_photo.setLayoutManager(new AutoMeasureGrideLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        rv_photo.setAdapter(mAdapter);

    }


    /**
     * The tile is shown only while fewer than nine photos exist; at nine the tile is removed.
     */
    private void checkPhotoNum() {
        int photos = 0;
        for (PhotoDataItem item : mPhotos) {
            if (item.isPhoto) {
                photos++;
            }
        }
        if (photos < 9) {
            showAddIcon(true);
        } else {
            showAddIcon(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 显示或隐藏添加照片按钮
     */
    private void showAddIcon(boolean b) {
        // Finds the add tile, if any, so neither a second tile is added nor a missing one removed.
        PhotoDataItem temp = null;
        for (PhotoDataItem item : mPhotos) {
            if (!item.isPhoto) {
                temp = item;
                break;
            }
        }
        if (b) {
            if (temp == null) {
                mPhotos.add(new PhotoDataItem());
            }
        }
        if (!b) {
            if (temp != null) {
                // The last element is removed, where the tile is kept, rather than the item found
                // in the loop.
                int index = mPhotos.size();
                mPhotos.remove(index - 1);
            }
        }
    }

    private class Adapter extends BaseAdapter<Holder, PhotoDataItem> {
        public Adapter(Context context, ArrayList<PhotoDataItem> arrayList) {
            super(context, arrayList);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_up_photo, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View v, int viewType) {
            return new Holder(v);
        }

        /**
         * URLs starting with "http" load as remote images and other paths as local files, both at
         * 150 by 150; the click listener comes from the per-item cache.
         */
        @Override
        protected void afterBindViewHolder(Holder vh, int position) {
            final PhotoDataItem item = getItem(position);
            if (item.isPhoto) {
                if (item.path.startsWith("http")) {
                    ImageUtil.showUrl(getContext(), vh.iv_image, 150, 150, item.path);
                } else {
                    ImageUtil.showFile(getContext(), vh.iv_image, 150, 150, item.path);
                }
            } else {
                vh.iv_image.setImageResource(R.drawable.add_upphoto);
            }
            vh.itemView.setOnClickListener(addItemListener(item.hashCode(), item));
        }
    }

    /**
     * Routes a tap by the bound item: photos go to the delete confirmation, the tile to the camera
     * or gallery choice.
     */
    private class ItemClickListener implements View.OnClickListener {

        private PhotoDataItem mItem;

        public ItemClickListener(PhotoDataItem item) {
            mItem = item;
        }


        @Override
        public void onClick(View v) {
            if (mItem.isPhoto) {
                mDeletePosition = mItem;
                showAlertDialog();
            } else {
                showPhotoChooseDialog();
            }
        }
    }

    /**
     * Creates the cache map lazily and stores a new listener only when none exists for this key,
     * so the first item bound under a key keeps its listener until the cache is cleared.
     */
    private ItemClickListener addItemListener(int pos, PhotoDataItem item) {
        if (mPhotoListeners == null) {
            mPhotoListeners = new HashMap<>();
        }
        ItemClickListener listener = mPhotoListeners.get(pos);
        if (listener == null) {
            listener = new ItemClickListener(item);
            mPhotoListeners.put(pos, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mPhotoListeners != null) {
            mPhotoListeners.clear();
        }
    }

    private class Holder extends RecyclerView.ViewHolder {
        public ImageView iv_image;

        public Holder(View v) {
            super(v);
            iv_image = (ImageView) v.findViewById(R.id.iv_image);
        }
    }


    /**
     * The dialog and its listener are built once and reused; the listener reads mDeletePosition
     * when confirmed, so it acts on the latest tapped photo.
     */
    private void showAlertDialog() {//删除照片时候弹窗确认
        if (mDeletePhotoDialog == null) {
            mDeletePhotoDialog = new ConfirmDialog(this);
            mDeletePhotoDialog.setTip(getResources().getString(R.string.Dynamic_tip_9));
            mDeletePhotoDialog.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onConfirm() {
                    // Server photos are deleted on the server; local photos are only removed from the list.
                    if (mDeletePosition.path.startsWith("http")) {
                        delAvatar("" + mDeletePosition.id);
                    } else {
                        mPhotos.remove(mDeletePosition);
                        checkPhotoNum();
                    }
                }
            });
        }
        mDeletePhotoDialog.show();
    }

    /**
     * Built once and reused; the camera choice goes through the permission dispatcher and the
     * gallery choice opens the picker.
     */
    private void showPhotoChooseDialog() {
        if (mPhotoChooseDialog == null) {
            mPhotoChooseDialog = new PhotoChooseDialog(this);
            mPhotoChooseDialog.setListener(new PhotoChooseDialog.Listener() {
                @Override
                public void onSelectedCamera() {
                    PublishXingXizngZhaoPicActivityPermissionsDispatcher.startCameraWithPermissionCheck(PublishXingXizngZhaoPicActivity.this);
                }

                @Override
                public void onSelectedDCIM() {
                    choosePic();
                }
            });
        }
        mPhotoChooseDialog.show();
    }

    /**
     * Sends the limit of nine and all current photo paths, remote ones included, so the picker
     * starts from the current selection and returns the full new one.
     */
    private void choosePic() {
        Intent intent = new Intent(this, MultiImagePickActivity.class);
        intent.putExtra("count", 9);
        ArrayList<String> pics = new ArrayList<>();
        for (PhotoDataItem item : mPhotos) {
            if (item.isPhoto) {
                pics.add(item.path);
            }
        }
        intent.putExtra("pics", pics);
        startActivityForResult(intent, RequestCode.CHOOSE_PHOTO);
    }

    /**
     * Names the capture file after the current time in milliseconds inside the temp directory and
     * keeps the path for onActivityResult.
     */
    public void startCamera() {
        mTakePhoto = DIR.TEMP + DateUtil.getCurrentMS() + ".jpg";
        SysUtil.startCamera(this, new File(mTakePhoto), RequestCode.TAKE_PHOTO);
    }

    /**
     * Proceeds with the permission request at once, without showing any rationale first.
     */
    public void showMediaPermissionTip(PermissionRequest request) {
        request.proceed();
    }

    public void onMediaPermissionRefuse() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }

    public void onMediaPermissionNeverAsk() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }

    /**
     * Forwards the result to the dispatcher, which starts the camera or reports refusal.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PublishXingXizngZhaoPicActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            PhotoDataItem item = new PhotoDataItem();
            if (requestCode == RequestCode.TAKE_PHOTO) {
                item.path = mTakePhoto;
                item.isPhoto = true;
                // Inserts before the last element so the tile stays at the end, e.g. [A, B, tile]
                // becomes [A, B, new, tile]; checkPhotoNum then drops the tile if this makes nine.
                mPhotos.add(mPhotos.size() - 1, item);
                checkPhotoNum();
            } else if (requestCode == RequestCode.CHOOSE_PHOTO) {//如果是从相册选择照片
                ArrayList<String> pics = data.getStringArrayListExtra("pics");
                // The picker's result replaces the whole list and the listener cache; an empty or
                // missing result leaves an empty list, which checkPhotoNum refills with the add
                // tile.
                mPhotos.clear();
                clearItemListener();
                if (pics != null && pics.size() != 0) {
                    for (String path : pics) {
                        mPhotos.add(new PhotoDataItem(path));
                    }
                }
                checkPhotoNum();
            }
        }
    }


}
