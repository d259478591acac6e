/*
 * Shows the wallet balance and routes to the wallet and red-packet pages. The balance and the
 * pay-password status come from two separate requests. Each request first checks a "code" response
 * header, then a code inside the JSON body, and only then uses the data. Opening the wallet page
 * requires the server to confirm that a pay password exists. The red-packet page opens without
 * that check. The balance reloads whenever the activity restarts.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.config.ApiUrls;
import com.lannetix.dialog.BindWeChatDialog;
import com.lannetix.entivity.PurseMoneyEntity;
import com.lannetix.entivity.RedPackageIsHasPassWord;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.NumberUtils;
import com.lannetix.utils.ToastUtil;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.PurseManageDialog;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

// 我的钱包
public class MyPurseActivity extends BaseActivity implements View.OnClickListener {
    private EaseTitleBar titleBar;
    private TextView moneyText, tipText, purseText, redPackageText;

    private Gson gson;

    private LoadingDialog loadingDialog;

    private int purseState = 0;
    private PurseManageDialog manageDialog;
    /**
     * Only read in onActivityResult, which forwards results to its shareApi when one exists.
     */
    BindWeChatDialog payResultDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purse);
        BaseApplinaction.addActivity(this);
        bindViews();
        setupViews();
    }

    private void bindViews() {
        // Both dialogs are created once here and reused by later clicks and requests.
        loadingDialog = new LoadingDialog( this );
        manageDialog = new PurseManageDialog( this );
        titleBar = (EaseTitleBar) findViewById( R.id.title_bar );
        moneyText = (TextView) findViewById( R.id.money );
        tipText = (TextView) findViewById( R.id.tip );
        purseText = (TextView) findViewById( R.id.purse );
        redPackageText = (TextView) findViewById( R.id.red_package );
    }

    private void setupViews(){
        titleBar.setTitle( "我的钱包" );
        titleBar.setRightText( "钱包管理" );
        titleBar.setLeftLayoutClickListener( this );
        titleBar.setRightLayoutClickListener( this );
        purseText.setOnClickListener( this );
        redPackageText.setOnClickListener( this );

        gson = new Gson();
        // The first balance load happens here. Later loads come from onRestart.
        loadBalance( PublicResource.getInstance().getToken() );
    }

    private void loadBalance(String token) {
        Map<String, String> params = new HashMap<>();
        params.put( "token", token );
        HWOkHttpUtil.redPackageGet(ApiUrls.purseShowUrl, params, new StringCallback() {
            public void handleBalanceResponse(String response, int id, Headers responseHeaders ) {
                // A "code" header other than "0" (compared without regard to case) means the
                // request failed, and the toast shows the message DecodeUtil takes from the
                // headers. The body is only parsed when the header is "0".
                if( ! "0".equalsIgnoreCase( responseHeaders.get( "code" ) )){
                    ToastUtil.showShortToast(MyPurseActivity.this, DecodeUtil.getMessage(responseHeaders));
                }else {
                    if( ! TextUtils.isEmpty( response ) ) {
                        PurseMoneyEntity entity = gson.fromJson( response, PurseMoneyEntity.class );
                        if( null != entity ){
                            // A non-zero code in the body is a second failure path, and its
                            // message is shown as a toast.
                            if(0 != entity.getCode() ){
                                Toast.makeText( MyPurseActivity.this, entity.getMsg(), Toast.LENGTH_SHORT ).show();
                            } else{
                                // The data value is divided by 100 as a float. For example, 12345
                                // becomes "123.45" before NumberUtils.keepPrecision is applied
                                // with 2 decimal places.
                                moneyText.setText( NumberUtils.keepPrecision( String.valueOf( entity.getData() * 1f / 100 ), 2 ) );
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText( MyPurseActivity.this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT ).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers responseHeaders) {
                handleBalanceResponse( (String) response, id, responseHeaders );
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The token is read again on every click, so the latest value in PublicResource is used.
        String token = PublicResource.getInstance().getToken();
        switch (view.getId()) {
            case R.id.left_layout:
                this.finish();
                break;
            case R.id.right_layout:
                manageDialog.show();
                break;
            case R.id.purse:// 钱包
                // Option 1 opens the wallet page, but only after the pay-password check passes.
                checkPayPassword(token, 1);
                break;
            case R.id.red_package:// 红包
                // The red-packet page opens right away with optionType 7, without the password
                // check.
                startActivityForResult(new Intent(this, RedPackageH5Activity.class).putExtra("optionType", 7), 0);
                break;

        }
    }

    /**
     * The option chooses the page to open once a password exists. Option 1 opens optionType 6,
     * option 2 opens optionType 7, and any other value opens nothing.
     */
    private void checkPayPassword(String token, int option){
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put( "token", token );
        HWOkHttpUtil.redPackageGet( ApiUrls.payPasswordIsHasUrl, params, new StringCallback() {
            public void handlePasswordResponse(String response, int id, Headers responseHeaders ) {
                // The loading dialog is dismissed before any branch, so it closes on every
                // response.
                loadingDialog.dismiss();
                if( ! "0".equalsIgnoreCase( responseHeaders.get( "code" ) )){
                    ToastUtil.showShortToast(MyPurseActivity.this, DecodeUtil.getMessage(responseHeaders));
                }else {
                    if( ! TextUtils.isEmpty( response ) ) {
                        RedPackageIsHasPassWord redPackageIsHasPassWord = gson.fromJson( response, RedPackageIsHasPassWord.class );
                        if( null != redPackageIsHasPassWord ) {
                            if( 0 != redPackageIsHasPassWord.getCode() ) {
                                Toast.makeText( MyPurseActivity.this, redPackageIsHasPassWord.getMsg(), Toast.LENGTH_SHORT ).show();
                            } else {
                                if( null != redPackageIsHasPassWord.getData() ) {
                                    // When pwd_status is false the user is told to set a pay
                                    // password in wallet management, and no page opens.
                                    if( redPackageIsHasPassWord.getData().isPwd_status() ){
                                        if( option == 1 ){
                                            startActivityForResult(new Intent(MyPurseActivity.this, RedPackageH5Activity.class).putExtra("optionType", 6), 0);
                                        } else if( option == 2 ){
                                            // 红包
                                            startActivityForResult(new Intent(MyPurseActivity.this, RedPackageH5Activity.class).putExtra("optionType", 7), 0);
                                        }
                                    } else {
                                        Toast.makeText( MyPurseActivity.this, "请在钱包管理-支付管理中设置支付密码", Toast.LENGTH_SHORT ).show();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText( MyPurseActivity.this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT ).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Object response, int id, Headers responseHeaders) {
                handlePasswordResponse( (String) response, id, responseHeaders );
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        // Results are forwarded only when the dialog and its shareApi are both non-null.
        if( payResultDialog != null && payResultDialog.shareApi != null )
            payResultDialog.shareApi.onActivityResult( requestCode, resultCode, data );
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs each time the activity comes back after being stopped, for example when a
        // RedPackageH5Activity page closes, so the shown balance is refreshed.
        loadBalance( PublicResource.getInstance().getToken() );
    }
}
