/*
 * Loads the keyword package for a keyword and maps the reply into an ApiResult of KeywordPackage.
 * fetchByKeyword sends a GET through BaseApi with a KeywordPackageCallback, which calls
 * parseResponse and hasContent on this instance before reporting to the caller. parseResponse
 * parses the "data" object with parseKeywordPackage and also copies a top-level expires_in value
 * when one is present.
 */
package com.ixdetec.sop.api.a.a.a.keywordpackage;

import com.ixdetec.bqmmsdk.bean.KeywordPackage;
import com.ixdetec.sop.api.client.BaseApi;
import com.ixdetec.sop.api.client.ResultCallback;
import com.ixdetec.sop.api.models.ApiResult;
import com.ixdetec.sop.api.models.RawResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class KeywordPackageApi extends BaseApi {

    /**
     * All three keys are optional; data_list is skipped when it is an empty string, otherwise it
     * must be a JSON object, whose text is stored as a string instead of being parsed further.
     */
    private KeywordPackage parseKeywordPackage(JSONObject jsonObject) throws JSONException {
        KeywordPackage keywordPackage;
        if(jsonObject==null){
            keywordPackage=null;
        }else {
            keywordPackage=new KeywordPackage();
            if(!jsonObject.isNull("base_url")&&jsonObject.get("base_url")!=null)
            {

                keywordPackage.setBaseUrl(jsonObject.getString("base_url"));
            }
            if(!jsonObject.isNull("update")&&jsonObject.get("update")!=null)
            {
                keywordPackage.setUpdate(jsonObject.getString("update"));
            }
            if(!jsonObject.isNull("data_list")&&jsonObject.get("data_list")!=null&&!jsonObject.get("data_list").equals(""))
            {
                keywordPackage.setDataList(jsonObject.getJSONObject("data_list").toString());

            }
        }
        return keywordPackage;
    }

    ApiResult<KeywordPackage> parseResponse(RawResponse response) throws JSONException {
        ApiResult<KeywordPackage>result=new ApiResult();

        result.setCode(response.getCode());
        result.setMessage(response.getMessage());

        JSONObject responseContent=new JSONObject(response.getBody());
        JSONObject object=!responseContent.isNull("data")?responseContent.getJSONObject("data"):null;
        result.setData(parseKeywordPackage(object));

        // expires_in is stored as a Long only when present and non-null.
        if(!responseContent.isNull("expires_in"))
        {
            long expires_in=responseContent.getLong("expires_in");
            result.setExpiresIn(Long.valueOf(expires_in));
        }

        return result;
    }
    /**
     * Any non-null package passes, even one with every field unset; only a missing or null "data"
     * fails.
     */
    protected Boolean hasContent(ApiResult<KeywordPackage> response) {
        KeywordPackage keywordPackage =response.getData();

        if(keywordPackage ==null)
            return false;
        else
            return true;
    }
    /**
     * The keyword is appended after "/keyword/load/" exactly as given.
     */
    public void fetchByKeyword(String keyword,ResultCallback<KeywordPackage>callback)
    {
        KeywordPackageCallback packageCallback =new KeywordPackageCallback(this,callback);
        get("/keyword/load/"+keyword, packageCallback);
    }
}
