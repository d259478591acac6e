/*
 * Shows home-screen banners in a ViewPager that appears to loop forever, and on tap opens the
 * screen chosen by the banner's link type. getCount reports a huge page count once there are two
 * or more items, and instantiateItem maps each page index back onto the list with a modulo. Each
 * page is a freshly inflated image view that also serves as the pager's key object, so destroyItem
 * and isViewFromObject work on that view. The click handler reads the items list at tap time and
 * sends linkType, link id, media URL or link URL to the matching activity, or shows a toast when
 * the needed link is missing.
 */
package com.lannetix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.lannetix.activity.AdEventsActivity;
import com.lannetix.activity.CarouselH5Activity;
import com.lannetix.activity.DriftBottleActivity;
import com.lannetix.activity.LifeRingActivity;
import com.lannetix.activity.home.PlayVideoActivity;
import com.lannetix.activity.shake.ShakeSensorActivity;
import com.lannetix.entity.VPHomeBean;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.activity.MallHomeActivity;
import com.lannetix.school.browser.SchoolDetailOpener;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.UmengCustomStatUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Starts as an empty list, but setItems may replace it with null, which getCount and
     * instantiateItem both check for.
     */
    private List<VPHomeBean.DataBean> items = new ArrayList<>();
    private View currentView;
    private ImageView imageView;
    private String token;

    public BannerPagerAdapter(Context context) {
        this.context = context;
        token = PublicResource.getInstance().getToken();
    }

    /**
     * Stores the caller's list reference without calling notifyDataSetChanged, so the caller must
     * do that to refresh the pager.
     */
    public void setItems(List<VPHomeBean.DataBean> items) {
        this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list and 1 for a single banner, so one item does not
        // scroll; two or more report Integer.MAX_VALUE so the user can keep swiping in either
        // direction.
        return items == null || items.size() == 0 ? 0 : (items.size() == 1 ? 1 : Integer.MAX_VALUE);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Maps the virtual page index onto the list: with 3 items, page 7 gives 7 % 3 = 1, the
        // second banner.
        int clickPosition = position;
        if (items != null && items.size() != 0) {
            clickPosition = position % items.size();
        }

        if (clickPosition < 0) {
            clickPosition += items.size();
        }

        currentView = null;
        imageView = null;

        // A new view is inflated for every page and never reused; the fields only hold the most
        // recent page.
        currentView = View.inflate(context, R.layout.viewpager_item, null);
        imageView = (ImageView) currentView.findViewById(R.id.image);

        // The default icon is set first so it shows until GlideDisPlay loads the remote image, and
        // it stays when there is no image URL.
        if (items != null && items.get(clickPosition) != null
                && !StringUtils.isEmpty(items.get(clickPosition).getImgUrl())) {
            imageView.setImageResource(R.mipmap.ico_default);
            GlideDisPlay.display(imageView, items.get(clickPosition).getImgUrl());
        } else {
            imageView.setImageResource(R.mipmap.ico_default);
        }
        container.addView(currentView);

        if (items != null && items.get(clickPosition) != null) {
            int linkId = items.get(clickPosition).getLinkId();
            String linkUrl = items.get(clickPosition).getLinkUrl();
        } else {

        }

        // Copied into a final local so the anonymous click listener can use the resolved list
        // index.
        final int finalPosition = clickPosition;
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UmengCustomStatUtils.getInstance().UmengCustomStat(context, "Home_Carousel_Visits");

                // A banner without an image URL does nothing on tap, matching the case where only
                // the default icon was shown.
                VPHomeBean.DataBean item = items.get(finalPosition);
                if (item == null || TextUtils.isEmpty(item.getImgUrl())) {
                    return;
                }

                // linkType picks the target: 1 video, 2 school detail, 4 and 9 LifeRingActivity, 5
                // H5 game, 7 shake, 8 drift bottle, 10 mall home, 12 goods detail, and any other
                // value opens linkUrl in a web screen.
                switch (items.get(finalPosition).getLinkType()) {
                    case 1: {
                        if (items.get(finalPosition).getVideoUrl() != null
                                && !items.get(finalPosition).getVideoUrl().equals("")) {
                            // Plays only when videoUrl is non-empty; the link id is passed as the
                            // video id.
                            Intent intent = new Intent(context, PlayVideoActivity.class);
                            intent.putExtra("videoUrl", items.get(finalPosition).getVideoUrl());
                            intent.putExtra("videoId", items.get(finalPosition).getLinkId());
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(BaseApplinaction.context(), "视频链接不存在！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    case 2: {
                        SchoolDetailOpener.openSchoolDetail(context,
                                String.valueOf(items.get(finalPosition).getLinkId()));
                        break;
                    }
                    case 4: {
                        Intent intent = new Intent(context, LifeRingActivity.class);
                        // The "find" tag is the only extra sent here, unlike case 9 which passes a
                        // music id and URL to the same activity.
                        intent.putExtra("tag", "find");
                        context.startActivity(intent);
                        break;
                    }
                    case 5: {
                        // The token is read fresh at click time, and "0" is sent when it is empty
                        // so the query always has a token value.
                        String st = "https://h5.example/h5game/index.html?tag=1" + "&shareFlag=1" + "&token="
                                + (StringUtils.isEmpty(PublicResource.getInstance().getToken()) ? "0" : PublicResource.getInstance().getToken());
                        Intent in = new Intent(context, AdEventsActivity.class).putExtra("webUrl", st);
                        context.startActivity(in);
                        break;
                    }
                    case 7: {
                        // Cases 7, 8 and 10 cast context to Activity, so the adapter must be built
                        // with an Activity context or these taps throw ClassCastException.
                        ActivityUtils.startActivity((Activity) context,
                                ShakeSensorActivity.class);
                        break;
                    }
                    case 8: {
                        ActivityUtils.startActivity((Activity) context,
                                DriftBottleActivity.class);
                        break;
                    }
                    case 9: {
                        if (items.get(finalPosition).getMusicUrl() != null
                                && !items.get(finalPosition).getMusicUrl().equals("")) {
                            Intent intent = new Intent(context, LifeRingActivity.class);
                            intent.putExtra("musicId", items.get(finalPosition).getMusicId());
                            intent.putExtra("musicUrl", items.get(finalPosition).getMusicUrl());
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(BaseApplinaction.context(), "舞曲不存在！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    case 10: {
                        ActivityUtils.startActivity((Activity) context,
                                MallHomeActivity.class);
                        break;
                    }
                    case 12: {
                        Intent intent = new Intent(context, GoodsDetailActivity.class);
                        intent.putExtra("id", items.get(finalPosition).getLinkId());
                        context.startActivity(intent);
                        break;
                    }
                    default: {
                        String clickUrl = items.get(finalPosition).getLinkUrl();
                        if (clickUrl != null && !clickUrl.equals("")) {
                            // An empty or null token becomes "" here, unlike case 5 which sends
                            // "0".
                            String token1 = PublicResource.getInstance().getToken() != null
                                    && !PublicResource.getInstance().getToken().equals("") ? PublicResource
                                    .getInstance().getToken() : "";
                            Intent intent = new Intent();
                            // Links containing "zhibo=1" go to CarouselH5Activity and all others
                            // to AdEventsActivity.
                            if (clickUrl.contains("zhibo=1")) {
                                intent.setClass(context, CarouselH5Activity.class);
                            } else {
                                intent.setClass(context, AdEventsActivity.class);
                            }
                            // The token is appended straight after linkUrl with no separator, so
                            // linkUrl needs its own trailing "?" or "&": "a?x=1&" becomes
                            // "a?x=1&token=T&tag=1".
                            intent.putExtra("webUrl", clickUrl + "token=" + token1 + "&tag=1");
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(BaseApplinaction.context(), "链接不存在！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                }
            }
        });

        return currentView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by identity because instantiateItem returns the page view as its key.
        return view == object;
    }


}
