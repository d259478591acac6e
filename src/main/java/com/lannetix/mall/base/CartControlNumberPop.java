/*
 * Popup for editing the quantity of one cart line. The minus and plus buttons step the number in
 * the text field, and the field can also be typed into. On confirm the number is checked against
 * 1..maxNumber and then passed to refreshNumebrInterface together with the stored position,
 * checked-state map and cart id. Cancel dismisses without a callback.
 */
package com.lannetix.mall.base;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.lannetix.R;

import java.util.Map;

/**
 * 购物车修改商品数量的弹框：在 minNumber 与 maxNumber 之间加减或输入，确定后交给 refreshNumebrInterface
 */
public class CartControlNumberPop extends PopupWindow implements View.OnClickListener {

    public interface refreshNumebrInterface {
        /**
         * index is the constructor's position, while selected and carloginId receive the
         * constructor's map and id unchanged.
         */
        void refreshNumber(int number, int index, Map<String, Integer> selected, String carloginId);
    }

    private Activity activity;
    private int position;
    private int minNumber;
    private int maxNumber;
    private Map<String, Integer> checkedState;
    private String shoppingCarId;
    private EditText numberEdit;
    private refreshNumebrInterface refreshNumebrInterface;

    public CartControlNumberPop(Activity activity, int position, int minNumber, int maxNumber, Map<String, Integer> checkedState, String shoppingCarId) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_cart_control_number, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.position = position;
        this.minNumber = minNumber;
        this.maxNumber = maxNumber;
        this.checkedState = checkedState;
        this.shoppingCarId = shoppingCarId;
        View view = getContentView();
        numberEdit = (EditText) view.findViewById(R.id.et_number);
        numberEdit.setText("" + minNumber);
        view.findViewById(R.id.tv_minus).setOnClickListener(this);
        view.findViewById(R.id.tv_plus).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_cancel)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_ok)).setOnClickListener(this);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setRefreshNumebrInterface(refreshNumebrInterface refreshNumebrInterface) {
        this.refreshNumebrInterface = refreshNumebrInterface;
    }

    /**
     * Parses the trimmed field text; empty or non-numeric text yields 0, which confirm then
     * rejects.
     */
    private int currentNumber() {
        try {
            return Integer.parseInt(numberEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        int number = currentNumber();
        switch (v.getId()) {
            case R.id.tv_minus:
                // Minus stops at 1, e.g. 2 becomes 1 and another tap leaves it at 1.
                if (number > 1) {
                    numberEdit.setText("" + (number - 1));
                }
                break;
            case R.id.tv_plus:
                // Plus stops at maxNumber, e.g. with maxNumber 5 a tap at 5 only shows "库存不足".
                if (number < maxNumber) {
                    numberEdit.setText("" + (number + 1));
                } else {
                    Toast.makeText(activity, "库存不足", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                // Typed values are checked here. With maxNumber 5, "7" or "abc" (read as 0) shows
                // a toast and keeps the popup open, while 1 to 5 are passed on and the popup
                // closes even when no callback is set.
                if (number < 1 || number > maxNumber) {
                    Toast.makeText(activity, "库存不足", Toast.LENGTH_SHORT).show();
                } else {
                    if (refreshNumebrInterface != null) {
                        refreshNumebrInterface.refreshNumber(number, position, checkedState, shoppingCarId);
                    }
                    dismiss();
                }
                break;
        }
    }
}
