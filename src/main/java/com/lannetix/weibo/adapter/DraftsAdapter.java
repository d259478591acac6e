/*
 * Shows saved drafts in a RecyclerView: each row has a delete check box that can be hidden, a
 * prefixed content line and a formatted creation time. Callers replace the backing list with
 * setDrafts, append to it with addDrafts, and show or hide the check boxes with setSelectMode;
 * each of these calls rebinds every row. Taps and long presses go to the OnDraftClickListener
 * given at construction. A long press also vibrates briefly and passes along the draft's id.
 */
package com.lannetix.weibo.adapter;

import android.content.Context;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.weibo.custom.DraftsObject;
import com.lannetix.weibo.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;

public class DraftsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * Starts empty so getItemCount works before any setDrafts call; setDrafts keeps a reference to
     * the caller's list, so later changes to that list show up on the next rebind.
     */
    private ArrayList<DraftsObject> drafts = new ArrayList<>();
    private OnDraftClickListener listener;
    // 1 shows the delete check boxes
    int selectMode= 0;

    public DraftsAdapter(Context context,OnDraftClickListener listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * Any value other than 1 hides the check boxes; notifyDataSetChanged makes every visible row
     * rebind, so the change shows at once.
     */
    public void setSelectMode(int i){
        selectMode = i;
        notifyDataSetChanged();
    }
    /**
     * A null list keeps the drafts already held; an empty one clears the list.
     */
    public void setDrafts(ArrayList<DraftsObject> drafts){
        if(null!=drafts){
            this.drafts = drafts;
        }
        notifyDataSetChanged();
    }
    /**
     * The position argument is ignored, and the whole list is rebound.
     */
    public void refresh(int position){
        notifyDataSetChanged();
    }
    /**
     * A null or empty list leaves the current drafts unchanged, but every row is still rebound.
     */
    public void addDrafts(ArrayList<DraftsObject> drafts){
        if(null!=drafts&&drafts.size()!=0){
            this.drafts.addAll(drafts);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return drafts.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TimeUtils timeUtils = TimeUtils.instance(context);
        DraftViewHolder viewholder = (DraftViewHolder) holder;
        if(null!=drafts&&drafts.size()!=0){
            DraftsObject draftsObject = drafts.get(position);
            // The check state comes from the draft object on every bind, so a recycled view shows
            // this row's state rather than the previous row's.
            viewholder.checkBox.setChecked(draftsObject.getChecked());
            if(selectMode==1){
                viewholder.checkBox.setVisibility(View.VISIBLE);
            }else{
                viewholder.checkBox.setVisibility(View.GONE);
            }
            // With null content the text is cleared, so a recycled view does not keep the last
            // row's text.
            if(null!=draftsObject.getmDrafts().getContent()){
                String prefixString="微博：";
                viewholder.contentText.setText(prefixString+draftsObject.getmDrafts().getContent());
            }else{
                viewholder.contentText.setText("");
            }
            // createTime is parsed as a long of milliseconds, wrapped in a Date and read back, so
            // buildTimeString receives that same number.
            Date date = new Date(Long.valueOf(draftsObject.getmDrafts().getCreateTime()));
            String end =  timeUtils.buildTimeString(date.getTime());
            viewholder.timeText.setText(end);
        }

        // The handler keeps the position from bind time; every change made through this adapter
        // rebinds all rows, so the stored position stays current.
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDraftClick(position);
            }
        });
        viewholder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //设置震动
                Vibrator v1 = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                long [] pattern = {0,100};   // 停止 开启
                // A repeat index of -1 plays the pattern once: no delay, then 100 ms of vibration.
                v1.vibrate(pattern,-1);
                // The draft id is looked up in the current list only when the long press happens,
                // using the position stored at bind time.
                int draftId = drafts.get(position).getmDrafts().getDraftId();
                listener.onDraftLongClick(position,draftId);
                // Returning true consumes the long press, so no click fires on release.
                return true;
            }
        });
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.weibo_drafts_item_layout,null);
        return new DraftViewHolder(view);
    }

    /**
     * Looks up the row's child views once per inflated view, so each bind only sets their
     * contents.
     */
    private class DraftViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final TextView contentText;
        public final TextView timeText;
        public final LinearLayout container;
        public DraftViewHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.drafts_delete_check);
            contentText = (TextView) view.findViewById(R.id.drafts_text);
            timeText = (TextView) view.findViewById(R.id.drafts_time);
            container = (LinearLayout) view.findViewById(R.id.my_drafts_ll_item);
        }
    }

    /**
     * Implemented by the screen that owns the list; each position is an index into the adapter's
     * current drafts list.
     */
    public interface OnDraftClickListener {
        void onDraftClick(int position);

        void onDraftLongClick(int position,int draftId);
    }
}
