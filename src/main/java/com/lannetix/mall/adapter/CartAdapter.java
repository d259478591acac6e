/*
 * Binds shopping-cart rows to a list view, where each row shows a product's image, name, spec
 * text, quantity stepper and a price in points, money or both. Two maps hold per-row state:
 * checkedMap records by cart id whether a row is ticked (0 or 1), and statusMap records by
 * position a code from 1 to 5 that updateStatusMap derives from shelf state, stock and quantity.
 * getView reads both maps to style each row and wires its clicks. Ticking updates checkedMap and
 * calls the cart and selection listeners, while the minus and plus buttons post the new quantity
 * to the server and, on success, recompute statuses and redraw. All three listeners are called
 * without null checks, so they must be set before rows are clicked or a quantity change succeeds.
 */
package com.lannetix.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.entity.EventBusMessageMall;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.GoodsDetailActivity;
import com.lannetix.mall.entity.CartDateBean;
import com.lannetix.mall.fragment.ShoppingCartFragment;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.MyUtils;
import com.lannetix.utils.RmbUnitConversionUtil;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * The adapter holds the caller's list itself rather than a copy, so quantities changed through
 * setNumber are visible to anyone else holding that list.
 */
public class CartAdapter extends BaseAdapter {

    private Context context ;
    private List<CartDateBean.ListBean> items ;
    /**
     * Tick state per cart id: 0 is unticked and any other value ticked. getView unboxes the entry
     * for each row's id, so every id shown needs one; initCheckedMap seeds them all with 0.
     */
    private Map<String,Integer> checkedMap = new HashMap<>();;
    /**
     * Row status per list position, using the codes set in updateStatusMap. The click handlers
     * unbox the entry, so a row's position must be present before the row is clicked.
     */
    private Map<Integer,Integer> statusMap=new HashMap<>();
    private SelectionListener selectionListener;
    private CartListener cartListener;
    private NumberListener numberListener;
    /**
     * Reassigned on each getView call; the click listeners never read it and use the clicked view
     * or captured values instead.
     */
    private ViewHolder holder;
    /**
     * When true, off-shelf and out-of-stock rows can be ticked and the points-budget check is
     * skipped.
     */
    private boolean editMode = false;
    /**
     * 构造方法
     *
     * @param context
     * @param items
     */
    public CartAdapter(Context context, List<CartDateBean.ListBean> items) {
        // Seeds tick state before status so the first getView finds an entry for every id. With a
        // null or empty list both maps stay empty.
        this.context = context;
        this.items = items;
        initCheckedMap();
        if(items!=null&&items.size()>0){
            updateStatusMap(items);
        }
    }

    /**
     * Treats price as hundredths and formats it with two decimals: 1999 becomes "19.99" and 5
     * becomes "0.05". A null price gives "0", with no decimals, unlike every other result.
     */
    public static String formatPrice(Long price) {
        if (null == price) {
            return "0";
        }
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        double p = (double) price / new Double(100);
        return decimalFormat.format(p);
    }

    /**
     * 内部类即ViewHolder类
     */
    class ViewHolder {
        CheckBox cbSelect;
        ImageView icon;//商品图片
        TextView nameText;//名字
        TextView typeText;//类型
        TextView numberText;//数量
        TextView reduceButton;
        TextView addButton;
        TextView interPrice;//inter价格
        TextView addIcon;//添加小图标
        LinearLayout rmbLayout;
        LinearLayout interLayout;
        TextView rmbPrice;//rmb价格
        TextView oldPrice;//旧价格
        RelativeLayout numberLayout;//数量选择器
        ImageView noStockIcon;//无货
        ImageView soldOutIcon;//下架
        ImageView moneyLogo;
        TextView intNumberText;
    }

    /**
     * Styles a row from its status code and expects an entry for position, because a missing one
     * fails on unboxing. Code 1 shows the off-shelf badge and code 2 the out-of-stock badge, and
     * both grey the text and all stepper cells. Codes 3, 4 and 5 hide both badges and restore
     * normal colours, and they differ only in which stepper cells get the e6e6e6 background rather
     * than f6f6f6: plus for 3, minus for 4, and both for 5.
     */
    private void applyStatusStyle(ViewHolder viewHolder, int position) {
        switch (statusMap.get(position)) {
            case 1:
                viewHolder.soldOutIcon.setVisibility(View.VISIBLE);
                viewHolder.soldOutIcon.bringToFront();
                viewHolder.noStockIcon.setVisibility(View.GONE);
                viewHolder.intNumberText.setTextColor(context.getResources().getColor(R.color.color_small_gray));
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.color_small_gray));
                viewHolder.typeText.setTextColor(context.getResources().getColor(R.color.color_small_gray));
                viewHolder.reduceButton.setBackgroundColor(context.getResources().getColor(R.color.f6f6f6));
                viewHolder.addButton.setBackgroundColor(context.getResources().getColor(R.color.f6f6f6));
                viewHolder.numberText.setBackgroundColor(context.getResources().getColor(R.color.f6f6f6));
                viewHolder.reduceButton.setTextColor(context.getResources().getColor(R.color.color_small_gray));
                viewHolder.addButton.setTextColor(context.getResources().getColor(R.color.color_small_gray));
                viewHolder.numberText.setTextColor(context.getResources().getColor(R.color.color_small_gray));
                break;
            case 2:
                viewHolder.soldOutIcon.setVisibility(View.GONE);
                viewHolder.noStockIcon.setVisibility(View.VISIBLE);
                viewHolder.noStockIcon.bringToFront();
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.color_small_gray));
                viewHolder.typeText.setTextColor(context.getResources().getColor(R.color.color_small_gray));
                viewHolder.intNumberText.setTextColor(context.getResources().getColor(R.color.color_small_gray));
                viewHolder.reduceButton.setBackgroundColor(context.getResources().getColor(R.color.f6f6f6));
                viewHolder.addButton.setBackgroundColor(context.getResources().getColor(R.color.f6f6f6));
                viewHolder.numberText.setBackgroundColor(context.getResources().getColor(R.color.f6f6f6));
                // getView sets the quantity text again after this call whenever the item has a
                // number.
                viewHolder.numberText.setText("0");
                viewHolder.reduceButton.setTextColor(context.getResources().getColor(R.color.color_small_gray));
                viewHolder.addButton.setTextColor(context.getResources().getColor(R.color.color_small_gray));
                viewHolder.numberText.setTextColor(context.getResources().getColor(R.color.color_small_gray));

                break;
            case 3:
                viewHolder.soldOutIcon.setVisibility(View.GONE);
                viewHolder.noStockIcon.setVisibility(View.GONE);
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.subjectColorText));
                viewHolder.typeText.setTextColor(context.getResources().getColor(R.color.gray_black));
                viewHolder.intNumberText.setTextColor(context.getResources().getColor(R.color.subjectColorText));
                viewHolder.reduceButton.setBackgroundColor(context.getResources().getColor(R.color.f6f6f6));
                viewHolder.addButton.setBackgroundColor(context.getResources().getColor(R.color.e6e6e6));
                viewHolder.numberText.setBackgroundColor(context.getResources().getColor(R.color.e6e6e6));
                viewHolder.reduceButton.setTextColor(context.getResources().getColor(R.color.subjectColorText));
                viewHolder.addButton.setTextColor(context.getResources().getColor(R.color.subjectColorText));
                viewHolder.numberText.setTextColor(context.getResources().getColor(R.color.subjectColorText));
                break;
            case 4:
                viewHolder.soldOutIcon.setVisibility(View.GONE);
                viewHolder.noStockIcon.setVisibility(View.GONE);
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.subjectColorText));
                viewHolder.typeText.setTextColor(context.getResources().getColor(R.color.gray_black));
                viewHolder.intNumberText.setTextColor(context.getResources().getColor(R.color.subjectColorText));
                viewHolder.reduceButton.setBackgroundColor(context.getResources().getColor(R.color.e6e6e6));
                viewHolder.addButton.setBackgroundColor(context.getResources().getColor(R.color.f6f6f6));
                viewHolder.numberText.setBackgroundColor(context.getResources().getColor(R.color.e6e6e6));
                viewHolder.reduceButton.setTextColor(context.getResources().getColor(R.color.subjectColorText));
                viewHolder.addButton.setTextColor(context.getResources().getColor(R.color.subjectColorText));
                viewHolder.numberText.setTextColor(context.getResources().getColor(R.color.subjectColorText));
                break;
            case 5:
                viewHolder.soldOutIcon.setVisibility(View.GONE);
                viewHolder.noStockIcon.setVisibility(View.GONE);
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.subjectColorText));
                viewHolder.typeText.setTextColor(context.getResources().getColor(R.color.gray_black));
                viewHolder.intNumberText.setTextColor(context.getResources().getColor(R.color.subjectColorText));
                viewHolder.reduceButton.setBackgroundColor(context.getResources().getColor(R.color.e6e6e6));
                viewHolder.addButton.setBackgroundColor(context.getResources().getColor(R.color.e6e6e6));
                viewHolder.numberText.setBackgroundColor(context.getResources().getColor(R.color.e6e6e6));
                viewHolder.reduceButton.setTextColor(context.getResources().getColor(R.color.subjectColorText));
                viewHolder.addButton.setTextColor(context.getResources().getColor(R.color.subjectColorText));
                viewHolder.numberText.setTextColor(context.getResources().getColor(R.color.subjectColorText));

                break;

        }
    }

    /**
     * 绑定价格数据
     * @param viewHolder
     * @param score
     * @param price
     * @param number
     * @param defaultPrice
     */
    private void bindPrice(ViewHolder viewHolder, int score, int price, int number, long defaultPrice) {
        // Totals are unit values times quantity, so score 50 with number 3 shows "150". When
        // points are present the struck-through old price is hidden. A non-zero price then adds
        // the money layout joined by the plus icon; otherwise points show alone.
        if (score != 0) {
            viewHolder.oldPrice.setVisibility(View.GONE);
            if (price != 0) {
                viewHolder.moneyLogo.setImageResource(R.mipmap.mall_home_renmingbi_tubiao);
                viewHolder.interLayout.setVisibility(View.VISIBLE);
                viewHolder.addIcon.setVisibility(View.VISIBLE);
                viewHolder.rmbLayout.setVisibility(View.VISIBLE);
                viewHolder.interPrice.setText(score * number + "");
                try {
                    // fenToYuan receives price times number, so 1250 with 2 passes 2500. If it
                    // throws, the money text keeps whatever it showed before.
                    viewHolder.rmbPrice.setText(RmbUnitConversionUtil.getInstance().fenToYuan(price * number));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                viewHolder.interLayout.setVisibility(View.VISIBLE);
                viewHolder.addIcon.setVisibility(View.GONE);
                viewHolder.rmbLayout.setVisibility(View.GONE);
                viewHolder.interPrice.setText(score * number + "");
            }
        } else if (price != 0) {
            viewHolder.interLayout.setVisibility(View.GONE);
            viewHolder.addIcon.setVisibility(View.GONE);
            viewHolder.rmbLayout.setVisibility(View.VISIBLE);
            try {
                viewHolder.rmbPrice.setText(RmbUnitConversionUtil.getInstance().fenToYuan(price * number));
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.moneyLogo.setImageResource(R.mipmap.mall_cheap);
            viewHolder.oldPrice.setVisibility(View.VISIBLE);
            viewHolder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // defaultPrice goes through formatPrice, so 2999 shows as "29.99元".
            viewHolder.oldPrice.setText(formatPrice(defaultPrice) + "元");
        }else{
            // Reached when both score and price are 0, which is the case for any payType other
            // than 1, 2 or 3.
            viewHolder.oldPrice.setVisibility(View.GONE);
            viewHolder.interLayout.setVisibility(View.GONE);
            viewHolder.addIcon.setVisibility(View.GONE);
            viewHolder.rmbLayout.setVisibility(View.GONE);
        }

    }
    /**
     * Receives the whole live tick map after each accepted tick change.
     */
    public interface SelectionListener {
        void onSelectionChanged(Map<String,Integer> checkedMap);
    }

    /**
     * Called when the quantity text is tapped on a row that is neither off shelf nor out of stock.
     * It receives the row's cart id, its stock, its current quantity, its position and the tick
     * map.
     */
    public interface NumberListener {
        void onNumberChanged(String shoppingCartId, int stock,int number,int position,Map<String,Integer> checkedMap);
    }

    /**
     * Receives the tick map after each tick change and after each quantity change the server
     * confirms.
     */
    public interface CartListener {
        void onCartChanged(Map<String,Integer> checkedMap);
    }

    /**
     * Rebuilds tick state with every id unticked. For a null or empty list it does nothing, so the
     * previous map stays in place. Duplicate ids collapse to one entry, so ticking one of them
     * shows every row sharing that id as ticked on the next redraw.
     */
    private void initCheckedMap() {
        if (items != null && items.size() > 0) {
            checkedMap=new HashMap<>();
            for (int i = 0; i < items.size(); i++) {
                checkedMap.put(items.get(i).getShoppingCarId(), 0);
            }
        }
    }

    /**
     * Returns the live map, not a copy, so the caller's changes appear on the next redraw.
     */
    public Map<String,Integer> getCheckedMap() {
        return checkedMap;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public void setCartListener(CartListener listener) {
        this.cartListener = listener;
    }

    public void setNumberListener(NumberListener listener) {
        this.numberListener = listener;
    }

    /**
     * 设置列表数据
     * @param list
     */
    public void setItems(List<CartDateBean.ListBean> list) {
        items=new ArrayList<>();
        items = list;
        // A non-empty list resets every tick to 0. statusMap is overwritten by position rather
        // than cleared, so entries past the new size remain until clearStatusMap is called. The
        // caller must still call notifyDataSetChanged.
        initCheckedMap();
        if(items!=null&&items.size()>0){
            updateStatusMap(items);
        }

    }

    /**
     * Adopts the caller's map itself. It needs an entry for each cart id shown, because getView
     * unboxes every lookup.
     */
    public void setCheckedMap(Map<String,Integer> map){
        checkedMap=new HashMap<>();
        checkedMap=map;
    }

    /**
     * 修改商品数量. The row at position shows the new number once the server has taken it.
     *
     * @param number
     * @param shoppingCarId
     * @param position
     */
    private void updateQuantity(final int number, String shoppingCarId, final int position) {

        // Sends number and shoppingCarId as a JSON body. The local item is not changed until the
        // server answers, so two quick taps both send the same new value.
        Map<String, String> params = new HashMap<>();
        params.put("number", "" + number);
        params.put("shoppingCarId", shoppingCarId);
        HWOkHttpUtil.postJSON("https://shop.example//shoppingCar/edit", "" + MyUtils.getMapToJson(params), new StringCallback() {
            @Override
            public void onResponse(String responses, int id, Headers depth) {

                Log.e("lannetixLog", "修改商品数量：" + depth.get("Code"));
                // Success is read from the Code response header, not from the body, and "0" means
                // accepted.
                if ("0".equals(depth.get("Code"))) {
                    // Updates whichever item sits at position when the reply arrives. Statuses are
                    // then recomputed so the stepper style matches the new quantity before the
                    // redraw.
                    items.get(position).setNumber(number);
                    updateStatusMap(items);
                    notifyDataSetChanged();
                    cartListener.onCartChanged(checkedMap);
                    // Posts event code 23 with no payload on the default EventBus for subscribers
                    // elsewhere.
                    EventBus.getDefault().post(new EventBusMessageMall(23, null));
                } else {
                    // On a refusal or a network error nothing local changes; only a toast is
                    // shown.
                    Toast.makeText(BaseApplinaction.context, "数量修改失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context, "网络连接异常，数量修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public Map<Integer, Integer> getStatusMap() {
        return statusMap;
    }
    /**
     * Codes each position as follows: 1 if off shelf (inShelves 0), whatever the stock; 2 if on
     * shelf with stock 0 or less; 3 if quantity is 1; 4 if quantity is at or above stock; 5
     * otherwise. Quantity 1 is tested first, so stock 1 with quantity 1 gives 3, not 4. Stock 10
     * gives 4 with quantity 10 and 5 with quantity 4.
     */
    private  void updateStatusMap(List<CartDateBean.ListBean> list){
        for(int i=0;i<list.size();i++){
            int inventory=list.get(i).getProductVo().getInventory();//库存
            int number=list.get(i).getNumber();//数量
            //是否上下架
            if(list.get(i).getProductVo().getInShelves()==0){
                statusMap.put(i, 1);//下架
            }else{
               if(inventory > 0){
                   if(number==1){
                       statusMap.put(i, 3);//只有加的状态
                   }else if(number>=inventory){
                       statusMap.put(i, 4);//只有减的状态
                   }else{
                       statusMap.put(i, 5);//两者都可点击
                   }
               }else{
                   statusMap.put(i, 2);//缺货
               }
            }
        }


    }
    /**
     * While the map is empty, getView skips status styling, and row clicks need the entries back
     * before they run.
     */
    public void clearStatusMap(){
        statusMap.clear();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No row object is exposed through getItem or getItemId; this class reads row data from
        // items directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 获取item视图
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new holder is made on every call. For a recycled row it is replaced at once by the one
        // stored in the view's tag.
        holder = new ViewHolder();
        // 加载购物车项布局
        if (convertView == null) {
            // Inflated with a null parent, so the root layout parameters from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.mall_cart_item, null);
            holder.oldPrice = (TextView) convertView.findViewById(R.id.old_money);
            holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cb_mall_cart_item);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_cart_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_cart_name);
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_cart_type);
            holder.numberText = (TextView) convertView.findViewById(R.id.tv_number);
            holder.reduceButton = (TextView) convertView.findViewById(R.id.tv_reduce);
            holder.addButton = (TextView) convertView.findViewById(R.id.tv_add);
            holder.interPrice = (TextView) convertView.findViewById(R.id.tv_inter);
            holder.addIcon = (TextView) convertView.findViewById(R.id.tv_price_add_icon);
            holder.rmbLayout = (LinearLayout) convertView.findViewById(R.id.ll_rmb);
            holder.interLayout = (LinearLayout) convertView.findViewById(R.id.ll_inter_item);
            holder.rmbPrice = (TextView) convertView.findViewById(R.id.tv_rmb);
            holder.numberLayout=(RelativeLayout)convertView.findViewById(R.id.rl_number);
            holder.noStockIcon=(ImageView)convertView.findViewById(R.id.iv_no_inventory);
            holder.soldOutIcon=(ImageView)convertView.findViewById(R.id.iv_sold_out);
            holder.intNumberText=(TextView)convertView.findViewById(R.id.tv_number_i);
            holder.moneyLogo=(ImageView)convertView.findViewById(R.id.money_logo);
            // The tag keeps the looked-up views, so recycled rows skip findViewById.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //获取item数据
        final CartDateBean.ListBean cartItem = items.get(position);
        // A null item, cart id or product skips all binding, so a recycled view keeps the previous
        // row's content.
        if (cartItem != null) {

            //获取Product数据
            final  CartDateBean.ListBean.ProductVoBean product = cartItem.getProductVo();
            if (cartItem.getShoppingCarId() != null) {
                final String carId = cartItem.getShoppingCarId();
                    if(checkedMap.get(carId)==0){
                        holder.cbSelect.setChecked(false);
                    }else{
                        holder.cbSelect.setChecked(true);
                    }
                //是否有商品详情
                if (product!= null) {
                    // Status styling is skipped until statusMap is filled, so rows show the layout
                    // defaults while it is empty.
                    if(statusMap.size()>0){
                        applyStatusStyle(holder, position);
                    }
                    //显示商品图片
                    if (product.getDefaultImg()!= null) {
                        GlideDisPlay.display(holder.icon,product.getDefaultImg());
                    } else {
                        // Clearing the image keeps a recycled row from showing the previous
                        // product's picture.
                        holder.icon.setImageDrawable(null);
                    }
                    //显示商品名称
                    if (product.getProductName() != null) {
                        holder.nameText.setText(product.getProductName());
                    }

                    int score = 0;
                    int price = 0;
                    // payType 1 is points only, 2 is money only and 3 is both; any other value
                    // leaves both at 0.
                    if (product.getPayType() == 1) {
                        score = product.getDefaultScore();
                    } else if (product.getPayType() == 2) {
                        price = product.getDefaultPrice();
                    } else if (product.getPayType() == 3) {
                        score = product.getDefaultScore();
                        price = product.getDefaultPrice();
                    }

                    //显示商品数量
                    if (cartItem.getNumber() != null) {
                        holder.numberText.setText(cartItem.getNumber() + "");
                    }

                    // The product's old price, not its current one, is what money-only rows strike
                    // through.
                    bindPrice(holder, score, price, cartItem.getNumber(), product.getOldPrice());
                    //是否有详情信息
                    if (product.getSchemeDes() != null) {
                        holder.typeText.setText(product.getSchemeDes());
                        holder.typeText.setVisibility(View.VISIBLE);
                    } else {
                        holder.typeText.setVisibility(View.GONE);
                    }
                    //商品图片点击事件
                    holder.icon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(context, GoodsDetailActivity.class);
                            // Reads items at click time and parses the product id string to int,
                            // so a non-numeric id throws NumberFormatException.
                            intent.putExtra("id", Integer.parseInt(items.get(position).getProductVo().getProductId()));
                            context.startActivity(intent);
                        }
                    });
                    holder.cbSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            int positon = position;
                            // Outside edit mode, off-shelf (1) and out-of-stock (2) rows can't be
                            // ticked: the checkbox is reset and no listener is told.
                            if (!editMode && (statusMap.get(positon).intValue() == 2
                                    || statusMap.get(positon).intValue() == 1)) {
                                ((CheckBox) arg0).setChecked(false);
                                return;
                            }
                            if (((CheckBox) arg0).isChecked()) {
                                // Outside edit mode, ticking a points item checks the budget. The
                                // fragment's running total plus unit score times quantity must not
                                // exceed the user's current points. With a total of 300, score 50
                                // and quantity 3 the sum is 450, so a balance of 400 refuses the
                                // tick.
                                if(!editMode  && (items.get(positon).getProductVo().getPayType() == 1
                                        || items.get(positon).getProductVo().getPayType() == 3)){
                                    int currScore = 	ShoppingCartFragment.totalScore;
                                    int prodScore = items.get(positon).getProductVo().getDefaultScore();
                                    if(currScore+prodScore*(items.get(positon).getNumber()) > PublicResource.getInstance().getCurrScore()){
                                        Toast.makeText(BaseApplinaction.context, "积分不足，快去赚积分吧", Toast.LENGTH_SHORT).show();
                                        ((CheckBox) arg0).setChecked(false);
                                        return;
                                    }
                                }
                                checkedMap.put(carId, 1);
                            } else {
                                // Unticking never runs the budget check.
                                checkedMap.put(carId, 0);
                            }
                            // Both listeners get the same live map, the cart listener first, and
                            // both must be set.
                            cartListener.onCartChanged(checkedMap);
                            selectionListener.onSelectionChanged(checkedMap);
                        }
                    });
                    holder.reduceButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            int positon = position;
                            // Off-shelf and out-of-stock rows ignore the stepper.
                            if(statusMap.get(positon).intValue() == 2
                                    || statusMap.get(positon).intValue() == 1){
                                return;
                            }
                            // Quantity never goes below 1 from here; at 1 the tap does nothing.
                            if(items.get(positon).getNumber()>1){
                                updateQuantity(items.get(positon).getNumber()-1,items.get(positon).getShoppingCarId(),positon);
                            }

                        }
                    });
                    holder.addButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            int positon = position;
                            if(statusMap.get(positon).intValue() == 2
                                    || statusMap.get(positon).intValue() == 1){
                                return;
                            }
                            // Compares the current quantity from items against the stock of the
                            // product captured when the row was bound. At that stock the tap does
                            // nothing.
                            if(items.get(positon).getNumber()<product.getInventory()){
                                updateQuantity(items.get(positon).getNumber()+1,items.get(positon).getShoppingCarId(),positon);
                            }
                        }
                    });
                    holder.numberText.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            int positon = position;
                            // Off-shelf and out-of-stock rows don't reach the quantity listener.
                            // Other rows hand it their current values, and numberListener must be
                            // set.
                            if(statusMap.get(positon).intValue() == 2
                                    || statusMap.get(positon).intValue() == 1){
                                return;
                            }
                            //商品选择数量监听器
                            numberListener.onNumberChanged(items.get(positon).getShoppingCarId(),items.get(positon).getProductVo().getInventory(),
                                    items.get(positon).getNumber(),positon,checkedMap);

                        }
                    });
                }

            }
        }
        return convertView;
    }
}
