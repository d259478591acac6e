/*
 * Callbacks a profile screen uses to show a MineBean.Bean or an error message.
 */
package com.lannetix.weibo.mvp.view;

import com.lannetix.weibo.bean.MineBean;

public interface WeiBoMineActivityView {
    void showData(MineBean.Bean bean);

    void onError(String msg);
}
