/*
 * Collects a promoter's profile (nickname, gender, region, optional street and avatar) and posts
 * it to the server as JSON. onCreate binds the views, prefills them from intent extras and wires
 * the save button, which either uploads the chosen photo first (fetch an upload token, send the
 * file, then call submitProfile on success) or calls submitProfile directly. The region comes back
 * from AddressActivity through onActivityResult, which also sends camera and gallery images
 * through a crop step that sets photoPath. photoPath and cropUri are kept in instance state so
 * these round-trips survive recreation of the activity. A successful save shows a reward dialog,
 * and dismissing it finishes the activity.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lannetix.config.ContentUrls;
import com.lannetix.dialog.InviteRewardDialog;
import com.lannetix.entity.FinishUserMessageCallBack;
import com.lannetix.entity.SpreadPersonalEntity;
import com.lannetix.entivity.Area;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StringUtils;
import com.lannetix.utils.ToastUtil;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.NumericWheelAdapter;
import com.lannetix.view.OnWheelScrollListener;
import com.lannetix.view.WheelView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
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

/**
 * 推广者填写基本资料页
 */
public class SpreadPersonalDateActivity extends BaseActivity implements View.OnClickListener {

    private TextView okButton;

    private WheelView monthWheel;
    private WheelView yearWheel;

    private TextView locationView;
    private ScrollView scrollView;
    private EditText nameEdit;
    private RadioButton boyRadio;
    private RadioButton girlRadio;
    private RadioGroup genderGroup;
    private ImageView avatarView;
    private TextView leftButton;
    private WheelView dayWheel;

    private LoadingDialog loadingDialog;
    private String token;
    private String telephone;
    /**
     * Local file of the picked, captured or cropped avatar. When it is non-empty, the save button
     * uploads the file before submitting. It is set by openCamera, by the picker branch and by the
     * crop result.
     */
    public String photoPath;
    /**
     * File URI that the crop activity writes to; it is read back when request 102 returns.
     */
    private Uri cropUri;
    /**
     * Bottom dialog used for the avatar menu; each showBottomDialog call replaces it with a new
     * dialog.
     */
    private AlertDialog pickerDialog;
    private LayoutInflater inflater = null;
    /**
     * 1 for the boy radio, 2 for the girl radio; the default 1 matches fillProfile's fallback to
     * the boy radio.
     */
    private int gender = 1;
    private String proName;
    private String cityName;
    private String areaName;
    private int proId;
    private int cityId;
    /**
     * The value 1 stands for "no district chosen yet": onClick refuses to load streets while it is
     * 1, and onActivityResult falls back to 1 when the "c" extra is missing.
     */
    private int areaId = 1;
    /**
     * Set from the PId of the street tapped in the street dialog.
     */
    private int streetId;
    /**
     * Street list from the last successful loadStreets call; the street dialog indexes into it by
     * tapped position.
     */
    private List<Area.DataEntity> streets = null;
    /**
     * Stays empty until an upload completes; submitProfile prefers it over the intent's picUrl and
     * the stored icon URL.
     */
    private String avatarUrl = "";
    private Area areaResponse;
    /**
     * Names of the loaded streets that are not empty, in list order.
     */
    private ArrayList<String> streetNames;


    /**
     * 选择街道的对话框
     */
    private Dialog showStreetDialog(ArrayList<String> streetBundle) {

        // The one-element array only fixes the element type; toArray returns a new array sized to
        // the list when the list has more elements, e.g. three names give a length-3 array.
        CharSequence[] streets = streetBundle.toArray(new CharSequence[1]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The tapped position is mapped back into the streets field filled by loadStreets.
        builder.setTitle("请选择街道").setCancelable(true).setItems(streets, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //街道ID返回
                streetId = SpreadPersonalDateActivity.this.streets.get(which).getPId();

                dialog.dismiss();
            }
        });
        return builder.create();
    }

    public static String getPathFromUri(Context context, Uri uri) {

        String path = null;
        if (uri == null)
            return null;

        String scheme = uri.getScheme();

        if (null == scheme)
            path = uri.getPath();
        else if ("file".equals(scheme))
            path = uri.getPath();
        else if ("content".equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            if (null != cursor) {

                // Only the first row is read; an empty cursor leaves path null but is still
                // closed.
                if (cursor.moveToFirst()) {

                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1)
                        path = cursor.getString(index);
                }
                cursor.close();
            }

        }
        return path;
    }

    /**
     * Wires the toolbar back button and the location label, then prefills the fields. It must run
     * after onCreate's findViewById calls, because every view it touches comes from them.
     */
    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        leftButton.setOnClickListener(this);
        locationView.setOnClickListener(this);
        fillProfile();
    }

    /**
     * 获取街道地址信息
     */
    private void loadStreets(int pid) {
        Map<String, String> params = new HashMap<>();

        params.put("pid", "" + pid);

        HWOkHttpUtil.post("https://api.appserver.example/pro-city/find-all", params, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                Log.e("appLog", "获取区县信息==" + response);

                Gson gson = new Gson();
                try {
                    areaResponse = gson.fromJson(response, Area.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // A failed parse assigns nothing, so areaResponse still holds an earlier
                    // call's result if there was one. That result is re-marked with status 10000
                    // and the failure text, so the status check below toasts that text. On a first
                    // call it stays null and the null check toasts instead.
                    if (areaResponse != null) {
                        areaResponse.setStatus(10000);
                        areaResponse.setMsg("获取区县信息失败!");
                    }
                }
                if (areaResponse == null) {
                    Toast.makeText(SpreadPersonalDateActivity.this, "获取区县信息失败!", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (areaResponse.getStatus() == 0) {
                    //弹出选择街道信息对话框
                    streets = areaResponse.getData();
                    if (streets != null && streets.size() > 0) {

                        streetNames = new ArrayList<String>();

                        //获取所有的街道名字
                        for (int i = 0; i < streets.size(); i++) {
                            // Streets with empty names are left out of the dialog list.
                            if (!StringUtils.isEmpty(streets.get(i).getName()))
                                streetNames.add(streets.get(i).getName());
                        }

                        //弹出街道信息
                        showStreetDialog(streetNames).show();
                    } else
                        Toast.makeText(SpreadPersonalDateActivity.this, "未查到相关街道！", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(SpreadPersonalDateActivity.this, areaResponse.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(SpreadPersonalDateActivity.this, "网络连接异常,请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                // The callback delivers an Object; it is cast to String and handled by
                // handleResponse.
                handleResponse((String) response, id, headers);
            }
        });
    }

    /**
     * Rebuilds the day wheel to run from 1 to the month's length, shown with two digits. For
     * example, year 2023 and month 2 give 01 through 28.
     */
    private void updateDayWheel(int x, int y) {
        dayWheel.setAdapter(new NumericWheelAdapter(1, getDaysInMonth(x, y), "%02d"));
    }

    private OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Wheel indexes are offsets, so index 0 means year 1900 and month 1. Year index 123
            // with month index 1 gives 2023 and 2.
            int year = yearWheel.getCurrentItem() + 1900;
            int month = monthWheel.getCurrentItem() + 1;
            updateDayWheel(year, month);
        }
    };

    /**
     * Scrolls the form to the bottom and highlights the field in subjectColor: the hint if it is
     * empty, the text otherwise. A HintColorWatcher is attached, which restores normal colours on
     * the next edit. An EditText also gets focus and a delayed keyboard. The EditText test comes
     * first because EditText is a subclass of TextView.
     */
    private void focusInputView(View view) {
        scrollView.smoothScrollTo(0, getWindow().getDecorView().getHeight());
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            String vString = editText.getText().toString();
            if (TextUtils.isEmpty(vString)) {
                editText.setHintTextColor(getResources().getColor(R.color.subjectColor));
            } else {
                editText.setTextColor(getResources().getColor(R.color.subjectColor));
            }
            // Each call adds one more watcher; all of them apply the same recolouring.
            editText.addTextChangedListener(new HintColorWatcher(editText));
            focusEditText(editText);
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(getResources().getColor(R.color.subjectColor));
            textView.setHintTextColor(getResources().getColor(R.color.subjectColor));
            textView.addTextChangedListener(new HintColorWatcher(textView));
        }
    }

    /**
     * Builds a fresh AlertDialog placed at x 0 and at the screen height as y, which pushes it to
     * the bottom, and stretches it to full width.
     */
    private void showBottomDialog(View view, Context context) {
        pickerDialog = new AlertDialog.Builder(context).create();
        Window window = pickerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        int y = getWindowManager().getDefaultDisplay().getHeight();
        lp.y = y;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        pickerDialog.onWindowAttributesChanged(lp);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.show();
        // After show(), the width is set again from the display width. The given view is then set
        // as the window's content, replacing the dialog's default layout.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = pickerDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = display.getWidth();
        pickerDialog.getWindow().setAttributes(p);
        if (view != null) {
            window.setContentView(view);
        }
    }

    /**
     * With useTimer, showSoftInput runs on a Timer thread after the given delay in milliseconds,
     * so a focus request made just before can settle first. Without it, the keyboard is requested
     * at once.
     */
    private void showKeyboard(final EditText editText, boolean useTimer, int delayed) {
        if (useTimer) {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.showSoftInput(editText, 0);
                    }

                }
            }, delayed);
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * Text watcher that resets a view highlighted by focusInputView: on any text change the hint
     * turns light grey and the text 0xff333333.
     */
    public static class HintColorWatcher implements TextWatcher {

        View view;

        public HintColorWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // EditText is checked first because it also matches the TextView branch.
            if (view instanceof EditText) {
                ((EditText) view).setHintTextColor(Color.LTGRAY);
                ((EditText) view).setTextColor(0xff333333);
            } else if (view instanceof TextView) {
                ((TextView) view).setTextColor(0xff333333);
                ((TextView) view).setHintTextColor(Color.LTGRAY);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Fetches an upload token by GET and hands the raw response body to the Qiniu UploadManager as
     * the token, with a null key. On an OK upload, avatarUrl becomes defaultBaseUrl plus the
     * returned "key", then submitProfile runs. A token error or a failed upload runs nothing
     * further and shows no message, so the profile is not submitted.
     */
    private void uploadAvatar(final File file) {
        HWOkHttpUtil.get("https://api.appserver.example/" + ContentUrls.qiniuTokenPath, null,
                new StringCallback() {
                    public void handleResponse(String response, int id, Headers headers) {
                        UploadManager uploadManager = new UploadManager();
                        uploadManager.put(file, null, response, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    avatarUrl =
                                            ContentUrls.defaultBaseUrl + response.optString("key");
                                    submitProfile();
                                }
                            }
                        }, null);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id, Headers headers) {
                        handleResponse((String) response, id, headers);
                    }
                });
    }

    /**
     * Returns true when any single character from the class appears anywhere in the string, since
     * find() searches for one match. The class holds common ASCII and full-width punctuation. For
     * example, "Tom_1" is true because of the underscore, while "Tom 1" is false because space is
     * not in the class.
     */
    public static boolean hasSpecialChars(String string) {
        boolean flag = false;
        // 只是排除了一部分常用的标点符号
        String regex = "[?,.;'\\[\\]{}~!@#$%^&*()_+|\\-\\\\~！@#￥%……&*（）——+|、]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(string);
        flag = matcher.find();
        return flag;
    }


    /**
     * Counts a year as a leap year when y % 4 is 0, so month 2 gives 29 for 2024 and 28 for 2023.
     * Months 1, 3, 5, 7, 8, 10 and 12 give 31, and every other value gives 30.
     */
    private int getDaysInMonth(int y, int m) {
        boolean isLeapYear = false;

        // 判断是平年还是闰年
        switch ((y % 4)) {
            case 0:
                isLeapYear = true;
                break;
            default:
                isLeapYear = false;
        }

        // 计算当月天数
        int days = 30;
        switch (m) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                days = (isLeapYear) ? 29 : 28;
                break;
            default:
                days = 30;
        }
        return days;
    }

    /**
     * Validates in this order: nickname not empty, nickname free of listed punctuation, location
     * label not empty. The first failing check toasts and highlights its field, and nothing is
     * sent. When all checks pass, the entity is filled and posted as JSON.
     */
    private void submitProfile() {
        //上传个人基本资料
        SpreadPersonalEntity entity = new SpreadPersonalEntity();

        //昵称
        if (!nameEdit.getText().toString().isEmpty()) {
            entity.setNickname(nameEdit.getText().toString());
            if (hasSpecialChars(nameEdit.getText().toString())) {
                Toast.makeText(BaseApplinaction.context(), "昵称不能含有标点或者特殊字符哦！", Toast.LENGTH_SHORT).show();
                focusInputView(nameEdit);
            } else {
                //性别
                entity.setSex(gender);
                //地区
                if (!locationView.getText().toString().isEmpty()) {
                    entity.setProId(proId);
                    entity.setCityId(cityId);
                    entity.setAreaId(areaId);

                    entity.setProName(proName);
                    entity.setCityName(cityName);
                    entity.setAreaName(areaName);

                    //用户头像URL
                    if (!StringUtils.isEmpty(avatarUrl)) {
                        entity.setPicUrl(avatarUrl);
                    } else if (!TextUtils.isEmpty(getIntent().getStringExtra("picUrl"))) {
                        entity.setPicUrl(getIntent().getStringExtra("picUrl"));
                    } else {
                        entity.setPicUrl(PublicResource.getInstance().getUserIconUrl());
                    }

                    // The loading dialog is dismissed in both the response and the error paths.
                    loadingDialog.show();
                    HWOkHttpUtil.postJSON("https://api.appserver.example/userpromote/updateUserInfos", JSON.toJSONString(entity), new StringCallback() {
                        public void handleResponse(String response, int id, Headers headers) {

                            // Success is judged from the "code" response header equal to "0", not
                            // from the body. Any other value toasts the message DecodeUtil takes
                            // from the headers.
                            if ("0".equals(headers.get("code"))) {
                                PreferenceManager.getInstance().setCurrentUserNick(nameEdit.getText().toString());
                                // The chat client's nickname update runs on its own thread, off
                                // the callback's thread.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        EMClient.getInstance().updateCurrentUserNick(nameEdit.getText().toString());
                                    }
                                }.start();
                                // The preference avatar is written even when avatarUrl is empty,
                                // while PublicResource's icon is replaced only by a non-empty URL.
                                PreferenceManager.getInstance().setCurrentUserAvatar(avatarUrl);
                                PublicResource.getInstance().setNickName(nameEdit.getText().toString());
                                if (!StringUtils.isEmpty(avatarUrl)) {
                                    PublicResource.getInstance().setUserIconUrl(avatarUrl);
                                }
                                // The body is parsed only on success, to supply the image, type
                                // and message shown in the reward dialog.
                                FinishUserMessageCallBack callBack = JSON
                                        .parseObject(response, FinishUserMessageCallBack.class);
                                InviteRewardDialog dialog = new InviteRewardDialog(SpreadPersonalDateActivity.this, callBack.getImg(), 3, callBack.getType(), callBack.getMessage());
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                    }
                                });
                                dialog.show();
                            } else {
                                ToastUtil.showLongToast(SpreadPersonalDateActivity.this, DecodeUtil.getMessage(headers));
                            }
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            loadingDialog.dismiss();
                            Toast.makeText(SpreadPersonalDateActivity.this, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Object response, int id, Headers headers) {
                            handleResponse((String) response, id, headers);
                        }
                    });
                } else {
                    Toast.makeText(BaseApplinaction.context(), "所在地不能为空", Toast.LENGTH_SHORT).show();
                    focusInputView(locationView);
                }
            }
        } else {
            Toast.makeText(BaseApplinaction.context(), "昵称不能为空", Toast.LENGTH_SHORT).show();
            focusInputView(nameEdit);
        }
    }

    /**
     * Position 0 opens the photo picker for a single photo in a 4-column grid, 1 launches the
     * camera and 2 closes the menu. Any other value does nothing.
     */
    private void handleAvatarOption(int position) {
        switch (position) {
            case 0:
                PhotoPicker.builder().setPhotoCount(1).setGridColumnCount(4).start(this);
                break;
            case 1:
                openCamera();
                break;
            case 2:
                pickerDialog.dismiss();
                break;
        }
    }

    /**
     * Inflates the avatar menu and shows it as a bottom dialog before wiring the three buttons.
     * The gallery and camera handlers dismiss the dialog after launching; for cancel, the
     * dismissal happens inside handleAvatarOption.
     */
    private void showAvatarDialog() {
        View view = View.inflate(this, R.layout.dialog_update_headpic, null);
        TextView bendi = (TextView) view.findViewById(R.id.headpic_tv_beidi);
        TextView paizhao = (TextView) view.findViewById(R.id.headpic_tv_paizhao);
        TextView quxiao = (TextView) view.findViewById(R.id.headpic_tv_quxiao);
        showBottomDialog(view, this);

        bendi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAvatarOption(0);
                pickerDialog.dismiss();
            }
        });
        paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAvatarOption(1);
                pickerDialog.dismiss();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAvatarOption(2);
            }
        });
    }

    /**
     * Only runs when external storage is mounted. The camera app is asked to write the full image
     * to photoPath, and the 101 result then sends that file to the crop step.
     */
    private void openCamera() {
        // 判断内存卡是否可用，可用的话就进行存储操作
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 跳转到系统照相程序
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 设置存放位置
            File sdCadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File file = new File(sdCadDir.getPath() + "/Images/");
            file.mkdirs();
            // A millisecond timestamp in the file name keeps each capture distinct.
            photoPath = file.getPath() + System.currentTimeMillis() + ".jpg";
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));

            // Request code 101 is matched in onActivityResult.
            startActivityForResult(intent, 101);
        } else {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Prefills the nickname and avatar from intent extras, using def_avatar while loading or on
     * failure. A sex extra of "1" checks the girl radio and sets gender to 2. Any other value,
     * including a missing extra, checks the boy radio and leaves gender at 1.
     */
    private void fillProfile() {
        String nickName = getIntent().getStringExtra("nickName");
        String picUrl = getIntent().getStringExtra("picUrl");
        String sex = getIntent().getStringExtra("sex");
        nameEdit.setText(nickName);
        GlideDisPlay.display(avatarView, picUrl, R.mipmap.def_avatar, R.mipmap.def_avatar);

        if ("1".equalsIgnoreCase(sex)) {
            girlRadio.setChecked(true);
            gender = 2;
        } else {
            boyRadio.setChecked(true);
        }
    }

    public void cropImage(Uri uri) {
        try {
            // Requests a square 1:1 crop scaled to 300 by 300 and saved as JPEG to a timestamped
            // file at the root of external storage. That file's URI is kept in cropUri for the 102
            // result. If no activity handles the crop action, the launch throws and the catch
            // shows a toast.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            cropUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
            intent.putExtra("output", cropUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, 102);
        } catch (Exception e) {
            Toast.makeText(BaseApplinaction.context(), "图片太大啦！不适合上传，请替换！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Focuses the field, moves the caret to the start, and shows the keyboard after 500 ms.
     */
    public void focusEditText(EditText editText) {
        if (editText != null) {
            editText.requestFocus();
            editText.setSelection(0);
            showKeyboard(editText, true, 500);
        }
    }

    /**
     * The override skips super, so the system back key does nothing here. Only the toolbar's left
     * button finishes the screen, and that button is hidden when "from" is "invitee".
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.et_personal_data_barthday:
                InputMethodManager manager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                break;
            // The location picker's reply is recognised in onActivityResult by result code 6, not
            // by request code 100.
            case R.id.tv_personal_data_location:
                Intent intent = new Intent(SpreadPersonalDateActivity.this, AddressActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_personal_data_street:
                // Streets can only load once a district is chosen, since areaId stays 1 until
                // then.
                if (areaId != 1) {
                    loadStreets(areaId);
                } else {
                    Toast.makeText(this, "请先选择您的所在地！", Toast.LENGTH_SHORT).show();
                    focusInputView(locationView);
                }

                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
        outState.putParcelable("cropUri", cropUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the views are built, so the save button sees a pending photo from before
        // recreation.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            cropUri = savedInstanceState.getParcelable("cropUri");
        }
        setContentView(R.layout.activity_personal_data_spread);
        okButton = (TextView) findViewById(R.id.btn_personal_data_ok);
        locationView = (TextView) findViewById(R.id.tv_personal_data_location);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        nameEdit = (EditText) findViewById(R.id.et_personal_data_name);
        avatarView = (ImageView) findViewById(R.id.iv_personal_data_icon);
        leftButton = (TextView) findViewById(R.id.top_toolbar_left);
        genderGroup = (RadioGroup) findViewById(R.id.personal_info_rg);
        boyRadio = (RadioButton) findViewById(R.id.personal_info_boy);
        girlRadio = (RadioButton) findViewById(R.id.personal_info_girl);

        // Registers this activity with the application's activity list.
        BaseApplinaction.addActivity(this);
        token = PublicResource.getInstance().getToken();
        telephone = PublicResource.getInstance().getTelephone();

        loadingDialog = new LoadingDialog(this);
        initViews();
        // With a photo path whose file exists, saving waits for the upload to finish before
        // submitting. If the path is set but the file is missing, nothing is sent.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.setLoadText("正在保存...");
                if (!StringUtils.isEmpty(photoPath)) {
                    File file = new File(photoPath);
                    if (file.exists()) {
                        uploadAvatar(file);
                    }
                } else {
                    //提交数据
                    submitProfile();
                }
            }
        });
        findViewById(R.id.personal_icon_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAvatarDialog();
            }
        });
        if ("invitee".equalsIgnoreCase(getIntent().getStringExtra("from"))) {
            leftButton.setVisibility(View.GONE);
        }

        // This listener is attached after initViews has run fillProfile, so fillProfile sets
        // gender itself to match the initial radio check.
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Reads the group's current checked id. Ids other than the two radios leave gender
                // unchanged.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.personal_info_boy:
                        gender = 1;
                        break;
                    case R.id.personal_info_girl:
                        gender = 2;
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (6 == resultCode) {
            proName = data.getStringExtra("pro");
            cityName = data.getStringExtra("city");
            areaName = data.getStringExtra("dis");

            // All three names must be non-empty. Otherwise the label resets to its prompt and the
            // previous ids are kept. Missing id extras default to 1.
            if (!proName.isEmpty() && !cityName.isEmpty() && !areaName.isEmpty()) {
                locationView.setText(proName + "  " + cityName + "  " + areaName);
                proId = data.getIntExtra("a", 1);
                cityId = data.getIntExtra("b", 1);
                areaId = data.getIntExtra("c", 1);
            } else {
                locationView.setText("选择您的所在地");
                Toast.makeText(BaseApplinaction.context(), "请选择完整！", Toast.LENGTH_SHORT).show();
            }
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102:
                    // The cropped file replaces photoPath, so a later save uploads the cropped
                    // image rather than the original.
                    photoPath = getPathFromUri(this, cropUri);

                    GlideDisPlay.display(avatarView, photoPath);
                    break;
                case 101:
                    cropImage(Uri.fromFile(new File(photoPath)));
                    break;
                // Codes 666 and 233 share the branch that takes the first entry of the
                // SELECTED_PHOTOS list and sends it to the crop step.
                case 666:
                case 233:
                    List<String> photoList =
                            data.getStringArrayListExtra("SELECTED_PHOTOS");
                    photoPath = photoList.get(0);
                    cropImage(Uri.fromFile(new File(photoPath)));
                    break;
            }
        }
        // The base class still receives every result after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
