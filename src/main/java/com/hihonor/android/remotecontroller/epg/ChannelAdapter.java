/*
 * Feeds an expandable list whose groups are channel categories and whose children are that
 * category's channels. Group rows show the category name, an up or down arrow and matching
 * accessibility text. Child rows show the channel name and logo, plus the current program's start
 * time, name, next program and elapsed progress once add() has supplied playing items keyed by
 * channel id. Tapping a channel logo runs a chain of checks and then switches to that channel on a
 * background job, or shows a dialog or toast instead. The card-group callbacks return the group
 * position as id and fixed divider paddings.
 */
package com.hihonor.android.remotecontroller.epg;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.remotecontroller.util.ImageLoader;
import com.hihonor.android.widget.card.HnExpandableCardGroupCallback;
import com.hihonor.remotecontroller.appfeature.Channel;
import com.hihonor.remotecontroller.appfeature.ChannelType;
import com.hihonor.remotecontroller.appfeature.EpgItem;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 频道列表适配器
 */
public class ChannelAdapter extends BaseExpandableListAdapter
        implements HnExpandableCardGroupCallback {
    /**
     * Log tag passed to every LogUtils call in this adapter.
     */
    private static final String TAG = "HnRemoteController_ChannelAdapter";

    /**
     * The same value is returned by both end-padding callbacks, whatever the position.
     */
    private static final int DIVIDER_PADDING_END = 999;

    /**
     * The same value is returned by both start-padding callbacks, whatever the position.
     */
    private static final int DIVIDER_PADDING_START = 999;

    public Context mContext;

    /**
     * Current program per channel, keyed by channel id; null until add() is called, and while null
     * child rows show only name and logo.
     */
    public SparseArray<EpgItem> mPlayingItems;

    public List<ChannelType> mDatas;

    /**
     * Passed unchanged as the Point argument of every ImageLoader.loadImage call for channel
     * logos.
     */
    public Point mPoint = new Point(128, 128);

    public LayoutInflater mInflater;

    /**
     * ChannelAdapter 构造
     *
     * @param context 上下文
     * @param datas 频道分类列表数据
     */
    public ChannelAdapter(Context context, List<ChannelType> datas) {
        // With a null argument the constructor returns early, leaving every field except mPoint
        // unset; getGroupCount then reports zero groups.
        if (context == null || datas == null) {
            return;
        }
        this.mContext = context;
        this.mDatas = datas;
        mInflater =
                (LayoutInflater) (this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    /**
     * 给当前播放列表添加节目单
     *
     * @param playingItems 播放列表
     */
    public void add(SparseArray<EpgItem> playingItems) {
        // Only the reference is stored; rows built after this call look up each channel's id in
        // it, so channel id 5 shows the EpgItem stored under key 5.
        this.mPlayingItems = playingItems;
    }

    @Override
    public int getGroupCount() {
        return (mDatas == null) ? 0 : mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Valid positions run from 0 to size - 1; any other position yields -1 rather than a child
        // count.
        if (groupPosition < 0 || groupPosition > mDatas.size() - 1) {
            return -1;
        }
        return mDatas.get(groupPosition).getChannels().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // An out-of-range position falls back to the first category, so this relies on the list
        // holding at least one group.
        if (groupPosition < 0 || groupPosition > mDatas.size() - 1) {
            return mDatas.get(0);
        }
        return mDatas.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are just positions, and hasStableIds reports false accordingly.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Either index being out of range falls back to the first channel of the first category,
        // which must therefore exist.
        if (groupPosition < 0 || groupPosition > mDatas.size() - 1) {
            return mDatas.get(0).getChannels().get(0);
        }
        if (childPosition < 0 || childPosition > mDatas.get(groupPosition).getChannels()
                .size() - 1) {
            return mDatas.get(0).getChannels().get(0);
        }
        return mDatas.get(groupPosition).getChannels().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since only the child position is returned.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        LogUtils.d(TAG, "getGroupView: groupPosition is ", groupPosition);
        GroupViewHolder groupViewHolder;
        // A recycled view already carries its GroupViewHolder in its tag, so lookups by id happen
        // only on first inflation.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_group_item_01, null,
                    false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.programTypeName = convertView
                    .findViewById(R.id.program_type_name);
            groupViewHolder.expandImage = convertView.findViewById(R.id.listdraw);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        ChannelType groupData = mDatas.get(groupPosition);
        groupViewHolder.programTypeName.setText(groupData.getName());
        // The content description joins the category name with the expand or close status string,
        // so it changes with the arrow.
        if (isExpanded) {
            groupViewHolder.expandImage.setImageResource(R.drawable.ic_arrowup);
            convertView.setContentDescription(groupViewHolder.programTypeName.getText()
                    + mContext.getString(R.string.expand_status));
        } else {
            groupViewHolder.expandImage.setImageResource(R.drawable.ic_arrowdown);
            convertView.setContentDescription(groupViewHolder.programTypeName.getText()
                    + mContext.getString(R.string.close_status));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so text, progress,
        // divider visibility and click listeners never carry over from another channel.
        View view = mInflater.inflate(R.layout.channel_child_item, null, false);
        if (groupPosition < 0 || groupPosition > mDatas.size() - 1) {
            return view;
        }
        List<Channel> channels = mDatas.get(groupPosition).getChannels();
        // A child position past the last channel logs an error and returns the blank inflated row.
        if (channels == null || (channels.size() - 1 < childPosition)) {
            LogUtils.e(TAG, "getChildView: error to getChildView");
            return view;
        }

        Channel channel = channels.get(childPosition);
        if (channel == null) {
            LogUtils.e(TAG, "getChildView: error to getChildView");
            return view;
        }

        HwTextView channelNameView = view.findViewById(R.id.channel_name);
        channelNameView.setText(channel.getName());
        HwImageView channelImage = view.findViewById(R.id.channel_logo);

        HwTextView programNameView = view.findViewById(R.id.channel_list_program_name);
        HwTextView nextProgramNameView =
                view.findViewById(R.id.channel_list_next_program_name);

        HwProgressBar progressBar = view.findViewById(R.id.program_progress);
        View childLine = view.findViewById(R.id.child_line);
        ImageLoader.loadImage(channelImage, channel.getLogoUrl(), mPoint, mContext,
                channel.getId());
        // Without playing items only the divider rule and logo click are applied; program text and
        // progress stay at their layout defaults.
        if (mPlayingItems == null) {
            if (childPosition == getChildrenCount(groupPosition) - 1 && childLine != null) {
                childLine.setVisibility(View.GONE);
            }
            setOnclickListener(channelImage, channel);
            return view;
        }

        EpgItem epgItem = mPlayingItems.get(channel.getId());
        if (epgItem != null) {
            Date tempData = new Date(epgItem.getStartTime());
            String timeDisplayFormat;
            ContentResolver contentResolver = mContext.getContentResolver();
            // Only the value "24" selects HH:mm; anything else, including an unset value, uses
            // hh:mm with no AM/PM marker, so a 14:05 start shows as "02:05".
            String time12_24 = Settings.System.getString(contentResolver, Settings.System.TIME_12_24);
            if ("24".equals(time12_24)) {
                timeDisplayFormat = "HH:mm";
            } else {
                timeDisplayFormat = "hh:mm";
            }

            programNameView.setText(new SimpleDateFormat(timeDisplayFormat)
                    .format(tempData) + " " + epgItem.getName());

            nextProgramNameView.setText(epgItem.getNextProgramName());
            // For start 1000 ms, end 5000 ms and now 3000 ms, totalTime is 4000, passPercent is
            // 0.5 and progress is 50; a zero totalTime makes the float division give NaN or
            // infinity before the int cast.
            long totalTime = epgItem.getEndTime() - epgItem.getStartTime();
            float passPercent =
                    (new Date().getTime() - epgItem.getStartTime()) / (float) totalTime;
            progressBar.setProgress((int) (passPercent * 100));
        } else {
            // A channel with no playing entry shows the waiting text and a full bar.
            nextProgramNameView.setText(mContext.getResources()
                    .getString(R.string.waiting_next_epg_play));
            progressBar.setProgress(100);
        }
        // The last child of a group hides its bottom line so no divider trails the group.
        if (childPosition == getChildrenCount(groupPosition) - 1 && childLine != null) {
            childLine.setVisibility(View.GONE);
        }

        setOnclickListener(channelImage, channel);

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public final void setOnclickListener(HwImageView channelImage, final Channel channel) {
        channelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: with no remote creation time a warning dialog offers setup;
                // a negative channel number shows the EPG failure toast; an audio conflict shows
                // the occupied toast; only then is the channel switched.
                String remoteCreateTime =
                        com.hihonor.android.remotecontroller.data.Settings.getRemoteCreateTime();
                int channelNumber = com.hihonor.android.remotecontroller.data.Settings
                        .getChannelNumber(channel.getId());
                if (TextUtils.isEmpty(remoteCreateTime)) {
                    showWarningDialog();
                    return;
                }
                if (channelNumber < 0) {
                    showToast();
                    return;
                }

                if (HelpUtils.isConflictWithAudio("can_trans")) {
                    HelpUtils.telephoneReceiverOccupyToast(mContext, TAG);
                    return;
                }

                // The switch runs through doJobBackground rather than directly in the click
                // handler, and it uses the channel id captured when the row was built.
                HelpUtils.doJobBackground(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.switchChannel(mContext, channel.getId());
                    }
                });
            }
        });
    }

    public final void showWarningDialog() {
        // Only the positive button acts, calling startProvider; the negative button has no
        // listener and simply dismisses.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.warning)
                .setMessage(R.string.epg_control_config_text_new)
                .setNegativeButton(R.string.dlg_cancel, null)
                .setPositiveButton(R.string.dlg_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startProvider();
                    }
                }).create();
        dialog.show();
    }

    public final void startProvider() {
        HelpUtils.startProvider(mContext);
    }

    public final void showToast() {
        HelpUtils.promptEpgFail(mContext);
    }

    /**
     * Each group's card id equals its position, matching getGroupId.
     */
    public int getCardGroupId(int groupPosition) {
        return groupPosition;
    }

    public int getDividerPaddingStart(int groupPosition) {
        return DIVIDER_PADDING_START;
    }

    public int getDividerPaddingEnd(int groupPosition) {
        return DIVIDER_PADDING_END;
    }

    public int getDividerPaddingStart(int groupPosition, int childPosition) {
        return DIVIDER_PADDING_START;
    }

    public int getDividerPaddingEnd(int groupPosition, int childPosition) {
        return DIVIDER_PADDING_END;
    }


    /**
     * Held in a group row's tag so getGroupView can rebind a recycled row without new view
     * lookups.
     */
    public static class GroupViewHolder {
        public HwTextView programTypeName;

        public HwImageView expandImage;
    }
}
