/*
 * Shows the user's task list and a seven-day sign-in strip. On creation it registers with
 * EventBus, builds the adapter over mTask and fetches the tasks; every onResume fetches sign-in
 * info again and repaints the strip. A successful task fetch refills mTask and posts the shared
 * TaskData object, which onTaskChange receives on the main thread to refresh the adapter. Each
 * row's status button gets a listener cached per task id: status 0 starts an action chosen by id,
 * and status 1 claims a reward through lingExp, which then fetches the list again. The sign button
 * opens SignActivity unless the last sign-in response says today is already signed.
 */
package com.bratetix.commonapp.module.personal.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.personal.edit.EditInfoActivity;
import com.bratetix.commonapp.module.personal.sign.SignActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.sign.SignResponse;
import com.bratetix.commonapp.pojo.task.Task;
import com.bratetix.commonapp.pojo.task.TaskResponse;
import com.bratetix.commonapp.util.CircleImageView;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.activity.ShareActivity;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//任务
public class MyTaskActivity extends BaseActivity {
    /**
     * Bound to mTask in initList; only onTaskChange tells it to refresh.
     */
    private Adapter mAdapter;
    private MyRecyclerView rv_tasks;
    /**
     * Backing list shared by reference with the adapter, so queryTask clears and refills it in
     * place rather than replacing it.
     */
    private ArrayList<Task> mTask;

    private ImageView iv_back;
    TextView tv_sign,tv_lianxuqiandao;
    CircleImageView iv_touxiang;
    /**
     * The seven cells of the sign-in strip: ll, tv_zuanshi and tv_tian with suffix n all belong to
     * day n and are styled together in showData.
     */
    LinearLayout ll1,ll2,ll3,ll4,ll5,ll6,ll7;
    TextView tv_zuanshi1,tv_zuanshi2,tv_zuanshi3,tv_zuanshi4,tv_zuanshi5,tv_zuanshi6,tv_zuanshi7;
    TextView tv_tian1,tv_tian2,tv_tian3,tv_tian4,tv_tian5,tv_tian6,tv_tian7;
    /**
     * Last parsed sign-in info from checkSign; stays null until the first successful parse and is
     * read by showData and the sign button.
     */
    SignResponse responseResult;
    /**
     * Reuses the caller's intent so its extras reach this screen, only retargeting it; a null
     * intent gets a fresh one.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, MyTaskActivity.class);
        }else {
            intent.setClass(context, MyTaskActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mytask);
    }

    /**
     * Registration lets onTaskChange receive the TaskData that queryTask posts; onDestroy undoes
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Register to event bus
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * initList must run before queryTask, because the fetch callback clears mTask and relies on
     * mAdapter existing.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initList();
        queryTask();
    }

    /**
     * Sign-in info is fetched on every resume, so coming back from SignActivity shows the updated
     * streak and button label.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkSign();
    }
    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rv_tasks = (MyRecyclerView) findViewById(R.id.rv_tasks);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_lianxuqiandao = (TextView) findViewById(R.id.tv_lianxuqiandao);
        iv_touxiang = (CircleImageView) findViewById(R.id.iv_touxiang);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        ll5 = (LinearLayout) findViewById(R.id.ll5);
        ll6 = (LinearLayout) findViewById(R.id.ll6);
        ll7 = (LinearLayout) findViewById(R.id.ll7);
        tv_zuanshi1 = (TextView) findViewById(R.id.tv_zuanshi1);
        tv_zuanshi2 = (TextView) findViewById(R.id.tv_zuanshi2);
        tv_zuanshi3 = (TextView) findViewById(R.id.tv_zuanshi3);
        tv_zuanshi4 = (TextView) findViewById(R.id.tv_zuanshi4);
        tv_zuanshi5 = (TextView) findViewById(R.id.tv_zuanshi5);
        tv_zuanshi6 = (TextView) findViewById(R.id.tv_zuanshi6);
        tv_zuanshi7= (TextView) findViewById(R.id.tv_zuanshi7);
        tv_tian1 = (TextView) findViewById(R.id.tv_tian1);
        tv_tian2 = (TextView) findViewById(R.id.tv_tian2);
        tv_tian3 = (TextView) findViewById(R.id.tv_tian3);
        tv_tian4 = (TextView) findViewById(R.id.tv_tian4);
        tv_tian5 = (TextView) findViewById(R.id.tv_tian5);
        tv_tian6 = (TextView) findViewById(R.id.tv_tian6);
        tv_tian7= (TextView) findViewById(R.id.tv_tian7);
        // Avatar URL is built from the logged-in user's id with a null second argument.
        ImageUtil.showUrl(MyTaskActivity.this,iv_touxiang, NetConfig.getAvatar(App.getApp().getUserInfo().userid,null));
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_sign.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sign:
                // If no sign-in info has been parsed yet, responseResult is null and SignActivity
                // is opened with null.
                if (responseResult!=null&&responseResult.isSignToday()){
                showToastLong("今天已签到，明天再来！");
                }else {
                    SignActivity.startFrom(MyTaskActivity.this,responseResult);//签到
                }

                break;
        }
    }
    /*
         检查签到信息
         */
    private void checkSign() {
        // Sends type=info, action sign and the user token; the body is parsed in the callback and
        // kept in responseResult, and only an api_code of "200" schedules showData on the UI
        // thread. Parse errors and network failures are ignored, so the strip keeps whatever it
        // showed before.
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("type", "info");
        param.action("sign");
        param.add("token", App.getApp().getUserInfo().token);
        HttpUtils.getInstance().get(NetConfig.HOST+"ajax/room.php?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String s) {
                try {
                    Gson gson = new Gson();
                    responseResult = gson.fromJson(s, SignResponse.class);
                    // api_code is compared as a string, so a numeric 200 in a different form would
                    // not match.
                    if (responseResult.getApi_code().equals("200") ){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showData();
                            }
                        });
                    }

                } catch (Exception e) {

                }

            }

            @Override
            public void onException(Throwable exp) {

            }
        });
    }

    /**
     * Sets the streak text and the button label, then lights up day cells 1 through leiji.
     * Example: leiji = 3 gives cells 1, 2 and 3 the gradient background and white text, each
     * showing give_money.get(1), get(2) and get(3); leiji = 0 lights none, and values above 7 loop
     * past the last matching cell with no further effect.
     */
    private void showData() {
        tv_lianxuqiandao.setText("已连续签到 "+responseResult.leiji+" 天");
        // Sign_txt_9 is shown once today is signed, Sign_txt_1 otherwise.
        if (responseResult.isSignToday()) {
            tv_sign.setText(getResources().getString(R.string.Sign_txt_9));
        }else{
            tv_sign.setText(getResources().getString(R.string.Sign_txt_1));
        }
        for(int i=1;i<=responseResult.leiji;i++){
            if (i==1) {
                ll1.setBackgroundResource(R.drawable.shape_jianbian7);
                tv_zuanshi1.setTextColor(Color.parseColor("#ffffff"));
                // ARGB value with alpha 0x80, about half-opaque white, so the day label stays
                // dimmer than the diamond count.
                tv_tian1.setTextColor(Color.parseColor("#80ffffff"));
                // give_money is indexed by the day number i itself, not by i - 1.
                tv_zuanshi1.setText("钻石×"+String.valueOf(responseResult.give_money.get(i)));
            }
            if (i==2) {
                ll2.setBackgroundResource(R.drawable.shape_jianbian7);
                tv_zuanshi2.setTextColor(Color.parseColor("#ffffff"));
                tv_tian2.setTextColor(Color.parseColor("#80ffffff"));
                tv_zuanshi2.setText("钻石×"+String.valueOf(responseResult.give_money.get(i)));
            }
            if (i==3) {
                ll3.setBackgroundResource(R.drawable.shape_jianbian7);
                tv_zuanshi3.setTextColor(Color.parseColor("#ffffff"));
                tv_tian3.setTextColor(Color.parseColor("#80ffffff"));
                tv_zuanshi3.setText("钻石×"+String.valueOf(responseResult.give_money.get(i)));
            }
            if (i==4) {
                ll4.setBackgroundResource(R.drawable.shape_jianbian7);
                tv_zuanshi4.setTextColor(Color.parseColor("#ffffff"));
                tv_tian4.setTextColor(Color.parseColor("#80ffffff"));
                tv_zuanshi4.setText("钻石×"+String.valueOf(responseResult.give_money.get(i)));
            }
            if (i==5) {
                ll5.setBackgroundResource(R.drawable.shape_jianbian7);
                tv_zuanshi5.setTextColor(Color.parseColor("#ffffff"));
                tv_tian5.setTextColor(Color.parseColor("#80ffffff"));
                tv_zuanshi5.setText("钻石×"+String.valueOf(responseResult.give_money.get(i)));
            }
            if (i==6) {
                ll6.setBackgroundResource(R.drawable.shape_jianbian7);
                tv_zuanshi6.setTextColor(Color.parseColor("#ffffff"));
                tv_tian6.setTextColor(Color.parseColor("#80ffffff"));
                tv_zuanshi6.setText("钻石×"+String.valueOf(responseResult.give_money.get(i)));
            }
            if (i==7) {
                ll7.setBackgroundResource(R.drawable.shape_jianbian7);
                tv_zuanshi7.setTextColor(Color.parseColor("#ffffff"));
                tv_tian7.setTextColor(Color.parseColor("#80ffffff"));
            }

        }
    }

    /**
     * Unregisters to match onCreate and drops the cached row listeners before the base teardown.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        clearItemListener();
        super.onDestroy();
    }

    /**
     * The adapter wraps mTask directly; rows are spaced by SpaceItemDecoration(20).
     */
    private void initList() {
        mTask = new ArrayList<>();
        mAdapter = new Adapter(this,mTask);
        rv_tasks.setLayoutManager(new LinearLayoutManager(this));
        rv_tasks.addItemDecoration(new SpaceItemDecoration(20));
        rv_tasks.setAdapter(mAdapter);
    }

    /**
     * 查询任务列表
     */
    private void queryTask() {
        // Requests action list with the user token. On "200" it replaces mTask's contents and
        // signals a refresh; any other code shows the server message, falling back to Task_tip_1.
        // A parse error shows Tip_JSON_PARSE_E, and the spinner is dismissed on every path,
        // network failure included.
        showProgress();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.action("list");
        param.add("token", App.getApp().getUserInfo().token);
        HttpUtils.getInstance().get(NetConfig.HOST + "/iumobile_w/apis/task.php?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String s) {
                try {
                    Gson gson = new Gson();
                    TaskResponse responseResult = gson.fromJson(s, TaskResponse.class);
                    if (responseResult.getApi_code().equals("200")) {
                        ArrayList<Task> data = responseResult.data;
                        // Clearing first makes a repeat query, such as the one after lingExp,
                        // replace the rows instead of appending; null or empty data leaves the
                        // list empty.
                        mTask.clear();
                        if (data != null && data.size() != 0) {
                            mTask.addAll(data);
                        }
                        // The refresh goes through EventBus so notifyDataSetChanged runs on the
                        // main thread through onTaskChange, whatever thread this callback is on.
                        EventBus.getDefault().post(taskData);
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Task_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                dismissProgress();
            }

            @Override
            public void onException(Throwable exp) {
                super.onException(exp);
                dismissProgress();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }
        });
    }

    /**
     * One reusable empty instance that acts purely as a signal; it carries no data.
     */
    private TaskData taskData = new TaskData();
    /**
     * MAIN thread mode delivers each post on the UI thread, where the adapter may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskChange(TaskData data) {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Claims the reward of a status-1 task by id. On "200" it shows the server message, falling
     * back to Task_tip_2, and calls queryTask so the row statuses update; any other code shows the
     * message with Task_tip_1 as fallback.
     */
    private void lingExp(String id) {
        showProgress();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("id", id);
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/task/ling?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String s) {
                try {
                    Gson gson = new Gson();
                    ResponseResult responseResult = gson.fromJson(s, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Task_tip_2)));
                        queryTask();
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Task_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                dismissProgress();
            }

            @Override
            public void onException(Throwable exp) {
                super.onException(exp);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgress();
            }
        });
    }

    /**
     * Renders each Task into an item_tasklist row; its data is the same list as mTask.
     */
    private class Adapter extends BaseAdapter<Holder, Task> {

        public Adapter(Context context, ArrayList<Task> mTasks) {
            super(context, mTasks);
        }

        @Override
        public View createItemView(ViewGroup parent, int type) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_tasklist, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int type) {
            return new Holder(itemView);
        }

        /**
         * Fills name, button text, icon and description, then styles the button by status: 0 and 1
         * get the purple enabled look and 2 the grey disabled look. Any other status keeps
         * whatever styling the recycled row already had.
         */
        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            Task item = getItem(position);
            holder.tv_task.setText(item.name);
            holder.tv_status.setText(item.btntxt);
            ImageUtil.showUrl(getContext(), holder.iv_bg, item.icon);
            holder.tv_desc.setText(item.desc);
            switch (item.status) {
                case 0:
                    holder.tv_status.setEnabled(true);
                    holder.tv_status.setBackgroundResource(R.drawable.shape_zise2);
                    holder.tv_status.setTextColor(Color.parseColor("#ff8040ff"));
                    break;
                case 1:
                    holder.tv_status.setBackgroundResource(R.drawable.shape_zise2);
                    holder.tv_status.setTextColor(Color.parseColor("#ff8040ff"));
                    holder.tv_status.setEnabled(true);
                    break;
                case 2:
                    holder.tv_status.setBackgroundResource(R.drawable.shape_gray4);
                    holder.tv_status.setTextColor(Color.parseColor("#ffa39ea8"));
                    holder.tv_status.setEnabled(false);
                    break;
            }

            // The listener comes from the per-id cache, so rebinding a row reuses the listener
            // made for that task id.
            holder.tv_status.setOnClickListener(addItemListener(item.id, item));
        }
    }

    /**
     * Created lazily by addItemListener; maps task id to its click listener.
     */
    private HashMap<String, ItemClickListener> mTaskListeners;

    /**
     * Returns the cached listener for key, or creates one for item and stores it; a duplicate key
     * gets the existing listener and the new item is not used.
     */
    private ItemClickListener addItemListener(String key, Task item) {
        if (mTaskListeners == null) {
            mTaskListeners = new HashMap<>();
        }
        ItemClickListener itemClickListener = mTaskListeners.get(key);
        if (itemClickListener == null) {
            itemClickListener = new ItemClickListener(item);
            mTaskListeners.put(key, itemClickListener);
        }

        return itemClickListener;
    }

    /**
     * Empties the cache if it was ever created; called from onDestroy.
     */
    private void clearItemListener() {
        if (mTaskListeners != null) {
            mTaskListeners.clear();
        }
    }

    /**
     * Acts on the stored task's status: 0 starts the task and 1 claims its reward; 2 and any other
     * value do nothing, and status 2 buttons are also disabled in the adapter.
     */
    private class ItemClickListener implements View.OnClickListener {

        private Task mItem;

        public ItemClickListener(Task mItem) {
            this.mItem = mItem;
        }

        @Override
        public void onClick(View v) {
            // Ids 101 to 104 each pick an action; a status-0 task with any other id does nothing.
            switch (mItem.status) {
                case 0:
                    //执行
                    if (mItem.id.equals("101")) {
                        // Task 101 opens profile editing with no extra intent.
                        EditInfoActivity.startFrom(MyTaskActivity.this, null);
                    } else if (mItem.id.equals("102")) {
                        // Task 102 leaves this screen through skipToLive.
                        skipToLive();
                    } else if (mItem.id.equals("103")) {
                        //去app 分享
                        shareTask(mItem.id);
                    } else if (mItem.id.equals("104")) {
                        // Tasks 103 and 104 both open the share screen, passing their own id
                        // along.
                        shareTask(mItem.id);
                    }
                    break;
                // Status 1 means the reward is ready to claim.
                case 1:
                    //领经验
                    lingExp(mItem.id);
                    break;
            }
        }
    }

    /**
     * Builds the intent for ShareActivity in task-share mode, with the task id, the user's number
     * and nickname, and a registration page URL that carries the user id and attr1=task.
     */
    private void shareTask(String id) {
        Intent intent = new Intent();
        intent.putExtra("TASKID", id);
        intent.putExtra("mode",ShareActivity.MODE_TASK_SHARE);
        intent.putExtra("roomnumber", App.getApp().getUserInfo().usernumber);
        intent.putExtra("nickname", App.getApp().getUserInfo().nickname);
        intent.putExtra("url", NetConfig.HOST + "/iumobile/h5/reg.php?u="+ App.getApp().getUserInfo().userid+"&attr1=task");
        ShareActivity.startFrom(this, intent);
    }

    /**
     * Posts a TaskToLiveEvent tagged TASK_TO_PERSONAL for whichever subscriber handles it, then
     * closes this screen.
     */
    private void skipToLive() {
        EventBus.getDefault().post(new TaskToLiveEvent(TaskToLiveEvent.TASK_TO_PERSONAL));
        finish();
    }

    /**
     * Looks up the four row views once per inflated row so binding does not repeat findViewById.
     */
    private class Holder extends RecyclerView.ViewHolder {

        public TextView tv_task;
        public TextView tv_desc;
        public TextView tv_status;
        public ImageView iv_bg;

        public Holder(View itemView) {
            super(itemView);
            tv_task = (TextView) itemView.findViewById(R.id.tv_task);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            iv_bg = (ImageView) itemView.findViewById(R.id.iv_bg);
        }
    }


}
