/*
 * Builds a horizontal tag strip above a pager holding one child fragment per tag. Once the
 * fragment is first visible it requests the tag list; the HTTP callback stores mTagList and,
 * whether it succeeded or not, posts RecoTagsDataChange on EventBus. onTagChange receives that on
 * the main thread, binds the strip and builds the pages, choosing each page's fragment class and
 * URL arguments from the tag's type. tagpos, the selected index, is shared by the pager's page
 * listener and the tag adapter, which highlights that tag and moves the pager when a tag is
 * tapped.
 */
package com.bratetix.commonapp.module.home.hot;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.home.FragmentAdapter;
import com.bratetix.commonapp.pojo.common.TagItem;
import com.bratetix.commonapp.pojo.home.HaniRecoTagsResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.LinearLayoutManager;
import lib.recyclerview.nest.InterceptHorizontalRecyclerView;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HaniRecFragment extends BaseFragment {
    private ConvenientBanner cb_content;
    /**
     * One event instance is reused for every post; this fragment is its subscriber.
     */
    private RecoTagsDataChange mRecoTagsDataChange = new RecoTagsDataChange();
    /**
     * Replaced by the response's list on success; otherwise it stays the empty list getTagLists
     * creates.
     */
    private ArrayList<TagItem> mTagList;
    private ArrayList<BaseFragment> mFragList;
    private TagListAdapter mTagListAdapter;
    private InterceptHorizontalRecyclerView rv_tags;
    /**
     * Index of the selected tag; the adapter draws that position with the active icon and colour.
     */
    private int tagpos = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration here pairs with unregistering in onDestroy, so events stop reaching the
        // fragment once it is destroyed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.fragment_hani_recom);
    }

    @Override
    protected void onFindView(Bundle bundle) {
        cb_content = (ConvenientBanner) findViewById(R.id.cb_content);
        rv_tags = (InterceptHorizontalRecyclerView) findViewById(R.id.rv_tags);
    }


    @Override
    protected void afterOnCreate(Bundle bundle) {
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // The tag request waits until the fragment is first shown; afterOnCreate does nothing.
        initTagList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagChange(RecoTagsDataChange changes) {

        // After a failed or empty fetch nothing is built, so the strip and the pager stay empty.
        if (mTagList == null || mTagList.size() == 0) {
            return;
        }
        // The first event creates the adapter with a horizontal layout manager (orientation 0);
        // later events only rebind it, but the pages are rebuilt every time.
        if (mTagListAdapter != null) {
            mTagListAdapter.notifyDataSetChanged();

        } else {
            mTagListAdapter = new TagListAdapter(getActivity(), mTagList);
            rv_tags.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
            rv_tags.setAdapter(mTagListAdapter);
        }
        initPageDates(mTagList);
    }

    private void initPosition(int noticePosition) {
        if (rv_tags != null) {
            // With fewer than two tags the strip does not scroll, though the pager is still moved.
            if (mTagList == null || mTagList.size() <= 1) {
                //列表数据不足2条时，无需定位
            } else {
                rv_tags.smoothScrollToPosition(noticePosition);
            }
        }

        if (cb_content != null) {
            cb_content.setCurrentItem(noticePosition);
        }
    }

    private void initTagList() {
        getTagLists();
    }

    private void getTagLists() {
        // Starting from a new empty list means a failed request leaves onTagChange with nothing to
        // show.
        mTagList = new ArrayList<>();
        mTagList.clear();
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("action", "tags_anchor_new");

        HttpUtils.getInstance().get(NetConfig.HOST + "v1/tags/anchor_new?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // A network failure still posts the event, and onTagChange returns early on the
                // empty list.
                EventBus.getDefault().post(mRecoTagsDataChange);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    HaniRecoTagsResponse response = new Gson().fromJson(result, HaniRecoTagsResponse.class);
                    // A code other than "200" or a parse error keeps the empty list; the event
                    // below is posted in every case.
                    if (response.getApi_code().equals("200")) {
                        mTagList = response.data;
                        Log.e("getTagList", "=mTagList=" + result);
                    }
                } catch (Exception e) {
                }
                EventBus.getDefault().post(mRecoTagsDataChange);
            }
        });

    }

    private void initPageDates(ArrayList<TagItem> tags) {
        // A new page list on each call, with one page per non-null tag, in tag order.
        mFragList = new ArrayList<>();
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                if (tags.get(i) != null) {
                    TagItem tagItem = tags.get(i);
                    if (tagItem != null) {
                        // "yanzhi" and "caiyi" tags get a topUrl built from the host and cid plus
                        // a bottomUrl from api_uri; "pk" gets HaniPKFragment with "pkUrl"; any
                        // other type gets LivingListSingleFragment with its URL under "tagid".
                        if (tagItem.type.equals("yanzhi")) {
                            String topurl = NetConfig.HOST + "w1/live/list/cate_tuijian/" + tagItem.cid;
                            String bottomUrl = "http://api.livehost.example" + tagItem.api_uri;
                            HaniYanzhiFragment haniYanzhiFragment = new HaniYanzhiFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("topUrl", topurl);
                            bundle.putString("bottomUrl", bottomUrl);
                            haniYanzhiFragment.setArguments(bundle);
                            mFragList.add(haniYanzhiFragment);
                            Log.e("topurl=yanzhi=", topurl);
                        } else if (tagItem.type.equals("caiyi")) {
                            String topurl = NetConfig.HOST + "w1/live/list/cate_tuijian/" + tagItem.cid;
                            String bottomUrl = "http://api.livehost.example" + tagItem.api_uri;
                            HaniCaiyiFragment haniCaiyiFragment = new HaniCaiyiFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("topUrl", topurl);
                            bundle.putString("bottomUrl", bottomUrl);
                            haniCaiyiFragment.setArguments(bundle);
                            mFragList.add(haniCaiyiFragment);
                            Log.e("topurl=caiyi=", topurl);
                        } else if (tagItem.type.equals("pk")) {
                            String pkurl = "http://api.livehost.example" + tagItem.api_uri;
                            HaniPKFragment haniPKFragment = new HaniPKFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("pkUrl", pkurl);
                            haniPKFragment.setArguments(bundle);
                            mFragList.add(haniPKFragment);
                            Log.e("topurl=pk=", pkurl);
                        } else {
                            String urlOne = "http://api.livehost.example" + tagItem.api_uri;
                            Log.e("urlOne===", urlOne);
                            LivingListSingleFragment f = new LivingListSingleFragment();
                            Bundle b = new Bundle();
                            b.putString("tagid", urlOne);
                            f.setArguments(b);
                            mFragList.add(f);
                        }
                    }
                }
            }
        }

        FragmentAdapter adapter = new FragmentAdapter(getContext(), getChildFragmentManager(), mFragList);
        cb_content.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps every child page alive once it has been
        // created.
        cb_content.getViewPager().setOffscreenPageLimit(mFragList.size());
        cb_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                tagpos = i;
                // Keeps the strip near its ends: pages 0 and 1 scroll it to the start, and the
                // last two pages scroll it to the end; with 6 pages, page 4 or 5 scrolls to tag 5,
                // and middle pages leave it where it is.
                if (i <= 1) {
                    rv_tags.smoothScrollToPosition(0);
                } else if (i >= mFragList.size() - 2) {
                    rv_tags.smoothScrollToPosition(mFragList.size() - 1);
                }
                // Rebinding moves the highlight to the new tagpos.
                mTagListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Opens on the second page, index 1, and scrolls the strip to it when there are at least
        // two tags.
        initPosition(1);
    }

    /**
     * Binds each tag's name and icon into the strip, with tap handling that drives the pager.
     */
    private class TagListAdapter extends BaseAdapter<TagListAdapter.TagHolder, TagItem> {


        public TagListAdapter(Context context, ArrayList<TagItem> mDatas) {
            super(context, mDatas);
        }


        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_tag_xinyan, parent, false);
        }

        @Override
        protected TagHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new TagHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(TagHolder holder, int position) {
            TagItem tagItem;
            try {
                // If the item cannot be read, the row is left unbound.
                tagItem = getItem(position);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // Only the selected position uses icon_active and the highlight colour; every other
            // row gets the plain icon and grey text.
            if (tagpos == position) {
                ImageUtil.showUrlnew(getContext(), holder.iv_icon, tagItem.icon_active);
                holder.tv_name.setTextColor(Color.parseColor("#C22FE0"));
            } else {
                ImageUtil.showUrlnew(getContext(), holder.iv_icon, tagItem.icon);
                holder.tv_name.setTextColor(Color.parseColor("#808998"));
            }
            holder.tv_name.setText(tagItem.name);
            holder.itemView.setOnClickListener(view -> {
                // Tapping sets tagpos and moves the pager; the resulting onPageSelected sets it
                // again and refreshes the strip.
                tagpos = position;
                cb_content.setCurrentItem(position);
            });
        }


        /**
         * Caches the name and icon views looked up once when the row is created.
         */
        private class TagHolder extends RecyclerView.ViewHolder {
            public TextView tv_name;
            public ImageView iv_icon;

            public TagHolder(View convertView) {
                super(convertView);
                tv_name = convertView.findViewById(R.id.tv_name);
                iv_icon = convertView.findViewById(R.id.iv_icon);
            }
        }
    }

}
