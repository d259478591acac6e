/*
 * Builds the rows of the followed-troupes list: icon, name, description, member count and follower
 * count from each item's obj, plus a cancel button. Cancelling calls
 * AttentonePeopleAdapter.cancleAttention with type "2" and the item's id. That call returns the
 * row position through the callback given to the constructor.
 */
package com.lannetix.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.bean.AttentionWuduiData;
import com.lannetix.bean.AttentionWuduiObj;
import com.lannetix.callback.CancleAttentionCallback;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.imgLoder.Image;
import com.lannetix.url.Url;
import com.dornemex.utils.StringUtils;

import java.util.List;


/**
 * 我关注的舞队
 */
public class AttentionWuduiAdapter extends BaseListAdapter<AttentionWuduiData> {
	/**
	 * Replaced for every row built, so it only holds the last row's views.
	 */
	private Wudui wudui;
	private CancleAttentionCallback callback;

	public AttentionWuduiAdapter(List<AttentionWuduiData> mList, CancleAttentionCallback callback) {
		super(mList);
		this.callback = callback;
	}

	@Override
	protected View getItemView(final int position, View convertView, ViewGroup parent) {
		wudui = new Wudui();
		// A new row is inflated on every call; convertView is not reused.
		convertView = View.inflate(BaseApplinaction.context(), R.layout.item_attention_wudui, null);
		wudui.iv_icon = (ImageView) convertView.findViewById(R.id.attention_wudui_iv_icon);
		wudui.tv_name = (TextView) convertView.findViewById(R.id.attention_wudui_tv_name);
		wudui.tv_content = (TextView) convertView.findViewById(R.id.attention_wudui_tv_content);
		wudui.tv_peoplenum = (TextView) convertView.findViewById(R.id.attention_wudui_tv_peoplenum);
		wudui.tv_guanzhu = (TextView) convertView.findViewById(R.id.attention_wudui_tv_guanzhu);
		wudui.tv_cancle = (TextView) convertView.findViewById(R.id.attention_wudui_tv_cancle);

		AttentionWuduiObj obj = mList.get(position).getObj();
		// If obj is null the row keeps the layout's default texts and image.
		if (obj != null) {
			Image.img(obj.getImgUrl(), wudui.iv_icon);
			// An empty name leaves the layout's text in place instead of blanking it.
			if (!StringUtils.isEmpty(obj.getName())) {
				wudui.tv_name.setText(obj.getName());
			}
			wudui.tv_content.setText(obj.getDetails());
			wudui.tv_peoplenum.setText(String.valueOf(obj.getJoinNo()));
			wudui.tv_guanzhu.setText(String.valueOf(obj.getAttentionNo()));
		}
		wudui.tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list and position are read at click time, so the position must still point
				// at the same item if the list has changed.
				AttentonePeopleAdapter.cancleAttention("2", mList.get(position).getId(), position, callback);
			}
		});
		return convertView;
	}
}
