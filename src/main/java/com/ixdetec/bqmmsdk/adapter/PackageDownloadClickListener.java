/*
 * Starts downloading one package from the shop list when its download button is tapped. A
 * blocked-download setting, and after it an unavailable network, each stop the action with a
 * toast. Otherwise the download is queued and the package is marked with downstate "2", which
 * PackageExpandableAdapter renders as downloading. The visible row's button is switched to the
 * downloading look at once, without waiting for a rebind. An event with the category and package
 * guids, promotion and position is then recorded.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.ixdetec.baseframe.utils.NetworkUtils;
import com.ixdetec.bqmmsdk.bean.PackageCategoryBean;
import com.ixdetec.bqmmsdk.download.DownloadManager;
import com.ixdetec.bqmmsdk.resourceutil.ResourceKeys;
import com.ixdetec.bqmmsdk.sdk.event.EventRecorder;
import com.ixdetec.bqmmsdk.utils.CommonUtils;
import com.ixdetec.bqmmsdk.widget.DownloadButton;
import com.ixdetec.bqmmsdk.widget.ResourceHelper;
import com.ixdetec.sop.api.models.open.forms.BQMMEventParam;

class PackageDownloadClickListener implements View.OnClickListener {
    final PackageExpandableAdapter adapter;
	final PackageCategoryBean category;
	final int childIndex;

	final ViewGroup parent;
	final int groupIndex;

    PackageDownloadClickListener(PackageExpandableAdapter adapter, PackageCategoryBean category, int childIndex, ViewGroup parent, int groupIndex) {
        this.adapter = adapter;
		this.category=category;
		this.childIndex=childIndex;
		this.parent=parent;
		this.groupIndex=groupIndex;
    }

    @Override
    public void onClick(View view) {
		if (CommonUtils.isDownloadBlocked()) {
            CommonUtils.showToast(adapter.context, ResourceKeys.Text.downloadBlocked);
		} else if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
            CommonUtils.showToast(adapter.context, ResourceKeys.Text.networkUnavailable);
		} else {
			DownloadManager.getInstance().download(category.getEmojiPackages().get(childIndex));
			// Setting the model state keeps the row showing as downloading when getChildView binds
			// it again later, for example after scrolling.
			category.getEmojiPackages().get(childIndex).setDownstate("2");
			// getChildView stamps each row with its flat position as view id, so the same
			// getFlatPosition call finds this child's row inside the list.
			View itemView = parent.findViewById(adapter.getFlatPosition(groupIndex, childIndex));
			// view id of the download button inside the list item
			View flag=itemView.findViewById(570425348);
			if ((null != flag) && (flag instanceof DownloadButton)) {
				DownloadButton downloadButton = (DownloadButton) flag;
                downloadButton.setProgressColor(ResourceHelper.getColor("bqmm_download_button_text_color_downloading", 0xffffffff));
                downloadButton.setState(1);
                downloadButton.setEnabled(false);
                downloadButton.setProgress(ResourceKeys.Text.downloading, -1);
			}
            BQMMEventParam param = new BQMMEventParam();
            param.setCategoryId(category.getGuid());
            param.setPackageId(category.getEmojiPackages().get(childIndex).getGuid());
            // Unlike the detail listener, this listener logs the index zero-based.
            param.setIndex(childIndex);
            param.setPromotion(category.getEmojiPackages().get(childIndex).getPromotion());
            EventRecorder.record(EventRecorder.EventType.downloadPackageOnShopPage.toString(), param);
		}
    }
}
