/*
 * Lays out up to nine timeline images in a grid, sizing every cell from the total image count and
 * the screen width and handing loading to ViewBinder.fillImageList with one shared
 * DisplayImageOptions. Cell size is fixed once per holder in createItemHolder and depends on
 * NewFeature.timeline_img_quality, which the constructor also checks before keeping the passed
 * list. Each holder has a plain view, a subsampling long-image view and a GIF view plus a type
 * badge, and all three image views get identical dimensions.
 */
package com.lannetix.weibo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lannetix.lannetix.R;
import com.lannetix.weibo.utils.ScreenUtil;
import com.lannetix.weibo.utils.ViewBinder;
import com.lannetix.weibo.widght.NewFeature;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class ImageGridAdapter extends RecyclerView.Adapter {
    private ArrayList<String> images;
    private Context context;

    /**
     * Downsamples by powers of two and decodes as RGB_565 (2 bytes per pixel), with memory and
     * disk caching; every bind reuses this one instance.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true)
            .build();

    public ImageGridAdapter(ArrayList<String> images, Context context) {
        // The list is kept only under bmiddle quality; otherwise images stays null, getItemCount
        // returns 0 and nothing shows until setImages supplies a list.
        if (NewFeature.timeline_img_quality == NewFeature.bmiddle_quality) {
            this.images = images;
        }
        this.context = context;
    }

    /**
     * Half-width squares for two or four images: on a 1080-px-wide screen each view becomes
     * 540x540. The casts require all three views to sit directly in a FrameLayout, or they throw
     * ClassCastException.
     */
    private static void applyHalfSize(Context context, ImageView norImg, SubsamplingScaleImageView longImg, GifImageView gifView) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) norImg.getLayoutParams();
        FrameLayout.LayoutParams longimg = (FrameLayout.LayoutParams) longImg.getLayoutParams();
        FrameLayout.LayoutParams gifimg = (FrameLayout.LayoutParams) gifView.getLayoutParams();
        longimg.width = ScreenUtil.getScreenWidth(context) / 2;
        lp.width = ScreenUtil.getScreenWidth(context) / 2;
        gifimg.width = ScreenUtil.getScreenWidth(context) / 2;
        lp.height = ScreenUtil.getScreenWidth(context) / 2;
        longimg.height = ScreenUtil.getScreenWidth(context) / 2;
        gifimg.height = ScreenUtil.getScreenWidth(context) / 2;

    }

    /**
     * Null or empty lists leave the XML sizes untouched. Third size is applied first as a default
     * and then replaced by the branch matching the count: 1 image full width, 2 or 4 half width, 3
     * or 5 and more a third.
     */
    private static void layoutImages(ArrayList<String> images, final Context context, ImageView norImg, SubsamplingScaleImageView longImg, GifImageView gifView) {
        if (images == null || images.size() == 0) {
            return;
        }
        applyThirdSize(context, norImg, longImg, gifView);
        if (images.size() == 1) {//一张
            applySingleSize(context, norImg, longImg, gifView);
        } else if (images.size() == 2 || images.size() == 4) {//两张 四张
            applyHalfSize(context, norImg, longImg, gifView);
        } else if (images.size() == 3 || images.size() >= 5) {//3张 5 -- 9
            applyThirdSize(context, norImg, longImg, gifView);
        }
    }

    /**
     * A single image spans the full width at 60% of that as height: 1080 px gives 1080x648, the
     * int cast dropping any fraction.
     */
    private static void applySingleSize(Context context, ImageView norImg, SubsamplingScaleImageView longImg, GifImageView gifView) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) norImg.getLayoutParams();
        FrameLayout.LayoutParams longimg = (FrameLayout.LayoutParams) longImg.getLayoutParams();
        FrameLayout.LayoutParams gifimg = (FrameLayout.LayoutParams) gifView.getLayoutParams();
        longimg.width = ScreenUtil.getScreenWidth(context);
        lp.width = ScreenUtil.getScreenWidth(context);
        gifimg.width = ScreenUtil.getScreenWidth(context);

        lp.height = (int) (ScreenUtil.getScreenWidth(context) * 0.6);
        longimg.height = (int) (ScreenUtil.getScreenWidth(context) * 0.6);
        gifimg.height = (int) (ScreenUtil.getScreenWidth(context) * 0.6);
    }

    /**
     * Third-width squares: 1080 px gives 360x360, and integer division drops remainders, so 1000
     * px gives 333x333.
     */
    private static void applyThirdSize(Context context, ImageView norImg, SubsamplingScaleImageView longImg, GifImageView gifView) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) norImg.getLayoutParams();
        FrameLayout.LayoutParams longimg = (FrameLayout.LayoutParams) longImg.getLayoutParams();
        FrameLayout.LayoutParams gifimg = (FrameLayout.LayoutParams) gifView.getLayoutParams();
        longimg.width = ScreenUtil.getScreenWidth(context) / 3;
        lp.width = ScreenUtil.getScreenWidth(context) / 3;
        gifimg.width = ScreenUtil.getScreenWidth(context) / 3;
        lp.height = ScreenUtil.getScreenWidth(context) / 3;
        longimg.height = ScreenUtil.getScreenWidth(context) / 3;
        gifimg.height = ScreenUtil.getScreenWidth(context) / 3;
    }
    /**
     * Sizing happens here rather than on bind, so a recycled holder keeps the size computed from
     * the list present when it was created. Under thumbnail quality the XML sizes are left as they
     * are.
     */
    public ImageGridViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.weiboitem_imageitem, parent, false);
        ImageGridViewHolder holder = new ImageGridViewHolder(inflate);
        if(NewFeature.timeline_img_quality != NewFeature.thumbnail_quality) {
            layoutImages(images, context, holder.norImage, holder.longImage, holder.gifImage);
        }
        return holder;
    }

    public void bindItemHolder(ImageGridViewHolder holder, int pos) {
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .build();
        // Only the position and the whole list reach fillImageList, which selects the image for
        // this cell and fills the four views.
        ViewBinder.fillImageList(context, images, displayOptions, pos, holder.longImage, holder.norImage, holder.gifImage, holder.typeImage);
    }

    /**
     * Unlike the constructor, this accepts the list whatever the quality setting, and it does not
     * notify the adapter.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    @Override
    public int getItemCount() {
        if (images == null) {
            return 0;
        }
        // Lists longer than nine still produce only nine cells; the extra images are never bound.
        if (images.size() <= 9) {
            return images.size();
        } else {
            return 9;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ImageGridViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public static class ImageGridViewHolder extends RecyclerView.ViewHolder {
        public SubsamplingScaleImageView longImage;
        public ImageView norImage;
        public GifImageView gifImage;
        public ImageView typeImage;

        public ImageGridViewHolder(View itemView) {
            super(itemView);
            longImage = (SubsamplingScaleImageView) itemView.findViewById(R.id.longImg);
            norImage = (ImageView) itemView.findViewById(R.id.norImg);
            gifImage = (GifImageView) itemView.findViewById(R.id.gifView);
            typeImage = (ImageView) itemView.findViewById(R.id.imageType);
        }
    }
}
