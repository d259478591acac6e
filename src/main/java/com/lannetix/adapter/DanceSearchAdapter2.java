/*
 * Lists teams found by search and lets the user apply to join one, cancel a pending application,
 * or see that they have joined. The constructor copies the user's team id and verification state
 * from the PublicResource singleton into danceId and verifyState. getView compares each row's team
 * id with these to pick the join button's label and visibility, and the click handler reads the
 * same fields again at tap time. On success, cancelDance clears both the singleton and the local
 * copies and calls notifyDataSetChanged, so every row is rebound against the new state.
 */
package com.lannetix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.activity.dance.JoinDanceActivity;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.entity.DanceHotBean;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.MyAlertDialog;
import com.lannetix.view.danceview.ChangesSpecificColorTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class DanceSearchAdapter2 extends BaseAdapter {
    private List<DanceHotBean.DataBean> items = new ArrayList<>();
    private Context context;
    private DanceSearchViewHolder holder;
    /**
     * An empty keyword means no highlighting. setKeyword only changes the field, so the new value
     * shows on the next bind.
     */
    private String keyword = "";
    /**
     * The team the user belongs to or has applied to. 0 means no team, as the getView checks and
     * the reset after a successful cancel treat it.
     */
    private int danceId = 0;
    /**
     * Per the checks in getView, 1 means an application is under review; a successful cancel sets
     * the state to 0.
     */
    private int verifyState = 2; //2 代表是 通过
    /**
     * This activity is finished just before the join screen is started from a row tap.
     */
    private Activity activity;

    /**
     * 构造方法
     *
     * @param con
     * @param list
     */
    public DanceSearchAdapter2(Context con, List<DanceHotBean.DataBean> list, Activity activity) {
        this.context = con;
        this.items = list;
        // These values are copied once; afterwards only cancelDance changes them, and only in this
        // instance.
        danceId = PublicResource.getInstance().getDanceId();
        verifyState = PublicResource.getInstance().getDanceVerify();
        this.activity = activity;
    }

    /**
     * 取消申请舞队请求
     *
     * @param DId 舞队id
     */
    private void cancelDance(int DId) {
        Map<String, String> map = new HashMap<>();
        map.put("danceId", DId + "");
        // Sends the team id as the form field danceId. The outcome is read from the "code"
        // response header, not from the body.
        HWOkHttpUtil.post("https://newapi.dance.example/dance-member/cancel", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                // A request failure only shows a network-error toast and leaves the local state
                // unchanged.
                Toast.makeText(BaseApplinaction.context, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            public void handleResponse(String response, int id, Headers headers) {
                // A missing "code" header, like any code other than "0", is ignored without a
                // message.
                if ("0".equals(headers.get("code"))) {
                    // The global and local copies are both cleared, so later binds and taps see
                    // the user as having no team and no application.
                    PublicResource.getInstance().setDanceVerify(0);
                    PublicResource.getInstance().setDanceId(0);
                    danceId = 0;
                    verifyState = 0;
                    HomeActivity.showSvTab = true;
                    Toast.makeText(BaseApplinaction.context, "取消成功", Toast.LENGTH_SHORT).show();
                    // Rebinds all rows. With danceId now 0, the cancelled team's "取消申请" and the
                    // hidden buttons on other rows all become "申请加入".
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                // The untyped response is cast to String before being handed to handleResponse.
                handleResponse((String) response, id, headers);
            }
        });
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 适配器添加数据
     *
     * @param l
     */
    public void appendItems(List<DanceHotBean.DataBean> l) {
        this.items.addAll(l);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View contertView, ViewGroup parent) {
        holder = new DanceSearchViewHolder();
        if (contertView == null) {
            contertView = LayoutInflater.from(context).inflate(R.layout.dance_search_list_item, null);
            holder.icon = (ImageView) contertView.findViewById(R.id.iv_dsearch_icon);
            holder.name = (ChangesSpecificColorTextView) contertView.findViewById(R.id.tv_dsearch_name);
            holder.joinButton = (TextView) contertView.findViewById(R.id.tv_dsearch_join);
            contertView.setTag(holder);
        } else {
            holder = (DanceSearchViewHolder) contertView.getTag();
        }

        final DanceHotBean.DataBean bean = items.get(position);
        if (bean != null) {
            holder.icon.setImageResource(R.mipmap.def_dance_avatar);
            if (bean.getImgUrl() != null) {
                GlideDisPlay.display(holder.icon, bean.getImgUrl());
            }
            if (bean.getName() != null) {
                // A non-empty keyword colours its occurrences in the name with the
                // dacne_identify_line colour; otherwise the plain name is shown.
                if (!keyword.equals("") && keyword != null) {
                    holder.name.setSpecifiedTextsColor(bean.getName(), keyword, context.getResources().getColor(R.color.dacne_identify_line));
                } else {
                    holder.name.setText(bean.getName().toString());
                }
            }
            //判断是否 已加入 舞队
            if (bean.getDId() == danceId && verifyState == 2) {
                holder.joinButton.setVisibility(View.VISIBLE);
                holder.joinButton.setText("已加入");
                holder.joinButton.setBackground(context.getResources().getDrawable(R.drawable.gray_border_lines));
                holder.joinButton.setTextColor(context.getResources().getColor(R.color.gray_black));
                //再次判断 verifyStates 如果 为1 说明 申请正在审核中 并且 dance是 该舞队
            } else if (bean.getDId() == danceId && verifyState == 1) {
                holder.joinButton.setVisibility(View.VISIBLE);
                holder.joinButton.setText("取消申请");
            } else if (danceId == 0) {  //danceId 为0 说明未加入舞队
                holder.joinButton.setVisibility(View.VISIBLE);
                holder.joinButton.setText("申请加入");
            } else if (danceId > 0 && danceId != bean.getDId()) {   //如果已经加入舞队 则不显示 申请加入
                holder.joinButton.setVisibility(View.GONE);
            }
            //申请加入
            holder.joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on a team the user has already joined do nothing.
                    if (!(bean.getDId() == danceId && verifyState == 2)) {
                        //判断如果是 申请中
                        if (bean.getDId() == danceId && verifyState == 1) {
                            // In this dialog, confirming dismisses it and cancels the application
                            // for this row's team; the negative button only dismisses.
                            final MyAlertDialog dialog = new MyAlertDialog(context);
                            dialog.setTitle("提示");
                            dialog.setMessage("您确定要取消加入该舞队吗？");
                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    cancelDance(bean.getDId());
                                }
                            });
                        }
                        /**
                         * 本处跳转到申请加入舞队
                         */
                        if (danceId == 0) {
                            //申请加入舞队
                            activity.finish();
                            //友盟统计  舞蹈加入 信息查看
                            UmengCustomStatUtils.getInstance().UmengCustomStat(context,"Dance_join_Visits");
                            // This is reached only when the user has no team (danceId 0). The
                            // search activity is finished and a visit event is logged, and then
                            // JoinDanceActivity opens with this team's id and the source "search".
                            Intent intent = new Intent(context, JoinDanceActivity.class);
                            intent.putExtra("danceId", bean.getDId());
                            intent.putExtra("source","search");
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }

        return contertView;
    }

    class DanceSearchViewHolder {
        ImageView icon;
        ChangesSpecificColorTextView name;
        TextView joinButton;
    }
}
