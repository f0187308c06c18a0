/*
 * Shows the members of a chat group, with a search panel that filters them. loadData builds two
 * adapters over the fields members and searchMembers. It then posts the token and the group's room
 * userid to the user_list endpoint and puts the parsed list into members. The main list places
 * heading rows at positions 0 and 2, the first member under the owner heading at 1, and the rest
 * from 3 on; the search list shows only member rows. Each row's follow button calls the follow or
 * unfollow endpoint, redraws the row, updates the stored follow count and posts the user info on
 * EventBus.
 */
package com.bratetix.commonapp.module.message.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.bratetix.commonapp.widget.view.LevelView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.okhttp.simple.RequestParam;
import lib.shapeview.xfer.XfermodeImageView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ChatGroupMemberActivity extends BaseActivity {

    RecyclerView lvMembers;
    TextView tvRole;
    RelativeLayout llSearchResult;
    private EditText et_search;
    RecyclerView lvSearchResult;

    private MyAdapter mAdapter;
    private MyAdapter mSearchAdapter;
    /**
     * members keeps the server order, with index 0 shown as the owner; searchMembers is refilled
     * in place, so the search adapter always holds the same list object.
     */
    private ArrayList<Member> members;
    private ArrayList<Member> searchMembers;

    private LinearLayoutManager layoutManager;

    private String userid;

    /**
     * Reuses the caller's intent with its extras and only retargets it; afterOnCreate reads a
     * "userid" extra, so the caller must have put one there.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, ChatGroupMemberActivity.class);
        } else {
            intent.setClass(context, ChatGroupMemberActivity.class);
        }
        context.startActivity(intent);
    }

    public static void startFrom(Context context, String userid) {
        Intent intent = new Intent(context, ChatGroupMemberActivity.class);
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_group_member);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        userid = intent.getStringExtra("userid");
        // The id is used with every '@' removed, e.g. "@123" becomes "123"; loadData looks up the
        // group by this stripped value.
        userid = userid.replace("@", "");

        lvMembers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                Log.e("kkkkkkkkkkk", "dx: " + dx + "  dy: " + dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Updates the sticky heading only once scrolling stops. Position 2 is the member
                // heading, so from first index 2 on, the member count shows. The count leaves out
                // the owner: 5 members show 4, and 0 or 1 members show 0.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstIndex = layoutManager.findFirstVisibleItemPosition();
                    //遍历到群成员时 显示群成员数量 在第一页时 显示群主
                    if (firstIndex >= 2) {
                        int count = members.size() <= 1 ? 0 : members.size() - 1;
                        tvRole.setText("群成员（" + count + "）");
                    } else {
                        tvRole.setText("群主");
                    }
                    Log.e("kkkkkkkkkkkk", "firstIndex: " + firstIndex);
                }
            }
        });

        // Creates layoutManager, members and both adapters; the scroll listener above reads them
        // only later, when scrolling settles.
        loadData();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        // The keyboard search key and every text change run the same search; returning false
        // leaves the editor's default handling in place.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String trim = et_search.getText().toString().trim();
                    searchMembers(trim);
                }
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = et_search.getText().toString().trim();
                searchMembers(trim);
            }
        });
    }

    /**
     * Skips index 0, the owner, so only ordinary members can match. A query runs only when its
     * default-charset byte length is over 2: on Android's UTF-8, "ab" (2 bytes) clears the
     * results, while one CJK character (3 bytes) is searched. Matching is a case-sensitive
     * substring test on userid or nickname.
     */
    private void searchMembers(String trim) {
        Log.e("kkkkkkkkkk", "trim: " + trim);
        searchMembers.clear();
        if (TextUtils.isEmpty(trim) || trim.getBytes().length <= 2 || members == null || members.size() <= 1) {
            Log.e("kkkkkkkkkk", "isEmpty: " + searchMembers.size());
            mSearchAdapter.notifyAll(searchMembers);
            return;
        }
        for (int i = 1; i < members.size(); i++) {
            Member member = members.get(i);
            if (member.getUserid().contains(trim) || member.getNickname().contains(trim)) {
                searchMembers.add(member);
            }
        }
        Log.e("kkkkkkkkkk", "contains: " + searchMembers.size());
        mSearchAdapter.notifyAll(searchMembers);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        lvMembers = findViewById(R.id.lvMembers);
        tvRole = findViewById(R.id.tvRole);
        llSearchResult = findViewById(R.id.llSearchResult);
        et_search = findViewById(R.id.et_search);
        lvSearchResult = findViewById(R.id.lvSearchResult);
    }


    /**
     * Runs from afterOnCreate and again from the back button; each run replaces both lists and
     * both adapters, so a reload starts from empty lists.
     */
    private void loadData() {
        searchMembers = new ArrayList<>();

        LinearLayoutManager lm1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        lvSearchResult.setLayoutManager(lm1);
        mSearchAdapter = new MyAdapter(this, searchMembers, true);
        lvSearchResult.setAdapter(mSearchAdapter);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        lvMembers.setLayoutManager(layoutManager);
        members = new ArrayList<>();
        mAdapter = new MyAdapter(this, members, false);
        lvMembers.setAdapter(mAdapter);

        RequestParam param = new RequestParam();
        param.add("token", App.getApp().getUserInfo().token);
        // The endpoint gets the group's room userid, found through the group managers by the
        // stripped id, and not the screen's own userid.
        param.add("userid", App.getApp().getGroupManagers(userid.replace("@", "")).getChatGroupTable().getRoom_userid());

        HttpUtils.getInstance().post(NetConfig.HOST + "v2/love_group/user_list", param, new HttpListener() {

            @Override
            public void onHttpSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String data = jsonObject.optString("data");
                    Log.e("kkkkkkkkkkkkkkkkkk", "data: " + data);
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<Member>>() {
                    }.getType();
                    // members now points to the parsed list, which searchMembers and the scroll
                    // heading read from then on. If parsing throws, the error is only logged and
                    // the empty list from above stays.
                    members = gson.fromJson(data, type);

                    runOnUiThread(() -> mAdapter.notifyAll(members));
                } catch (Exception e) {
                    Log.e("kkkkkkkkkkkkkkkkkk", "Exception: " + e.getMessage());
                }
            }

            @Override
            public void onException(Throwable throwable) {
                Log.e("kkkkkkkkkkkkkkkkkk", String.valueOf(throwable.getMessage()));
                super.onException(throwable);
            }
        });
    }

    /**
     * iv_back reloads the list and hides the search panel; llSearch opens the panel with no
     * results. iv_del clears the box, and through the text watcher that also empties the results.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            loadData();
            et_search.setText("");
            llSearchResult.setVisibility(View.GONE);
        } else if (id == R.id.iv_del) {
            et_search.setText("");
        } else if (id == R.id.llSearch) {
            et_search.setText("");
            llSearchResult.setVisibility(View.VISIBLE);
            searchMembers.clear();
            mSearchAdapter.notifyAll(searchMembers);
        }
    }

    /*
      第0位群主标题 第1位群主 第2位群成员标题
     */
    class MyAdapter extends BaseAdapter<RecyclerView.ViewHolder, Member> {
        /**
         * True for the search list, which shows every item as a member row with no headings.
         */
        boolean isFilter;

        public MyAdapter(Context context, ArrayList<Member> datas, boolean isFilter) {
            super(context, datas);
            this.isFilter = isFilter;
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            if (isFilter) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_group_member, parent, false);
                return new ViewHolder(convertView);
            }
            // Types 0 and 2 are the heading rows; every other type is the position itself and gets
            // a member row.
            if (viewType == 0 || viewType == 2) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_group_member_role, parent, false);
                return new TxtHolder(convertView);
            }
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_group_member, parent, false);
            return new ViewHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.showData(position);
            } else if (holder instanceof TxtHolder) {
                ((TxtHolder) holder).showData(position);
            }
        }

        /**
         * Maps positions in the main list to data indices. The headings at 0 and 2 give null,
         * position 1 reads index 0, and a position p of 3 or more reads p − 2, e.g. position 3
         * reads index 1. An index past the end also gives null.
         */
        @Override
        public Member getItem(int position) {
            if (isFilter) {
                return getDatas() != null && getDatas().size() > position ? getDatas().get(position) : null;
            }

            if (position == 0 || position == 2) {
                return null;
            }
            //第0位和第2位是标题
            if (position == 1) {
                if (getDatas() == null || getDatas().size() == 0) {
                    return null;
                }
                position = 0;
            } else {
                position -= 2;
            }
            return getDatas() != null && getDatas().size() > position ? getDatas().get(position) : null;
        }

        @Override
        public int getItemViewType(int position) {
            if (isFilter) {
                return position;
            }

            // When the member list is empty, every row reports type 2, so both rows from
            // getItemCount are drawn as headings.
            if ((position == 1 && getDatas() == null) || getDatas().size() == 0) {
                //群成员 0项
                return 2;
            } else {
                return position == 0 ? 0 : position == 2 ? 2 : position;
            }
        }

        @Override
        public int getItemCount() {
            if (isFilter) {
                return getDatas() == null ? 0 : getDatas().size();
            }
            // Two rows are added for the headings, so an empty list still shows both headings.
            return getDatas() != null ? getDatas().size() + 2 : 2;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            /*群成员*/
            TextView tvName;
            XfermodeImageView ivAvatar;
            ImageView ivSex;
            LevelView ivLevel;
            TextView tvFollow;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvName);
                ivAvatar = itemView.findViewById(R.id.ivAvatar);
                ivSex = itemView.findViewById(R.id.ivSex);
                ivLevel = itemView.findViewById(R.id.ivLevel);
                tvFollow = itemView.findViewById(R.id.tvFollow);
            }

            public void showData(int position) {
                // The click handlers below capture this position, and the follow callbacks later
                // pass it to notifyItemChanged.
                Member item = getItem(position);
                if (!TextUtils.isEmpty(item.getAvatar())) {
                    ImageUtil.showUrl(getContext(), ivAvatar, item.getAvatar());
                } else {
                    ivAvatar.setImageResource(R.mipmap.logo);
                }
                tvName.setText(item.getNickname());
                // Tapping a row opens that user's profile and also hides the search panel.
                itemView.setOnClickListener(v -> {
                    UserInfoActivity.startFrom(getContext(), item.getUserid());
                    llSearchResult.setVisibility(View.GONE);
                });

                tvFollow.setOnClickListener(view -> {
                    // is_fav "1" means already followed, so the button toggles: followed users are
                    // unfollowed, and anyone else is followed.
                    if ("1".equals(item.getIs_fav())) {//取消关注
                        unfollowUser(item, position);
                    } else {//关注
                        followUser(item, position);
                    }
                });
                // Gender "1" shows the boy icon; any other value, null included, shows the girl
                // icon.
                ivSex.setImageBitmap(ResBitmapCache.get("1".equals(item.getGender()) ? R.drawable.boy : R.drawable.girl));
                ivLevel.setLevel(item.getUser_level());
                if ("1".equals(item.getIs_fav())) {
                    tvFollow.setTextColor(Color.parseColor("#ffa39ea8"));
                    tvFollow.setBackgroundResource(R.drawable.shape_rank_guanzhu1_15);
                    tvFollow.setText("已关注");
                } else {
                    tvFollow.setTextColor(Color.parseColor("#FA57EC"));
                    tvFollow.setBackgroundResource(R.drawable.shape_bg_fa57ec_15_alpha_20);

                    tvFollow.setText("关注");
                }
            }

            /**
             * 取消关注用户
             */
            private void unfollowUser(Member user, int position) {
                // On api_code "200" it sets is_fav to "0" and redraws the captured position in
                // whichever adapter owns this holder. It then lowers the stored follow count and
                // posts the user info on EventBus. Any other code shows the server's message, a
                // parse error shows a fixed tip, and a network failure shows the network tip.
                HttpUtils.getInstance().get(NetConfig.HOST + "v1/unfollow/" + user.getUserid() + "?", null, new HttpListener() {

                    @Override
                    public void onHttpSuccess(String result) {
                        try {
                            Gson gson = new Gson();
                            ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
                            if (responseResult.getApi_code().equals("200")) {
                                user.setIs_fav("0");
                                runOnUiThread(() -> {
                                    if (isFilter) {
                                        mSearchAdapter.notifyItemChanged(position);
                                    } else {
                                        mAdapter.notifyItemChanged(position);
                                    }
                                });

                                UserInfo userInfo = App.getApp().getUserInfo();
                                // follow_num is kept as a string, so it is rebuilt from the
                                // integer count, e.g. "10" becomes "9".
                                userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() - 1);

                                EventBus.getDefault().post(App.getApp().getUserInfo());
                            } else {
                                showToastShort(responseResult.getApi_msg(getResources().getString(R.string.User_tip_1)));
                            }
                        } catch (Exception e) {
                            showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        showToastShort(getResources().getString(R.string.Tip_Net_E));
                    }
                });
            }


            /**
             * 关注用户
             */
            private void followUser(Member user, int position) {
                // Following yourself is refused here with a toast, before any request is sent.
                if (user.getUserid().equals(App.getApp().getUserInfo().userid)) {
                    showToastShort(getResources().getString(R.string.User_txt_1));
                    return;
                }
                // Works the same way as unfollowUser, except that success sets is_fav to "1" and
                // adds one to the follow count.
                HttpUtils.getInstance().get(NetConfig.HOST + "v1/follow/" + user.getUserid() + "?", null, new HttpListener() {

                    @Override
                    public void onHttpSuccess(String result) {
                        try {
                            Gson gson = new Gson();
                            ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
                            if (responseResult.getApi_code().equals("200")) {
                                user.setIs_fav("1");
                                runOnUiThread(() -> {
                                    if (isFilter) {
                                        mSearchAdapter.notifyItemChanged(position);
                                    } else {
                                        mAdapter.notifyItemChanged(position);
                                    }
                                });

                                UserInfo userInfo = App.getApp().getUserInfo();
                                userInfo.follow_num = String.valueOf(userInfo.getFavNumInt() + 1);

                                EventBus.getDefault().post(App.getApp().getUserInfo());
                            } else {
                                showToastShort(responseResult.getApi_msg(getResources().getString(R.string.User_tip_1)));
                            }
                        } catch (Exception e) {
                            showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        showToastShort(getResources().getString(R.string.Tip_Net_E));
                    }
                });
            }
        }

        class TxtHolder extends RecyclerView.ViewHolder {
            TextView tvRole;

            public TxtHolder(@NonNull View itemView) {
                super(itemView);
                tvRole = itemView.findViewById(R.id.tvRole);
            }

            /**
             * Position 0 is the owner heading. The other heading counts members without the owner,
             * so 3 members show 2, and an empty list shows 0.
             */
            public void showData(int position) {
                if (position == 0) {
                    tvRole.setText("群主");
                } else {
                    int size = getDatas().size() <= 1 ? 0 : getDatas().size() - 1;
                    String text = "群成员（" + size + "）";
                    tvRole.setText(text);
                }
            }
        }
    }
}
