/*
 * Looks up several emoji at once by posting a list of codes and parses the reply into an ApiResult
 * of Emoticon. fetchByCodes wraps the codes in a BatchQueryRequest and posts it with an
 * EmoticonCodesCallback, which calls back into parseResponse and hasContent on this instance.
 * Parsing follows the same path as the single-code API, from the top-level data and data_list
 * through parseEmoticon to parseTags, except that an emoticon without a guid is kept rather than
 * rejected.
 */
package com.ixdetec.sop.api.a.a.a.emojicode;

import com.ixdetec.sop.api.client.BaseApi;
import com.ixdetec.sop.api.client.ResultCallback;
import com.ixdetec.sop.api.models.ApiResult;
import com.ixdetec.sop.api.models.RawResponse;
import com.ixdetec.sop.api.models.open.forms.BatchQueryRequest;
import com.ixdetec.sop.api.models.open.modelinfos.Emoticon;
import com.ixdetec.sop.api.models.open.modelinfos.Tags;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmoticonCodesApi extends BaseApi {

    /**
     * Status code and message are copied first; setData and setDataList are always called,
     * receiving null when "data" or "data_list" is absent or JSON null.
     */
    ApiResult<Emoticon>parseResponse(RawResponse response) throws JSONException
    {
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
     * Here guid is optional, so an item without it is kept with a null guid; emo_text, emo_code
     * and thumbail still throw JSONException when missing, failing the whole response.
     */
    private Emoticon parseEmoticon(JSONObject jsonObject) throws JSONException {
        Emoticon emoticon;
        if(jsonObject==null){
            emoticon=null;
        }else {
            emoticon=new Emoticon();
            if(!jsonObject.isNull("guid"))
            {
                emoticon.setGuid(jsonObject.getString("guid"));

            }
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
     * A null array gives null and an empty array an empty list; order is preserved, and one
     * malformed element fails the entire list.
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
     * Each tag must be a JSON object with guid and label; a missing key throws JSONException.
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
     * Since guid may now be null, a lone data object without a guid fails this check; the result
     * then passes only if data_list holds at least one item, whose own guids are not inspected.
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

    /**
     * The codes list goes into the request body as given; it is not checked here for null or
     * emptiness, so the outcome for such input depends on the server's reply.
     */
    public void fetchByCodes(List<String>codes,ResultCallback<Emoticon> callback)
    {
        EmoticonCodesCallback emoticonCodesCallback=new EmoticonCodesCallback(this,callback);
        BatchQueryRequest batchQueryRequest=new BatchQueryRequest();
        batchQueryRequest.setCodes(codes);
        post("/emoji/codes",batchQueryRequest,emoticonCodesCallback);
    }
}
