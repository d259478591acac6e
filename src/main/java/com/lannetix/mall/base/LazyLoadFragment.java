/*
 * Fragment base that delays loading data until its view exists and the fragment is visible to the
 * user. onCreateView stacks the subclass layout and a hidden landing page in one FrameLayout, then
 * calls initView. onActivityCreated and setUserVisibleHint both run checkLoad, which calls
 * lazyLoad, and only once in total when isOnlyFirstLoad returns true. The class also provides a
 * loading dialog built on first use and a CompositeDisposable that is cleared in onDestroy.
 */
package com.lannetix.mall.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lannetix.view.LandingPageView;
import com.lannetix.view.LoadingDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 懒加载 Fragment：页面可见且视图已建好时调用 lazyLoad（isOnlyFirstLoad 为 true 时只调用一次）；
 * 内容为 setContent 的布局，空数据时盖上 setLandImage / setLandText 的落地页
 */
public abstract class LazyLoadFragment extends Fragment {

    protected View rootView;
    protected boolean isFirst = true;
    private boolean isViewCreated;
    private boolean loadedOnce;
    private LandingPageView landView;
    private LoadingDialog loadingDialog;
    private CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(getContext());
        rootView = inflater.inflate(setContent(), frame, false);
        frame.addView(rootView);
        landView = new LandingPageView(getContext());
        landView.setEmptyImage(setLandImage());
        landView.setEmptyText(setLandText());
        landView.setVisibility(View.GONE);
        // The landing page is added after rootView, so it draws on top of the content when shown.
        frame.addView(landView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // initView runs before isViewCreated is set, so lazyLoad cannot fire during view setup;
        // rootView is already assigned, so findViewById works inside initView.
        initView();
        isViewCreated = true;
        return frame;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkLoad();
    }

    private void checkLoad() {
        // A visibility hint that arrives before the view exists is skipped here, and
        // onActivityCreated runs the check again later.
        if (!isViewCreated || !getUserVisibleHint()) {
            return;
        }
        if (isOnlyFirstLoad() && loadedOnce) {
            return;
        }
        // loadedOnce is never reset, so with isOnlyFirstLoad a recreated view does not load again.
        loadedOnce = true;
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops visibility changes that come after the view is gone from calling lazyLoad.
        isViewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void showLand() {
        if (landView != null) {
            landView.setVisibility(View.VISIBLE);
        }
    }

    public void hiddenLand() {
        if (landView != null) {
            landView.setVisibility(View.GONE);
        }
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        // Repeated calls reuse the same dialog and never show it twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public abstract boolean isOnlyFirstLoad();

    public abstract void lazyLoad();

    public abstract int setLandImage();

    public abstract String setLandText();

    public abstract int setContent();

    protected abstract void initView();
}
