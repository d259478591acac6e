/*
 * Backs an expandable shop list in which each group is a PackageCategoryBean and each child is one
 * of that category's EmojiPackage entries. Child rows show the cover, a promotion badge, name,
 * intro, creation time and a DownloadButton. The button's look follows the package's downstate
 * string: "1" disabled as finished, "0" enabled for download, "2" downloading with progress. Every
 * bind attaches fresh click listeners holding this adapter, the category and the positions. It
 * also stamps the row with its flat position as view id, which PackageDownloadClickListener uses
 * to find the row again. Both listeners use the package-private context to start activities and
 * show toasts.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetec.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmsdk.bean.PackageCategoryBean;
import com.ixdetec.bqmmsdk.layout.ViewFactory;
import com.ixdetec.bqmmsdk.resourceutil.ResourceKeys;
import com.ixdetec.bqmmsdk.utils.ImageLoader;
import com.ixdetec.bqmmsdk.widget.DownloadButton;
import com.ixdetec.bqmmsdk.widget.ResourceHelper;

import java.util.List;
import java.util.Map;

public class PackageExpandableAdapter extends BaseExpandableListAdapter {
    Context context;

    private List<PackageCategoryBean> groups;

    public PackageExpandableAdapter(Context context, List<PackageCategoryBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    // view id of a child: running position over all groups and their children, starting at 2
    final int getFlatPosition(int pgroup, int pchild) {
        int i = pgroup;
        int pos = 2;
        // Each earlier group adds one slot for itself plus its child count; with 4 children in
        // group 0, child 3 of group 1 gives 2, then 3, then 7, and finally 7 + 3 = 10.
        for (int j = 0; j < i; j++) {
            pos++;
            pos += getChildrenCount(j);
        }
        return pos + pchild;
    }

    @Override
	public Object getChild(int pos1, int pos2) {
        return groups.get(pos1).getEmojiPackages().get(pos2);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only the child position, so they repeat across groups; for example, child
        // 0 of every group has id 0.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        EmojiPackage pkg = (EmojiPackage) getChild(groupPosition, childPosition);
        ChildViewHolder holder;
        View itemView;
        // New rows come from ViewFactory with a map of view names to ids in the tag. The map is
        // read once to fill the holder and then replaced by the holder, so recycled rows are cast
        // straight to ChildViewHolder.
        if (convertView == null) {
            holder = new ChildViewHolder();
            itemView = ViewFactory.listItemView(context);
			@SuppressWarnings("unchecked")
			Map<String, Integer> mp = (Map<String, Integer>) itemView.getTag();
            holder.iconView = (ImageView) itemView.findViewById(mp.get("listItemImageView"));
            holder.newBadgeView = (ImageView) itemView.findViewById(mp.get("listItemImageViewNewEmoji"));
            holder.rootLayout = (RelativeLayout) itemView.findViewById(mp.get("listItemRoot"));
            holder.titleView = (TextView) itemView.findViewById(mp.get("listItemTextViewTitle"));
            holder.introView = (TextView) itemView.findViewById(mp.get("listItemTextViewIntroduction"));
            holder.timeView = (TextView) itemView.findViewById(mp.get("listItemTextViewTime"));
            holder.downloadButton = (DownloadButton) itemView.findViewById(mp.get("listItemButtonDownload"));
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (ChildViewHolder) itemView.getTag();
        }
        // Promotion values other than 0 and 1 leave the badge as it was, which on a recycled row
        // is whatever the previous package set.
        if (pkg.getPromotion() == 0) {
            holder.newBadgeView.setVisibility(View.GONE);
        } else if (pkg.getPromotion() == 1) {
            holder.newBadgeView.setVisibility(View.VISIBLE);
        }
        ImageLoader.with(holder.iconView).placeholder("bqmm_ui_image_bg").load(pkg.getCover());
        // A null name, intro or time leaves the text from the row's earlier binding in place on a
        // recycled row.
        if (pkg.getName() != null) {
            holder.titleView.setText(pkg.getName());
        }
        if (pkg.getIntro() != null) {
            // The intro is limited to two lines and cut with an ellipsis at the end.
            holder.introView.setLines(2);
            holder.introView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            holder.introView.setText(pkg.getIntro());
        }
        // The time text is set only when a create time is present.
        if (pkg.getCreatetime() != null) {
			holder.timeView.setText(pkg.getCreatetime().toString());
        }

        // getDownstate must not be null, since equals is called on it; any value other than "1",
        // "0" or "2" leaves the button untouched.
        if (pkg.getDownstate().equals("1")) {
            // Resets the model's progress to -1, the value the "2" branch shows without a
            // percentage.
            pkg.setDownloadpro(-1);
            holder.downloadButton.setEnabled(false);
            holder.downloadButton.setProgress(ResourceKeys.Text.downloadFinished, 0);
            holder.downloadButton.setLabel(ResourceKeys.Text.downloaded);
            holder.downloadButton.setTextColor(ResourceHelper.getColor("bqmm_download_button_text_color_downloaded", 0xffbcbcbc));
            holder.downloadButton.setBorderColor(ResourceHelper.getColor("bqmm_download_button_border_color_downloaded", 0xffbcbcbc));
            holder.downloadButton.setBackgroundColor(ResourceHelper.getColor("bqmm_download_button_background_color_downloaded", 0xffffffff));
            holder.downloadButton.setEnabled(false);
            holder.downloadButton.setState(0);
        } else if (pkg.getDownstate().equals("0")) {
            holder.downloadButton.setEnabled(true);
            holder.downloadButton.setState(0);
            holder.downloadButton.reset();
            holder.downloadButton.setLabel(ResourceKeys.Text.download);

            holder.downloadButton.setTextColor(ResourceHelper.getColor("bqmm_download_button_text_color_download", 0xff36cab6));
            holder.downloadButton.setBorderColor(ResourceHelper.getColor("bqmm_download_button_border_color_download", 0xffbcbcbc));
            holder.downloadButton.setBackgroundColor(ResourceHelper.getColor("bqmm_download_button_background_color_download", 0x00000000));
        } else if (pkg.getDownstate().equals("2")) {
            holder.downloadButton.setProgressColor(ResourceHelper.getColor("bqmm_download_button_text_color_downloading", 0xffffffff));
            holder.downloadButton.setTextColor(ResourceHelper.getColor("bqmm_download_button_text_color_download", 0xff36cab6));
            holder.downloadButton.setState(1);
            holder.downloadButton.setEnabled(false);
            // A progress of -1 is passed through unchanged; otherwise the stored fraction is
            // scaled by 100 and rounded, so 0.456 becomes 46.
            if (pkg.getDownloadpro() == -1) {
                holder.downloadButton.setProgress(ResourceKeys.Text.downloading, -1);
            } else {
                holder.downloadButton.setProgress(ResourceKeys.Text.downloading, Math.round(pkg.getDownloadpro() * 100));
            }
        }
        PackageCategoryBean category = groups.get(groupPosition);
        // Listeners are rebuilt on every bind, so a recycled row's button and root always act on
        // the package now shown there.
        holder.downloadButton.setOnClickListener(new PackageDownloadClickListener(this, category, childPosition, parent, groupPosition));
        holder.rootLayout.setOnClickListener(new PackageDetailClickListener(this, category, childPosition));
        // PackageDownloadClickListener looks this id up with parent.findViewById to update the
        // button without a rebind.
        itemView.setId(getFlatPosition(groupPosition, childPosition));
        return itemView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns -1 when groups is null or empty, or when the position is past the end.
        if ((groups != null && groups.size() > 0) && (groupPosition < groups.size()))
            return groups.get(groupPosition).getEmojiPackages().size();
        else
            return -1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PackageCategoryBean group = (PackageCategoryBean) getGroup(groupPosition);
        // This holder is used only when a row is built; a recycled row's tag holder replaces it.
        GroupViewHolder holder = new GroupViewHolder();
        View itemView;
        if (convertView == null) {
            itemView = ViewFactory.groupItemView(context);
			@SuppressWarnings("unchecked")
			Map<String, Integer> mp = (Map<String, Integer>) itemView.getTag();
            holder.titleView = (TextView) itemView.findViewById(mp.get("groupItmeTextViewTitle"));
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (GroupViewHolder) itemView.getTag();
        }
        if (group.getCategoryName() != null) {
            holder.titleView.setText(group.getCategoryName());
        }
        // A clickable row consumes its own taps, so the ExpandableListView's group click handling
        // does not receive them.
        itemView.setClickable(true);
        return itemView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupViewHolder {
        TextView titleView;
    }

    class ChildViewHolder {
        ImageView iconView;
        ImageView newBadgeView;
        TextView titleView;
        TextView introView;
        TextView timeView;
        DownloadButton downloadButton;
        RelativeLayout rootLayout;
    }
}
