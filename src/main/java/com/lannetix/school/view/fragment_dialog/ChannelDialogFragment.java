/*
 * Dialog fragment for editing which channels the user follows. Once its view exists, it fetches
 * the full tab list from the server. Tabs whose id matches a code in the channels passed to
 * newInstance become "mine" (3) and the rest become recommendations (4), shown in a three-column
 * grid under two header rows. ChannelEditListener callbacks move items in the flat list and mirror
 * each move in the two section lists. On dismissal, OnChannelChangedListener receives the current
 * channel and the selected channels sorted by server order.
 */
package com.lannetix.school.view.fragment_dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.school.browser.SchoolPrefs;
import com.lannetix.school.entity.Channel;
import com.lannetix.school.adapter.ChannelAdapter;
import com.lannetix.school.entity.ChannelEntity;
import com.lannetix.school.entity.SchoolGuiEntity;
import com.lannetix.view.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;

public class ChannelDialogFragment extends DialogFragment implements ChannelEditListener {

    private RecyclerView recyclerView;
    private ChannelAdapter adapter;
    /**
     * Flat adapter list: the first header at index 0, my channels from 1, the second header, then
     * recommendations. A recommendation's section index is therefore its flat index minus
     * myChannels.size() minus 2.
     */
    private List<Channel> channels = new ArrayList<>();
    /**
     * Both stay null until a server response arrives, and onDismiss relies on that to skip
     * reporting.
     */
    private List<Channel> myChannels, recommendChannels;
    private OnChannelChangedListener callback;
    private ChannelSelectListener moveListener;
    private int currentChannel;
    private ItemTouchHelper itemTouchHelper;
    private ImageView maskView;
    private boolean firstClick = true;
    private static String dataSelectedKey = "dataSelected";
    /**
     * Each list records a channel code at most once, however often that channel is moved.
     */
    private List<ChannelEntity> addedEntities = new ArrayList<>();
    private List<ChannelEntity> removedEntities = new ArrayList<>();
    private LoadingDialog loadingDialog;

    /**
     * dataSelected is cast to Serializable, so the list passed in must be serializable at runtime,
     * as ArrayList is.
     */
    public static ChannelDialogFragment newInstance(List<Channel> dataSelected, int current) {
        ChannelDialogFragment fragment = new ChannelDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(dataSelectedKey, (Serializable) dataSelected);
        bundle.putInt("mCurrent", current);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Removes the item and reinserts it at toPos, so every item between the two positions shifts
     * by one.
     */
    private void moveItem(int fromPos, int toPos, int type) {
        Channel f = channels.get(fromPos);
        Log.e("删除", fromPos + "  " + toPos);
        channels.remove(fromPos);
        adapter.notifyItemMoved(fromPos, fromPos);
        channels.add(toPos, f);
        adapter.notifyItemMoved(fromPos, toPos);
    }

    private void setupChannels(List<Channel> myChannels, List<Channel> recommendChannels) {
        Bundle bundle = getArguments();
        List<Channel> channelList = (List<Channel>) bundle.getSerializable(dataSelectedKey);
        currentChannel = bundle.getInt("mCurrent");
        channels.add(new Channel(1, "我的频道", 0));
        channels.addAll(myChannels);
        channels.add(new Channel(2, "频道推荐", 0));
        channels.addAll(recommendChannels);
        adapter = new ChannelAdapter(getContext(), channels, currentChannel);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // channel items take one column, section headers the whole row
                return (type == 3 || type == 4) ? 1 : 3;
            }
        });
        // The touch callback and the adapter both receive this fragment, which implements
        // ChannelEditListener.
        ChannelItemTouchCallback callback = new ChannelItemTouchCallback(this);
        itemTouchHelper = new ItemTouchHelper(callback);
        adapter.setChannelListener(ChannelDialogFragment.this);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }


    public void loadChannels() {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        // The originally selected channels come from the arguments; only their TitleCode values
        // are used, for matching.
        final List<Channel> myChannels = (List<Channel>) getArguments().getSerializable(dataSelectedKey);

        HWOkHttpUtil.get("https://newapi.app.example/new-school/tab/find-all", null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the loading dialog closes: the grid stays empty and myChannels
                // stays null, so onDismiss reports nothing.
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                Log.e("学苑分类", response.toString());
                List<SchoolGuiEntity> schoolGuiEntities = JSONArray.parseArray(response, SchoolGuiEntity.class);
                for (int i = 0; i < schoolGuiEntities.size(); i++) {
                    SchoolGuiEntity data = schoolGuiEntities.get(i);
                    // The position records the server's order, which onDismiss later sorts by.
                    data.setPosition(i);

                    int code = data.getId();


                    // Every tab whose id equals any selected code is marked 3. Server ids 7, 3, 9
                    // with selected code 9 give mine = [9] and recommendations = [7, 3]. A
                    // selected code missing from the response is dropped.
                    for (Channel channel : myChannels) {
                        if (code == channel.TitleCode) {
                            data.setType(3);
                        }

                    }

                }
                loadingDialog.dismiss();
                ChannelDialogFragment.this.myChannels = new ArrayList<>();
                ChannelDialogFragment.this.recommendChannels = new ArrayList<>();
                for (SchoolGuiEntity data : schoolGuiEntities) {
                    if (data.getType() == 3) {
                        // My channels are built with 3 and recommendations with 4, the same values
                        // the span lookup and onDismiss check.
                        Channel channel = new Channel(3, data.getName(), data.getId(), data.getPosition());
                        ChannelDialogFragment.this.myChannels.add(channel);
                    } else {
                        Channel channel = new Channel(4, data.getName(), data.getId(), data.getPosition());
                        ChannelDialogFragment.this.recommendChannels.add(channel);
                    }
                }
                setupChannels(ChannelDialogFragment.this.myChannels, recommendChannels);
            }
        });


    }

    @Override
    public void onChannelClick(int position) {
        // The clicked value becomes currentChannel, and dismiss then runs onDismiss, which reports
        // it.
        currentChannel = position;
        dismiss();
    }

    @Override
    public void onMyChannelMove(int fromPos, int toPos) {
        Log.e("我的频道之间移动", "onItemMove");
        if (moveListener != null) {
            // The listener gets section indexes, one less than flat ones because of the header at
            // index 0: a move from flat 2 to 4 arrives as 1 to 3.
            moveListener.onItemMove(fromPos - 1, toPos - 1);
        }
        moveItem(fromPos, toPos, 0);
    }

    public void setCallback(OnChannelChangedListener callback) {
        this.callback = callback;
    }

    public void setMoveListener(ChannelSelectListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public void onMoveToMy(int fromPos, int toPos) {
        moveItem(fromPos, toPos, 1);
        // The index is computed before myChannels grows. With three of mine, flat index 6 is
        // recommendation 6 − 2 − 3 = 1, and the item is then inserted at toPos − 1 among mine.
        Channel data = recommendChannels.remove(fromPos - 2 - myChannels.size());
        Log.e("remove", data.Title);
        myChannels.add(toPos - 1, data);
        boolean notAdded = true;
        for (ChannelEntity added : addedEntities) {
            if (added.getCode() == data.TitleCode) {
                notAdded = false;
            }
        }
        if (notAdded) {
            ChannelEntity added = new ChannelEntity();
            added.setCode(data.TitleCode);
            addedEntities.add(added);
        }
    }

    @Override
    public void onMoveToRecommend(int fromPos, int toPos) {
        moveItem(fromPos, toPos, 2);
        Channel data = myChannels.remove(fromPos - 1);
        // myChannels has already shrunk here. With three of mine, moving flat 2 to 5 removes mine
        // index 1 and leaves two, so the recommendation index is 5 − (2 + 2) = 1, after the header
        // at 3 and the first recommendation at 4.
        recommendChannels.add(toPos - (myChannels.size() + 2), data);
        boolean notRemoved = true;
        for (ChannelEntity removed : removedEntities) {
            if (removed.getCode() == data.TitleCode) {
                notRemoved = false;
            }
        }
        if (notRemoved) {
            ChannelEntity removed = new ChannelEntity();
            removed.setCode(data.TitleCode);
            removedEntities.add(removed);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_channel, null);
        maskView = view.findViewById(R.id.iv_mask);
        recyclerView = view.findViewById(R.id.recyclerView);
        TextView collapse = view.findViewById(R.id.icon_collapse);
        collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The guide mask is visible only when the stored flag reads false; storing true straight
        // afterwards means later openings skip it.
        maskView.setVisibility(SchoolPrefs.getBoolean2("is_fist_channeldialog", getActivity()) ? View.GONE : View.VISIBLE);
        SchoolPrefs.saveBoolean("is_fist_channeldialog", getActivity(), true);

        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap swaps in the second guide image, and the second tap hides the
                // mask.
                if (firstClick) {
                    maskView.setImageResource(R.mipmap.schoolchannel2);
                    firstClick = false;
                } else {
                    maskView.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissed before the channel list loaded, nothing was edited: the saved channels stay.
        if (callback != null && myChannels != null) {
            List<Channel> selectedChannels = new ArrayList<>();
            // The selected channels are the type 3 items left in the flat list after all moves.
            for (Channel channel : channels) {
                if (channel.getItemType() == 3) {
                    selectedChannels.add(channel);
                }
            }
            Log.e("选中", String.valueOf(selectedChannels.size()));
            List<Integer> positions = new ArrayList<>();
            for (Channel selectedChannel : selectedChannels) {
                positions.add(selectedChannel.getPosition());
            }
            // Sorting by the positions stored at load time makes the reported order the server's
            // order, not the order the user dragged into.
            Collections.sort(positions);

            List<Channel> temp = new ArrayList<>();
            for (int position : positions) {
                // Each sorted position is matched back to its channel; positions are unique load
                // indexes, so each channel is added once.
                for (Channel selectedChannel : selectedChannels) {
                    if (position == selectedChannel.getPosition()) {
                        temp.add(selectedChannel);
                    }
                }
            }
            boolean isOut = true;

            for (Channel channel : temp) {
                // currentChannel is compared with title codes, so it survives only if that code is
                // still among the selected channels.
                if (channel.getTitleCode() == currentChannel) {
                    isOut = false;
                }
            }
            // the current channel was removed, so pick another selected one
            if (isOut && !temp.isEmpty()) {
                // If the current channel is no longer selected, it falls back to the last one, or
                // index 10 when there are more than 11. An empty selection keeps the current value.
                int position = temp.size() > 11 ? 10 : temp.size() - 1;

                currentChannel = temp.get(position).getTitleCode();
            }
            // Called whether or not the current channel changed; an empty selection passes an
            // empty list and the old current value.
            callback.onChannelChanged(currentChannel, temp);

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading begins once the view exists, because the response handler fills recyclerView,
        // which onCreateView assigns.
        loadChannels();
    }
}
