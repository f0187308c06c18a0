/*
 * Lists the members of a love group. The group's detail comes in as a fragment argument. When the
 * view is made, an empty adapter is attached and the member list is requested with the user's
 * token and the group head's id. The reply's data array is parsed into Member objects and passed
 * to the adapter on the UI thread. Each row shows the avatar, the nickname and the member's
 * group-level exp, and a tap opens that member's profile.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.message.chat.Member;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.LinearLayoutManager;

/**
 * The members of a love group (v2/love_group/user_list of the group's head), with their
 * companionship points; a row opens the member's profile.
 */
public class TuanChengYuanFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";

    private TuanDetail mParam1;
    private MyAdapter myAdapter;

    public static TuanChengYuanFragment newInstance(TuanDetail param1, String param2) {
        // The argument is packed by withArgs, so the subclass gets the same setup.
        return withArgs(new TuanChengYuanFragment(), param1);
    }

    /**
     * Generic in F, so TuanChengYuanFragment2 can reuse the Bundle packing and still get its own
     * type back. The detail is stored as Serializable, so it comes back when the fragment is
     * recreated.
     */
    static <F extends TuanChengYuanFragment> F withArgs(F fragment, TuanDetail param1) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are expected here: getMembers reads the group head's id from mParam1, so the
        // fragment must be made through newInstance or withArgs.
        if (getArguments() != null) {
            mParam1 = (TuanDetail) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tuan_chengyuan, container, false);
        MyRecyclerView rvUsers = view.findViewById(R.id.rv_users);
        // Starts empty so the list shows at once; the members fill it when the request returns.
        myAdapter = new MyAdapter(getContext(), new ArrayList<Member>());
        rvUsers.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvUsers.setAdapter(myAdapter);
        // Called on every onCreateView, so coming back after the view was destroyed fetches the
        // list again.
        getMembers();
        return view;
    }

    private void getMembers() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("token", App.getApp().getUserInfo().token);
        param.add("userid", mParam1.getData().getUserid());
        HttpUtils.getInstance().post(NetConfig.HOST + "v2/love_group/user_list", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                // Any parse error is swallowed, and the list stays as it was.
                try {
                    String data = new JSONObject(result).optString("data");
                    // The anonymous TypeToken subclass keeps the ArrayList<Member> type, so Gson
                    // builds Member objects rather than maps.
                    final List<Member> members = new Gson().fromJson(data, new TypeToken<ArrayList<Member>>() {
                    }.getType());
                    // A null result from Gson (a data value that is empty or missing) or a
                    // fragment that is no longer attached skips the update. Otherwise the adapter
                    // is changed only on the UI thread.
                    if (members != null && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This notifyAll is an overload that takes the new list; it is not
                                // Object's no-argument monitor method.
                                myAdapter.notifyAll(members);
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private class MyAdapter extends BaseAdapter<ViewHolder, Member> {

        MyAdapter(Context context, ArrayList<Member> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_tuan_chengyuan, parent, false);
        }

        @Override
        protected ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new ViewHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(ViewHolder holder, int position) {
            // Captured by the click listener. The listener is set again on every bind, so a
            // recycled row opens the member it shows now.
            final Member item = getItem(position);
            ImageUtil.showUrl(getContext(), holder.avatarView, NetConfig.getAvatar(item.getUserid(), null));
            holder.tv_name.setText(item.getNickname());
            // Members without a group level show an empty exp instead of failing.
            holder.tv_exp.setText(item.getLove_group_level() == null ? "" : item.getLove_group_level().getExp());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.startFrom(getContext(), item.getUserid());
                }
            });
        }
    }

    /**
     * Static, so holders keep no reference to the fragment; each row's views are looked up once,
     * when the holder is made.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView tv_name;
        TextView tv_exp;

        ViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.avatarView);
            tv_name = view.findViewById(R.id.tv_name);
            tv_exp = view.findViewById(R.id.tv_exp);
        }
    }
}
