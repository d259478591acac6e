// Stand-in for the app's copy of a multi-picture picker (com.multipic, the common Bimp/FileUtils sample; not served by
// any registry): pages through the chosen photos from the one at "ID"; "删除" drops the shown photo from the selection,
// "完成" closes. Built in code, so it needs no resources of its own.
package com.multipic;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PhotoActivity extends Activity {
    private ViewPager pager;
    private PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button delete = new Button(this);
        delete.setText("删除");
        Button done = new Button(this);
        done.setText("完成");
        bar.addView(delete);
        bar.addView(done);
        root.addView(bar);
        pager = new ViewPager(this);
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return PhotoSelection.bitmaps.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoActivity.this);
                image.setImageBitmap(PhotoSelection.bitmaps.get(position));
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        pager.setAdapter(adapter);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
        delete.setVisibility(getIntent().getBooleanExtra("isShare", false) ? View.GONE : View.VISIBLE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = pager.getCurrentItem();
                if (position < PhotoSelection.bitmaps.size()) {
                    PhotoSelection.bitmaps.remove(position);
                    PhotoSelection.selectedPaths.remove(position);
                    PhotoSelection.loadedCount--;
                    adapter.notifyDataSetChanged();
                }
                if (PhotoSelection.bitmaps.isEmpty()) {
                    finish();
                }
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(root);
    }
}
