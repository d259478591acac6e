package com.lannetix.callback;

/**
 * 没有舞队时的入口：1 加入舞队，2 关注舞队
 */
public interface RealactCallBack {
    /**
     * Only 1 and 2 are listed; implementers decide what other values do.
     */
    void realact(int type);
}
