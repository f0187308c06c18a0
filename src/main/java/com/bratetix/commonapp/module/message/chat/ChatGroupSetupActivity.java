/*
 * Shows a chat group's settings: its notice text, a switch that adds or removes this group's id in
 * a comma-separated list stored under KEY_GROUP_NOTICE, and a horizontal strip of members fetched
 * from the server. afterOnCreate needs the views that onFindView binds. It reads the group id from
 * the launch intent, wires the switch, shows the matching group's room notice, then calls
 * loadData. The HTTP callback in loadData replaces the members field, which the inner adapter
 * reads directly, so a notify is enough to show the new rows. Header taps either finish the screen
 * or open other member screens for this group.
 */
package com.bratetix.commonapp.module.message.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.PreferenceUtil;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.db.message.GroupManager;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.ImageUtil;
import com.kyleduo.switchbutton.SwitchButton;

import java.lang.reflect.Type;
import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.okhttp.simple.RequestParam;
import lib.shapeview.xfer.XfermodeImageView;

import org.json.JSONObject;

public class ChatGroupSetupActivity extends BaseActivity {


    TextView tvNotify;
    SwitchButton sbSwitch;
    RecyclerView lvMembers;
    /**
     * MyAdapter reads this outer field directly, so loadData's callback can swap in a new list and
     * then only needs to notify the adapter.
     */
    private ArrayList<Member> members;
    private MyAdapter mAdapter;
    /**
     * Group id with every "@" removed; it is used for the preference list, the group-manager
     * lookup and the member screens.
     */
    private String userid;
    private String name;

    /**
     * Reuses the caller's intent and keeps its extras, or makes an empty one; either way
     * afterOnCreate still needs a "userid" extra.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, ChatGroupSetupActivity.class);
        } else {
            intent.setClass(context, ChatGroupSetupActivity.class);
        }
        context.startActivity(intent);
    }

    public static void startFrom(Context context, String userid, String nickname) {
        Intent intent = new Intent(context, ChatGroupSetupActivity.class);
        intent.putExtra("userid", userid);
        intent.putExtra("nickname", nickname);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_chat_group_setup);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The "userid" extra must be present, since replace is called on it directly.
        this.userid = getIntent().getStringExtra("userid").replace("@", "");
        name = getIntent().getStringExtra("nickname");
        String groupNoticKeyValue = PreferenceUtil.getInstance().getStringValue("KEY_GROUP_NOTICE", "");
        // Each stored id is followed by a comma, and this check needs a comma on both sides. So
        // the first entry in the string never matches, and that first entry is the current user's
        // openfire_user seeded below.
        sbSwitch.setChecked(groupNoticKeyValue.contains("," + userid + ","));
        sbSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            String groupNoticKeyValue1 = PreferenceUtil.getInstance().getStringValue("KEY_GROUP_NOTICE", "");
            String[] groupNoticeUs = new String[0];
            ArrayList<String> groupNoticeList = new ArrayList<>();
            // On an empty preference the current user's id is seeded first, so a group id never
            // sits at the start of the string.
            if (!TextUtils.isEmpty(groupNoticKeyValue1)) {
                groupNoticeUs = groupNoticKeyValue1.split(",");
            } else {
                groupNoticeList.add(App.getApp().getUserInfo().openfire_user);
            }
            for (int i = 0; i < groupNoticeUs.length; i++) {
                groupNoticeList.add(groupNoticeUs[i]);
            }
            // The id is always appended and then filtered below. For example, turning group 123 on
            // with nothing stored gives "u,123,", where u is the current user's openfire_user.
            // Turning it off then reads [u,123,123] and keeps only "u,". Turning on an id that is
            // already present stores it twice, and turning it off drops every copy.
            groupNoticeList.add(userid);
            StringBuffer sbVaule = new StringBuffer();
            for (int name = 0; name < groupNoticeList.size(); name++) {
                String item = groupNoticeList.get(name);
                item = item.replace("@", "");
                // When switching off, every entry equal to the group id is skipped; all other
                // entries are rewritten with "@" removed and a trailing comma.
                if (isChecked || !userid.replace("@", "").equals(item)) {
                    sbVaule.append(item);
                    sbVaule.append(",");
                }
            }
            String temp = sbVaule.toString();
            PreferenceUtil.getInstance().setStringValue("KEY_GROUP_NOTICE", temp);
        });
        // Shows the room notice of the first group manager whose id equals the stripped group id;
        // if none matches, the text stays as laid out.
        for (GroupManager gm : App.getApp().getGroupManagers()) {
            if (!TextUtils.isEmpty(userid) && userid.equals(gm.getId())) {
                tvNotify.setText(gm.getChatGroupTable().getRoom_notice());
                break;
            }
        }

        loadData();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tvNotify = (TextView) findViewById(R.id.tvNotify);
        sbSwitch = (SwitchButton) findViewById(R.id.sbSwitch);
        lvMembers = (RecyclerView) findViewById(R.id.lvMembers);
        findViewById(R.id.ivBack).setOnClickListener(v -> click(v));
        findViewById(R.id.tvEnter).setOnClickListener(v -> click(v));
        findViewById(R.id.ivEnter).setOnClickListener(v -> click(v));
        findViewById(R.id.llSetup).setOnClickListener(v -> click(v));
        findViewById(R.id.llSpeak).setOnClickListener(v -> click(v));
    }

    private void loadData() {
        // The adapter is attached to an empty list before the request is sent, so the strip exists
        // while the member list loads.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        lvMembers.setLayoutManager(manager);
        members = new ArrayList<>();
        mAdapter = new MyAdapter(this, members);
        lvMembers.setAdapter(mAdapter);
        RequestParam params = new RequestParam();
        params.add("token", App.getApp().getUserInfo().token);
        // The request sends the group's room_userid from the local group table, not the id from
        // the intent.
        params.add("userid", App.getApp().getGroupManagers(userid.replace("@", "")).getChatGroupTable().getRoom_userid());
        HttpUtils.getInstance().post(NetConfig.HOST + "v2/love_group/user_list", params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                Log.e("kkkkkkkkkkkkkkkkkk", String.valueOf(e.getMessage()));
                super.onException(e);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    JSONObject data = new JSONObject(result);
                    // optString gives an empty string when "data" is absent, and Gson then returns
                    // null, which getItemCount reports as zero rows.
                    String dataString = data.optString("data");
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<Member>>() {
                    }.getType();
                    // This replaces the field rather than filling the list the adapter was built
                    // with; it works because getItem and getItemCount read the field. A parse
                    // failure is only logged and leaves the previous list in place.
                    members = gson.fromJson(dataString, type);
                    // notifyDataSetChanged is posted through runOnUiThread so the view is only
                    // touched from the UI thread.
                    runOnUiThread(() -> mAdapter.notifyDataSetChanged());
                } catch (Exception e) {
                    Log.e("kkkkkkkkkkkkkkkkkk", "Exception: " + e.getMessage());
                }
            }
        });
    }

    private void click(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Both the text and the arrow of the member row open the full member list for this
            // group.
            case R.id.tvEnter:
            case R.id.ivEnter:
                ChatGroupMemberActivity.startFrom(this, userid);
                break;
            case R.id.llSpeak:
                ChatGroupMemberSpeakActivity.startFrom(this, userid);
                break;
        }
    }

    /**
     * Counts and items come from the activity's members field, not from the list passed to the
     * constructor.
     */
    class MyAdapter extends BaseAdapter<MyAdapter.ViewHolder, Member> {

        public MyAdapter(Context context, ArrayList<Member> datas) {
            super(context, datas);
        }

        @Override
        protected ViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_group_setup, parent, false);
            return new ViewHolder(v);
        }

        @Override
        protected void afterBindViewHolder(ViewHolder holder, int position) {
            holder.showData(position);

        }

        /**
         * Returns null for positions past the end, or while members is null.
         */
        @Override
        public Member getItem(int position) {
            if (members != null && members.size() > position) {
                return members.get(position);
            }
            return null;

        }

        @Override
        public int getItemCount() {
            return members == null ? 0 : members.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            XfermodeImageView ivAvatar;

            public ViewHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                ivAvatar = (XfermodeImageView) itemView.findViewById(R.id.ivAvatar);

            }

            public void showData(int position) {
                Member item = getItem(position);
                // A null or empty avatar URL falls back to the app logo.
                if (!TextUtils.isEmpty(item.getAvatar())) {
                    ImageUtil.showUrl(getContext(), ivAvatar, item.getAvatar());
                } else {
                    ivAvatar.setImageResource(R.mipmap.logo);
                }
                tvName.setText(item.getNickname());
                // Each row opens the profile of the member it shows.
                itemView.setOnClickListener(v -> {
                    UserInfoActivity.startFrom(getContext(), item.getUserid());
                });

            }
        }
    }
}
