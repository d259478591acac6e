/*
 * Builds styled SpannableStrings for post text and shows them in this TextView subclass.
 * getTopicSpan (post text) and getSheardTopicSpan (shared text) compile one literal,
 * case-insensitive pattern per mentioned user ("@name") and one for the topic ("#title#"). The
 * four deal helpers then recursively add ClickableSpan and ForegroundColorSpan over each
 * occurrence. setSpannableText and setSpannasbleText feed these through testTopic and
 * testShearTopic, which route span taps to the OnTextClickLitener, run EmotionParser over the
 * result and install LinkMovementMethod so the clickable spans receive taps.
 */
package com.lannetix.weibo.widght;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import com.emotion.EmotionParser;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.weibo.bean.WeiBoBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：帖子文本View工具
 */

public class WeiBoContextTextView extends AppCompatTextView {
    /**
     * Receives the click callbacks; until it is set, span taps handled in testTopic and
     * testShearTopic do nothing.
     */
    private OnTextClickLitener mOnTextClickLitener;

    public WeiBoContextTextView(Context context) {
        super(context);
    }

    public WeiBoContextTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiBoContextTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null or empty remindLists skips mentions and leaves only the topic pass. clickable
     * controls only whether mention spans are tappable; topic taps depend on sourceType instead.
     */
    public static SpannableString getTopicSpan(int spanTextColor, SpannableString spanText,
                                               boolean clickable, final SpanClickListener listener, List<WeiBoBean.MicroblogListBean.RemindListBean> remindLists,
                                               final WeiBoBean.MicroblogTopicEntityBean microblogTopic, int sourceType) {
        SpannableString spanableInfo = new SpannableString(spanText);
        if (remindLists != null && remindLists.size() != 0 && spanText != null) {
            for (final WeiBoBean.MicroblogListBean.RemindListBean remindList : remindLists) {
                // Changes the bean itself: a name containing '*' and no backslash is stored with
                // each '*' escaped, so "a*b" becomes "a\*b". The backslash check keeps a second
                // call from escaping the name again.
                if (remindList.getNickName().contains("*") && !remindList.getNickName().contains("\\")) {
                    remindList.setNickName(remindList.getNickName().replaceAll("\\*", "\\\\*"));
                }
                // Undoes that escape before quoting, so the pattern matches the literal text
                // "@a*b" regardless of letter case.
                Pattern p = Pattern.compile("\\@" + Pattern.quote(remindList.getNickName().replace("\\*", "*")), Pattern.CASE_INSENSITIVE);
                if (clickable)
                    dealClick(spanableInfo, p, 0, listener, remindList);
                dealPattern(spanTextColor, spanableInfo, p, 0);
            }
        }
        if (microblogTopic != null) {
            Pattern p = Pattern.compile("\\#" + Pattern.quote(String.valueOf(microblogTopic.getTopicTitle())) + "\\#", Pattern.CASE_INSENSITIVE);
            // With sourceType 6 the topic is only colored, not tappable.
            if (sourceType != 6) {
                dealTopicClick(spanableInfo, p, 0, listener, microblogTopic);
            }
            dealPatternTopic(spanTextColor, spanableInfo, p, 0, microblogTopic);
        }
        return spanableInfo;
    }

    /**
     * 分享文本
     *
     * @param afterTransmissionTextColor 分享文本和昵称颜色
     * @param afterTransmissionText      分享内容
     * @param clickable                  昵称是否可跳转
     * @param listener                   跳转监听
     * @param remindLists                和分享有关的人
     * @param microblogTopic             话题
     */
    public static SpannableString getSheardTopicSpan(int afterTransmissionTextColor, String afterTransmissionText,
                                                     boolean clickable, final SpanClickListener listener, List<WeiBoBean.MicroblogListBean.RemindListBean> remindLists,
                                                     final WeiBoBean.MicroblogTopicEntityBean microblogTopic) {
        SpannableString spanableInfo = new SpannableString(afterTransmissionText);
        // remindLists must be non-null here. The topic pattern is built and applied inside the
        // loop, once per mentioned user, so with no mentions the topic is left unstyled.
        for (final WeiBoBean.MicroblogListBean.RemindListBean remindList : remindLists) {
            if (remindList.getNickName().contains("*") && !remindList.getNickName().contains("\\")) {
                remindList.setNickName(remindList.getNickName().replaceAll("\\*", "\\\\*"));
            }
            Pattern p = Pattern.compile("\\@" + Pattern.quote(remindList.getNickName().replace("\\*", "*")), Pattern.CASE_INSENSITIVE);
            Pattern topicTitlePattern = microblogTopic != null
                    ? Pattern.compile("\\#" + Pattern.quote(String.valueOf(microblogTopic.getTopicTitle())) + "\\#", Pattern.CASE_INSENSITIVE)
                    : null;
            // Unlike getTopicSpan, clickable here governs both mention taps and topic taps.
            if (clickable) {
                dealClick(spanableInfo, p, 0, listener, remindList);
                if (microblogTopic != null) {
                    dealTopicClick(spanableInfo, topicTitlePattern, 0, listener, microblogTopic);
                }
            }
            dealPattern(afterTransmissionTextColor, spanableInfo, p, 0);
            if (microblogTopic != null) {
                dealPatternTopic(afterTransmissionTextColor, spanableInfo, topicTitlePattern, 0, microblogTopic);
            }
        }
        return spanableInfo;
    }

    private static void dealClick(final SpannableString spanableInfo, final Pattern p, int start,
                                  final SpanClickListener spanClickListener, final Object bean) {
        // Takes the first match at or after start, spans it, recurses from its end and then
        // breaks, so each non-overlapping occurrence gets a span. In "@a hi @a", the first call
        // spans 0..2; the recursive call with start 2 skips the match at 0 and spans 6..8; because
        // 8 equals the length, it stops.
        Matcher m = p.matcher(spanableInfo);
        while (m.find()) {
            String group = m.group();
            // Each call rescans from the beginning, so matches before start are skipped here
            // rather than by the matcher.
            if (m.start() < start) continue;
            int end = m.start() + group.length();
            spanableInfo.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Hands back the bean the caller passed in, unchanged.
                    spanClickListener.onSpanClick(bean);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Keeps the link color from the paint but drops the underline that
                    // ClickableSpan draws by default.
                    ds.setUnderlineText(false);
                }
            }, m.start(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (end < spanableInfo.length()) {
                dealClick(spanableInfo, p, end, spanClickListener, bean);
            }
            break;
        }
    }

    /**
     * 话题点击
     */
    private static void dealTopicClick(final SpannableString spanableInfo, final Pattern p, int start,
                                       final SpanClickListener spanClickListener, final WeiBoBean.MicroblogTopicEntityBean microblogTopic) {
        // Same recursive walk as dealClick, but taps call onSpanTopicClick with the topic bean.
        Matcher m = p.matcher(spanableInfo);
        while (m.find()) {
            String group = m.group();
            if (m.start() < start) continue;
            int end = m.start() + group.length();
            spanableInfo.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    spanClickListener.onSpanTopicClick(microblogTopic);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, m.start(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (end < spanableInfo.length()) {
                dealTopicClick(spanableInfo, p, end, spanClickListener, microblogTopic);
            }
            break;
        }
    }

    /**
     * 话题高亮
     */
    private static void dealPatternTopic(final int spanTextColor, final SpannableString spanableInfo, final Pattern p, int start,
                                         final WeiBoBean.MicroblogTopicEntityBean microblogTopic) {
        // Same walk again, coloring each "#title#" occurrence; microblogTopic is only passed along
        // to the recursive call.
        Matcher m = p.matcher(spanableInfo);
        while (m.find()) {
            String group = m.group();
            if (m.start() < start) continue;
            int end = m.start() + group.length();
            spanableInfo.setSpan(new ForegroundColorSpan(spanTextColor), m.start(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (end < spanableInfo.length()) {
                dealPatternTopic(spanTextColor, spanableInfo, p, end, microblogTopic);
            }
            break;
        }
    }

    private static void dealPattern(final int spanTextColor, final SpannableString spanableInfo, final Pattern p, int start) {
        Matcher m = p.matcher(spanableInfo);
        while (m.find()) {
            String group = m.group();
            if (m.start() < start) continue;
            int end = m.start() + group.length();
            spanableInfo.setSpan(new ForegroundColorSpan(spanTextColor), m.start(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (end < spanableInfo.length()) {
                dealPattern(spanTextColor, spanableInfo, p, end);
            }
            break;
        }
    }

    private void testTopic(SpannableString spanText, List<WeiBoBean.MicroblogListBean.RemindListBean> remindLists, WeiBoBean.MicroblogTopicEntityBean microblogTopic, int sourceType) {
        // Mention and topic text is drawn in pure red here.
        int textColor = Color.parseColor("#FF0000");
        SpannableString spanableInfo = null;
        // Any exception while building the spans is printed and leaves spanableInfo null, so the
        // view then shows empty text.
        try {
            spanableInfo = getTopicSpan(textColor, spanText, true,
                    new SpanClickListener<WeiBoBean.MicroblogListBean.RemindListBean>() {
                        @Override
                        public void onSpanClick(WeiBoBean.MicroblogListBean.RemindListBean item) {
                            if (mOnTextClickLitener != null) {
                                mOnTextClickLitener.onTextClick(item);
                            }
                        }

                        @Override
                        public void onSpanTopicClick(WeiBoBean.MicroblogTopicEntityBean topicBean) {
                            // Topic taps are forwarded only with a non-null topic bean.
                            if (mOnTextClickLitener != null && topicBean != null) {
                                mOnTextClickLitener.onTextTopicClick(topicBean);
                            }
                        }
                    }, remindLists
                    , microblogTopic, sourceType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (spanableInfo != null) {//解析表情
            // Emotion parsing runs last, on top of the mention and topic spans.
            super.setText(EmotionParser.attachEmotions(BaseApplinaction.context, this, spanableInfo));
        } else {
            super.setText(spanableInfo);
        }
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
        super.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 试验分享话题高亮和点击事件
     */
    private void testShearTopic(String afterTransmissionText, List<WeiBoBean.MicroblogListBean.RemindListBean> remindLists, WeiBoBean.MicroblogTopicEntityBean microblogTopic) {
        int textColor = Color.parseColor("#FF0000");
        SpannableString spanableInfo = null;
        try {
            spanableInfo = getSheardTopicSpan(textColor, afterTransmissionText, true,
                    new SpanClickListener<WeiBoBean.MicroblogListBean.RemindListBean>() {
                        @Override
                        public void onSpanClick(WeiBoBean.MicroblogListBean.RemindListBean item) {
                            if (mOnTextClickLitener != null) {
                                // Mentions in shared text are reported through onTextSheardClick
                                // rather than onTextClick.
                                mOnTextClickLitener.onTextSheardClick(item);
                            }
                        }

                        @Override
                        public void onSpanTopicClick(WeiBoBean.MicroblogTopicEntityBean topicBean) {
                            if (mOnTextClickLitener != null) {
                                mOnTextClickLitener.onTextTopicClick(topicBean);
                            }
                        }
                    }, remindLists
                    , microblogTopic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (spanableInfo != null) {//解析表情
            super.setText(EmotionParser.attachEmotions(BaseApplinaction.context, this, spanableInfo));
        } else {
            super.setText(spanableInfo);
        }
        super.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnTextClickLitener(OnTextClickLitener onTextClickLitener) {
        mOnTextClickLitener = onTextClickLitener;
    }

    /**
     * T is the type of the bean handed to dealClick; the callers here use RemindListBean.
     */
    public interface SpanClickListener<T> {
        void onSpanClick(T bean);

        void onSpanTopicClick(WeiBoBean.MicroblogTopicEntityBean topicBean);
    }

    public interface OnTextClickLitener {
        void onTextClick(WeiBoBean.MicroblogListBean.RemindListBean remindListBean);

        /**
         * 分享的点击
         */
        void onTextSheardClick(WeiBoBean.MicroblogListBean.RemindListBean remindListBean);

        /**
         * 话题点击事件
         */
        void onTextTopicClick(WeiBoBean.MicroblogTopicEntityBean topicBean);
    }

    /**
     * Delegates to testTopic with the given text, mentions, topic and sourceType.
     */
    public void setSpannableText(Context context, SpannableString spanText, List<WeiBoBean.MicroblogListBean.RemindListBean> remindLists
            , WeiBoBean.MicroblogTopicEntityBean microblogTopic, int sourceType) {
        testTopic(spanText, remindLists, microblogTopic, sourceType);
    }

    /**
     * 分享帖子
     *
     * @param afterTransmissionText 分享的内容
     */
    public void setSpannasbleText(Context context, String afterTransmissionText, List<WeiBoBean.MicroblogListBean.RemindListBean> remindLists, WeiBoBean.MicroblogTopicEntityBean microblogTopic) {
        // Without mentions, the text gets only emotion parsing, with no topic styling or tap
        // handling; otherwise testShearTopic builds the mention and topic spans.
        if (remindLists == null || remindLists.size() == 0) {
            if (afterTransmissionText != null) {
                super.setText(EmotionParser.attachEmotions(BaseApplinaction.context, this, afterTransmissionText));
            } else {
                super.setText(afterTransmissionText);
            }
        } else {
            testShearTopic(afterTransmissionText, remindLists, microblogTopic);
        }
    }
}
