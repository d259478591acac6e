/*
 * Requests the recommended category listing and maps the JSON reply onto an ApiResult of
 * PackageCategory. requestRecommend pairs the command with a RecommendResponseCallback, which
 * calls parseResponse and then isValid on this same instance. The parse descends from the response
 * body into categories, emoticon packages, emoticons and tags. A missing required key anywhere
 * throws JSONException and abandons the whole result. Only data and data_list are read from the
 * body.
 */
package com.ixdetec.sop.api.emoticon.category;

import com.ixdetec.sop.api.emoticon.BaseRequest;
import com.ixdetec.sop.api.emoticon.ResultCallback;
import com.ixdetec.sop.api.models.ApiResult;
import com.ixdetec.sop.api.models.RawResponse;
import com.ixdetec.sop.api.models.open.modelinfos.Emoticon;
import com.ixdetec.sop.api.models.open.modelinfos.EmoticonPackage;
import com.ixdetec.sop.api.models.open.modelinfos.PackageCategory;
import com.ixdetec.sop.api.models.open.modelinfos.Tags;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendCategoryRequest extends BaseRequest{

	//parse response
	ApiResult<PackageCategory> parseResponse(RawResponse rawResponse)
			throws JSONException {
		// Code and message come straight from the raw response. The body itself must parse as a
		// JSON object, or the constructor throws.
		ApiResult<PackageCategory> categoryReponse = new ApiResult<PackageCategory>();
		categoryReponse.setCode(rawResponse.getCode());
		categoryReponse.setMessage(rawResponse.getMessage());
		JSONObject contentObject = new JSONObject(rawResponse.getBody());
		JSONObject dataObject = null;
		JSONArray dataListObject = null;
		// isNull covers both a missing key and a JSON null, so either leaves the value null and
		// the matching result field null.
		if(!contentObject.isNull("data"))dataObject = contentObject.getJSONObject("data");
		if(!contentObject.isNull("data_list"))dataListObject = contentObject.getJSONArray("data_list");
		// The single category and the list are filled independently; either, both or neither may
		// be present.
		categoryReponse.setData(parseCategory(dataObject));
		categoryReponse.setDataList(parseCategories(dataListObject));
		return categoryReponse;
	}

	private PackageCategory parseCategory(JSONObject jsonObject) throws JSONException
	{
		// Null comes only from parseResponse when data is missing. Array elements reach this
		// method through getJSONObject, which throws rather than returning null.
		if(null == jsonObject)
		{
			return null;
		}
		else
		{
			PackageCategory category = new PackageCategory();
			// guid, category_name, emoticion_packages and code are mandatory; if any is missing,
			// getString or getJSONArray throws JSONException.
			category.setGuid(jsonObject.getString("guid"));
			category.setCategoryName(jsonObject.getString("category_name"));
			category.setEmoticonPackages(
					parseEmoticonPackages(jsonObject.getJSONArray("emoticion_packages")));
			category.setCodeField(jsonObject.getString("code"));
			// isActive and region are optional and are left unset when absent or null.
			if(!jsonObject.isNull("isActive"))
			{
				if(jsonObject.get("isActive") != null)
				{
					category.setIsActive(jsonObject.getBoolean("isActive"));
				}
			}
			if(!jsonObject.isNull("region"))
			{
				if(jsonObject.get("region") != null)
				{
					category.setRegion((jsonObject.getString("region")));
				}
			}
			return category;
		}
	}

	private List<PackageCategory> parseCategories(JSONArray jsonArray) throws JSONException{
		// An absent data_list maps to null, and an empty array maps to an empty list; isValid
		// rejects both unless data has a guid.
		if(null == jsonArray)return null;
		List<PackageCategory> categories = new ArrayList<PackageCategory>();
		for(int i  = 0; i < jsonArray.length(); ++i)
		{

			PackageCategory singleCategory = parseCategory(jsonArray.getJSONObject(i));
			categories.add(singleCategory);
		}
		return categories;
	}

	private EmoticonPackage parseEmoticonPackage(JSONObject json) throws JSONException
	{
		if(json == null)
		{
			return null;
		}
		else
		{
			// Every package field is optional, so each one is set only when present and non-null.
			EmoticonPackage pack = new EmoticonPackage();
			if (!json.isNull("guid"))
				pack.setGuid(json.getString("guid"));
			if (!json.isNull("name"))
				pack.setName(json.getString("name"));
			if (!json.isNull("banner"))
				pack.setBanner(json.getString("banner"));
			if (!json.isNull("intro"))
				pack.setIntro(json.getString("intro"));
			if (!json.isNull("copyright"))
				pack.setCopyright(json.getString("copyright"));
			if (!json.isNull("author"))
				pack.setAuthor(json.getString("author"));
			// createtime and updatetime are longs handed to Date as milliseconds since the epoch;
			// a value of 60000 means one minute after it.
			if (!json.isNull("createtime"))
				pack.setCreatetime(new Date(json.getLong("createtime")));
			if (!json.isNull("updatetime"))
				pack.setUpdatetime(new Date(json.getLong("updatetime")));
			if (!json.isNull("display_order"))
				pack.setDisplayOrder(json.getInt("display_order"));
			// Nested emoticons and tags reuse the shared helpers, so their required keys still
			// apply inside a package.
			if (!json.isNull("emoticions"))
				pack.setEmoticions(parseEmoticons(json.getJSONArray("emoticions")));
			if (!json.isNull("tags"))
				pack.setTags(parseTags(json.getJSONArray("tags")));
			if (!json.isNull("type"))
				pack.setType(json.getString("type"));
			if (!json.isNull("chat_icon"))
				pack.setChatIcon(json.getString("chat_icon"));
			if (!json.isNull("cover"))
				pack.setCover(json.getString("cover"));
			if (!json.isNull("promotion"))
				pack.setPromotion(json.getInt("promotion"));
			if (!json.isNull("is_emoji"))
				pack.setIs_emoji(json.getBoolean("is_emoji"));
			if (!json.isNull("recommend_pic"))
				pack.setRecommend_pic(json.getString("recommend_pic"));
			if (!json.isNull("md5_code"))
				pack.setMd5(json.getString("md5_code"));
			if(!json.isNull("preload"))pack.setPreload(json.getString("preload"));
			if(!json.isNull("restrict_region"))pack.setRestrict_region(json.getString("restrict_region"));
			return pack;
		}



	}

	private List<EmoticonPackage> parseEmoticonPackages(JSONArray jsonArray) throws JSONException
	{
		// A null array returns null. Each element must be a JSON object, or getJSONObject throws.
		if(jsonArray == null)return null;

		List<EmoticonPackage> emoticonPackages = new ArrayList<EmoticonPackage>();
		for(int i = 0; i < jsonArray.length(); ++i)
		{
			EmoticonPackage pack = parseEmoticonPackage(jsonArray.getJSONObject(i));
			emoticonPackages.add(pack);
		}
		return emoticonPackages;
	}

	private Emoticon parseEmoticon(JSONObject jsonObject) throws JSONException
	{
		if(null == jsonObject)return null;
		Emoticon emoticon = new Emoticon();
		// guid, emo_text, emo_code and thumbail must be present. main_image, tags, package_id and
		// is_emoji are optional.
		emoticon.setGuid(jsonObject.getString("guid"));
		emoticon.setEmoText(jsonObject.getString("emo_text"));
		emoticon.setEmoCode(jsonObject.getString("emo_code"));

		emoticon.setThumbail(jsonObject.getString("thumbail"));
		if(!jsonObject.isNull("main_image"))
		{
			emoticon.setMainImage(jsonObject.getString("main_image"));
		}
		if(!jsonObject.isNull("tags"))
		{
			if(jsonObject.get("tags") != null)
			{
				emoticon.setTags(parseTags(jsonObject.getJSONArray("tags")));
			}
		}
		if(!jsonObject.isNull("package_id"))
		{
			if(jsonObject.get("package_id") != null)
			{
				emoticon.setPackage_id(jsonObject.getString("package_id"));
			}
		}
		
		if(!jsonObject.isNull("is_emoji"))
		{
			 emoticon.isEmoji(jsonObject.getBoolean("is_emoji"));
		}
		return emoticon;
	}

	private List<Emoticon> parseEmoticons(JSONArray jsonArray) throws JSONException
	{
		if(null == jsonArray)return null;
		List<Emoticon> emoticons = new ArrayList<Emoticon>();
		for(int i = 0; i < jsonArray.length(); ++i)
		{
			Emoticon emoticon = parseEmoticon(jsonArray.getJSONObject(i));
			emoticons.add(emoticon);
		}
		return emoticons;
	}

	private List<Tags> parseTags(JSONArray jsonArray) throws JSONException
	{
		// Both guid and label are mandatory for every tag; one incomplete tag fails the whole
		// response.
		if(null == jsonArray)return null;
		List<Tags> tags = new ArrayList<Tags>();
		for(int i = 0; i < jsonArray.length(); ++i)
		{
			JSONObject object = jsonArray.getJSONObject(i);
			Tags tag = new Tags();
			tag.setGuid(object.getString("guid"));
			tag.setLabel(object.getString("label"));
			tags.add(tag);
		}
		return tags;
	}
	
	// valid when the single category has a guid or the category list is not empty
	protected Boolean isValid(ApiResult<PackageCategory> response)
	{
		// Examples: data carrying a guid yields true regardless of the list. Without data, a list
		// holding two categories yields true, and an empty or missing list yields false. Response
		// code and message play no part.
		PackageCategory category = response.getData();
		List<PackageCategory> categories = response.getDataList();
		return (category != null && category.getGuid() != null)?true:(categories != null && !categories.isEmpty())?true:false;
	}

	//request to server
	public void requestRecommend(ResultCallback<PackageCategory> callback){
		// sendRequest receives the command path and a listener bound to this instance, so the
		// reply is parsed and checked here.
		String command = "/category/code/recommend";
		sendRequest(command, new RecommendResponseCallback(this, callback));
	}
}
