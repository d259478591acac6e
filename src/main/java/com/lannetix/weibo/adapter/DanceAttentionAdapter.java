/*
 * Feeds a RecyclerView with dance entries, optionally preceded by a header row for the user's own
 * dance. bindData or setDanceList replace the list and trigger a full refresh. getItemCount and
 * onBindViewHolder both read myDance to decide whether row 0 is the header and whether list rows
 * are shifted by one. Every row, header or not, opens OtherDanceHomeActivity with that entry's id
 * under "data" when tapped.
 */
package com.lannetix.weibo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.activity.dance.OtherDanceHomeActivity;
import com.lannetix.entivity.MyAttDanceData;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;
import java.util.List;

public class DanceAttentionAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * Starts empty, so the count is 0 before any data is bound. Both setters replace this
     * reference rather than copying elements into it.
     */
    private List<MyAttDanceData.DataBean> danceList = new ArrayList<>();
    /**
     * Once set, it stays set: bindData only overwrites it with a non-null value and setDanceList
     * never touches it, so the header row persists across later list updates.
     */
    private MyAttDanceData.MyBean myDance;

    public DanceAttentionAdapter(Context context) {
        this.context = context;

    }

    /**
     * Takes the list from the response as-is. When the response carries no own-dance entry, any
     * header from an earlier call is kept.
     */
    public void bindData(MyAttDanceData danceData){
         this.danceList = danceData.getData();
        if( danceData.getMy()!=null){
            this.myDance = danceData.getMy();
        }

        notifyDataSetChanged();
    }

    public void  setDanceList(List<MyAttDanceData.DataBean> danceList){
        this.danceList = danceList;
        notifyDataSetChanged();
    }

    /**
     * With a header the count is one more than the list, so three followed dances plus an own
     * dance give 4 rows.
     */
    @Override
    public int getItemCount() {

        if(myDance!=null){
            return danceList.size()+1;
        }else{
            return danceList.size();
        }

    }
    /**
     * Row 0 is the header only when myDance is set; otherwise positions map straight onto
     * danceList.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DanceViewHolder danceHolder= (DanceViewHolder) holder;
        if(myDance!=null){
            // Header styling shows the lead view and the own-dance icon and hides the divider
            // line. The list branches set each of these the opposite way, so a recycled holder
            // never keeps header styling.
            if(position==0){
                danceHolder.danceLeadView.setVisibility(View.VISIBLE);
                danceHolder.danceLine.setVisibility(View.GONE);
                GlideDisPlay.display(danceHolder.danceImage,myDance.getImgUrl());
                danceHolder.danceName.setText(myDance.getName());
                danceHolder.danceIcon.setVisibility(View.VISIBLE);

                danceHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context,OtherDanceHomeActivity.class);
                        intent.putExtra("data",myDance.getDId());
                        context.startActivity(intent);
                    }
                });

            }else{
                // Positions are shifted past the header, so position 2 reads danceList.get(1).
                MyAttDanceData.DataBean danceBean = danceList.get(position-1);
                danceHolder.danceLeadView.setVisibility(View.GONE);
                danceHolder.danceLine.setVisibility(View.VISIBLE);
                GlideDisPlay.display(danceHolder.danceImage,danceBean.getImgUrl());
                danceHolder.danceName.setText(danceBean.getName());
                danceHolder.danceIcon.setVisibility(View.GONE);

                danceHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context,OtherDanceHomeActivity.class);
                        intent.putExtra("data",danceBean.getDId());
                        context.startActivity(intent);
                    }
                });
            }

        }else{
            // With no header, position n is danceList entry n.
            MyAttDanceData.DataBean danceBean = danceList.get(position);

            danceHolder.danceLeadView.setVisibility(View.GONE);
            danceHolder.danceLine.setVisibility(View.VISIBLE);
            GlideDisPlay.display(danceHolder.danceImage,danceBean.getImgUrl());
            danceHolder.danceName.setText(danceBean.getName());
            danceHolder.danceIcon.setVisibility(View.GONE);

            danceHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,OtherDanceHomeActivity.class);
                    intent.putExtra("data",danceBean.getDId());
                    context.startActivity(intent);
                }
            });
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params from the item's root element are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.weibo_attention_dance_item,null);
        return new DanceViewHolder(view);
    }

    /**
     * Caches the six views of a dance row so binding avoids repeated lookups.
     */
    class DanceViewHolder extends RecyclerView.ViewHolder{

        public final RelativeLayout danceLayout;
        public final ImageView danceImage;
        public final TextView danceName;
        public final ImageView danceIcon;
        public final View danceLeadView;
        public final View danceLine;

        public DanceViewHolder(View view){
            super(view);
            danceLayout = (RelativeLayout) view.findViewById(R.id.my_dance_rl);
            danceImage = (ImageView) view.findViewById(R.id.my_dance_img);
            danceName = (TextView) view.findViewById(R.id.my_dance_name);
            danceIcon = (ImageView) view.findViewById(R.id.my_dance);
            danceLeadView = view.findViewById(R.id.my_dance_v);
            danceLine = view.findViewById(R.id.my_dance_line);
        }


    }
}
