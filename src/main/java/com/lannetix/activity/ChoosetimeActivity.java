/*
 * Lets the user pick either a single year-month or a start/end day range, then forwards the choice
 * to ScreeningResultsActivity. timeType selects the mode (1 for year-month, 2 for day range) and
 * arrives with l_time, r_time and dialog_json in the starting intent. Each mode builds its own
 * DatePicker into its layout the first time it is shown, and the chooser row switches between
 * modes while keeping both pickers alive. In day mode, leftSelected decides whether wheel changes
 * update the start or the end text view; the complete button reads whichever texts belong to the
 * current mode.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.view.choosetime.ConvertUtils;
import com.lannetix.view.choosetime.DatePicker;

import java.util.Calendar;

public class ChoosetimeActivity extends BaseActivity implements View.OnClickListener {

    private TextView dateText;//选择的日期
    private TextView backButton;//返回
    private TextView completeButton;//完成
    private TextView leftTimeView;//左边时间
    private TextView rightTimeView;//右边时间
    private TextView timeTypeText;//按日选择/按月选择
    private LinearLayout noDayLayout;//无日布局
    private LinearLayout dayContainer;//日布局容器
    private RelativeLayout dayLayout;//年月布局
    private RelativeLayout bootDayLayout;//起止日期布局

    private DatePicker yearMonthPicker;//年月选择器
    private DatePicker dayPicker;//日选择器

    /**
     * 1 shows the year-month picker and 2 the day range picker; any other value shows neither and
     * makes the chooser row do nothing.
     */
    private int timeType;//时间类型
    private String leftTime;//左边时间
    private String rightTime;//右边时间
    /**
     * When true, day-picker wheel events rewrite the left (start) text; when false, the right
     * (end) text.
     */
    private boolean leftSelected = true;//左边时间选中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosetime);
        timeType = getIntent().getIntExtra("time_type", 1);
        leftTime = getIntent().getStringExtra("l_time");
        rightTime = getIntent().getStringExtra("r_time");
        if (leftTime != null) {
            Log.e("左边", leftTime);
        }
        if (rightTime != null) {
            Log.e("右边", rightTime);
        }
        // An explicit 0 extra is treated like a missing one and falls back to year-month mode.
        if(timeType==0){
            timeType=1;
        }
        initViews();
    }

    public void initViews() {
        dateText = (TextView) findViewById(R.id.tv_date);
        backButton = (TextView) findViewById(R.id.top_toolbar_left);
        completeButton = (TextView) findViewById(R.id.tv_complete);
        leftTimeView = (TextView) findViewById(R.id.tv_ltiem);
        rightTimeView = (TextView) findViewById(R.id.tv_rtime);
        timeTypeText = (TextView) findViewById(R.id.tv_timetype);
        dayLayout = (RelativeLayout) findViewById(R.id.rl_day);
        bootDayLayout = (RelativeLayout) findViewById(R.id.rl_bootday);
        noDayLayout = (LinearLayout) findViewById(R.id.ll_noday);
        dayContainer = (LinearLayout) findViewById(R.id.ll_day);
        LinearLayout chooseTypeLinear = (LinearLayout) findViewById(R.id.ll_choose);
        //显示默认选择
        if (timeType == 1) {
            showYearMonthPicker();
            // The label names the mode the chooser switches to, not the one currently shown.
            timeTypeText.setText("按日选择");
        }
        if (timeType == 2) {
            showDayPicker();
            timeTypeText.setText("按月选择");
        }
        chooseTypeLinear.setOnClickListener(this);
        leftTimeView.setOnClickListener(this);
        rightTimeView.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * 显示年月选择器
     */
    public void showYearMonthPicker() {
        noDayLayout.setVisibility(View.VISIBLE);
        dayContainer.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int selectedYear = currentYear;
        int selectedMonth = currentMonth;
        // Text and picker are built only on the first call. Later calls reuse them, so dateText
        // keeps its last value while the selection below restarts at the current month.
        if (yearMonthPicker == null) {
            if (leftTime != null) {
                // Only the first two '-'-separated parts are used, so any day part is ignored. The
                // text shows the parts as given, while a failed number parse leaves the selection
                // at the current month.
                String[] cuttingTime = leftTime.split("-");
                if (cuttingTime.length >= 2) {
                    dateText.setText(cuttingTime[0] + "-" + cuttingTime[1]);
                    try {
                        int parsedYear = Integer.parseInt(cuttingTime[0].trim());
                        int parsedMonth = Integer.parseInt(cuttingTime[1].trim());
                        selectedYear = parsedYear;
                        selectedMonth = parsedMonth;
                    } catch (NumberFormatException ignored) {
                    }
                }
            } else {
                // Pads single-digit months: month 7 is shown as 07 after the year, and month 11
                // stays 11.
                if (currentMonth > 9) {
                    dateText.setText(currentYear + "-" + currentMonth);
                } else {
                    dateText.setText(currentYear + "-" + "0" + currentMonth);
                }
            }
            yearMonthPicker = new DatePicker(this, false);
            yearMonthPicker.setLineColor(0xFFCCCCCC);
            yearMonthPicker.setTextColor(0xFF000000, 0xFFCCCCCC);
            FrameLayout dateFrame = yearMonthPicker.getContentLayout();
            dayLayout.addView(dateFrame);
        }
        // These settings are reapplied on every show. The range ends at the current month, so
        // later months cannot be chosen, and the day argument is always 1 in this mode.
        yearMonthPicker.setUseWeight(true);
        yearMonthPicker.setTopPadding(ConvertUtils.toPx(this, 10));
        //设置最大值
        yearMonthPicker.setRangeEnd(currentYear, currentMonth, 1);
        //设置最小值
        yearMonthPicker.setRangeStart(2016, 7, 1);
        //设置当前值
        yearMonthPicker.setSelectedItem(selectedYear, selectedMonth, 1);
        //是否重置在滑动时
        yearMonthPicker.setResetWhileWheel(false);
        // Each wheel event rebuilds dateText from the turned wheel's string plus the picker's
        // other selected value; the listener is replaced on every show.
        yearMonthPicker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onDayWheeled(int index, String day) {
                dateText.setText(yearMonthPicker.getSelectedYear() + "-" + yearMonthPicker.getSelectedMonth());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                dateText.setText(yearMonthPicker.getSelectedYear() + "-" + month);
            }

            @Override
            public void onYearWheeled(int index, String year) {
                dateText.setText(year + "-" + yearMonthPicker.getSelectedMonth());
            }
        });
        yearMonthPicker.show();
    }

    /**
     * 显示日选择器
     */
    public void showDayPicker() {
        noDayLayout.setVisibility(View.GONE);
        dayContainer.setVisibility(View.VISIBLE);
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DATE);
        // Both range texts start at today, zero-padded, so month 3 and day 9 give -03-09 after the
        // year; later calls leave the existing texts alone.
        if (dayPicker == null) {
            String month;
            if (currentMonth >= 10) {
                month = currentMonth + "";
            } else {
                month = "0" + currentMonth;
            }
            String day;
            if (currentDay >= 10) {
                day = currentDay + "";
            } else {
                day = "0" + currentDay;
            }
            leftTimeView.setText(currentYear + "-" + month + "-" + day);
            rightTimeView.setText(currentYear + "-" + month + "-" + day);
            dayPicker = new DatePicker(this, true);
            //设置线条颜色
            dayPicker.setLineColor(0xFFCCCCCC);
            //设置中间文字颜色，两边文字颜色
            dayPicker.setTextColor(0xFF000000, 0xFFCCCCCC);
            FrameLayout dateFrame = dayPicker.getContentLayout();
            bootDayLayout.addView(dateFrame);
        }
        // Unlike the year-month picker, the selection here always restarts at today whatever the
        // texts hold, and the range ends on today.
        dayPicker.setUseWeight(true);
        dayPicker.setTopPadding(ConvertUtils.toPx(this, 10));
        //设置最大值
        dayPicker.setRangeEnd(currentYear, currentMonth, currentDay);
        //设置最小值
        dayPicker.setRangeStart(2016, 7, 1);
        //设置当前值
        dayPicker.setSelectedItem(currentYear, currentMonth, currentDay);
        //是否重置在滑动时
        dayPicker.setResetWhileWheel(false);
        // Only the side chosen by leftSelected is rewritten; switching sides does not move the
        // wheels to that side's stored date.
        dayPicker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onDayWheeled(int index, String day) {
                if (leftSelected) {
                    leftTimeView.setText(dayPicker.getSelectedYear() + "-" + dayPicker.getSelectedMonth() + "-" + day);
                } else {
                    rightTimeView.setText(dayPicker.getSelectedYear() + "-" + dayPicker.getSelectedMonth() + "-" + day);
                }
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                if (leftSelected) {
                    leftTimeView.setText(dayPicker.getSelectedYear() + "-" + month + "-" + dayPicker.getSelectedDay());
                } else {
                    rightTimeView.setText(dayPicker.getSelectedYear() + "-" + month + "-" + dayPicker.getSelectedDay());
                }
            }

            @Override
            public void onYearWheeled(int index, String year) {
                if (leftSelected) {
                    leftTimeView.setText(year + "-" + dayPicker.getSelectedMonth() + "-" + dayPicker.getSelectedDay());
                } else {
                    rightTimeView.setText(year + "-" + dayPicker.getSelectedMonth() + "-" + dayPicker.getSelectedDay());
                }
            }
        });
        dayPicker.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.tv_complete:
                Intent intent = new Intent(getApplicationContext(), ScreeningResultsActivity.class);
                // Year-month mode sends dateText as l_time and a null r_time; day mode sends both
                // range texts. The texts are sent as displayed, with no check that the start comes
                // before the end.
                intent.putExtra("l_time", (timeType == 1) ? dateText.getText().toString() : leftTimeView.getText().toString());
                intent.putExtra("r_time", (timeType == 1) ? null : rightTimeView.getText().toString());
                intent.putExtra("time_type", timeType);
                // dialog_json is passed through unchanged from the starting intent.
                intent.putExtra("dialog_json", getIntent().getStringExtra("dialog_json"));
                startActivity(intent);
                // Because this activity finishes, going back from the results does not return
                // here.
                finish();
                break;
            case R.id.ll_choose:
                // Switching modes only swaps which container is visible; the other picker and its
                // texts are kept for when the user switches back.
                if (timeType == 1) {
                    showDayPicker();
                    timeTypeText.setText("按月选择");
                    timeType = 2;
                } else if (timeType == 2) {
                    timeType = 1;
                    showYearMonthPicker();
                    timeTypeText.setText("按日选择");
                }
                break;
            case R.id.tv_ltiem:
                // Highlights the chosen side; the colors before any tap come from the layout.
                leftSelected = true;
                leftTimeView.setTextColor(getResources().getColor(R.color.dacne_identify_line));
                rightTimeView.setTextColor(getResources().getColor(R.color._858585));
                break;
            case R.id.tv_rtime:
                leftSelected = false;
                leftTimeView.setTextColor(getResources().getColor(R.color._858585));
                rightTimeView.setTextColor(getResources().getColor(R.color.dacne_identify_line));
                break;
        }
    }
}
