/*
 * Builds a full-screen white vertical column in code, with no XML. The column holds a title bar,
 * then an error view and an empty view that both start hidden, then a web view that fills the
 * rest. Each named child gets a fixed numeric id, stored under a string key in a HashMap that is
 * set as the root's tag, so code holding only the returned root can find a child with getTag and
 * findViewById.
 */
package com.ixdetec.bqmmsdk.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixdetec.bqmmsdk.ui.store.EmptyLayout;
import com.ixdetec.bqmmsdk.ui.store.ErrorLayout;

import java.util.HashMap;
import java.util.Map;

public class DeclarationLayouts {

	public static View createDeclarationView(Context context){
		Map<String, Object> viewResource = new HashMap<String, Object>();
		
		LinearLayout declarationLinearLayout = new LinearLayout(context);
		LayoutParams LayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		declarationLinearLayout.setBackgroundColor(0xffffffff);
		declarationLinearLayout.setOrientation(LinearLayout.VERTICAL);
		declarationLinearLayout.setLayoutParams(LayoutParams);

		View statementTitleView = ViewFactory.titleBar(context);

		// The id must be set before the put on the next line, because the map stores whatever
		// getId returns at that moment, and a view whose id was never set returns View.NO_ID.
		statementTitleView.setId(419430401);
        viewResource.put("declarationTitleView", statementTitleView.getId());
		declarationLinearLayout.addView(statementTitleView);
		
		ErrorLayout declarationFailedlLoadLayout = new ErrorLayout(context);

		declarationFailedlLoadLayout.setId(419430402);
        viewResource.put("declarationFailedlLoadLayout", declarationFailedlLoadLayout.getId());
		LayoutParams LayoutParams5 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		declarationFailedlLoadLayout.setLayoutParams(LayoutParams5);
		// Starts GONE so it takes no height; children of this vertical LinearLayout stack in the
		// order they are added, so once shown it sits under the title bar, ahead of the web view.
		declarationFailedlLoadLayout.setVisibility(View.GONE);
		declarationLinearLayout.addView(declarationFailedlLoadLayout);

		EmptyLayout declarationEmptyLayout = new EmptyLayout(context);
		RelativeLayout.LayoutParams LayoutParams6 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		declarationEmptyLayout.setId(419430403);
        viewResource.put("declarationEmptyLayout", declarationEmptyLayout.getId());
		declarationEmptyLayout.setLayoutParams(LayoutParams6);
		declarationEmptyLayout.setVisibility(View.GONE);
		declarationLinearLayout.addView(declarationEmptyLayout);

		{
			WebView declarationWebView = new WebView(context);
			declarationWebView.setId(419430404);
            viewResource.put("declarationWebView", declarationWebView.getId());
			LinearLayout.LayoutParams LayoutParams3 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			declarationWebView.setLayoutParams(LayoutParams3);

			declarationLinearLayout.addView(declarationWebView);
		}

        declarationLinearLayout.setTag(viewResource);
        return declarationLinearLayout;
	}
}
