package com.lannetix.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.school.SchoolAdapter;
import com.lannetix.school.SchoolViewHolder;
import com.lannetix.school.entity.SchoolGuiEntity;

import java.util.List;

/**
 * Choosable categories of the guidance screen: a tap toggles an entry between chosen (type 1) and
 * not chosen (type 0). The entries are those of allList, so the choice shows there too.
 */
public class GuidanceAdapter extends SchoolAdapter {
    /**
     * allList is not kept. Choices reach the caller only through the shared entity objects in
     * list.
     */
    public GuidanceAdapter(Context context, List<SchoolGuiEntity> list, List<SchoolGuiEntity> allList) {
        super(context, list);
    }

    @Override
    protected int getItemViewType(int position, Object item) {
        return 0;
    }

    @Override
    protected int layoutId(ViewGroup parent, int viewType) {
        return R.layout.item_school_guidance;
    }

    @Override
    protected void myBindViewHolder(SchoolViewHolder holder, List list, Object item, int position, int type, int viewType) {
        final SchoolGuiEntity entity = (SchoolGuiEntity) item;
        final TextView textView = holder.getView(R.id.text);
        textView.setText(entity.getName());
        textView.setSelected(entity.getType() == 1);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any type other than 1 becomes 1; a 1 becomes 0.
                entity.setType(entity.getType() == 1 ? 0 : 1);
                // The view is updated directly, with no rebind of the list.
                textView.setSelected(entity.getType() == 1);
            }
        });
    }
}
