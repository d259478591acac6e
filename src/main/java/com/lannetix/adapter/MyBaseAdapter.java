/*
 * Base list adapter that holds its items in its own list, offers ways to replace, append, prepend,
 * remove and clear them, and serves the count and items from that list.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MyBaseAdapter<E> extends BaseAdapter{

	private ArrayList<E> adapterDatas = new ArrayList<E>();
	private Context context;

	protected LayoutInflater layoutInflater; 

	public MyBaseAdapter(Context context){
		this.context = context;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * None of the editing methods notify the view, so call this after a batch of changes.
	 */
	public void updateAdapter() {
		notifyDataSetChanged();
	}

	/**
	 * Returns the live backing list, so edits made through it also skip notification.
	 */
	public ArrayList<E> getDataFromAdapter() {
		return adapterDatas;
	}

	public void addDataToAdapter(E item) {
		adapterDatas.add(item);
	}

	public void addDataToAdapter(List<E> eList) {
		adapterDatas.addAll(eList);
	}

	public void setDataToAdapter(List<E> eList) {
		adapterDatas.clear();
		adapterDatas.addAll(eList);
	}

	public void addDataToAdapterTop(E item) {
		adapterDatas.add(0, item);
	}

	public void addDataToAdapterTop(List<E> eList) {
		adapterDatas.addAll(0, eList);
	}

	public void clearAdapter() {
		adapterDatas.clear();
	}

	public void delDataFromAdapter(int position) {
		adapterDatas.remove(position);
	}

	@Override
	public int getCount() {
		return adapterDatas.size();
	}

	@Override
	public E getItem(int position) {
		return adapterDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes when items are inserted above it or
		// removed.
		return position;
	}
}
