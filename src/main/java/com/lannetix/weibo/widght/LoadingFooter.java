/*
 * Acts as a list footer whose visibility, spinner and message follow the State passed to setState.
 * The constructor inflates common_list_footer into this layout and starts in Normal, which hides
 * the footer. List code reads getState to decide whether to start another load.
 */
package com.lannetix.weibo.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;

/**
 * 列表底部的加载更多提示：正常（不显示）、加载中、到底了、网络错误（点击重试）
 */
public class LoadingFooter extends RelativeLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    /**
     * Starts as Normal, and the constructor applies that state so the footer begins hidden.
     */
    private State mState = State.Normal;
    private ProgressBar progressBar;
    private TextView stateText;

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.common_list_footer, this);
        progressBar = (ProgressBar) findViewById(R.id.footer_progress);
        stateText = (TextView) findViewById(R.id.footer_state_text);
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    /**
     * Every state except NetWorkError removes the click listener. NetWorkError keeps whatever
     * listener the caller has set, so a retry handler can be set before or after entering it and
     * is cleared by the next move to any other state.
     */
    public void setState(State state) {
        mState = state;
        switch (state) {
            case Normal:
                setOnClickListener(null);
                // GONE, rather than INVISIBLE, makes the footer take no space under the list.
                setVisibility(View.GONE);
                break;
            case Loading:
                setOnClickListener(null);
                setVisibility(View.VISIBLE);
                // The spinner has to be made visible again here because TheEnd and NetWorkError
                // hide it.
                progressBar.setVisibility(View.VISIBLE);
                stateText.setText("正在加载...");
                break;
            case TheEnd:
                setOnClickListener(null);
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateText.setText("已经到底了");
                break;
            case NetWorkError:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateText.setText("网络不给力，点击重试");
                break;
        }
    }
}
