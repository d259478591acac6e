/*
 * Builds the personal-profile editing screen: it shows cached values from PublicResource, then
 * replaces them with a fresh server copy fetched by user id. Location comes from AddressActivity,
 * the street from a server list, and the birthday from a date picker. The avatar goes through
 * camera or gallery, then the system crop, then compression and an upload to Qiniu. Saving checks
 * the fields in a fixed order, PUTs a UserInfo, and on success updates the chat SDK, preferences
 * and PublicResource. Those shared singletons are also refreshed from the server afterwards.
 * photoPath and cropUri carry the avatar across activity results and recreation, so they are saved
 * and restored with the instance state.
 */
package com.lannetix.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lannetix.config.ContentUrls;
import com.lannetix.entity.UserInfo;
import com.lannetix.entivity.Area;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.Compress;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.ProhibitEmoji;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.TimeUtil;
import com.lannetix.view.CircleImageView;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyAlertDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;
import okhttp3.Headers;

import org.json.JSONObject;

import top.zibin.luban.OnCompressListener;

public class PersonalDateActivity extends BaseActivity implements View.OnClickListener {
    private TextView         okBtn;
    private CircleImageView  iv_head;//头像

    private TextView         tv_location;//所在地
    private TextView         tv_street;//街道
    private TextView         tv_phone;//手机号
    private TextView         et_barthday;//生日
    private EditText         et_username;//真实姓名
    private EditText         et_name;//昵称
    private EditText         et_signature;//个性签名
    private EditText         et_plot;//所在小区

    TimePickerView pvTime;
    /**
     * Sent as the sex value: 1 for the boy button, 2 for the girl button. The radio group listener
     * and the loaded profile keep it in step with the checked button.
     */
    private int             sex = 1;//性别，1为男，
    private int             userId;//用户ID
    /**
     * Value 1 means no county has been chosen yet. The street click handler refuses to load
     * streets while it is 1, and a location result with no "c" extra falls back to 1.
     */
    private int             areaId = 1;//区县Id
    /**
     * Set by the street dialog or by the loaded profile, and sent only when the street text is
     * non-empty; otherwise 0 is sent.
     */
    private int             streetId;//街道Id
    private int             provId;//省ID
    private int             cityId;//市ID
    private String provName;//省
    private String cityName;//市
    private String districtName;//县
    private int             placeholderId = 1;
    private int reservedCount = 1;
    private TextView                    top_toolbar_left;//返回箭头
    private RadioGroup                  personal_info_rg;
    private RadioButton                 personal_info_boy;
    private RadioButton                 personal_info_girl;
    private Area areaResponse;
    private ScrollView scrollview;
    private List<Area.DataEntity> areaList=null;
    private ArrayList<String> streetNames;
    private String telephone;
    /**
     * Stays empty until a Qiniu upload completes. saveUserInfo then sends this URL, and otherwise
     * falls back to the cached icon URL in PublicResource.
     */
    private String avatarUrl="";//上传七牛后的头像地址
    /**
     * Holds the camera output, the picked gallery file, or the cropped result. When it is
     * non-empty at save time, the save button compresses and uploads this file before saving the
     * profile.
     */
    public String photoPath;  //拍照后图片的本地路径
    /**
     * Target file of the crop intent (request 102). It is read back in onActivityResult, which is
     * why it survives recreation through the saved instance state.
     */
    private Uri cropUri;
    private AlertDialog headDialog;
    private LoadingDialog loadingDialog;
    private Map<String,String> paramMap=new HashMap<>();

    /**
     * Put back on a field by highlightField: the first edit after an error restores the normal
     * colours, dark text with a light-grey hint.
     */
    public static class TextColorWatcher implements TextWatcher {

        View view;
        public TextColorWatcher(View view){
            this.view= view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // EditText must be tested first, because every EditText is also a TextView and would
            // otherwise take the second branch.
            if(view instanceof EditText){
                EditText editText = (EditText)view;
                editText.setHintTextColor(Color.LTGRAY);
                editText.setTextColor(0xff333333);
            }else if(view instanceof TextView){
                TextView textView = (TextView)view;
                textView.setTextColor(0xff333333);
                textView.setHintTextColor(Color.LTGRAY);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Builds a plain list dialog over the given names. The click index is used to read areaList,
     * so the names must line up with areaList entries by position.
     */
    private Dialog createStreetDialog(ArrayList<String> streets){

        final CharSequence[] items = streets.toArray(new CharSequence[1]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择街道").setCancelable(true)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton){
                        // Shows the chosen entry's name and stores its PId as streetId.
                        // saveUserInfo sends that id together with the street text.
                        tv_street.setText(areaList.get(whichButton).getName());
                        streetId=areaList.get(whichButton).getPId();
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }
    /**
     * Needs the views from onCreate. It creates loadingDialog before fillUserData, because
     * fillUserData shows that dialog straight away.
     */
    private void initViews() {
        loadingDialog=new LoadingDialog(this);
        top_toolbar_left.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        et_barthday.setOnClickListener(this);
        tv_street.setOnClickListener(this);
        //init TimePicker
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        // A lenient Calendar rolls day 0 of January 1901 back to 31 December 1900. That date
        // becomes the earliest selectable day, and today is the latest.
        calendar.set(1901, 0, 0);
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Builds an unpadded date: 5 March 1990 becomes "1990-3-5". The "yyyy-MM-dd" parse
                // in saveUserInfo accepts this form.
                et_barthday.setText((date.getYear() + 1900) + "-" + (date.getMonth() + 1) + "-" + date.getDate());
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)//显示类型
                .setCancelColor(0xFF333333)
                .setSubmitColor(Color.RED)
                .setRangDate(calendar, Calendar.getInstance())//开始日期、结束日期
                .build();
        // 填充并显示数据
        fillUserData();
    }
    /**
     * Fetches the child areas of the county id pid and opens the street chooser. Every failure
     * path ends in a toast and never opens the dialog.
     */
    private void loadStreets(int pid) {
        Map<String, String> params = new HashMap<>();
        params.put("pid",pid+"");
        HWOkHttpUtil.get("https://api.backend.example/pro-city/find-all", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(PersonalDateActivity.this, "网络连接异常,请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("appLog",  "获取区县信息==" + response);

                Gson gson = new Gson();
                try {
                    // The parsed result is kept in a field, so the status and message below are
                    // read from it whatever the parse did.
                    areaResponse = gson.fromJson(response, Area.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // A body that fails to parse becomes a synthetic response with a non-zero
                    // status and a message, so it falls through to the error toast instead of
                    // failing on a null.
                    areaResponse = new Area();
                    areaResponse.setStatus(10000);
                    areaResponse.setMsg("获取区县信息失败!");
                }
                // Status 0 is treated as success. Any other status shows the server message, or
                // the synthetic one from above.
                if (areaResponse.getStatus() == 0) {
                    areaList = areaResponse.getData();
                    if(areaList!=null&&areaList.size()>0){
                        // Entries with empty names are left out of the dialog list.
                        streetNames = new ArrayList<>();
                        for (int i = 0; i < areaList.size(); i++) {
                            if (!StringUtils.isEmpty(areaList.get(i).getName())) {
                                streetNames.add(areaList.get(i).getName());
                            }
                        }
                        createStreetDialog(streetNames).show();
                    }else{
                        Toast.makeText(PersonalDateActivity.this, "未查到相关街道！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PersonalDateActivity.this, areaResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
   // 滚动并高亮提示有误的输入项
    private void highlightField( View v){
        // Scrolls to y = the window's decor height, which the ScrollView clamps to its bottom.
        scrollview.smoothScrollTo(0,getWindow().getDecorView().getHeight());
        if(v instanceof EditText){
            EditText editText = (EditText)v;
            // An empty field shows the error colour on its hint, and a filled one shows it on its
            // text.
            if(TextUtils.isEmpty(editText.getText().toString())){
                editText.setHintTextColor(getResources().getColor(R.color.subjectColor));
            }else{
                editText.setTextColor(getResources().getColor(R.color.subjectColor));
            }
            // Each call adds one more watcher to the field. All of them only reset colours.
            editText.addTextChangedListener(new TextColorWatcher(editText));
            // Only EditTexts get focus and the keyboard. TextViews such as location and birthday
            // are only recoloured.
            focusEditText(editText);
        }else if(v instanceof TextView){
            TextView textView = (TextView)v;
            textView.setTextColor(getResources().getColor(R.color.subjectColor));
            textView.setHintTextColor(getResources().getColor(R.color.subjectColor));
            textView.addTextChangedListener(new TextColorWatcher(textView));
        }
    }

    /***
     * 图片上传弹出框
     * @param view
     * @param context
     */
    private void showBottomDialog(View view, Context context) {
        // Builds a dialog that spans the full width at the bottom of the screen and shows view as
        // its content. The dialog is stored in headDialog so the choice handlers can dismiss it.
        headDialog = new AlertDialog.Builder(context).create();
        Window window = headDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置x,y, 不设置的话,就是充满屏幕
        params.x = 0;
        // Setting y to the screen height pushes the window down to the bottom edge.
        params.y = getWindowManager().getDefaultDisplay().getHeight();
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        headDialog.onWindowAttributesChanged(params);
        headDialog.setCanceledOnTouchOutside(true);
        // Showing the dialog installs its default content and window. The width and content
        // changes below come after show so they are not overwritten.
        headDialog.show();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        android.view.WindowManager.LayoutParams p = headDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        headDialog.getWindow().setAttributes(p); // 设置生效
        if(view!=null){
            // For an AlertDialog, the custom content has to be set after show(), or the dialog's
            // own layout replaces it.
            window.setContentView(view);
        }
    }

    public void focusEditText(final EditText editText){
        if(editText!=null){
            editText.requestFocus();
            // Puts the cursor at the start of the field.
            editText.setSelection(0);

            // The keyboard request is delayed 500 ms, which gives the focus change and the scroll
            // time to settle before the input method is asked.
            showKeyboard(editText,true,500);
        }
    }

    private void showKeyboard(final EditText editText, boolean show, int delay) {
        if(show){
            // A new Timer runs the delayed request on its own background thread.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.showSoftInput(editText, 0);
                    }
                }

            }, delay);
        }else{
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
        }
    }

    /**
     * Two steps: the GET response body is used as the Qiniu upload token, and then the compressed
     * file is uploaded with it. Only a successful upload goes on to saveUserInfo. Token or upload
     * failures end silently, leaving the loading text set but no save.
     */
    private void uploadAvatar(final File file){
        HWOkHttpUtil.get("https://api.backend.example/" + ContentUrls.qiniuTokenPath, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                UploadManager uploadManager = new UploadManager();
                // A null key lets the storage service choose the object key. That key is read from
                // res when the upload completes.
                uploadManager.put(file, null, response, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            //上传成功
                            avatarUrl = ContentUrls.defaultBaseUrl + res.optString("key");
                            saveUserInfo();
                        }

                    }
                }, null);
            }
        });
    }
    /** 保存用户资料 */
    private void saveUserInfo(){
        // Checks the fields in order: nickname, real name, birthday, location, then the community
        // name. The first failure shows a toast, highlights that field and returns without a
        // request. Street, community, signature and avatar are optional and fall back to 0 or to
        // empty or cached values.
        final UserInfo userInfo = new UserInfo();
        if (!et_name.getText().toString().isEmpty()){
            userInfo.setNickname(et_name.getText().toString());
            // The nickname is stored in userInfo before it is checked, but a failed check returns
            // before anything is sent.
            if (containsSpecialChars(et_name.getText().toString())){
                Toast.makeText(BaseApplinaction.context(), "昵称不能含有标点或者特殊字符哦！", Toast.LENGTH_SHORT).show();
                highlightField(et_name);
                return;
            }
        }else {
            Toast.makeText(BaseApplinaction.context(), "昵称不能为空", Toast.LENGTH_SHORT).show();
            highlightField(et_name);
            return;
        }
        if (!et_username.getText().toString().isEmpty()){
            userInfo.setUserName(et_username.getText().toString());
            // The trimmed name must be made only of CJK characters, with no digits or special
            // characters.
            if (!isValidRealName(et_username.getText().toString().trim())){
                Toast.makeText(BaseApplinaction.context(), "真实姓名只能是汉字哦！", Toast.LENGTH_SHORT).show();
                highlightField(et_username);
                return;
            }
        }else {
            Toast.makeText(BaseApplinaction.context(), "真实姓名不能为空", Toast.LENGTH_SHORT).show();
            highlightField(et_username);
            return;
        }
        // Sex is only copied here, inside the birthday branch. By then the nickname and real name
        // have already passed.
        if (!et_barthday.getText().toString().isEmpty()){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                // The picker's unpadded output, such as "1990-3-5", parses here and is then
                // re-formatted through TimeUtil.DATE_FORMAT_2.
                date = simpleDateFormat.parse(et_barthday.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            userInfo.setBirthday(TimeUtil.getTime(date.getTime() ,TimeUtil.DATE_FORMAT_2));
            userInfo.setSex(sex);
        }else {
            Toast.makeText(BaseApplinaction.context(), "出生日期不能为空", Toast.LENGTH_SHORT).show();
            highlightField(et_barthday);
            return;
        }
        // Location is the last required field. The province, city and county ids and names come
        // from the loaded profile or from the AddressActivity result.
        if (!tv_location.getText().toString().isEmpty()) {
            userInfo.setProId(provId);
            userInfo.setCityId(cityId);
            userInfo.setAreaId(areaId);
            userInfo.setProName(provName);
            userInfo.setCityName(cityName);
            userInfo.setAreaName(districtName);
            // An empty street text sends street id 0 and leaves the street name unset.
            if (!tv_street.getText().toString().isEmpty()){
                userInfo.setStreetId(streetId);
                userInfo.setStreetName(tv_street.getText().toString());
            }else{
                userInfo.setStreetId(0);
            }
            if (!et_plot.getText().toString().isEmpty()){
                userInfo.setAddress(et_plot.getText().toString());
            }else {
                userInfo.setAddress("");
            }
            // The community name is checked even when it is empty. An empty string never matches,
            // so an empty field passes.
            if (containsSpecialChars(et_plot.getText().toString())){
                Toast.makeText(BaseApplinaction.context(), "小区名不能含有标点或者特殊字符哦！", Toast.LENGTH_SHORT).show();
                highlightField(et_plot);
                return;
            }
            if (!et_signature.getText().toString().isEmpty()){
                userInfo.setSign(et_signature.getText().toString());
            }else{
                userInfo.setSign("");
            }
            // A newly uploaded avatar wins. Otherwise the cached icon URL is sent, so the current
            // avatar is kept.
            if (!StringUtils.isEmpty(avatarUrl)){
                userInfo.setPicUrl(avatarUrl);
            }else {
                userInfo.setPicUrl(PublicResource.getInstance().getUserIconUrl());
            }
            userInfo.setUserId(userId);
            // The loading dialog is dismissed on both the error path and the response path.
            loadingDialog.show();
            HWOkHttpUtil.put("https://api.backend.example/userinfo/edit", userInfo, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(PersonalDateActivity.this, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id, Headers headers) {
                    // Success is judged by the "Code" response header being "0", not by the body.
                    if ("0".equals(headers.get("Code"))) {
                        PreferenceManager.getInstance().setCurrentUserRealName(et_username.getText().toString());
                        PreferenceManager.getInstance().setCurrentUserNick(et_name.getText().toString());
                        // Updating the chat SDK nickname runs on a separate thread, off the main
                        // thread.
                        new Thread() {
                            @Override
                            public void run() {
                                EMClient.getInstance().updateCurrentUserNick(et_name.getText().toString());
                            }
                        }.start();
                        // Stores avatarUrl even when it is empty. PublicResource's icon is only
                        // replaced when a new URL exists.
                        PreferenceManager.getInstance().setCurrentUserAvatar(avatarUrl);
                        PublicResource.getInstance().setNickName(et_name.getText().toString());
                        if (!StringUtils.isEmpty(avatarUrl)) {
                            PublicResource.getInstance().setUserIconUrl(avatarUrl);
                        }
                        // Pulls the whole profile back from the server into PublicResource after
                        // the local fields have been updated.
                        refreshUserInfo();
                        final MyAlertDialog alert = new MyAlertDialog(PersonalDateActivity.this);
                        alert.setTitle("保存成功");
                        alert.setMessage("信息修改成功");
                        alert.setSingleButton(true);
                        alert.setNegativeButton("我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert.dismiss();
                                finish();
                            }
                        });
                    }
                    loadingDialog.dismiss();
                }
            });
        }else {
            Toast.makeText(BaseApplinaction.context(), "所在地不能为空", Toast.LENGTH_SHORT).show();
            highlightField(tv_location);
        }
    }
    /**
     * 0从图库选择 1拍照 2点击取消
     * @param code
     */
    private void handlePhotoChoice(int code){
        // Code 0 opens the single-photo picker, whose result comes back through onActivityResult.
        // Code 1 launches the camera, and code 2 only closes the chooser.
        switch (code){
            case 0:
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setGridColumnCount(4)
                        .start(PersonalDateActivity.this);
                break;
            case 1:
                openCamera();
                break;
            case 2:
                headDialog.dismiss();
                break;
        }
    }

    /**
     * Reports true as soon as any one listed character appears anywhere, using find rather than a
     * full match. For example "Tom_1" is true because of '_', and "" is false.
     */
    public static boolean containsSpecialChars(String name) {
        // The class mixes ASCII punctuation with full-width forms. Inside a character class, "……"
        // and "——" stand for their single characters, not for sequences.
        String regex = "[?,.;'\\[\\]{}~!@#$%^&*()_+|\\-\\\\~！@#￥%……&*（）——+|、]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(name);
        return m.find();

    }

    /**
     * 刷新userInfo
     *
     */
    private void refreshUserInfo() {
        // Copies the server profile into the PublicResource singleton. It only runs when a token
        // is cached, and errors are ignored.
        Map<String, String> param = new HashMap<>();
        if (!PublicResource.getInstance().getToken().isEmpty()) {
            param.put("token", PublicResource.getInstance().getToken());
            HWOkHttpUtil.get("https://api.backend.example/userinfo/getUserInfo",
                    param,
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id, Headers headers) {
                            Log.e("appLog", "userInfo:" + response);
                            // OkHttp header lookup ignores case, so "code" here and "Code" in
                            // saveUserInfo read the same header.
                            if (headers.get("code") != null && headers.get("code").equals("0")) {
                                // Optional values are only written when non-null, so an absent
                                // field keeps the cached value. Sex, score, dance id, verify state
                                // and member type are always overwritten.
                                UserInfo userInfo = JSON.parseObject(response, UserInfo.class);
                                if (userInfo != null) {
                                    PublicResource.getInstance().setUserId(userInfo.getUserId());
                                    if (userInfo.getTelephone() != null) {
                                        PublicResource.getInstance().setTelephone(userInfo.getTelephone());
                                    }
                                    PublicResource.getInstance().setDanceId(userInfo.getDanceId());
                                    PublicResource.getInstance().setUserName(userInfo.getNickname());//昵称
                                    if (userInfo.getQrCode() != null) {
                                        PublicResource.getInstance().setQrcodeUrl(userInfo.getQrCode());
                                    }
                                    if (userInfo.getPicUrl() != null) {
                                        PublicResource.getInstance().setUserIconUrl(userInfo.getPicUrl());//头像
                                    }
                                    if (userInfo.getBackgroundPic() != null) {
                                        PublicResource.getInstance().setUserBackgroundPic(userInfo.getBackgroundPic());
                                    }
                                    PublicResource.getInstance().setUserSex(userInfo.getSex());//性别
                                    if (userInfo.getProName() != null) {
                                        PublicResource.getInstance().setUserAddress(userInfo.getProName(), userInfo.getCityName(), userInfo.getAreaName(), userInfo.getStreetName());//所在地
                                    }
                                    PublicResource.getInstance().setUserPro(userInfo.getProName());
                                    if (userInfo.getLevelName() != null) {
                                        PublicResource.getInstance().setLevelName(userInfo.getLevelName());//用户等级
                                    }
                                    PublicResource.getInstance().setCurrScore(userInfo.getCurrScore());//用户积分
                                    if (userInfo.getSign() != null) {
                                        PublicResource.getInstance().setSign(userInfo.getSign());
                                    }
                                    PublicResource.getInstance().setDanceVerify(userInfo.getDanceVerify());
                                    PublicResource.getInstance().setMemberType((userInfo.getMemberType()));
                                }
                            }
                        }
                    });
        }
    }

    private void showAvatarDialog() {
        // Inflates the three-option layout (gallery, camera, cancel) and shows it as the bottom
        // dialog. The first two options also close the dialog after starting their flow.
        View headPop = View.inflate(this, R.layout.dialog_update_headpic, null);
        TextView headpic_tv_beidi = (TextView) headPop.findViewById(R.id.headpic_tv_beidi);
        TextView headpic_tv_paizhao = (TextView) headPop.findViewById(R.id.headpic_tv_paizhao);
        TextView headpic_tv_quxiao = (TextView) headPop.findViewById(R.id.headpic_tv_quxiao);
        // headDialog is assigned inside this call, so the click handlers below can dismiss it.
        showBottomDialog(headPop, this);
        headpic_tv_beidi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePhotoChoice(0);
                headDialog.dismiss();
            }
        });
        headpic_tv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePhotoChoice(1);
                headDialog.dismiss();
            }
        });
        headpic_tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses, inside handlePhotoChoice.
                handlePhotoChoice(2);
            }
        });
    }

    private void openCamera() {
        // Needs mounted external storage, because the photo is written under the public DCIM
        // directory.
        String status= Environment.getExternalStorageState();
        if(status.equals(Environment.MEDIA_MOUNTED)){ //判断是否有内存卡
            //调用系统相机应用程序
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File cameraFilePath=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File folder=new File(cameraFilePath.getPath()+"/Images/");
            folder.mkdirs();
            // The current time in milliseconds makes the file name unique for each shot.
            File newFile=new File(folder,System.currentTimeMillis()+".jpg");
            // photoPath is set before the camera starts, because request 101 reads it back to crop
            // the photo.
            photoPath=newFile.getPath();
            //拍照后保存的图片路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
            // The camera writes to EXTRA_OUTPUT, so request 101 returns no image data of its own
            // and the file at photoPath is used.
            startActivityForResult(intent, 101);
        }else{
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * 填充用户数据
     */
    private void fillUserData() {
        // First fills the fields from PublicResource so the screen is not blank. It then fetches
        // /userinfo/find for userId and lets the response overwrite most fields. userId must be
        // set before this runs, which onCreate does before initViews.
        PublicResource publicResource = PublicResource.getInstance();
        tv_street.setText(publicResource.getLocationStr());//街道
        tv_location.setText(publicResource.getLocationPro() + "  " + publicResource.getLocationCity() + "  " + publicResource.getLocationDis());//所在地
        et_username.setText(publicResource.getUserName());//姓名
        tv_phone.setText(publicResource.getTelephone());//手机号
        et_signature.setText(publicResource.getSign());//个性签名
        et_name.setText(publicResource.getNickName());//昵称
        GlideDisPlay.display(iv_head,publicResource.getUserIconUrl());//头像
        // Any cached sex other than 1 checks the girl button.
        if (publicResource.getUserSex() == 1) {
            personal_info_boy.setChecked(true);
        } else {
            personal_info_girl.setChecked(true);
        }

        // The loading dialog is dismissed only in onError and at the end of onResponse.
        loadingDialog.setLoadText("正在玩命加载...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        HWOkHttpUtil.get("https://api.backend.example/userinfo/find", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("appLog", "个人资料：" + response);
                UserInfo userInfo = com.alibaba.fastjson.JSONObject.parseObject(response,UserInfo.class);
                // A sex of 0 or below leaves both the button and the sex field unchanged. 1
                // selects boy, and any other positive value is stored as 2.
                if (userInfo.getSex() > 0){
                    if (userInfo.getSex() == 1){
                        sex = 1;
                        personal_info_boy.setChecked(true);
                    }else{
                        sex = 2;
                        personal_info_girl.setChecked(true);
                    }
                }
                if (!StringUtils.isEmpty(userInfo.getAddress())) {
                    et_plot.setText(userInfo.getAddress());
                } else {
                    et_plot.setText("");
                }

                // The street text gets a trailing space appended.
                if (userInfo.getStreetName()!=null) {
                    tv_street.setText(userInfo.getStreetName()+" ");
                    streetId = userInfo.getStreetId();
                } else {
                    tv_street.setText("");
                }
                // The location is only taken over when all three names are non-empty. The ids come
                // with it, so areaId stops being the unset value 1.
                if (!StringUtils.isEmpty(userInfo.getProName()) && !StringUtils.isEmpty(userInfo.getCityName()) && !StringUtils.isEmpty(userInfo.getAreaName())) {
                    provName = userInfo.getProName();
                    cityName = userInfo.getCityName();
                    districtName = userInfo.getAreaName();
                    tv_location.setText(provName + " " + cityName + " " + districtName + " ");
                    provId = userInfo.getProId();
                    cityId = userInfo.getCityId();
                    areaId = userInfo.getAreaId();
                } else {
                    tv_location.setText("");
                }
                // The birthday text is shown as received, and also parsed so the picker opens on
                // that date.
                if (userInfo.getBirthday()!=null) {
                    et_barthday.setText(userInfo.getBirthday());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = null;
                    try {
                        date = simpleDateFormat.parse(userInfo.getBirthday());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // A GregorianCalendar is built from the parsed date to hand to the picker's
                    // setDate.
                    Calendar cal = new GregorianCalendar();
                    cal.setTime(date);
                    pvTime.setDate(cal);
                } else {
                    et_barthday.setText("");
                }
                if (userInfo.getUserName()!=null) {
                    et_username.setText(userInfo.getUserName());
                } else {
                    et_username.setText("");
                }
                if (userInfo.getTelephone()!=null) {
                    // Keeps characters 0–2 and from index 7 onward, with "****" in between. For an
                    // 11-character number, characters 3–6 are hidden.
                    String phone = userInfo.getTelephone().toString().substring(0, 3) + "****" + userInfo.getTelephone().substring(7);
                    tv_phone.setText(phone);
                }
                if (userInfo.getSign()!=null) {
                    et_signature.setText(userInfo.getSign().toString());
                } else {
                    et_signature.setText("");
                }
                if (userInfo.getNickname()!=null) {
                    // The nickname field is only overwritten when the returned nickname contains
                    // '*'. Otherwise it keeps the value filled from PublicResource.
                    if (userInfo.getNickname().toString().contains("*")) {
                        et_name.setText(userInfo.getNickname().toString());
                    }
                } else {
                    et_name.setText("");
                }
                // A null picture URL shows the bundled default avatar.
                if (userInfo.getPicUrl()!=null){
                    GlideDisPlay.display(iv_head,userInfo.getPicUrl());
                }else{
                    iv_head.setImageResource(R.mipmap.def_avatar_edit);
                }
                loadingDialog.dismiss();
            }
        });
    }
    public  void cropImage(Uri uri) {//裁剪图片

        try {
            // Asks the system crop action for a square 300×300 JPEG. The result is written to a
            // new file in the external storage root and comes back as request 102.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX,outputY 是剪切图片的宽高
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            // A new time-stamped file is made for each crop, and its URI is kept in cropUri for
            // the result handler.
            cropUri = Uri.parse("file:///"+ Environment.getExternalStorageDirectory().getPath() + "/"+System.currentTimeMillis() + ".jpg");
            intent.putExtra("output", cropUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, 102);
        } catch (Exception e) {
            Toast.makeText(BaseApplinaction.context(),"图片太大啦！不适合上传，请替换！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Accepts CJK ideographs, and also general and CJK punctuation and half-/full-width forms.
     * Full-width letters therefore pass as well.
     */
    public boolean isChineseChar(char c){
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Compares Unicode blocks with ==, which works because UnicodeBlock values are single
        // shared constants.
        return  ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS||
                ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                ub == Character.UnicodeBlock.GENERAL_PUNCTUATION ||
                ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * Returns true only when every character passes isChineseChar and there is no ASCII digit or
     * special character. For example "张三" passes, and "张三1" fails on the digit. An empty string
     * passes, because the loop never runs.
     */
    public boolean isValidRealName(String name){
        boolean isChn = true;
        boolean isZero = true;
        // Any ASCII digit 0–9 anywhere fails the name.
        if (name.contains("0")||name.contains("1")||name.contains("2")||name.contains("3")||name.contains("4")||
                name.contains("5")||name.contains("6")||name.contains("7")||name.contains("8")||name.contains("9")){
            isZero = false;
        }
        if (containsSpecialChars(name)){
            isZero = false;
        }
        // Stops at the first non-CJK character.
        char[] ch = name.toCharArray();
        for (int i = 0 ; i < name.length() ; i ++){
            if (!isChineseChar(ch[i])){
                isChn = false;
                break;
            }
        }
        return isChn && isZero;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 6 is how AddressActivity returns a location. It is checked whatever the
        // request code was, and it expects non-null "pro", "city" and "dis" extras.
        if (6 == resultCode) {
            provName = data.getStringExtra("pro");//所在省份
            cityName = data.getStringExtra("city");
            districtName = data.getStringExtra("dis");
            if (!provName.isEmpty() && !cityName.isEmpty() && !districtName.isEmpty()) {
                tv_location.setText(provName + "  " + cityName + "  " + districtName);
                // The ids default to 1 when an extra is missing, and 1 is also the "not chosen"
                // value for areaId.
                provId = data.getIntExtra("a", 1);
                cityId = data.getIntExtra("b", 1);
                areaId = data.getIntExtra("c", 1);
                // A new county clears the old street, which may not belong to it.
                tv_street.setText("");
            }else{
                tv_location.setText("选择您的所在地");
                Toast.makeText(BaseApplinaction.context(), "请选择完整！", Toast.LENGTH_SHORT).show();
            }
        }
        // Photo flow: the camera (101) or the picker results (666, 233) lead to cropImage. The
        // crop result (102) becomes photoPath, which the save button later uploads.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101: //拍照
                    // photoPath already holds the camera output, set in openCamera.
                    cropImage(Uri.fromFile(new File(photoPath)));
                    break;
                case 102:
                    // photoPath is switched from the original image to the cropped file.
                    photoPath=getPathFromUri(this,cropUri);
                    GlideDisPlay.display(iv_head,photoPath);
                    break;
                case 666:
                    // The picker returns a list of paths under "SELECTED_PHOTOS". Only the first
                    // is used, matching the photo count of 1.
                    ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    photoPath=paths.get(0);
                    cropImage(Uri.fromFile(new File(photoPath)));
                break;

                case 233:
                    ArrayList<String> paths_list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    photoPath=paths_list.get(0);
                    cropImage(Uri.fromFile(new File(photoPath)));
                    break;

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 根据Uri获取图片的绝对路径
     * @param uri 图片的Uri
     * @return 如果Uri对应的图片存在, 那么返回该图片的绝对路径, 否则返回null
     */
    public static String getPathFromUri(Context context, Uri uri){
        // Resolves a file path from a URI. With no scheme or the "file" scheme it is the URI path.
        // A "content" URI is looked up through the MediaStore DATA column. Any other scheme, or a
        // missing row or column, gives null.
        if(uri == null){
            return null;
        }
        String path = null;
        String scheme = uri.getScheme();
        if(scheme == null)
            path = uri.getPath();
        else if("file".equals(scheme)){
            path = uri.getPath();
        }else if("content".equals(scheme)){
            // Only the DATA column is requested, and the cursor is closed once it has been read.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if(cursor != null){
                if(cursor.moveToFirst()){
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if(index > -1){
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * When started with from=invitee, back is swallowed, and onCreate also hides the back arrow.
     * The user can only leave through a successful save.
     */
    @Override
    public void onBackPressed() {
        if (!"invitee".equalsIgnoreCase(getIntent().getStringExtra("from"))) {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches the click listeners set in initViews by view id.
        switch (v.getId()){
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.et_personal_data_barthday: //日期
                // Hides the keyboard before showing the date picker so the picker is not covered.
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_username.getWindowToken(), 0);      //强制隐藏键盘
                pvTime.show();
                break;
            case R.id.tv_personal_data_location: //选择所在地
                // Request 100. The chosen location comes back through result code 6 in
                // onActivityResult.
                startActivityForResult(new Intent(this, AddressActivity.class), 100);
                break;
            case R.id.tv_personal_data_street: //选择街道
                // The street list needs a real county id, and 1 means none has been chosen.
                if(areaId!=1){
                 loadStreets(areaId);
                }else{
                    Toast.makeText(this, "请先选择您的所在地！", Toast.LENGTH_SHORT).show();
                    highlightField(tv_location);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Keeps the avatar paths. The camera or crop activity may come back to a recreated activity,
     * and it needs them in onActivityResult.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
        outState.putParcelable("cropUri", cropUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The paths are restored before anything else so that a pending 101 or 102 result can find
        // them.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            cropUri = savedInstanceState.getParcelable("cropUri");
        }
        setContentView(R.layout.activity_personal_data);
        okBtn = (TextView) findViewById(R.id.btn_personal_data_ok);//提交按钮
        et_signature = (EditText) findViewById(R.id.et_personal_data_signature);//个性签名
        et_plot = (EditText) findViewById(R.id.et_personal_data_plot);//小区
        tv_street = (TextView) findViewById(R.id.tv_personal_data_street);//街道
        tv_location = (TextView) findViewById(R.id.tv_personal_data_location);//所在地
        scrollview= (ScrollView) findViewById(R.id.scrollView);
        et_barthday = (TextView) findViewById(R.id.et_personal_data_barthday);//生日
        tv_phone = (TextView) findViewById(R.id.tv_phone);//手机号
        et_username = (EditText) findViewById(R.id.et_personal_data_username);//姓名
        et_name = (EditText) findViewById(R.id.et_personal_data_name);//昵称
        // Both name fields go through the ProhibitEmoji filter with the argument 16.
        ProhibitEmoji.getInstance().setEtFilter(et_username, 16);
        ProhibitEmoji.getInstance().setEtFilter(et_name, 16);
        iv_head = (CircleImageView) findViewById(R.id.iv_personal_data_icon);//头像
        top_toolbar_left = (TextView) findViewById(R.id.top_toolbar_left);//返回箭头
        tv_phone = (TextView) findViewById(R.id.tv_phone);//手机号
        personal_info_rg= (RadioGroup) findViewById(R.id.personal_info_rg);
        personal_info_boy= (RadioButton) findViewById(R.id.personal_info_boy);
        personal_info_girl= (RadioButton) findViewById(R.id.personal_info_girl);
        BaseApplinaction.addActivity(this);
        // userId must be read before initViews, because fillUserData sends it in the profile
        // request.
        userId = PublicResource.getInstance().getUserId();
        telephone = PublicResource.getInstance().getTelephone();
        initViews();
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.setLoadText("正在保存...");
                // With a pending photo, the avatar goes compress, then upload, then save. Without
                // one, the profile is saved directly.
                if (!StringUtils.isEmpty(photoPath)) {
                    File imgFile = new File(photoPath);
                    if (imgFile.exists()) {
                        // Compression is asynchronous, and only onSuccess continues. The
                        // compressed file, not the original, is uploaded.
                        Compress.getInstance(PersonalDateActivity.this).compress(imgFile, new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File files) {
                                uploadAvatar(files);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
                    }
                } else {
                    saveUserInfo();
                }
            }
        });
        findViewById(R.id.personal_icon_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAvatarDialog();
            }
        });
        // Invitees get no back arrow, which matches onBackPressed ignoring back for them.
        if ("invitee".equalsIgnoreCase(getIntent().getStringExtra("from"))) {
            top_toolbar_left.setVisibility(View.GONE);
        }
        personal_info_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Reads the checked id from the group and maps the boy button to 1 and the girl
                // button to 2. Other ids leave sex unchanged.
                switch (personal_info_rg.getCheckedRadioButtonId()) {
                    case R.id.personal_info_boy://男
                        sex = 1;
                        break;
                    case R.id.personal_info_girl://女
                        sex = 2;
                        break;
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
