/*
 * Adapts a raw response listener to a result callback. A received response is parsed and checked
 * by the parent request object, then reported as success or error. Transport failures skip parsing
 * and go straight to the callback's error path.
 */
package com.ixdetec.sop.api.emoticon.category;

import com.ixdetec.sop.api.emoticon.ResponseListener;
import com.ixdetec.sop.api.emoticon.ResultCallback;
import com.ixdetec.sop.api.models.RawResponse;

import org.json.JSONException;

class CategoryResponseCallback implements ResponseListener {

	final CategoryRequest parent;
	final ResultCallback callback;
	
	CategoryResponseCallback(CategoryRequest parent,ResultCallback callback){
		this.parent = parent;
		this.callback = callback;
	}
	
	@Override
	public void onResponse(RawResponse response) {
		try{
			com.ixdetec.sop.api.models.ApiResult category = parent.parseResponse(response);
			if(parent.isValid(category)){
				callback.onSuccess(category);
			}else{
				// A result that parses but fails the parent's validity check goes to onError with
				// a generic message, not to onSuccess.
				callback.onError(new Exception("response is empty or not right"));
			}
		}catch(JSONException e){
			callback.onError(e);
		}

	}

	@Override
	public void onFailure(Throwable exception) {
		callback.onError(exception);
	}

}
