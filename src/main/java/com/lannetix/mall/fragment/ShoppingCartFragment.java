/*
 * Shows the user's mall shopping cart and lets them tick entries, sum the ticked ones into a
 * points total and a money total, delete entries, move them to favourites, change quantities and
 * start checkout. Selection is tracked per shoppingCarId in two maps: checkedMap for normal mode
 * and editCheckedMap for edit mode, and editMode decides which one the adapter renders and which
 * one its callbacks overwrite. A load runs loadCart, then initCheckState, then calculateTotal, and
 * each server change that succeeds ends in resetCart, which clears the state and loads again.
 * totalScore is a public static, so the last computed points total can be read without an
 * instance.
 */
package com.lannetix.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.entity.EventBusMessageMall;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mall.adapter.CartAdapter;
import com.lannetix.mall.activity.OrderConfirmActivity;
import com.lannetix.mall.base.CartControlNumberPop;
import com.lannetix.mall.entity.CartDateBean;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.MyUtils;
import com.lannetix.utils.RmbUnitConversionUtil;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.MyAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 购物车
 */
public class ShoppingCartFragment extends Fragment implements View.OnClickListener,
        CartAdapter.SelectionListener, CartAdapter.CartListener, CartAdapter.NumberListener,
        CartControlNumberPop.refreshNumebrInterface {

    private View rootView;//总布局
    private PullToRefreshListView listView;//购物车列表
    /**
     * Stays null until a load returns a list; resetCart does nothing while it is null, and the
     * adapter is built before any list exists.
     */
    private List<CartDateBean.ListBean> cartList;//后台抛过来的商品队列
    private TextView interText;//积分数量
    private TextView rmbPriceText;//rmb数量
    private TextView priceAddIcon;//数量相加的icon
    private TextView editButton;//右上角的编辑键
    private TextView deleteButton;//编辑状态下，删除按钮
    private TextView collectButton;//编辑模式下，移入收藏
    private TextView backButton;//左上角返回按钮
    private TextView checkoutButton;//结算按钮
    private FrameLayout cartFrame;//订单试图的最上面父容器
    private RelativeLayout checkoutLayout;//非编辑模式的布局
    private RelativeLayout editLayout;//编辑模式的布局
    private LinearLayout interLayout;//积分显示布局
    private LinearLayout rmbLayout;//RMB显示布局
    private LinearLayout emptyLayout;//购物车空布局

    private CheckBox allCheckBox;//当前是否全部选中
    private CheckBox editAllCheckBox;

    /**
     * totalCount, totalPrice and totalScore are written only by calculateTotal, which zeroes all
     * three before summing.
     */
    private int totalCount;//数量
    private Integer totalPrice;//总价rmb
    public static int totalScore;//购物车红币
    /**
     * Refilled by collectIds and checkoutIds on each call; moveToFavorite and its dialogs read it,
     * so collectIds must run before moveToFavorite.
     */
    private List<Integer> invalidItemIndexes;//已失效的商品在cartList中的索引数据

    /**
     * Keys are shoppingCarId values; 1 means ticked and 0 means not. The callbacks and
     * toggleAllChecked replace this reference with the map they were handed, so it can end up
     * pointing at the same object the adapter returned.
     */
    private Map<String, Integer> checkedMap = new HashMap<>();//选中的集合，用于判断当前选中的改变，计算商品总数量，商品总单价等操作。非编辑模式下使用的
    private Map<String, Integer> editCheckedMap = new HashMap<>();//编辑模式下使用
    private CartAdapter adapter;//数据适配器
    /**
     * Besides the layout swap, this flag picks which map onSelectionChanged, onCartChanged and
     * toggleAllChecked write to, and which all-select box they update.
     */
    private boolean editMode = false;//选择类型,默认为非编辑模式

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mall_cart, null);
        // Views and the adapter must exist before loadCart, because its callback writes to
        // listView, adapter, editButton and emptyLayout.
        initViews();
        // The first load passes false, so the fresh all-zero map is not pushed into the adapter
        // and the totals are not computed.
        loadCart(false);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (editMode) {//如果在编辑模式下，将状态改为非编辑模式
            checkoutLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            editButton.setText("编辑");
            editMode = false;
            adapter.setEditMode(false);
            adapter.setCheckedMap(checkedMap);
            adapter.notifyDataSetChanged();
        }
        resetCart();
    }

    @Override
    public void onResume() {
        super.onResume();
        resetCart();
    }

    /**
     * 刷新此界面
     */
    private void resetCart() {
        if (cartList != null) {
            cartList.clear();
            checkedMap.clear();
            editCheckedMap.clear();
            allCheckBox.setChecked(false);
            adapter.clearStatusMap();
            loadCart(true);
            EventBus.getDefault().post(new EventBusMessageMall(23, null));
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_cart);
        interText = (TextView) rootView.findViewById(R.id.tv_inter);
        priceAddIcon = (TextView) rootView.findViewById(R.id.tv_price_add_icon);
        rmbLayout = (LinearLayout) rootView.findViewById(R.id.ll_rmb);
        interLayout = (LinearLayout) rootView.findViewById(R.id.ll_inter);
        rmbPriceText = (TextView) rootView.findViewById(R.id.tv_rmb);
        allCheckBox = (CheckBox) rootView.findViewById(R.id.all_chekbox);
        allCheckBox.setOnClickListener(this);
        checkoutButton = (TextView) rootView.findViewById(R.id.tv_checkout);
        checkoutButton.setOnClickListener(this);
        editButton = (TextView) rootView.findViewById(R.id.top_right);
        editButton.setOnClickListener(this);
        checkoutLayout = (RelativeLayout) rootView.findViewById(R.id.rl_checkout);
        editLayout = (RelativeLayout) rootView.findViewById(R.id.rl_edit);
        editAllCheckBox = (CheckBox) rootView.findViewById(R.id.edit_all_chekbox);
        editAllCheckBox.setOnClickListener(this);

        cartFrame = (FrameLayout) rootView.findViewById(R.id.fl_cart);

        deleteButton = (TextView) rootView.findViewById(R.id.tv_delete);
        deleteButton.setOnClickListener(this);
        collectButton = (TextView) rootView.findViewById(R.id.tv_collect);
        collectButton.setOnClickListener(this);
        backButton = (TextView) rootView.findViewById(R.id.top_left);
        backButton.setOnClickListener(this);

        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_luodi);

        adapter = new CartAdapter(getActivity(), cartList);
        adapter.setCartListener(this);
        adapter.setSelectionListener(this);
        adapter.setNumberListener(this);

        // A pull from the top is the only gesture that triggers onRefresh, which calls resetCart
        // and so starts a full reload with selections cleared.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 设置只能下拉刷新，不能上拉刷新
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {//下拉刷新监听
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {//刷新列表,重置此界面
                resetCart();
            }
        });
        // Tapping a row does nothing here; row interactions go through the adapter's listener
        // callbacks.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * 加载下单列表
     *
     * @param selectAllControl 是否将初始化后的选中状态应用到列表并重新计算
     */
    private void loadCart(final boolean selectAllControl) {
        Map<String, String> params = new HashMap<>();
        HWOkHttpUtil.get("https://mall.shop.example//shoppingCar", params, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                // The response header "Code" decides; "0" means success, a missing header is a
                // failure.
                if ("0".equals(headers.get("Code"))) {
                    Log.e("mallLog", "购物车列表:" + response);
                    // The body is parsed with fastjson into CartDateBean, and its list replaces
                    // cartList as a new reference.
                    CartDateBean bean = JSONObject.parseObject(response, CartDateBean.class);
                    cartList = bean.getList();
                    // A null list hides the edit button. A later load that returns a list shows it
                    // again.
                    if (cartList != null) {
                        editButton.setVisibility(View.VISIBLE);
                        adapter.setItems(cartList);
                        // The adapter is attached again on every successful load. The refresh
                        // spinner stops at once here, but after a delay in the null-list and
                        // failure branches.
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                        // This must follow setItems, because initCheckState builds its maps from
                        // the new cartList.
                        initCheckState(selectAllControl);//初始化选中状态
                    } else {
                        editButton.setVisibility(View.GONE);
                        completeRefresh(listView);
                    }
                } else {
                    Toast.makeText(BaseApplinaction.context, "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                    completeRefresh(listView);
                }
                // resetCart empties cartList before reloading. So when a reload fails, cartList is
                // left empty and the empty-cart layout shows. When the reply has no list, cartList
                // is null and the layout shows as well.
                if (cartList == null || cartList.size() <= 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                // A network error only stops the spinner; cartList, the maps and the empty-cart
                // layout are left as they were.
                listView.onRefreshComplete();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

    /**
     * 延迟一秒结束下拉刷新
     */
    private void completeRefresh(final PullToRefreshListView listView) {
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 1000);
    }

    /**
     * 初始化选中状态map
     *
     * @param selectAllControl 是否将初始化后的选中状态应用到列表并重新计算
     */
    private void initCheckState(boolean selectAllControl) {
        if (cartList != null && cartList.size() > 0) {
            checkedMap = new HashMap<>();
            editCheckedMap = new HashMap<>();
            for (int i = 0; i < cartList.size(); i++) {
                checkedMap.put(cartList.get(i).getShoppingCarId(), 0);
                editCheckedMap.put(cartList.get(i).getShoppingCarId(), 0);
            }
        }
        if (selectAllControl) {
            // Only checkedMap is pushed to the adapter; editCheckedMap reaches the adapter only
            // when edit mode is switched on.
            adapter.setCheckedMap(checkedMap);
            adapter.notifyDataSetChanged();
            calculateTotal(checkedMap);
        }
    }

    /**
     * 计算红币和rmb总量
     */
    private void calculateTotal(Map<String, Integer> checkedStateMap) {
        this.totalCount = 0;
        this.totalPrice = 0;
        totalScore = 0;

        for (int i = 0; i < cartList.size(); i++) {
            if (checkedStateMap.get(cartList.get(i).getShoppingCarId()) == 1) {//商品选中状态
                totalCount += cartList.get(i).getNumber();//商品数量总量
                if (cartList.get(i).getProductVo().getPayType() == 1) {//支付类型(1积分、2价格、3混合支付)
                    totalScore += cartList.get(i).getNumber() * (cartList.get(i).getProductVo().getDefaultScore());//商品总红币数量
                } else if (cartList.get(i).getProductVo().getPayType() == 2) {
                    totalPrice += cartList.get(i).getNumber() * (cartList.get(i).getProductVo().getDefaultPrice());//商品总rmb数量
                } else if (cartList.get(i).getProductVo().getPayType() == 3) {
                    totalScore += cartList.get(i).getNumber() * (cartList.get(i).getProductVo().getDefaultScore());//商品总红币数量
                    totalPrice += cartList.get(i).getNumber() * (cartList.get(i).getProductVo().getDefaultPrice());//商品总rmb数量
                }
            }
        }
        // When the points total is more than the user's current score, the labels, layouts and
        // checkout button text are left as they were, even though the three fields already hold
        // the new totals.
        if (totalScore > PublicResource.getInstance().getCurrScore()) {
            Toast.makeText(BaseApplinaction.context, "积分不足，快去赚积分吧", Toast.LENGTH_SHORT).show();
        } else {
            // With nothing ticked, the three layouts keep their last visibility, but the texts
            // below still reset to 0 and "去结算(0)".
            if (totalCount > 0) {//表示选中了商品
                if (totalPrice > 0) {//选中了rmb商品
                    if (totalScore > 0) {//既有rmb商品也有红币商品
                        interLayout.setVisibility(View.VISIBLE);
                        rmbLayout.setVisibility(View.VISIBLE);
                        priceAddIcon.setVisibility(View.VISIBLE);
                    } else {//只有RMB商品没有积分商品
                        interLayout.setVisibility(View.GONE);
                        rmbLayout.setVisibility(View.VISIBLE);
                        priceAddIcon.setVisibility(View.GONE);
                    }
                } else {//没有选中rmb商品
                    if (totalScore > 0) {//选中了红币商品
                        interLayout.setVisibility(View.VISIBLE);
                        rmbLayout.setVisibility(View.GONE);
                        priceAddIcon.setVisibility(View.GONE);
                    } else {//即没有选中rmb商品也没有选中红币商品
                        interLayout.setVisibility(View.GONE);
                        rmbLayout.setVisibility(View.GONE);
                        priceAddIcon.setVisibility(View.GONE);
                    }
                }
            }
            interText.setText(totalScore + "");
            try {
                // fenToYuan is given the total in fen, for example 3980. Any exception it throws
                // is printed, and the money label keeps its previous text.
                rmbPriceText.setText(RmbUnitConversionUtil.getInstance().fenToYuan(totalPrice));//后台数据单位是分，需要转换为元
            } catch (Exception e) {
                e.printStackTrace();
            }
            checkoutButton.setText("去结算(" + totalCount + ")");
        }

    }

    /**
     * 拼接选中的商品id，逗号隔开
     */
    private String joinCheckedIds(Map<String, Integer> checkedMap) {
        String ids = "";
        int count = 0;
        for (String key : checkedMap.keySet()) {
            if (checkedMap.get(key) == 1) {
                if (count > 0) {
                    ids = ids + ",";
                }
                ids = ids + key;
                count++;
            }
        }
        return ids;
    }

    /**
     * 收集要移入收藏夹的商品id
     *
     * @return 已失效的商品在cartList中的索引数据存入invalidItemIndexes
     */
    private String collectIds(Map<String, Integer> checkedMap) {
        String ids = "";
        int count = 0;
        invalidItemIndexes = new ArrayList<>();
        for (String key : checkedMap.keySet()) {
            if (checkedMap.get(key) == 1) {
                for (int i = 0; i < cartList.size(); i++) {
                    if (cartList.get(i).getShoppingCarId() == key && cartList.get(i).getProductVo().getInShelves() == 0) {//选择了失效商品
                        invalidItemIndexes.add(i);
                    }
                    if (cartList.get(i).getShoppingCarId() == key && cartList.get(i).getProductVo().getInShelves() == 1) {//选择了未失效商品
                        if (count > 0) {
                            ids = ids + ",";
                        }
                        ids = ids + key;
                        count++;
                    }
                }
            }

        }
        return ids;
    }

    /**
     * 结算时收集已上架的商品id，选中了失效商品时返回"0"
     */
    private String checkoutIds(Map<String, Integer> checkedMap) {
        String ids = "";
        int count = 0;
        invalidItemIndexes = new ArrayList<>();
        for (String key : checkedMap.keySet()) {
            if (checkedMap.get(key) == 1) {
                for (int i = 0; i < cartList.size(); i++) {
                    if (cartList.get(i).getShoppingCarId() == key && cartList.get(i).getProductVo().getInShelves() == 0) {//选择了失效商品
                        invalidItemIndexes.add(i);
                    }
                }
                if (invalidItemIndexes.size() > 0) {
                    ids = "0";
                    break;
                } else {
                    if (count > 0) {
                        ids = ids + ",";
                    }
                    ids = ids + key;
                    count++;
                }

            }

        }
        return ids;
    }

    /**
     * 删除商品
     *
     * @param ids 要删除的商品id
     */
    private void deleteItems(String ids) {
        // An empty id string, for example from joinCheckedIds with nothing ticked, stops here with
        // a prompt and no request.
        if (ids.isEmpty()) {
            Toast.makeText(BaseApplinaction.context, "请选择要删除的商品", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> params = new HashMap<>();
            // The ids travel in the query string of a DELETE request, and the params map stays
            // empty. After a success resetCart runs, which reloads the cart and drops all
            // selections.
            HWOkHttpUtil.delete("https://mall.shop.example//shoppingCar?shoppingCarIdList=" + ids, params, new StringCallback() {
                public void handleResponse(String response, int id, Headers headers) {
                    if ("0".equals(headers.get("Code"))) {
                        Toast.makeText(BaseApplinaction.context, "删除成功", Toast.LENGTH_SHORT).show();
                        resetCart();
                    } else {
                        Toast.makeText(BaseApplinaction.context, "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(BaseApplinaction.context, "网络连接异常，删除失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Object response, int id, Headers headers) {
                    handleResponse((String) response, id, headers);
                }
            });
        }

    }

    /**
     * 移入收藏夹
     *
     * @param ids          要移入收藏的商品id
     * @param directMove   是否没有失效商品，可直接移入收藏
     * @param successCount 成功移入的数量
     */
    private void moveToFavorite(String ids, final boolean directMove, final int successCount) {
        if (editCheckedMap.size() == 0) {
            Toast.makeText(BaseApplinaction.context, "请选择要收藏的商品", Toast.LENGTH_SHORT).show();
        } else if (invalidItemIndexes.size() != 0 && ids.isEmpty()) {
            final MyAlertDialog dialog1 = new MyAlertDialog(getActivity());
            dialog1.setTitle("提示");
            dialog1.setMessage("商品已失效，是否删除？");
            dialog1.setPositiveButton("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects the ticked ids whose product has inShelves 0, which are the
                    // off-shelf ones this dialog offers to delete, and passes them to deleteItems.
                    String ids = "";
                    int count = 0;
                    for (String key : editCheckedMap.keySet()) {
                        if (editCheckedMap.get(key) == 1) {
                            for (int i = 0; i < cartList.size(); i++) {
                                if (cartList.get(i).getShoppingCarId() == key && cartList.get(i).getProductVo().getInShelves() == 0) {//选择了失效商品
                                    if (count > 0) {
                                        ids = ids + ",";
                                    }
                                    ids = ids + key;
                                    count++;
                                }
                            }
                        }

                    }
                    deleteItems(ids);
                    dialog1.dismiss();
                }
            });
            dialog1.setNegativeButton("稍后再说", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining still reloads the cart, which clears every selection made in edit
                    // mode.
                    resetCart();
                    dialog1.dismiss();
                }
            });
        } else {
            Map<String, String> params = new HashMap<>();
            // This endpoint is also called with the DELETE method, and the ids go in the query
            // string.
            HWOkHttpUtil.delete("https://mall.shop.example//shoppingCar/moveToFavorite?shoppingCarIdList=" + ids, params, new StringCallback() {
                public void handleResponse(String response, int id, Headers headers) {
                    if ("0".equals(headers.get("Code"))) {
                        // When nothing off-shelf was ticked, a success only shows a message and
                        // reloads.
                        if (directMove) {
                            Toast.makeText(BaseApplinaction.context, "移入收藏成功", Toast.LENGTH_SHORT).show();
                            resetCart();
                        } else {
                            final MyAlertDialog dialog = new MyAlertDialog(getActivity());
                            dialog.setTitle("提示");
                            // The counts come from the caller's successCount and from
                            // invalidItemIndexes as filled by the collectIds call that came just
                            // before.
                            dialog.setMessage(successCount + "个商品已移入收藏夹，" + invalidItemIndexes.size() + "个商品已失效，是否删除？");
                            dialog.setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same gathering of ticked off-shelf ids as in the dialog
                                    // above, so that the ones that were not moved can be deleted.
                                    String ids = "";
                                    int count = 0;
                                    for (String key : editCheckedMap.keySet()) {
                                        if (editCheckedMap.get(key) == 1) {
                                            for (int i = 0; i < cartList.size(); i++) {
                                                if (cartList.get(i).getShoppingCarId() == key && cartList.get(i).getProductVo().getInShelves() == 0) {//选择了失效商品
                                                    if (count > 0) {
                                                        ids = ids + ",";
                                                    }
                                                    ids = ids + key;
                                                    count++;
                                                }
                                            }
                                        }

                                    }
                                    deleteItems(ids);
                                    dialog.dismiss();
                                }
                            });
                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    resetCart();
                                    dialog.dismiss();
                                }
                            });
                        }
                    } else {
                        Toast.makeText(BaseApplinaction.context, "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(BaseApplinaction.context, "网络连接异常，移入收藏失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Object response, int id, Headers headers) {
                    handleResponse((String) response, id, headers);
                }
            });
        }
    }

    /**
     * 选择状态改变
     */
    @Override
    public void onSelectionChanged(Map<String, Integer> checkedState) {
        if (editMode) {
            editCheckedMap = new HashMap<>();
            editCheckedMap = checkedState;
        } else {
            checkedMap = new HashMap<>();
            checkedMap = checkedState;
        }
        boolean select = false;//已选中
        boolean selectNo = false;//未选中
        Map<String, Integer> map = adapter.getCheckedMap();
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            if (Integer.valueOf(entry.getValue().toString()) == 1) {
                select = true;
            } else {
                selectNo = true;
            }
        }

        if (select == true && selectNo == false) {//说明此时全部被选中
            if (editMode) {
                editAllCheckBox.setChecked(true);
            } else {
                allCheckBox.setChecked(true);
            }
        } else if (select == true && selectNo == true) {
            if (editMode) {
                editAllCheckBox.setChecked(false);
            } else {
                allCheckBox.setChecked(false);
            }
        } else if (select == false && selectNo == true) {
            if (editMode) {
                editAllCheckBox.setChecked(false);
            } else {
                allCheckBox.setChecked(false);
            }

        }
    }

    /**
     * 数量改变。已改用为改变商品总量，总价格、积分
     */
    @Override
    public void onCartChanged(Map<String, Integer> checkedState) {
        if (editMode) {
            editCheckedMap = new HashMap<>();
            editCheckedMap = checkedState;
        } else {
            calculateTotal(checkedState);
            checkedMap = new HashMap<>();
            checkedMap = checkedState;
        }


    }

    /**
     * 判断积分是否不足
     */
    private boolean checkScore(Map<String, Integer> checkedState, List<Integer> selectedPositions) {
        boolean canSelect = false;
        calculateTotal(checkedState);
        if (totalScore > PublicResource.getInstance().getCurrScore()) {
            Toast.makeText(BaseApplinaction.context, "积分不足，快去赚积分吧", Toast.LENGTH_SHORT).show();
            for (int j = 0; j < selectedPositions.size(); j++) {
                checkedState.put(cartList.get(selectedPositions.get(j)).getShoppingCarId(), 0);
            }
        } else {
            canSelect = true;
        }
        return canSelect;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left://返回按钮，离开商城
                final MyAlertDialog dialog0 = new MyAlertDialog(getActivity());
                dialog0.setTitle("提示");
                dialog0.setMessage("确定要离开商城吗？");
                dialog0.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog0.dismiss();
                    }
                });
                dialog0.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog0.dismiss();
                        getActivity().finish();
                    }
                });

                break;
            case R.id.tv_delete://删除
                // Delete uses editCheckedMap, because the delete button sits in the edit-mode
                // layout.
                String deleteIds = joinCheckedIds(editCheckedMap);
                deleteItems(deleteIds);
                break;
            case R.id.tv_collect://移入收藏
                // successCount is the number of comma-separated on-shelf ids, so "a,b" gives 2.
                // invalidItemIndexes is read here right after collectIds refilled it.
                String collectIds = collectIds(editCheckedMap);
                if (invalidItemIndexes.size() != 0) {
                    moveToFavorite(collectIds, false, collectIds.split(",").length);
                } else {
                    moveToFavorite(collectIds, true, 0);
                }
                break;
            case R.id.top_right://右上角编辑按钮
                // Leaving edit mode hands checkedMap back to the adapter, and entering it hands
                // over editCheckedMap, so the two modes keep their ticks separately.
                if (editMode) {
                    checkoutLayout.setVisibility(View.VISIBLE);
                    editLayout.setVisibility(View.GONE);
                    editButton.setText("编辑");
                    editMode = false;
                    adapter.setEditMode(false);
                    adapter.setCheckedMap(checkedMap);
                    adapter.notifyDataSetChanged();
                } else {
                    editLayout.setVisibility(View.VISIBLE);
                    checkoutLayout.setVisibility(View.GONE);
                    editButton.setText("完成");
                    editMode = true;
                    adapter.setEditMode(true);
                    adapter.setCheckedMap(editCheckedMap);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.edit_all_chekbox:
                toggleAllChecked();
                break;
            case R.id.all_chekbox:
                toggleAllChecked();
                break;
            case R.id.tv_checkout:
                UmengCustomStatUtils.getInstance().UmengCustomStat(getActivity(), "Shopping_Cart_Settlement");
                // checkoutIds returns "0" when an off-shelf entry is ticked and "" when nothing is
                // ticked; only a real id list reaches settleOrder.
                if (checkedMap.size() > 0) {
                    String checkoutStr = checkoutIds(checkedMap);
                    if (checkoutStr.equals("0")) {
                        Toast.makeText(BaseApplinaction.context, "已下架商品无法结算", Toast.LENGTH_SHORT).show();
                    } else if (checkoutStr.equals("")) {
                        Toast.makeText(BaseApplinaction.context, "请选择您要结算的商品", Toast.LENGTH_SHORT).show();
                    } else {
                        settleOrder(checkoutStr);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 商品全部选中逻辑
     */
    private void toggleAllChecked() {
        boolean select = false;//已选中
        boolean selectNo = false;//未选中
        Map<String, Integer> map = adapter.getCheckedMap();
        Map<Integer, Integer> ssMap = new HashMap<>();
        List<Integer> selectedPositions = new ArrayList<>();

        if (!map.isEmpty()) {
            Set entryseSet = map.entrySet();
            Iterator it = entryseSet.iterator();
            if (editMode) {
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    if (Integer.valueOf(entry.getValue().toString()) == 1) {
                        select = true;

                    } else {
                        selectNo = true;
                    }
                }
            } else {
                // The status map is read at keys 0 to size minus 1, so its keys are expected to
                // match the list positions.
                ssMap = adapter.getStatusMap();
                for (int j = 0; j < ssMap.size(); j++) {
                    if (ssMap.get(j) != 1 && ssMap.get(j) != 2) {//筛出有库存，并且已上架的商品的下标集合
                        // For example, statuses {0:0, 1:2, 2:0} give positions [0, 2]; only those
                        // rows can be ticked or count toward "all ticked" in normal mode.
                        selectedPositions.add(j);
                    }
                }
                for (int j = 0; j < selectedPositions.size(); j++) {
                    if (map.get(cartList.get(selectedPositions.get(j)).getShoppingCarId()) == 1) {
                        select = true;
                    } else {
                        selectNo = true;
                    }
                }
            }


            if (select == true && selectNo == false) {//说明此时全部被选中
                // Clearing covers every entry in cartList, including those left out of
                // selectedPositions.
                for (int i = 0; i < cartList.size(); i++) {
                    map.put(cartList.get(i).getShoppingCarId(), 0);//收集选中的适配数据
                }
                if (editMode) {//编辑模式
                    editAllCheckBox.setChecked(false);
                } else {
                    allCheckBox.setChecked(false);
                    // Only the clearing path calls calculateTotal directly; the ticking paths get
                    // their totals through checkScore.
                    calculateTotal(map);
                }
            } else if (select == true && selectNo == true) {
                if (editMode) {//编辑模式
                    for (int i = 0; i < cartList.size(); i++) {
                        map.put(cartList.get(i).getShoppingCarId(), 1);//收集选中的适配数据
                    }
                } else {
                    for (int i = 0; i < selectedPositions.size(); i++) {
                        map.put(cartList.get(selectedPositions.get(i)).getShoppingCarId(), 1);//收集选中的适配数据

                    }
                }
                if (editMode) {//编辑模式
                    editAllCheckBox.setChecked(true);
                } else {
                    // When points are short, the method returns here, so the map is not stored in
                    // checkedMap or given to the adapter through setCheckedMap.
                    if (checkScore(map, selectedPositions)) {
                        allCheckBox.setChecked(true);
                    } else {
                        allCheckBox.setChecked(false);
                        return;
                    }

                }
            } else if (select == false && selectNo == true) {
                if (editMode) {//编辑模式
                    for (int i = 0; i < cartList.size(); i++) {
                        map.put(cartList.get(i).getShoppingCarId(), 1);//收集选中的适配数据
                    }
                } else {
                    for (int i = 0; i < selectedPositions.size(); i++) {
                        map.put(cartList.get(selectedPositions.get(i)).getShoppingCarId(), 1);//收集选中的适配数据
                    }
                }
                if (editMode) {//编辑模式
                    editAllCheckBox.setChecked(true);
                } else {
                    if (checkScore(map, selectedPositions)) {
                        allCheckBox.setChecked(true);
                    } else {
                        allCheckBox.setChecked(false);
                        return;
                    }

                }

            }
            // This line is reached only after a clear or after an accepted tick-all. The same map
            // object then becomes the mode's selection and is handed to the adapter.
            if (editMode) {
                editCheckedMap = new HashMap<>();
                editCheckedMap = map;
            } else {
                checkedMap = new HashMap<>();
                checkedMap = map;
            }
            adapter.setCheckedMap(map);
            adapter.notifyDataSetChanged();
        }
    }

    // 点击购物车结算操作,下单
    private void settleOrder(String checkoutStr) {
        Map<String, String> params = new HashMap<>();
        params.put("shopCarId", "" + checkoutStr);
        HWOkHttpUtil.post("https://mall.shop.example/direct/settlementOrder", params, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                // This reads the lower-case "code" header, while the other requests read
                // "Code".
                String code = headers.get("code");
                if (code != null && code.equals("0")) {
                    Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
                    intent.putExtra("checkGoods", response);//将整个返回数据传过去
                    startActivity(intent);
                } else {
                    Toast.makeText(BaseApplinaction.context(), "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }


    /**
     * 非编辑模式下弹出修改商品数量的弹框
     *
     * @param position      商品下标
     * @param checkedState  目前选中商品状态
     * @param maxNumber     商品数量最大值
     * @param minNumber     商品数量的最小值
     * @param shoppingCarId 商品id
     */
    @Override
    public void onNumberChanged(String shoppingCarId, int position, int minNumber, int maxNumber, Map<String, Integer> checkedState) {
        if (!editMode) {
            CartControlNumberPop pop = new CartControlNumberPop(getActivity(), position, minNumber, maxNumber, checkedState, shoppingCarId);
            pop.setRefreshNumebrInterface(this);
            pop.showAtLocation(cartFrame, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 改变数量按钮弹框之后调用的方法
     *
     * @param number     目前商品数量
     * @param index      商品下标
     * @param selected   目前选中商品状态
     * @param carloginId 商品ID
     */
    @Override
    public void refreshNumber(int number, int index, Map<String, Integer> selected, String carloginId) {
        // The popup's result goes straight to the server update. The local list changes only after
        // the server reports success.
        updateNumber(number, index, selected, carloginId);
    }

    /**
     * 商品数量改变开始修改购物车数量
     */
    private void updateNumber(final int number, final int position, final Map<String, Integer> selected, String shoppingCarId) {
        Map<String, String> params = new HashMap<>();
        params.put("number", "" + number);
        params.put("shoppingCarId", shoppingCarId);
        HWOkHttpUtil.postJSON("https://mall.shop.example//shoppingCar/edit", "" + MyUtils.getMapToJson(params), new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                Log.e("mallLog", "修改商品数量：" + headers.get("Code"));
                if ("0".equals(headers.get("Code"))) {
                    cartList.get(position).setNumber(number);
                    adapter.notifyDataSetChanged();
                    calculateTotal(selected);
                } else {
                    Toast.makeText(BaseApplinaction.context, "数量修改失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context, "网络连接异常，数量修改失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

}
