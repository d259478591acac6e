/*
 * Collects a delivery address and submits an award exchange request with the team id, danceNum and
 * wid from the intent and the stored login token. On status 0 it sets the public static resultCode
 * to 12 and closes, and DanceAwardActivity's onResume checks for that value to reload its list.
 * The OK button is disabled while a request is pending and enabled again on every outcome, so one
 * tap sends one request.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.CheckThirdPartyCallBack;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DanceConversionActivity extends BaseActivity {

    private EditText addressInput;
    private Button okButton;
    private TextView backButton;
    private TextView titleText;
    private String token;
    private int  danceId;
    private  int danceNum;
    private  int wid;
    /**
     * Starts at 11; set to 12 only after a successful exchange, and the award screen sets it back
     * to 0 once it has reloaded.
     */
    public  static  int resultCode=11;

    private void setupViews() {


        // Missing extras fall back to 0 for danceId and danceNum and to -1 for wid; all are sent
        // as request parameters unchanged.
        danceId=getIntent().getIntExtra("danceId",0);
        danceNum=getIntent().getIntExtra("danceNum",0);
        wid=getIntent().getIntExtra("wid",-1);

        //返回按钮
       backButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
        titleText.setText("收货地址");
        //确定兑换的点击事件
        //点击确定时对获取的数据进行判定，进行物品兑换
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty address only shows a toast; otherwise the button is disabled first so a
                // second tap cannot start a parallel request.
                if (! (addressInput.getText().toString().isEmpty())){
                    okButton.setEnabled(false);
                submitConversion();
                }else {
                    Toast.makeText(BaseApplinaction.context(),"请先填写收货地址",Toast.LENGTH_SHORT).show();

                }

            }
        });
    }
    //提交兑换物品网络请求方法
    //返回成功提示，兑换成功
    private  void submitConversion(){

        Map<String,String> params=new HashMap<String, String>();
        params.put("danceId",""+danceId);
        params.put("address",addressInput.getText().toString());
        params.put("danceNum",""+danceNum);
        // The token is read from the "Userlogin" preferences in onCreate before any click can
        // reach this method.
        params.put("token",token);
        params.put("wid",""+wid);
        HWOkHttpUtil.post("https://api.dance-app.example/"+ ApiPaths.DANCE_CONVERSION, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(),"网络请求异常，请检查网络",Toast.LENGTH_SHORT).show();
                okButton.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {

                Gson gson=new Gson();
                // A parse failure leaves null and goes to the else branch, which re-enables the
                // button without showing any message.
                CheckThirdPartyCallBack checkThirdPartyCallBack=null;
                try {
                    checkThirdPartyCallBack=gson.fromJson(response, CheckThirdPartyCallBack.class);
                } catch (JsonParseException e) {
                    checkThirdPartyCallBack=null;
                }
                if (checkThirdPartyCallBack!=null&&checkThirdPartyCallBack.getStatus()==0){

                    Toast.makeText(BaseApplinaction.context(),checkThirdPartyCallBack.getMsg(),Toast.LENGTH_SHORT).show();
                    // Set before finish so that the award screen, resumed next, sees 12 and
                    // reloads.
                    resultCode=12;
                    okButton.setEnabled(true);
                    finish();
                }else {

                    if (checkThirdPartyCallBack!=null) {
                        Toast.makeText(BaseApplinaction.context(),checkThirdPartyCallBack.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    okButton.setEnabled(true);

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dance_conversion);
        this.okButton= (Button) this.findViewById(R.id.btn_conversion_ok);
        this.addressInput= (EditText) this.findViewById(R.id.et_conversion_address);

        this.backButton= (TextView) this.findViewById(R.id.top_toolbar_left);
        this.titleText= (TextView) this.findViewById(R.id.top_toolbar_centre);
        BaseApplinaction.addActivity(this);
        // Read before setupViews so the token field is set before the OK button can be tapped.
        this.token=getSharedPreferences("Userlogin",MODE_PRIVATE).getString("token","");

        setupViews();

    }

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
