/*
 * Shows each image URL of a review as a thumbnail in a grid, one cell per URL.
 */
package com.lannetix.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.QiniuImageUtil;

import java.util.List;

public class EvaluateImageAdapter extends BaseAdapter{
    private Context context;
    private List<String> imageUrls;

    public EvaluateImageAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls!=null ? imageUrls.size() : 0 ;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is ignored, so no state carries
        // over from one cell to another.
        View view = LayoutInflater.from(context).inflate(R.layout.item_evaluate_grid, null);
        ImageView imageView= (ImageView)view.findViewById(R.id.item_showpic);
        String thumbnail=QiniuImageUtil.getThumbnail(imageUrls.get(position));
        // When no thumbnail URL comes back, the cell keeps the layout's default image.
        if (thumbnail!=null){
            GlideDisPlay.display(imageView,thumbnail);
        }
        return view;
    }
}
