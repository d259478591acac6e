/*
 * A profile-page header for a microblog user, filled from a user-detail bean, with a follow
 * toggle, a menu popup, and taps handed to a listener. Only the single-argument constructor
 * inflates the layout and looks up the child views, so the other two constructors leave every view
 * field null. setData stores the bean in mData and sets the unFollow flag. A tap on the follow
 * button reads that flag to choose between the unfollow and follow requests. A successful reply
 * flips the flag, restyles the button and notifies the listener, so setData must run before any
 * follow, count or menu action is used.
 */
package com.lannetix.weibo.widght;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.weibo.bean.WeiBoPersonalBean;
import com.lannetix.weibo.custom.WeiBoCircleImageView;
import com.lannetix.weibo.utils.ToastUtil;
import com.hyphenate.chatuidemo.ui.AddContactYZActivity;
import com.hyphenate.chatuidemo.utils.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class PersonalHomeHeaderView extends RelativeLayout implements View.OnClickListener {
    private TextView mReturn;
    private ImageView mMore;
    private WeiBoCircleImageView mPhoto;
    private TextView mName;
    private TextView mFollow;
    private TextView tv_weibo;
    private TextView tv_follow;
    private TextView tv_fans;
    private LinearLayout v_weibo;
    private LinearLayout v_follow;
    private LinearLayout v_fans;
    private ImageView weibo_bg;
    private RelativeLayout friend_circle_title_layout;
    /**
     * True when the viewer already follows this user. setData and the two request callbacks set
     * it, and a tap on the follow button reads it to choose which request to send.
     */
    private boolean unFollow;
    private Context mContext;
    private OnHeaderClickLitener mOnHeaderClickLitener;
    /**
     * Stays null until setData is called. The follow, following-count and fans taps check it, but
     * the popup handlers and the request callbacks read it directly.
     */
    private WeiBoPersonalBean.MicroblogUserDetail mData;
    private ImageView profile_verified;
    private LinearLayout weibo_hobby_ll;
    private TextView hobby_one;
    private TextView hobby_two;
    private TextView hobby_three;
    private LinearLayout weibo_hobby_text;
    private RelativeLayout no_weibo_rl;


    public PersonalHomeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the empty-state block. no_weibo_rl is assigned only in init, so this needs the
     * single-argument constructor to have been used.
     */
    public void isNoData(){
        no_weibo_rl.setVisibility(VISIBLE);
    }
    public PersonalHomeHeaderView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public PersonalHomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the header layout into this view and caches each child. The listener registration
     * at the end must follow the lookups, or the set-listener calls would hit null fields.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_personal_heander, this);
        mReturn = (TextView) findViewById(R.id.weibo_personal_back);
        friend_circle_title_layout = (RelativeLayout) findViewById(R.id.friend_circle_title_layout);
        mMore = (ImageView) findViewById(R.id.weibo_personal_more);
        mPhoto = (WeiBoCircleImageView) findViewById(R.id.weibo_personal_photo);
        mName = (TextView) findViewById(R.id.weibo_personal_name);
        mFollow = (TextView) findViewById(R.id.weibo_personal_follow);
        tv_weibo = (TextView) findViewById(R.id.tv_weibo_number);
        tv_follow = (TextView) findViewById(R.id.tv_follow_number);
        tv_fans = (TextView) findViewById(R.id.tv_fans_number);
        v_weibo = (LinearLayout) findViewById(R.id.v_weibo);
        v_follow = (LinearLayout) findViewById(R.id.v_follow);
        v_fans = (LinearLayout) findViewById(R.id.v_fans);
        weibo_bg = (ImageView) findViewById(R.id.weibo_bg);
        profile_verified = (ImageView) findViewById(R.id.profile_verified);

        weibo_hobby_ll = (LinearLayout) findViewById(R.id.weibo_hobby_ll);
        weibo_hobby_text = (LinearLayout) findViewById(R.id.weibo_hobby_text);
        hobby_one = (TextView) findViewById(R.id.hobby_one);
        hobby_two = (TextView) findViewById(R.id.hobby_two);
        hobby_three = (TextView) findViewById(R.id.hobby_three);
        no_weibo_rl = (RelativeLayout) findViewById(R.id.no_weibo_rl);

        // The back, more, follow, count and background views all route to onClick below; v_weibo
        // is registered but has no case in the switch, so its taps do nothing.
        mMore.setOnClickListener(this);
        mReturn.setOnClickListener(this);
        v_weibo.setOnClickListener(this);
        v_follow.setOnClickListener(this);
        v_fans.setOnClickListener(this);
        mFollow.setOnClickListener(this);
        weibo_bg.setOnClickListener(this);

    }

    /**
     * Callbacks the host screen implements. onClick and the request callbacks call them only after
     * a null check on the listener.
     */
    public interface OnHeaderClickLitener {
        void onhind(String type);

        void ChangeBackgroundImg();

        void onFinish();

        void unFollow(String userId);

        void Follow(String userId);

        void onToFollow(String userId);

        void onToFans(String userId);

        void OnBeizhu(String remark);
    }

    @Override
    public void onClick(View view) {
        // Back and background taps are simply forwarded; the follow, following-count and fans
        // cases do nothing until setData has supplied mData.
        switch (view.getId()) {
            case R.id.weibo_personal_back:
                if (mOnHeaderClickLitener != null) {
                    mOnHeaderClickLitener.onFinish();
                }
                break;
            case R.id.weibo_bg:
                if (mOnHeaderClickLitener != null) {
                    mOnHeaderClickLitener.ChangeBackgroundImg();
                }
                break;
            case R.id.weibo_personal_more:
                showPopupWindow(view);
                break;
            case R.id.weibo_personal_follow:
                if (mData != null) {
                    // With unFollow true the tap sends the unfollow request, otherwise the follow
                    // request; the flag changes only when the server reports success.
                    if (unFollow) {
                        ToNoAtt(mData.getUserId());
                    } else {
                        ToAtt(mData.getUserId());
                    }
                }
                break;
            case R.id.v_follow:
                if (mData != null) {
                    if (mOnHeaderClickLitener != null) {
                        mOnHeaderClickLitener.onToFollow(mData.getUserId());
                    }
                }
                break;
            case R.id.v_fans:
                if (mData != null) {
                    if (mOnHeaderClickLitener != null) {
                        mOnHeaderClickLitener.onToFans(mData.getUserId());
                    }
                }
                break;

        }
    }

    /**
     * Sends the target id as the form field fuserId. The view is updated only inside the callback,
     * so a failed request leaves the button as it was.
     */
    private void ToAtt(String userId) {
        Map<String, String> maps = new HashMap<>();
        maps.put("fuserId", userId);

        HWOkHttpUtil.post("https://micro.app.example/microblogDetail/attentionUser", maps, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i, Headers headers) {
                // Success is read from the response header "code" equal to "0", not from the body
                // text s.
                String code = headers.get("code");
                if (code != null && code.equals("0")) {
                    unFollow = true;
                    mFollow.setText("已关注");
                    mFollow.setTextColor(Color.parseColor("#e5e5e5"));
                    mFollow.setBackgroundResource(R.drawable.weibo_unfollow_btn_bg);
                    if (mOnHeaderClickLitener != null) {
                        mOnHeaderClickLitener.Follow(mData.getUserId());
                    }
                } else {
                    // Shows the server message taken from the headers; the + "" concatenation
                    // turns a null message into the text "null" rather than throwing.
                    Toast.makeText(BaseApplinaction.context(), DecodeUtil.getMessage(headers) + "", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Unlike ToAtt, the target id travels in the query string and the form map is left empty.
     */
    private void ToNoAtt(String userId) {
        HashMap<String, String> para = new HashMap<>();
        HWOkHttpUtil.post("https://micro.app.example/microblogDetail/delAttentionUser" + "?fuserId=" + userId, para, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result, int i, Headers headers) {
                String code = headers.get("code");
                // On success the button goes back to the red follow style used by setData for a
                // user who is not followed, and the listener is told the id.
                if (code != null && code.equals("0")) {
                    unFollow = false;
                    mFollow.setText("+关注");
                    mFollow.setTextColor(Color.parseColor("#eb413e"));
                    mFollow.setBackgroundResource(R.drawable.weibo_follow_btn_bg);

                    if (mOnHeaderClickLitener != null) {
                        mOnHeaderClickLitener.unFollow(mData.getUserId());
                    }
                } else {
                    Toast.makeText(BaseApplinaction.context(), DecodeUtil.getMessage(headers) + "", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Binds one user's details to the header. Counts, avatar, name and background are written only
     * when present, so missing fields keep whatever an earlier call or the layout put there.
     */
    public void setData(WeiBoPersonalBean.MicroblogUserDetail data) {
        mData = data;
        // 自己的主页不显示关注按钮
        int userId = PublicResource.getInstance().getUserId();
        // The int id is turned into a string before comparing; for example a logged-in id 42 hides
        // the button only when data.getUserId() is "42".
        if (data.getUserId() != null && data.getUserId().equals(userId + "")) {
            mFollow.setVisibility(View.GONE);
        } else {
            mFollow.setVisibility(View.VISIBLE);
        }

        if (mData.isAttentionFlag()) {
            mMore.setVisibility(View.GONE);
        } else {
            mMore.setVisibility(View.GONE);
        }

        if (data.getFansNum() != null) {
            tv_fans.setText(String.valueOf(data.getFansNum()));
        }
        if (data.getAttentionNum() != null) {
            tv_follow.setText(String.valueOf(data.getAttentionNum()));
        }
        if (data.getMicroblogNum() != null) {
            tv_weibo.setText(String.valueOf(data.getMicroblogNum()));
        }
        if (!TextUtils.isEmpty(data.getPicUrl())) {
            GlideDisPlay.display(mPhoto, data.getPicUrl());
        }

        // The remark name wins over the nickname; if both are empty the name view keeps its
        // previous text.
        if (!TextUtils.isEmpty(data.getRemarkName())) {
            mName.setText(data.getRemarkName());
        } else if (!TextUtils.isEmpty(data.getNickName())) {
            mName.setText(data.getNickName());
        }

        if (TextUtils.isEmpty(data.getUinterest())) {
            profile_verified.setVisibility(GONE);
            weibo_hobby_ll.setVisibility(GONE);
            weibo_hobby_text.setVisibility(VISIBLE);
        } else {
            profile_verified.setVisibility(VISIBLE);
            weibo_hobby_ll.setVisibility(VISIBLE);
            weibo_hobby_text.setVisibility(GONE);
            // Up to three comma-separated interests fill the three slots and extras are ignored.
            // For example "music,travel" gives length 2, so slot three is hidden. String.split
            // drops trailing empty pieces, so ",," gives length 0 and all three slots are hidden
            // while the hobby row stays visible.
            String[] split = data.getUinterest().split(",");
            if (split.length >= 1) {
                hobby_one.setVisibility(VISIBLE);
                hobby_one.setText(split[0]);
            } else {
                hobby_one.setVisibility(GONE);
            }
            if (split.length >= 2) {
                hobby_two.setVisibility(VISIBLE);
                hobby_two.setText(split[1]);
            } else {
                hobby_two.setVisibility(GONE);
            }
            if (split.length >= 3) {
                hobby_three.setVisibility(VISIBLE);
                hobby_three.setText(split[2]);
            } else {
                hobby_three.setVisibility(GONE);
            }
        }
        // Sets the initial follow flag and button style from the server's attention flag; onClick
        // relies on this value.
        if (data.isAttentionFlag()) {
            unFollow = true;
            mFollow.setText("已关注");
            mFollow.setTextColor(Color.parseColor("#999999"));
            mFollow.setBackgroundResource(R.drawable.weibo_unfollow_btn_bg);
        } else {
            unFollow = false;
            mFollow.setText("+关注");
            mFollow.setTextColor(Color.parseColor("#eb413e"));
            mFollow.setBackgroundResource(R.drawable.weibo_follow_btn_bg);
        }

        // The null check comes first, so equals("") is never called on null; an empty URL leaves
        // the current background in place.
        if (data.getBackgroundImg() != null && !data.getBackgroundImg().equals("")) {
            GlideDisPlay.display(weibo_bg, data.getBackgroundImg());
        }
    }

    public void setOnHeaderClickLitener(OnHeaderClickLitener onHeaderClickLitener) {
        mOnHeaderClickLitener = onHeaderClickLitener;
    }

    /**
     * 发起添加好友
     */
    private void sendaddFriend() {
        // Opens the add-contact screen for this profile's user, passing the current user's stored
        // nickname; + "" turns a null value into the string "null".
        Intent intent = new Intent(mContext, AddContactYZActivity.class).putExtra("fuserId", mData.getUserId() + "");
        intent.putExtra("nickname", PreferenceManager.getInstance().getCurrentUserNick() + "");
        mContext.startActivity(intent);
    }

    /**
     * Builds a menu popup under the tapped more icon. Its items act on mData, so setData must
     * already have run.
     */
    private void showPopupWindow(View v) {
        // 利用layoutInflater获得View
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_window_weibo_add, null);
        TextView account = (TextView) view.findViewById(R.id.add_friend);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.v_linea_beizhu);
        TextView sys = (TextView) view.findViewById(R.id.sys);
        // The popup is focusable, so it takes key and touch focus while shown; each item closes it
        // before acting.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        account.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Nothing happens for an empty user id; an existing friend gets a short toast
                // instead of the add-contact screen.
                if (!TextUtils.isEmpty(mData.getUserId())) {
                    if (mData.isFriendFlag()) {
                        ToastUtil.showShort(mContext, "已是好友关系");
                    } else {
                        sendaddFriend();
                    }


                }
            }
        });

        sys.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (mOnHeaderClickLitener != null) {
                    // The listener receives the user id, not a remark text.
                    mOnHeaderClickLitener.OnBeizhu(mData.getUserId());
                }
            }
        });


        // Android's PopupWindow closes on outside touches and the back key once a background
        // drawable is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // The offsets are in pixels: on a 3.0-density screen dp2px(20) is 60 and dp2px(12) is 36,
        // so the popup sits 60 px left of the icon and 36 px below it.
        popupWindow.showAsDropDown(v,-1*dp2px(20), dp2px(12));

    }

    /**
     * Converts dp to pixels using the default display density and rounds by adding 0.5 before
     * truncating; at density 1.5, 15 dp gives 22.5 + 0.5 = 23. It reads mContext, which only the
     * single-argument constructor sets.
     */
    public int dp2px(float dp) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return (int) (dp * dm.density + 0.5f);
    }
}
