/*
 * Fetches one emoticon package by guid and maps the JSON reply into an ApiResult of
 * EmoticonPackage. fetchPackage sends a GET through BaseApi with an EmoticonPackageCallback built
 * on this instance. parseResponse reads only the top-level "data" object; parseEmoticonPackage
 * fills the package fields and descends through parseEmoticons and parseEmoticon into parseTags
 * for nested arrays. hasContent then decides whether the parsed package counts as present, which
 * requires a guid.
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

public class EmoticonPackageApi extends BaseApi {

    /**
     * Only "data" is read; setDataList is never called here, and any data_list or expires_in in
     * the body is ignored.
     */
    ApiResult<EmoticonPackage> parseResponse(RawResponse response) throws JSONException
    {
        ApiResult<EmoticonPackage>result=new ApiResult();
        result.setCode(response.getCode());
        result.setMessage(response.getMessage());

        JSONObject responseContent=new JSONObject(response.getBody());
        JSONObject data=!responseContent.isNull("data")?responseContent.getJSONObject("data"):null;

        result.setData(parseEmoticonPackage(data));
        return result;
    }
    /**
     * Every package key is optional, so absent or JSON null values leave the field unset; the
     * parser throws only on a wrong type, such as a non-numeric createtime or a tags value that is
     * not an array.
     */
    private EmoticonPackage parseEmoticonPackage(JSONObject jsonObject) throws JSONException {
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
            // Timestamps are read as longs and passed to the Date constructor, which treats them
            // as milliseconds since the epoch; a value of 1500 becomes 1.5 seconds past the epoch.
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
            // The key is read as spelled here, "emoticions", so the reply must use that exact
            // spelling for the list to be filled.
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
            // The JSON key md5_code maps onto setMd5.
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
     * A null array gives null and an empty array an empty list; each element must be a JSON object
     * and is parsed in order.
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
     * Inside a package each emoticon still requires guid, emo_text, emo_code and thumbail; one
     * item missing any of them throws JSONException and fails the whole package.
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
     * Each tag must be a JSON object with guid and label, or JSONException is thrown.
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
     * Requires a parsed package with a non-null guid; for example, "data": {"name": "x"} parses
     * without error but is rejected here because guid was never set.
     */
    protected Boolean hasContent(ApiResult<EmoticonPackage> response) {
        EmoticonPackage emoticonPackage=response.getData();
        if(emoticonPackage==null)
            return false;
        else if(emoticonPackage.getGuid()==null)
            return false;
        else
            return true;
    }

    /**
     * The guid is appended to "/package/", so "g1" requests "/package/g1".
     */
    public void fetchPackage(String guid,ResultCallback<EmoticonPackage> callback)
    {
        EmoticonPackageCallback cmCallback=new EmoticonPackageCallback(this,callback);
        get("/package/"+guid, cmCallback);
    }
}
