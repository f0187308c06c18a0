/*
 * Home hot tab: shows an auto-turning top ad banner, two right-hand ad images and a two-page pager
 * of live lists that the hour and day labels switch between. On first visibility initDatas starts
 * both ad fetches and builds the pages. The top list is stored in mAdvs, and a posted
 * AdvDataChange makes onAdvDataChange rebuild the banner on the main thread. The right list is
 * applied directly, with its bitmaps shown through mHandler. When either list comes back empty, a
 * single-thread executor re-fetches both every 5 seconds until a non-empty list stops it;
 * onDestroy stops it and unregisters from EventBus.
 */
package com.bratetix.commonapp.module.home.hot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseBannerAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.UrlHelper;
import com.bratetix.commonapp.module.home.FragmentAdapter;
import com.bratetix.commonapp.module.identity.IdentingActivity;
import com.bratetix.commonapp.module.identity.IdentityActivity;
import com.bratetix.commonapp.pojo.home.AdvItem;
import com.bratetix.commonapp.pojo.home.AdvResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.yaohuo.hanizhibo.widget.view.MyImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.okhttp.simple.HttpListener;
import lib.util.IntentUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.adapter.ViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页-热门
 */
public class HaniHotFragment extends BaseFragment {

    /**
     * Label colors set in initDatas; refreshTag applies whatever values are here when it runs.
     */
    private int textColorOn = 0;
    private int textColorOff = 0;

    /**
     * Index of the page last selected in cb_content, written by the page listener.
     */
    private int tagpos = 0;
    private LinearLayout ll_parent;//上方广告
    private ConvenientBanner cb_adv;

    private ArrayList<BaseFragment> mFragList;

    private TextView tv_hour_rank;//1小时在线
    private TextView tv_day_rank;//24小时在线
    private ImageView iv_hot_heijin;//黑晶
    private MyImageView iv_hot_libao;//礼包
    private ImageView iv_hot_pk;//pk
    private ImageView iv_hot_libao_test;//测试
    private ConvenientBanner cb_right1;//右侧
    private ConvenientBanner cb_right2;//右侧
    private ConvenientBanner cb_content;//内容

    /**
     * Top banner items from v1/adbanner, read by onAdvDataChange on the main thread.
     */
    private ArrayList<AdvItem> mAdvs;
    private ArrayList<AdvItem> mAdvRight;
    /**
     * Right-hand items: index 0 feeds the gift image and index 1 the pk image; taps do nothing
     * while they are null.
     */
    private AdvItem item_pk;
    private AdvItem item_libao;
    private AdvBannerAdapter mAdvAdapter;
    private RelativeLayout advRL;

    /**
     * Non-null only while polling; startListTask and stopListTask use null to mean not running.
     */
    private ScheduledExecutorService mHotExecutorService;
    /**
     * Message code for the gift image; the pk image uses this plus one, so mHandler sees 200 and
     * 201.
     */
    private int REFRESH_COMPLETE = 200;
    /**
     * Downloaded images handed from refreshAdvRight to mHandler.
     */
    private Bitmap bitmapOne;
    private Bitmap bitmapTwo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; without it onAdvDataChange never runs and the top
        // banner stays empty.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops any running poll so GetListTask issues no more requests after the fragment is
        // destroyed.
        stopListTask();
        super.onDestroy();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_hani_hot);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cb_content = (ConvenientBanner) findViewById(R.id.cb_content);

        iv_hot_libao = (MyImageView) findViewById(R.id.iv_hot_libao);

        iv_hot_pk = (ImageView) findViewById(R.id.iv_hot_pk);
        tv_hour_rank = (TextView) findViewById(R.id.tv_hour_rank);
        tv_day_rank = (TextView) findViewById(R.id.tv_day_rank);

        advRL = (RelativeLayout) findViewById(R.id.advRL);
        cb_adv = (ConvenientBanner) findViewById(R.id.cb_adv);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        iv_hot_libao.setOnClickListener(this);
        iv_hot_pk.setOnClickListener(this);
        tv_hour_rank.setOnClickListener(this);
        tv_day_rank.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        initDatas();//初始化数据
    }

    private void initDatas() {
        textColorOn = Color.parseColor("#F255CC");
        textColorOff = Color.parseColor("#999999");
        mFragList = new ArrayList<>();
        getAdvList();
        getAdvRight();
        // Each page is the same list fragment given a different endpoint under the key tagid: page
        // 0 is the hours list and page 1 the hot list, matching refreshTag's indices.
        String url = NetConfig.HOST + "w1/live/list/hours?";
        LivingListSingleFragment fragOne = new LivingListSingleFragment();
        Bundle oneBundle = new Bundle();
        oneBundle.putString("tagid", url);
        fragOne.setArguments(oneBundle);
        mFragList.add(fragOne);

        url = NetConfig.HOST + "w1/live/list/hot?";

        LivingListSingleFragment fragTwo = new LivingListSingleFragment();
        Bundle twoBundle = new Bundle();
        twoBundle.putString("tagid", url);
        fragTwo.setArguments(twoBundle);
        mFragList.add(fragTwo);

        FragmentAdapter mAdapter = new FragmentAdapter(getContext(), getChildFragmentManager(), mFragList);
        // Swiping is off, so pages change only through refreshTag from the two labels.
        cb_content.setCanScroll(false);
        cb_content.setAdapter(mAdapter);
        // Keeps both pages alive, so switching tabs does not recreate their lists.
        cb_content.getViewPager().setOffscreenPageLimit(mFragList.size());

        cb_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tagpos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on page 1 with the day label highlighted.
        this.refreshTag(1);
    }

    /**
     * One shared instance posted on every successful top-ad fetch; it carries no data, and the
     * receiver reads mAdvs.
     */
    private AdvDataChange advDataChange = new AdvDataChange();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hot_libao://礼包
                // Null until the right-hand list has loaded, so an early tap does nothing.
                if (item_libao != null) {
                    Intent it = new Intent();
                    // The page URL carries the user's token; the bare URL is passed separately as
                    // the share link.
                    it.putExtra("url", UrlHelper.paramUrlToken(item_libao.url, App.getApp().getUserInfo().token));
                    it.putExtra("title", item_libao.title);//设置标题
                    it.putExtra("sharepic", NetConfig.getImageUrl(item_libao.banner));//设置图片
                    it.putExtra("shareurl", item_libao.url);
                    WebActivity.startFrom(getContext(), it);
                }
                break;
            case R.id.iv_hot_pk://pk
                if (item_pk != null) {
                    Intent it = new Intent();
                    it.putExtra("url", UrlHelper.paramUrlToken(item_pk.url, App.getApp().getUserInfo().token));
                    it.putExtra("title", item_pk.title);//设置标题
                    it.putExtra("sharepic", NetConfig.getImageUrl(item_pk.banner));//设置图片
                    it.putExtra("shareurl", item_pk.url);
                    WebActivity.startFrom(getContext(), it);
                }
                break;
            case R.id.tv_hour_rank://1小时在线
                this.refreshTag(0);
                break;
            case R.id.tv_day_rank://24小时在线
                this.refreshTag(1);
                break;
        }
    }

    /**
     * Selects page 0 or 1 and highlights the matching label; other values do nothing, and the
     * tagpos field is not touched here. Example: tapping the hour label calls refreshTag(0), which
     * shows the hours list and colors tv_hour_rank with textColorOn.
     */
    public void refreshTag(int tagpos) {
        if (tagpos == 0) {
            cb_content.setCurrentItem(0);

            tv_hour_rank.setTextColor(textColorOn);
            tv_day_rank.setTextColor(textColorOff);
        } else if (tagpos == 1) {
            cb_content.setCurrentItem(1);

            tv_hour_rank.setTextColor(textColorOff);
            tv_day_rank.setTextColor(textColorOn);
        }
    }

    //获取头部图标
    private void getAdvList() {
        String url = NetConfig.HOST + "v1/adbanner?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onHttpSuccess(String content) {
                try {
                    AdvResponse response = new Gson().fromJson(content, AdvResponse.class);
                    // Only api_code 200 is accepted; any other code, or a parse failure caught
                    // below, leaves mAdvs as it was.
                    if (response.getApi_code().equals("200")) {
                        mAdvs = response.data;
                        Log.e("getAdvList", "==" + content);

                        // Posted rather than called here, so the banner is rebuilt by the
                        // MAIN-thread subscriber.
                        EventBus.getDefault().post(advDataChange);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable e) {

            }
        });
    }

    //获取右侧图标
    private void getAdvRight() {
        // Right-hand items come from the v2 endpoint on NetConfig.IMAGE, filtered by the type
        // parameter.
        String url = NetConfig.IMAGE + "v2/adbanner?";
        HttpUtilsImp.RequestParam rp = new HttpUtilsImp.RequestParam();
        rp.add("type", "mobile_start_right");
        HttpUtils.getInstance().get(url, rp, new HttpListener() {
            @Override
            public void onHttpSuccess(String content) {
                try {
                    AdvResponse response = new Gson().fromJson(content, AdvResponse.class);
                    if (response.getApi_code().equals("200")) {
                        mAdvRight = response.data;
                        // Unlike the top list, this is applied directly from the HTTP callback.
                        refreshAdvRight(mAdvRight);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onException(Throwable e) {

            }
        });
    }

    private void refreshAdvRight(ArrayList<AdvItem> mAdvRight) {
        // A missing or empty list starts the 5-second poll; a non-empty one stops it.
        if (mAdvRight == null || mAdvRight.size() == 0) {
            startListTask();
            return;
        }
        stopListTask();

        // getBitmap blocks until the download ends, and the delayed message shows each result
        // about a second later through mHandler.
        item_libao = mAdvRight.get(0);
        if (item_libao != null) {
            String url1 = "http://img.example" + item_libao.banner;
            bitmapOne = getBitmap(url1);
            mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 1000);
            Log.i("wd=url1==", url1);
        }
        item_pk = mAdvRight.get(1);
        if (item_pk != null) {
            String url2 = "http://img.example" + item_pk.banner;
            bitmapTwo = getBitmap(url2);
            mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE + 1, 1000);
            Log.i("wd=url2==", url2);
        }

    }


    /**
     * Bound to the looper of the thread that creates the fragment. Message 200 sets the gift image
     * and 201 the pk image, each only when its download produced a bitmap.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    if (bitmapOne != null) {
                        iv_hot_libao.setImageBitmap(bitmapOne);
                    }
                    break;
                case 201:
                    if (bitmapTwo != null) {
                        iv_hot_pk.setImageBitmap(bitmapTwo);
                    }
                    break;
            }
        }
    };

    /**
     * The first non-empty list creates the adapter and sets up the banner; later calls only notify
     * the existing adapter.
     */
    private void refreshAdvList(ArrayList<AdvItem> mAdvs) {
        if (mAdvs == null || mAdvs.size() == 0) {
            startListTask();
            return;
        }
        stopListTask();

        if (mAdvAdapter == null) {
            mAdvAdapter = new AdvBannerAdapter(getContext(), mAdvs);
            cb_adv.setAdapter(mAdvAdapter);
            // A single item gets no indicator and no auto-turning; two or more loop every 5000 ms
            // with one indicator dot per item.
            if (mAdvs.size() == 1) {
                cb_adv.setPageIndicatorVisible(false);
            } else {

                cb_adv.setPageIndicatorOrientation(ConvenientBanner.PageIndicatorOrientation.HORIZONTAL);//指示器出现的方向
                cb_adv.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);//指示器出现的位置和方向
                cb_adv.setPageIndicatorVisible(true);//指示器可见
                cb_adv.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, mAdvs.size());//指示器
                cb_adv.setCanLoop(true);//自动轮播
                cb_adv.startTurning(5000);//时间
            }
            mAdvAdapter.notifyDataSetChanged();
        } else {
            mAdvAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Re-fetches both ad lists; each fetch's result decides whether polling goes on.
     */
    private class GetListTask implements Runnable {

        @Override
        public void run() {
            getAdvList();
            getAdvRight();
        }
    }

    private void startListTask() {
        if (mHotExecutorService == null) {
            // The first run is immediate (delay 0), then every 5000 ms; a second call while
            // running is ignored.
            mHotExecutorService = Executors.newSingleThreadScheduledExecutor();
            mHotExecutorService.scheduleAtFixedRate(new GetListTask(), 0, 5000, TimeUnit.MILLISECONDS);
        }
    }

    private void stopListTask() {
        if (mHotExecutorService != null) {
            // Running tasks are interrupted and the field is cleared, so the next startListTask
            // builds a fresh executor.
            mHotExecutorService.shutdown();
            mHotExecutorService.shutdownNow();
            mHotExecutorService = null;
        }
    }

    /**
     * Main-thread handlers that rebuild the top banner from mAdvs; both ignore the event's
     * contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvDataChange(AdvDataChange change) {
        refreshAdvList(mAdvs);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveDataChange(ListDataChange change) {
        Log.e("onLiveDataChange", "111111");
        refreshAdvList(mAdvs);
    }

    private class AdvBannerAdapter extends BaseBannerAdapter<AdvHolder, AdvItem> {

        public AdvBannerAdapter(Context context, ArrayList<AdvItem> beans) {
            super(context, beans);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_banner_adv, parent, false);
        }

        @Override
        public AdvHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new AdvHolder(itemView);
        }

        @Override
        public void onBindViewHolder(AdvHolder holder, int position) {
            // A position past the end is logged and leaves the view unbound.
            final AdvItem item;
            try {
                item = getItem(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            }
            ImageUtil.showUrlnew(getContext(), holder.iv_adv, NetConfig.getImageUrl(item.banner));
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Rank 9 items open verification screens: IdentingActivity when the user is
                    // verified or verifying, IdentityActivity otherwise.
                    if (item.rank == 9) {
                        if (App.getApp().getUserInfo().isVerified() || App.getApp().getUserInfo().isVerifing()) {// 认证了，正在认证
                            IdentingActivity.startFrom(getContext(), null);
                        } else {// 未成功认证
                            IdentityActivity.startFrom(getContext(), null);
                        }
                        return;
                    }

                    // Browser items open the token-bearing URL in an external browser; all others
                    // open WebActivity with title and share data.
                    if ("browser".equals(item.app_open)) {
                        final Intent explorerIntent = IntentUtil.getExplorerIntent(UrlHelper.paramUrlToken(item.url, App.getApp().getUserInfo().token));
                        getContext().startActivity(explorerIntent);
                        return;
                    }

                    Intent it = new Intent();
                    it.putExtra("url", UrlHelper.paramUrlToken(item.url, App.getApp().getUserInfo().token));
                    it.putExtra("title", item.title);//设置标题
                    it.putExtra("sharepic", NetConfig.getImageUrl(item.banner));//设置图片
                    it.putExtra("shareurl", item.url);
                    WebActivity.startFrom(getContext(), it);
                }
            });
        }
    }

    private class AdvHolder extends ViewHolder {
        public ImageView iv_adv;

        public AdvHolder(View itemView) {
            super(itemView);
            iv_adv = itemView.findViewById(R.id.iv_adv);
        }
    }

    /**
     * Blocking download: it reads the declared content length to size the buffer, then decodes the
     * stream. Returns null on any failure, including a body that is not an image, since
     * decodeStream yields null and exceptions are swallowed.
     */
    public Bitmap getBitmap(String path) {
        Bitmap bm = null;
        try {
            URL url = null;
            url = new URL(path);
            URLConnection connection = url.openConnection();// 打开连接
            // A length of -1 (unknown) or 0 falls back to the default buffer size, because
            // BufferedInputStream rejects a size of 0 or less.
            int length = ((HttpURLConnection) connection).getContentLength();// 获取文件大小
            connection.connect();
            InputStream is = connection.getInputStream();// 获得输入流
            // 未知长度时使用默认缓冲区大小
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);// 输入流读进缓冲区
            bm = BitmapFactory.decodeStream(bis);// 解码并读取图片转换
            bis.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

}
