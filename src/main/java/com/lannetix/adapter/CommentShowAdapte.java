/*
 * Shows comments in a list, each row with the commenter's avatar, nickname, time, sex and text.
 * Rows are recycled: a holder of the row's views is stored as the view tag when the row is first
 * inflated and reused afterwards. Because of that reuse, every field is cleared before being
 * refilled.
 */
package com.lannetix.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetix.bean.CommentData;
import com.lannetix.bean.CommentUser;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.imgLoder.Image;
import com.lannetix.view.CircleImageView;
import com.dornemex.utils.StringUtils;

import java.util.List;

public class CommentShowAdapte extends BaseListAdapter<CommentData> {

	private CommentShow show;
	public CommentShowAdapte(List<CommentData> mList) {
		super(mList);
	}
	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			show = new CommentShow();
			convertView = View.inflate(BaseApplinaction.context(), R.layout.item_comment, null);
			show.iv_icon = (CircleImageView)convertView.findViewById(R.id.item_comment_img);
			show.tv_name = (TextView)convertView.findViewById(R.id.item_comment_name);
			show.tv_sex = (TextView)convertView.findViewById(R.id.item_comment_sex);
			show.tv_time = (TextView)convertView.findViewById(R.id.item_comment_time);
			show.tv_content = (TextView)convertView.findViewById(R.id.item_comment_content);
			convertView.setTag(show);
		}else{
			show = (CommentShow)convertView.getTag();
		}
		CommentData commentData = mList.get(position);
		// Clearing first stops a previously bound comment's values from showing when this comment
		// has empty fields or no user.
		show.tv_content.setText("");
		show.tv_name.setText("");
		show.tv_time.setText("");
		show.tv_sex.setText("");
		show.iv_icon.setImageDrawable(null);
		
		if(commentData!=null){
			if(!StringUtils.isEmpty(commentData.getContent())){
				show.tv_content.setText(commentData.getContent());
			}
			CommentUser user = commentData.getUser();
			if(user!=null){
				Image.img(user.getHeadPic(), show.iv_icon);
				if(!StringUtils.isEmpty(user.getNickName())){
					show.tv_name.setText(user.getNickName());
				}
				// The time shown comes from the user object's createTime, not from the comment
				// itself.
				if(!StringUtils.isEmpty(user.getCreateTime())){
					show.tv_time.setText(user.getCreateTime());
				}
				// Sex 1 shows 男 (male) and 2 shows 女 (female); any other value, such as 0, leaves
				// the label blank from the earlier reset.
				int sex = user.getSex();
				if(sex==1){
					show.tv_sex.setText("男");
				}else if(sex==2){
					show.tv_sex.setText("女");
				}
			}
		}
		return convertView;
	}

}
