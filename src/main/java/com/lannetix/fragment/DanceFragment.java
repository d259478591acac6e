/*
 * Drives the dance-team home tab. On creation and on each resume it asks the server whether the
 * stored user has joined or created a team, and the reply decides which panel shows and what state
 * the enter button takes. updateDanceLayout is the hub every identity reply reaches: it loads team
 * details through loadDanceInfo for review flags 1, 2 and 3, wires the click listeners, and adds
 * the nearby-teams list to the bottom container once. The user id, token and city are read from
 * SharedPreferences in onCreateView, and an empty token sends the user to the login screen.
 * switchBottomTab swaps the bottom area between the nearby and hot lists, and also runs after an
 * address is picked; the create-team button first asks the server whether the profile is complete.
 */
package com.lannetix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lannetix.activity.AddressActivity;
import com.lannetix.activity.CompletionActivity;
import com.lannetix.activity.CreateDanceActivity;
import com.lannetix.activity.DanceHomeActivity;
import com.lannetix.activity.DanceSearchResultActivity;
import com.lannetix.activity.LoginEnterActivity;
import com.lannetix.activity.PersonalDateActivity;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.CheckThirdPartyCallBack;
import com.lannetix.entivity.DanceInfoData;
import com.lannetix.entivity.UserTypeByUserIdCallBack;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements OnClickListener itself so that one switch in onClick serves every button
 * updateDanceLayout registers with this; the toolbar city label uses its own listener instead.
 */
public class DanceFragment extends Fragment implements OnClickListener {

    /**
     * Host activity captured in onCreateView; used only there, to open the two preference files
     * and build the loading dialog.
     */
    private FragmentActivity activity;
    private String  myCity;
    /**
     * Read from the Userlogin preferences, with 0 as the default when no login is stored; sent as
     * fid in every identity check.
     */
    private int userId;
    /*创建舞队*/
    private LinearLayout ll_createdance,ll_joindance;
    /**
     * Created in onCreateView; shown by showLoading and dismissed by the request callbacks.
     */
    private LoadingDialog loadingDialog;
    private EditText et_dance_search;
    private Button    btn_dance_search;
    private FragmentManager fragmentManager;
    private FrameLayout fl_dance_bottom;
    private TextView tv_dance_nearby, tv_dance_hot, top_toolbar_right_dance,top_toolbar_left;
    private FrameLayout fl_my_dance,fl_dance_home_no_dance;//没有舞队
    private RelativeLayout fl_dance_home__dance;//有舞队
    private Button  btn_dance_my_into;
    private TextView tv_dance_my_intro, tv_dance_my_dancename;
    private ImageView iv_dance_my_icon;
    private DanceInfoData.DataEntity danceData;
    /**
     * Sent with every request; the empty default, which stays when no login is stored, makes
     * updateDanceLayout show the empty panel and open the login screen.
     */
    private String token = "";
    private int userType = 0, danceId, pageIndex = 1;
    private Drawable ico_arrow, ico_arrow1;
    /**
     * Review state from the last identity reply. Values persist across replies, so a reply without
     * a danceFlag keeps the old one; the default 1000 matches no branch in updateDanceLayout,
     * which then leaves the enter button untouched and loads no details. userStatus holds the
     * create-team check result and doubles as the user name.
     */
    private String danceFlag = "1000", applyStatus = "0", userName = "", userStatus = "0";
    /**
     * Child lists in the bottom container; null means not created yet, which is how
     * switchBottomTab and updateDanceLayout decide whether to add a new one.
     */
    private DanceNearbyFragment danceNearbyFragment;
    private DanceHotFragment danceHotFragment;
    /**
     * Set by every identity reply, true only for status 0; it picks the panel in updateDanceLayout
     * and blocks the create-team check in onClick.
     */
    private boolean hasDance = false;
    /**
     * Area codes from the address picker, copied into the static selectedProvince2 fields in
     * onActivityResult.
     */
    private int provinceCode, cityCode, districtCode = 1;
    private String pro, city, dis;

    /**
     * Public and static, so the last picked area outlives this fragment instance and other classes
     * can read it; each stays 0 until a pick with result code 6 succeeds.
     */
    public static int selectedProvince2 = 0, selectedCity2 = 0, selectedDistrict2 = 0;

    /**
     * Empty body with no call to super, so this fragment adds nothing to the saved-state bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root
        // view.
        View view = inflater.inflate(R.layout.fragment_dance, null);
        fl_dance_bottom = (FrameLayout) view.findViewById(R.id.fl_dance_bottom);
        tv_dance_hot = (TextView) view.findViewById(R.id.tv_dance_hot);
        tv_dance_nearby = (TextView) view.findViewById(R.id.tv_dance_nearby);
        fl_my_dance = (FrameLayout) view.findViewById(R.id.fl_my_dance);
        fl_dance_home__dance = (RelativeLayout) view.findViewById(R.id.fl_dance_home__dance);
        btn_dance_my_into = (Button) view.findViewById(R.id.btn_dance_my_into);
        tv_dance_my_intro = (TextView) view.findViewById(R.id.tv_dance_my_intro);
        tv_dance_my_dancename = (TextView) view.findViewById(R.id.tv_dance_my_dancename);
        iv_dance_my_icon = (ImageView) view.findViewById(R.id.iv_dance_my_icon);
        fl_dance_home_no_dance = (FrameLayout) view.findViewById(R.id.fl_dance_home_no_dance);
        ll_joindance = (LinearLayout) view.findViewById(R.id.ll_dance_joindance);
        ll_createdance = (LinearLayout) view.findViewById(R.id.ll_dance_createdance);
        btn_dance_search = (Button) view.findViewById(R.id.btn_dance_search);
        et_dance_search = (EditText) view.findViewById(R.id.et_dance_search);
        top_toolbar_right_dance = (TextView) view.findViewById(R.id.top_toolbar_right_dance);
        top_toolbar_left = (TextView) view.findViewById(R.id.top_toolbar_left);
        // Needed by the preference reads below; onCreateView runs while the fragment is attached,
        // so getActivity returns the host here.
        activity = getActivity();

        SharedPreferences loginSp = activity.getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
        userId = loginSp.getInt("userId", 0);
        token = loginSp.getString("token", "");
        Log.e("lannetixLog", "sp文件里的userId：" + userId);

        SharedPreferences locationSp = activity.getSharedPreferences("Location", Context.MODE_PRIVATE);
        myCity = locationSp.getString("myCity", "");
        loadingDialog = new LoadingDialog(activity);
        // The reply arrives asynchronously and ends in updateDanceLayout, which needs the views
        // bound above; onResume sends the same request again straight after.
        checkUserDanceIdentity(userId);//请求判断用户是否加入或创建了舞团

        return view;
    }

    //创建舞队鉴权请求
    private void checkCreateDance(final int type) {
        // Only the token is sent. The reply's data field, as text, picks the next step: 1 opens
        // the profile prompt, -1 the identity prompt, and any other value is passed on as the user
        // name. Only type 1, the value onClick passes, acts on it; other types just store
        // userStatus.
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        HWOkHttpUtil.post("https://api.dance-team.example/" + ApiPaths.CHECK_CREATE_DANCE, params, new StringCallback() {
            public void handleResponse(String response, int id) {
                // Drops replies that arrive after the fragment has left its activity, since the
                // dialogs and intents below need one.
                if (getActivity() == null) {
                    return;
                }
                Gson gson = new Gson();
                CheckThirdPartyCallBack user = null;
                try {
                    // If parsing throws, user stays null and the failure toast below is shown.
                    user = gson.fromJson(response, CheckThirdPartyCallBack.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (user != null) {
                        user.setStatus(4231);
                    }
                }
                if (user != null && user.getStatus() == 0) {
                    if (user.getData() != null) {
                        // Left at its previous value when data is null, so the branch below acts
                        // on whatever an earlier check stored; with the initial 0 that opens
                        // CreateDanceActivity with the user name 0.
                        userStatus = user.getData().toString();
                    }
                    if (type == 1) {
                        if ("1".equals(userStatus)) {
                            final MyAlertDialog dialog = new MyAlertDialog(getActivity());
                            dialog.setTitle("提示");
                            dialog.setMessage("请先完善个人信息");
                            dialog.setNegativeButton("取消", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setPositiveButton("确认", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // 完善个人信息
                                    ActivityUtils.startActivity(getActivity(), PersonalDateActivity.class);
                                }
                            });
                        } else if ("-1".equals(userStatus)) {
                            final MyAlertDialog dialog = new MyAlertDialog(getActivity());
                            dialog.setTitle("提示");
                            dialog.setMessage("请先补全身份信息");
                            dialog.setNegativeButton("取消", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setPositiveButton("确认", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    ActivityUtils.startActivity(getActivity(), CompletionActivity.class);
                                }
                            });
                        } else {
                            // Any value other than 1 or -1 is taken as the user name for the
                            // new-team form.
                            userName = userStatus;
                            Intent intent = new Intent(getActivity(), CreateDanceActivity.class);
                            intent.putExtra("userName", userName);
                            startActivity(intent);
                        }
                    }
                } else {
                    Toast.makeText(BaseApplinaction.context(), "鉴权失败无法创建舞队", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }
        }, true);
    }

    /**
     * Called from updateDanceLayout for review flags 1, 2 and 3; fills the my-team panel and sets
     * danceId, which the enter button sends to DanceHomeActivity.
     */
    private void loadDanceInfo() {
        showLoading();
        // Reset before the request, so a reply with a non-zero status leaves an empty entity
        // rather than the previous team's data.
        danceData = new DanceInfoData.DataEntity();
        Map<String, String> params = new HashMap<>();
        params.put("danceid", "-1");
        params.put("token", token);
        HWOkHttpUtil.post("https://api.dance-team.example/" + ApiPaths.DANCE_INFO, params, new StringCallback() {
            public void handleResponse(String response, int id) {
                Gson gson = new Gson();
                Log.e("lannetixLog","舞队信息："+response);
                DanceInfoData dData = null;
                try {
                    dData = gson.fromJson(response, DanceInfoData.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (dData != null) {
                        dData.setStatus(1133);
                        dData.setMsg("获取舞队信息失败");
                    }
                }
                // Status 0 with data fills the panel; status 0 with null data changes nothing and
                // leaves the dialog open until the check at the end.
                if (dData != null && dData.getStatus() == 0) {
                    danceData = dData.getData();
                    if (danceData != null) {
                        if (danceData.getDetails() != null) {
                            tv_dance_my_intro.setText(danceData.getDetails());// 舞队简介
                        } else {
                            tv_dance_my_intro.setText("这家伙很懒什么都没有留下...");
                        }
                        if (danceData.getImgUrl() != null) {
                            Log.e("lannetixLog","舞队首页danceInfo里的图片url："+danceData.getImgUrl());
                            BaseApplinaction.context.display(iv_dance_my_icon, danceData.getImgUrl());// 舞队图像
                        }
                        if (danceData.getName() != null) {
                            tv_dance_my_dancename.setText(danceData.getName());
                        }
                        // danceId is set only here; if details never load, the enter button sends
                        // the default 0.
                        danceId = danceData.getDId();
                        loadingDialog.dismiss();
                    }
                } else {
                    // dData is null when the body failed to parse, so in that case no message is
                    // shown and only the dialog is closed.
                    if (dData != null) {
                        Toast.makeText(BaseApplinaction.context(), dData.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    loadingDialog.dismiss();
                }
                // Covers the status-0-with-null-data path, where neither branch above dismissed
                // the dialog.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }
        }, true);
    }

    /**
     * Each resume sends one identity check, plus one more for each of the two pending codes that
     * match, so up to three requests can overlap; each reply runs updateDanceLayout and possibly
     * loadDanceInfo.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkUserDanceIdentity(userId);
        if (CreateDanceActivity.getResultCode() == 15) {// 创建舞队过来了
            checkUserDanceIdentity(userId);
        }
        if (DanceHomeActivity.getPendingResult() == 66) {// 加入舞队结束
            checkUserDanceIdentity(userId);
        }
        // These tab switches can run before any identity reply has loaded the arrow icons; the
        // chosen tab then gets its colour but no arrows. Pending type 66 passes 121 to rebuild the
        // nearby list; 65 passes 0, which rebuilds the hot list.
        if (DanceHomeActivity.getPendingType() == 66) {//跳转到附近的舞队页面
            // A nearby list created here is the one updateDanceLayout later finds, so it does not
            // add a second.
            switchBottomTab(1, 121);
        } else if (DanceHomeActivity.getPendingType() == 65) {//跳转到热门舞队页面
            switchBottomTab(2, 0);
        }
    }

    //鉴权判断用户是否加入或创建舞队
    public void checkUserDanceIdentity(int userId) {
        Map<String, String> params = new HashMap<>();
        params.put("fid", userId + "");
        params.put("token", token);
        HWOkHttpUtil.post("https://api.dance-team.example/" + ApiPaths.USER_TYPE_BY_USER_ID, params, new StringCallback() {
            public void handleResponse(String response, int id) {
                // Replies arriving after detach are ignored, since updateDanceLayout needs
                // getActivity and resources.
                if (getActivity() == null) {
                    return;
                }
                Log.e("lannetixLog", "判断用户舞队身份==" + response);
                Gson gson = new Gson();
                UserTypeByUserIdCallBack user = null;
                try {
                    user = gson.fromJson(response, UserTypeByUserIdCallBack.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (user != null) {
                        user.setStatus(9890);
                        user.setMsg("用户身份鉴权失败");
                    }
                }
                // Any non-zero status, or a body that failed to parse (user stays null), counts as
                // having no team.
                if (user != null && user.getStatus() == 0) {
                    hasDance = true;
                    if (user.getData() != null) {
                        // A failure while reading the type falls back to 0 instead of abandoning
                        // the reply.
                        try {
                            userType = user.getData().getType();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            userType = 0;
                        }
                        if (user.getData().getDanceFlag() != null) {
                            danceFlag = user.getData().getDanceFlag();
                            if (danceFlag.equals("2")) {
                                // An empty apply status keeps the previous value, initially 0,
                                // which shows the under-review label.
                                if (!user.getData().getApplyStatus().isEmpty()) {
                                    applyStatus = user.getData().getApplyStatus();
                                }
                            }
                        }
                    }
                    updateDanceLayout();// 用户是否加入或创建了舞团
                } else {
                    hasDance = false;
                    updateDanceLayout();// 用户是否加入或创建了舞团
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }
        }, true);
    }

    //根据用户是否加入舞蹈队、创建舞蹈队，是否通过审核来动态展示界面
    public void updateDanceLayout() {
        if(token!=null&&token.isEmpty()){
            if (fl_dance_home_no_dance != null) {
                // 没有加入或者创建舞团
                fl_dance_home_no_dance.setVisibility(View.VISIBLE);
            }
            if (fl_dance_home__dance != null) {
                // 没有加入或者创建舞团
                fl_dance_home__dance.setVisibility(View.GONE);
            }
            // Opened on every identity reply while the token is empty, so each resume without a
            // login launches it again.
            ActivityUtils.startActivity(getActivity(), LoginEnterActivity.class);
        }else {
            if (hasDance) {
                fl_dance_home_no_dance.setVisibility(View.GONE);
                fl_dance_home__dance.setVisibility(View.VISIBLE);

                // Flags 1 and 3 set a fixed button state; flag 2 depends on applyStatus, where
                // only 2 enables entering. For example, flag 2 with apply status 0 shows the
                // under-review label, disabled. A flag outside 1 to 3 shows the panel but leaves
                // the button and details as they were.
                if (danceFlag.equals("1")) {
                    btn_dance_my_into.setText("审核中");
                    btn_dance_my_into.setEnabled(false);
                    loadDanceInfo();
                } else if (danceFlag.equals("2")) {
                    if (applyStatus.equals("2")) {
                        btn_dance_my_into.setText("进入舞队");
                        btn_dance_my_into.setEnabled(true);
                    } else {
                        btn_dance_my_into.setText("审核中");
                        btn_dance_my_into.setEnabled(false);
                    }
                    loadDanceInfo();
                } else if (danceFlag.equals("3")) {
                    btn_dance_my_into.setText("审核失败");
                    btn_dance_my_into.setEnabled(true);
                    loadDanceInfo();
                }

            } else {
                //没有加入或者创建舞团
                fl_dance_home_no_dance.setVisibility(View.VISIBLE);
                fl_dance_home__dance.setVisibility(View.GONE);
            }
        }
        ico_arrow = getResources().getDrawable(R.mipmap.ico_arrow_right);
        ico_arrow1 = getResources().getDrawable(R.mipmap.ico_arrow_left);
        // setCompoundDrawables draws each drawable within its own bounds, so the bounds are set to
        // its minimum size first; switchBottomTab reuses these two drawables to mark the selected
        // tab.
        ico_arrow.setBounds(0, 0, ico_arrow.getMinimumWidth(), ico_arrow.getMinimumHeight());
        ico_arrow1.setBounds(0, 0, ico_arrow1.getMinimumWidth(), ico_arrow1.getMinimumHeight());
        tv_dance_nearby.setCompoundDrawables(ico_arrow, null, ico_arrow1, null);
        tv_dance_nearby.setCompoundDrawablePadding(16);
        tv_dance_nearby.setTextColor(0xffda1a17);
        ll_createdance.setOnClickListener(this);
        tv_dance_nearby.setOnClickListener(this);
        tv_dance_hot.setOnClickListener(this);
        btn_dance_my_into.setOnClickListener(this);
        btn_dance_search.setOnClickListener(this);
        top_toolbar_left.setOnClickListener(this);
        ll_joindance.setOnClickListener(this);
        // myCity comes from the Location preferences; after an address pick, onActivityResult
        // shows the province here instead, until the next layout update puts myCity back.
        top_toolbar_right_dance.setText(myCity);
        top_toolbar_right_dance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddressActivity.class);
                // Started from the host activity, so result code 6 reaches the activity's
                // onActivityResult; this fragment's handler sees it only if the activity passes it
                // on.
                getActivity().startActivityForResult(intent, 100);
            }
        });
        // The nearby list is added on the first layout update only. Each identity check in
        // onResume reaches this point again and keeps the list that is there; switchBottomTab
        // recreates it when asked to.
        fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (danceNearbyFragment == null) {
            danceNearbyFragment = new DanceNearbyFragment();
            transaction.add(R.id.fl_dance_bottom, danceNearbyFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    // 所有按钮的点击事件集合方法
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                // The left toolbar item and the join-team row toggle each other: this one shows
                // the my-team frame and hides the toolbar item, and the join row does the reverse.
                top_toolbar_left.setVisibility(View.GONE);
                fl_my_dance.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_dance_nearby:// 附近的舞队
                switchBottomTab(1, 0);
                break;
            case R.id.tv_dance_hot:// 热门
                switchBottomTab(2, 0);
                break;
            case R.id.btn_dance_search:
                // The typed text, possibly empty, is handed to the search result screen under the
                // key searchData.
                if (et_dance_search.getText().toString() != null) {
                    ActivityUtils.startActivityForStringData(getActivity(), "searchData", DanceSearchResultActivity.class, et_dance_search.getText().toString());
                } else {
                    Toast.makeText(BaseApplinaction.context(), "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_dance_my_into:// 进入舞队
                // Uses the danceId set by the last loadDanceInfo; started from the fragment with
                // request code 100, so the result comes back to onActivityResult here, which acts
                // only on result code 6.
                Intent intent = new Intent(getActivity(), DanceHomeActivity.class);
                intent.putExtra("danceId", danceId);
                intent.putExtra("soure", "home");
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_dance_joindance:
                fl_my_dance.setVisibility(View.GONE);
                top_toolbar_left.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_dance_createdance:
                // hasDance reflects the last identity reply; without a team, the server check
                // decides whether the profile must be completed first.
                if (hasDance) {
                    Toast.makeText(getActivity(), "您已加入或创建舞队", Toast.LENGTH_SHORT).show();
                } else {
                    // 先判断个人信息完善没有
                    checkCreateDance(1);
                }
                break;
            default:
                break;
        }
    }

    // 切换底部导航
    public void switchBottomTab(int tag, int i) {
        // tag 1 selects the nearby list and tag 2 the hot list; i forces a rebuild, 121 for the
        // nearby list and 0 for the hot list. Tapping hot passes 0, so each tap builds a fresh hot
        // list, while tapping nearby reuses the existing one. Any other tag leaves both lists
        // hidden and no tab marked.
        resetTabStyles();
        // Set here when a tab switch comes before the first layout update, for example from
        // onResume.
        if (fragmentManager == null) {
            fragmentManager = getActivity().getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideBottomFragments(transaction);
        switch (tag) {
            case 1:// 附近的舞队
                tv_dance_nearby.setCompoundDrawables(ico_arrow, null, ico_arrow1, null);
                tv_dance_nearby.setCompoundDrawablePadding(16);
                tv_dance_nearby.setTextColor(0xffda1a17);
                // Removing and nulling the old list makes the branch below add a new one, for
                // instance after a new area is picked.
                if (i == 121) {
                    if (danceNearbyFragment != null) {
                        transaction.remove(danceNearbyFragment);
                        danceNearbyFragment = null;
                    }
                }
                if (danceNearbyFragment == null) {
                    danceNearbyFragment = new DanceNearbyFragment();
                    // The new list receives its tag under the key index: 1 for nearby, 2 for hot.
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", tag);
                    danceNearbyFragment.setArguments(bundle);
                    transaction.add(R.id.fl_dance_bottom, danceNearbyFragment);
                } else {
                    transaction.show(danceNearbyFragment);
                }
                break;
            case 2:// 热门舞队
                Log.e("lannetixLog","进入热门舞队按钮点击对应方法...");
                tv_dance_hot.setCompoundDrawables(ico_arrow, null, ico_arrow1, null);
                tv_dance_hot.setCompoundDrawablePadding(16);
                tv_dance_hot.setTextColor(0xffda1a17);
                if (i == 0) {
                    if (danceHotFragment != null) {
                        transaction.remove(danceHotFragment);
                        danceHotFragment = null;
                    }
                }
                if (danceHotFragment == null) {
                    danceHotFragment = new DanceHotFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", tag);
                    danceHotFragment.setArguments(bundle);
                    transaction.add(R.id.fl_dance_bottom, danceHotFragment);
                } else {
                    transaction.show(danceHotFragment);
                }
                break;
            default:
                break;
        }
        Log.e("lannetixLog","进入热门舞队按钮点击对应方法走完...");
        // The hide, remove, add and show steps above all take effect together in this commit; the
        // allowing-state-loss variant lets it run even after the activity has saved its state.
        transaction.commitAllowingStateLoss();// 记住，一定要调用这个方法
    }

    //隐藏掉布局
    public void hideBottomFragments(FragmentTransaction transaction) {
        // Hides whichever lists exist so that only the one shown afterwards is visible; a list not
        // created yet is skipped.
        if (danceNearbyFragment != null) {
            transaction.hide(danceNearbyFragment);
        }
        if (danceHotFragment != null) {
            transaction.hide(danceHotFragment);
        }
    }

    private void resetTabStyles() {
        // Unmarks both tabs (grey text, no arrows) before switchBottomTab marks the chosen one.
        tv_dance_nearby.setTextColor(0xff333333);
        tv_dance_nearby.setCompoundDrawables(null, null, null, null);
        tv_dance_hot.setTextColor(0xff333333);
        tv_dance_hot.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 6 carries the picked area: names under pro, city and dis, and codes under a,
        // b and c, each code defaulting to 1. An empty name stops here with a toast and keeps the
        // old area.
        if (6 == resultCode) {
            pro = data.getStringExtra("pro");
            city = data.getStringExtra("city");
            dis = data.getStringExtra("dis");
            if (pro.isEmpty() || city.isEmpty() || dis.isEmpty()) {
                Toast.makeText(BaseApplinaction.context(), "请选择完整！", Toast.LENGTH_SHORT).show();
            } else {
                provinceCode = data.getIntExtra("a", 1);
                cityCode = data.getIntExtra("b", 1);
                districtCode = data.getIntExtra("c", 1);
                Log.e("lannetixLog", pro + city + dis + provinceCode + "--" + cityCode + "--" + districtCode);
                // Stored in the static fields before switchBottomTab(1, 121) rebuilds the nearby
                // list below.
                selectedProvince2 = provinceCode;
                selectedCity2 = cityCode;
                selectedDistrict2 = districtCode;
                top_toolbar_right_dance.setText(pro);
                switchBottomTab(1, 121);
            }
        }
        // super is called for every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Restarts the dialog: one already showing is dismissed and shown again. It is skipped when
     * the fragment is detached or the activity is finishing, and any exception is swallowed, so a
     * failed show does not stop the request that loadDanceInfo sends next.
     */
    public void showLoading() {
        try {
            if (DanceFragment.this != null && this.getActivity() != null && !this.getActivity().isFinishing()) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog.show();
            }
        } catch (Exception e) {
        }
    }
}
