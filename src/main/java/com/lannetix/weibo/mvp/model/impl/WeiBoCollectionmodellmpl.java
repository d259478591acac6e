/*
 * Loads a paged list of collected posts from the server and passes the results to a
 * CollectionActivityView. pullToRefreshData always asks for page 0 and replaces the list, while
 * requestMoreData sends the offset returned by the last response as the next page and appends what
 * comes back. Both callbacks treat a "Code" header of "0" as success and otherwise show the
 * message decoded from the headers. page and mData are shared by the two flows, so until a refresh
 * sets a non-zero offset, requestMoreData only shows the end footer.
 */
package com.lannetix.weibo.mvp.model.impl;

import com.google.gson.Gson;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.StringUtils;
import com.lannetix.weibo.bean.CollectionBean;
import com.lannetix.weibo.bean.WeiBoBean;
import com.lannetix.weibo.mvp.view.CollectionActivityView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class WeiBoCollectionmodellmpl {

    /**
     * Offset taken from the latest successful response and sent as the "page" parameter of the
     * next load-more request; it starts at 0.
     */
    public int page;
    public Gson gson;
    /**
     * List shown by the view; a refresh reassigns it to the server's list, and a load-more adds to
     * it in place.
     */
    public List<WeiBoBean.MicroblogListBean> mData = new ArrayList<>();
    public CollectionActivityView view;

    public WeiBoCollectionmodellmpl(CollectionActivityView collectionActivityView) {
        this.view = collectionActivityView;
        gson = new Gson();
    }

    public void pullToRefreshData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "0");
        map.put("rows", "20");
        HWOkHttpUtil.post("https://service.example/collection/find-page", map,pullToRefreshListener);
    }



    /**
     * On success it stores the offset and the new list, shows either the count toast or the empty
     * state, then updates the list and hides the loading icon in both cases; on a network failure
     * it only shows the error text.
     */
    private StringCallback pullToRefreshListener = new StringCallback() {

        @Override
        public void onError(Call call, Exception e, int id) {
            view.showError("连接服务器失败，请稍候再试");
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {

            if ("0".equals(headers.get("Code"))) {
                CollectionBean collectionBean = gson.fromJson(response, CollectionBean.class);
                page = collectionBean.getOffset();
                // Reassigning drops every entry loaded so far, so a refresh after two load-more
                // pages starts again from the first page's items.
                mData = collectionBean.getList();
                if (mData.size() > 0) {
                    view.showOrangeToast(mData.size());
                } else if (mData.size() == 0) {
                    view.showNoData();
                }
                view.updateListView(mData);
                view.hideLoadingIcon();
            } else {
                view.showError("" + DecodeUtil.getMessage(headers));
            }


        }
    };

    public void requestMoreData() {

        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("rows", "20");
        // an offset of 0 means there is nothing more to load
        if (page == 0) {
            view.showEndFooterView();
        } else {
            HWOkHttpUtil.post("https://service.example/collection/find-page", map,requestMoreListener);
        }
    }

    /**
     * Unlike the refresh callback, every failure here also switches the footer to its error state,
     * so the user can see the extra page did not load.
     */
    private StringCallback requestMoreListener = new StringCallback() {

        @Override
        public void onError(Call call, Exception e, int id) {
            view.showError("连接服务器失败，请稍候再试");
            view.showErrorFooterView();
        }

        @Override
        public void onResponse(String response, int id, Headers headers) {

            if ("0".equals(headers.get("Code"))) {
                
                // A blank body only ends the loading footer; the list and the offset stay as
                // they were.
                if (StringUtils.isEmpty(response)) {
                    view.hideFooterView();
                    return;
                }
                CollectionBean collectionBean = gson.fromJson(response, CollectionBean.class);
                // The offset is stored before the list is checked, so an empty page can still
                // change it; if the server sends 0, the next requestMoreData shows the end footer
                // without making a request.
                page = collectionBean.getOffset();
                if (collectionBean == null || collectionBean.getList().size() == 0) {
                    view.showEndFooterView();
                } else {
                    view.hideFooterView();
                    // Pages accumulate: two pages of 20 rows give the view a list of 40 items.
                    mData.addAll(collectionBean.getList());
                    view.updateListView(mData);
                }

            } else {
                view.showError("" + DecodeUtil.getMessage(headers));
                view.showErrorFooterView();
            }


        }
    };
}
