/*
 * Shows a room's games in a bottom sheet, as a horizontally paged grid of two rows and four
 * columns with one dot per page. Showing the dialog registers it on EventBus and requests the list
 * for the room number from setRoomNumber, so that call must come first. A successful response
 * rebuilds mGames, padded and reordered into pages of eight, and then posts a GameListEvent. This
 * dialog receives that event on the main thread, refreshes the adapter and rebuilds the dots.
 * Tapping a game passes its GameItem to the GameListListener and dismisses, which unregisters from
 * the bus.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.pojo.game.GameListResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.helper.PagingScrollHelper;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameListDialog extends BaseDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    private MyRecyclerView rv_gamelist;
    private LinearLayout indeLL;

    private String mRoomNumber;

    private GameAdapter mGameAdapter;
    private ArrayList<GameItem> mGames;
    private PagingScrollHelper mGamePagingHelper;
    /**
     * One dot view per page of eight, rebuilt after each load.
     */
    private View[] mGamePageIndicators;
    /**
     * The page whose dot is highlighted, or -1 when none is.
     */
    private int lastGamePage = -1;
    private GameListEvent gameListEvent;

    private GameListListener listener;

    /**
     * Click listeners keyed by gameid, so rebinding a cell reuses one listener per game. The first
     * item bound for an id is the one kept and reported.
     */
    private HashMap<String, GameClick> mGameListeners;
    private int itemW;
    private int itemH;

    public GameListDialog(Context context) {
        super(context);
    }

    public GameListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected GameListDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_startshow_gamelist);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_gamelist = findViewById(R.id.rv_gamelist);
        indeLL = findViewById(R.id.indeLL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        int sw = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
        // itemW is a quarter of the screen width, which gives four columns. On a 1080 px wide
        // screen that makes cells 270 px wide and 324 px tall.
        itemW = sw / 4;
        itemH = (int) (itemW * 1.2F);
        int itemHeight = itemH;
        // two rows of items plus room for the page indicator
        initWindow(1F, (2*itemHeight + DisplayUtil.dip2px(35, getContext())) / (float) DisplayUtil.getScreenHeight(getContext()), Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // This registration pairs with the unregister in onDismiss, and the list is fetched afresh
        // on every show.
        EventBus.getDefault().register(this);
        getGames();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().unregister(this);
    }

    private void initList() {
        mGames = new ArrayList<>();

        mGameAdapter = new GameAdapter(getContext(), mGames);
        // Two spans laid out horizontally fill each column top first, then bottom, so adapter
        // positions 0 and 1 form the first column and 2 and 3 the next.
        rv_gamelist.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false));
        rv_gamelist.setAdapter(mGameAdapter);
    }

    public void setRoomNumber(String roomNumber) {
        mRoomNumber = roomNumber;
    }

    private void getGames() {
        if (gameListEvent == null) {
            gameListEvent = new GameListEvent();
        }
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        // The room number is sent under the key roomnumber2, and it is null if setRoomNumber was
        // not called.
        requestParam.add("roomnumber2", mRoomNumber);
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/game?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                try {
                    GameListResponse response = new Gson().fromJson(result, GameListResponse.class);
                    // Only an api_code of "200" changes the list. Any other code leaves the list
                    // as it was and posts nothing, and a parse failure or null field is caught
                    // below with the same result.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<GameItem> games = response.data;
                        mGames.clear();
                        // An empty or missing list leaves mGames empty, and the event still fires,
                        // so the page dots are cleared.
                        if (games != null && games.size() != 0) {
                            int gameSize = games.size();
                            // pad to full pages of 8
                            if (gameSize % 8 != 0) {
                                // For example, 10 games give 10 % 8 = 2, so 6 nulls are added for
                                // 16 entries, which is two full pages.
                                int nullSize = 8 - gameSize % 8;
                                for (int i = 0; i < nullSize; i++) {
                                    games.add(null);
                                }
                                gameSize = games.size();
                            }
                            // reorder each page so the horizontal two-row grid shows items row by row
                            for (int i = 0; i < gameSize; i++) {
                                // Within each page, positions 0 to 7 take source slots 0, 4, 1, 5,
                                // 2, 6, 3, 7. The grid then shows positions 0, 2, 4, 6 (slots 0 to
                                // 3) on the top row and 1, 3, 5, 7 (slots 4 to 7) on the bottom
                                // row.
                                if (i % 8 == 0) {
                                    mGames.add(games.get(i));
                                } else if (i % 8 == 1) {
                                    mGames.add(games.get(i + 3));
                                } else if (i % 8 == 2) {
                                    mGames.add(games.get(i - 1));
                                } else if (i % 8 == 3) {
                                    mGames.add(games.get(i + 2));
                                } else if (i % 8 == 4) {
                                    mGames.add(games.get(i - 2));
                                } else if (i % 8 == 5) {
                                    mGames.add(games.get(i + 1));
                                } else if (i % 8 == 6) {
                                    mGames.add(games.get(i - 3));
                                } else if (i % 8 == 7) {
                                    mGames.add(games.get(i));
                                }
                            }
                            // The response list is emptied after copying, while mGames keeps its
                            // own references to the items.
                            games.clear();
                        }
                        // The UI work is left to onGameListChanged, which runs on the main thread
                        // whatever thread this callback uses.
                        EventBus.getDefault().post(gameListEvent);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    private class GameAdapter extends BaseAdapter<GameHolder, GameItem> {

        public GameAdapter(Context context, ArrayList<GameItem> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_startshow_gamelist, parent, false);
        }

        @Override
        protected GameHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new GameHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(GameHolder holder, int position) {
            GameItem item = getItem(position);
            holder.itemView.getLayoutParams().width = itemW;
            holder.itemView.getLayoutParams().height = itemH;
            // Padding nulls stay INVISIBLE rather than GONE, so the cell keeps its size and the
            // grid stays aligned, and these cells take no clicks.
            if (item == null) {
                holder.iv_ico.setVisibility(View.INVISIBLE);
                holder.tv_name.setVisibility(View.INVISIBLE);
                holder.itemView.setOnClickListener(null);
            } else {
                holder.iv_ico.setVisibility(View.VISIBLE);
                holder.tv_name.setVisibility(View.VISIBLE);
                holder.iv_ico.getLayoutParams().width = (int) (itemW * 0.65F);
                holder.iv_ico.getLayoutParams().height = (int) (itemW * 0.65F);
                holder.tv_name.setText(item.name);
                ImageUtil.showUrl(getContext(), holder.iv_ico, 150, 150, item.icon);
                // The listener comes from the per-game cache rather than being created on each
                // bind.
                holder.itemView.setOnClickListener(addGameListener(item.gameid, item));
            }
        }
    }

    private class GameHolder extends RecyclerView.ViewHolder {
        public ImageView iv_ico;
        public TextView tv_name;

        public GameHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_ico = itemView.findViewById(R.id.iv_ico);
        }
    }

    /**
     * The listener is notified before the dismiss, so it runs while the dialog is still showing.
     */
    private void onItemSelected(GameItem item) {
        if (listener != null) {
            listener.onSelected(item);
        }
        dismiss();
    }

    public void setListener(GameListListener listener) {
        this.listener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameListChanged(GameListEvent event) {
        // mGames is null only before initList has run in afterOnCreate.
        if (mGames != null) {
            mGameAdapter.notifyDataSetChanged();

            int totalcount = mGames.size();
            // The division is exact because the list is padded to a multiple of 8, and an empty
            // list gives 0 pages.
            int totalPage = totalcount / 8; // 总页数

            // The paging helper is attached once and reused by later loads.
            if (mGamePagingHelper == null) {
                mGamePagingHelper = new PagingScrollHelper();
                mGamePagingHelper.setUpRecycleView(rv_gamelist);
            }
            mGamePageIndicators = new View[totalPage];
            // The reset keeps setGamePage from indexing the new array with a page number from the
            // old one.
            lastGamePage = -1;
            indeLL.removeAllViews();
            int size = DisplayUtil.dip2px(8, getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // These margins are raw pixels, while the dot size is converted from 8 dp.
            params.leftMargin = 5;
            params.rightMargin = 5;
            View indeView;
            for (int i = 0; i < totalPage; i++) {
                indeView = new View(getContext());
                indeView.setBackgroundResource(R.drawable.shape_indicator_1_no);
                indeLL.addView(indeView, params);
                mGamePageIndicators[i] = indeView;
            }
            // Set again on every load, so scrolling to a page moves the highlighted dot.
            mGamePagingHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
                @Override
                public void onPageChange(int index) {
                    setGamePage(index);
                }
            });
            // With zero pages, the length check in setGamePage returns before any dot is touched.
            setGamePage(0);
        }
    }

    private void setGamePage(int index) {
        if (mGamePageIndicators == null) {
            return;
        }
        // Ignores page indexes that have no dot, such as any page reported while the list is
        // empty.
        if (mGamePageIndicators.length <= index) {
            return;
        }
        // lastGamePage is reset when the indicators are rebuilt. It paints a different "no"
        // drawable from the one the new dots start with.
        if (lastGamePage != -1) {
            mGamePageIndicators[lastGamePage].setBackgroundResource(R.drawable.shape_indicator_no);
        }
        if (mGamePageIndicators.length != 0) {
            mGamePageIndicators[index].setBackgroundResource(R.drawable.shape_indicator_on);
        }

        lastGamePage = index;
    }

    /**
     * Creates the GameClick for an id on first use and returns the cached one after that. A second
     * item with the same id therefore reports the first item.
     */
    private GameClick addGameListener(String gameId, GameItem item) {
        if (mGameListeners == null) {
            mGameListeners = new HashMap<>();
        }
        GameClick gameClick = mGameListeners.get(gameId);
        if (gameClick == null) {
            gameClick = new GameClick(item);
            mGameListeners.put(gameId, gameClick);
        }
        return gameClick;
    }

    private void clearGameListener() {
        if (mGameListeners != null) {
            mGameListeners.clear();
        }
    }

    /**
     * Holds the item it was made for and forwards each tap to onItemSelected.
     */
    private class GameClick implements View.OnClickListener {


        private GameItem mItem;

        public GameClick(GameItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            GameListDialog.this.onItemSelected(mItem);
        }
    }
}
