/*
 * Shows a half-year score screen for one month: a line chart of monthly scores, a pie chart of
 * that month's scores by type, and the month's total. onCreate reads the "date" and "month"
 * extras, binds views, builds six selectable month labels, configures both charts and then calls
 * loadData, whose callback uses the charts, so the chart setup has to come first. Each successful
 * response clears and refills the shared lists lineEntries, xLabels and pieEntries and pushes them
 * through setLineData and setPieData. Toggling income or consumption through type, or picking a
 * month from the overlay list, reloads the data through the same path.
 */
package com.lannetix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.lannetix.adapter.MonthlyBillAdapter;
import com.lannetix.entity.MonthlyBillEntity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.MyXFormatter;
import com.lannetix.view.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * ======================================================
 * com.lannetix.activity MonthlyBillActivity
 * 月账单
 * ======================================================
 */

public class MonthlyBillActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private PieChart pieChart;

    private LineChart lineChart;
    private TextView dateText,typeText;
    private RelativeLayout goneLayout;
    private TextView codeText,consumptionText;
    private TextView switchText;
    /**
     * Sent to the server as "flag"; 1 pairs with the income labels and 2 with the consumption
     * labels.
     */
    private int type=1;
    /**
     * date is the "end" parameter and the text in dateText; after a pick it becomes "year-MM".
     * month is the month number without a leading zero, used in the title.
     */
    private String date,month;
    /**
     * X-axis month labels, rebuilt on every successful response and handed to MyXFormatter.
     */
    private List<String> xLabels = new ArrayList<>();
    private MonthlyBillAdapter dateAdapter;
    /**
     * Six "yyyy年 MM月" labels built once by initDateItems; this list backs the picker adapter.
     */
    private List<String> dateItems = new ArrayList<>();
    /**
     * Both entry lists are reused across loads and cleared at the start of each successful
     * response.
     */
    private ArrayList<Entry> lineEntries = new ArrayList<>();
    private ArrayList<PieEntry> pieEntries = new ArrayList<>();
    /**
     * Created on the first load and reused for every later load.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthlybill);
        date = getIntent().getStringExtra("date");
        month = getIntent().getStringExtra("month");
        initViews();
        initDateItems();
        initLineChart();
        initPieChart();
        loadData(date);
    }
    public void initViews() {
        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        dateText = (TextView)findViewById(R.id.tv_topdate);
        typeText = (TextView)findViewById(R.id.tv_typetext);
        TextView left = (TextView)findViewById(R.id.top_toolbar_left);
        goneLayout = (RelativeLayout)findViewById(R.id.rl_gone);
        // Alpha 200 out of 255 makes the picker overlay's background partly see-through.
        goneLayout.getBackground().setAlpha(200);
        consumptionText = (TextView)findViewById(R.id.tv_consumption);
        codeText = (TextView)findViewById(R.id.tv_code);
        switchText = (TextView)findViewById(R.id.tv_switch);
        pieChart = (PieChart)findViewById(R.id.round_chart1);
        ImageView swichImage = (ImageView)findViewById(R.id.iv_swich_date);
        left.setOnClickListener(this);
        swichImage.setOnClickListener(this);
        switchText.setOnClickListener(this);
        goneLayout.setOnClickListener(this);
        dateText.setText(date);
        // Uses the income wording because type starts at 1.
        typeText.setText(month+"月份收入情况");

    }
    /**
     * Shows the loading dialog and requests the half-year data ending at the given month. The
     * dialog is dismissed on both success and error. The charts change only when the response
     * header "Code" is "0"; otherwise they keep the previous data.
     */
    public void loadData(String end){
        Log.e("收入支出",type+" -----  "+end);
        if (loadingDialog==null)loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Map<String,String> params = new HashMap<String,String>();
        params.put("flag",String.valueOf(type));
        params.put("end",end);
        HWOkHttpUtil.get("https://newapi.dance-app.example/userScoreinfo/findHalfYear", params, new StringCallback() {
            public void handleResponse(String response, int id,Headers headers) {
                loadingDialog.dismiss();
                Log.e("线图收入和支出",response);
                Log.e("线图收入和支出 headers",String.valueOf(headers.get("Code")));
                if("0".equals(headers.get("Code"))){
                    //Gson转换json对象
                    Gson gson = new Gson();
                    MonthlyBillEntity monthlyBillEntity = gson.fromJson(response,MonthlyBillEntity.class);
                    // Clearing first stops a repeat load from appending to the previous month's
                    // points and slices.
                    lineEntries.clear();
                    xLabels.clear();
                    pieEntries.clear();
                    List<MonthlyBillEntity.ScoreListBean> scoreList = monthlyBillEntity.getScoreList();
                    for (int i =0;i<scoreList.size();i++){
                        MonthlyBillEntity.ScoreListBean scoreListBean = scoreList.get(i);
                        // The x value is the list position, so point i matches the i-th label that
                        // MyXFormatter receives.
                        lineEntries.add(new Entry(i,scoreList.get(i).getScore()));
                        // The month label comes from the part after the first "-": "07" starts
                        // with "0" and becomes "7月", while "11" becomes "11月". Values without a
                        // "-" get no label.
                        String[] split = scoreListBean.getMonths().split("-");
                        if (split.length>=2&&split[1]!=null){
                            String substring  = split[1];
                            // substring(0,1) needs a non-empty part, and substring(1,2) keeps only
                            // one digit after a leading zero.
                            if (substring.substring(0,1).equals("0")){
                                substring=substring.substring(1,2)+"月";
                            }else {
                                substring=substring+"月";
                            }
                            xLabels.add(substring);
                        }

                    }
                    setLineData(lineEntries,xLabels);
                    // The total shown comes from the month summary, not from the sum of the line
                    // points.
                    codeText.setText(String.valueOf(monthlyBillEntity.getMonthsMap().getTotalScore()));
                    for (MonthlyBillEntity.MonthsMapBean.ListBean listBean :monthlyBillEntity.getMonthsMap().getList()){
                        // Types with a null name are skipped. Each slice label carries its score,
                        // which the legend shows because slice labels are hidden in initPieChart.
                        if (listBean.getTypeName()!=null)
                            pieEntries.add(new PieEntry(listBean.getScore(),listBean.getTypeName()+" 数量: "+listBean.getScore()));
                    }
                    // An empty result hides the pie chart instead of drawing a blank one.
                    if (pieEntries.size()==0){
                        pieChart.setVisibility(View.GONE);
                    }else {
                        pieChart.setVisibility(View.VISIBLE);
                        setPieData(pieEntries);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.dismiss();
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                // The generic callback hands its payload over as an Object; it is cast to String
                // and passed to handleResponse.
                handleResponse((String) response, id, headers);
            }
        });
    }
    /**
     * Reconfigures the x axis on every call so the label count and formatter match the new labels.
     * After the first call the existing data set is reused and only its values are replaced, so
     * the styling in the else branch is applied once. The three calls at the end rebuild the
     * data's min and max, recompute the axes and redraw, in that order.
     */
    private void setLineData(ArrayList<Entry> list,List<String> values) {
        //对X轴进行设置
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        // Axis labels are turned off, so the formatter set below has no visible effect unless
        // labels are turned back on.
        xAxis.setDrawLabels(false);
        xAxis.setTextSize(18f);
        xAxis.setLabelCount(values.size());  // 设置x轴上最多显示多少个标签
        xAxis.setValueFormatter(new MyXFormatter(values));

        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(list);
            lineChart.setBorderColor(Color.BLACK);
        } else {
            LineDataSet set1 = new LineDataSet(list, "");

            // Binds the line to the right axis, whose 8 percent top space in initLineChart leaves
            // room above the highest point.
            set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set1.setColor(ColorTemplate.getHoloBlue());
            // Casting to int truncates toward zero, so a value of 12.9 shows as "12".
            set1.setValueFormatter(new IValueFormatter() {//数值显示为整数
                @Override
                public String getFormattedValue(float value, Entry entry,
                                int dataSetIndex, ViewPortHandler viewPortHandler) {

                    return (int) value + "";
                }
            });
            set1.setLineWidth(1.75f);
            set1.setCircleRadius(5f);
            // This call overrides the earlier holo blue, so the line ends up red.
            set1.setColor(Color.RED);
            set1.setCircleColor(Color.RED);//点的颜色
            set1.setHighLightColor(Color.RED);
            set1.setCircleHoleRadius(3f);
            set1.setFillAlpha(65);
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setDrawCircleHole(false);

            LineData data = new LineData(set1);
            data.setValueTextColor(Color.BLACK);
            data.setValueTextSize(17f);
            lineChart.setData(data);
        }
        lineChart.getData().notifyDataChanged();
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }
    /**
     * Builds a new PieDataSet on each call, which replaces the previous slices. Colors cycle
     * through COLORFUL_COLORS by index modulo its length, so with a palette of n colors, slice n+1
     * reuses the first color.
     */
    protected void setPieData(ArrayList<PieEntry> entries) {

        if (entries == null || entries.size() == 0) {
            return;
        }
        PieDataSet dataSet = new PieDataSet(entries, "");

        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int i = 0; i < entries.size(); i++) {
            colors.add(ColorTemplate.COLORFUL_COLORS[i % ColorTemplate.COLORFUL_COLORS.length]);
        }
        dataSet.setColors(colors);
        dataSet.setSliceSpace(0f);
        dataSet.setValueTextColor(Color.WHITE);
        dataSet.setValueTextSize(15f);
        dataSet.setForm(Legend.LegendForm.DEFAULT);
        dataSet.setValueFormatter(new IValueFormatter() {//数值显示为整数
            @Override
            public String getFormattedValue(float value, Entry entry,
                            int dataSetIndex, ViewPortHandler viewPortHandler) {

                return (int) value + "";
            }
        });
        PieData data = new PieData(dataSet);
        pieChart.setData(data);

        pieChart.getData().notifyDataChanged();
        pieChart.notifyDataSetChanged();
        pieChart.invalidate();
    }

    /**
     * Calendar.MONTH is zero-based, so m = MONTH + 1 runs from 1 to 12. For i at or above m, the
     * first two branches both add 12 - i months and take away one year, which comes to stepping
     * back i months. For example, with m = 3 and i = 3, adding 9 months gives December of the same
     * year, and taking away a year gives December of the previous year. For i below m, it simply
     * steps back i months. When i is 0, the current month is used.
     */
    public void initDateItems(){
        // 依次生成当前月及之前共6个月的年月
        for(int i = 0;i<6;i++){
            // The single space between the year and month parts is what onBillClick splits on.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年 MM月");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            if ((calendar.get(Calendar.MONTH) + 1==i)&&i!=0){
                calendar.add(Calendar.MONTH, 12-i);
                calendar.add(Calendar.YEAR, -1);
            }else if ((calendar.get(Calendar.MONTH) + 1< i)&i!=0){
                int currentMonth =  calendar.get(Calendar.MONTH) + 1;
                calendar.add(Calendar.MONTH, 12-(i-currentMonth)-currentMonth);
                calendar.add(Calendar.YEAR, -1);
            }else  if ((calendar.get(Calendar.MONTH) + 1> i)&i!=0) {
                calendar.add(Calendar.MONTH, -i);

            }
            // 转换为Date
            Date dmax = calendar.getTime();
            String	defaultStartDate = sdf.format(dmax);
            dateItems.add(defaultStartDate);
        }
    }

    /**
     * Touch, drag and scale are all disabled, so the line chart is static. Both y axes have their
     * line, labels and grid hidden.
     */
    public void initLineChart() {
        lineChart = (LineChart)findViewById(R.id.line_chart1);
        lineChart.setNoDataText("");
        lineChart.getDescription().setEnabled(false);
        // 是否在折线图上添加边框
        lineChart.setDrawBorders(false);
        // 设置不能滑动
        lineChart.setTouchEnabled(false);
        lineChart.setDragDecelerationFrictionCoef(0.9f);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(true);
        lineChart.setPinchZoom(true);
        lineChart.setBackgroundColor(Color.WHITE);
        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setDrawAxisLine(false);//隐藏轴
        yAxis.setDrawLabels(false);//隐藏标签
        yAxis.setDrawGridLines(false);//隐藏格网

        YAxis yAxis2 = lineChart.getAxisRight();
        yAxis2.setDrawAxisLine(false);
        yAxis2.setDrawLabels(false);
        yAxis2.setDrawGridLines(false);
        // Adds 8 percent headroom above the highest value on the right axis, which the line uses.
        yAxis2.setSpaceTop(8f);
    }

    /**
     * A text size of 0 hides the labels on the slices, so type names and counts appear only in the
     * legend, which sits vertically at the top right outside the chart. The right offset converts
     * 15 dp to pixels with +0.5 rounding: at density 2 that gives 30.5.
     */
    public void initPieChart() {
        pieChart.setNoDataText("");
        pieChart.getDescription().setEnabled(false);
        pieChart.setUsePercentValues(false);
        float density=getResources().getDisplayMetrics().density;
        pieChart.setExtraOffsets(0f, 0f, (15*density) + 0.5f, 5f);
        pieChart.setEntryLabelTextSize(0);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(30f);
        pieChart.setTransparentCircleRadius(40f);
        pieChart.setDrawCenterText(true);
        // 最初的偏移
        pieChart.setRotationAngle(110);
        // enable rotation of the pieChart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        Legend legend = pieChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(140f);
        legend.setYEntrySpace(10f);
        legend.setYOffset(20f);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.iv_swich_date:
                // With no month labels there is nothing to pick, so the overlay is not shown.
                if (dateItems.size()==0)return;
                goneLayout.setVisibility(View.VISIBLE);
                // The adapter, its listener and the layout manager are set up only on the first
                // open; later opens just show the overlay again.
                if(dateAdapter==null){
                    dateAdapter = new MonthlyBillAdapter(dateItems);
                    dateAdapter.setOnBillClickListener(new MonthlyBillAdapter.OnBillClickListener(){
                        @Override
                        public void onBillClick(String item) {
                            goneLayout.setVisibility(View.GONE);
                            // A label splits on its space into a year part and a month part, and
                            // the trailing 年 and 月 are dropped. For example, a month part of "07月"
                            // gives month "7" and date "<year>-07", keeping the zero in the date.
                            date = item;
                            String[] split = date.split(" ");
                            if (split.length==2){
                                String s = split[1].substring(0, split[1].length() - 1);
                                if (s.substring(0,1).equals("0")){
                                    month = s.substring(1,2);

                                }else {
                                    month = s;
                                }
                                date = split[0].substring(0, split[0].length() - 1)+"-"+
                                        split[1].substring(0, split[1].length() - 1);
                            }
                            // The title follows the current type, so a pick made in consumption
                            // mode keeps the consumption wording.
                            typeText.setText(type==1?month+"月份收入情况":month+"月份消费情况");
                            loadData(date);
                            dateText.setText(date);

                        }
                    });
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(dateAdapter);
                }

                break;
            case R.id.tv_switch:
                // Each tap flips type and relabels the screen, and the switch text names the other
                // mode. It then reloads the same date with the new flag.
                if (type==1){
                    type=2;
                    switchText.setText("切换收入情况");
                    consumptionText.setText("总消费");
                    typeText.setText(month+"月份消费情况");
                    loadData(date);
                }else if (type==2){
                    type=1;
                    switchText.setText("切换支出情况");
                    consumptionText.setText("总收入");
                    typeText.setText(month+"月份收入情况");
                    loadData(date);
                }
                break;
            case R.id.rl_gone:
                // Tapping the overlay background closes the picker without reloading.
                goneLayout.setVisibility(View.GONE);
                break;
        }
    }
}
