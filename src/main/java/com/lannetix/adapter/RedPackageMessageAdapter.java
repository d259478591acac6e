/*
 * Lists who received a red packet, one row per receiver with avatar, nickname, optional message,
 * time and amount. The amount is stored in cents and shown in yuan, and it is hidden when redType
 * is "1". setData swaps the whole list reference, so rows change only after the list is redrawn.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entivity.RedPackageDetailInfoPrivate;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.utils.NumberUtils;

import java.util.List;

/**
 * 红包详情里每个领取人：头像、昵称、留言、领到的金额
 */
public class RedPackageMessageAdapter extends BaseAdapter {
    private Context context;
    private List<RedPackageDetailInfoPrivate.DataBean.ListBean> data;
    /**
     * Compared with "1" to hide the per-row amount; any other value, including null, shows it.
     */
    private String redType;

    public RedPackageMessageAdapter(Context context, List<RedPackageDetailInfoPrivate.DataBean.ListBean> data, String redType) {
        this.context = context;
        this.data = data;
        this.redType = redType;
    }

    /**
     * Replaces the list rather than appending; getCount treats null as empty.
     */
    public void setData(List<RedPackageDetailInfoPrivate.DataBean.ListBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with false gives the row the list's layout params without attaching
            // it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_red_package_message, parent, false);
        }
        RedPackageDetailInfoPrivate.DataBean.ListBean bean = data.get(position);
        // def_avatar is passed for both of the display call's resource arguments.
        BaseApplinaction.context.display((ImageView) convertView.findViewById(R.id.avatar), bean.getHeadImage(), R.mipmap.def_avatar, R.mipmap.def_avatar);
        ((TextView) convertView.findViewById(R.id.nick)).setText(bean.getNickName());
        TextView messageView = (TextView) convertView.findViewById(R.id.message);
        messageView.setText(bean.getMessage());
        // A null or empty message collapses the view so no blank line is left in the row.
        messageView.setVisibility(TextUtils.isEmpty(bean.getMessage()) ? View.GONE : View.VISIBLE);
        ((TextView) convertView.findViewById(R.id.time)).setText(bean.getCreateTime());
        // 私发红包只有一个人领，金额在上面已显示
        TextView moneyView = (TextView) convertView.findViewById(R.id.money);
        // Money is in cents: 150 gives the float text "1.5", which keepPrecision is asked to
        // render to 2 digits before the 元 suffix.
        moneyView.setText(NumberUtils.keepPrecision(String.valueOf(bean.getMoney() * 1.0f / 100), 2) + "元");
        moneyView.setVisibility("1".equals(redType) ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
