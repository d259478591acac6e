/*
 * Builds the atlas viewer's pages in code, one per AtlasInfoBean, and picks the page kind by which
 * field of the bean is set: a recommendation list, a poster, or else a plain picture. Picture
 * gestures go to the AtlasPagerListener, which owns the chrome and the save tip. Each page view is
 * also the key object the pager tracks: instantiateItem adds it and destroyItem removes it.
 */
package com.lannetix.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.entity.SchoolPoster;
import com.lannetix.school.browser.SchoolDetailOpener;
import com.lannetix.school.browser.UiUtils;
import com.lannetix.school.entity.SchoolAtlasEntity;
import com.lannetix.utils.GlideDisPlay;

import java.util.List;

/**
 * Pages of the atlas viewer: one per picture (a tap shows or hides the chrome, a long press offers
 * to save it), then an optional poster page and an optional page of recommended atlases.
 */
public class AtlasPagerAdapter extends PagerAdapter {
    private List<SchoolAtlasEntity.AtlasInfoBean> infos;
    private Context context;
    private AtlasPagerListener listener;

    public interface AtlasPagerListener {
        void showTip(String tip);

        /**
         * A tap on a picture calls toggleChrome(false), and a long press passes the picture's URL
         * to showTip.
         */
        void toggleChrome(boolean cancelSaveDialog);
    }

    public AtlasPagerAdapter(List<SchoolAtlasEntity.AtlasInfoBean> infos, Context context, AtlasPagerListener listener) {
        this.infos = infos;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its own view, so an identity comparison matches a view to its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SchoolAtlasEntity.AtlasInfoBean info = infos.get(position);
        View page;
        // Recommendations are checked before the poster, so a bean that carries both shows only
        // the recommendations.
        if (info.getAtlasRecommend() != null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            for (final SchoolAtlasEntity.AtlasRecommendBean recommend : info.getAtlasRecommend()) {
                TextView title = new TextView(context);
                title.setPadding(20, 20, 20, 20);
                title.setText(recommend.getTitle());
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context is cast to Activity, so this adapter must be built with an
                        // Activity context, not the application one.
                        SchoolDetailOpener.openSchoolDetail((Activity) context, String.valueOf(recommend.getSid()));
                    }
                });
                layout.addView(title);
            }
            page = layout;
        } else if (info.getPoster() != null) {
            // Only the first poster entry is shown, and an empty data list throws
            // IndexOutOfBoundsException.
            SchoolPoster.DataBean ad = info.getPoster().getData().get(0);
            ImageView image = new ImageView(context);
            GlideDisPlay.display(image, ad.getUrl());
            // The poster navigates on tap only when isSkip is 1; otherwise it is a static image.
            if (ad.getIsSkip() == 1) {
                UiUtils.setNavigationClick(image, ad.getType(), ad.getProductId(), ad.getFunctionUrl(), context);
            }
            page = image;
        } else {
            final String img = info.getImg();
            ImageView image = new ImageView(context);
            GlideDisPlay.display(image, img);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.toggleChrome(false);
                }
            });
            image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire.
                    listener.showTip(img);
                    return true;
                }
            });
            page = image;
        }
        // The page has to be added to the container here, because the pager only keeps the
        // returned object.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
