/*
 * Lets the user attach one video, add text and pick a category tag, then publishes it as a post.
 * The video path comes from the launching intent or from the picker started in chooseVideo and
 * returned through onActivityResult. A cached thread pool extracts a thumbnail, and the BitmapData
 * it posts on EventBus is shown by onLoadBitmap on the main thread. Submitting uploads the file
 * either to OSS or to an HTTP upload endpoint, chosen by AppConfig. Only after the upload succeeds
 * does publish send the post, with mTempName carrying the stored file name between the two
 * requests.
 */
package com.bratetix.commonapp.module.dynamic.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.AppConfig;
import com.bratetix.commonapp.module.dynamic.PublishDynamicEvent;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.common.TagItem;
import com.bratetix.commonapp.pojo.common.TagResponse;
import com.bratetix.commonapp.pojo.file.UpLoadFileResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.activity.VideoPreviewActivity;
import com.bratetix.commonapp.widget.activity.multipick.MultiVideoPickActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishVideoActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_tag;
    private TextView tv_submit;
    private EditText et_text;
    /**
     * Latest text from et_text; each upload path and publish re-read it, and an empty value stops
     * them with a toast.
     */
    private String text;
    /**
     * Progress prefix, stored so that the upload progress callbacks can append a percentage to it.
     */
    private String tip1;
    /**
     * File name sent as video_address by publish. The upload methods set it from the local file
     * name, and upLoadApi replaces it with the name the server returns.
     */
    private String mTempName;

    private ImageView iv_photo;
    private String mVideoPath;
    private ArrayList<TagItem> mTags;
    private TagItem mSelectedTag;
    private TagChooseDialog mTagDialog;
    private ExecutorService mExecutorService;

    public static void startFrom(Context context) {
        Intent intent = new Intent(context, PublishVideoActivity.class);
        context.startActivity(intent);
    }

    /**
     * The "videopath" extra key must match the one read in onGetIntent.
     */
    public static void startFrom(Context context, String videoPath) {
        Intent intent = new Intent(context, PublishVideoActivity.class);
        intent.putExtra("videopath", videoPath);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_video);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mVideoPath = intent.getStringExtra("videopath");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so that onLoadBitmap is subscribed before any
        // BitmapData posted by loadBitmap arrives; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Tags are requested whether or not a video is present yet. Without a path, the
        // placeholder image is shown and the picker opens at once.
        getTags();
        if (TextUtils.isEmpty(mVideoPath)) {
            iv_photo.setImageResource(R.drawable.add_upphoto);
            chooseVideo();
        } else {
            loadBitmap();
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_tag = (TextView) findViewById(R.id.tv_tag);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_text = (EditText) findViewById(R.id.et_text);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_tag.setOnClickListener(this);
        iv_photo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_photo:
                // Until a video has been chosen, tapping the image reopens the picker instead of
                // previewing.
                if (TextUtils.isEmpty(mVideoPath)) {
                    chooseVideo();
                } else {
                    VideoPreviewActivity.startFrom(this, mVideoPath);
                }
                break;
            case R.id.tv_submit:
                upload();
                break;
            case R.id.tv_tag:
                showTagChoose();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The pool exists only once loadBitmap has run. It is stopped before the bitmap is
        // recycled.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }

        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            // The shared bitmap is recycled only if a thumbnail was produced and is still live,
            // and the field is cleared.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }

        super.onDestroy();
    }

    /**
     * Request code 5 must match the check in onActivityResult. The picker gets a limit of one and
     * an empty "videos" list.
     */
    private void chooseVideo() {
        Intent intent = new Intent(this, MultiVideoPickActivity.class);
        intent.putExtra("count", 1);
        intent.putExtra("videos", new ArrayList<String>());
        startActivityForResult(intent, 5);
    }

    /**
     * Holder shared between the worker thread, which fills it, and onLoadBitmap and onDestroy on
     * the main thread.
     */
    private BitmapData bitmapData;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        // A null bitmap, for example after thumbnail extraction failed, leaves whatever image is
        // already shown.
        if (data == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            iv_photo.setImageBitmap(bitmap);
        }
    }

    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }

        mExecutorService.submit(new Runnable() {

            @Override
            public void run() {
                // The holder is created once and reused. A new thumbnail is extracted only when it
                // has no bitmap or its bitmap was recycled; otherwise the cached one is posted
                // again.
                if (bitmapData == null) {
                    bitmapData = new BitmapData();
                }
                if (bitmapData.bitmap == null || bitmapData.bitmap.isRecycled()) {
                    Bitmap bitmap = getVideoThumbnail(mVideoPath);
                    bitmapData.bitmap = bitmap;
                }
                // Posting the holder rather than touching views here lets the MAIN thread mode
                // deliver it on the UI thread.
                EventBus.getDefault().post(bitmapData);
            }
        });
    }

    private Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        //获取视频的缩略图
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoPath);
            // With no time argument, getFrameAtTime lets the retriever pick a frame. A
            // RuntimeException from an unreadable path leaves the result null.
            bitmap = mmr.getFrameAtTime();
        } catch (RuntimeException e) {
        } finally {
            try {
                // The retriever is always released, and any error from release is ignored so the
                // method still returns.
                mmr.release();
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    private void upload() {
        if (TextUtils.isEmpty(mVideoPath)) {
            showToastShort(getResources().getString(R.string.Dynamic_tip_15));
            return;
        }
        AppConfig appConfig = App.getApp().getAppConfig();
        // Dispatch on upload_file_type: "aliyun" uses the OSS settings from the app config, "api"
        // posts the file to a server endpoint, and any other value, including null, falls back to
        // the fixed OSS settings built by the no-argument overload.
        if ("aliyun".equals(appConfig.upload_file_type)) {
            upLoadAli(appConfig);
        } else if ("api".equals(appConfig.upload_file_type)) {
            upLoadApi(appConfig);
        } else {
            upLoadAli();
        }
    }

    private void upLoadApi(AppConfig appConfig) {
        hideSoftInput(et_text);
        text = et_text.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToastShort(getResources().getString(R.string.Dynamic_tip_10));
            return;
        }
        tip1 = getResources().getString(R.string.Dynamic_tip_12);
        showProgress(tip1);
        File f = new File(mVideoPath);
        mTempName = f.getName();
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("file", f);

        // The userid and token are appended with "&", so the configured address is expected to
        // already contain a query string.
        HttpUtils.getInstance().post(appConfig.upload_file_api_address + "&userid=" + App.getApp().getUserInfo().userid + "&token=" + App.getApp().getUserInfo().token, requestParam, new HttpListener() {
            @Override
            public void onException(Throwable t) {
                super.onException(t);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgressAll();
            }

            @Override
            public void onRequestProgress(long current, long total, boolean done) {
                super.onRequestProgress(current, total, done);
                // Percentage is cut to five characters. For example, 1 of 3 bytes gives 33.333334,
                // shown as "33.33"; a finished upload gives "100.0", which is kept whole.
                float f = (float) current / (float) total;
                f = f * 100;
                String progress = String.valueOf(f);
                if (progress.length() > 5) {
                    progress = progress.substring(0, 5);
                }
                Log.e("ksdklfslf", "  " + current + "  " + total + "  " + done);
                showProgress(tip1 + " " + progress + "%");
            }

            @Override
            public void onHttpSuccess(String data) {
                super.onHttpSuccess(data);
                try {
                    UpLoadFileResponse result = new Gson().fromJson(data, UpLoadFileResponse.class);
                    // A 200 code replaces the local file name with the server's file value before
                    // publish sends it. The progress dialog is dismissed after either branch.
                    if (result.getApi_code().equals("200")) {
                        mTempName = result.file;//网络请求成功后改正文件名
                        publish();
                    } else {
                        String err = result.getApi_msg(getResources().getString(R.string.Dynamic_tip_14));
                        showToastShort(err);
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                dismissProgressAll();
            }
        });
    }

    private void upLoadAli() {
        // Builds an AppConfig holding fixed OSS endpoint, credentials and bucket values, then
        // hands it to the configured upload path.
        AppConfig appConfig = new AppConfig();
        appConfig.upload_file_aliyun_access_id = "YOUR_ACCESS_KEY_ID";
        appConfig.upload_file_aliyun_access_key = "YOUR_ACCESS_KEY_SECRET";
        appConfig.upload_file_aliyun_oss_domain = "oss-cn-shanghai.aliyuncs.com";
        appConfig.upload_file_aliyun_oss_name = "YOUR_BUCKET_NAME";
        upLoadAli(appConfig);
    }

    private void upLoadAli(AppConfig appConfig) {
        hideSoftInput(et_text);
        text = et_text.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToastShort(getResources().getString(R.string.Dynamic_tip_10));
            return;
        }
        tip1 = getResources().getString(R.string.Dynamic_tip_12);
        showProgress(tip1);
        String endpoint = appConfig.upload_file_aliyun_oss_domain;
        String accessKeyId = appConfig.upload_file_aliyun_access_id;
        String accessKeySecret = appConfig.upload_file_aliyun_access_key;
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        // A new client is built for every upload from the endpoint and plain key pair in the
        // config.
        OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider);

        mTempName = new File(mVideoPath).getName();

        String bucketName = appConfig.upload_file_aliyun_oss_name;
        // The object key is a fixed prefix plus the local file name. For example,
        // /sdcard/DCIM/a.mp4 becomes static_data/uploaddata/photo/a.mp4, while mTempName keeps
        // only "a.mp4" for publish.
        String objectKey = "static_data/uploaddata/photo/" + mTempName;
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, mVideoPath);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long current, long total) {
                // Same five-character truncation as the API upload, but shown through
                // showProgressNew.
                float f = (float) current / (float) total;
                f = f * 100;
                String progress = String.valueOf(f);
                if (progress.length() > 5) {
                    progress = progress.substring(0, 5);
                }
                showProgressNew(tip1 + " " + progress + "%");
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The progress dialog is left open here. publish shows its own progress and
                // dismisses it when its request ends.
                publish();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    Log.e("", clientException.toString(), clientException);
                    // Client and service errors are checked separately, so both toasts can appear
                    // if both are set. The progress dialog is dismissed in every case.
                    showToastShort(getResources().getString(R.string.Tip_Net_E));
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    showToastShort(serviceException.getErrorCode());
                }
                dismissProgressAll();
            }
        });
    }

    /**
     * Checks the text again because it runs after an asynchronous upload. The text may have been
     * cleared since the upload started.
     */
    public void publish() {
        hideSoftInput(et_text);
        text = et_text.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToastShort(getResources().getString(R.string.Dynamic_tip_10));
            return;
        }
        tip1 = getResources().getString(R.string.Dynamic_tip_12);
        showProgress(tip1);

        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        text = et_text.getText().toString();
        requestParam.add("content", text);
        // cateid is sent only when a tag is selected. getTags preselects the first fetched tag, so
        // it is usually present once tags have loaded.
        if (mSelectedTag != null) {
            requestParam.add("cateid", mSelectedTag.id);
        }
        requestParam.add("video_address", mTempName);
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/post?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable t) {
                dismissProgressAll();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String data) {
                try {
                    ResponseResult result = new Gson().fromJson(data, ResponseResult.class);
                    // On success, the server message is shown with a local fallback, and a
                    // PublishDynamicEvent carries the tag id to subscribers before the screen
                    // closes.
                    if (result.getApi_code().equals("200")) {
                        String succ = result.getApi_msg(getResources().getString(R.string.Dynamic_tip_13));
                        showToastShort(succ);
                        PublishDynamicEvent event = new PublishDynamicEvent();
                        if (mSelectedTag != null) {
                            event.tagId = mSelectedTag.id;
                        }
                        EventBus.getDefault().post(event);
                        finish();
                    } else {
                        // The failure branch reads its message through getMsg, whereas the success
                        // branch uses getApi_msg.
                        String err = result.getMsg(getResources().getString(R.string.Dynamic_tip_14));
                        showToastShort(err);
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                dismissProgressAll();
            }
        });
    }

    private void getTags() {
        // The empty list is created before the request, so showTagChoose sees zero tags and shows
        // a toast until a successful response fills it.
        mTags = new ArrayList<>();
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/post/cate?", null, new HttpListener() {
            @Override
            public void onException(Throwable t) {
                super.onException(t);
            }

            @Override
            public void onHttpSuccess(String data) {
                try {
                    TagResponse result = new Gson().fromJson(data, TagResponse.class);
                    // A 200 response replaces the list and preselects its first entry. An empty
                    // list or a failed parse leaves no tags and no selection.
                    if (result.getApi_code().equals("200")) {
                        mTags.clear();
                        if (result.data != null && result.data.size() != 0) {
                            mTags.addAll(result.data);
                            mSelectedTag = mTags.get(0);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void showTagChoose() {
        if (mTags == null || mTags.size() == 0) {
            showToastShort(getResources().getString(R.string.Dynamic_txt_14));
            return;
        }
        // The dialog is built once over the same mTags list. A selection updates mSelectedTag
        // immediately, but tv_tag shows its name only when the dialog is dismissed.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. The first returned path replaces mVideoPath, and a null or
        // empty list leaves the current state unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 5) {
                ArrayList<String> videes = data.getStringArrayListExtra("videos");
                if (videes == null) {
                    return;
                }
                if (videes.size() == 0) {
                    return;
                }
                mVideoPath = videes.get(0);
                loadBitmap();
            }
        }
    }


}
