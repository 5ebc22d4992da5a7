/*
 * Shows EPG programs as an expandable list in which each group is a ProgramType and each child row
 * lays out up to six of its EpgItems in fixed slots. getChildrenCount turns a group's item count
 * into a row count. getChildView inflates or reuses a row, and initView fills its slots through
 * getView, getEpgItem and initEpgItemView. Tapping a logo runs a chain of checks before switching
 * channel in the background, and taps are throttled through the shared oldDate field. Tapping a
 * slot's bottom area opens the item's detail screen. The list passed to the constructor is stored
 * as is, not copied.
 */
package com.hihonor.android.remotecontroller.epg;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.remotecontroller.util.ImageLoader;
import com.hihonor.android.widget.card.HnExpandableCardGroupCallback;
import com.hihonor.remotecontroller.appfeature.Channel;
import com.hihonor.remotecontroller.appfeature.EpgItem;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.remotecontroller.appfeature.ProgramType;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Program adapter
 *
 */
public class ProgramAdapter extends BaseExpandableListAdapter implements HnExpandableCardGroupCallback {
    private static final String TAG = "HnRemoteController_ProgramAdapter";

    /**
     * Slots per child row. getChildrenCount, initView and the item index built in initView all
     * depend on it, and it must match the six slot views held by ChildViewHolder.
     */
    private static final int NUMBER_IN_ONE_LINE = 6;

    public List<ProgramType> mDatas;

    public Context mContext;

    /**
     * Pixel size of a program image, read from dimension resources; set only when the constructor
     * gets non-null arguments.
     */
    public int mAjustWidth;

    public int mAjustHight;

    /**
     * Time in milliseconds of the last accepted logo tap. One value is shared by every slot, so a
     * tap on any logo within 600 ms of the previous accepted one is ignored.
     */
    public long oldDate;

    /**
     * Target size built from mAjustWidth and mAjustHight and passed to ImageLoader for every logo.
     */
    public Point mPoint;

    public LayoutInflater mInflater;

    /**
     * With a null argument, mDatas stays empty and mContext, mInflater and mPoint stay null, so
     * the adapter reports zero groups.
     */
    public ProgramAdapter(Context context, List<ProgramType> programList) {
        // If the context or the program list is null, keep the empty list.
        mDatas = new ArrayList<>(0);
        if (context == null || programList == null) {
            return;
        }
        mContext = context;
        mDatas = programList;
        mInflater = LayoutInflater.from(context);
        mAjustWidth = mContext.getResources().getDimensionPixelSize(R.dimen.programImage_width);
        mAjustHight = mContext.getResources().getDimensionPixelSize(R.dimen.programImage_height);
        mPoint = new Point(mAjustWidth, mAjustHight);
    }

    /**
     * Ids are plain positions and hasStableIds returns false, so ids say nothing about identity
     * across data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupCount() {
        return mDatas.size();
    }

    /**
     * Returns the number of six-slot rows, rounded up: 14 items give 14 / 6 = 2 full rows plus 1
     * for the remainder of 2, so 3 rows, while 12 items give exactly 2. An out-of-range group
     * yields -1.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition < 0 || groupPosition > mDatas.size() - 1) {
            return -1;
        }

        int size = mDatas.get(groupPosition).getEpgItems().size();
        int count = size / NUMBER_IN_ONE_LINE;
        if (size % NUMBER_IN_ONE_LINE != 0) {
            count++;
        }
        return count;
    }

    /**
     * Any position outside 1 to size - 1, negatives included, returns the first group, so this
     * needs at least one group in mDatas.
     */
    @Override
    public Object getGroup(int groupPosition) {
        if (groupPosition <= 0 || groupPosition > mDatas.size() - 1) {
            return mDatas.get(0);
        } else {
            return mDatas.get(groupPosition);
        }
    }

    /**
     * Out-of-range group or child indexes fall back to the first item of the first group. Here
     * childPosition is checked against the group's item list.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groupPosition < 0 || groupPosition > mDatas.size() - 1) {
            return mDatas.get(0).getEpgItems().get(0);
        } else if (childPosition < 0 || childPosition > mDatas.get(groupPosition).getEpgItems().size() - 1) {
            return mDatas.get(0).getEpgItems().get(0);
        } else {
            return mDatas.get(groupPosition).getEpgItems().get(childPosition);
        }
    }

    /**
     * Inflates list_group_item_01 only when no view is recycled and stores a GroupViewHolder as
     * the tag, so recycled headers skip findViewById.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_group_item_01, null, false);
            holder = new GroupViewHolder();
            holder.text = convertView.findViewById(R.id.program_type_name);
            holder.image = convertView.findViewById(R.id.listdraw);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.text.setText(mDatas.get(groupPosition).getName());
        // The arrow image and the spoken content description, which is the group name plus
        // expanded or closed status text, both follow isExpanded.
        if (isExpanded) {
            holder.image.setImageResource(R.drawable.ic_arrowup);
            convertView.setContentDescription(
                    holder.text.getText() + mContext.getString(R.string.expand_status));
        } else {
            holder.image.setImageResource(R.drawable.ic_arrowdown);
            convertView.setContentDescription(
                    holder.text.getText() + mContext.getString(R.string.close_status));
        }
        return convertView;
    }

    /**
     * Maps slot index 0 to 5 onto the holder's six views and makes the chosen one visible. Any
     * other index, or a slot missing from the layout, yields null, which makes initView stop
     * filling the row.
     */
    public final View getView(int index, ChildViewHolder holder) {
        View view = null;
        switch (index) {
            case 0:
                view = holder.programView1;
                break;
            case 1:
                view = holder.programView2;
                break;
            case 2:
                view = holder.programView3;
                break;
            case 3:
                view = holder.programView4;
                break;
            case 4:
                view = holder.programView5;
                break;
            case 5:
                view = holder.programView6;
                break;
            default:
                break;
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Binds the logo and channel name. When the item has no channel, the name is cleared
     * and id -1 is passed to the image loader.
     */
    public final void initEpgItemView(View childView, EpgItem epgItem) {
        // The click listener set below captures this epgItem, so rebinding a recycled slot
        // replaces it with the new item.
        HwImageView image = childView.findViewById(R.id.program_list_child_logo);
        TextView channelName = childView.findViewById(R.id.channel_name);
        LogUtils.d(TAG, "getChildView: item name is ", epgItem.getName());
        int id = -1;
        if (epgItem.getChannel() != null) {
            channelName.setText(epgItem.getChannel().getName());
            id = epgItem.getChannel().getId();
        } else {
            channelName.setText("");
        }
        ImageLoader.loadImage(image, epgItem.getProgram().getSnapshot(), mPoint, mContext, id);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == null) {
                    LogUtils.w(TAG, "onClick: view is null");
                    return;
                }
                // Math.abs rejects taps within 600 ms of the last accepted one in either direction
                // of the clock. oldDate is updated only for accepted taps.
                long newDate = System.currentTimeMillis();
                if (Math.abs(newDate - oldDate) <= 600L) {
                    LogUtils.w(TAG, "onClick: too fast");
                    return;
                }
                oldDate = newDate;
                // The checks run in order: a missing channel is only logged, a missing remote
                // create time shows the warning dialog, a negative channel number from Settings
                // shows promptEpgFail, and an audio conflict shows a toast. The switch starts only
                // when all of them pass.
                final Channel channel = epgItem.getChannel();
                if (channel == null) {
                    LogUtils.w(TAG, "onClick: channel is null ");
                    return;
                }
                String createTime = Settings.getRemoteCreateTime();
                if (TextUtils.isEmpty(createTime)) {
                    showWarningDialog();
                    return;
                }
                int number = Settings.getChannelNumber(channel.getId());
                if (number < 0) {
                    HelpUtils.promptEpgFail(mContext);
                    return;
                }

                if (HelpUtils.isConflictWithAudio("can_trans")) {
                    // The receiver is occupied, so show a prompt instead of switching.
                    HelpUtils.telephoneReceiverOccupyToast(mContext, TAG);
                    LogUtils.w(TAG, "is Conflict");
                    return;
                }
                // switchChannel runs off the main thread through HelpUtils.doJobBackground, using
                // the channel captured as final for the Runnable.
                HelpUtils.doJobBackground(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.switchChannel(mContext, channel.getId());
                    }
                });
                return;
            }
        });
    }

    /**
     * Fills one row. Slots before maxCount show consecutive items starting at childPosition * 6,
     * and later slots are hidden.
     */
    public final void initView(final int childPosition, int groupPosition, ChildViewHolder holder) {
        if (groupPosition < 0 || groupPosition > mDatas.size() - 1) {
            return;
        }
        // Uses the null-tolerant getChildCount, so a missing item list gives 0 and row 0 ends up
        // with every slot hidden.
        int childCount = getChildCount(groupPosition);
        int lineCount = childCount / NUMBER_IN_ONE_LINE;
        int maxCount;

        // The last row holds the remainder, earlier rows are full.
        if (lineCount == childPosition) {
            maxCount = childCount % NUMBER_IN_ONE_LINE;
        } else if (lineCount > childPosition) {
            maxCount = NUMBER_IN_ONE_LINE;
        } else {
            return;
        }

        // The extra view is shown only when the row has at least four items, that is 4, 5 or 6
        // filled slots.
        View add = holder.programViewAdd;
        if (add != null) {
            if (maxCount >= 4) {
                add.setVisibility(View.VISIBLE);
            } else {
                add.setVisibility(View.GONE);
            }
        }

        for (int i = 0; i < NUMBER_IN_ONE_LINE; i++) {
            View view = getView(i, holder);

            if (view == null) {
                return;
            }

            // INVISIBLE rather than GONE keeps the empty slots' space in the layout.
            if (i >= maxCount) {
                view.setVisibility(View.INVISIBLE);
                continue;
            } else {
                view.setVisibility(View.VISIBLE);
            }

            HwProgressBar progressBar = view.findViewById(R.id.program_progress);
            // Slot i of row r shows item r * 6 + i, so row 2, slot 1 shows item 13.
            final EpgItem epgItem = getEpgItem(groupPosition, childPosition * NUMBER_IN_ONE_LINE + i);
            if (epgItem == null) {
                continue;
            }

            initEpgItemView(view, epgItem);

            // Progress is the elapsed share of the airing window in percent. For example, start 0,
            // end 3,600,000 ms and now 900,000 ms give 900000 / 3600000 * 100 = 25. The value
            // falls below 0 before the start and exceeds 100 after the end.
            long length = epgItem.getEndTime() - epgItem.getStartTime();
            long current = new Date().getTime() - epgItem.getStartTime();
            progressBar.setProgress((int) ((float) current / length * 100.0F));

            HwTextView channelName = view.findViewById(R.id.program_list_child_name);
            channelName.setText(epgItem.getName());
            // The bottom area opens EpgItemDetailActivity with the item under key_epg_item and its
            // channel id under key_channel_id, or -1 when the item has no channel. A failed start
            // is only logged.
            view.findViewById(R.id.bottomLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("key_epg_item", epgItem);
                    if (epgItem != null) {
                        int epgId = epgItem.getChannel() != null ? epgItem.getChannel().getId() : -1;
                        intent.putExtra("key_channel_id", epgId);
                    }
                    intent.setClass(mContext, EpgItemDetailActivity.class);
                    try {
                        mContext.startActivity(intent);
                    } catch (ClassCastException | ActivityNotFoundException exception) {
                        LogUtils.e(TAG, "initView exception");
                    }
                }
            });
        }
    }

    /**
     * Item count of a group, or 0 when the index is past the end or the group or its item list is
     * null.
     */
    public final int getChildCount(int index) {
        int count = 0;
        if (index >= mDatas.size()) {
            return 0;
        }

        ProgramType type = mDatas.get(index);
        if (type == null) {
            return 0;
        }

        List<EpgItem> list = type.getEpgItems();
        if (list == null) {
            return 0;
        }

        count = list.size();
        return count;
    }

    /**
     * Item at itemIndex in a group, or null when either index is past the end or the group or its
     * list is null. initView skips slots whose item is null.
     */
    public final EpgItem getEpgItem(int index, int itemIndex) {
        if (index >= mDatas.size()) {
            return null;
        }

        ProgramType type = mDatas.get(index);
        if (type == null) {
            return null;
        }

        List<EpgItem> list = type.getEpgItems();
        if (list == null || itemIndex >= list.size()) {
            return null;
        }

        return list.get(itemIndex);
    }

    /**
     * Inflates program_list_child_items only when nothing is recycled and caches its six slot
     * views and the extra view in a ChildViewHolder tag. initView rebinds the row on each call
     * because a recycled row may still show another group's items.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.program_list_child_items, null, false);
            holder = new ChildViewHolder();
            holder.programView1 = convertView.findViewById(R.id.program_list_child_item_1);
            holder.programView2 = convertView.findViewById(R.id.program_list_child_item_2);
            holder.programView3 = convertView.findViewById(R.id.program_list_child_item_3);
            holder.programView4 = convertView.findViewById(R.id.program_list_child_item_4);
            holder.programView5 = convertView.findViewById(R.id.program_list_child_item_5);
            holder.programView6 = convertView.findViewById(R.id.program_list_child_item_6);
            holder.programViewAdd = convertView.findViewById(R.id.program_list_child_item_add);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        initView(childPosition, groupPosition, holder);
        return convertView;
    }

    /**
     * Shown when no remote create time is saved. Cancel only dismisses the dialog, while OK opens
     * ProviderPreferenceActivity and only logs a failed start.
     */
    public final void showWarningDialog() {
        AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle(R.string.warning)
                .setMessage(R.string.epg_control_config_text_new)
                .setNegativeButton(R.string.dlg_cancel, null)
                .setPositiveButton(R.string.dlg_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ProviderPreferenceActivity.class);
                        try {
                            mContext.startActivity(intent);
                        } catch (ClassCastException | ActivityNotFoundException exception) {
                            LogUtils.e(TAG, "showWarningDialog exception");
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * All four divider-padding callbacks return the same fixed value for every position.
     */
    public int getDividerPaddingStart(int groupPosition) {
        return 999;
    }

    public int getDividerPaddingEnd(int groupPosition) {
        return 999;
    }

    public int getDividerPaddingStart(int groupPosition, int childPosition) {
        return 999;
    }

    public int getDividerPaddingEnd(int groupPosition, int childPosition) {
        return 999;
    }

    /**
     * Each group position serves as its own card group id.
     */
    public int getCardGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Cached views of a group header: the name text and the expand arrow.
     */
    public static class GroupViewHolder {
        public HwTextView text;

        public HwImageView image;
    }

    /**
     * Cached views of a child row: six item slots in order, read by getView, and the extra view
     * that initView shows for rows of four or more items.
     */
    public static class ChildViewHolder {
        public View programView1;

        public View programView2;

        public View programView3;

        public View programView4;

        public View programView5;

        public View programView6;

        public View programViewAdd;
    }
}
