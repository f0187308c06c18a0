/*
 * Lets the user view and edit a profile record (avatar, name and notice) for the logged-in user,
 * backed by one server endpoint. afterOnCreate calls queryDynamic, which fetches the record,
 * stores it in responseResult and posts it on EventBus; onDynamicsChange then fills the views on
 * the main thread and seeds cover. A new avatar comes from the camera (gated by the permissions
 * dispatcher) or the gallery, then passes through ImageCropActivity in onActivityResult before
 * upLoadAvatar sends it and stores the returned path in cover. Saving validates the name and
 * cover, sends them with the notice through saveDyanmic and closes the screen on success.
 */
package com.bratetix.commonapp.module.dynamic.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.DIR;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.activity.ImageCropActivity;
import com.bratetix.commonapp.widget.dialog.PhotoChooseDialog;

import java.io.File;

import lib.okhttp.simple.HttpListener;
import lib.util.DateUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

public class JiaZuZiLiaoActivity extends BaseActivity {
    private ImageView iv_back;
    private ImageView iv_avatar;
    /**
     * Temp file path the camera writes into; set in takeCamera and read back when the TAKE_PHOTO
     * result arrives, since that result's Intent is not used for the path.
     */
    private String mTakePhoto;
    /**
     * Base progress text for an upload; kept in a field so onRequestProgress can append the
     * percentage to it.
     */
    private String tip1;
    /**
     * Built on first use and reused on later taps, so the listener is attached only once.
     */
    private PhotoChooseDialog mPhotoChooseDialog;
    EditText tv_jiazumingcheng;
    TextView tv_jiazugonggao;
    TextView tv_baocun;
    /**
     * Last parsed profile; onDynamicsChange renders from this field, not from its event argument.
     */
    JiaZuZiLiaoBean responseResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jia_zu_guan_li);
        // Registration must happen before afterOnCreate runs queryDynamic, or the posted profile
        // could arrive with no subscriber; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        iv_avatar=findViewById(R.id.iv_avatar);
        tv_jiazumingcheng=findViewById(R.id.tv_jiazumingcheng);
        tv_jiazugonggao=findViewById(R.id.tv_jiazugonggao);
        tv_baocun=findViewById(R.id.tv_baocun);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        tv_baocun.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_avatar:
                showPhotoChooseDialog();
                break;
            case R.id.tv_baocun:
                // Validation runs before any request; both the name and a cover are
                // required to save.
                if (TextUtils.isEmpty(tv_jiazumingcheng.getText().toString())){
                    showToastShort("家族名称不能为空");
                    return;
                }
                // cover stays empty until the loaded profile seeds it or an upload succeeds, so a
                // failed profile load blocks saving until an avatar is uploaded.
                if (TextUtils.isEmpty(cover)){
                    showToastShort("头像不能为空");
                    return;
                }
                saveDyanmic();
                break;
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryDynamic();
    }

    private void showPhotoChooseDialog() {
        if (mPhotoChooseDialog == null) {
            mPhotoChooseDialog = new PhotoChooseDialog(this);
            mPhotoChooseDialog.setListener(new PhotoChooseDialog.Listener() {
                @Override
                public void onSelectedCamera() {
                    // The camera goes through the dispatcher so takeCamera runs only once CAMERA
                    // is granted; the gallery path below makes no such check.
                    JiaZuZiLiaoActivityPermissionsDispatcher.takeCameraWithPermissionCheck(JiaZuZiLiaoActivity.this);
                }

                @Override
                public void onSelectedDCIM() {
                    choosePic();
                }
            });
        }
        mPhotoChooseDialog.show();
    }

    private void upLoadAvatar(String file) {
        // A null or empty path from the crop result is dropped without showing progress or sending
        // a request.
        if (TextUtils.isEmpty(file)) {
            return;
        }
        tip1 = getResources().getString(R.string.Edit_tip_5);
        showProgress(tip1);
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        // The same "upload_cover" name is used for the action and for the file part.
        param.action("upload_cover");
        File realfile = new File(file);
        param.add("upload_cover", realfile);
        HttpUtils.getInstance().post(NetConfig.HOST + "iumobile_w/apis/jiazu.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                super.onException(exception);
                dismissProgressAll();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onRequestProgress(long max, long now, boolean done) {
                // Both longs are widened to float so the ratio is not cut to 0 by integer
                // division; 1000 of 3000 bytes gives a string starting "33.33", trimmed to five
                // characters as "33.33". If max is 0, float division gives NaN or Infinity instead
                // of throwing.
                float all = max;
                float complete = now;
                float p = complete / all * 100;
                String pstr = String.valueOf(p);
                if (pstr.length() > 5) {
                    pstr = pstr.substring(0, 5);
                }

                showProgress(tip1 + " " + pstr + "%");


            }

            @Override
            public void onHttpSuccess(String s) {
                // Progress is dismissed before parsing, so the success, error and parse-failure
                // paths all leave no dialog up.
                dismissProgressAll();
                try {
                    Gson gson = new Gson();
                    ResponseResult er = gson.fromJson(s, ResponseResult.class);
                    if (er.getApi_code().equals("200")) {
                       showToastShort(getResources().getString(R.string.Edit_tip_6));
                       // cover changes only on code "200"; on any other code it keeps its previous
                       // value even though iv_avatar already shows the new picture.
                       cover=er.cover;
                    } else {
                        showToastShort(er.getApi_msg(getResources().getString(R.string.Edit_tip_7)));
                    }
                } catch (Exception e) {
                    // This also catches a null result, which Gson returns for an empty body, when
                    // getApi_code is called on it.
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled step is ignored, including a cancelled crop, which leaves cover unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == RequestCode.TAKE_PHOTO) {
            // Camera output goes to the file named earlier in mTakePhoto, so the crop reads that
            // path.
            cropImage(mTakePhoto);
        } else if (requestCode == RequestCode.CHOOSE_PHOTO) {
            // The gallery returns a Uri, which is turned into a file path because
            // ImageCropActivity takes a path extra.
            Uri uri = data.getData();
            String realpathFromUri = SysUtil.getRealpathFromUri(JiaZuZiLiaoActivity.this, uri);
            cropImage(realpathFromUri);
        } else if (requestCode == RequestCode.AVATAR_CROP) {
            String picpath = data.getStringExtra("picpath");
            // The cropped file is shown locally before the upload finishes, so the preview does
            // not wait for the server.
            ImageUtil.showFile(this, iv_avatar, 250, 310, picpath);
            upLoadAvatar(picpath);
        }
    }

    private void cropImage(String picpath) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("picpath", picpath);
        intent.putExtra("type", 0);
        startActivityForResult(intent, RequestCode.AVATAR_CROP);
    }

    private void choosePic() {
        SysUtil.choosePhoto(this, RequestCode.CHOOSE_PHOTO);
    }

    public void takeCamera() {
        // A millisecond timestamp names each capture, so repeated shots under DIR.TEMP get
        // different file names.
        mTakePhoto = DIR.TEMP + DateUtil.getCurrentMS() + ".jpg";
        SysUtil.startCamera(this, new File(mTakePhoto), RequestCode.TAKE_PHOTO);
    }

    public void showCameraPermissionTip(PermissionRequest request) {
        // No rationale is shown; the permission request is re-issued straight away.
        request.proceed();
    }

    public void onCameraPermissionRefuse() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }

    public void onCameraPermissionNeverAsk() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher match its own request code and call takeCamera or one of
        // the refusal handlers.
        JiaZuZiLiaoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void queryDynamic() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "info");
        // The record is keyed by the logged-in user's id; saveDyanmic sends the same id.
        param.add("id", App.getApp().getUserInfo().userid);
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/jiazu.php?",param,new HttpListener() {
            @Override
            public void onHttpSuccess(String s) {
                try {
                    Gson gson=new Gson();
                    // If fromJson throws, responseResult keeps its previous value (null on first
                    // load); whenever it is non-null, it is posted below.
                    responseResult=gson.fromJson(s,JiaZuZiLiaoBean.class);
                    responseResult.getApi_code().equals("200");
                } catch (Exception e) {
                }
                if (responseResult != null) {
                    // Posting instead of setting views here lets onDynamicsChange update them on
                    // the main thread through ThreadMode.MAIN, whatever thread this callback runs
                    // on.
                    EventBus.getDefault().post(responseResult);
                }
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * Holds the server-side avatar path, seeded from the loaded profile and replaced by a
     * successful upload; saving is refused while it is empty.
     */
    String cover="";
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(JiaZuZiLiaoBean rs) {
        if (responseResult == null || responseResult.getData() == null) {
            return;
        }
        if (responseResult.getData().getAvatar()!=null){
            // The stored avatar path is expanded to a full URL only for display; cover keeps the
            // raw path that is sent back on save.
            String key = NetConfig.getImageUrl(responseResult.getData().getAvatar().toString());
            ImageUtil.showUrl(JiaZuZiLiaoActivity.this,iv_avatar,key);
            // cover is seeded only when empty, so an avatar uploaded before the profile arrived is
            // not overwritten.
            if (TextUtils.isEmpty(cover)) {
                cover = responseResult.getData().getAvatar().toString();
            }
        }
        // The company field fills the name box, which saveDyanmic later sends as "name".
        tv_jiazumingcheng.setText(responseResult.getData().getCompany());
        tv_jiazugonggao.setText(responseResult.getData().getNotice());
    }
    //保存家族信息
    private void saveDyanmic(){
        // Sent as a GET with action "save_info" and the current name, notice and cover.
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "save_info");
        param.add("id", App.getApp().getUserInfo().userid);
        param.add("name", tv_jiazumingcheng.getText().toString());
        param.add("notice", tv_jiazugonggao.getText().toString());
        param.add("avatar", cover);
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/jiazu.php?",param,new HttpListener() {
            @Override
            public void onHttpSuccess(String s) {
                try {
                    Gson gson = new Gson();
                    ResponseResult er = gson.fromJson(s, ResponseResult.class);
                    if (er.getApi_code().equals("200")) {
                        // An empty default is passed, so with no server message the toast is
                        // empty; the screen closes only on code "200".
                        showToastShort(er.getApi_msg(""));
                        finish();
                    } else {
                        showToastShort(er.getApi_msg(getResources().getString(R.string.Dynamic_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }

            @Override
            public void onException(Throwable exception) {
                // On a network failure the screen stays open with the edits intact, so the user
                // can retry the save.
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }
        });
    }
}
