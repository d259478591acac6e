/*
 * Fetches several emoticon packages in one request and maps the JSON reply into an ApiResult of
 * EmoticonPackage. fetchBatch sends a GET through BaseApi with an EmoticonPackageBatchCallback,
 * which calls parseResponse and hasContent on this instance before reporting to the caller.
 * parseResponse reads an optional "data" object and a "data_list" array, with
 * parseEmoticonPackages turning the list into packages through parseEmoticonPackage. Each package
 * may carry nested emoticons and tags, handled by parseEmoticons, parseEmoticon and parseTags.
 */
package com.ixdetec.sop.api.a.a.a.emoticonpackage;

import com.ixdetec.sop.api.client.BaseApi;
import com.ixdetec.sop.api.client.ResultCallback;
import com.ixdetec.sop.api.models.ApiResult;
import com.ixdetec.sop.api.models.RawResponse;
import com.ixdetec.sop.api.models.open.modelinfos.Emoticon;
import com.ixdetec.sop.api.models.open.modelinfos.EmoticonPackage;
import com.ixdetec.sop.api.models.open.modelinfos.Tags;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmoticonPackageBatchApi extends BaseApi {
    /**
     * Status code and message come from the raw response before the body is parsed.
     */
    ApiResult<EmoticonPackage>parseResponse(RawResponse response) throws JSONException {

        ApiResult<EmoticonPackage>result=new ApiResult();
        result.setCode(response.getCode());
        result.setMessage(response.getMessage());

        JSONObject responseContent=new JSONObject(response.getBody());
        JSONObject data=null;
        JSONArray data_list=null;
        // setData is called only when "data" is present and non-null; otherwise the result's data
        // is left as ApiResult created it.
        if(!responseContent.isNull("data")){

            data=responseContent.getJSONObject("data");
            result.setData(parseEmoticonPackage(data));
        }
        // data_list, unlike data, always reaches setDataList, receiving null when absent.
        data_list=!responseContent.isNull("data_list")?responseContent.getJSONArray("data_list"):null;
        result.setDataList(parseEmoticonPackages(data_list));

        return result;
    }
    /**
     * All package keys are optional; absent or JSON null values leave fields unset, and only a
     * wrong value type throws JSONException.
     */
    private EmoticonPackage parseEmoticonPackage(JSONObject jsonObject) throws JSONException
    {
        EmoticonPackage emoticonPackage;
        if(jsonObject==null){
            emoticonPackage=null;
        }else{

            emoticonPackage =new EmoticonPackage();
            if(!jsonObject.isNull("guid"))
            {
                emoticonPackage.setGuid(jsonObject.getString("guid"));
            }
            if(!jsonObject.isNull("name"))
            {

                emoticonPackage.setName(jsonObject.getString("name"));

            }
            if(!jsonObject.isNull("banner"))
            {

                emoticonPackage.setBanner(jsonObject.getString("banner"));
            }
            if(!jsonObject.isNull("intro"))
            {
                emoticonPackage.setIntro(jsonObject.getString("intro"));
            }
            if(!jsonObject.isNull("copyright"))
            {
                emoticonPackage.setCopyright(jsonObject.getString("copyright"));
            }
            if(!jsonObject.isNull("author"))
            {
                emoticonPackage.setAuthor(jsonObject.getString("author"));
            }
            // createtime and updatetime are treated as epoch milliseconds by the Date constructor;
            // 1500 becomes 1.5 seconds past the epoch.
            if(!jsonObject.isNull("createtime"))
            {
                emoticonPackage.setCreatetime(new Date(jsonObject.getLong("createtime")));

            }
            if(!jsonObject.isNull("updatetime"))
            {
                emoticonPackage.setUpdatetime(new Date(jsonObject.getLong("updatetime")));
            }
            if(!jsonObject.isNull("display_order"))
            {
                emoticonPackage.setDisplayOrder(jsonObject.getInt("display_order"));
            }
            // The nested emoticon list is read under the exact key "emoticions".
            if(!jsonObject.isNull("emoticions"))
            {
                emoticonPackage.setEmoticions(parseEmoticons(jsonObject.getJSONArray("emoticions")));
            }
            if(!jsonObject.isNull("tags"))
            {
                emoticonPackage.setTags(parseTags(jsonObject.getJSONArray("tags")));
            }
            if(!jsonObject.isNull("type"))
            {
               emoticonPackage.setType(jsonObject.getString("type"));
            }
            if(!jsonObject.isNull("chat_icon"))
            {
                emoticonPackage.setChatIcon(jsonObject.getString("chat_icon"));
            }
            if(!jsonObject.isNull("cover"))
            {
                emoticonPackage.setCover(jsonObject.getString("cover"));
            }
            if(!jsonObject.isNull("promotion"))
            {
                emoticonPackage.setPromotion(jsonObject.getInt("promotion"));
            }
            if(!jsonObject.isNull("is_emoji"))
            {
                emoticonPackage.setIs_emoji(jsonObject.getBoolean("is_emoji"));
            }
            if(!jsonObject.isNull("recommend_pic"))
            {
                emoticonPackage.setRecommend_pic(jsonObject.getString("recommend_pic"));
            }
            // The JSON key md5_code is stored through setMd5.
            if(!jsonObject.isNull("md5_code"))
            {
                emoticonPackage.setMd5(jsonObject.getString("md5_code"));
            }
            if(!jsonObject.isNull("preload"))
            {
                emoticonPackage.setPreload(jsonObject.getString("preload"));
            }
            if(!jsonObject.isNull("restrict_region"))
            {
                emoticonPackage.setRestrict_region(jsonObject.getString("restrict_region"));
            }

        }
        return emoticonPackage;
    }
    /**
     * A null array gives null, since the list allocated first is replaced; an empty array gives an
     * empty list, and packages keep their order from data_list.
     */
    private List<EmoticonPackage>parseEmoticonPackages(JSONArray jsonArray) throws JSONException
    {
        List<EmoticonPackage>emoticonPackages=new ArrayList<EmoticonPackage>();
        if(jsonArray==null)
        {
            emoticonPackages=null;
        }
        else
            for(int i=0;i<jsonArray.length();i++)
            {

                emoticonPackages.add(parseEmoticonPackage(jsonArray.getJSONObject(i)));
            }
        return emoticonPackages;
    }
    /**
     * Each emoticon requires guid, emo_text, emo_code and thumbail; one missing key throws and
     * fails the whole batch response.
     */
    private Emoticon parseEmoticon(JSONObject jsonObject) throws JSONException {
        Emoticon emoticon;
        if(jsonObject==null){
            emoticon=null;
        }else {
            emoticon=new Emoticon();
            emoticon.setGuid(jsonObject.getString("guid"));
            emoticon.setEmoText(jsonObject.getString("emo_text"));
            emoticon.setEmoCode(jsonObject.getString("emo_code"));
            emoticon.setThumbail(jsonObject.getString("thumbail"));
            if(!jsonObject.isNull("main_image")){

                emoticon.setMainImage(jsonObject.getString("main_image"));
            }
            if(!jsonObject.isNull("tags")&&jsonObject.get("tags")!=null)
            {
                emoticon.setTags(parseTags(jsonObject.getJSONArray("tags")));
            }
            if(!jsonObject.isNull("package_id")&&jsonObject.get("package_id")!=null)
            {
                emoticon.setPackage_id(jsonObject.getString("package_id"));
            }
            if(!jsonObject.isNull("is_emoji"))
            {
                emoticon.isEmoji(jsonObject.getBoolean("is_emoji"));
            }
        }
        return emoticon;
    }
    /**
     * A null array gives null, an empty array an empty list, in the original order.
     */
    private List<Emoticon>parseEmoticons(JSONArray jsonArray) throws JSONException
    {
        List<Emoticon>emoticons;
        if(jsonArray==null){
            emoticons=null;
        }
        else{
            emoticons=new ArrayList<>();
            for(int i=0;i<jsonArray.length();i++)
            {
                emoticons.add(parseEmoticon(jsonArray.getJSONObject(i)));
            }
        }
        return emoticons;
    }
    /**
     * Every tag element needs guid and label, or JSONException is thrown.
     */
    private List<Tags>parseTags(JSONArray jsonArray) throws JSONException
    {
        List<Tags>tagses;
        if(jsonArray==null)
        {
            tagses=null;
        }
        else{
            tagses=new ArrayList<>();
            for(int i=0;i<jsonArray.length();i++)
            {
                JSONObject jsonObj=jsonArray.getJSONObject(i);
                Tags tags=new Tags();
                tags.setGuid(jsonObj.getString("guid"));
                tags.setLabel(jsonObj.getString("label"));
                tagses.add(tags);
            }
        }
        return tagses;
    }
    /**
     * Only checks that dataList is non-null: "data_list": [] passes as a success with zero
     * packages, while a reply with only "data" and no data_list fails even if that package parsed.
     */
    protected Boolean hasContent(ApiResult<EmoticonPackage> response) {
        List<EmoticonPackage>emoticonPackages=response.getDataList();
        if(emoticonPackages==null)
            return false;
        else
            return true;
    }

    /**
     * pkg_ids is appended after "/package/batch/" as one string, exactly as given, so any
     * separator between ids must already be in it.
     */
    public void fetchBatch(String pkg_ids,ResultCallback<EmoticonPackage> callback)
    {
        EmoticonPackageBatchCallback emoticonPackageBatchCallback=new EmoticonPackageBatchCallback(this,callback);
        get("/package/batch/"+pkg_ids, emoticonPackageBatchCallback);
    }
}
