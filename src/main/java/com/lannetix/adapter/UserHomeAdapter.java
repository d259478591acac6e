/*
 * Specializes SchoolAdapter for a user home list whose items are Strings. The base class's
 * Object-typed hooks cast each item to String and pass it to resolveViewType and bindHolder, and
 * every view type inflates item_userhome.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lannetix.lannetix.R;
import com.lannetix.school.SchoolAdapter;
import com.lannetix.school.SchoolViewHolder;

import java.util.List;

public class UserHomeAdapter extends SchoolAdapter {

    public UserHomeAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected int getItemViewType(int position, Object item) {
        return resolveViewType(position, (String) item);
    }

    @Override
    protected void myBindViewHolder(SchoolViewHolder holder, List list, Object item, int position, int column, int index) {
        bindHolder(holder, list, (String) item, position, column, index);
    }

    @Override
    protected int layoutId(ViewGroup parent, int viewType) {
        return R.layout.item_userhome;
    }

    /**
     * These hooks are protected so a subclass can override them; as written, every row is type 0
     * and binding leaves the view unchanged.
     */
    protected int resolveViewType(int position, String item) {
        return 0;
    }

    protected void bindHolder(SchoolViewHolder holder, List<String> list, String s, int position, int column, int i) {

    }
}
