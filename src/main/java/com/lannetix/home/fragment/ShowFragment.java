/*
 * Shows a paged feed of show entries in a pull-to-refresh list and opens a bottom menu for posting
 * new content. The view setup runs first and builds the adapter, the refresh listeners and the
 * title-bar clicks; every data load then goes through initData. initData posts the page number and
 * token and either replaces mList or appends to the adapter, depending on loadMore. The fields
 * page and loadMore are shared between the refresh listeners, onResume and the network callback,
 * so each caller must set both before it calls initData.
 */
package com.lannetix.home.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.activity.FabuActivity;
import com.lannetix.activity.VideoVoActivity;
import com.lannetix.adapter.ShowAdapter;
import com.lannetix.callback.DelectShouCallback;
import com.lannetix.callback.ZanCallback;
import com.lannetix.entivity.ShowData;
import com.lannetix.entivity.Shows;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.url.Url;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class ShowFragment extends Fragment implements View.OnClickListener {
    private TextView right;
    private TextView left;
    private TextView center;
    private PullToRefreshListView listView;
    private ShowAdapter adapter;
    /**
     * One-based page number sent as curPage; pull-down and onResume reset it to 1, pull-up
     * increments it.
     */
    private int page = 1;
    /**
     * Holds the entries of the most recent successful response only, not the accumulated feed.
     */
    private List<ShowData> list;
    private FrameLayout frame;
    private LinearLayout lin;
    /**
     * Backing list handed to the adapter; the delete callback and a full refresh change this same
     * instance, so it must not be reassigned.
     */
    private List<ShowData> mList = new ArrayList<ShowData>();
    private LinearLayout show_lin11;
    private TextView title_life;
    private TextView title_right;
    private LinearLayout ll_right;
    private static final String TAG = "log";
    public static final int REQUEST_CODE_SELECT_VIDEO = 23;
    /**
     * Bottom menu dialog; the menu button handlers dismiss it, so createView must assign it before
     * any of them can run.
     */
    private AlertDialog log;
    private ProgressDialog dialog;
    /**
     * Chooses append (true) or replace (false) when a response arrives, and whether a failure
     * rolls page back.
     */
    private boolean loadMore;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_show, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    /**
     * Reloads from page 1 each time the fragment resumes. On the first display this runs after
     * onActivityCreated, so two requests for page 1 are sent.
     */
    @Override
    public void onResume() {
        page = 1;
        loadMore = false;
        initData();
        super.onResume();
    }

    /**
     * Must run before initData because the network callback uses listView, adapter and dialog; it
     * also shows the progress dialog that the first response dismisses.
     */
    private void initView() {
        dialog = new ProgressDialog(getActivity());
        dialog.show();
        dialog.setMessage("正在加载中...");
        listView = (PullToRefreshListView) getView().findViewById(R.id.show_listView);
        adapter = new ShowAdapter(getActivity(), mList, new DelectShouCallback() {
            @Override
            public void delectShou(int item) {
                // Removes the entry at the adapter position from the shared mList, then refreshes
                // and scrolls to that index. For example, deleting item 5 leaves the list
                // positioned where the next entry moved up.
                mList.remove(item);
                adapter.notifyDataSetChanged();
                ListView lv2 = listView.getRefreshableView();
                lv2.setSelection(item);

            }
        }, new ZanCallback() {

            // The entry was updated in place, so the list is only redrawn and kept at the same
            // position.
            @Override
            public void isUpdata(int item) {
                adapter.notifyDataSetChanged();
                ListView lv2 = listView.getRefreshableView();
                lv2.setSelection(item);
            }
        });
        initListView();
        listView.setAdapter(adapter);
        // BOTH turns on the header (pull down) and the footer (pull up), which map to the two
        // handlers below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down discards loaded pages and starts over from page 1 in replace mode.
                page = 1;
                loadMore = false;
                dialog.show();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up asks for the next page in append mode. For example, page 2 becomes 3,
                // and only a failure puts it back to 2.
                page++;
                loadMore = true;
                initData();
            }
        });
        show_lin11 = (LinearLayout)getView().findViewById(R.id.show_lin11);

        frame = (FrameLayout)getView().findViewById(R.id.frgme);
        // Only the title bar inside title_title_lin is used here; this frame stays hidden.
        frame.setVisibility(View.GONE);
        lin = (LinearLayout)getView().findViewById(R.id.title_title_lin);

        left = (TextView)getView().findViewById(R.id.title_life1);
        left.setVisibility(View.INVISIBLE);
        center = (TextView)getView().findViewById(R.id.title_text1);
        center.setText("秀场");
        show_lin11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("log", "秀场");
            }
        });
        center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("log", "秀场");
            }
        });

        right = (TextView)getView().findViewById(R.id.title_right1);
        // The camera button in both title bars routes through onClick to open the same bottom
        // menu.
        right.setBackgroundResource(R.drawable.top_btn_camera);
        right.setOnClickListener(this);

        title_life = (TextView)getView().findViewById(R.id.zhuye_tv_left);
        title_right = (TextView)getView().findViewById(R.id.zhuye_tv_right);
        title_life.setVisibility(View.INVISIBLE);
        title_right.setBackgroundResource(R.drawable.top_btn_camera);
        ll_right = (LinearLayout)getView().findViewById(R.id.zhuye_ll_right);
        title_right.setOnClickListener(this);
        ll_right.setOnClickListener(this);
    }
    /**
     * The first flag pair selects the header loading layout and the second selects the footer, so
     * pull-down and pull-up labels are set separately.
     */
    private void initListView() {
        ILoadingLayout startLabels = listView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示
    }

    /**
     * Sends an asynchronous POST; the result is handled in the callbacks below on the main thread,
     * so the list, page and dialog are updated there and not on return.
     */
    private void initData() {
        RequestParams params = new RequestParams();
        // The token comes from the private "token" preferences and is sent with every page
        // request.
        String token = getActivity().getSharedPreferences("token", getActivity().MODE_PRIVATE).getString("token", "");
        params.addBodyParameter("token",token);
        // The page size is fixed at 20, so page n asks the server for the nth block of 20 entries.
        params.addBodyParameter("curPage", String.valueOf(page));
        params.addBodyParameter("pageSize", "20");

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Url.BaseUrl + "/app/show/findByList.json", params,new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.i(TAG, error.fillInStackTrace().getMessage());
                        Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                        // The page only moves back for a failed pull-up. For example, page 3 falls
                        // back to 2, so the next pull-up asks for 3 again; a failed refresh stays
                        // at 1.
                        if (loadMore && page > 1) {
                            page--;
                        }
                        listView.onRefreshComplete();
                        dialog.dismiss();
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        Log.i("log", "秀场:" + arg0.result);
                        Gson gson = new Gson();
                        Shows shouPage = gson.fromJson(arg0.result, Shows.class);
                        // A code of 0 marks success; any other code shows the server's msg and
                        // leaves the loaded entries unchanged.
                        if (shouPage.getCode() == 0) {
                            list = shouPage.getData().getData();
                            // Replace mode clears and refills mList in place, so the adapter and
                            // the delete callback keep pointing at the same list; setting the
                            // adapter again also returns the list to its top.
                            if (!loadMore) {
                                mList.clear();
                                mList.addAll(list);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                                dialog.dismiss();
                            } else {
                                // Append mode passes the new page to the adapter and does not
                                // touch mList directly.
                                adapter.addLast(list);
                                adapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                            }
                            // Dismissing again is harmless here and covers the append path, where
                            // the dialog may have been shown by an earlier pull-down.
                            dialog.dismiss();
                        } else {
                            Toast.makeText(BaseApplinaction.context(), shouPage.getMsg(), Toast.LENGTH_SHORT).show();
                            listView.onRefreshComplete();
                            dialog.dismiss();
                        }

                    }
                });
    }

    /**
     * Builds a separate adapter over the given list, with the same delete and update callbacks,
     * and installs it on the list view.
     */
    private void adapters(final List<ShowData> lists) {
        adapter = new ShowAdapter(getActivity(), lists, new DelectShouCallback() {

            @Override
            public void delectShou(int item) {
                lists.remove(item);
                adapter.notifyDataSetChanged();
                ListView lv2 = listView.getRefreshableView();
                lv2.setSelection(item);

            }
        }, new ZanCallback() {

            @Override
            public void isUpdata(int item) {
                adapter.notifyDataSetChanged();
                ListView lv2 = listView.getRefreshableView();
                lv2.setSelection(item);
            }
        });
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View arg0) {
        // The top camera button and the home title-bar area both open the same menu.
        switch (arg0.getId()) {
            case R.id.title_right1:
                adddialog();
                break;

            case R.id.zhuye_ll_right:
                adddialog();
                break;
            default:
                break;
        }
    }

 /**
  * Inflates the five-button menu and shows it through createView. Buttons 1, 4 and 5 open
  * FabuActivity, button 2 opens VideoVoActivity, and button 3 only closes the menu.
  */
 private void adddialog(){
     View buttom = LayoutInflater.from(getActivity()).inflate(
             R.layout.dialog_buttom, null);
     TextView btn1 = (TextView)buttom.findViewById(R.id.dialog_buttom_btn1);
     TextView btn2 = (TextView)buttom.findViewById(R.id.dialog_buttom_btn2);
     TextView btn3 = (TextView)buttom.findViewById(R.id.dialog_buttom_btn3);
     TextView btn4 = (TextView)buttom.findViewById(R.id.dialog_buttom_btn4);
     TextView btn5 = (TextView)buttom.findViewById(R.id.dialog_buttom_btn5);
     // The dialog is created and shown before the listeners are attached; that works because they
     // only run on later taps, when log is already assigned.
     createView(buttom, getActivity());
     btn1.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             Intent it = new Intent(getActivity(),FabuActivity.class);
             startActivity(it);
             log.dismiss();
         }
     });
     btn2.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             Intent it = new Intent(getActivity(),VideoVoActivity.class);
             startActivity(it);
             log.dismiss();
         }
     });
     btn3.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             log.dismiss();
         }
     });
     btn4.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             Intent it = new Intent(getActivity(),FabuActivity.class);
             startActivity(it);
             log.dismiss();
         }
     });
     btn5.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             Intent it = new Intent(getActivity(),FabuActivity.class);
             startActivity(it);
             log.dismiss();
         }
     });
 }
    /**
     * Creates a full-width dialog placed by window attributes and swaps its content for mView;
     * outside taps cancel it.
     */
    private void createView(View mView, Context mActivity) {
        log = new AlertDialog.Builder(mActivity).create();
        Window win = log.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;// 新位置X坐标
        // y is offset by the full screen height in pixels, which pushes the window toward the
        // bottom edge.
        lp.y = getActivity().getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        log.onWindowAttributesChanged(lp);
        log.setCanceledOnTouchOutside(true);// 外部点击取消
        // Shown before the width and content are applied, because AlertDialog installs its own
        // layout when it is first shown, which would replace a content view set earlier.
        log.show();
        // 设置宽度
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        // The attributes are read again after show and the width is set to the display width in
        // pixels, then applied with setAttributes.
        WindowManager.LayoutParams p = log.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        log.getWindow().setAttributes(p);

        if (mView != null) {
            // With a null view the dialog keeps its default empty content.
            win.setContentView(mView);
        }}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
