/*
 * Wraps the server calls and the emoji panel for a short-video play screen. Detail, comment
 * paging, comment posting and deletion, following and liking each send an asynchronous request
 * through HWOkHttpUtil, and each response handler checks a code header against "0". On success a
 * handler either updates the views and entity it was given or passes parsed data to the SvPlay
 * listener set in the constructor. The emoji part splits the keys of EmotionUtils.EMOTION_MAP into
 * GridView pages inside a ViewPager, and every page writes into one shared EditText. Methods that
 * call svplay need the three-argument constructor, because the context-only one leaves svplay
 * null.
 */
package com.lannetix.sv.utils;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.emotion.DisplayUtils;
import com.emotion.EmotionGridAdapter;
import com.emotion.EmotionPagerAdapter;
import com.emotion.EmotionParser;
import com.emotion.EmotionUtils;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.SchoolAdapter;
import com.lannetix.sv.entity.PlaydetailEntity;
import com.lannetix.sv.entity.SvPlayEntity;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.MyUtils;
import com.lannetix.view.LoadingDialog;
import com.lannetix.weibo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class SvPlayUtils
{
    /**
     * Created on the first detail call and reused afterwards, so repeated detail calls share one
     * dialog.
     */
    private LoadingDialog loadingDialog;
    private Context mContext;
    /**
     * Sent as the videoId parameter by detail, commentFind, sendComment and like; String.valueOf
     * turns a null id into the text "null".
     */
    private String videoId;
    /**
     * Receives the parsed detail, the comment pages, post and delete results; it is called from
     * the network response callbacks.
     */
    private  SvPlay  svplay;
    /**
     * Leaves videoId and svplay null, so this instance suits getAPNType, the emoji methods and
     * followUser.
     */
    public  SvPlayUtils(Context mContext)
    {
        this.mContext=mContext;
    }
    public  SvPlayUtils(String videoId,SvPlay svplay,Context mContext)
    {
        this.videoId=videoId;
        this.svplay=svplay;
        this.mContext=mContext;
    }


    // 网络连接类型
    public static int getAPNType(Context context)
    {
        // Returns 0 for no network or a type that is neither Wi-Fi nor mobile, 1 for Wi-Fi, and 2,
        // 3 or 4 for mobile generations.
        int netType = 0;

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // No active network, for example in airplane mode, returns the initial 0.
        if (networkInfo == null)
        {
            return netType;
        }

        int nType = networkInfo.getType();

        if (nType == ConnectivityManager.TYPE_WIFI)
        {
            netType = 1;
        }
        else if (nType == ConnectivityManager.TYPE_MOBILE)
        {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // Roaming on LTE fails this test, matches neither test below and ends in the final
            // else, so it yields 2. In the next two tests && binds tighter than ||, so the roaming
            // check applies only to EVDO_0 and CDMA; a roaming UMTS connection still yields 3.
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE && !mTelephony.isNetworkRoaming())
            {
                netType = 4;
            }
            else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !mTelephony.isNetworkRoaming())
            {
                netType = 3;
            }
            else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS || nSubType == TelephonyManager.NETWORK_TYPE_EDGE || nSubType == TelephonyManager.NETWORK_TYPE_CDMA && !mTelephony.isNetworkRoaming())
            {
                netType = 2;
            }
            else
            {
                // Any subtype not listed above, such as HSPA, is also reported as 2.
                netType = 2;
            }
        }

        return netType;
    }

    //详情
    public void detail(){
        if (loadingDialog == null) {
            loadingDialog =new LoadingDialog(mContext);
        }
        // Showing only when hidden keeps a second detail call made while one is pending from
        // opening the dialog twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("videoId", String.valueOf(videoId));
        HWOkHttpUtil.get("https://api.videoapp.example/short-video/detail", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The dialog is dismissed on every path, including the error path, so it cannot
                // stay on screen after the request ends.
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                loadingDialog.dismiss();
                // The code is matched case-insensitively here. On any other code the dialog still
                // closes, but svplay.detail is not called.
                if("0".equalsIgnoreCase(headers.get("code"))){
                    Log.e("详情 detail",response);
                  // The body is mapped to a PlaydetailEntity with Gson, while the comment list
                  // below is parsed with fastjson.
                  PlaydetailEntity  plapldetail=new com.google.gson.Gson().fromJson(response,PlaydetailEntity.class);
                  svplay.detail(plapldetail);

                }
            }
        });
    }

    //评论列表
    public    void  commentFind(int page){
        // Pages are zero-based with a fixed size of 10. For example, page 2 sends offset 20 and
        // limit 10.
        Map<String, String> map = new HashMap<String, String>();
        map.put("videoId", String.valueOf(videoId));
        map.put("offset", String.valueOf(page*10));
        map.put("limit", "10");
        HWOkHttpUtil.get("https://api.videoapp.example/short-video/comment/find", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport error reaches the listener the same way a bad code does, through
                // commentFindFailed.
                svplay.commentFindFailed();
            }
            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("评论 列表",response);
                // A response with any other code reaches svplay only as a failure, so the list is
                // left as it was.
                if("0".equalsIgnoreCase(headers.get("code"))){
                    // The body must be a JSON array of comment objects; each element becomes one
                    // SvPlayEntity.
                    List<SvPlayEntity> Comment = JSONArray.parseArray(response, SvPlayEntity.class);

                    svplay.commentFind(Comment);

                }else{
                    svplay.commentFindFailed();
                }
            }
        });
    }
    //评论
    public void sendComment(String content,String parentId,String puserId,String rootId){
        // parentId, puserId and rootId are passed through as given. The map is turned into a JSON
        // string and posted as the request body instead of form fields.
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("videoId",String.valueOf(videoId));
        map.put("parentId", parentId);
        map.put("puserId", puserId);
        map.put("rootId",rootId);
        HWOkHttpUtil.postJSON("https://api.videoapp.example/short-video/comment/save", MyUtils.getMapToJson(map).toString(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }
            @Override
            public void onResponse(String response, int id, Headers headers) {
                // This reads the header as "Code", unlike the "code" used elsewhere. An absent
                // header counts as a failure.
                if("0".equals(headers.get("Code"))){
                    svplay.sendComment();
                }else{
                    Toast.makeText(mContext, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
                // This runs after both branches, so a failed post shows the server message twice
                // and a successful one still shows it once.
                ToastUtil.showShort(mContext, DecodeUtil.getMessage(headers));
            }
        });

    }
    // 关注
    public void followUser(final TextView tv_follow, final PlaydetailEntity playdetailEntity)
    {
        // The entity's current follow flag picks the request: not followed posts attentionUser,
        // followed posts delAttentionUser. Both send the video creator's id as fuserId.
        if (!playdetailEntity.isFollow())
        {
            Map<String, String> params = new HashMap<String, String>();
            params.put("fuserId", String.valueOf(playdetailEntity.getCreateUserId()));
            HWOkHttpUtil.post("https://micro.videoapp.example/microblogDetail/attentionUser", params, new StringCallback()
            {
                @Override
                public void onError(Call call, Exception e, int id)
                {
                    ToastUtil.showShort(mContext, "网络连接失败，请检查设置");
                }

                @Override
                public void onResponse(String response, int id, Headers headers)
                {
                    String code = headers.get("code");
                    if (null != code && code.equals("0"))
                    {
                        ToastUtil.showShort(mContext, "关注成功");
                        // The flag flips only on success, so the next call takes the opposite
                        // branch. After a failure the same request is sent again.
                        playdetailEntity.setFollow(true);
                        tv_follow.setText("√已关注");
                    }
                    else
                    {
                        // Concatenating with "" makes a null message show as the text "null"
                        // rather than failing.
                        ToastUtil.showShort(mContext, "" + DecodeUtil.getMessage(headers));
                    }
                }
            });
        }
        else
        {
            Map<String, String> params = new HashMap<String, String>();
            params.put("fuserId", String.valueOf(playdetailEntity.getCreateUserId()));
            HWOkHttpUtil.post("https://micro.videoapp.example/microblogDetail/delAttentionUser", params, new StringCallback()
            {
                @Override
                public void onError(Call call, Exception e, int id)
                {
                    Toast.makeText(mContext, "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id, Headers headers)
                {
                    String code = headers.get("code");
                    if (null != code && code.equals("0"))
                    {
                        ToastUtil.showShort(mContext, "取消关注");
                        // Clearing the flag here sends the next call back to the follow branch.
                        playdetailEntity.setFollow(false);
                        tv_follow.setText("+关注");
                    }
                    else
                    {
                        Toast.makeText(mContext, "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    public GridView createEmotionGridView(List<String> datas, int rowNum, int padding, int itemWidth, int itemHeight, final EditText weibo_details_input_ed)
     {
         // Builds one page of the emoji panel. The column count is fixed at 7, matching the width
         // formula in initEmotion.
         GridView gridView = new GridView(mContext);
         gridView.setBackgroundColor(Color.rgb(233, 233, 233));
         gridView.setSelector(android.R.color.transparent);
         gridView.setNumColumns(7);
         gridView.setPadding(padding, padding, padding, padding);
         gridView.setHorizontalSpacing(padding);
         gridView.setVerticalSpacing(padding);
         // rowNum is used as the layout width; initEmotion passes the screen width here.
         ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(rowNum, itemHeight);
         gridView.setLayoutParams(layoutParams);
         EmotionGridAdapter adapter = new EmotionGridAdapter(mContext, datas, itemWidth);
         gridView.setAdapter(adapter);
         gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
         {
             @Override
             public void onItemClick(AdapterView<?> parent, View view, int position, long id)
             {
                 Adapter adapter = parent.getAdapter();
                 if (adapter instanceof EmotionGridAdapter)
                 {
                     EmotionGridAdapter gridAdapter = (EmotionGridAdapter) adapter;
                     // 最后一项为删除按钮
                     if (position == gridAdapter.getCount() - 1)
                     {
                         // A synthetic DEL key-down lets the EditText remove the character before
                         // the cursor, as a keyboard backspace would.
                         KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                         weibo_details_input_ed.dispatchKeyEvent(event);
                     }
                     else
                     {
                         String emotionKey = gridAdapter.getEmotionName(position);
                         // The insertion point is the selection start, so an emoji goes in at the
                         // cursor rather than at the end.
                         int currentItem = weibo_details_input_ed.getSelectionStart();
                         StringBuilder sb = new StringBuilder(weibo_details_input_ed.getText().toString());
                         sb.insert(currentItem, emotionKey);
                         // The whole text is parsed again, so emotion keys already in the field
                         // and the new one all render as images.
                         SpannableString spannableString = EmotionParser.getEmotionContent(mContext, weibo_details_input_ed, sb.toString());
                         weibo_details_input_ed.setText(spannableString);
                         // The cursor is moved past the inserted key. For example, cursor 5 with a
                         // 4-character key ends at 9.
                         weibo_details_input_ed.setSelection(currentItem + emotionKey.length());
                     }
                 }
             }
         });
         return gridView;
     }

    /**
     * 初始化表情
     */
    public void initEmotion(ViewPager emotionViewPager,EditText weibo_details_input_ed)
    {

        int emotionViewPagerHeight;
        // 获取屏幕宽度
        WindowManager windowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();

        // The panel uses an 8dp gap. There are 8 gaps across (6 between 7 columns plus 2 edges)
        // and 4 gaps down (2 between 3 rows plus 2 edges).
        int padding = DisplayUtils.dp2px(mContext, 8.0F);

        // 减去内间距
        int emotionItemWidth = (screenWidth - 8 * padding) / 7;
        // 三行高度
        emotionViewPagerHeight = emotionItemWidth * 3 + padding * 4;
        List<GridView> gridViews = new ArrayList<>();
        List<String> emotionNames = new ArrayList<String>();
        // Pages are filled in the key iteration order of EMOTION_MAP. With 45 keys this gives
        // pages of 20, 20 and 5.
        for (String emotionName : EmotionUtils.EMOTION_MAP.keySet())
        {
            emotionNames.add(emotionName);
            // 每20个表情作为一组,同时添加到ViewPager对应的view集合中
            if (emotionNames.size() == 20)
            {
                GridView gridView = createEmotionGridView(emotionNames, screenWidth, padding, emotionItemWidth, emotionViewPagerHeight,weibo_details_input_ed);
                gridViews.add(gridView);
                // 添加完一组表情,重新创建一个表情名字集合
                emotionNames = new ArrayList<String>();
            }
        }
        // 判断最后是否有不足20个表情的剩余情况
        if (emotionNames.size() > 0)
        {
            // If the map size is an exact multiple of 20, this list is empty and no extra page is
            // added.
            GridView gridView = createEmotionGridView(emotionNames, screenWidth, padding, emotionItemWidth, emotionViewPagerHeight,weibo_details_input_ed);
            gridViews.add(gridView);
        }
        // 将多个GridView添加显示到ViewPager中
        EmotionPagerAdapter emotionPagerAdapter = new EmotionPagerAdapter(gridViews);
        emotionViewPager.setAdapter(emotionPagerAdapter);
        // The ViewPager's size is fixed to the screen width and the three-row height computed
        // above.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, emotionViewPagerHeight);
        emotionViewPager.setLayoutParams(layoutParams);
    }
    /**
     * The success toast, the list removal and the count change run only when the code header is
     * "0"; otherwise the server's message is shown. The comment count is decremented from the
     * label text, so that text must be a plain integer.
     */
    public  void  delComment(TextView tv_comment, int commentId, int index, SchoolAdapter schooldaraadapter,List list ){
        Map<String, String> params = new HashMap<String, String>();
        // The comment id is sent as the id parameter of a form post.
        params.put("id", String.valueOf(commentId));
        HWOkHttpUtil.post("https://api.videoapp.example/short-video/comment/delete", params,new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
            }
            @Override
            public void onResponse(String response, int id, Headers headers)
            {
               Log.e("删除评论",response);
                if ("0".equals(headers.get("code")))
                {
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    // The list, index and adapter are handed back to svplay, which removes the
                    // entry and refreshes the adapter.
                    svplay.delComment(list, index,schooldaraadapter);
                    // For example, a label of "12" becomes "11".
                    tv_comment.setText(String.valueOf(Integer.parseInt(tv_comment.getText().toString()) - 1));
                }
                else
                {
                    Toast.makeText(mContext, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 喜欢
    public void like(final boolean isLike, final TextView tv_zan, final ImageView imageView, final PlaydetailEntity playdetailEntity,final   TextView likeNo)
    {
        Map<String, String> params = new HashMap<String, String>();
        // isLike is the state the user is asking for, sent as "true" or "false"; the views only
        // change after the server accepts it.
        params.put("isLike", String.valueOf(isLike));
        params.put("videoId", String.valueOf(videoId));
        HWOkHttpUtil.post("https://api.videoapp.example/short-video/like", params, new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
            }

            @Override
            public void onResponse(String response, int id, Headers headers)
            {
                // A missing code header is treated as a failure.
                if ("0".equals(headers.get("code")))
                {
                    // The shown count is read back from the label. For example, "7" becomes 8
                    // after a like and 6 after an unlike.
                    int likeCount = Integer.parseInt(likeNo.getText().toString());
                    if (isLike)
                    {
                        imageView.setImageResource(R.mipmap.rad_zan);
                        tv_zan.setTextColor(mContext.getResources().getColor(R.color.school_red));

                        // Setting the entity flag lets the caller pass the opposite isLike on the
                        // next tap.
                        playdetailEntity.setLike(true);
                        likeNo.setText(String.valueOf(++likeCount));
                    }
                    else
                    {
                        imageView.setImageResource(R.mipmap.video_zan);
                        tv_zan.setTextColor(mContext.getResources().getColor(R.color.school_fragmentlist1));
                        playdetailEntity.setLike(false);
                        likeNo.setText(String.valueOf(--likeCount));
                    }
                }
            }
        });
    }
       /**
        * Implemented by the play screen; SvPlayUtils calls these methods from its network response
        * handlers with parsed results or failure signals.
        */
       public  interface   SvPlay{
           //详情
           public void detail(PlaydetailEntity playdetailEntity);
           //评论
           public void commentFind(List<SvPlayEntity> commentList);
           //评论加载失败
           public void commentFindFailed();
           //发表
           public void  sendComment();
           //删除
           public void delComment(List commentList, int index, SchoolAdapter schooldaraadapter);
      }

}
