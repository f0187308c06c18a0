/*
 * Shows the signed-in user's profile from App.getApp().getUserInfo() and lets each field be
 * changed. Simple fields are picked in dialogs or child screens, stored in pending fields and
 * posted together by saveUserInfo, while the two switches, the avatar upload and the photo-wall
 * uploads each post to their own endpoint. After a server change the code either fetches the user
 * info again or posts the cached UserInfo on EventBus, and onUserInfoChanged then redraws the
 * whole screen through showUserInfo. The photo wall is a three-column RecyclerView over mPhotos:
 * photo items followed by an add tile while fewer than nine items exist. sign_photo tells the
 * shared photo-choice flow whether a picked image goes to avatar cropping or to the wall upload,
 * so it is set before that flow starts.
 */
package com.bratetix.commonapp.module.personal.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.DIR;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.db.city.CityDao;
import com.bratetix.commonapp.db.city.CityTable;
import com.bratetix.commonapp.db.city.ProvinceDao;
import com.bratetix.commonapp.db.city.ProvinceTable;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.dynamic.publish.PhotoDataItem;
import com.bratetix.commonapp.module.identity.IdentingActivity;
import com.bratetix.commonapp.module.identity.IdentityActivity;
import com.bratetix.commonapp.module.identity.PIdentityActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.activity.ImageCropActivity;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity2;
import com.bratetix.commonapp.widget.dialog.ConfirmDialog;
import com.bratetix.commonapp.widget.dialog.DateDialog;
import com.bratetix.commonapp.widget.dialog.PhotoChooseDialog;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.SpaceItemDecoration;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.DateUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

public class EditInfoActivity extends BaseActivity {

    private LinearLayout xingxiangzhaoLL;
    private LinearLayout beibeiLL;

    private MyRecyclerView rv_photo;
    private Adapter mAdapter;
    /**
     * Holds the photo item itself, not an index, whose tile was last tapped; both the delete
     * confirmation and the removal after a successful delete read it.
     */
    private PhotoDataItem mDeletePosition;
    private ConfirmDialog mDeletePhotoDialog;
    /**
     * Click listeners cached by item hash code so rebinding a tile reuses its listener; the cache
     * is emptied when the wall is rebuilt from a picker result.
     */
    private HashMap<Integer, ItemClickListener> mPhotoListeners;
    /**
     * Created lazily by queryCityFromDB and shut down in onDestroy.
     */
    private ExecutorService mExecutorService;

    private PhotoChooseDialog mPhotoChooseDialog;
    private CityDialog mCityChooseDialog;
    private EmotionDialog mEmotionChooseDialog;
    private GenderDialog mGenderChooseDialog;
    private DateDialog mDateDialog;

    private ImageView iv_back;
    /**
     * File path handed to the camera by takeCamera and read back when the TAKE_PHOTO result
     * arrives.
     */
    private String mTakePhoto;
    /**
     * Price string used whenever no 1v1 price is stored or chosen, both when drawing the screen
     * and when the 1v1 switch is toggled.
     */
    private String defaultOTOPrice = "15";

    private ImageView iv_avatar;
    private ImageView iv_cover;
    private TextView tv_nick;
    private TextView tv_bbhao;
    private TextView tv_gender;
    private TextView tv_sign;
    private TextView tv_birth;
    private TextView tv_emotion;
    private TextView tv_address;
    private TextView tv_job;
    private TextView tv_beibei;
    private TextView tv_iden;
    private TextView tv_1v1price;
    private LinearLayout avatarLL;
    private LinearLayout coverLL;
    private LinearLayout otoPriceLL;
    private LinearLayout nickLL;
    private LinearLayout genderLL;
    private LinearLayout summaryLL;
    private LinearLayout idenLL;
    private LinearLayout recommendLL;
    private LinearLayout emotionLL;
    private LinearLayout addressLL;
    private LinearLayout jobLL;
    private LinearLayout birthLL;
    private SwitchButton sb_1v1;
    private SwitchButton sb_hide;

    /**
     * Filled on the executor thread by queryCityFromDB and null until that finishes; it also stays
     * null when the province table is empty. Only provinces with at least one city are listed
     * here.
     */
    private ArrayList<ProvinceTable> mProvinces;
    /**
     * Maps every loaded province, including those with no cities, to its list of cities.
     */
    private HashMap<ProvinceTable, ArrayList<CityTable>> mCitis;

    /**
     * Current 1v1 price, sent as money by toggle1v1On; seeded from the stored user info, from
     * defaultOTOPrice or from the price screen.
     */
    private String otoprice;

    /**
     * Retargets a caller-supplied intent to this screen, keeping any extras it carries, or builds
     * a fresh one when given null, then starts it from the given context.
     */
    public static void startFrom(Context context, Intent i) {
        if (i == null) {
            i = new Intent(context, EditInfoActivity.class);
        } else {
            i.setClass(context, EditInfoActivity.class);
        }
        context.startActivity(i);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editinfo);
    }

    /**
     * Registers with EventBus before super.onCreate, so onUserInfoChanged is already subscribed
     * when the base class runs its setup hooks; onDestroy unregisters it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    /**
     * showUserInfo clears mPhotos and notifies mAdapter, so it depends on initPhotoList, called
     * from onSetListener, having created both first.
     */
    protected void afterOnCreate(Bundle savedInstanceState) {
        showUserInfo();
        queryCityFromDB();
    }

    /**
     * Binds every view the screen uses; onSetListener and showUserInfo use these references
     * without null checks, so this must run before them.
     */
    protected void onFindView(Bundle savedInstanceState) {
        rv_photo = findViewById(R.id.rv_photo);
        xingxiangzhaoLL = findViewById(R.id.xingxiangzhaoLL);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        tv_nick = (TextView) findViewById(R.id.tv_nick);
        tv_bbhao = (TextView) findViewById(R.id.tv_bbhao);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_birth = (TextView) findViewById(R.id.tv_birth);
        tv_emotion = (TextView) findViewById(R.id.tv_emotion);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_job = (TextView) findViewById(R.id.tv_job);
        tv_beibei = (TextView) findViewById(R.id.tv_beibei);
        tv_iden = (TextView) findViewById(R.id.tv_iden);
        avatarLL = (LinearLayout) findViewById(R.id.avatarLL);
        coverLL = (LinearLayout) findViewById(R.id.coverLL);
        birthLL = (LinearLayout) findViewById(R.id.birthLL);
        nickLL = (LinearLayout) findViewById(R.id.nickLL);
        genderLL = (LinearLayout) findViewById(R.id.genderLL);
        summaryLL = (LinearLayout) findViewById(R.id.summaryLL);
        idenLL = (LinearLayout) findViewById(R.id.idenLL);
        beibeiLL = (LinearLayout) findViewById(R.id.beibeiLL);
        emotionLL = (LinearLayout) findViewById(R.id.emotionLL);
        addressLL = (LinearLayout) findViewById(R.id.addressLL);
        jobLL = (LinearLayout) findViewById(R.id.jobLL);
        recommendLL = (LinearLayout) findViewById(R.id.recommendLL);
        tv_recommend = (TextView) findViewById(R.id.tv_recommend);
        sb_hide = (SwitchButton) findViewById(R.id.sb_hide);
        otoPriceLL = (LinearLayout) findViewById(R.id.otoPriceLL);
        tv_1v1price = (TextView) findViewById(R.id.tv_1v1price);
        sb_1v1 = (SwitchButton) findViewById(R.id.sb_1v1);
    }

    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Every row is routed to onClick, which switches on the view id.
        xingxiangzhaoLL.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        avatarLL.setOnClickListener(this);
        coverLL.setOnClickListener(this);
        birthLL.setOnClickListener(this);
        nickLL.setOnClickListener(this);
        genderLL.setOnClickListener(this);
        summaryLL.setOnClickListener(this);
        idenLL.setOnClickListener(this);
        beibeiLL.setOnClickListener(this);
        emotionLL.setOnClickListener(this);
        addressLL.setOnClickListener(this);
        jobLL.setOnClickListener(this);
        recommendLL.setOnClickListener(this);

        otoPriceLL.setOnClickListener(this);
        // Both switches react to every change of the checked state; showUserInfo sets them with
        // setCheckedNoEvent, so redrawing the screen does not fire these listeners and send
        // another request.
        sb_1v1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggle1v1On(isChecked);
            }
        });
        sb_hide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleHideOn(isChecked);
            }
        });
        // Builds the photo wall here, once rv_photo has been bound.
        initPhotoList();
    }


    /**
     * 0：头像，1：形象照
     */
    int sign_photo = 0;

    /**
     * Copies each stored user photo into a PhotoDataItem holding the server photo id and image
     * URL, then appends a blank add tile when fewer than nine items exist. For example four stored
     * photos give five cells, the last showing the add icon, while nine photos give nine cells and
     * no add tile. The grid uses three vertical columns with 10 as the item spacing.
     */
    private void initPhotoList() {
        mPhotos = new ArrayList<>();
        if(App.getApp().getUserInfo().user_photos!=null&&App.getApp().getUserInfo().user_photos.size()>0){
        for (int i=0;i<App.getApp().getUserInfo().user_photos.size();i++) {
            PhotoDataItem dataItem = new PhotoDataItem();
            dataItem.id = App.getApp().getUserInfo().user_photos.get(i).photo_id;
            dataItem.path = App.getApp().getUserInfo().user_photos.get(i).img;
            dataItem.isPhoto = true;
            mPhotos.add(dataItem);
        }}
        if (mPhotos.size() < 9) {
            mPhotos.add(new PhotoDataItem());
        }
        mAdapter = new Adapter(this, mPhotos);
        rv_photo.setLayoutManager(new AutoMeasureGrideLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        rv_photo.addItemDecoration(new SpaceItemDecoration(10));
        rv_photo.setAdapter(mAdapter);
    }

    /**
     * Returns the cached listener for this hash code, creating and storing one bound to item on
     * first use. A cached listener keeps the item it was made with, so a later item with the same
     * hash code gets that earlier listener until clearItemListener runs.
     */
    private ItemClickListener addItemListener(int hashCode, PhotoDataItem item) {
        if (mPhotoListeners == null) {
            mPhotoListeners = new HashMap<>();
        }
        ItemClickListener listener = mPhotoListeners.get(hashCode);
        if (listener == null) {
            listener = new ItemClickListener(item);
            mPhotoListeners.put(hashCode, listener);
        }
        return listener;
    }

    /**
     * Drops all cached listeners so tiles for a rebuilt list get listeners bound to the new items.
     */
    private void clearItemListener() {
        if (mPhotoListeners != null) {
            mPhotoListeners.clear();
        }
    }

    /**
     * Creates the confirmation once and reuses it; its confirm handler reads mDeletePosition at
     * the moment it is pressed, so it acts on the most recently tapped tile.
     */
    private void showAlertDialog() {
        if (mDeletePhotoDialog == null) {
            mDeletePhotoDialog = new ConfirmDialog(this);
            mDeletePhotoDialog.setTip(getResources().getString(R.string.Dynamic_tip_9));
            mDeletePhotoDialog.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onConfirm() {
                    // Only items whose path starts with http, which come from the stored server
                    // photo list, are deleted remotely; confirming on any other item does nothing.
                    if (mDeletePosition.path.startsWith("http")) {
                        delAvatar("" + mDeletePosition.id);
                    }
                }
            });
        }
        mDeletePhotoDialog.show();
    }

    private String tip1;

    /**
     * Asks the server to delete one wall photo by id and shows a progress text while it runs. The
     * local list changes only after a 200 api code: the item in mDeletePosition is removed,
     * checkPhotoNum restores the add tile when the count drops below nine, and the grid redraws.
     * Network errors and unparsable replies only show a toast.
     */
    private void delAvatar(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        tip1 = getResources().getString(R.string.Edit_tip_5);
        showProgress(tip1);
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("photo_id", id);
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/del_user_photos?", params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissProgressAll();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                // Turns bytes written into a percentage and cuts its text to five characters: 1 of
                // 3 bytes gives 33.333332, shown as 33.33, while 512 of 2048 gives 25.0, shown
                // unchanged.
                float p = bytesWritten;
                p = p / contentLength;
                p = p * 100;
                String pStr = p + "";
                if (pStr.length() > 5) {
                    pStr = pStr.substring(0, 5);
                }
                showProgress(tip1 + " " + pStr + "%");
            }

            @Override
            public void onHttpSuccess(String result) {
                dismissProgressAll();
                try {
                    Gson g = new Gson();
                    ResponseResult responseResult = g.fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort(responseResult.getApi_msg("删除成功"));
                        // The list edit and the adapter notification run together on the UI
                        // thread.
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
     * 图片数量变化后，检查添加图片的item：不足9张时补上，否则删除掉
     */
    private void checkPhotoNum() {
        // Counts every item, the add tile included. After a delete from nine photos with no tile,
        // eight items remain and a tile is appended; nine picked photos give nine items and no
        // tile is added.
        if (mPhotos.size() < 9) {
            checkAddIcon(true);
        } else {
            checkAddIcon(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 添加清理图标
     *
     * @param needAdd
     */
    private void checkAddIcon(boolean needAdd) {
        // Finds the first non-photo item, which is the add tile. When a tile is needed and absent
        // a new one is appended at the end; when it is not needed and present, the last element is
        // removed, which relies on the tile being kept last.
        Iterator<PhotoDataItem> iterator = mPhotos.iterator();
        PhotoDataItem exist = null;
        while (iterator.hasNext()) {
            PhotoDataItem item = iterator.next();
            if (!item.isPhoto) {
                exist = item;
                break;
            }
        }
        if (needAdd && exist == null) {
            mPhotos.add(new PhotoDataItem());
        }
        if (!needAdd && exist != null) {
            int i = mPhotos.size() - 1;
            mPhotos.remove(i);
        }
    }

    /**
     * Tapping a photo marks it for deletion and asks for confirmation; tapping the add tile
     * switches the shared photo flow to photo-wall mode and opens the photo choice through the
     * permission check.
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
                sign_photo = 1;
                EditInfoActivityPermissionsDispatcher.showPhotoChooseDialogWithPermissionCheck(EditInfoActivity.this);
            }
        }
    }

    /**
     * Binds mPhotos to item_up_photo_xingxiang cells; getItem reads from the same list this
     * activity edits, so each list change is followed by notifyDataSetChanged.
     */
    private class Adapter extends BaseAdapter<Holder, PhotoDataItem> {

        public Adapter(Context context, ArrayList<PhotoDataItem> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_up_photo_xingxiang, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new Holder(convertView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {

            // Photos load from a URL when the path starts with http and from a local file
            // otherwise, so freshly picked local images appear before the server list is reloaded;
            // the add tile shows a fixed drawable.
            PhotoDataItem item = getItem(position);
            if (item.isPhoto) {
                if (item.path.startsWith("http")) {
                    ImageUtil.showUrl(getContext(), holder.iv_image, item.path);
                } else {
                    ImageUtil.showFile(getContext(), holder.iv_image, item.path);
                }
            } else {
                holder.iv_image.setImageResource(R.drawable.add_upphoto_new);
            }

            // The listener comes from the hash-code cache, so repeated binds of the same item
            // reuse one listener instead of creating a new one each time.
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
     * Child screens started with startFromResult report back in onActivityResult, dialog rows save
     * straight from their listeners, and the remaining rows only navigate.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.xingxiangzhaoLL:
                // Opens another instance of this same screen.
                startFrom(this, null);
                break;
            case R.id.beibeiLL:
                // Without identity verification only a toast is shown; while this verification is
                // pending or already done the tap does nothing, and in any other state the
                // verification screen opens.
                if (!App.getApp().getUserInfo().isVerified()) {
                    showToastShort(getResources().getString(R.string.Edit_tip_2));
                } else if (App.getApp().getUserInfo().isPVerifing()) {

                } else if (App.getApp().getUserInfo().isPVerified()) {

                } else {
                    PIdentityActivity.startFrom(EditInfoActivity.this, null);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.avatarLL:
                // Avatar mode: the chosen or captured image goes through cropping before it is
                // uploaded.
                sign_photo = 0;
                EditInfoActivityPermissionsDispatcher.showPhotoChooseDialogWithPermissionCheck(EditInfoActivity.this);
                break;
            case R.id.nickLL:
                EditNickActivity.startFromResult(this, null);
                break;
            case R.id.recommendLL:
                // The referrer screen opens only while no referrer is stored.
                if (TextUtils.isEmpty(App.getApp().getUserInfo().tuijianren)) {   // 没有推荐人
                    EditRecommendActivity.startFrom(this, null);
                }
                break;
            case R.id.coverLL:
                EditLiveCoverActivity.startFrom(this, null);
                break;
            case R.id.birthLL:
                showDateDialog();
                break;
            case R.id.genderLL:
                showGenderChooseDialog();
                break;
            case R.id.summaryLL:
                EditSummaryActivity.startFromResult(this, null);
                break;
            case R.id.emotionLL:
                showEmotionChooseDialog();
                break;
            case R.id.idenLL:
                // The identity form opens only when the user is neither verified nor being
                // verified; in every other case the status screen opens.
                if (!App.getApp().getUserInfo().isVerified() && !App.getApp().getUserInfo().isVerifing()) {
                    IdentityActivity.startFrom(this, null);
                } else {
                    IdentingActivity.startFrom(this, null);
                }
                break;
            case R.id.addressLL:
                showCityChooseDialog();
                break;
            case R.id.jobLL:
                EditJobActivity.startFromResult(this, null);
                break;

            case R.id.otoPriceLL:

                // The chosen price comes back as EDIT_1V1PRICE and turns 1v1 on with that price.
                Edit1v1priceActivity.startFromResult(this, null);

                break;
        }
    }

    /**
     * Stops the city loader, with shutdownNow also interrupting a query still running, and
     * unregisters from EventBus before the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Redraws the whole screen on the main thread whenever a UserInfo is posted, including the
     * posts this screen makes after saves and switch requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfo userInfo) {
        showUserInfo();
    }

    /**
     * Rebuilds the photo wall from the stored photos in the same way initPhotoList does, which
     * replaces any local items not yet in the stored list, then fills every text, image and
     * switch. Empty summary, age, job or either hometown part are shown as empty text.
     */
    private void showUserInfo() {
        UserInfo userInfo = App.getApp().getUserInfo();
        mPhotos.clear();
        if(App.getApp().getUserInfo().user_photos!=null&&App.getApp().getUserInfo().user_photos.size()>0) {
            for (int i = 0; i < App.getApp().getUserInfo().user_photos.size(); i++) {
                PhotoDataItem dataItem = new PhotoDataItem();
                dataItem.id = App.getApp().getUserInfo().user_photos.get(i).photo_id;
                dataItem.path = App.getApp().getUserInfo().user_photos.get(i).img;
                dataItem.isPhoto = true;
                mPhotos.add(dataItem);
            }
        }
        if (mPhotos.size() < 9) {
            mPhotos.add(new PhotoDataItem());
        }
        mAdapter.notifyDataSetChanged();
        // The avatar URL is built from the user id and the avatar update time.
        ImageUtil.showUrl(this, iv_avatar, 100, 100, NetConfig.getAvatar(userInfo.userid, userInfo.update_avatar_time));
        String live_banner = userInfo.live_banner;
        // No cover banner hides the cover image but keeps its space.
        if (TextUtils.isEmpty(live_banner)) {
            iv_cover.setVisibility(View.INVISIBLE);
        } else {
            iv_cover.setVisibility(View.VISIBLE);
            ImageUtil.showUrl(this, iv_cover, 100, 100, NetConfig.getImageUrl(live_banner));
        }

        tv_nick.setText(userInfo.nickname);
        tv_bbhao.setText(userInfo.unique_id);

        // Gender 1 picks one label; every other value, empty included, picks the other.
        if ("1".equals(userInfo.gender)) {
            tv_gender.setText(getResources().getString(R.string.Edit_txt_16));
        } else {
            tv_gender.setText(getResources().getString(R.string.Edit_txt_17));
        }

        if (TextUtils.isEmpty(userInfo.summary)) {
            tv_sign.setText("");
        } else {
            tv_sign.setText(userInfo.summary);
        }

        if (TextUtils.isEmpty(userInfo.age)) {
            tv_birth.setText("");
        } else {
            // The birth row joins the age, a fixed label and the constellation into one text.
            tv_birth.setText(userInfo.age + getResources().getString(R.string.Edit_txt_18) + userInfo.getConstellation());
        }
        tv_emotion.setText(userInfo.emotion);
        if (TextUtils.isEmpty(userInfo.hometown_province) || TextUtils.isEmpty(userInfo.hometown_city)) {
            tv_address.setText("");
        } else {
            tv_address.setText(userInfo.hometown_province + " " + userInfo.hometown_city);
        }

        if (TextUtils.isEmpty(userInfo.job)) {
            tv_job.setText("");
        } else {
            tv_job.setText(userInfo.job);
        }

        tv_iden.setText(userInfo.getVerify_Txt(getResources()));
        tv_beibei.setText(userInfo.getPverify_Txt(getResources()));
        // setCheckedNoEvent moves the switch without calling its change listener, so a redraw
        // never sends a toggle request, and after a refused toggle the redraw puts the switch back
        // to the stored state.
        sb_1v1.setCheckedNoEvent(userInfo.isotoon);
        // The price row is visible only while 1v1 is on, and a missing stored price falls back to
        // defaultOTOPrice.
        if (userInfo.isotoon) {
            otoPriceLL.setVisibility(View.VISIBLE);
            otoprice = userInfo.otoprice;
            if (TextUtils.isEmpty(otoprice)) {
                otoprice = defaultOTOPrice;
            }
            tv_1v1price.setText(otoprice);
        } else {
            otoPriceLL.setVisibility(View.GONE);
        }
        sb_hide.setCheckedNoEvent(userInfo.isYinshen);
    }

    /**
     * Loads all provinces and cities off the main thread and groups them for the city dialog. Each
     * city whose province_id equals a province's id goes under that province, and matched cities
     * are removed from the working list so later provinces scan fewer. For provinces 1 and 2 and
     * cities with province ids 1, 1 and 3, province 1 maps to two cities, province 2 maps to an
     * empty list and is left out of mProvinces, and the city with id 3 is not used.
     */
    private void queryCityFromDB() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                ProvinceDao provinceDao = App.getApp().getAppDB().getProvinceDao();
                CityDao cityDao = App.getApp().getAppDB().getCityDao();
                ArrayList<ProvinceTable> allProvince = (ArrayList<ProvinceTable>) provinceDao.findAllProvince();
                ArrayList<CityTable> allCity = (ArrayList<CityTable>) cityDao.findAllCity();
                // With no provinces the task returns before creating mProvinces and mCitis, so
                // both stay null.
                if (allProvince == null || allProvince.size() == 0) {
                    return;
                }

                mProvinces = new ArrayList<>();
                mCitis = new HashMap<>();

                for (ProvinceTable pt : allProvince) {
                    boolean have = false;
                    ArrayList<CityTable> cts = new ArrayList<>();
                    for (CityTable ct : allCity) {
                        // An exception while comparing a city skips only that city.
                        try {
                            if (ct.province_id == pt.id) {
                                cts.add(ct);
                                have = true;
                            }
                        } catch (Exception e) {

                        }
                    }
                    mCitis.put(pt, cts);
                    allCity.removeAll(cts); //过滤掉已经检索到的，下次检索更快

                    if (have) {
                        mProvinces.add(pt);
                    }
                }

            }
        });
    }

    private String birthday;
    private String gender;
    private String nickname;
    private String summary;
    private String emotion;
    private String job;
    private String province;
    private String city;
    private String recommend;
    private TextView tv_recommend;
    private ArrayList<PhotoDataItem> mPhotos;
    /**
     * num counts photo-wall uploads that succeeded and num2 counts local photos queued by
     * getSelectedPic. The profile is reloaded only when the two are equal. Both are reset when
     * getSelectedPic starts a new batch.
     */
    int num=0;
    int num2=0;

    /**
     * Posts the pending edit fields in one request. Most fields are left out when empty, while
     * summary and job are sent whenever non-null, so an empty summary or job reaches the server.
     * Pending fields are not cleared afterwards, except recommend, so a value set once is sent
     * again with every later save from this screen. On a 200 reply the user goes to
     * saveUserInfo(User), and only when that returns true is the cached UserInfo posted, which
     * redraws this screen.
     */
    private void saveUserInfo() {
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        if (!TextUtils.isEmpty(birthday)) {
            params.add("birthday", birthday);
        }
        if (!TextUtils.isEmpty(gender)) {
            params.add("gender", gender);
        }
        if (!TextUtils.isEmpty(nickname)) {
            params.add("nickname", nickname);
        }
        if (summary != null) {
            params.add("summary", summary);
        }
        if (!TextUtils.isEmpty(emotion)) {
            params.add("emotion", emotion);
        }
        if (job != null) {
            params.add("job", job);
        }
        if (!TextUtils.isEmpty(province)) {
            params.add("hometown_province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            params.add("hometown_city", city);
        }

        if (!TextUtils.isEmpty(recommend)) {
            params.add("tuijianren", recommend);
        }

        HttpUtils.getInstance().post(NetConfig.HOST + "v1/users/save?", params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson g = new Gson();
                    User user = g.fromJson(result, User.class);
                    if (user.getApi_code().equals("200")) {
                        if (saveUserInfo(user)) {
                            EventBus.getDefault().post(App.getApp().getUserInfo());
                        }
                    } else {
                        showToastShort(user.getApi_msg(getResources().getString(R.string.Edit_tip_3)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
        // Reset as soon as the request is queued, before its reply arrives.
        recommend = "";
    }

    /**
     * 隐身开关
     *
     * @param isOn
     */
    private void toggleHideOn(boolean isOn) {
        // Sends 1 or 0 for the hidden switch. On a 200 reply the cached flag takes the switch
        // state read at reply time; every outcome then posts the cached UserInfo, so after a
        // failure showUserInfo puts the switch back to the stored value.
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("yinshen", isOn ? "1" : "0");

        HttpUtils.getInstance().post(NetConfig.HOST + "v1/yinshen_set?", params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                EventBus.getDefault().post(App.getApp().getUserInfo());
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson g = new Gson();
                    ResponseResult responseResult = g.fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        App.getApp().getUserInfo().isYinshen = sb_hide.isChecked();
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Setting_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                EventBus.getDefault().post(App.getApp().getUserInfo());
            }
        });
    }

    /**
     * 1v1视讯
     *
     * @param isOn
     */
    private void toggle1v1On(boolean isOn) {
        // An empty price is replaced with defaultOTOPrice and shown before sending, since the
        // request always carries money.
        if (TextUtils.isEmpty(otoprice)) {
            otoprice = defaultOTOPrice;
            tv_1v1price.setText(otoprice);
        }
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("open", isOn ? "1" : "0");
        params.add("money", otoprice);

        HttpUtils.getInstance().post(NetConfig.HOST + "v1/onetoone_set?", params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                EventBus.getDefault().post(App.getApp().getUserInfo());
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson g = new Gson();
                    ResponseResult responseResult = g.fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        // Stores the switch state read when the reply arrives and the current
                        // otoprice. As in toggleHideOn, the post after every outcome redraws the
                        // screen and reverts the switch when the change was refused.
                        App.getApp().getUserInfo().isotoon = sb_1v1.isChecked();
                        App.getApp().getUserInfo().otoprice = otoprice;
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Setting_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                EventBus.getDefault().post(App.getApp().getUserInfo());
            }
        });
    }

    /**
     * Builds the dialog once with the province and city collections as they are at that moment;
     * values queryCityFromDB assigns later are not passed to a dialog already built. A selection
     * saves the provinceid and cityid values, and any exception while reading them shows a toast
     * instead of saving.
     */
    private void showCityChooseDialog() {
        if (mCityChooseDialog == null) {
            mCityChooseDialog = new CityDialog(this);
            mCityChooseDialog.setCitys(mProvinces, mCitis);
            mCityChooseDialog.setListener(new CityDialog.Listener() {
                @Override
                public void onSelected(ProvinceTable provinceTable, CityTable cityTable) {
                    try {
                        province = provinceTable.provinceid;
                        city = cityTable.cityid;
                        saveUserInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToastShort("数据错误");
                    }
                }
            });
        }
        mCityChooseDialog.show();
    }

    /**
     * Built once; the chosen gender string is stored as pending and saved at once.
     */
    private void showGenderChooseDialog() {
        if (mGenderChooseDialog == null) {
            mGenderChooseDialog = new GenderDialog(this);
            mGenderChooseDialog.setListener(new GenderDialog.Listener() {
                @Override
                public void onSelected(String genderStr) {
                    gender = genderStr;
                    saveUserInfo();
                }
            });
        }
        mGenderChooseDialog.show();
    }

    /**
     * Built once; the chosen emotion string is stored as pending and saved at once.
     */
    private void showEmotionChooseDialog() {
        if (mEmotionChooseDialog == null) {
            mEmotionChooseDialog = new EmotionDialog(this);
            mEmotionChooseDialog.setListener(new EmotionDialog.Listener() {
                @Override
                public void onSelected(String emotionStr) {
                    emotion = emotionStr;
                    saveUserInfo();
                }
            });
        }
        mEmotionChooseDialog.show();
    }

    /**
     * Built once; only the date text from the dialog is saved, and the long value is ignored.
     */
    private void showDateDialog() {
        if (mDateDialog == null) {
            mDateDialog = new DateDialog(this);
            mDateDialog.setListener(new DateDialog.Listener() {
                @Override
                public void onConfirm(long current, String currentStr) {
                    birthday = currentStr;
                    saveUserInfo();
                }
            });
        }
        mDateDialog.show();
    }

    /**
     * Reached after the permission check in both modes. The camera path is the same for both,
     * while the gallery path splits on sign_photo: avatar mode uses the system picker and
     * photo-wall mode the multi-picker.
     */
    public void showPhotoChooseDialog() {
        if (mPhotoChooseDialog == null) {
            mPhotoChooseDialog = new PhotoChooseDialog(this);
            mPhotoChooseDialog.setListener(new PhotoChooseDialog.Listener() {
                @Override
                public void onSelectedCamera() {
                    takeCamera();
                }

                @Override
                public void onSelectedDCIM() {
                    if(sign_photo==0) {
                        choosePic();
                    }else {
                        choosePic2();
                    }
                }
            });
        }
        mPhotoChooseDialog.show();
    }

    private ArrayList<String> selectedPic;
    /**
     * Opens the multi-image picker with a limit of nine and the paths of all current photo items,
     * URLs and local files alike, as the preselection; the full picked list returns under pics
     * with CHOOSE_PHOTO.
     */
    private void choosePic2() {
        Intent intent = new Intent(this, MultiImagePickActivity2.class);
        intent.putExtra("count", 9);
        ArrayList<String> selectPic = new ArrayList<>();
        for (PhotoDataItem item : mPhotos) {
            if (item.isPhoto) {
                selectPic.add(item.path);
            }
        }
        intent.putExtra("pics", selectPic);
        startActivityForResult(intent, RequestCode.CHOOSE_PHOTO);
    }

    /**
     * Uploads the cropped avatar file under the avatar field with the avatar action, showing
     * upload progress; on a 200 reply the profile is fetched again through getSelfUserInfo.
     */
    private void upLoadAvatar(String picPath) {
        if (TextUtils.isEmpty(picPath)) {
            return;
        }
        tip1 = getResources().getString(R.string.Edit_tip_5);
        showProgress(tip1);
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.action("avatar");
        File file = new File(picPath);
        params.add("avatar", file);

        HttpUtils.getInstance().post(NetConfig.HOST + "iumobile/apis/index.php?", params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissProgressAll();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                float p = bytesWritten;
                p = p / contentLength;
                p = p * 100;
                String pStr = p + "";
                if (pStr.length() > 5) {
                    pStr = pStr.substring(0, 5);
                }
                showProgress(tip1 + " " + pStr + "%");
            }

            @Override
            public void onHttpSuccess(String result) {
                dismissProgressAll();
                try {
                    Gson g = new Gson();
                    ResponseResult responseResult = g.fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort(getResources().getString(R.string.Edit_tip_6));
                        getSelfUserInfo();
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
     * Uploads one photo-wall image; several run at once, one per queued local path. Each 200 reply
     * increments num, and only the reply that makes num equal num2 shows the success toast and
     * refreshes the profile. With three queued paths whose replies succeed, succeed and fail, num
     * ends at 2 while num2 is 3, so that batch triggers no refresh.
     */
    private void upLoadAvatar2(String picPath) {
        if (TextUtils.isEmpty(picPath)) {
            return;
        }
        tip1 = getResources().getString(R.string.Edit_tip_5);
        showProgress(tip1);
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        File file = new File(picPath);
        params.add("avatar", file);
        System.out.println("xingxiangzhao:"+picPath);
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/upload_user_photos?", params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissProgressAll();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                float p = bytesWritten;
                p = p / contentLength;
                p = p * 100;
                String pStr = p + "";
                if (pStr.length() > 5) {
                    pStr = pStr.substring(0, 5);
                }
                showProgress(tip1 + " " + pStr + "%");
            }

            @Override
            public void onHttpSuccess(String result) {
                dismissProgressAll();
                try {
                    Gson g = new Gson();
                    ResponseResult responseResult = g.fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        num++;
                        if(num==num2) {
                            showToastShort(getResources().getString(R.string.Edit_tip_6));
                            getSelfUserInfo();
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


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Collects the paths of photo items that do not start with http, counting them in num2. For
     * http A, local B, local C and the add tile it returns B and C and leaves num2 at 2.
     */
    private ArrayList<String> getSelectedPic() {
        ArrayList<String> pics = new ArrayList<>();
        num = 0;
        num2 = 0;
        for (PhotoDataItem dataItem : mPhotos) {
            if (dataItem.isPhoto && !dataItem.path.startsWith("http")) {
                pics.add(dataItem.path);
                num2++;
            }
        }
        return pics;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored. Text editors store their value in a pending
        // field and save; photo results split on sign_photo between avatar cropping and wall
        // upload; the crop result uploads the avatar.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCode.EDIT_NICK) {
                nickname = data.getStringExtra("nickname");
                saveUserInfo();
            } else if (requestCode == RequestCode.EDIT_JOB) {
                job = data.getStringExtra("job");
                saveUserInfo();
            } else if (requestCode == RequestCode.EDIT_SUMARY) {
                summary = data.getStringExtra("summary");
                saveUserInfo();
            } else if (requestCode == RequestCode.TAKE_PHOTO) {//相机
                if(sign_photo==0) {
                    cropImage(mTakePhoto);
                }else{
                    // Inserts the camera photo at index size-1, just ahead of the add tile when it
                    // is last, then uploads every local path in the list, not only this one.
                    PhotoDataItem item = new PhotoDataItem();
                    item.path = mTakePhoto;
                    item.isPhoto = true;
                    mPhotos.add(mPhotos.size() - 1, item);
                    selectedPic = getSelectedPic();
                    if (num2 > 0) {
                        for (int i = 0; i < selectedPic.size(); i++) {
                            upLoadAvatar2(selectedPic.get(i));
                        }
                    }
                }
            } else if (requestCode == RequestCode.CHOOSE_PHOTO) {//相册
                if(sign_photo==0) {
                    // The system picker returns a content Uri, which is converted to a file path
                    // before cropping.
                    cropImage(SysUtil.getRealpathFromUri(this, data.getData()));
                }else{
                    ArrayList<String> pickedPics = data.getStringArrayListExtra("pics");
                    // The multi-picker returns the whole selection, so the wall is rebuilt from it
                    // rather than appended to, and listeners are cleared because the items are
                    // new. A null or empty result leaves only the add tile after checkPhotoNum.
                    mPhotos.clear();
                    clearItemListener();
                    if (pickedPics != null && pickedPics.size() != 0) {
                        for (int i = 0; i < pickedPics.size(); i++) {
                            mPhotos.add(new PhotoDataItem(pickedPics.get(i)));
                        }
                    }
                    checkPhotoNum();
                    selectedPic = getSelectedPic();
                    if (num2 > 0) {
                        for (int i = 0; i < selectedPic.size(); i++) {
                            upLoadAvatar2(selectedPic.get(i));
                        }
                    }
                }
            } else if (requestCode == RequestCode.AVATAR_CROP) {//裁剪
                String picpath = data.getStringExtra("picpath");
                upLoadAvatar(picpath);
            } else if (requestCode == RequestCode.EDIT_1V1PRICE) {  // 1v1收费
                otoprice = data.getStringExtra("price");
                // An empty price leaves the 1v1 setting and the shown price unchanged.
                if (!TextUtils.isEmpty(otoprice)) {
                    tv_1v1price.setText(otoprice);
                    toggle1v1On(true);
                }
            }
        }
    }

    /**
     * Sends the image to the crop screen with type 0; its result arrives as AVATAR_CROP and the
     * cropped file is read from picpath.
     */
    private void cropImage(String picPath) {
        Intent cropIntent = new Intent(this, ImageCropActivity.class);
        cropIntent.putExtra("picpath", picPath);
        cropIntent.putExtra("type", 0);
        startActivityForResult(cropIntent, RequestCode.AVATAR_CROP);
    }

    private void choosePic() {
        SysUtil.choosePhoto(this, RequestCode.CHOOSE_PHOTO);
    }

    /**
     * Names the capture file from the temp folder and the current time in milliseconds, so each
     * shot gets its own file.
     */
    public void takeCamera() {
        mTakePhoto = DIR.TEMP + DateUtil.getCurrentMS() + ".jpg";
        SysUtil.startCamera(this, new File(mTakePhoto), RequestCode.TAKE_PHOTO);
    }

    /**
     * Proceeds with the permission request at once without showing any explanation.
     */
    public void showCameraPermissionTip(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Denial only shows a toast; no photo flow starts.
     */
    public void onCameraPermissionRefuse() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }

    public void onCameraPermissionNeverAsk() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }

    /**
     * Passes the permission results on to EditInfoActivityPermissionsDispatcher so it can act on
     * them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EditInfoActivityPermissionsDispatcher.onRequestPermissionsResult(
                this, requestCode, grantResults);
    }

}
