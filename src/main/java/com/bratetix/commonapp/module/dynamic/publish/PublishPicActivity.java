/*
 * Screen for publishing a text post with up to nine photos and an optional tag, sent as one
 * multipart POST. mPhotos backs a three-column grid through Adapter and keeps a non-photo "+" slot
 * at its end while fewer than nine photos are held; checkPhotoNum restores that rule after every
 * add, delete or picker result. Tapping the "+" slot opens a camera/gallery choice, tapping a
 * photo asks to delete it, and new images arrive through onActivityResult. Tags are fetched once
 * on creation, the first becomes the default, and a successful publish posts a PublishDynamicEvent
 * before closing the screen.
 */
package com.bratetix.commonapp.module.dynamic.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.DIR;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.module.dynamic.PublishDynamicEvent;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.common.TagItem;
import com.bratetix.commonapp.pojo.common.TagResponse;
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

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.DateUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.PermissionRequest;

public class PublishPicActivity extends BaseActivity {

    /**
     * Set to the first fetched tag by getTags, replaced by the tag dialog, and sent as cateid when
     * not null.
     */
    private TagItem mSelectedTag;//选择的标签

    /**
     * Keeps any extras of a caller-supplied intent by only retargeting its class; with null a
     * plain intent is built.
     */
    public static void startFrom(Context context, Intent intent) {

        if (intent == null) {
            intent = new Intent(context, PublishPicActivity.class);
        } else {
            intent.setClass(context, PublishPicActivity.class);

        }

        context.startActivity(intent);

    }

    private ImageView iv_back;
    private TextView tv_tag;//标签
    private TextView tv_submit;
    private EditText et_text;
    private MyRecyclerView rv_photo;

    private Adapter mAdapter;
    /**
     * Grid data; the "+" item, when present, sits last, which checkAddIcon and the camera result
     * both rely on.
     */
    private ArrayList<PhotoDataItem> mPhotos;
    /**
     * Listeners cached by item hashCode so rebinding a row reuses its listener; emptied when the
     * picker replaces the list and on destroy.
     */
    private HashMap<Integer, ItemClickListener> mPhotoListeners;
    /**
     * Holds the tapped photo item itself, not an index; the delete dialog removes this exact
     * object.
     */
    private PhotoDataItem mDeletePosition;
    private ConfirmDialog mDeletePhotoDialog;
    private PhotoChooseDialog mPhotoChooseDialog;
    /**
     * Set just before launching the camera and read back when the TAKE_PHOTO result arrives.
     */
    private String mTakePhoto;//照相保存的路径
    private TagChooseDialog mTagDialog;
    private ArrayList<TagItem> mTags;
    /**
     * Base progress text, kept so upload progress can append a percentage to it.
     */
    private String tip1;
    private String text;
    private ArrayList<String> selectedPic;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_pic);
    }

    /**
     * initPhotoList uses rv_photo, so it needs onFindView to have set that view first.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initPhotoList();
        getTags();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_tag = (TextView) findViewById(R.id.tv_tag);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_text = (EditText) findViewById(R.id.et_text);
        rv_photo = (MyRecyclerView) findViewById(R.id.rv_photo);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_tag.setOnClickListener(this);
    }

    /**
     * The base handler runs first; only the back, submit and tag views are handled here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                return;

            case R.id.tv_submit:
                publish();
                return;
            case R.id.tv_tag:
                showTagChoose();
                return;
        }
    }

    /**
     * Drops the cached item listeners, which hold references to grid items, before the base
     * teardown.
     */
    @Override
    protected void onDestroy() {
        clearItemListener();
        super.onDestroy();
    }


    /*发布图片动态*/
    private void publish() {
        hideSoftInput(et_text);
        text = et_text.getText().toString();
        // Empty text stops the publish before the photo count is checked.
        if (TextUtils.isEmpty(text)) {
            showToastShort(getResources().getString(R.string.Dynamic_tip_10));
            return;
        }

        // The "+" slot is present whenever fewer than nine photos exist, so a size below 2 means
        // no photo was picked; with nine photos the slot is gone and the size is 9.
        if (mPhotos.size() < 2) {
            showToastShort(getResources().getString(R.string.Dynamic_tip_11));
            return;
        }
        // Only real photo paths in grid order, with the "+" slot filtered out.
        selectedPic = getSelectedPic();
        tip1 = getResources().getString(R.string.Dynamic_tip_12);
        showProgress(tip1);
        //添加提交数据
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("content", text = et_text.getText().toString());
        // Each photo becomes its own file part named by index: three photos give img0, img1 and
        // img2.
        for (int i = 0; i < selectedPic.size(); i++) {
            requestParam.add("img" + i, new File(selectedPic.get(i)));
        }
        // cateid is sent only when a tag is known, either loaded by getTags or picked in the
        // dialog.
        if (mSelectedTag != null) {
            requestParam.add("cateid", mSelectedTag.id);
        }
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/post?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // On a network failure the progress is hidden and the screen stays open, so the
                // user can submit again.
                dismissProgressAll();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String s) {
                try {
                    ResponseResult rst = new Gson().fromJson(s, ResponseResult.class);
                    // Only api_code "200" counts as success; any other code shows the server
                    // message, with a fallback string passed in.
                    if (rst.getApi_code().equals("200")) {
                        showToastShort(rst.getApi_msg(getResources().getString(R.string.Dynamic_tip_13)));
                        // Listeners on EventBus learn of the new post, along with its tag id when
                        // one was chosen.
                        PublishDynamicEvent event = new PublishDynamicEvent();
                        if (mSelectedTag != null) {
                            event.tagId = mSelectedTag.id;
                        }
                        EventBus.getDefault().post(event);
                        finish();
                    } else {
                        showToastShort(rst.getMsg(getResources().getString(R.string.Dynamic_tip_14)));
                    }
                } catch (Exception e) {
                    // Any exception while parsing or handling the body, such as a null result from
                    // Gson, ends here.
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                // Runs after both the success and the error branch, so the progress dialog is
                // dismissed even after finish.
                dismissProgressAll();
            }

            @Override
            public void onRequestProgress(long written, long total, boolean done) {
                // Percentage as float text cut to five characters: written 1 of total 3 gives
                // 33.333332, shown as 33.33; 1 of 1 gives 100.0.
                String a = (float) written / (float) total * 100 + "";
                if (a.length() > 5) {
                    a = a.substring(0, 5);
                }
                showProgress(tip1 + " " + a + "%");
            }
        });
    }


    /*获取动态标签*/
    private void getTags() {
        // Created before the request so showTagChoose sees an empty list, not null, while loading
        // or after a failure.
        mTags = new ArrayList<>();
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/post/cate?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // Failures fall to the listener's default handling; mTags stays empty and the tag
                // dialog is not offered.
                super.onException(e);
            }

            @Override
            public void onHttpSuccess(String s) {

                // Parse errors are swallowed, leaving the tags unavailable. On success the list is
                // replaced and the first tag preselected, though tv_tag only changes after the tag
                // dialog closes.
                try {
                    TagResponse rst = new Gson().fromJson(s, TagResponse.class);
                    if (rst.getApi_code().equals("200")) {
                        mTags.clear();
                        if (rst.data != null && rst.data.size() != 0) {
                            mTags.addAll(rst.data);
                            mSelectedTag = mTags.get(0);
                        }
                    }
                } catch (Exception e) {
                }

            }
        });
    }


    /*获取上传的图片*/
    private ArrayList<String> getSelectedPic() {
        // Used both to count photos for the nine-photo limit and to build the upload parts.
        ArrayList<String> selectedPic = new ArrayList<>();
        for (PhotoDataItem s : mPhotos) {
            if (s.isPhoto) {
                selectedPic.add(s.path);
            }
        }
        return selectedPic;
    }

    /**
     * Starts with only the "+" slot, so the grid first shows a single add button.
     */
    private void initPhotoList() {
        mPhotos = new ArrayList<>();
        mPhotos.add(new PhotoDataItem());
        mAdapter = new Adapter(this, mPhotos);
        rv_photo.setLayoutManager(new AutoMeasureGrideLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        rv_photo.setAdapter(mAdapter);
    }

    /*检查列表图像数量，自动移除或者添加+*/
    private void checkPhotoNum() {
        // Below 9 photos the "+" slot is kept; at 9 it is removed so no more can be added.
        if (getSelectedPic().size() < 9) {
            checkAddIcon(true);
        } else {
            checkAddIcon(false);
        }
        // Full refresh, because items may have been inserted, removed or the whole list replaced.
        mAdapter.notifyDataSetChanged();
    }

    /*添加或者移除图片最后的+号*/
    private void checkAddIcon(boolean add) {
        // Finds the "+" slot, if any.
        PhotoDataItem item = null;
        for (PhotoDataItem s : mPhotos) {
            if (!s.isPhoto) {
                item = s;
                break;
            }
        }
        // Appends the slot when it is missing, for example after deleting one of nine photos.
        if (add == true && item == null) {
            mPhotos.add(new PhotoDataItem());
        }

        // Removes the last element on the rule that the slot sits last, for example after the
        // camera inserts a ninth photo before it.
        if (add == false && item != null) {
            int n = mPhotos.size();
            mPhotos.remove(n - 1);
        }

    }

    /**
     * Built once and reused; the confirm callback reads mDeletePosition when it fires, so it
     * deletes the most recently tapped photo.
     */
    private void showAlertDialog() {
        if (mDeletePhotoDialog == null) {
            mDeletePhotoDialog = new ConfirmDialog(this);
            mDeletePhotoDialog.setTip(getResources().getString(R.string.Dynamic_tip_9));
            mDeletePhotoDialog.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onConfirm() {
                    // PhotoDataItem does not override equals, so the exact tapped object is
                    // removed even if two items share a path; checkPhotoNum then restores the
                    // slot.
                    mPhotos.remove(mDeletePosition);
                    checkPhotoNum();
                    mAdapter.notifyDataSetChanged();
                }
            });

        }
        mDeletePhotoDialog.show();
    }

    /**
     * Built once; the camera goes through the permission dispatcher, the gallery straight to the
     * multi-picker.
     */
    private void showPhotoChooseDialog() {
        if (mPhotoChooseDialog == null) {
            mPhotoChooseDialog = new PhotoChooseDialog(this);
            mPhotoChooseDialog.setListener(new PhotoChooseDialog.Listener() {
                @Override
                public void onSelectedCamera() {
                    PublishPicActivityPermissionsDispatcher.startCameraWithPermissionCheck(PublishPicActivity.this);
                }

                @Override
                public void onSelectedDCIM() {
                    choosePic();
                }
            });
        }
        mPhotoChooseDialog.show();
    }
    //标签选择

    private void showTagChoose() {
        // Tags load asynchronously, so until they arrive, or after a failed request, only a toast
        // is shown.
        if (mTags == null || mTags.size() == 0) {
            showToastShort(getResources().getString(R.string.Dynamic_txt_14));
            return;
        }

        // Built once with the tag list; each pick updates mSelectedTag at once, and the label is
        // refreshed when the dialog closes.
        if (mTagDialog == null) {
            mTagDialog = new TagChooseDialog(this);
            mTagDialog.setData(mTags);
            mTagDialog.setListener(new TagChooseDialog.Listener() {
                @Override
                public void onSelected(TagItem item) {
                    mSelectedTag = item;
                }

                @Override
                public void onDismiss() {
                    if (mSelectedTag != null) {
                        tv_tag.setText(mSelectedTag.name);
                    }

                }
            });
        }
        mTagDialog.show();
    }

    /**
     * Binds each item to an image cell: a 150 by 150 thumbnail of the file for photos, the add
     * icon for the slot.
     */
    private class Adapter extends BaseAdapter<Holder, PhotoDataItem> {

        public Adapter(Context context, ArrayList<PhotoDataItem> mDatas) {
            super(context, mDatas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_up_photo, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new Holder(view);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            PhotoDataItem item = getItem(position);
            if (item.isPhoto) {
                ImageUtil.showFile(getContext(), holder.iv_image, 150, 150, item.path);
            } else {
                holder.iv_image.setImageResource(R.drawable.add_upphoto);
            }
            // PhotoDataItem does not override hashCode, so the cache key is per object and each
            // item keeps the same listener across rebinds.
            holder.itemView.setOnClickListener(addItemListener(item.hashCode(), item));
        }
    }


    private class Holder extends RecyclerView.ViewHolder {

        public ImageView iv_image;

        public Holder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }


    /**
     * Bound to one item: a photo tap asks to delete it, a tap on the "+" slot opens the
     * camera/gallery choice.
     */
    private class ItemClickListener implements View.OnClickListener {

        private PhotoDataItem mItem;

        public ItemClickListener(PhotoDataItem item) {
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            if (mItem.isPhoto) {
                mDeletePosition = mItem;
                showAlertDialog();//删除当前图片
            } else {
                showPhotoChooseDialog();
            }
        }
    }

    /**
     * Passes a limit of 9 and the current photo paths so the picker starts from the existing
     * selection; its result replaces the grid content.
     */
    private void choosePic() {
        Intent intent = new Intent(this, MultiImagePickActivity.class);
        intent.putExtra("count", 9);
        ArrayList<String> list = new ArrayList<>();
        for (PhotoDataItem item : mPhotos) {
            if (item.isPhoto) {
                list.add(item.path);
            }
        }
        intent.putExtra("pics", list);
        startActivityForResult(intent, RequestCode.CHOOSE_PHOTO);
    }


    /**
     * Reached through the permission dispatcher; the current milliseconds give each shot a new
     * file name under the temp directory.
     */
    public void startCamera() {
        mTakePhoto = DIR.TEMP + DateUtil.getCurrentMS() + ".jpg";
        SysUtil.startCamera(PublishPicActivity.this, new File(mTakePhoto), RequestCode.TAKE_PHOTO);
    }

    /**
     * Shows no explanation and asks for the permissions again straight away.
     */
    public void showMediaPermissionTip(PermissionRequest request) {
        request.proceed();
    }

    /**
     * The refused and the never-ask outcomes show the same failure toast.
     */
    public void onMediaPermissionRefuse() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }

    public void onMediaPermissionNeverAsk() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }

    /**
     * Forwards the result so the dispatcher can start the camera or report the refusal.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PublishPicActivityPermissionsDispatcher.onRequestPermissionsResult(PublishPicActivity.this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker leaves the grid unchanged.
        if (resultCode == RESULT_OK) {
            PhotoDataItem item = new PhotoDataItem();
            if (requestCode == RequestCode.TAKE_PHOTO) {//照相返回
                item.path = mTakePhoto;
                item.isPhoto = true;
                // Inserted before the last element, the "+" slot, which exists because the camera
                // is only offered from that slot.
                mPhotos.add(mPhotos.size() - 1, item);
                checkPhotoNum();
            } else if (requestCode == RequestCode.CHOOSE_PHOTO) {
                // The picker returns the full selection, so the grid is rebuilt from it and the
                // listeners for the old items are dropped.
                ArrayList<String> list = data.getStringArrayListExtra("pics");
                mPhotos.clear();
                clearItemListener();
                // An empty or missing list leaves the grid empty until checkPhotoNum adds the slot
                // back.
                if (list != null && list.size() != 0) {
                    for (String s : list) {
                        mPhotos.add(new PhotoDataItem(s));
                    }
                }
                checkPhotoNum();
            }


        }

    }


    /**
     * Creates the cache lazily, then returns the listener stored under the key or stores a new one
     * bound to item.
     */
    private ItemClickListener addItemListener(int hashCode, PhotoDataItem item) {
        if (mPhotoListeners == null) {
            mPhotoListeners = new HashMap<>();
        }
        ItemClickListener l = mPhotoListeners.get(hashCode);
        if (l == null) {
            l = new ItemClickListener(item);
            mPhotoListeners.put(hashCode, l);
        }
        return l;
    }

    private void clearItemListener() {
        if (mPhotoListeners != null) {
            mPhotoListeners.clear();
        }
    }
}
