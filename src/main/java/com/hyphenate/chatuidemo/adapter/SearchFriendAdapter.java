/*
 * Shows friend search results, binding each row's name and avatar from a SearchFriendList.DataBean
 * while the signature view stays hidden. Rows are reused through a ViewHolder stored in the view
 * tag, and addAll appends results and refreshes the rows.
 */
package com.hyphenate.chatuidemo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.entivity.SearchFriendList;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<SearchFriendList.DataBean> friends;
	private int defImgid = R.mipmap.ico_default_portrait;
	public SearchFriendAdapter(List<SearchFriendList.DataBean> friends,Context context){
		// A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
		if(friends==null)
			this.friends=new ArrayList<>();
		else
			this.friends=friends;
		this.context= context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Appends to the held list, which may be the caller's own list, then refreshes the rows.
	 */
	public void addAll(SearchFriendAdapter adapter,List<SearchFriendList.DataBean> list) {
		friends.addAll(list);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return friends.size();
	}

	public List<SearchFriendList.DataBean> getFriends() {
		return friends;
	}

	/**
	 * Only swaps the reference; the rows redraw once notifyDataSetChanged is called.
	 */
	public void setFriends(List<SearchFriendList.DataBean> friends) {
		this.friends = friends;
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated against the parent but not attached to it, so the list's layout params
			// apply; the views found here are cached in the holder.
			convertView = inflater.inflate(R.layout.search_friend_item, parent, false);
			viewHolder.avatar =  (ImageView) convertView.findViewById(R.id.avatar);

			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.signature = (TextView) convertView.findViewById(R.id.signature);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SearchFriendList.DataBean friend = friends.get(position);
		//设置显示名字
		viewHolder.name.setText(friend.getName());
		// Concatenating with an empty string turns a null sign into the text "null", so isEmpty is
		// false here even when the sign is missing.
		String signature = "" + friend.getSign();
		if (TextUtils.isEmpty(signature)) {
			viewHolder.signature.setVisibility(View.GONE);
			viewHolder.signature.setText(signature);
		}else{
			viewHolder.signature.setVisibility(View.GONE);
		}

		// Loads the avatar from the friend's image URL through the application's shared display
		// helper.
		BaseApplinaction.context.display(viewHolder.avatar, friend.getImgUrl());


		// The signature view ends up GONE on every path, whatever the sign holds.
		viewHolder.signature.setVisibility(View.GONE);

		return convertView;
	}

	public class ViewHolder {
		TextView name;
		TextView signature;
		ImageView avatar;
	}
}
