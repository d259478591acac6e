/*
 * Shows a points history in a RecyclerView as one flat list that mixes month headers and log rows.
 * An entry with no log data is a header showing its month, and any other entry is a log row.
 * getItemViewType returns 1 or 2 for these, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder fills it. Log rows show a day label and a time derived from the
 * entry's creation time string by setDateLabel, then a signed and coloured score and a
 * type-and-matter caption. The caller supplies the list with headers already in place, because the
 * adapter does no grouping itself.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetix.entivity.MyIntergraLogData;
import com.lannetix.entivity.MyIntergraLogEntity;
import com.lannetix.lannetix.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class IntegralLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    private LayoutInflater inflater;
    private List<MyIntergraLogEntity> logs;

    public IntegralLogAdapter(List<MyIntergraLogEntity>logs, Context context) {
        this.logs = logs;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Each field is bound to the id shown, whatever its name: dayView to tv_content, timeView to
     * tv_num, scoreView to tv_date and matterView to tv_type.
     */
    class LogViewHolder extends RecyclerView.ViewHolder{
        TextView dayView;
        TextView timeView;
        TextView scoreView;
        TextView matterView;
        public LogViewHolder(View itemView) {
            super(itemView);
            this.dayView = (TextView) itemView.findViewById(R.id.tv_content);
            this.timeView = (TextView) itemView.findViewById(R.id.tv_num);
            this.scoreView = (TextView) itemView.findViewById(R.id.tv_date);
            this.matterView = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }


    class MonthViewHolder extends RecyclerView.ViewHolder{

        TextView monthView;

        public MonthViewHolder(View itemView) {
            super(itemView);
            this.monthView = (TextView) itemView.findViewById(R.id.tv_total);
        }
    }


    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday (1) maps to index 0.
     */
    String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Splits the creation time at the space. The part after it, minus its last three characters,
     * becomes the time, so "14:05:30" gives "14:05". The part before it, parsed as yyyy-MM-dd,
     * becomes a today, yesterday or weekday label.
     */
    public void setDateLabel(String date, LogViewHolder holder){

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int today = calendar.get(Calendar.DATE);

        String arrString[] = date.split(" ");
        // Without exactly one space the time view is left untouched.
        if(arrString.length == 2 ){
            String time = arrString[1].substring(0,arrString[1].length()-3);
            holder.timeView.setText(time);
        }

        if(arrString[0] != null){
            String dateString = arrString[0];
            Calendar c = Calendar.getInstance();
            String dateLabel = "";
            int day = 0;
            String[] regionAtr = dateString.split("-");//解析时间成 年-月-日


            // Yesterday is only recognised within the current month. On the first of a month the
            // previous day fails the day + 1 check and falls through to a weekday label.
            if(regionAtr.length == 3){//对时间进行解析
                if(Integer.parseInt(regionAtr[0]) == year && Integer.parseInt(regionAtr[1]) == month && Integer.parseInt(regionAtr[2]) == today  ){
                    holder.dayView.setText("今天");
                    return;
                }else if(Integer.parseInt(regionAtr[0]) == year && Integer.parseInt(regionAtr[1]) == month && (Integer.parseInt(regionAtr[2])  + 1)== today){
                    holder.dayView.setText("昨天");
                    return ;
                }
            }

            // If parsing fails, c keeps the current moment, so the label shows today's weekday.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            try {
                c.setTime(fmt.parse(dateString));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            day = c.get(Calendar.DAY_OF_WEEK)-1;
            if (day < 0 )
                day = 0;
            dateLabel = weekDays[day];
            holder.dayView.setText(dateLabel);
        }
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null log payload marks a month header (type 1); onCreateViewHolder relies on this same
        // split.
        if(logs.get(position).getMyintergralogdata() == null){
            return 1;
        }else{
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than the view type, which works because
        // onCreateViewHolder makes a MonthViewHolder only for type 1.
        if(holder instanceof MonthViewHolder){
            MonthViewHolder monthViewHolder = (MonthViewHolder) holder;
            monthViewHolder.monthView.setText(logs.get(position).getMonth()+"月");
        }else{
            LogViewHolder myholder = (LogViewHolder) holder;
            MyIntergraLogData mContent = logs.get(position).getMyintergralogdata();
            setDateLabel(mContent.getCreateTime(), myholder);
            // Positive scores get a leading "+ " and red text, and negative ones keep their minus
            // sign in green. Zero sets only the text, not the colour.
            if (mContent.getScore() > 0) {
                myholder.scoreView.setTextColor(Color.parseColor("#eb413d"));
                myholder.scoreView.setText("+ " + mContent.getScore());
            }
            if (mContent.getScore() < 0) {
                myholder.scoreView.setTextColor(Color.parseColor("#44BD3B"));
                myholder.scoreView.setText(String.valueOf(mContent.getScore()));
            }
            if (mContent.getScore() == 0){
                myholder.scoreView.setText("0");
            }
            // The three checks run in order and the last match wins. With both names the caption
            // is "type-matter", with only a matter name it is that name, and with no matter name
            // the caption is not set.
            if (mContent.getTypeName() != null && mContent.getMatterName() != null){
                myholder.matterView.setText("其他-"+ mContent.getMatterName());
            }
            if (mContent.getMatterName() != null){
                myholder.matterView.setText(mContent.getMatterName());
            }
            if (mContent.getTypeName() != null && mContent.getMatterName() != null){
                myholder.matterView.setText(mContent.getTypeName()+"-" + mContent.getMatterName());
            }

        }



    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        if(viewType == 1){
            View monthView = inflater.inflate(R.layout.item_my_integrallog1, null, false);
            holder = new MonthViewHolder(monthView);
        }else{
            View mView = inflater.inflate(R.layout.item_my_integrallog, null, false);
            holder = new LogViewHolder(mView);

        }

        return holder;
    }

}
