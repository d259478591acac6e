/*
 * Shows the current user's red-package records as a paged list, in either a received mode or a
 * sent mode, filtered by a year chosen in a picker. loadYears fetches the year list for the active
 * mode, fills the picker and adapter, and posts a Message to the handler. The handler turns the
 * message's what (0 received, 1 sent), arg1 (year) and arg2 (posId) into a loadRecords call.
 * loadRecords replaces the adapter data when posId is 0 and appends a page otherwise; pull-up
 * load-more posts the next page using the last response's posId. Tapping a record maps its type to
 * a redType, and openRedPackage then calls a group or private endpoint and opens
 * RedPackageGettedActivity.
 */
package com.lannetix.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.lannetix.adapter.RedPackageRecordAdapter;
import com.lannetix.config.ApiUrls;
import com.lannetix.entity.LuckyMoneyBean;
import com.lannetix.entity.LuckyMoneyYearBean;
import com.lannetix.entivity.RedPackageDetailInfoGroup;
import com.lannetix.entivity.RedPackageDetailInfoPrivate;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.ToastUtil;
import com.lannetix.view.LoadingDialog;
import com.hyphenate.chatuidemo.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class RedPackageMoneyMyRecordActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, RedPackageRecordAdapter.RecordClickListener{
    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView titleView;
    private RedPackageRecordAdapter adapter;
    /**
     * Holds the most recent page response, not the whole list: it is null until the first records
     * response, and each load-more replaces it. Load-more reads its list size and posId. The
     * adapter is built while it is still null.
     */
    private LuckyMoneyBean luckyMoneyBean;
    /**
     * Year list for the active mode, taken from the last non-empty loadYears response. The
     * picker's options1 index maps into it, and after such a response it holds at least one entry.
     */
    private List<Integer> years;
    /**
     * Created again on every showMoreDialog, so the click listener always dismisses the most
     * recently shown dialog.
     */
    private AlertDialog dialog;
    private int pageNum = 1;
    OptionsPickerView pickerView;
    /**
     * True for received mode. It starts true because loadDefaultData first loads the received
     * years.
     */
    private boolean showReceived = true;

    /**
     * Created during activity construction, so messages are handled on the main thread, where the
     * adapter and views may be touched. Message contract: what 0 loads received records and what 1
     * loads sent records; arg1 is the year, and arg2 is the posId, where 0 means the first page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    loadRecords("redPackage/hasGrap", msg.arg1 + "", msg.arg2 + "");
                    break;
                case 1:
                    loadRecords("redPackage/hasSend", msg.arg1 + "", msg.arg2 + "");
                    break;
            }
            // A posId of 0 marks a fresh first-page request (year change or mode switch), so the
            // adapter's received flag is synced with showReceived again. Load-more requests skip
            // this step.
            if(msg.arg2 == 0)
                adapter.setReceived(showReceived);
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.lucky_money_close:
                    finish();
                    break;
                case R.id.lucky_money_more:
                    showMoreDialog();
                    break;
                case R.id.lucky_money_dialog_receive:
                    // Only an actual mode switch reloads anything. Choosing the mode that is
                    // already active just closes the dialog, so the data and title stay as they
                    // are.
                    if (!showReceived) {
                        loadYears("redPackage/hasGrapYear");
                        showReceived = true;
                        titleView.setText("收到的红包");
                        adapter.setReceived(showReceived);
                    }
                    dialog.dismiss();
                    break;
                case R.id.lucky_money_dialog_send:
                    // Switching to sent mode reloads the sent years, which then trigger the first
                    // page of sent records for the first returned year.
                    if (showReceived) {
                        loadYears("redPackage/hasSendYear");
                        showReceived = false;
                        titleView.setText("发出的红包");
                        adapter.setReceived(showReceived);
                    }
                    dialog.dismiss();
                    break;
                case R.id.lucky_money_dialog_send_cancel:
                    dialog.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before loadDefaultData, because the loadYears callback uses
        // pickerView, adapter and handler, which initViews sets up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_package_money_my_record);
        initViews();
        loadDefaultData();
    }

    private void loadDefaultData() {
        // The screen starts in received mode, matching the initial value of showReceived.
        loadYears("redPackage/hasGrapYear");
    }

    private void initViews() {
        refreshLayout = (BGARefreshLayout) findViewById(R.id.lucky_money_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.lucky_money_recycler);
        titleView = (TextView) findViewById(R.id.lucky_money_title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RedPackageRecordAdapter(this, luckyMoneyBean, this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.lucky_money_close).setOnClickListener(clickListener);
        findViewById(R.id.lucky_money_more).setOnClickListener(clickListener);
        // When a picker option is chosen, options1 indexes into years. The first page for that
        // year is requested in the current mode, and the adapter's year is updated first, so later
        // load-more calls read the same year back through adapter.getYear().
        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Ignores a selection made before any years have arrived, which avoids an index
                // lookup in a null or empty list.
                if (years != null && years.size() > 0) {
                    adapter.setYear(years.get(options1));
                    Message message = new Message();
                    if (showReceived) {
                        message.what = 0;
                    } else {
                        message.what = 1;
                    }
                    message.arg1 = years.get(options1);
                    message.arg2 = 0;
                    handler.sendMessage(message);
                }
            }
        }).build();
        // Pull-down refresh is turned off at the end of this setup, so the delegate is only used
        // for pull-up load-more.
        refreshLayout.setDelegate(this);
        BGAMeiTuanRefreshViewHolder refreshViewHolder = new BGAMeiTuanRefreshViewHolder(this, true);
        refreshViewHolder.setPullDownImageResource(R.drawable.rabbit_one);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.bga_refresh_mt_change_to_release_refresh);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.bga_refresh_mt_change_to_release_refresh);
        refreshViewHolder.setPullDownImageResource(R.drawable.bga_refresh_mt_change_to_release_refresh);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setPullDownRefreshEnable(false);
    }

    /**
     * 弹框
     */
    private void showMoreDialog() {
        // The dialog layout's three buttons share clickListener with the toolbar, so the mode
        // switch and dismissal logic lives in one place.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_lucky_money, null);
        view.findViewById(R.id.lucky_money_dialog_receive).setOnClickListener(clickListener);
        view.findViewById(R.id.lucky_money_dialog_send).setOnClickListener(clickListener);
        view.findViewById(R.id.lucky_money_dialog_send_cancel).setOnClickListener(clickListener);
        showDialog(view);
    }

    /**
     * Pushes the dialog to the bottom by setting y to the display height, then sets its width to
     * the full display width again after show(). The transparent background and the custom content
     * view are installed on the window only after show().
     */
    private void showDialog(View view) {
        dialog = new AlertDialog.Builder(this).create();
        Window window = dialog.getWindow();
        //底部弹出
        final WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.x = 0;
        winParams.y = getWindowManager().getDefaultDisplay().getHeight();
        winParams.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        winParams.height = WindowManager.LayoutParams.WRAP_CONTENT;// 背景的大小
        dialog.onWindowAttributesChanged(winParams);
        dialog.setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = display.getWidth();
        dialog.getWindow().setAttributes(p);
        if (view != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setContentView(view);
        }
    }

    /**
     * Requests the year list for the given endpoint. Its URL decides the mode of the follow-up
     * message: hasGrapYear gives 0 (received) and any other URL gives 1 (sent). An empty response
     * or a network error leaves the picker, the years and the list unchanged.
     */
    private void loadYears(final String url) {
        HWOkHttpUtil.get("https://newapi.app-server.example/" +url, null, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if (!StringUtils.isEmpty(response)) {
                    LuckyMoneyYearBean bean = JSONObject.parseObject(response, LuckyMoneyYearBean.class);
                    years = bean.getData();
                    if (years == null || years.size() == 0) {
                        // With no years from the server, the current calendar year is used to fill
                        // the picker and the adapter, and its records are requested below so the
                        // list matches the current mode.
                        if (years == null) {
                            years = new ArrayList<>();
                        }
                        Calendar calendar= Calendar.getInstance();
                        years.add(calendar.get(Calendar.YEAR));
                    }
                    // The message asks for the first page (arg2 0) of the first year in the list,
                    // so the list refreshes for the new mode. For example, years containing a
                    // single entry request that year with posId 0.
                    Message message = new Message();
                    if (url.equals("redPackage/hasGrapYear")) {
                        message.what = 0;
                    } else {
                        message.what = 1;
                    }
                    message.arg2 = 0;
                    message.arg1 = years.get(0);
                    handler.sendMessage(message);
                    // The picker and the adapter year are set to the same list, so picker index 0
                    // and the loaded records agree.
                    pickerView.setPicker(years);
                    adapter.setYear(years.get(0));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Requests one page of at most 10 records, the same limit that load-more checks. posId is "0"
     * for the first page and otherwise the cursor from the previous response. A first page
     * replaces the adapter's data; a later page is appended and the load-more spinner is stopped.
     */
    private void loadRecords(String url, String year, final String posId) {
        Map<String, String> params = new HashMap<>();
        params.put("year", year);
        params.put("posId", posId);
        params.put("limit", "10");
        HWOkHttpUtil.get("https://newapi.app-server.example/" +url, params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if (!TextUtils.isEmpty(response)) {
                    // The whole response replaces luckyMoneyBean, so the next load-more check
                    // looks only at this page's size and posId.
                    luckyMoneyBean = JSONObject.parseObject(response, LuckyMoneyBean.class);
                    if (posId.equals("0")) {
                        adapter.setLuckyMoney(luckyMoneyBean);
                    } else {
                        adapter.addRecords(luckyMoneyBean.getData().getRequestListVo().getList());
                        refreshLayout.endLoadingMore();
                    }
                } else if (!posId.equals("0")) {
                    refreshLayout.endLoadingMore();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure, only a load-more request has a spinner to end. Both kinds of request
                // show the network toast.
                if (!posId.equals("0")) {
                    refreshLayout.endLoadingMore();
                }
                Toast.makeText(BaseApplinaction.context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Left empty because pull-down refresh is disabled in initViews.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
    }

    @Override
    public void onHeadClick() {
        pickerView.show();
    }

    /**
     * Maps the record type onto the redType codes used by openRedPackage: 0 becomes "3" (group,
     * luck endpoint), 1 becomes "2" (group, normal endpoint), and 3 becomes "1" (private). Any
     * other value passes through unchanged, so type 2 stays "2" and also uses the group normal
     * endpoint, while other values match no branch in openRedPackage.
     */
    @Override
    public void onRecordClick(LuckyMoneyBean.DataBean.RequestListVoBean.ListBean item) {
        String t = String.valueOf(item.getType());
        if("0".equalsIgnoreCase(t)){
            t = "3";
        }else if("1".equalsIgnoreCase(t)){
            t = "2";
        }else if("3".equalsIgnoreCase(t)){
            t = "1";
        }
        Bundle bundle = new Bundle();
        // A redPackageId of 0 means the record has no such id, so the user-send id is used
        // instead.
        if(item.getRedPackageId() != 0){
            bundle.putString("redPackageId", ""+item.getRedPackageId());
        }else{
            bundle.putString("redPackageId", ""+item.getUserSendRedPackageId());
        }
        bundle.putString("redPackageType", t);
        bundle.putString("hopeStr", item.getMessage());
        bundle.putString("redType", t);
        bundle.putString("userId",""+item.getUserId());
        // canOpen is true, so the detail screen opens even when the returned grab list is empty.
        openRedPackage(bundle, new LoadingDialog(this), true);
    }

    /**
     * Returning false ends load-more at once. That happens when no page has loaded, when the last
     * page was empty, or when the last page held fewer than the 10-record limit. For example, a
     * last page of 7 shows the "no more" toast, while a page of 10 posts a request for the next
     * page. Returning true keeps the layout loading until loadRecords calls endLoadingMore.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        if (luckyMoneyBean == null || luckyMoneyBean.getData().getRequestListVo().getList().size() <= 0) {
            return false;
        } else if (luckyMoneyBean.getData().getRequestListVo().getList().size() < 10) {
            Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            Message message = new Message();
            if (showReceived) {
                message.what = 0;
            } else {
                message.what = 1;
            }
            // The year comes from the adapter, which is set on each year selection, and the cursor
            // comes from the last page's posId.
            message.arg1 = adapter.getYear();
            message.arg2 = luckyMoneyBean.getData().getRequestListVo().getPosId();
            handler.sendMessage(message);
        }
        return true;
    }

    /**
     * Linear scan that returns the first entry whose toUserId, as a string, equals userId ignoring
     * case. It returns null for a null or empty list or when nothing matches, and userId must not
     * be null.
     */
    private RedPackageDetailInfoPrivate.DataBean.ListBean findBeanByUserId(List<RedPackageDetailInfoPrivate.DataBean.ListBean> items, String userId) {
        if (items == null || items.size() == 0) {
            return null;
        }
        Iterator<RedPackageDetailInfoPrivate.DataBean.ListBean> iterator = items.iterator();
        RedPackageDetailInfoPrivate.DataBean.ListBean item;
        while (iterator.hasNext()) {
            item = iterator.next();
            if (userId.equalsIgnoreCase(String.valueOf(item.getToUserId()))) {
                return item;
            }
        }
        return null;
    }

    /**
     * Chooses an endpoint from redType: "2" and "3" use the group endpoints ("3" the luck one, "2"
     * the normal one), "1" uses the private endpoint, and any other value sends no request. Both
     * branches first dismiss progressDialog. They then require a header code of "0", parse the
     * body, and need data plus either canOpen or a non-empty list before opening the detail
     * screen.
     */
    private void openRedPackage(final Bundle bundle, final LoadingDialog progressDialog, final boolean canOpen) {
        if("2".equalsIgnoreCase(bundle.getString("redType")) || "3".equalsIgnoreCase(bundle.getString("redType"))){
            String url = ApiUrls.groupNormalShowUrl;
            if ("3".equalsIgnoreCase(bundle.getString("redType"))) {
                url = ApiUrls.groupLuckShowUrl;
            }
            String token = PublicResource.getInstance().getToken();
            Map<String,String> params = new HashMap<>();
            params.put("token",token);
            params.put("redPackageId",bundle.get("redPackageId").toString());
            HWOkHttpUtil.redPackageGet(url, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    progressDialog.dismiss();
                    Toast.makeText(BaseApplinaction.context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int i, Headers headers) {
                    progressDialog.dismiss();
                    // Success is signalled by the response header "code", not the body. Any other
                    // code shows the message that DecodeUtil extracts from the headers.
                    if("0".equalsIgnoreCase(headers.get("code"))){
                        if(!TextUtils.isEmpty(response)){
                            RedPackageDetailInfoGroup group = JSON.parseObject(response, RedPackageDetailInfoGroup.class);
                            if (group != null && group.getData() != null &&
                                    (canOpen || (group.getData().getList() != null && group.getData().getList().size() != 0))) {
                                int money = 0;
                                // Looks up the current user's own entry among the grabs. money and
                                // subRedId stay 0 when the user is not in the list, as for a
                                // package they only sent.
                                RedPackageDetailInfoPrivate.DataBean.ListBean item = findBeanByUserId(group.getData().getList(), PreferenceManager.getInstance().getCurrentUsername());
                                if (item != null) {
                                    money = item.getMoney();
                                }
                                // The detail screen gets the sender's head image and nick from the
                                // group's redPackage, the hope text from the record, and the full
                                // grab list as parcelable extras.
                                startActivity(new Intent(RedPackageMoneyMyRecordActivity.this, RedPackageGettedActivity.class)
                                        .putExtra("money", money)
                                        .putExtra("conversationId", "")
                                        .putExtra("desUrl", group.getData().getRedPackage().getHeadImage())
                                        .putExtra("hope", bundle.getString("hopeStr"))
                                        .putExtra("nick", group.getData().getRedPackage().getNickName())
                                        .putExtra("redInfo", group.getData().getRedPackage())
                                        .putExtra("subRedId", item != null ? item.getUserGrabRedPackageId() : 0)
                                        .putExtra("redType", bundle.getString("redType"))
                                        .putExtra("redId", bundle.getString("redPackageId"))
                                        .putParcelableArrayListExtra("messages", (ArrayList<RedPackageDetailInfoPrivate.DataBean.ListBean>) group.getData().getList())
                                        .putExtra("userId",bundle.getString("userId"))
                                );
                            }
                        }
                    }else{
                        ToastUtil.showShortToast(BaseApplinaction.context,DecodeUtil.getMessage(headers));
                    }
                }
            });
        } else if ("1".equalsIgnoreCase(bundle.getString("redType"))) {
//发送私发红包给后台拆开和查看详情，
            String token = PublicResource.getInstance().getToken();
            Map<String,String> params = new HashMap<>();
            params.put("token",token);
            params.put("redPackageId",bundle.getString("redPackageId"));
            HWOkHttpUtil.redPackageGet(ApiUrls.privateRedPackageShowUrl, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    progressDialog.dismiss();
                    Toast.makeText(BaseApplinaction.context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int i, Headers headers) {
                    progressDialog.dismiss();
                    // As in the group branch, a header code other than "0" shows the decoded
                    // server message instead of opening anything.
                    if("0".equalsIgnoreCase(headers.get("code"))){
                        if(!TextUtils.isEmpty(response)){
                            RedPackageDetailInfoPrivate red = JSON.parseObject(response, RedPackageDetailInfoPrivate.class);
                            if (red != null && red.getData() != null &&
                                    (canOpen || (red.getData().getList() != null && red.getData().getList().size() != 0))) {
                                int money = 0;
                                // The same current-user lookup as the group branch, with money and
                                // subRedId defaulting to 0 when the user has no entry.
                                RedPackageDetailInfoPrivate.DataBean.ListBean item = findBeanByUserId(red.getData().getList(), PreferenceManager.getInstance().getCurrentUsername());
                                if (item != null) {
                                    money = item.getMoney();
                                }
                                startActivity(new Intent(RedPackageMoneyMyRecordActivity.this, RedPackageGettedActivity.class)
                                                .putExtra("money", money)
                                                .putExtra("conversationId", "")
                                                .putExtra("desUrl", red.getData().getRedPackage().getHeadImage())
                                                .putExtra("hope", bundle.getString("hopeStr"))
                                                .putExtra("nick", red.getData().getRedPackage().getNickName())
                                                .putExtra("redType", bundle.getString("redType"))
                                                .putExtra("redInfo", red.getData().getRedPackage())
                                                .putExtra("redId", bundle.getString("redPackageId"))
                                                .putExtra("subRedId", item != null ? item.getUserGrabRedPackageId() : 0)
                                                .putParcelableArrayListExtra("messages", (ArrayList<RedPackageDetailInfoPrivate.DataBean.ListBean>) red.getData().getList())
                                                .putExtra("userId",bundle.getString("userId"))
                                );
                            }
                        }
                    }else{
                        ToastUtil.showShortToast(BaseApplinaction.context,DecodeUtil.getMessage(headers));
                    }
                }


            });
        }
    }
}
