/*
 * Connects the raw listener for the recommend request to the caller's typed callback. The owning
 * RecommendCategoryRequest parses and validates each response. Invalid data, JSON errors and
 * transport failures are all delivered through onError.
 */
package com.ixdetec.sop.api.emoticon.category;

import com.ixdetec.sop.api.emoticon.ResponseListener;
import com.ixdetec.sop.api.emoticon.ResultCallback;
import com.ixdetec.sop.api.models.RawResponse;
import com.ixdetec.sop.api.models.open.modelinfos.PackageCategory;

import org.json.JSONException;

class RecommendResponseCallback implements ResponseListener {

	final RecommendCategoryRequest parent;
	final ResultCallback<PackageCategory> callback;
	
	RecommendResponseCallback(RecommendCategoryRequest parent,ResultCallback<PackageCategory> callback){
		this.parent = parent;
		this.callback = callback;
	}
	
	@Override
	public void onResponse(RawResponse response) {
		try{
			com.ixdetec.sop.api.models.ApiResult<PackageCategory> category = parent.parseResponse(response);
			// A parsed result with neither a guid in data nor any entries in data_list is reported
			// as an error.
			if(parent.isValid(category)){
				callback.onSuccess(category);
			}else{
				callback.onError(new Exception("response is empty or not right"));
			}
		}catch(JSONException e){
			// Malformed JSON or an absent required key ends up here as the caller's error.
			callback.onError(e);
		}

	}

	@Override
	public void onFailure(Throwable exception) {
		// Transport failures bypass parsing entirely.
		callback.onError(exception);
	}

}
