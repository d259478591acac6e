/*
 * Presents share targets in a four-column grid inside a PopupWindow and forwards the type of the
 * tapped item to an IUmengShareEvent. Constructing it inflates share_popup_new and immediately
 * dims the host Activity's window to alpha 0.5. dismiss restores alpha 1 through backgroundAlpha,
 * so the host stays dimmed from construction until dismissal. setAddInfo and setVisibilityGoods
 * reveal optional views after construction, and the look link opens IntegralStrategyActivity.
 */
package com.lannetix.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannetix.adapter.ShareAdapter;
import com.lannetix.activity.IntegralStrategyActivity;
import com.lannetix.entity.ShareItem;
import com.lannetix.lannetix.R;
import com.lannetix.mall.base.OnItemClickListener;
import com.lannetix.utils.IUmengShareEvent;

import java.util.List;

public class SharePopupWindow extends PopupWindow implements OnItemClickListener<ShareItem> {

    private ViewGroup contentView;
    private RecyclerView recyclerView;
    private ShareAdapter shareAdapter;
    private TextView addInfo;
    private TextView tvLook;
    private LinearLayout ly_goods;
    private List<ShareItem> list;
    private IUmengShareEvent event;
    /**
     * Must be an Activity because its window's attributes are changed for the dimming.
     */
    private Activity mContext;

    public SharePopupWindow(IUmengShareEvent event, Activity context, List<ShareItem> list) {
        super(context);
        this.event = event;
        this.list = list;
        this.mContext = context;
        init();
    }

    private void backgroundAlpha(float f) {
        // Clears the dim flag added in init, then sets the window alpha; dismiss passes 1f to undo
        // the 0.5 set in init.
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams layoutParams = mContext
                .getWindow().getAttributes();
        layoutParams.alpha = f;
        mContext.getWindow()
                .setAttributes(layoutParams);
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = (ViewGroup) inflater.inflate(
                R.layout.share_popup_new, null);

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams layoutParams = mContext.getWindow()
                .getAttributes();
        // The dimming is applied here in init, not on show, so it starts as soon as the popup is
        // constructed.
        layoutParams.alpha = 0.5f;
        mContext.getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(layoutParams);

        // A non-null background together with outside-touchable and focusable lets a tap outside
        // or the back key dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.share_popup_animotion);

        addInfo = (TextView) contentView.findViewById(R.id.add_info);
        tvLook = (TextView) contentView.findViewById(R.id.tv_look);
        ly_goods = (LinearLayout) contentView.findViewById(R.id.ly_goods);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler);
        // With four columns, seven share targets would fill one row and three cells of the next.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The adapter receives the constructor's list and reports taps back through
        // itemClickListener.
        recyclerView.setAdapter(shareAdapter = new ShareAdapter(mContext, list));
        shareAdapter.setOnItemClickListener(this);

        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext
                        , IntegralStrategyActivity.class));
            }
        });

    }

    @Override
    public void dismiss() {
        // The alpha is restored after the popup itself closes; outside taps and explicit calls
        // both go through this override.
        super.dismiss();
        backgroundAlpha(1f);
    }

    @Override
    public void itemClickListener(ShareItem shareItem, int position) {
        // Nothing happens without an event or an item; types 1 to 7 each call one listener method,
        // and any other type is ignored.
        if (event != null){
            if (shareItem != null){
                switch (shareItem.getType()){
                    case 1:
                        event.QQListener();
                        break;
                    case 2:
                        event.QZoneListener();
                        break;
                    case 3:
                        event.WxListener();
                        break;
                    case 4:
                        event.WxCircleListener();
                        break;
                    case 5:
                        event.SinaListener();
                        break;
                    case 6:
                        event.innerfriendListener();
                        break;
                    case 7:
                        event.momentsListener();
                        break;
                }
            }
        }
    }

    public void setAddInfo(String info){
        // Null or empty text leaves the view in its layout state; otherwise the view is shown with
        // the text.
        if (!TextUtils.isEmpty(info)){
            if (addInfo != null){
                addInfo.setVisibility(View.VISIBLE);
                addInfo.setText(info);
            }
        }
    }

    public void setVisibility(){

    }

    public void setVisibilityGoods(){
        // Only shows the goods section; nothing here hides it again.
        ly_goods.setVisibility(View.VISIBLE);
    }
}
