/*
 * Shows a school's picture atlas as swipeable ViewPager pages, with a caption overlay, a top bar
 * and a comment bar. initView wires the click listeners, reads the "sid" extra and asks a
 * SchoolDetailPresenter to load details. The loaded atlas comes back through the AdListener
 * callback onAdLoaded, which builds the caption list, appends optional ad and recommendation
 * pages, and sets the adapter once per load. Page changes update the title and caption, and
 * toggleChrome and showTip are the AtlasPagerListener callbacks. onNewIntent clears the load guard
 * and reloads for a new sid.
 */
package com.lannetix.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.entity.SchoolPoster;
import com.lannetix.entity.UmengShareBean;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnIndexedItemListener;
import com.lannetix.school.adapter.AtlasPagerAdapter;
import com.lannetix.school.browser.AppContextHolder;
import com.lannetix.school.browser.SchoolPrefs;
import com.lannetix.school.browser.ShareHelper;
import com.lannetix.school.callback.AdListener;
import com.lannetix.school.entity.SchoolAtlasEntity;
import com.lannetix.school.presenter.SchoolDetailPresenter;
import com.lannetix.school.view.SchoolTextview;
import com.lannetix.school.view.dialog.CommentInputPopup;
import com.lannetix.school.view.dialog.SavePictureDialog;
import com.lannetix.utils.Bind;
import com.lannetix.utils.UmengShareUtil;
import com.lannetix.view.ShareInnerDialog;
import com.lannetix.view.homeview.CommentsDialog;
import com.lannetix.weibo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolAtlasActivity extends SchoolBaseActivity implements View.OnClickListener,
        OnIndexedItemListener, AtlasPagerAdapter.AtlasPagerListener, AdListener {
    @Bind(R.id.pice_viewpager)
    ViewPager viewPager;
    @Bind(R.id.text)
    SchoolTextview descriptionView;
    @Bind(R.id.finish)
    ImageView finishView;
    @Bind(R.id.commentaries)
    RelativeLayout commentariesLayout;
    @Bind(R.id.el_commentaries)
    RelativeLayout elCommentariesLayout;
    @Bind(R.id.rl_top)
    RelativeLayout topLayout;
    @Bind(R.id.tv_comment)
    TextView commentCountView;
    @Bind(R.id.bai_collect)
    ImageView collectView;
    @Bind(R.id.school_details)
    ImageView detailsView;
    @Bind(R.id.iv_mask)
    ImageView maskView;
    @Bind(R.id.tv_sharing)
    TextView sharingView;

    /**
     * School id, taken from the "sid" extra in either string or int form, and passed to the
     * presenter and to the comments screen.
     */
    private String sid;
    private CommentsDialog commentsDialog;
    /**
     * Both values stay 0 in this class and are passed unchanged to every postComment call.
     */
    private int commentStart = 0, commentEnd = 0;
    private SchoolDetailPresenter presenter;
    private SchoolAtlasEntity atlasEntity;
    /**
     * Holds one caption per real picture, each prefixed "index/total". The list is shorter than
     * atlasInfos once ad or recommendation pages are appended, so those trailing pages get no
     * caption.
     */
    private List<String> descriptions;
    private List<SchoolAtlasEntity.AtlasInfoBean> atlasInfos;
    /**
     * The first tap on the guide mask swaps its image, and the second tap hides it.
     */
    private boolean maskShown = false;
    /**
     * onAdLoaded builds captions and the adapter only while this is false, so repeat callbacks for
     * the same load just refresh the collect icon and comment count. onNewIntent resets it so that
     * a new sid rebuilds the pages.
     */
    private boolean adapterLoaded = false;

    @Bind(R.id.text_top)
    TextView titleView;

    @Override
    public View setContentView(AppContextHolder holder) {
        // Returns null so that SchoolBaseActivity falls through to the layout id from
        // setContentId.
        return null;
    }

    @Override
    public int setContentId() {
        return R.layout.activity_schoolatlas;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBar(R.color.school_hei);
        descriptionView.setViewPager(viewPager);
        // mutate() gives this view its own drawable state, so the 85/255 alpha does not spread to
        // other views that share the same background drawable.
        descriptionView.getBackground().mutate().setAlpha(85);
        descriptionView.setMovementMethod(new ScrollingMovementMethod());
        finishView.setOnClickListener(this);
        commentariesLayout.setOnClickListener(this);
        elCommentariesLayout.setOnClickListener(this);
        collectView.setOnClickListener(this);
        detailsView.setOnClickListener(this);
        maskView.setOnClickListener(this);
        sharingView.setOnClickListener(this);

        // On the first visit the preference is unset, so the mask stays visible and the flag is
        // stored. On later visits the mask is hidden at once.
        if (SchoolPrefs.getBoolean2("SchoolAtlasActivity", this)) {
            maskView.setVisibility(View.GONE);
        } else {
            SchoolPrefs.saveBoolean("SchoolAtlasActivity", this, true);
        }

        // The caller may send sid as a String or an int. With neither present, the int fallback
        // yields "0".
        sid = getIntent().getStringExtra("sid");
        if (sid == null) {
            sid = String.valueOf(getIntent().getIntExtra("sid", 0));
        }

        presenter = new SchoolDetailPresenter(this, this, sid);
        presenter.loadDetail();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("onPageSelected111111111", String.valueOf(position) + "  " + positionOffset + "   " + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // The marker beans appended in onAdLoaded decide the chrome. A recommendation page
                // shows the title and comment bar, and an ad page shows the title but hides the
                // comment bar. A plain picture hides the title. This reads atlasInfos, which is
                // only set once the atlas has loaded.
                if(atlasInfos.get(position).getAtlasRecommend()!= null){
                    titleView.setText("图片推荐");
                    titleView.setVisibility(View.VISIBLE);
                    commentariesLayout.setVisibility(View.VISIBLE);
                    topLayout.setVisibility(View.VISIBLE);
                }else if(atlasInfos.get(position).getPoster() != null){
                    titleView.setText("广告");
                    titleView.setVisibility(View.VISIBLE);
                    topLayout.setVisibility(View.VISIBLE);
                    commentariesLayout.setVisibility(View.GONE);
                }else{
                    titleView.setVisibility(View.GONE);
                }
                
                // descriptions stays null until the first onAdLoaded.
                if (descriptions == null)
                    return;
                // Only picture pages have captions. For example, with 5 pictures plus an ad page,
                // position 5 falls to the else branch and the caption is hidden while the chrome
                // is showing.
                if (position < descriptions.size()) {
                    descriptionView.setText(descriptions.get(position));
                    descriptionView.scrollTo(0, 0);
                    // When toggleChrome has hidden the chrome, the text is still updated but
                    // visibility is left alone, so the hidden state survives swiping.
                    if (topLayout.getVisibility() != View.GONE) {
                        commentariesLayout.setVisibility(View.VISIBLE);

                        // The height bounds are posted to run after the current work on the view.
                        // They limit the caption to between 47dp and 115dp, and longer text
                        // scrolls through ScrollingMovementMethod.
                        descriptionView.post(new Runnable() {
                            @Override
                            public void run() {
                                descriptionView.setMinHeight(dpToPx(47));
                                descriptionView.setMaxHeight(dpToPx(115));
                            }
                        });

                        if (descriptionView.getVisibility() == View.GONE) {
                            descriptionView.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (topLayout.getVisibility() != View.GONE && descriptionView.getVisibility() == View.VISIBLE) {
                    descriptionView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bai_collect:
                // The collect action toggles on the entity's current state. Taps before the atlas
                // loads do nothing.
                if (atlasEntity != null) {
                    if (!atlasEntity.isCollection()) {
                        presenter.collect(atlasEntity, collectView);
                    } else {
                        presenter.cancelCollect(atlasEntity, collectView);
                    }
                }
                break;
            case R.id.el_commentaries:
                AtlasCommentariesActivity.start(this, sid);
                overridePendingTransition(R.anim.schoolatlas_open, R.anim.anim_no);
                break;
            case R.id.finish:
                finish();
                break;
            case R.id.commentaries:
                // The popup's send callback posts the typed text through the presenter, using the
                // fixed commentStart/commentEnd values.
                final CommentInputPopup inputWindow = new CommentInputPopup(this);
                inputWindow.setListener(new CommentInputPopup.OnCommentSendListener() {
                    @Override
                    public void onCommentSend(String arg) {
                        Log.e("文字", arg);
                        presenter.
                                postComment(arg, commentStart, commentEnd);
                    }
                });
                break;
            case R.id.school_details:
                // The dialog is created once and then reused. Its edit action re-enters onClick as
                // a commentaries tap, which opens the input popup.
                if (commentsDialog == null) {
                    commentsDialog = new CommentsDialog(this, this, R.array.school_comment_data);
                    commentsDialog.setPostEditText(new CommentsDialog.PostEditText() {
                        @Override
                        public void dialogEdit() {
                            onClick(commentariesLayout);
                        }
                    });
                }
                commentsDialog.show();
                break;
            case R.id.iv_mask:
                // The image is swapped on every tap, but the mask is hidden only when a previous
                // tap has already set maskShown.
                maskView.setImageResource(R.mipmap.atlas2);
                if (maskShown)
                    maskView.setVisibility(View.GONE);
                maskShown = true;
                break;

            case R.id.tv_sharing:
                if (atlasEntity != null) {
                    // The link is built from the share domain, the sid and the tab id, for example
                    // sid 12 and tab 3 give "...index.html?sid=12&scid=3". The URL that
                    // ShareHelper returns is then appended as the openApp parameter.
                    final String shareDomain = PublicResource.getInstance().getShareDomainName();
                    final String shareUrl = shareDomain + "newWeb/share/school/index.html?sid="
                            + atlasEntity.getSid() + "&scid=" + atlasEntity.getTabId();

                    Map<String, String> sensorData = new HashMap<>();
                    sensorData.put("school_data_id", String.valueOf(atlasEntity.getSid()));

                    ShareHelper.share(this, shareUrl, sensorData, new ShareHelper.ShareCallback() {
                        @Override
                        public void onUrlReady(String url) {
                            UmengShareBean shareBean = buildShareBean(
                                    shareUrl + "&openApp=" + url);
                            if (shareBean != null) {
                                new UmengShareUtil(SchoolAtlasActivity.this,
                                        6,
                                        shareBean,
                                        false, true)
                                        .shareRun();
                            }
                        }
                    });
                } else {
                    ToastUtil.showShort(this, "别着急，还没加载完呢");
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Cleared so that the next onAdLoaded rebuilds captions and pages for the new sid instead
        // of only refreshing icons.
        adapterLoaded = false;
        sid = intent.getStringExtra("sid");
        if (sid == null) {
            sid = String.valueOf(intent.getIntExtra("sid", 0));
        }
        presenter.setSchoolId(sid);
        presenter.loadDetail();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On this result code, opens a ShareInnerDialog with the "toChatUsername" and "type"
        // extras from the result data, where type defaults to 1.
        if (34657 == resultCode) {
            new ShareInnerDialog(this, data.getStringExtra("toChatUsername"), data.getIntExtra("type", 1)).show();
        }
    }

    @Override
    public void onItemSelected(int index, String data) {
        // Receives the pick from the comments dialog, which was built with this activity as its
        // listener. The chosen text is posted as a comment, and index is not used.
        presenter.
                postComment(data, commentStart, commentEnd);
    }

    @Override
    public void onAdLoaded(SchoolAtlasEntity atlas, SchoolPoster poster) {
        atlasEntity = atlas;
        if (atlasEntity.isCollection()) {
            collectView.setImageResource(R.mipmap.huang_collect);
        } else {
            collectView.setImageResource(R.mipmap.bai_collect);
        }
        atlasInfos = atlasEntity.getAtlasInfo();
        // The count badge is capped, so 150 shows "99+" and 42 shows "42". A count of 0 hides the
        // badge.
        if (atlasEntity.getCommentNo() >= 1) {
            if (atlasEntity.getCommentNo() > 99) {
                commentCountView.setText("99+");
            } else {
                commentCountView.setText(String.valueOf(atlasEntity.getCommentNo()));
            }
        }
        commentCountView.setVisibility(atlasEntity.getCommentNo() == 0 ? View.GONE : View.VISIBLE);
        if (adapterLoaded == false) {
            if (descriptions == null) {
                descriptions = new ArrayList<>();
            }
            descriptions.clear();

            // Captions are built before the extra pages are appended, so the total counts pictures
            // only. For example, the 2nd of 3 pictures with text "Gate" becomes "2/3Gate", with no
            // separator.
            for (int i = 0; i < atlasInfos.size(); i++) {
                String text = atlasInfos.get(i).getText();
                descriptions.add(i + 1 + "/" + atlasInfos.size() + text);
            }

            descriptionView.setVisibility(View.VISIBLE);
            // Reading index 0 needs at least one picture in atlasInfo.
            descriptionView.setText(descriptions.get(0));
            //广告
            if (poster != null && poster.getData().size() != 0) {
                SchoolAtlasEntity.AtlasInfoBean adBean = new SchoolAtlasEntity.AtlasInfoBean();
                adBean.setPoster(poster);
                atlasInfos.add(adBean);
            }
            //图片推荐
            List<SchoolAtlasEntity.AtlasRecommendBean> atlasRecommend = atlasEntity.getAtlasRecommend();
            if (atlasRecommend != null && atlasRecommend.size() != 0) {
                SchoolAtlasEntity.AtlasInfoBean adBean = new SchoolAtlasEntity.AtlasInfoBean();
                adBean.setAtlasRecommend(atlasRecommend);
                atlasInfos.add(adBean);
            }
            viewPager.setAdapter(new AtlasPagerAdapter(atlasInfos, this, this));
            adapterLoaded = true;
        }
    }

    @Override
    public void showTip(String tip) {
        new SavePictureDialog(this, tip).show();
    }

    /**
     * The comment bar's visibility serves as the chrome state. When showing the chrome with
     * cancelSaveDialog true, the caption stays hidden and only the bars return.
     */
    @Override
    public void toggleChrome(boolean cancelSaveDialog) {
        if (commentariesLayout.getVisibility() == View.GONE) {
            if (cancelSaveDialog == false) {
                descriptionView.setVisibility(View.VISIBLE);
            }
            topLayout.setVisibility(View.VISIBLE);
            commentariesLayout.setVisibility(View.VISIBLE);

        } else {
            descriptionView.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
            commentariesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs atlasEntity to be loaded. The full URL is stored both as the share URL and as the
     * extend field, and the sid is the share id.
     */
    private UmengShareBean buildShareBean(String shareUrl) {
        UmengShareBean shareBean = new UmengShareBean();
        shareBean.setTitle(atlasEntity.getTitle());
        shareBean.setShareContent("旅游、养生、佛学等更多精彩知识，尽在红舞联盟APP，大家一起来学习提升。");
        shareBean.setShareUrl(this, shareUrl);
        String sid = String.valueOf(atlasEntity.getSid());
        shareBean.setShareForId(sid);
        shareBean.setShareExtend(shareUrl);
        return shareBean;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 47dp at density
     * 1.5 gives 70.5 + 0.5 = 71px.
     */
    public int dpToPx(float dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) (dp * (displayMetrics.density) + 0.5f);
    }
}
