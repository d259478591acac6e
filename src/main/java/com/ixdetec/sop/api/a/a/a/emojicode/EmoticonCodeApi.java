/*
 * Fetches one emoji by its code and turns the JSON reply into an ApiResult of Emoticon objects.
 * fetchByCode issues the GET through BaseApi with an EmoticonCodeCallback bound to this instance,
 * and that callback later calls parseResponse and then hasContent here before reporting to the
 * caller's ResultCallback. parseResponse reads the optional top-level "data" object and
 * "data_list" array and maps each through parseEmoticon, which uses parseTags for nested tag
 * arrays. Any JSONException from a malformed body or a missing required key propagates out of
 * parseResponse to the callback.
 */
package com.ixdetec.sop.api.a.a.a.emojicode;

import com.ixdetec.sop.api.client.BaseApi;
import com.ixdetec.sop.api.client.ResultCallback;
import com.ixdetec.sop.api.models.ApiResult;
import com.ixdetec.sop.api.models.RawResponse;
import com.ixdetec.sop.api.models.open.modelinfos.Emoticon;
import com.ixdetec.sop.api.models.open.modelinfos.Tags;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmoticonCodeApi extends BaseApi {

    /**
     * Copies the status code and message from the raw response, then parses the body; setData and
     * setDataList are always called, with null when their key is absent or JSON null.
     */
    ApiResult<Emoticon>parseResponse(RawResponse response) throws JSONException {
        ApiResult<Emoticon>result=new ApiResult();
        result.setCode(response.getCode());
        result.setMessage(response.getMessage());

        JSONObject responseContent =new JSONObject(response.getBody());

        JSONObject data =!responseContent.isNull("data")?responseContent.getJSONObject("data"):null;
        JSONArray data_list =!responseContent.isNull("data_list")?responseContent.getJSONArray("data_list"):null;

        result.setData(parseEmoticon(data));
        result.setDataList(parseEmoticons(data_list));

        return result;
    }

    /**
     * guid, emo_text, emo_code and thumbail are required: getString throws JSONException if any is
     * missing, which fails the whole response. The remaining keys are optional and leave their
     * field unset when absent or null.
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
     * A null array yields null and an empty array an empty list; elements are parsed in order, so
     * index i of the list matches index i of data_list.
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
     * Each tag element must be an object carrying both guid and label, otherwise JSONException is
     * thrown and the whole parse fails.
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
     * Success means either a single emoticon with a non-null guid or a non-empty list; for
     * example, a body with "data": null and "data_list": [] counts as empty and the callback
     * reports it as a failure.
     */
    protected Boolean hasContent(ApiResult<Emoticon> response) {
        Emoticon emoticon=response.getData();
        List<Emoticon>emoticons=response.getDataList();
        if(emoticon!=null&&emoticon.getGuid()!=null)
            return true;
        else if(emoticons!=null&&!emoticons.isEmpty())
            return true;
        else
            return false;
    }

    //根据Code获取emoji
    public void fetchByCode(String emoji_code,ResultCallback<Emoticon> callback)
    {
        // The callback keeps a reference to this instance so parsing runs here when the reply
        // arrives; a code "abc" requests "/emoji/code/abc", with the code appended exactly as
        // given.
        EmoticonCodeCallback emoticonCodeCallback=new EmoticonCodeCallback(this,callback);
        get("/emoji/code/"+emoji_code, emoticonCodeCallback);
    }
}
