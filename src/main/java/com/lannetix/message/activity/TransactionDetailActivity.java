/*
 * Shows one MessageTransaction passed in the Intent. Four fields arrive as "name:value" strings
 * that showPair splits into a label TextView and a value TextView. Four more are plain values:
 * showValue puts each in its row, or hides the row when the value is empty.
 */
package com.lannetix.message.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.easeui.widget.EaseTitleBar;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.message.entity.MessageTransaction;

/**
 * 交易详情（"transaction"）：金额、类型、说明、时间各为 "名称:值"，另有订单号、备注、状态和商户
 */
public class TransactionDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("交易详情");
        titleBar.setLeftLayoutClickListener(this);
        // Must be present under "transaction"; it is used below without a null check.
        MessageTransaction transaction = getIntent().getParcelableExtra("transaction");
        ((TextView) findViewById(R.id.tv_title)).setText(transaction.getTitle());
        showPair(R.id.tv_money_title, R.id.tv_money, transaction.getMoney());
        showPair(R.id.tv_tip1, R.id.tv_tip1_value, transaction.getType());
        showPair(R.id.tv_tip2, R.id.tv_tip2_value, transaction.getDetail());
        showPair(R.id.tv_tip3, R.id.tv_tip3_value, transaction.getTime());
        showValue(R.id.ll_order, R.id.tv_tip4_value, transaction.getOrderNum());
        showValue(R.id.ll_remark, R.id.tv_tip5_value, transaction.getRemark());
        showValue(R.id.ll_status, R.id.tv_tip6_value, transaction.getStatus());
        showValue(R.id.ll_shop, R.id.tv_tip7_value, transaction.getShop());
    }

    /** "名称:值" 分到两个 TextView */
    private void showPair(int nameId, int valueId, String pair) {
        // A null or empty pair leaves both TextViews as the layout defines them; the row is not
        // hidden.
        if (TextUtils.isEmpty(pair)) {
            return;
        }
        // Limit 2 splits only at the first colon: "Time:12:30" gives "Time" and "12:30". Text with
        // no colon gives one part and a blank value.
        String[] parts = pair.split(":", 2);
        ((TextView) findViewById(nameId)).setText(parts[0] + "：");
        ((TextView) findViewById(valueId)).setText(parts.length > 1 ? parts[1] : "");
    }

    private void showValue(int rowId, int valueId, String value) {
        // A null or empty value hides the whole row, not just the value.
        if (TextUtils.isEmpty(value)) {
            findViewById(rowId).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(valueId)).setText(value);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
