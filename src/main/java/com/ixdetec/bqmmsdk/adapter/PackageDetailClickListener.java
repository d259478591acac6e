/*
 * Opens the EmojiPackageDetail activity when a package row is tapped, passing the package under
 * the key "EmojiPackages". It then records a shop-page click event carrying the category and
 * package guids, the promotion value and the package's position.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixdetec.bqmmsdk.bean.PackageCategoryBean;
import com.ixdetec.bqmmsdk.sdk.event.EventRecorder;
import com.ixdetec.bqmmsdk.ui.store.EmojiPackageDetail;
import com.ixdetec.sop.api.models.open.forms.BQMMEventParam;

import java.io.Serializable;

class PackageDetailClickListener implements View.OnClickListener {
    final PackageExpandableAdapter adapter;
	final PackageCategoryBean category;
	final int index;

    PackageDetailClickListener(PackageExpandableAdapter adapter, PackageCategoryBean category, int index) {
        this.adapter = adapter;
        this.category=category;
        this.index=index;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, EmojiPackageDetail.class);
        Bundle bundle = new Bundle();
        // The package object must implement Serializable, or this cast throws ClassCastException.
        bundle.putSerializable("EmojiPackages", (Serializable) category.getEmojiPackages().get(index));
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
        BQMMEventParam param = new BQMMEventParam();
        param.setCategoryId(category.getGuid());
        param.setPackageId(category.getEmojiPackages().get(index).getGuid());
        // The recorded position is one-based: the third package, at index 2, is logged as 3.
        param.setIndex(index + 1);
        param.setPromotion(category.getEmojiPackages().get(index).getPromotion());
        EventRecorder.record(EventRecorder.EventType.clickPackageItemOnShopPage.toString(), param);
    }
}
