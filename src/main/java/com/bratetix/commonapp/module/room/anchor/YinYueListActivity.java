/*
 * On creation it loads the list with an empty keyword, and each search replaces mSongs and
 * refreshes the adapter on the UI thread. A tap on a row's download button starts download. That
 * method refuses songs already in App's saved list (matched by songid), fetches the file with
 * FileDownloader, and only after the file is complete appends the song to the saved list. The
 * saved list is read through myList each time rather than cached here.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.LinearLayoutManager;

/**
 * The song library for the room's background music: search the server's songs (music.php) and download one
 * into the "qianduyinyue" folder, which adds it to the anchor's own list (App.saveYinYue) that YinYueFragment
 * plays from.
 */
public class YinYueListActivity extends BaseActivity {

    private ImageView iv_back;
    private EditText et_search;
    private TextView tv_search;
    private MyRecyclerView rv_list;

    /**
     * Owned by this activity and handed to the adapter as the same list object. Clearing and
     * refilling it, then calling notifyDataSetChanged, is how the screen updates.
     */
    private final ArrayList<YinYueBean.ApiDataBean> mSongs = new ArrayList<>();
    private Adapter mAdapter;

    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, YinYueListActivity.class);
        } else {
            intent.setClass(context, YinYueListActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yinyuelist);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        et_search = findViewById(R.id.et_search);
        tv_search = findViewById(R.id.tv_search);
        rv_list = findViewById(R.id.rv_list);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        mAdapter = new Adapter(this, mSongs);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(mAdapter);
        // Loads the list with an empty keyword before the user types anything.
        getSongs("");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_search) {
            // The text is sent as typed, so searching with an empty box reloads the same list as
            // at start.
            getSongs(et_search.getText().toString());
        }
    }

    private void getSongs(String keyword) {
        HttpUtilsImp.RequestParam p = new HttpUtilsImp.RequestParam();
        p.add("keyword", keyword);
        HttpUtils.getInstance().get(NetConfig.HOST + NetConfig.yinyue, p, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    YinYueBean bean = new Gson().fromJson(result, YinYueBean.class);
                    // The list is replaced on the UI thread because the adapter reads mSongs while
                    // drawing.
                    runOnUiThread(() -> {
                        mSongs.clear();
                        // A missing api_data leaves the list empty rather than keeping the old
                        // results.
                        if (bean.getApi_data() != null) {
                            mSongs.addAll(bean.getApi_data());
                        }
                        mAdapter.notifyDataSetChanged();
                    });
                } catch (Exception e) {
                    // On a parse failure, the previous results stay on screen.
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    private void download(YinYueBean.ApiDataBean song) {
        // Compares by songid against the saved list, so a song with the same id is refused even if
        // its title or url differ.
        for (YinYueBean.ApiDataBean mine : myList()) {
            if (mine.getSongid().equals(song.getSongid())) {
                showToastShort(getResources().getString(R.string.live_music_have));
                return;
            }
        }
        // Example: songid "42" goes to qianduyinyue/42.mp3 under the external storage root, so the
        // id also names the file.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qianduyinyue" + File.separator + song.getSongid() + ".mp3";
        FileDownloader.getImpl().create(song.getUrl()).setPath(path).setListener(new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                // Re-reads the saved list when the download ends instead of reusing the one
                // checked above, so songs saved in between are kept.
                ArrayList<YinYueBean.ApiDataBean> list = myList();
                list.add(song);
                // The song is only saved after the file exists, so a failed download leaves the
                // saved list untouched.
                App.getApp().saveYinYue(list);
                showToastShort(getResources().getString(R.string.live_music_added));
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                showToastShort(getResources().getString(R.string.live_music_failed));
            }
        }).start();
    }

    private ArrayList<YinYueBean.ApiDataBean> myList() {
        // A missing saved list becomes a new empty one, so the duplicate loop and the add above
        // never see null.
        ArrayList<YinYueBean.ApiDataBean> list = App.getApp().getYinYue();
        return list == null ? new ArrayList<>() : list;
    }

    private class Holder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_download;

        Holder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_download = itemView.findViewById(R.id.tv_download);
        }
    }

    private class Adapter extends BaseAdapter<Holder, YinYueBean.ApiDataBean> {

        Adapter(Context context, ArrayList<YinYueBean.ApiDataBean> data) {
            super(context, data);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_yinyuelist, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            YinYueBean.ApiDataBean song = getItem(position);
            // Title and author are joined with " - "; a null field prints as "null".
            holder.tv_title.setText(song.getTitle() + " - " + song.getAuthor());
            // Set on every bind so a recycled row downloads the song it now shows, not the one it
            // first held.
            holder.tv_download.setOnClickListener(v -> download(song));
        }
    }
}
