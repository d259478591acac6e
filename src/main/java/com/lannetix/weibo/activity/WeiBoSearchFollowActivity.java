/*
 * Lets the user search the accounts they follow and then either open a chosen account's home page
 * or hand its nickname and id back to the caller, depending on the int "flag" extra. When the
 * keyboard's search action fires, the typed text goes to FollowActivityPresentImp. The presenter
 * reports back through the FollowActivityView callbacks, which fill FollowAdapter3 (wrapped in a
 * header/footer adapter), toggle the empty view and set the footer state. Follow taps in the list
 * go to the same presenter. onCreate sets the content view before init, which uses the annotated
 * view fields.
 */
package com.lannetix.weibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.utils.Bind;
import com.lannetix.utils.InputTools;
import com.lannetix.view.LoadingDialog;
import com.lannetix.weibo.adapter.FollowAdapter3;
import com.lannetix.weibo.bean.FollowBean;
import com.lannetix.weibo.mvp.presenter.impl.FollowActivityPresentImp;
import com.lannetix.weibo.mvp.view.FollowActivityView;
import com.lannetix.weibo.utils.HeaderAndFooterRecyclerViewAdapter;
import com.lannetix.weibo.utils.RecyclerViewStateUtils;
import com.lannetix.weibo.utils.ToastUtil;
import com.lannetix.weibo.widght.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索我的关注
 */
public class WeiBoSearchFollowActivity extends BaseActivity implements View.OnClickListener, FollowAdapter3.ItemClickListener, FollowActivityView {
    @Bind(R.id.query)
    EditText searchEdit;
    @Bind(R.id.search_clear)
    ImageButton clearButton;
    @Bind(R.id.tv_return)
    TextView returnButton;
    @Bind(R.id.base_RecyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.line_null_bg)
    LinearLayout emptyLayout;

    private LoadingDialog loadingDialog;
    private HeaderAndFooterRecyclerViewAdapter headerAdapter;
    private FollowAdapter3 followAdapter;
    private List<FollowBean.Follow> followList = new ArrayList<>();
    private int pageIndex = 1;
    private boolean hasMore = true;
    private FollowActivityPresentImp presenter;
    /**
     * Read once in init from the "flag" extra and 0 when the extra is absent; any value other than
     * 0 or 1 makes item taps do nothing.
     */
    private int flag;//0:进入用户首页 1:返回@人的名字

    /**
     * Pass 0 to open the tapped user's home page, or 1 to get the nickname and id back as a
     * result.
     */
    public static Intent newIntent(Context context, int flag) {
        Intent intent = new Intent(context, WeiBoSearchFollowActivity.class);
        intent.putExtra("flag", flag);
        return intent;
    }

    private void init() {
        flag = getIntent().getIntExtra("flag", 0);
        // The presenter gets this activity both as context and as the view it reports to, so it
        // must exist before any listener that calls it can fire.
        presenter = new FollowActivityPresentImp(this, this);
        returnButton.setOnClickListener(this);
        // Created before setSearchAction registers the listener that shows it.
        loadingDialog = new LoadingDialog(this);
        initRecyclerView();
        setListeners();
    }

    private void setListeners() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // INVISIBLE rather than GONE keeps the button's space, so the field does not
                // shift: typing one character shows it, deleting back to empty hides it.
                if (charSequence.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires onTextChanged with length 0, which hides this button again.
                searchEdit.getText().clear();
                InputTools.hideKeyboard(searchEdit);
            }
        });

        setSearchAction();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        followAdapter = new FollowAdapter3(this, this, false);
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(followAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(headerAdapter);
        followAdapter.setAttentionListener(new FollowAdapter3.AttentionListener() {
            @Override
            public void onAttention(String userid) {
                // Follow taps go straight to the presenter with the user id; success comes back
                // through updataFollow as a toast.
                presenter.FollowToUserid(userid);
            }
        });
    }

    public void setSearchAction() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputTools.hideKeyboard(searchEdit);
                    // The raw text is sent even when empty; results come back through
                    // updateListView or addMoreListView.
                    presenter.SearchListData(searchEdit.getText().toString());
                    // In this class only addMoreListView and hideLoadingIcon dismiss it;
                    // updateListView leaves it showing.
                    loadingDialog.show();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onItemClick(FollowBean.Follow follow) {
        if (flag == 0) {
            startActivity(NewUserHomeActivity.createIntent(this, follow.getUserId(), "weibo"));
        } else if (flag == 1) {
            Intent intent = new Intent();
            String at = follow.getNickName();
            int atid = follow.getUserId();
            // The nickname and id go back under "at" and "atid" with result code RESULT_CANCELED,
            // so the caller reads the extras from that result.
            intent.putExtra("at", at);//返回值
            intent.putExtra("atid", atid);
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_return:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_search_follow);
        init();
    }

    @Override
    public void addMoreListView(List<FollowBean.Follow> follows) {
        // Appends to the adapter's current items, unlike updateListView, which replaces them.
        followAdapter.addFollows(follows);
        loadingDialog.dismiss();
    }

    @Override
    public void showLoadingIcon() {
    }

    @Override
    public void hideLoadingIcon() {
        loadingDialog.dismiss();
    }

    @Override
    public void showfooter() {

    }

    @Override
    public void showLoadFooterView() {
        RecyclerViewStateUtils.setFooterViewState(WeiBoSearchFollowActivity.this, recyclerView, followList.size(), LoadingFooter.State.Loading, null);
    }

    @Override
    public void showEndFooterView() {
        // showEndFooter and hideFooterView do the same thing: both mark that there are no more
        // pages and show the end footer.
        hasMore = false;
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
    }

    @Override
    public void hideFooterView() {
        hasMore = false;
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
    }

    @Override
    public void showErrorFooterView() {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.NetWorkError);
    }

    @Override
    public void updateListView(List<FollowBean.Follow> follows) {
        // A null or empty result swaps the list for the empty-state layout; a non-empty one
        // replaces the adapter's items and shows the list again.
        if (follows == null || follows.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            followAdapter.setFollows(follows);
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updataFollow() {
        ToastUtil.showShort(WeiBoSearchFollowActivity.this, "关注成功");
    }

    @Override
    public void updataUnFollow() {
        ToastUtil.showShort(WeiBoSearchFollowActivity.this, "解除关注成功");
    }
}
