/*
 * Shows a game lobby: a header with a decoded background, the user's balance and two buttons,
 * above a two-column grid of game cards refreshed by pulling down. The background is decoded on a
 * thread pool and delivered to the main thread as a BitmapData event. The game list is fetched
 * over HTTP, and on success or failure a GameListData event on the main thread ends the pull
 * header and refreshes the adapter. onDestroy stops the pool, recycles the bitmap, unregisters
 * from the bus and clears the cached click listeners.
 */
package com.bratetix.commonapp.module.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.personal.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.room.PasswordEntryActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.pojo.game.GameListResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.util.BitmapUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameFragment extends BaseFragment {

    /**
     * One shared, empty event object, reposted after every fetch only to signal that mGames may
     * have changed.
     */
    private GameListData gameListData = new GameListData();
    private ImageView iv_bg;
    private ImageView iv_plus;
    private ImageView iv_entermima;
    private TextView tv_youxibi;
    private MyRecyclerView rv_games;
    private AppBarLayout appbar;
    private PullLayout pullView;

    private ExecutorService mExecutorService;
    /**
     * Set from the pool thread in loadBitmap, then read and released on the main thread in
     * onDestroy.
     */
    private BitmapData bitmapData;
    /**
     * Backing list shared with mGameAdapter; getGames changes its contents in place, so the
     * adapter keeps the same reference.
     */
    private ArrayList<GameItem> mGames;
    private GameAdapter mGameAdapter;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_game);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscribers exist before any base-class setup;
        // this is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The decode starts first so it runs alongside the grid setup and the network request.
        loadBitmap();

        // Pull gestures come from the grid, and with the footer off only the header refresh is
        // used.
        pullView.setPullableView(rv_games);
        pullView.setNeedFooter(false);
        pullView.setFooterStayTime(0);
        pullView.setDelayDist(150.0f);

        initGameList();
        // Progress is shown only for the first load; the pull refresh calls getGames without
        // showing it, and both paths dismiss it.
        showProgress();
        getGames();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is read on every resume, so it updates after returning from the balance
        // screen.
        tv_youxibi.setText(App.getApp().getUserInfo().balance);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        iv_plus = (ImageView) findViewById(R.id.iv_plus);
        iv_entermima = (ImageView) findViewById(R.id.iv_entermima);
        tv_youxibi = (TextView) findViewById(R.id.tv_youxibi);
        rv_games = (MyRecyclerView) findViewById(R.id.rv_games);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        pullView = (PullLayout) findViewById(R.id.pullView);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_plus.setOnClickListener(this);
        iv_entermima.setOnClickListener(this);

        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // A refresh reuses getGames; the header is finished later in onGameListChange.
                getGames();

            }
        });
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // An offset of 0 means the app bar is fully expanded, so pull-to-refresh is
                // enabled only while the header is fully shown.
                pullView.setCanPullHead(i == 0);

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_plus: {
                MyBalanceActivity.startFrom(getActivity(), null);
            }
            break;
            case R.id.iv_entermima: {
                PasswordEntryActivity.startFrom(getActivity());
            }
            break;
        }

    }

    @Override
    public void onDestroy() {
        // The pool is stopped before the bitmap is recycled, so a pending decode task is asked to
        // stop first.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            // Skips a bitmap that is null or already recycled.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
        EventBus.getDefault().unregister(this);
        clearGameListener();
        super.onDestroy();
    }

    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        // The task creates bitmapData and decodes the drawable only when there is no live bitmap,
        // so a second call reposts the cached bitmap instead of decoding again.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if (bitmapData == null) {
                    bitmapData = new BitmapData();
                }
                Bitmap bitmap = bitmapData.bitmap;
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = BitmapUtil.resToBitmapHD(getResources(), R.drawable.gamelistbg);
                    bitmapData.bitmap = bitmap;
                }
                // Posted from the pool thread; onLoadBitmap is a MAIN-mode subscriber, so it runs
                // on the UI thread.
                EventBus.getDefault().post(bitmapData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        if (bitmapData == null) {
            return;
        }
        Bitmap bitmap = bitmapData.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            iv_bg.setImageBitmap(bitmap);
        }
    }

    private void initGameList() {
        mGames = new ArrayList<>();
        mGameAdapter = new GameAdapter(getActivity(), mGames);
        // Two columns, which matches the half-screen card width used in afterBindViewHolder.
        rv_games.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_games.setAdapter(mGameAdapter);
    }

    /**
     * Fetches the game list with datatype=room. On an exception the progress is hidden and the
     * GameListData event is posted so that the pull header is finished.
     */
    private void getGames() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("datatype", "room");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/game/list?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                dismissProgress();
                EventBus.getDefault().post(gameListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    GameListResponse response = gson.fromJson(result, GameListResponse.class);
                    // Only an api_code of "200" changes the list; any other code leaves the
                    // previous games in place.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<GameItem> gameItems = response.data;
                        // The list is cleared before adding, so a 200 response with null or empty
                        // data empties the grid.
                        mGames.clear();
                        if (gameItems != null && gameItems.size() != 0) {
                            mGames.addAll(gameItems);
                        }
                    }

                } catch (Exception e) {

                }
                // This is also reached after a parse exception, since the catch is empty, so the
                // header is still finished and progress dismissed.
                dismissProgress();
                EventBus.getDefault().post(gameListData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameListChange(GameListData glData) {
        pullView.headFinish();
        mGameAdapter.notifyDataSetChanged();
    }

    private class GameAdapter extends BaseAdapter<GameHolder, GameItem> {

        public GameAdapter(Context context, ArrayList<GameItem> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_game_card_list, parent, false);
        }

        @Override
        protected GameHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new GameHolder(view);
        }

        @Override
        protected void afterBindViewHolder(GameHolder holder, int position) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Cards are 1.4 times half the screen width, and the halving is integer division: a
            // width of 1080 gives 540 * 1.4 = 756 pixels, and 1081 also gives 756.
            params.height = (int) (DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 2 * 1.4f);

            int dp10 = DisplayUtil.dip2px(10, getContext()) ;
            // Even positions are the left column. If dp10 is 30, left cards pad 45 left and 15
            // right, and right cards pad 15 left and 45 right. That leaves a 30-pixel gutter,
            // 45-pixel outer margins and 30 pixels of top padding on each card.
            if(position%2==0){
                holder.itemView.setPadding((int)(dp10*1.5f),dp10,(int)(dp10*0.5f),0);
            }else{
                holder.itemView.setPadding((int)(dp10*0.5f),dp10,(int)(dp10*1.5f),0);
            }

            GameItem gameItem = getItem(position);
            holder.tv_num.setText(String.valueOf(gameItem.online));
            ImageUtil.showUrl(getContext(), holder.iv_ico, gameItem.imgbig);

            // The listener comes from the per-gameid cache instead of being created on every bind.
            holder.tv_play.setOnClickListener(addGameListener(gameItem.gameid, gameItem));
        }
    }

    /**
     * One click listener is cached per gameid and reused across rebinds. A later item with the
     * same gameid replaces the GameItem bound to it.
     */
    private HashMap<String, GameClick> mGameListeners;

    /**
     * Returns the same GameClick for every call with an equal gameid; a null gameid is a valid
     * HashMap key and also maps to one shared listener.
     */
    private GameClick addGameListener(String gameid, GameItem gameItem) {
        if (mGameListeners == null) {
            mGameListeners = new HashMap<>();
        }
        GameClick listener = mGameListeners.get(gameid);
        if (listener == null) {
            listener = new GameClick(gameItem);
            mGameListeners.put(gameid, listener);
        } else {
            listener.mItem = gameItem;
        }
        return listener;
    }

    private class GameClick implements View.OnClickListener {
        /**
         * Read at click time, so the item most recently bound to this listener decides the room.
         */
        private GameItem mItem;

        public GameClick(GameItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // The bare Intent only carries the roomnumber and mode2 extras;
            // WatchLiveActivity.startFrom receives it together with the context.
            Intent intent = new Intent();

            intent.putExtra("roomnumber", mItem.roomnumber);
            intent.putExtra("mode2", WatchLiveActivity.MODE2_GAME);
            WatchLiveActivity.startFrom(getContext(), intent);
        }
    }

    private void clearGameListener() {
        // Called from onDestroy; the entries are dropped but the map itself is kept.
        if (mGameListeners != null) {
            mGameListeners.clear();
        }
    }

    /**
     * Holds the three card views, looked up once per inflated item layout.
     */
    private class GameHolder extends RecyclerView.ViewHolder {

        public TextView tv_num;
        public TextView tv_play;
        public ImageView iv_ico;

        public GameHolder(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_play = (TextView) itemView.findViewById(R.id.tv_play);
            iv_ico = (ImageView) itemView.findViewById(R.id.iv_ico);
        }
    }
}
