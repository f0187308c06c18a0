/*
 * Lets the user pick up to three impression tags for a room and saves them. Loading starts in
 * afterOnCreate: getTags fetches the room's tags into mTags. It posts the shared TagListData event
 * only when the reply has code "200" and a non-empty list. onTagChange receives that event on the
 * main thread and calls showTags to build the tag views. Tapping tags updates three parallel
 * selection lists, and the confirm button sends the selected ids through setTags and closes the
 * screen without waiting for the reply.
 */
package com.bratetix.commonapp.module.room.userinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.room.YXItem;
import com.bratetix.commonapp.pojo.room.ZhuboYXResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddZhuBoTagActivity extends BaseActivity {

    /**
     * Room whose tags are read and written; sent as the "roomnumber" parameter of both requests.
     */
    private String mRoomNumber = "";
    private ImageView iv_back;
    private TextView tv_ok;
    private LinearLayout tagsLL;

    /**
     * Tags from the last successful load, in server order; showTags lays them out by index, so the
     * index also decides each tag's row slot and colour.
     */
    private ArrayList<YXItem> mTags;
    /**
     * One event instance reused for every post; it carries no data, and the subscriber reads mTags
     * instead.
     */
    private TagListData tagListData = new TagListData();
    /**
     * Row currently receiving tag views; showTags replaces it each time it starts a new row.
     */
    private LinearLayout mOpLinear;
    /**
     * Parallel lists: entry k of each describes the same selected tag, with index 0 the oldest
     * selection, so removing index 0 from all three together drops the oldest choice. They are
     * created lazily and may be null before any tag is selected.
     */
    private ArrayList<YXItem> mSelectedTags;
    private ArrayList<TextView> mSelectedTextViews;
    private ArrayList<String> mSelectedBGs;

    /**
     * Passes the room number under the "roomnumber" extra, which onGetIntent reads back.
     */
    public static void startFrom(Context context, String roomnumber) {
        Intent intent = new Intent(context, AddZhuBoTagActivity.class);
        intent.putExtra("roomnumber", roomnumber);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_zhubo_tag);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mRoomNumber = intent.getStringExtra("roomnumber");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The matching unregister in onDestroy is required; otherwise EventBus would keep a
        // reference to the finished activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        getTags();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tagsLL = (LinearLayout) findViewById(R.id.tagsLL);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                // setTags only starts the request; finish runs at once, so the result toast comes
                // from the callback after the screen has begun closing.
                setTags();
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because showTags creates and adds views; the event object itself is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagChange(TagListData data) {
        showTags();
    }

    /**
     * Sends the current selection as a comma-separated id list: selected ids 5 and 9 build "5,9,"
     * and the trailing comma is cut to give "5,9". With no selection, or lists never created, an
     * empty value is sent.
     */
    private void setTags() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("roomnumber", mRoomNumber);
        String tagstr = "";
        if (mSelectedTags != null) {
            for (YXItem item : mSelectedTags) {
                tagstr = tagstr + item.id + ",";
            }
            int length = tagstr.length();
            if (length > 0) {
                tagstr = tagstr.substring(0, length - 1);
            }
        }
        param.add("yinxiang", tagstr + "");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/zhuboyingxiang_set?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                try {
                    // The server's message is shown whatever api_code it returns; any parse
                    // failure falls to the catch and shows the parse-error toast.
                    ResponseResult v = new Gson().fromJson(result, ResponseResult.class);
                    showToastShort(v.getApi_msg(getResources().getString(R.string.YinXiang_tip_1)));
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }

            @Override
            public void onException(Throwable t) {
                super.onException(t);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }
        });
    }

    private void getTags() {
        // A fresh list is made before the request so it is non-null by the time the load event
        // reaches showTags.
        mTags = new ArrayList<>();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("roomnumber", mRoomNumber);
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/zhuboyingxiang?", param, new HttpListener() {
            @Override
            public void onException(Throwable t) {
                super.onException(t);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                try {
                    ZhuboYXResponse v = new Gson().fromJson(result, ZhuboYXResponse.class);
                    // A null api_code throws here and is reported as a parse error by the catch.
                    if (v.getApi_code().equals("200")) {
                        ArrayList<YXItem> array = v.data;
                        // An empty or missing list returns without posting, so no tag views are
                        // built and no message is shown.
                        if (array == null || array.size() == 0) {
                            return;
                        }
                        mTags.clear();
                        mTags.addAll(array);
                        // Posting instead of calling showTags directly hands the rendering to
                        // onTagChange on the main thread.
                        EventBus.getDefault().post(tagListData);
                    } else {
                        showToastShort(v.getApi_msg(getResources().getString(R.string.YinXiang_tip_1)));
                    }

                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }


    /**
     * Lays tags out in repeating groups of five: indexes with i%5 of 0 to 2 share one row, and 3
     * and 4 share the next. Weighted empty views spread each row. A row of three is spacer 1, tag,
     * spacer 1, tag, spacer 1, tag, spacer 1. A row of two is spacer 4, tag, spacer 1, tag, spacer
     * 4. Example with 4 tags: row one holds tags 0 to 2, and row two holds tag 3 between two
     * weight-4 spacers.
     */
    private void showTags() {
        int size = mTags.size();

        for (int i = 0; i < size; i++) {
            int po = i % 5;
            // (i - 3) % 5 == 0 hits i = 3, 8, 13 and so on; for i below 3 Java's remainder is
            // negative, so only the po == 0 test starts those rows.
            if (po == 0 || (i - 3) % 5 == 0) {//插入一条横条
                LinearLayout l = new LinearLayout(this);
                l.setGravity(Gravity.CENTER_VERTICAL);

                l.setPadding(10, 0, 10, 0);

                // Each row is 70dp tall and holds tags 50dp tall.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(70, this));
                tagsLL.addView(l, lp);
                mOpLinear = l;
            }

            if (mOpLinear == null) {
                continue;
            }

            final YXItem item = mTags.get(i);
            final TextView textView = new TextView(this);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(50, this));
            int p = DisplayUtil.dip2px(25, this);
            textView.setPadding(p, 0, p, 0);
            // Leading spacer: weight 1 before each tag of a three-tag row, weight 4 before the
            // first of a pair and weight 1 between the pair.
            if (po == 0 || po == 1 || po == 2) {
                View nullView = new View(this);
                LinearLayout.LayoutParams nullLP = new LinearLayout.LayoutParams(0, 0, 1);
                mOpLinear.addView(nullView, nullLP);
            } else {
                if ((i - 3) % 5 == 0) {
                    View nullView = new View(this);
                    LinearLayout.LayoutParams nullLP = new LinearLayout.LayoutParams(0, 0, 4);
                    mOpLinear.addView(nullView, nullLP);
                } else if ((i - 3) % 5 == 1) {
                    View nullView = new View(this);
                    LinearLayout.LayoutParams nullLP = new LinearLayout.LayoutParams(0, 0, 1);
                    mOpLinear.addView(nullView, nullLP);
                }
            }
            mOpLinear.addView(textView, lp);
            // Trailing spacer closes the row after the third tag or after the second of a pair.
            // When the list ends mid-row, it goes after whichever tag is last, so the row stays
            // symmetric.
            if (po == 2) {
                View nullView = new View(this);
                LinearLayout.LayoutParams nullLP = new LinearLayout.LayoutParams(0, 0, 1);
                mOpLinear.addView(nullView, nullLP);
            } else if ((i - 3) % 5 == 1) {
                View nullView = new View(this);
                LinearLayout.LayoutParams nullLP = new LinearLayout.LayoutParams(0, 0, 4);
                mOpLinear.addView(nullView, nullLP);
            } else if (po == 0 || po == 1) {
                if (i == size - 1) {
                    View nullView = new View(this);
                    LinearLayout.LayoutParams nullLP = new LinearLayout.LayoutParams(0, 0, 1);
                    mOpLinear.addView(nullView, nullLP);
                }
            } else if ((i - 3) % 5 == 0) {
                if (i == size - 1) {
                    View nullView = new View(this);
                    LinearLayout.LayoutParams nullLP = new LinearLayout.LayoutParams(0, 0, 4);
                    mOpLinear.addView(nullView, nullLP);
                }
            }

            textView.setText(item.name);
            // Colour slot 1 to 12 cycles with the index, e.g. i = 13 gives "2"; it names the
            // resources shape_tag_N (text colour), shape_tag_N_on and shape_tag_N_no
            // (backgrounds).
            final String bg = String.valueOf(i % 12 + 1);
            // Tags the server marks as chosen are drawn selected and appended to the selection
            // lists in layout order; the contains checks stop duplicates.
            if ("1".equals(item.ischoose)) {
                if (mSelectedTextViews == null) {
                    mSelectedTextViews = new ArrayList<>();
                }
                if (mSelectedTags == null) {
                    mSelectedTags = new ArrayList<>();
                }
                if (mSelectedBGs == null) {
                    mSelectedBGs = new ArrayList<>();
                }
                textView.setTextColor(Color.parseColor("#ffffff"));
                // getIdentifier resolves the drawable by name at run time and returns 0 if no such
                // resource exists.
                textView.setBackgroundResource(getResources().getIdentifier("shape_tag_" + bg + "_on", "drawable", getPackageName()));
                if (!mSelectedTags.contains(item)) {
                    mSelectedTags.add(item);
                }
                if (!mSelectedTextViews.contains(textView)) {
                    mSelectedTextViews.add(textView);
                }
                if (!mSelectedBGs.contains(bg)) {
                    mSelectedBGs.add(bg);
                }
            } else {
                textView.setTextColor(getResources().getColor(getResources().getIdentifier("shape_tag_" + bg, "color", getPackageName())));
                textView.setBackgroundResource(getResources().getIdentifier("shape_tag_" + bg + "_no", "drawable", getPackageName()));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedTextViews == null) {
                        mSelectedTextViews = new ArrayList<>();
                    }
                    if (mSelectedTags == null) {
                        mSelectedTags = new ArrayList<>();
                    }
                    if (mSelectedBGs == null) {
                        mSelectedBGs = new ArrayList<>();
                    }
                    // Tapping a selected tag deselects it and removes its entries from all three
                    // lists by value.
                    if ("1".equals(item.ischoose)) {
                        item.ischoose = "0";
                        mSelectedTags.remove(item);
                        mSelectedTextViews.remove(textView);
                        mSelectedBGs.remove(bg);
                        textView.setTextColor(getResources().getColor(getResources().getIdentifier("shape_tag_" + bg, "color", getPackageName())));
                        textView.setBackgroundResource(getResources().getIdentifier("shape_tag_" + bg + "_no", "drawable", getPackageName()));
                    } else {
                        item.ischoose = "1";
                        if (!mSelectedTags.contains(item)) {
                            mSelectedTags.add(item);
                        }
                        if (!mSelectedTextViews.contains(textView)) {
                            mSelectedTextViews.add(textView);
                        }
                        if (!mSelectedBGs.contains(bg)) {
                            mSelectedBGs.add(bg);
                        }
                        textView.setTextColor(Color.parseColor("#ffffff"));
                        textView.setBackgroundResource(getResources().getIdentifier("shape_tag_" + bg + "_on", "drawable", getPackageName()));

                        // Selecting a fourth tag evicts the oldest: index 0 of each list is
                        // removed together, that tag's ischoose is reset and it is redrawn
                        // unselected, so clicks leave at most three selected.
                        if (mSelectedTextViews.size() > 3) {
                            TextView tv = mSelectedTextViews.remove(0);
                            YXItem it = mSelectedTags.remove(0);
                            it.ischoose = "0";
                            // This local bg shadows the captured one so the evicted tag is redrawn
                            // with its own colour slot.
                            String bg = mSelectedBGs.remove(0);
                            tv.setTextColor(getResources().getColor(getResources().getIdentifier("shape_tag_" + bg, "color", getPackageName())));
                            tv.setBackgroundResource(getResources().getIdentifier("shape_tag_" + bg + "_no", "drawable", getPackageName()));
                        }
                    }
                }
            });

        }
    }
}
