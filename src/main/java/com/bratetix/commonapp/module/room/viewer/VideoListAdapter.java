/*
 * Binds DynamicItem entries into a RecyclerView list of video cards, each with a cover image,
 * title and like count. The constructor derives the cover size once from the screen width, and
 * each ViewHolder applies it when bound. BaseAdapter calls createViewHolder to inflate a card and
 * afterBindViewHolder to fill it, which passes the position on to ViewHolder.showData. Tapping a
 * cover opens WatchLiveActivity in video mode for that item.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.util.ImageUtil;

import java.util.ArrayList;
import java.util.Random;

import lib.util.DisplayUtil;

public class VideoListAdapter extends BaseAdapter<VideoListAdapter.ViewHolder, DynamicItem> {

    private ItemClickCallback onItemClickCallback;
    private int[] randomArr = new int[20];

    private int mCoverSpace;
    private int mCoverLongSize;

    public VideoListAdapter(Context context, ArrayList<DynamicItem> list) {
        super(context, list);
        // Half of the screen width left after a 25dp margin. For example, a 1080px-wide screen at
        // density 3 loses 75px, giving (1080 - 75) / 2 = 502px.
        mCoverSpace = (DisplayUtil.getDisplayMetrics(getContext()).widthPixels - DisplayUtil.dip2px(25, getContext())) / 2;
        // Scales that width by 233/175 with integer division, so 502 becomes 502 * 233 / 175 =
        // 668px.
        mCoverLongSize = mCoverSpace * 233 / 175;
        Random random = new Random();
        for (int i = 0; i < randomArr.length; i++) {
            randomArr[i] = random.nextInt(100000);
        }
    }

    @Override
    protected ViewHolder createViewHolder(ViewGroup parent, View contentView, int viewType) {
        // Passing the parent with attach set to false gives the card the parent's layout params
        // without adding it to the parent.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_video_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void afterBindViewHolder(ViewHolder holder, int position) {
        holder.showData(position);
    }

    public void setOnItemClickCallback(ItemClickCallback onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvHeartNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.ivCover);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvHeartNum = itemView.findViewById(R.id.tvHeartNum);
        }

        public void showData(int position) {
            DynamicItem item = getItem(position);
            // After both assignments the cover's height is mCoverLongSize.
            ivCover.getLayoutParams().height = mCoverSpace;
            ivCover.getLayoutParams().height = mCoverLongSize;
            if(item!=null){
                tvTitle.setText(item.content);
                tvHeartNum.setText(item.like_num);
                ImageUtil.showUrl(getContext(), ivCover, NetConfig.getImageUrl(item.user.live_banner));
                // The listener is replaced on every bind, so a recycled holder opens the item it
                // currently shows. The extras carry that item's id, video id and owner's room
                // number to WatchLiveActivity.
                ivCover.setOnClickListener((v)->{
                    Intent intent=new Intent();
                    intent.putExtra("dynamicid",item.id);
                    intent.putExtra("mode2",WatchLiveActivity.MODE2_VIDEO);
                    intent.putExtra("pwdentry",true);
                    intent.putExtra("videopath",item.vod_id);
                    intent.putExtra("roomnumber",item.user.haoma);
                    WatchLiveActivity.startFrom(getContext(),intent);
                });
            }
        }
    }

    public interface ItemClickCallback {
        void jump(String info);
    }
}
