/*
 * Binds a list of personal posts to rows of a pull-to-refresh list. Each row shows a date label,
 * text, and one of three things: a shared-item card, a video thumbnail, or a grid of one to four
 * pictures. Posts and their date labels are kept in two parallel lists that callers extend
 * together through addShows and addDates, and getView reads both at the same position. getView
 * first sets the holder field, then the hide helpers reset every media view so that a recycled row
 * carries nothing over before the current post turns on its own views. Tapping a shared card
 * builds an Intent from the post's source type, and tapping the picture area opens the full-size
 * image viewer with all of the post's picture URLs.
 */
package com.lannetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.emotion.EmotionParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.activity.AdEventsActivity;
import com.lannetix.activity.LifeRingActivity;
import com.lannetix.activity.ShareMusicPlayActivity;
import com.lannetix.activity.WebShowActivity;
import com.lannetix.activity.dance.OtherDanceHomeActivity;
import com.lannetix.activity.home.PlayVideoActivity;
import com.lannetix.entivity.ShowPersonal;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mutualaid.MutualAidMoneyWeb;
import com.lannetix.school.browser.SchoolDetailOpener;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;
import com.hyphenate.easeui.ui.EaseShowBigImageActivity;
import com.hyphenate.easeui.utils.UrlUtils;
import com.umeng.socialize.net.utils.Base64;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShowListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, to parse emoticon text, to query installed packages and to start every
     * screen opened from a row.
     */
    private Context context;
    /**
     * Posts in display order; the constructor keeps the caller's list object, so addShows appends
     * to that same list and the caller sees the new items too.
     */
    private List<ShowPersonal> shows;
    private PullToRefreshListView listView;
    /**
     * Date labels, one per post at the same index; getView calls dates.get(position) for every
     * non-null post, so this list must be at least as long as shows or binding fails.
     */
    private List<Spannable> dates;

    /**
     * Holder of the row currently being bound; getView reassigns it on every call and both hide
     * helpers read it, so those helpers are only meaningful after getView has set it for the
     * current row.
     */
    private ShowViewHolder holder;

    public ShowListAdapter(Context context, List<ShowPersonal> shows, List<Spannable> dates) {
        this.context = context;
        this.shows = shows;
        this.dates = dates;
    }

    public void setListView(PullToRefreshListView listView) {
        this.listView = listView;
    }

    /**
     * Appends to the constructor's list without notifying the list view; call addDates with the
     * matching labels in the same order so that post N and label N stay aligned.
     */
    public void addShows(List<ShowPersonal> shows) {
        this.shows.addAll(shows);
    }

    public void addDates(List<Spannable> dates) {
        this.dates.addAll(dates);
    }

    @Override
    public int getCount() {
        // A null post list counts as an empty list rather than failing.
        return shows != null ? shows.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches one row's child views so that a recycled row is bound without repeating findViewById;
     * each inflated row stores its instance as the view tag.
     */
    class ShowViewHolder {
        //子View
        LinearLayout dateLayout;
        TextView dateText;
        TextView contentText;
        TextView picNumText;
        RelativeLayout picViewLayout;
        //视频
        RelativeLayout mp4Layout;
        ImageView mp4Image;
        ImageView mp4Icon;
        //图片
        RelativeLayout picLayout;
        /**
         * Each picN layout is a fixed grid for exactly N pictures, and the four-picture grid also
         * serves any larger count; at most one grid is visible per row.
         */
        LinearLayout pic1Layout;
        ImageView pic1Image;
        LinearLayout pic2Layout;
        ImageView pic2Image1;
        ImageView pic2Image2;
        LinearLayout pic3Layout;
        ImageView pic3Image1;
        ImageView pic3Image2;
        ImageView pic3Image3;
        LinearLayout pic4Layout;
        ImageView pic4Image1;
        ImageView pic4Image2;
        ImageView pic4Image3;
        ImageView pic4Image4;
        //内容
        RelativeLayout contentLayout;
        //链接
        RelativeLayout shareLayout;
        //链接布局子View
        TextView shareTitle;
        TextView shareDesc;
        ImageView shareImage;
        TextView shareContent;
    }

    /**
     * Hides the video block, the picture container and all four grids so a recycled row starts
     * with no media showing; getView then turns on only the block the current post needs.
     */
    private void hideMediaViews() {
        holder.mp4Layout.setVisibility(View.GONE);
        holder.picLayout.setVisibility(View.GONE);
        holder.pic1Layout.setVisibility(View.GONE);
        holder.pic2Layout.setVisibility(View.GONE);
        holder.pic3Layout.setVisibility(View.GONE);
        holder.pic4Layout.setVisibility(View.GONE);
    }

    /**
     * Collects the package name of every installed package and checks whether the given name is
     * among them; a null package list leaves the collection empty, so the result is false.
     */
    private boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(uri);
    }

    /**
     * Hides every single image inside the grids; this is needed before choosing a grid, because a
     * row recycled from a post with a different picture count may still have images marked
     * visible.
     */
    private void hideImageViews() {
        holder.pic1Image.setVisibility(View.GONE);
        holder.pic2Image1.setVisibility(View.GONE);
        holder.pic2Image2.setVisibility(View.GONE);
        holder.pic3Image1.setVisibility(View.GONE);
        holder.pic3Image2.setVisibility(View.GONE);
        holder.pic3Image3.setVisibility(View.GONE);
        holder.pic4Image1.setVisibility(View.GONE);
        holder.pic4Image2.setVisibility(View.GONE);
        holder.pic4Image3.setVisibility(View.GONE);
        holder.pic4Image4.setVisibility(View.GONE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on each call but is replaced by the tagged one when the row is
        // recycled, so only newly inflated rows keep it.
        holder = new ShowViewHolder();
        if (convertView == null) {
            // Inflating with a null parent means the item layout's root layout parameters are not
            // resolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.message_myshow_item, null);
            holder.dateLayout = (LinearLayout) convertView.findViewById(R.id.item_show_date_linear);
            holder.dateText = (TextView) convertView.findViewById(R.id.item_show_date);
            holder.contentText = (TextView) convertView.findViewById(R.id.item_show_content);
            holder.picNumText = (TextView) convertView.findViewById(R.id.item_show_pic_num);
            holder.picViewLayout = (RelativeLayout) convertView.findViewById(R.id.rl_pic_view);
            holder.mp4Layout = (RelativeLayout) convertView.findViewById(R.id.item_show_mp4);
            holder.mp4Image = (ImageView) convertView.findViewById(R.id.item_show_imgmp4);
            holder.mp4Icon = (ImageView) convertView.findViewById(R.id.item_show_mp4_icon);
            holder.picLayout = (RelativeLayout) convertView.findViewById(R.id.item_show_pic);
            holder.pic1Layout = (LinearLayout) convertView.findViewById(R.id.item_show_pic1);
            holder.pic1Image = (ImageView) convertView.findViewById(R.id.item_show_pic1_img);
            holder.pic2Layout = (LinearLayout) convertView.findViewById(R.id.item_show_pic2);
            holder.pic2Image1 = (ImageView) convertView.findViewById(R.id.item_show_pic2_img1);
            holder.pic2Image2 = (ImageView) convertView.findViewById(R.id.item_show_pic2_img2);
            holder.pic3Layout = (LinearLayout) convertView.findViewById(R.id.item_show_pic3);
            holder.pic3Image1 = (ImageView) convertView.findViewById(R.id.item_show_pic3_img1);
            holder.pic3Image2 = (ImageView) convertView.findViewById(R.id.item_show_pic3_img2);
            holder.pic3Image3 = (ImageView) convertView.findViewById(R.id.item_show_pic3_img3);
            holder.pic4Layout = (LinearLayout) convertView.findViewById(R.id.item_show_pic4);
            holder.pic4Image1 = (ImageView) convertView.findViewById(R.id.item_show_pic4_img1);
            holder.pic4Image2 = (ImageView) convertView.findViewById(R.id.item_show_pic4_img2);
            holder.pic4Image3 = (ImageView) convertView.findViewById(R.id.item_show_pic4_img3);
            holder.pic4Image4 = (ImageView) convertView.findViewById(R.id.item_show_pic4_img4);

            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.item_show_content_layout);
            holder.shareLayout = (RelativeLayout) convertView.findViewById(R.id.moments_share_person_item_layout);
            holder.shareTitle = (TextView) convertView.findViewById(R.id.moments_share_person_item_title);
            holder.shareDesc = (TextView) convertView.findViewById(R.id.moments_share_person_item_des);
            holder.shareImage = (ImageView) convertView.findViewById(R.id.moments_share_person_item_img);
            holder.shareContent = (TextView) convertView.findViewById(R.id.moments_share_person_item_content);
            // Saving the holder as the tag lets the else branch recover all child views when this
            // row comes back as convertView.
            convertView.setTag(holder);
        } else {
            holder = (ShowViewHolder) convertView.getTag();
        }

        // A null post leaves a recycled row showing whatever it was last bound to.
        final ShowPersonal show = shows.get(position);
        if (show != null) {
            holder.dateText.setText(dates.get(position));
            if (!StringUtils.isEmpty(show.getContent())) {
                holder.contentText.setVisibility(View.VISIBLE);
                // Content that contains the marker string has every occurrence removed, and the
                // rest is Base64-decoded into bytes that become the text through the platform
                // default charset. Any other content goes through the emotion parser, which
                // returns styled text for this TextView.
                if (show.getContent().contains("E5BE88E5B18C")) {
                    byte[] bytes = Base64.decodeBase64(show.getContent().replace("E5BE88E5B18C", ""));
                    holder.contentText.setText(new String(bytes));
                } else {
                    holder.contentText.setText(EmotionParser.parse(context, holder.contentText, show.getContent()));
                }
            } else {
                holder.contentText.setVisibility(View.GONE);
            }
            // These three resets run for every post before branching, because a recycled row may
            // have had the picture area or count label hidden for an earlier shared, video or
            // text-only post.
            holder.picViewLayout.setVisibility(View.VISIBLE);
            holder.picNumText.setVisibility(View.VISIBLE);
            hideMediaViews();
            // A share flag of exactly 1 selects the shared-item card and hides the post's own text
            // and picture area; any other value shows the post's own content and media.
            if (show.getShareFlag() == 1) {
                holder.shareLayout.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
                holder.picViewLayout.setVisibility(View.GONE);

                if (!StringUtils.isEmpty(show.getImgUrl())) {
                    GlideDisPlay.display(holder.shareImage, show.getImgUrl().substring(0, show.getImgUrl()
                            .length() - 1));
                }
                // Title and description come directly from the shared source fields; a null value
                // from the getter clears the TextView.
                holder.shareTitle.setText(show.getShareSourcetitle());
                holder.shareDesc.setText(show.getShareSourcedescribe());
                if (!StringUtils.isEmpty(show.getContent())) {
                    holder.shareContent.setVisibility(View.VISIBLE);
                    holder.shareContent.setText(EmotionParser.parse(context, holder.contentText, show.getContent()));
                } else {
                    holder.shareContent.setVisibility(View.GONE);
                }
                // The listener captures this row's post and is replaced on every bind, so a tap
                // always opens the source of the post currently shown in the row.
                holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The source id is cast to int once and reused by each case, under a
                        // different extra name per target screen.
                        int sourceid = (int) show.getShareSourceid();
                        switch (show.getSourceType()) {
                            case 1:
                                intent.setClass(context, OtherDanceHomeActivity.class);
                                intent.putExtra("data", sourceid);
                                break;
                            // Types 2, 12 and 18 set no class and no action, so the check after
                            // the switch starts nothing for them.
                            case 2:
                                break;
                            case 4:
                                intent.setClass(context, PlayVideoActivity.class);
                                intent.putExtra("videoId", sourceid);
                                if (show.getShareSourceurl() != null) {
                                    intent.putExtra("videoUrl", show.getShareSourceurl());
                                }
                                break;
                            case 6://讲座详情
                                // Type 6 is opened by the opener call itself; clearing the intent
                                // stops the final check from starting a second screen.
                                intent = null;
                                SchoolDetailOpener.openSchoolDetail(context, String.valueOf(sourceid));
                                break;
                            case 7:
                                intent.setClass(context, ShareMusicPlayActivity.class);
                                intent.putExtra("musicId", String.valueOf(sourceid));
                                intent.putExtra("musicUrl", String.valueOf(show.getShareSourceurl()));
                                break;
                            case 8://商品详情
                                intent.setClass(context, GoodsDetailActivity.class);
                                intent.putExtra("id", sourceid);
                                break;
                            case 10://网页
                                intent.setClass(context, WebShowActivity.class);
                                intent.putExtra("tag", "tag");
                                intent.putExtra("token", PublicResource.getInstance().getToken());
                                intent.putExtra("username", sourceid);
                                break;
                            case 11:
                                intent.setClass(context, LifeRingActivity.class);
                                intent.putExtra("tag", "share");
                                intent.putExtra("userId", String.valueOf(PublicResource.getInstance().getUserId()));
                                intent.putExtra("webUrl", show.getShareSourceurl());
                                break;
                            case 12:
                            case 18:
                                break;
                            case 13://活动
                                intent.setClass(context, AdEventsActivity.class);
                                // Type 13 inserts the stored telephone value as the token
                                // parameter, or replaces an existing one, and then forces tag=1.
                                // Unlike type 15 and the default case, no "?" is added first. Both
                                // presence checks are plain substring tests, so "token" or "tag"
                                // appearing anywhere in the URL, path included, takes the replace
                                // branch.
                                String originUrl = new String(show.getShareSourceurl());
                                //添加token
                                if (originUrl.indexOf("token") == -1) {
                                    originUrl = originUrl + "&token=" + PublicResource.getInstance().getTelephone();
                                } else {
                                    originUrl = UrlUtils.replaceAccessTokenReg(originUrl, "token", PublicResource.getInstance().getTelephone());
                                }
                                //添加来源标识
                                if (!(originUrl.indexOf("tag") == -1)) {
                                    originUrl = UrlUtils.replaceAccessTokenReg(originUrl, "tag", "1");
                                } else {
                                    originUrl = originUrl + "&tag=1";
                                }
                                intent.putExtra("webUrl", originUrl);
                                break;
                            case 14://游戏
                                // Type 14 launches the installed app by package name when it is
                                // present; otherwise it opens the source URL with a VIEW action,
                                // which the platform resolves to a matching handler such as a
                                // browser.
                                if (isAppInstalled(context, "com.lannetix.gamelobby")) {
                                    PackageManager packageManager = context.getPackageManager();
                                    try {
                                        // The platform returns null here when the package has no
                                        // launchable activity; the intent then becomes null and
                                        // nothing is started.
                                        intent = packageManager.getLaunchIntentForPackage("com.lannetix.gamelobby");
                                    } catch (Exception e) {
                                    }
                                } else {
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(show.getShareSourceurl());
                                    intent.setData(content_url);
                                }
                                break;
                            case 15://理财
                                // Worked example: a URL with no query, such as host/page, becomes
                                // host/page?, then host/page?&token=<token>, and finally
                                // host/page?&token=<token>&tag=1. A URL that already contains
                                // token or tag has those values rewritten by the URL helper
                                // instead.
                                String url = new String(show.getShareSourceurl());
                                if (url.indexOf("?") == -1) {
                                    url = url + "?";
                                }

                                //添加token
                                if (url.indexOf("token") == -1) {
                                    url = url + "&token=" + PublicResource.getInstance().getToken();
                                } else {
                                    url = UrlUtils.replaceAccessTokenReg(url, "token", PublicResource.getInstance().getToken());
                                }
                                //添加来源标识
                                if (url.indexOf("tag") == -1) {
                                    url = url + "&tag=1";
                                } else {
                                    url = UrlUtils.replaceAccessTokenReg(url, "tag", "1");
                                }
                                intent.setClass(context, MutualAidMoneyWeb.class);

                                intent.putExtra("url", url);
                                break;
                            // Any type not listed opens the source URL in the events screen, using
                            // the same "?", token and tag rules as type 15. An empty URL leaves
                            // the intent without a target, so nothing starts.
                            default://默认打开活动网页
                                if (!TextUtils.isEmpty(show.getShareSourceurl())) {
                                    String tempData = new String(show.getShareSourceurl());
                                    if (tempData.indexOf("?") == -1) {
                                        tempData = tempData + "?";
                                    }
                                    //添加token
                                    if (tempData.indexOf("token") == -1) {
                                        tempData = tempData + "&token=" + PublicResource.getInstance().getToken();
                                    } else {
                                        tempData = UrlUtils.replaceAccessTokenReg(tempData, "token", PublicResource.getInstance().getToken());
                                    }
                                    //添加来源标识
                                    if (tempData.indexOf("tag") == -1) {
                                        tempData = tempData + "&tag=1";
                                    } else {
                                        tempData = UrlUtils.replaceAccessTokenReg(tempData, "tag", "1");
                                    }
                                    intent.setClass(context, AdEventsActivity.class);
                                    intent.putExtra("webUrl", tempData);
                                }
                                break;
                        }
                        // Only an intent that gained either a component or an action is started;
                        // this filters out the no-op types, the intent cleared for type 6 and a
                        // missing launch intent for type 14.
                        if (intent != null && (intent.getComponent() != null || intent.getAction() != null))
                            context.startActivity(intent);
                    }
                });
            } else {
                // For the post's own media, a video URL that is neither empty nor "0" takes
                // priority over pictures: the row shows one thumbnail and no picture count.
                holder.shareLayout.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.picViewLayout.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(show.getVideoUrl()) && !"0".equals(show.getVideoUrl())) {
                    holder.picNumText.setVisibility(View.GONE);
                    holder.mp4Layout.setVisibility(View.VISIBLE);
                    // The thumbnail is the first ";"-separated entry of the image string, or the
                    // whole string when it has no separator.
                    if (!StringUtils.isEmpty(show.getImgUrl()) && show.getImgUrl().contains(";")) {
                        GlideDisPlay.display(holder.mp4Image, show.getImgUrl().split(";")[0]);
                    } else {
                        GlideDisPlay.display(holder.mp4Image, show.getImgUrl());
                    }
                } else {
                    // With no image string, the whole media area and the count label are hidden.
                    if (StringUtils.isEmpty(show.getImgUrl())) {
                        holder.picViewLayout.setVisibility(View.GONE);
                        holder.picNumText.setVisibility(View.GONE);
                    } else {
                        holder.picLayout.setVisibility(View.VISIBLE);
                        hideImageViews();
                        final List<String> imageUrls = new ArrayList<>();
                        // Java's split drops trailing empty strings, so "a;b;" yields two URLs and
                        // a string made only of separators yields none, which reaches the zero
                        // branch.
                        Collections.addAll(imageUrls,show.getImgUrl().split(";"));
                        int urlLenght = imageUrls.size();
                        // The URL count picks the grid: zero shows no grid, and one to three use
                        // the grid of that size. With seven URLs, the four-picture grid shows the
                        // first four while the count label still reports seven.
                        if (urlLenght == 0) {
                            holder.picNumText.setVisibility(View.GONE);
                        } else if (urlLenght == 1) {
                            holder.pic1Layout.setVisibility(View.VISIBLE);
                            holder.pic1Image.setVisibility(View.VISIBLE);
                            // A single picture hides the count label; two or more keep the label
                            // made visible earlier in this bind.
                            holder.picNumText.setVisibility(View.GONE);
                            GlideDisPlay.display(holder.pic1Image, imageUrls.get(0));
                        } else if (urlLenght == 2) {
                            holder.pic2Layout.setVisibility(View.VISIBLE);
                            holder.pic2Image1.setVisibility(View.VISIBLE);
                            holder.pic2Image2.setVisibility(View.VISIBLE);
                            GlideDisPlay.display(holder.pic2Image1, imageUrls.get(0));
                            GlideDisPlay.display(holder.pic2Image2, imageUrls.get(1));
                        } else if (urlLenght == 3) {
                            holder.pic3Layout.setVisibility(View.VISIBLE);
                            holder.pic3Image1.setVisibility(View.VISIBLE);
                            holder.pic3Image2.setVisibility(View.VISIBLE);
                            holder.pic3Image3.setVisibility(View.VISIBLE);
                            GlideDisPlay.display(holder.pic3Image1, imageUrls.get(0));
                            GlideDisPlay.display(holder.pic3Image2, imageUrls.get(1));
                            GlideDisPlay.display(holder.pic3Image3, imageUrls.get(2));
                        } else if (urlLenght >= 4) {
                            holder.pic4Layout.setVisibility(View.VISIBLE);
                            holder.pic4Image1.setVisibility(View.VISIBLE);
                            holder.pic4Image2.setVisibility(View.VISIBLE);
                            holder.pic4Image3.setVisibility(View.VISIBLE);
                            holder.pic4Image4.setVisibility(View.VISIBLE);
                            GlideDisPlay.display(holder.pic4Image1, imageUrls.get(0));
                            GlideDisPlay.display(holder.pic4Image2, imageUrls.get(1));
                            GlideDisPlay.display(holder.pic4Image3, imageUrls.get(2));
                            GlideDisPlay.display(holder.pic4Image4, imageUrls.get(3));
                        }
                        // The label text is always built from the full URL count, even when the
                        // label is hidden or fewer images are displayed.
                        holder.picNumText.setText("共" + urlLenght + "张");
                        // Refilled from imageUrls on every tap, so repeated taps never accumulate
                        // duplicates before the list is handed to the viewer.
                        final List<String> ms = new ArrayList<>();
                        holder.picLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ms.clear();
                                for (int i = 0; i < imageUrls.size(); i++) {
                                    ms.add(imageUrls.get(i));
                                }
                                Intent intent = new Intent(context, EaseShowBigImageActivity.class);
                                // The cast picks the Serializable extra overload, because the List
                                // interface itself is not Serializable; the viewer always starts
                                // at index 0 and receives the message id "-2".
                                intent.putExtra("ms", (ArrayList<String>) ms);
                                intent.putExtra("ps", 0);
                                intent.putExtra("msgid", "-2");
                                context.startActivity(intent);
                            }
                        });
                    }
                }
            }
        }
        // The same convertView is returned whether it was freshly inflated or recycled, so the
        // list can hand it back on later calls.
        return convertView;
    }
}
