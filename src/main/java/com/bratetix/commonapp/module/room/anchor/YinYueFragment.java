/*
 * Shows a song list in a room screen and drives playback through a host-supplied Listener, which
 * is asked to play, pause, resume or change volume. The songs are copied from
 * App.getApp().getYinYue(). A single-thread scheduled executor adds stepTime to currentTime on
 * each tick and posts a ProgressData event. EventBus then delivers that event on the main thread
 * to onProgressChange, which updates the elapsed label and, once maxTime is passed, picks the next
 * song according to sign4. The shared index pos links the transport buttons, the row taps and the
 * row highlight. In management mode, checked songs are deleted as mp3 files under the qianduyinyue
 * folder of external storage, and the App list is refilled from mSongs afterwards.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.module.room.guanzhongxi.GuanZhongXiBean2;
import com.bratetix.commonapp.module.room.shouhu.ShouHuListData;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YinYueFragment extends BaseFragment {
    private String mRoomNumber;
    /**
     * Length of the current track in milliseconds; setTime replaces it, and onProgressChange
     * compares the elapsed count against it.
     */
    private int maxTime = 15000;
    /**
     * Elapsed milliseconds for the current track. The timer thread writes it, and onProgressChange
     * reads it on the main thread.
     */
    private int currentTime = 0;
    /**
     * Tick interval in milliseconds for both the executor period and each increment of
     * currentTime.
     */
    private int stepTime = 1000;
    /**
     * A single instance is posted on every tick; only its class matters, because EventBus routes
     * it to onProgressChange.
     */
    private ProgressData progressData = new ProgressData();
    private RelativeLayout parentRL;
    private Listener listener;
    /**
     * Null whenever the timer is stopped, so the next start builds a fresh executor.
     */
    private ScheduledExecutorService mExecutorService2;
    /**
     * Cache of row click handlers keyed by the row index as a string; it must be cleared whenever
     * indices shift.
     */
    private HashMap<String, ItemClickListener> mSongListeners;
    private String mUserId;
    private String mNickName;

    TextView tv_name;
    TextView tv_time1;
    TextView tv_time2;
    ImageView iv_xunhuan, iv_sangyishou, control, iv_xiayiqu, iv_yinliang;
    SeekBar seelbaryinliang;
    RelativeLayout tl_yinliang;
    private MyRecyclerView my_rv;
    private TextView tv_tianjia;
    private TextView tv_guanli;
    private TextView tv_quxiazai;
    private TextView tv_quanxuan;
    private TextView tv_shanchu;
    /**
     * Scratch list reused by each multi-delete to collect the unchecked songs before mSongs is
     * rebuilt from it.
     */
    private ArrayList<YinYueBean.ApiDataBean> keptSongs = new ArrayList<>();
    LinearLayout ll_guanli;
    RelativeLayout ll_control;
    /**
     * 1 while management mode is on. Rows then show check icons, and taps toggle the check flag
     * instead of playing.
     */
    int sign = 0;
    /**
     * 1 after the select-all button has marked every song. Deletion then removes the whole folder
     * rather than checking each file.
     */
    int sign2 = 0;
    /**
     * 1 while the play control shows the pause icon; the control button flips it between pause and
     * resume.
     */
    int sign3 = 0;
    /**
     * End-of-track mode read by onProgressChange: 1 restarts the count, 2 advances through the
     * list with wraparound, and 3 jumps to a random song. It starts at 2.
     */
    int sign4 = 2;

    /**
     * 1 while the tl_yinliang panel is visible; iv_yinliang toggles it.
     */
    int sign5 = 0;

    private ShouHuListData shouHuListData = new ShouHuListData();
    GuanZhongXiBean2 userList;
    /**
     * Selects between the song row layout and the full-size empty layout in UserAdapter.
     */
    private boolean haveListData = true;
    /**
     * Row indices, as strings, whose delete button has been swiped open.
     */
    ArrayList<String> list = new ArrayList<>();
    private boolean isAnchor;
    private String haisheng;
    LinearLayout llempty;
    /**
     * X coordinate of the last ACTION_DOWN on any row. ACTION_UP compares against it to tell a tap
     * from a swipe.
     */
    float x;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_yinyue);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        mRoomNumber = bundle.getString("roomnumber");
        mNickName = bundle.getString("nickname");
        mUserId = bundle.getString("userid");
        isAnchor = bundle.getBoolean("isanchor");

    }

    /**
     * Registration must pair with the unregister in onDestroy; otherwise EventBus keeps delivering
     * ticks to a destroyed fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

        tv_name = findViewById(R.id.tv_name);
        tl_yinliang = findViewById(R.id.tl_yinliang);
        seelbaryinliang = findViewById(R.id.seelbaryinliang);
        seelbaryinliang.setMax(100);
        seelbaryinliang.setProgress(50);
        seelbaryinliang.setEnabled(true);
        // Every progress change, from the user or from code, passes the bar value (0 to 100)
        // straight to listener.onYinLiang.
        seelbaryinliang.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onYinLiang(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        tv_time1 = findViewById(R.id.tv_time1);
        tv_time2 = findViewById(R.id.tv_time2);
        iv_xunhuan = findViewById(R.id.iv_xunhuan);
        iv_sangyishou = findViewById(R.id.iv_sangyishou);
        control = findViewById(R.id.control);
        iv_xiayiqu = findViewById(R.id.iv_xiayiqu);
        iv_yinliang = findViewById(R.id.iv_yinliang);
        ll_control = findViewById(R.id.ll_control);
        ll_guanli = findViewById(R.id.ll_guanli);
        tv_quanxuan = findViewById(R.id.tv_quanxuan);
        tv_shanchu = findViewById(R.id.tv_shanchu);
        llempty = findViewById(R.id.llempty);

        tv_tianjia = findViewById(R.id.tv_tianjia);
        tv_guanli = findViewById(R.id.tv_guanli);
        tv_quxiazai = findViewById(R.id.tv_quxiazai);
        parentRL = findViewById(R.id.parentRL);
        my_rv = findViewById(R.id.my_rv);
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_tianjia.setOnClickListener(this);
        tv_guanli.setOnClickListener(this);
        tv_quxiazai.setOnClickListener(this);
        parentRL.setOnClickListener(this);
        tv_quanxuan.setOnClickListener(this);
        tv_shanchu.setOnClickListener(this);

        iv_xunhuan.setOnClickListener(this);
        iv_sangyishou.setOnClickListener(this);
        control.setOnClickListener(this);
        iv_xiayiqu.setOnClickListener(this);
        iv_yinliang.setOnClickListener(this);
        initList();
    }


    //开始
    public void setTime(int time) {
        maxTime = time;
        startTimeTask();
        tv_time2.setText(getTime(time));
    }

    /**
     * Formats milliseconds as minutes and seconds in GMT so no local offset is added. For example,
     * 75000 gives "01:15"; any full hours are dropped from the text.
     */
    public static String getTime(int time) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(time);
    }

    /**
     * Used for a new track: it schedules ticks and zeroes the elapsed count. startTimeTask2 is the
     * resume variant and keeps the count.
     */
    private void startTimeTask() {
        if (mExecutorService2 == null) {
            mExecutorService2 = Executors.newSingleThreadScheduledExecutor();
        }
        mExecutorService2.scheduleAtFixedRate(new PlayTimeTask(), 0, stepTime, TimeUnit.MILLISECONDS);
        currentTime = 0;
    }

    private void startTimeTask2() {
        if (mExecutorService2 == null) {
            mExecutorService2 = Executors.newSingleThreadScheduledExecutor();
        }
        mExecutorService2.scheduleAtFixedRate(new PlayTimeTask(), 0, stepTime, TimeUnit.MILLISECONDS);
    }

    /**
     * Shuts the executor down and drops it. A shut-down executor rejects new tasks, so the next
     * start must create a fresh one.
     */
    private void stopTimeTask() {
        if (mExecutorService2 != null) {
            mExecutorService2.shutdown();
            mExecutorService2.shutdownNow();
            mExecutorService2 = null;
        }
    }

    /**
     * Runs on the executor thread and must not touch views. It only advances the counter and hands
     * off to the main thread through EventBus.
     */
    private class PlayTimeTask implements Runnable {

        @Override
        public void run() {
            currentTime = currentTime + stepTime;
            EventBus.getDefault().post(progressData);
        }
    }

    /**
     * With the default values, the tick posted right after scheduling makes currentTime 1000. The
     * 16th tick makes it 16000, which is above 15000, so the mode branch runs about 15 seconds
     * after start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(ProgressData pd) {
        if (currentTime > maxTime) {
            switch (sign4) {
                case 3://随机播放
                    stopTimeTask();
                    // Stops the timer and asks the host to play a random song. The index is drawn
                    // from 0 to size minus 1.
                    if (listener != null && !mSongs.isEmpty()) {
                        pos = new Random().nextInt(mSongs.size());
                        listener.onClickUser(mSongs.get(pos));
                    }
                    userAdapter.notifyDataSetChanged();
                    break;
                case 2://列表循环
                    stopTimeTask();
                    // Advances with wraparound. With 3 songs and pos 2, the else branch plays
                    // index 0; with pos -1, pos is treated as 0 and index 1 plays.
                    if (listener != null && !mSongs.isEmpty()) {
                        if (pos == -1) {
                            pos = 0;
                        }
                        if (pos < mSongs.size() - 1) {
                            pos++;
                            listener.onClickUser(mSongs.get(pos));
                        } else {
                            pos = 0;
                            listener.onClickUser(mSongs.get(0));
                        }
                    }
                    userAdapter.notifyDataSetChanged();
                    break;
                case 1://单曲循环
                    //处理进度条
                    currentTime = 0;
                    tv_time1.setText("00:00");
                    break;
            }
        } else {
            tv_time1.setText(getTime(currentTime));
        }
    }

    private ArrayList<YinYueBean.ApiDataBean> mSongs;
    UserAdapter userAdapter;
    private int width;

    /**
     * Width is the screen width in pixels, which each row's content uses later so the delete
     * button starts off-screen. The list is a copy of the App list's entries, and the empty
     * placeholder shows when there is nothing to copy.
     */
    public void initList() {
        width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        mSongs = new ArrayList<>();
        if (App.getApp().getYinYue() != null && App.getApp().getYinYue().size() > 0) {
            llempty.setVisibility(View.GONE);
            mSongs.addAll(App.getApp().getYinYue());
        } else {
            llempty.setVisibility(View.VISIBLE);
        }
        userAdapter = new UserAdapter(getContext(), mSongs);
        my_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        my_rv.setAdapter(userAdapter);
    }

    @Override
    public void onResume() {
        // Reloads mSongs from the App list each time the fragment returns. When that list is null
        // or empty, the whole download folder is deleted and the placeholder shown.
        super.onResume();
        if (App.getApp().getYinYue() != null && App.getApp().getYinYue().size() > 0) {
            mSongs.clear();
            System.out.println("/***************" + mSongs.size());
            System.out.println("/**********" + App.getApp().getYinYue().size());
            mSongs.addAll(App.getApp().getYinYue());
            llempty.setVisibility(View.GONE);
        } else {
            //删除整个文件
            delete(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qianduyinyue" + File.separator);
            mSongs.clear();
            llempty.setVisibility(View.VISIBLE);
        }
        System.out.println("/*******" + mSongs.size());
        userAdapter.notifyDataSetChanged();
    }

    /**
     * Index in mSongs of the current track, or -1 when none is selected. The adapter highlights
     * the row whose position equals it.
     */
    int pos = -1;

    @Override
    public void onClick(View v) {

        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.tv_tianjia://增加
                // Opens YinYueListActivity and asks the host to close this fragment. The
                // tv_quxiazai case below does exactly the same.
                YinYueListActivity.startFrom(getContext(), null);
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.tv_guanli://管理
                // The current label text serves as the mode state; the two branches swap the
                // label, set sign, and switch between the control bar and the management bar.
                if (tv_guanli.getText().toString().equals("管理")) {
                    sign = 1;
                    tv_guanli.setText("完成");
                    ll_control.setVisibility(View.GONE);
                    ll_guanli.setVisibility(View.VISIBLE);
                } else {
                    sign = 0;
                    tv_guanli.setText("管理");
                    ll_control.setVisibility(View.VISIBLE);
                    ll_guanli.setVisibility(View.GONE);
                }
                userAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_quxiazai://取下载
                YinYueListActivity.startFrom(getContext(), null);
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.parentRL:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.tv_quanxuan://全选
                // Toggles every song's check flag together. sign2 records which way it went, so
                // the delete button knows whether everything is selected.
                if (sign2 == 0) {
                    sign2 = 1;
                    for (int i = 0; i < mSongs.size(); i++) {
                        mSongs.get(i).check = "1";
                    }
                } else {
                    sign2 = 0;
                    for (int i = 0; i < mSongs.size(); i++) {
                        mSongs.get(i).check = "0";
                    }
                }

                userAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_shanchu://删除
                // Select-all deletion removes the whole folder and empties both lists; pos is
                // reset because no song remains.
                if (sign2 == 1) {
                    //删除整个文件
                    delete(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qianduyinyue" + File.separator);
                    mSongs.clear();
                    App.getApp().getYinYue().clear();
                    App.getApp().getYinYue().addAll(mSongs);
                    pos = -1;
                } else {
                    //单个文件删除
                    keptSongs.clear();
                    for (int i = 0; i < mSongs.size(); i++) {
                        if (mSongs.get(i).check != null && mSongs.get(i).check.equals("1")) {

                            delete(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qianduyinyue" + File.separator + mSongs.get(i).getSongid() + ".mp3");
                        } else {
                            keptSongs.add(mSongs.get(i));
                        }
                    }
                    mSongs.clear();
                    // Indices shift after removal, so cached handlers keyed by index would point
                    // at the wrong songs.
                    clearItemListener();
                    mSongs.addAll(keptSongs);
                    // The App-wide list is refilled from mSongs so other screens see the same
                    // songs after deletion.
                    App.getApp().getYinYue().clear();
                    App.getApp().getYinYue().addAll(mSongs);
                    // For example, with 5 songs and pos 4, deleting two leaves 3 songs. pos is
                    // then out of range and returns to -1.
                    if (pos >= mSongs.size()) {
                        pos = -1;
                    }
                    System.out.println("/*******mUsers      " + mSongs.size());
                }
                userAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_xunhuan://循环
                // The button switches between mode 1 and mode 2, and mode 3 also returns to 2. The
                // icon is updated to match the new mode.
                switch (sign4) {
                    case 1://单曲循环
                        sign4 = 2;
                        iv_xunhuan.setImageResource(R.mipmap.leibiao);
                        break;
                    case 2://列表循环
                        sign4 = 1;
                        iv_xunhuan.setImageResource(R.mipmap.danqu);
                        break;
                    case 3://随机播放
                        sign4 = 2;
                        iv_xunhuan.setImageResource(R.mipmap.leibiao);
                        break;
                }
                break;
            case R.id.iv_sangyishou://上一首
                if (listener != null) {
                    // When nothing is selected, pos counts as 0, so the first-song toast shows.
                    // Otherwise the timer is stopped before the host is told to play the previous
                    // song.
                    if (pos == -1) {
                        pos = 0;
                    }
                    if (pos != 0) {
                        pos--;
                        stopTimeTask();
                        listener.onClickUser(mSongs.get(pos));
                    } else {
                        showToastLong("已经是第一首歌！");
                    }
                }
                userAdapter.notifyDataSetChanged();
                break;
            case R.id.control://播放
                if (listener != null) {
                    // Without a selected song there is nothing to pause or resume, so it returns
                    // before refreshing the list.
                    if (pos == -1) {
                        return;
                    }
                    // Pausing stops the timer. Resuming uses startTimeTask2, so the elapsed count
                    // continues from where it stopped.
                    if (sign3 == 1) {
                        sign3 = 0;
                        listener.onZanTing(mSongs.get(pos));
                        control.setImageResource(R.mipmap.yinyuebofang);
                        stopTimeTask();
                    } else {
                        sign3 = 1;
                        listener.onJiXu(mSongs.get(pos));
                        control.setImageResource(R.mipmap.zanting);
                        startTimeTask2();
                    }
                }
                userAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_xiayiqu://下一首
                if (listener != null) {
                    // From pos -1, this plays index 1 when at least two songs exist. On an empty
                    // list, size minus 1 is -1, so the last-song toast shows instead.
                    if (pos == -1) {
                        pos = 0;
                    }
                    if (pos < mSongs.size() - 1) {
                        pos++;
                        stopTimeTask();
                        listener.onClickUser(mSongs.get(pos));
                    } else {
                        showToastLong("已经是最后一首歌！");
                    }
                }
                userAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_yinliang://音量大小
                if (sign5 == 0) {
                    sign5 = 1;
                    tl_yinliang.setVisibility(View.VISIBLE);
                } else {
                    sign5 = 0;
                    tl_yinliang.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Binds mSongs rows. The view type depends only on haveListData, so all rows share one layout
     * at a time.
     */
    private class UserAdapter extends BaseAdapter<Holder, YinYueBean.ApiDataBean> {


        public UserAdapter(Context context, ArrayList<YinYueBean.ApiDataBean> data) {
            super(context, data);
        }

        @Override
        public int getItemViewType(int position) {
            if (haveListData) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View v;
            if (haveListData) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.item_yinyuelist2, parent, false);
            } else {
                v = LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
            return v;

        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(final Holder holder, final int position) {
            // Rows are numbered from 1. In management mode, a row shows a checked icon when its
            // check is set and is not "0", and uses dark text. Otherwise only the row at pos gets
            // the highlight colors, background and icon.
            if (haveListData) {


                YinYueBean.ApiDataBean user = getItem(position);

                holder.tv1.setText(user.getTitle());
                holder.tv2.setText(user.getAuthor());
                holder.tv.setText((position + 1) + "");
                if (sign == 1) {
                    holder.tv.setText((position + 1) + "");
                    holder.iv_check.setVisibility(View.VISIBLE);
                    if (user.check != null && !user.check.equals("0")) {
                        holder.iv_check.setImageResource(R.mipmap.yinyuexuanzhong);
                    } else {
                        holder.iv_check.setImageResource(R.mipmap.weixuanzhong);
                    }
                    holder.tv_time.setBackground(null);
                    holder.tv1.setTextColor(Color.parseColor("#ff302f33"));
                    holder.tv2.setTextColor(Color.parseColor("#ff838285"));

                } else {
                    holder.iv_check.setVisibility(View.GONE);
                    if (pos == position) {
                        holder.tv1.setTextColor(Color.parseColor("#FA57EC"));
                        holder.tv2.setTextColor(Color.parseColor("#80ffffff"));
                        holder.tv_time.setText("");
                        holder.tv_time.setBackgroundResource(R.mipmap.yinyue_bofang);
                        holder.itemView.setBackgroundResource(R.drawable.shape_jianbian_yinyue);
                    } else {
                        holder.tv_time.setText("");
                        holder.tv_time.setBackground(null);
                        holder.tv1.setTextColor(Color.parseColor("#ffffff"));
                        holder.tv2.setTextColor(Color.parseColor("#80ffffff"));
                        holder.itemView.setBackground(null);
                    }
                }

                //每次界面重新加载，初始化View为全部展示
                holder.hsv.scrollTo(0, 0);
                if (list.contains(position + "")) {
                    list.remove(position + "");
                }
                //设置数据控制View的宽度为屏幕宽度
                holder.rl.getLayoutParams().width = width;
                holder.hsv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                x = motionEvent.getX();
                                break;
                            case MotionEvent.ACTION_UP:
                                // For example, with a 200-pixel delete button, a release at
                                // scrollX 120 snaps open to 200, and a release at 80 snaps back to
                                // 0. The snap is posted so it runs after the scroll view has
                                // finished handling this event.
                                int scrollX = holder.hsv.getScrollX();
                                //HorizontalScrollView滑动的水平方向值已经大于删除按钮宽度的一半，则让删除按钮全部显示
                                //否者让其恢复原状
                                final int width = holder.tv_del.getWidth();
                                if (scrollX >= width / 2) {
                                    holder.hsv.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("AbsFragment", "run: 滑动打开");
                                            holder.hsv.smoothScrollTo(width, 0);
                                        }
                                    });
                                    list.add(position + "");
                                } else {
                                    holder.hsv.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            holder.hsv.smoothScrollTo(0, 0);
                                        }
                                    });
                                    if (list.contains(position + "")) {
                                        list.remove(position + "");
                                    }
                                    // A release that closes the row and moved less than 6 pixels
                                    // from ACTION_DOWN counts as a tap. It selects the row, then
                                    // toggles the check in management mode or stops the timer and
                                    // asks the host to play the song.
                                    if (Math.abs(x - motionEvent.getX()) < 6) {
                                        if (listener != null) {
                                            pos = position;
                                            if (sign == 1) {
                                                if (user.check != null && !user.check.equals("0")) {
                                                    user.check = "0";
                                                    // Unchecking any song clears sign2, so the next
                                                    // delete checks songs one by one instead of removing
                                                    // the whole folder.
                                                    sign2 = 0;
                                                } else {
                                                    user.check = "1";
                                                }
                                            } else {
                                                stopTimeTask();
                                                tv_name.setText(user.getTitle());
                                                listener.onClickUser(user);
                                                control.setImageResource(R.mipmap.zanting);
                                            }
                                            userAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                break;
                        }
                        // Returning false leaves the event to the HorizontalScrollView, so
                        // dragging still scrolls the row.
                        return false;
                    }
                });
                holder.tv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the one captured when the row was bound, so the button
                        // removes both the file and the entry at that index. The shared App list
                        // is then rebuilt from mSongs so both stay equal.
                        delete(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qianduyinyue" + File.separator + mSongs.get(position).getSongid() + ".mp3");
                        mSongs.remove(position);
                        clearItemListener();
                        App.getApp().getYinYue().clear();
                        App.getApp().getYinYue().addAll(mSongs);
                        if (pos >= mSongs.size()) {
                            pos = -1;
                        }
                        userAdapter.notifyDataSetChanged();
                        System.out.println("/*******mUsers      " + mSongs.size());
                    }
                });
            } else {
                // The empty layout is stretched to the RecyclerView's current size so the
                // placeholder fills the list area.
                holder.itemView.getLayoutParams().height = my_rv.getHeight();
                holder.itemView.getLayoutParams().width = my_rv.getWidth();
            }


        }
    }

    /**
     * Does the same work as a row tap for a fixed song and index, without updating the title or
     * sign2. The index comes from a string, which parseInt rejects unless it is numeric.
     */
    private class ItemClickListener implements View.OnClickListener {
        private YinYueBean.ApiDataBean mUser;
        int mpos;

        public ItemClickListener(YinYueBean.ApiDataBean user, String pos) {
            mUser = user;
            mpos = Integer.parseInt(pos);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                pos = mpos;
                if (sign == 1) {
                    if (mUser.check != null && !mUser.check.equals("0")) {
                        mUser.check = "0";
                    } else {
                        mUser.check = "1";
                    }
                } else {
                    stopTimeTask();
                    listener.onClickUser(mUser);
                    control.setImageResource(R.mipmap.zanting);
                }

                userAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel. For example, 10 dp at density 2.75
     * gives 27.5 plus 0.5, which truncates to 28.
     */
    private int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Looks up each row view once per holder so binding does not search the layout again.
     */
    private class Holder extends RecyclerView.ViewHolder {
        //item
        LinearLayout ll;
        RelativeLayout rl;
        HorizontalScrollView hsv;
        public TextView tv, tv1, tv2, tv_del, tv_time;
        public ImageView iv_check;

        public Holder(View v) {
            super(v);
            ll = v.findViewById(R.id.ll);
            rl = v.findViewById(R.id.rl);
            tv_del = v.findViewById(R.id.tv_del);
            hsv = v.findViewById(R.id.hsv);
            tv_time = v.findViewById(R.id.tv_time);
            tv = v.findViewById(R.id.tv);
            tv1 = v.findViewById(R.id.tv1);
            tv2 = v.findViewById(R.id.tv2);
            iv_check = v.findViewById(R.id.iv_check);
        }
    }


    @Override
    public void onDestroy() {
        // Stopping the timer first means no later tick posts to this fragment; unregistering pairs
        // with onCreate.
        stopTimeTask();
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Returns the cached handler for an index, or creates one. A cached handler keeps the song it
     * was built with, whatever song is passed later, which is why deletions clear the cache.
     */
    private ItemClickListener addItemListener(String pos, YinYueBean.ApiDataBean song) {
        if (mSongListeners == null) {
            mSongListeners = new HashMap<>();
        }
        ItemClickListener listener = mSongListeners.get(pos);
        if (listener == null) {
            listener = new ItemClickListener(song, pos);
            mSongListeners.put(pos, listener);
        }

        return listener;
    }

    private void clearItemListener() {
        if (mSongListeners != null) {
            mSongListeners.clear();
        }
    }

    /**
     * Implemented by the host. Every play, pause, resume and volume action goes through these
     * callbacks, and most are skipped while no listener is set.
     */
    public interface Listener {
        void onClose();

        void onClickUser(YinYueBean.ApiDataBean user);

        void onZanTing(YinYueBean.ApiDataBean user);

        void onJiXu(YinYueBean.ApiDataBean user);

        void onYinLiang(int soundlevel);

        void onSetPro(int pro);

    }

    /**
     * Until this is called, taps and transport buttons only refresh the list without asking
     * anything to play.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * Empty marker type whose class is what routes timer events to onProgressChange.
     */
    private class ProgressData implements Serializable {

    }


    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    private boolean deleteSingleFile(String filePath) {
        //刪除指定文件
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            // Only an existing regular file is deleted. A missing path or a directory returns
            // false without touching anything.
            if (file.delete()) {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");
                return true;
            }
        }
        return false;
    }

    /**
     * 删除文件夹以及目录下的文件
     *
     * @param filePath 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    private boolean deleteDirectory(String filePath) {
        //如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            // The separator is added so the path is handled as a directory path.
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Deletes children depth-first and stops at the first failure. The directory itself is
        // removed only when every child was deleted.
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = deleteSingleFile(files[i].getAbsolutePath());
                if (!flag) break;
            } //删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        //删除当前目录
        if (dirFile.delete()) {
            Log.e("--Method--", "Copy_Delete.deleteDirectory: 删除目录" + filePath + "成功！");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除文件，可以是文件或文件夹
     *
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    private boolean delete(String filePath) {
        // Dispatches on what the path is: false if it does not exist, a single delete for a file,
        // or a recursive delete for a directory.
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        } else {
            if (file.isFile()) {
                return deleteSingleFile(filePath);
            } else {
                return deleteDirectory(filePath);
            }
        }
    }

}
