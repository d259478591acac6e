/*
 * Base activity the screens share: setting the content binds views through ViewBinder and then
 * colors the status bar. It also holds one lazily created loading dialog, shown and hidden by
 * subclasses. Subclasses that need another status bar style override setStatusBar.
 */
package com.lannetix.lannetix;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lannetix.utils.StatusBarUtil;
import com.lannetix.utils.ViewBinder;
import com.lannetix.view.LoadingDialog;

/**
 * 所有界面的基类：设置内容后给状态栏着色，并提供加载对话框
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Created on first show and reused after that.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void setContentView(int layoutResID) {
        // super must run first so the views exist before ViewBinder looks them up and the status
        // bar is styled.
        super.setContentView(layoutResID);
        ViewBinder.bind(this);
        setStatusBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ViewBinder.bind(this);
        setStatusBar();
    }

    /**
     * 状态栏着色，全屏或透明状态栏的界面覆写此方法
     */
    protected void setStatusBar() {
        // Solid status bar in colorPrimary, not translucent.
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.colorPrimary));
    }

    public void showLoadingDialog() {
        // Only one dialog is ever made per activity, so repeated calls just show it again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Safe to call when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
