/*
 * Serves a fixed list of prebuilt views as ViewPager pages. instantiateItem adds the view at a
 * position to the container and returns that view as the page key. That is why isViewFromObject
 * compares by identity and destroyItem removes the same object.
 */
package com.lannetix.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views ;

    public ViewPagerAdapter(List<View>views){this.views = views;}

    @Override  //销毁页卡
    public void destroyItem (ViewGroup container, int position,Object object){
        container.removeView((View) object);
    }

    @Override //获取当前页卡的数量
    public int getCount(){
        return views != null ? views.size() : 0;
    }

    @Override //初始化页面
    public Object instantiateItem(ViewGroup container,int position){
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override //判断是否由对象生成页面
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
}
