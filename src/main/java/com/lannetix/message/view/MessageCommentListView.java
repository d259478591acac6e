/*
 * Shows a list of replies as rows of text inside this layout. setDatas stores the list and calls
 * refreshViews, which clears all children and builds one row per reply through createCommentView.
 * Each row reads as a clickable sender name, then optionally " 回复 " and a clickable target name,
 * then ": " and the content, with URLs formatted and bracketed emotion keys drawn as scaled
 * images. Link and highlight colours come from XML attributes read by the two- and three-argument
 * constructors. Taps on a name go to the user-name listener, and taps elsewhere on a row go to the
 * item listeners.
 */
package com.lannetix.message.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.emotion.EmotionUtils;
import com.lannetix.activity.moments.MomentsDetailsActivity;
import com.lannetix.entity.moments.MomentsBean;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.message.entity.MsgResDetail;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.moments.UrlUtils;
import com.lannetix.view.moments.spannable.CircleMovementMethod;
import com.lannetix.view.moments.spannable.SpannableClickable;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageCommentListView extends LinearLayout
{
    /**
     * Colour of the clickable name spans; highlightColor is passed to each row's movement method.
     * Both stay 0 when the one-argument constructor is used, because it does not call
     * readAttributes.
     */
    private int linkColor;
    private int highlightColor;

    /**
     * Replies shown one per row; a reply's index in this list is the position passed to the item
     * listeners.
     */
    private List<MsgResDetail.SchoolReplyListBean> datas;
    /**
     * Read only when the look-more row is clicked, to fill the user id and show id extras.
     */
    private MomentsBean moments;
    private OnItemClickListener2 itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private OnUserNameClickListener userNameClickListener;

    private LayoutInflater inflater;

    public MessageCommentListView(Context context)
    {
        // No readAttributes call here, so linkColor and highlightColor keep their default of 0.
        super(context);
    }

    public MessageCommentListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(attrs);
    }

    public MessageCommentListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    @NonNull
    private SpannableString createClickableName(String name, final String userId) {
        SpannableString string = new SpannableString(name);
        string.setSpan(new SpannableClickable(linkColor) {
            @Override
            public void onClick(View widget) {
                if (userNameClickListener != null){
                    userNameClickListener.onUserNameClick(Integer.parseInt(userId));
                }
            }
        }, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    private View createCommentView(final int position) {
        if (inflater == null)
            inflater = LayoutInflater.from(getContext());

        // Inflated with a null parent; refreshViews supplies the layout params when it adds the
        // view.
        View convertView = inflater.inflate(R.layout.friends_circle_comment_item, null, false);
        final TextView commentTv = (TextView) convertView.findViewById(R.id.commentTv);
        // A new movement method per row keeps each row's pass-through flag separate from the
        // others.
        final CircleMovementMethod movementMethod = new CircleMovementMethod(highlightColor, highlightColor);

        MsgResDetail.SchoolReplyListBean reply = datas.get(position);
        final String name = reply.getUserNickname();
        final String userId= String.valueOf(reply.getUserId());
        // A null reply nickname becomes "", so the " 回复 " part is skipped for that reply.
        String replyName = "";
        if (reply.getReplyNickname()!=null){
            replyName = reply.getReplyNickname();
        }
        SpannableStringBuilder nameSpan = new SpannableStringBuilder();
        // The sender name is added only if it is non-empty and the id is positive; otherwise the
        // text starts at ": ". Example: name "A", id 5, reply nickname "B" gives "A 回复 B: "
        // followed by the content.
        if (!StringUtils.isEmpty(name) && reply.getUserId()>0) {
            SpannableString nameStr = createClickableName(name, String.valueOf(reply.getUserId()));
            nameSpan.append(nameStr);
        }
        if (!TextUtils.isEmpty(replyName)) {
            SpannableString replyNameStr = createClickableName(replyName, String.valueOf(reply.getReplyUserId()));
            nameSpan.append(" 回复 ");
            nameSpan.append(replyNameStr);
        }
        nameSpan.append(": ");
        String str = reply.getContent();
        // Emotion spans are set on this builder, so the match offsets below index into the
        // formatted text, not into str.
        SpannableStringBuilder builder = UrlUtils.formatUrlString(str);

        Resources res = BaseApplinaction.context.getResources();
        // Matches a bracketed run of one or more characters from the given range or word
        // characters, such as "[smile]". The key includes the brackets.
        String regexEmotion = "\\[([\u4e00-\u9fa5\\w])+\\]";
        Pattern patternEmotion = Pattern.compile(regexEmotion);
        Matcher matcherEmotion = patternEmotion.matcher(builder);

        while (matcherEmotion.find()) {
            // 获取匹配到的具体字符
            String key = matcherEmotion.group();
            // 匹配字符串的开始位置
            int start = matcherEmotion.start();
            // 利用表情名字获取到对应的图片
            Integer imgRes = EmotionUtils.getImgByName(key);
            // -1 means the key has no image, and the bracketed text then stays as plain text.
            if (imgRes != -1) {
                commentTv.setText(str);
                // 压缩表情图片
                int size = (int) commentTv.getTextSize() ;
                Bitmap bitmap = BitmapFactory.decodeResource(res, imgRes);
                Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
                ImageSpan span = new ImageSpan(BaseApplinaction.context, scaleBitmap);
                // The span covers the whole key, brackets included, so the image replaces that
                // text.
                builder.setSpan(span, start, start + key.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        nameSpan.append(builder);
        commentTv.setText(nameSpan);
        commentTv.setMovementMethod(movementMethod);
        commentTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires only when the movement method reports the touch was passed to the
                // TextView, so a tap on a name span does not also count as a row click.
                if (movementMethod.isPassToTv()) {
                    if (itemClickListener != null){
                        itemClickListener.onItemClick(position);
                    }
                }
            }
        });
        commentTv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (movementMethod.isPassToTv()) {
                    if (itemLongClickListener != null){
                        itemLongClickListener.onItemLongClick(position);
                    }
                    // Returning true consumes the long press. When a link span took the touch,
                    // false lets the event continue.
                    return true;
                }
                return false;
            }
        });
        return convertView;
    }

    /**
     * Builds a row that opens MomentsDetailsActivity for the moments field, so moments must be
     * non-null before it is clicked.
     */
    private View getLookMoreView() {
        if (inflater == null)
            inflater = LayoutInflater.from(getContext());

        View convertView = inflater.inflate(R.layout.comment_item_look_more, null, false);
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MomentsDetailsActivity.class);
                intent.putExtra("userId", String.valueOf(moments.getUserId()));
                intent.putExtra("showId", String.valueOf(moments.getsId()));
                getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    public void refreshViews() {
        // Clearing first means repeated calls do not stack duplicate rows; a null or empty list
        // leaves the view with no children.
        removeAllViews();

        if (datas == null || datas.size() == 0){
            return;
        }

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < datas.size(); i++) {
            View commentView = createCommentView(i);
            if (commentView == null) {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
            // Adding at index i keeps the rows in the same order as datas.
            addView(commentView, i, params);
        }
    }


    protected void readAttributes(AttributeSet attrs) {
        // Reads index 0 as the link colour (default black) and index 2 as the highlight colour
        // (default gray) of the MomentsPraiseListView styleable.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.MomentsPraiseListView, 0, 0);
        try {
            linkColor = typedArray.getColor(0, getResources().getColor(R.color.black));
            highlightColor = typedArray.getColor(2, getResources().getColor(R.color.gray));
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading a colour throws.
            typedArray.recycle();
        }
    }

    public List<MsgResDetail.SchoolReplyListBean> getDatas() {
        return datas;
    }


    public OnItemClickListener2 getOnItemClickListener() {
        return itemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return itemLongClickListener;
    }

    public OnUserNameClickListener getOnUserNameClickListener() {
        return userNameClickListener;
    }

    public void setDatas(List<MsgResDetail.SchoolReplyListBean> datas) {
        // A null argument keeps the previous list but still rebuilds, so setDatas(null) redraws
        // the old rows.
        if (datas != null) {
            this.datas = datas;
        }
        refreshViews();
    }


    public void setOnItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setOnUserNameClickListener(OnUserNameClickListener userNameClickListener) {
        this.userNameClickListener = userNameClickListener;
    }

    public interface OnItemClickListener2{
        void onItemClick(int position);
    }
    public interface OnItemLongClickListener{
        void onItemLongClick(int position);
    }
    public interface OnUserNameClickListener{
        void onUserNameClick(int userId);
    }
}
