/*
 * Feedback screen: a title bar with a back button and a submit button over an EditText. Submit
 * sends the saved token and the typed text by POST to Url.FeedBack, with a progress dialog shown
 * during the request. Code 0 shows a success toast and finishes the host activity. Any other code
 * shows a failure toast and dismisses the dialog. A network failure also shows a toast and
 * dismisses it.
 */
package com.lannetix.home.fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.url.Url;
import com.lannetix.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class HeedBackFragment extends Fragment implements View.OnClickListener{
    private TextView title_text;
    private TextView title_life;
    private TextView title_right;
    private EditText heed;
    private String content;
    private ProgressDialog dialog;
    private SharedPreferences preferences;
    private String token;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout's own layout params are not applied.
        View view = inflater.inflate(R.layout.fragment_feedback,null);
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("正在提交...");
        // The token is read once when the view is created. A token saved later is not seen until
        // the view is created again.
        preferences = getActivity().getSharedPreferences("token",getActivity().MODE_PRIVATE);
        token = preferences.getString("token","");
        init(view);


        return view;
    }

    private void init(View v){
        title_text = (TextView) v.findViewById(R.id.title_text);
        title_life = (TextView) v.findViewById(R.id.title_life);
        title_right = (TextView) v.findViewById(R.id.title_right);
        heed = (EditText) v.findViewById(R.id.feedback_edit_heed);
        title_text.setText("意见反馈");
        title_right.setText("提交");
        title_life.setOnClickListener(this);
        title_right.setOnClickListener(this);

    }

    /**
     * Back finishes the host activity. Submit starts the request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_life:
                getActivity().finish();
                break;
            case R.id.title_right:
                Log.i("AA","提交反馈意见");
                FeedbackOpinion();
                break;
        }
    }

    /**
     * Sends the request, and the two callbacks below decide whether the screen stays open.
     */
    private void FeedbackOpinion(){
        dialog.show();
        String url = Url.BaseUrl+Url.FeedBack;
        RequestParams params = new RequestParams();
        params.addBodyParameter("token",token);
        // The text is read at tap time, so an empty field is sent as an empty string.
        params.addBodyParameter("content",heed.getText().toString());
        Log.i("AA", "url-----\n" + url);
        Log.i("AA","content----\n"+content);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.show(getActivity(), "网络连接失败", Toast.LENGTH_SHORT);
                dialog.dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
               Log.i("log",responseInfo.result);
                // A body that is not JSON, or has no integer "code", is caught here and only
                // printed.
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.getInt("code");
                    if(code==0){
                        // The application context is used because the activity is finished on the
                        // next line.
                        ToastUtil.show(BaseApplinaction.context(), "提交成功", Toast.LENGTH_SHORT);
                        getActivity().finish();
                    }else{
                        ToastUtil.show(BaseApplinaction.context(), "提交失败", Toast.LENGTH_SHORT);
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
