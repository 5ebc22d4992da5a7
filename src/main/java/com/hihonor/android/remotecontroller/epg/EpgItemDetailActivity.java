/*
 * Shows the details of one programme guide entry and lets the user either switch the TV to its
 * channel or book a reminder for it. onCreate binds the views, reads the item and channel id from
 * the intent and starts DetailLoaderTask, which fills in the item's details in the background. Its
 * onPostExecute starts SimilerTask for the recommendation grid, then runs loadData and after it
 * playButton. That order matters because loadData, through playState, sets mIsPlay, which
 * playButton reads to choose the button. Booking or cancelling a reminder returns the new state to
 * the caller as a "result" extra with RESULT_OK, and a blur callback swaps the toolbar background
 * as content scrolls.
 */
package com.hihonor.android.remotecontroller.epg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.data.Settings;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.remotecontroller.util.ImageLoader;
import com.hihonor.android.widget.HwGridView;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.ScrollView;
import com.hihonor.remotecontroller.appfeature.Channel;
import com.hihonor.remotecontroller.appfeature.EpgItem;
import com.hihonor.remotecontroller.appfeature.IEpgManager;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Detail information of an EPG Item.
 *
 */
public class EpgItemDetailActivity extends Activity {
    /**
     * Log tag, also handed to HelpUtils when showing the call-in-progress toast.
     */
    private static final String TAG = "HnRemoteController_EpgItemDetailActivity";

    /**
     * Platform line separator, used both to replace <BR> in the description and as the unit that
     * filterExtraBlackSpace trims and merges.
     */
    public static final String LINE_SEPERATOR = System.lineSeparator();

    public HwImageView mSnapShut;

    public IEpgManager mEpgManager;

    public HwTextView mPlayState;

    public HwTextView mTvChannel;

    public HwTextView mDirectorHost;

    public HwTextView mActorDetail;

    public HwTextView mRecommendsTagText;

    public HwTextView mEpgIntroduction;

    public HwImageView mButtonExpand;

    /**
     * Collapsed line count for the description, read from resources; the expand listener compares
     * the current max lines against it to tell which state the text is in.
     */
    public int mMaxLines;

    public EpgItem mEpgItem;

    /**
     * Channel id from the "key_channel_id" extra, -1 when absent; the watch button uses it to look
     * up the channel number and to switch channels.
     */
    public int mChannelId;

    /**
     * Replaced by SimilerTask on its background thread; the adapter's getItem and the grid click
     * listener both index into it.
     */
    public List<EpgItem> mRecommends = new ArrayList<EpgItem>(3);

    public HwGridView mRecommendsGridView;

    public HwProgressBar mProgress;

    /**
     * Airing state set by playState: 0 ended, 1 airing, 2 not started. playButton reads it, so it
     * stays 0 if loadData returns before calling playState.
     */
    public int mIsPlay = 0;

    public Button mWatchDetailButton;

    /**
     * True while a reminder is booked for this item; the bespeak listener uses it to choose
     * between cancelling and showing the time dialog.
     */
    public boolean mIsBespeakState;

    public AdapterView.OnItemClickListener mGridViewClickListener = new GridViewClickListener();

    public View.OnClickListener mExpandListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Equal to mMaxLines means collapsed: expand to 100 lines and show the collapse arrow;
            // any other value collapses back to mMaxLines.
            if (mEpgIntroduction.getMaxLines() == mMaxLines) {
                mEpgIntroduction.setMaxLines(100);
                mButtonExpand.setImageResource(R.drawable.ic_right_collapse_arrow);
                mButtonExpand.setContentDescription(getString(R.string.close_status));
            } else {
                mEpgIntroduction.setMaxLines(mMaxLines);
                mButtonExpand.setImageResource(R.drawable.ic_right_expend_arrow);
                mButtonExpand.setContentDescription(getString(R.string.expand_status));
            }
        }
    };

    public View.OnClickListener mChangeChannelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Checks run in a fixed order and each one stops the click: no channel on the item,
            // remote not yet set up (empty create time), channel number lookup below zero, then an
            // audio conflict from a call in progress.
            if (mEpgItem != null && mEpgItem.getChannel() != null) {
                if (TextUtils.isEmpty(Settings.getRemoteCreateTime())) {
                    showWarningDialog();
                    return;
                }

                // 获取频道号失败的情况
                if (Settings.getChannelNumber(mChannelId) < 0) {
                    HelpUtils.promptEpgFail(EpgItemDetailActivity.this);
                    return;
                }

                // 在通话时候打开遥控器收到权限回调，提示不能使用遥控器
                if (HelpUtils.isConflictWithAudio("can_trans")) {
                    HelpUtils.telephoneReceiverOccupyToast(EpgItemDetailActivity.this, TAG);
                    return;
                }
                // The channel switch runs off the UI thread through HelpUtils.doJobBackground and
                // uses mChannelId from the intent, not the item's channel.
                HelpUtils.doJobBackground(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.switchChannel(EpgItemDetailActivity.this, mChannelId);
                    }
                });

            } else {
                LogUtils.w(TAG, "onClick: channel is null, just return");
                HelpUtils.promptEpgFail(EpgItemDetailActivity.this);
            }
        }
    };
    public ScrollView mScrollView;

    /**
     * 由于沉浸式状态的影响, 需要主动设置效果
     */
    public HwToolbar mHwToolbar;

    public HnBlurBasePattern mBlurPattern;
    public Drawable mDrawableToolBar;

    public View.OnClickListener mBespeakListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel path: the flag is cleared first, so the ternary below always writes
            // NOT_BESPEAKED into the result extra for the caller.
            if (mIsBespeakState) {
                // cancel bespeak
                mIsBespeakState = false;
                mWatchDetailButton.setText(R.string.bespeak);
                mEpgManager.cancelBespeak(mEpgItem);
                mEpgItem.setBespeakState(EpgItem.NOT_BESPEAKED);
                Intent reIntent = new Intent();
                Bundle bd = new Bundle();
                bd.putInt("result", mIsBespeakState ? EpgItem.BESPEAKED : EpgItem.NOT_BESPEAKED);
                reIntent.putExtras(bd);
                setResult(Activity.RESULT_OK, reIntent);
            } else {
                // bespeak
                showTimeSelectDialog();
            }
        }
    };

    /**
     * Activity create.
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mEpgManager = RemoteControllerApplication.getEpgManager();
        // Without the manager no detail or recommendation can be loaded, so the activity closes at
        // once.
        if (mEpgManager == null) {
            CommonUtils.activityFinish(this);
            return;
        }

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // The no-title window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.epg_item_detail);

        mHwToolbar = (HwToolbar) findViewById(R.id.hwtoolbar);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        // The toolbar has to be installed as the action bar before getActionBar can return it.
        setActionBar(mHwToolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        RemoteControllerApplication.getRemoteControllerApplication().setTranslucentStatus(true, this, R.id.hn_blur_pattern);

        // initView needs the content view set above, because it looks every view up by id.
        mMaxLines = getResources().getInteger(R.integer.detail_maxlines);
        initView();

        // CHECKSTYLE:OFF
        mEpgItem = CommonUtils.getEpgItem(intent, "key_epg_item");
        // 传入的mEpgItem，获取频道参数getId()用来获取图片；传入的mChannelId获取频道号。
        mChannelId = CommonUtils.getIntExtra(intent, "key_channel_id", -1);
        // CHECKSTYLE:ON

        if (mEpgItem != null) {
            // 标题栏设置
            getActionBar().setTitle(mEpgItem.getName());
        }

        // The item and channel id were read from the intent just before this; the item may be
        // null, and loadData's guard then leaves the screen unfilled.
        new DetailLoaderTask().execute(mEpgItem);

        // 高斯模糊初始化
        initFlur();
    }

    /**
     * 初始化高斯模糊效果
     */
    public final void initFlur() {
        // Needs mScrollView and mHwToolbar from onCreate. The toolbar background is saved before
        // the callback is registered so that topBlurDisabled has something to restore.
        mBlurPattern = (HnBlurBasePattern) findViewById(R.id.hn_blur_pattern);

        // When HelpUtils.isShowYoyoBar returns true, bottom blur is switched off and the bottom
        // background made transparent.
        if (HelpUtils.isShowYoyoBar(this)) {
            mBlurPattern.setBottomBlurEnabled(false);
            mBlurPattern.setBottomOriginalBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        // 模糊控件和ScrollView关联
        HnPatternHelper.bindScrollView(mScrollView, mBlurPattern);

        // 备份ToolBar背景图，用于恢复高斯模糊禁用后背景图
        mDrawableToolBar = mHwToolbar.getBackground();
        /*
         *设置高斯模糊回调，在回调中设置ToolBar的背景图
         */
        mBlurPattern.setBlurCallBack(callBack);

        /*
         * 沉浸式
         */
        mBlurPattern.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

    }

    /**
     * Caches the detail views and attaches the expand and grid listeners; the watch button gets
     * its listener later, in playButton, once the airing state is known.
     */
    public final void initView() {
        mSnapShut = (HwImageView) findViewById(R.id.tv_picture);
        mPlayState = (HwTextView) findViewById(R.id.play_state);
        mTvChannel = (HwTextView) findViewById(R.id.tv_channel);
        mDirectorHost = (HwTextView) findViewById(R.id.director_host);
        mActorDetail = (HwTextView) findViewById(R.id.actor_detail);
        mEpgIntroduction = (HwTextView) findViewById(R.id.epg_introduction);

        mButtonExpand = (HwImageView) findViewById(R.id.btn_expand);
        mButtonExpand.setOnClickListener(mExpandListener);
        mButtonExpand.setContentDescription(getString(R.string.expand_status));
        mRecommendsGridView = (HwGridView) findViewById(R.id.recommend_gridview);
        mRecommendsGridView.setOnItemClickListener(mGridViewClickListener);
        mProgress = (HwProgressBar) findViewById(R.id.program_progress);
        mRecommendsTagText = (HwTextView) findViewById(R.id.recommend_tag);

        mWatchDetailButton = (Button) findViewById(R.id.bt_watch_now);
    }

    /**
     * load Data.
     */
    public final void loadData() {
        // With no item or no program nothing is filled, and mIsPlay keeps its old value (0 on
        // first load), so playButton then shows no button.
        if (mEpgItem == null || mEpgItem.getProgram() == null) {
            return;
        }

        if (mSnapShut != null) {
            //获取channel参数
            Channel channel = mEpgItem.getChannel();

            // An item without a channel loads its snapshot with channel id -1.
            int channelId = (channel != null) ? channel.getId() : -1;
            //获取epgitem program的图片
            String snapshot = mEpgItem.getProgram().getSnapshot();
            ImageLoader.loadImage(mSnapShut, snapshot, EpgItemDetailActivity.this, channelId);
        }

        // Besides the text, playState sets mIsPlay, which playButton relies on right after this
        // method.
        mPlayState.setText(playState());

        if (mEpgItem.getChannel() != null) {
            mTvChannel.setText(mEpgItem.getChannel().getName());
        } else {
            mTvChannel.setText("");
        }

        // A null or empty program name falls back to the item's own name for the title.
        if (mEpgItem.getProgram().getName() == null) {
            setTitle(mEpgItem.getName());
        } else if (mEpgItem.getProgram().getName().equals("")) {
            setTitle(mEpgItem.getName());
        } else {
            setTitle(mEpgItem.getProgram().getName());
        }

        String director = mEpgItem.getProgram().getDirector();
        String presenter = mEpgItem.getProgram().getPresenter();

        String noIntroduction = getApplicationContext().getResources().getString(
                R.string.no_introduction);

        // An empty director or presenter shows the shared no-introduction text rather than a blank
        // field.
        if (TextUtils.isEmpty(director)) {
            mDirectorHost.setText(noIntroduction);
        } else {
            mDirectorHost.setText(director);
        }
        if (TextUtils.isEmpty(presenter)) {
            mActorDetail.setText(noIntroduction);
        } else {
            mActorDetail.setText(presenter);
        }
        // 对中间内容进行处理与判断
        if (TextUtils.isEmpty(mEpgItem.getProgram().getContent())) {
            // Empty content shows the no-introduction text; otherwise the cleaned text also passes
            // through filterExtraBlackSpace.
            mEpgIntroduction.setText(noIntroduction);
        } else {
            // 将<BR>替换为换行，去掉&nbsp;
            mEpgIntroduction.setText(filterExtraBlackSpace(mEpgItem.getProgram().
                    getContent().replace("<BR>", LINE_SEPERATOR).replace("&nbsp;", "")));
        }

        // Progress is the elapsed share of the slot in percent: start 10:00, end 11:00, now 10:15
        // gives 15 / 60 * 100 = 25.
        long durationTime = mEpgItem.getEndTime() - mEpgItem.getStartTime();
        long nowTime = new Date().getTime();
        long playedTime = nowTime - mEpgItem.getStartTime();
        mProgress.setProgress((int) (((float) playedTime / (float) durationTime) * 100));
    }

    /**
     * Filter extra black space for string.
     *
     * @param text text
     * @return String
     */
    public final String filterExtraBlackSpace(String text) {
        // Null returns null and whitespace-only text returns "". Otherwise only the first
        // separator is looked at, and it is trimmed only when it starts the text or follows
        // nothing but whitespace.
        if (null == text) {
            return null;
        }
        if ("".equals(text.trim())) {
            return "";
        } else {
            // 去除开头多余的换行符，并合并连续的换行符
            String result = LINE_SEPERATOR;
            int index = text.indexOf(result);
            // With a one-character separator such as \n, "  \nA" gives index 2 with a blank
            // prefix, so the text becomes "A".
            if (index == 0) {
                text = text.substring(1);
            } else if (index > 0) {
                String substr = text.substring(0, index);
                if ("".equals(substr.replace(result, "").trim())) {
                    text = text.substring(index + 1);
                }
            } else {
                LogUtils.i(TAG, "do nothing");
            }
            // A single non-overlapping pass: with \n, "A\n\n\nB" becomes "A\n\nB", so runs of
            // three or more are shortened but not fully merged.
            return text.replace(result + result, result);
        }
    }

    /**
     * 将时间戳格式化为 HH:mm 形式的字符串
     *
     * @param time time
     * @return String
     */
    public final String getStringFromLong(long time) {
        // 注意：这个函数使用24小时制
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        // Uses the default locale and time zone; a start time at five past two in the afternoon
        // formats as "14:05".
        return formatter.format(new Date(time));
    }

    /**
     * before and after are strict, so a current time exactly at the start or end counts as
     * playing. The not-started case returns a "start - end" range such as "20:00 - 21:30".
     */
    public final String playState() {
        // 格式化日期
        Date postDateTime = new Date(System.currentTimeMillis());
        Date pubDateTime = new Date(mEpgItem.getStartTime());
        Date endDateTime = new Date(mEpgItem.getEndTime());

        // CHECKSTYLE:OFF
        String startTimeText = getStringFromLong(mEpgItem.getStartTime());
        String endTimeText = getStringFromLong(mEpgItem.getEndTime());
        // CHECKSTYLE:ON

        // 根据时间确定节目的播放状态
        if (postDateTime.before(pubDateTime)) {
            // 还未开始，返回节目的起止时间
            mIsPlay = 2;
            return startTimeText + " - " + endTimeText;
        } else if (postDateTime.after(endDateTime)) {
            // 已经结束了，返回已结束的文本信息
            mIsPlay = 0;
            return getApplicationContext().getResources().getString(R.string.programme_closed);
        } else {
            // 正在进行
            mIsPlay = 1;
            return getApplicationContext().getResources().getString(R.string.programme_playing);
        }
    }

    public final void playButton() {
        // State 0 leaves the watch button as the layout defines it; only states 1 and 2 make it
        // visible and attach a listener.
        if (mIsPlay == 0) {
            // Nothing to display
        } else if (mIsPlay == 1) {
            // The program is playing, display watch button icon
            mWatchDetailButton.setOnClickListener(mChangeChannelListener);
            mWatchDetailButton.setVisibility(View.VISIBLE);
        } else if (mIsPlay == 2) {
            // The program has not started yet, display bespeak button icon
            if (Settings.containsPretimeToNotifiyMap(mEpgItem.getId())) {
                mWatchDetailButton.setText(R.string.cancel_bespeak);
                mIsBespeakState = true;
            } else {
                mIsBespeakState = false;
                mWatchDetailButton.setText(R.string.bespeak);
            }
            mWatchDetailButton.setVisibility(View.VISIBLE);
            mWatchDetailButton.setOnClickListener(mBespeakListener);
        }
    }

    /**
     * The 1, 5 and 10 minute lead times are trimmed only when the array has exactly three entries,
     * so a choice never comes later than the start. With 7 minutes left (420000 ms), only the
     * first two entries are returned.
     */
    public final String[] chooseTimeBuffer() {
        String[] times = getApplicationContext().getResources().getStringArray(R.array.bespeak_time_buffer);

        if (times.length != 3) {
            return times;
        } else {
            long remainingTime = mEpgItem.getStartTime() - System.currentTimeMillis();

            if (remainingTime >= 600000) {
                return times;
            } else if (remainingTime >= 300000) {
                return new String[]{times[0], times[1]};
            } else {
                return new String[]{times[0]};
            }
        }
    }

    public final void showTimeSelectDialog() {
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setTitle(R.string.bespeak_time_tips);
        build.setPositiveButton(R.string.dlg_cancel, null);
        // -1 means no entry is preselected; the which index maps to a lead time in the same order
        // as chooseTimeBuffer's entries.
        build.setSingleChoiceItems(chooseTimeBuffer(), -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog == null) {
                    return;
                }
                LogUtils.i(TAG, "mEpgItem.getBespeakState() = ", mEpgItem.getBespeakState());
                // Books when the item is not booked, or is marked booked but has no Settings
                // entry. Otherwise it only logs, and the dialog stays open.
                if (mEpgItem.getBespeakState() == EpgItem.NOT_BESPEAKED
                        || (mEpgItem.getBespeakState() == EpgItem.BESPEAKED
                        && !Settings.containsPretimeToNotifiyMap(mEpgItem.getId()))) {
                    // Default lead time of 5 minutes for any index outside 0 to 2.
                    long time = 5 * 60 * 1000;
                    switch (which) {
                        case 0:
                            time = 1 * 60 * 1000;
                            break;
                        case 1:
                            time = 5 * 60 * 1000;
                            break;
                        case 2:
                            time = 10 * 60 * 1000;
                            break;
                        default:
                            break;
                    }
                    // 预约功能
                    mEpgManager.bespeak(mEpgItem, time);
                    // The item, the flag and the button label are updated together so the next
                    // click on the button takes the cancel path.
                    mEpgItem.setBespeakState(EpgItem.BESPEAKED);
                    mIsBespeakState = true;
                    mWatchDetailButton.setText(R.string.cancel_bespeak);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("result", mIsBespeakState ? EpgItem.BESPEAKED : EpgItem.NOT_BESPEAKED);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    // The dialog closes only after a successful booking.
                    dialog.dismiss();
                } else {
                    LogUtils.e(TAG, "showTimeSelectDialog error");
                }
            }
        });
        build.create().show();
    }

    public final void startProvider() {
        // Reached from the warning dialog's positive button when no remote has been set up yet.
        HelpUtils.startProvider(this);
    }

    public final void showWarningDialog() {
        // Cancel does nothing, and the positive button leads to the remote setup through
        // startProvider.
        new AlertDialog.Builder(this).setMessage(R.string.set_remote)
                .setNegativeButton(R.string.dlg_cancel, null)
                .setPositiveButton(R.string.set_remote_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startProvider();
                    }
                }).create().show();
    }

    /**
     * Option item selected.
     *
     * @param item item
     * @return true
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }
        // The toolbar Up button closes this screen through CommonUtils.activityFinish.
        if (item.getItemId() == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            CommonUtils.activityFinish(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks the manager for similar programs, passing 3 as the count, and stores the list in
     * mRecommends from the background thread. The grid gets an adapter only when the result is
     * non-empty; otherwise the recommendation heading is hidden.
     */
    public class SimilerTask extends AsyncTask<EpgItem, Void, List<EpgItem>> {
        @Override
        public List<EpgItem> doInBackground(EpgItem... epgItems) {
            LogUtils.f("EpgItemDetailActivity", "网络连接读取数据");
            mRecommends = mEpgManager.getSimilarPrograms(epgItems[0], 3);
            return mRecommends;
        }

        @Override
        public void onPostExecute(List<EpgItem> epgItems) {

            if (epgItems == null || epgItems.isEmpty()) {
                if (mRecommendsTagText != null) {
                    mRecommendsTagText.setVisibility(View.INVISIBLE);
                }
                LogUtils.w(TAG, "SimilerTask.onPostExecute: similer items is empty");
                return;
            }

            LogUtils.f("EpgItemDetailActivity", "网络连接读取数据");
            // The adapter receives the same list object just stored in mRecommends, so its count
            // and getItem read the same data.
            mRecommendsGridView.setAdapter(new EpgRecommendsAdpter(EpgItemDetailActivity.this,
                    epgItems));

        }
    }

    public static class ChildViewHolder {
        public HwImageView programImage;

        public HwTextView programName;
    }

    /**
     * Count comes from epgItemList, while getItem reads mRecommends and falls back to index 0 for
     * an out-of-range position.
     */
    public class EpgRecommendsAdpter extends BaseAdapter {

        public LayoutInflater inflater;

        public List<EpgItem> epgItemList;

        public EpgRecommendsAdpter(Context context, List<EpgItem> epgItemList) {
            this.epgItemList = epgItemList;
            inflater = (LayoutInflater) context.getSystemService(
                     Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            if (epgItemList == null) {
                return 0;
            }
            return epgItemList.size();
        }

        @Override
        public Object getItem(int position) {
            if (position >= 0 && position <= mRecommends.size() - 1) {
                return mRecommends.get(position);
            } else {
                return mRecommends.get(0);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            // Inflates the cell layout only when there is no recycled view; the holder stored in
            // the tag saves the findViewById lookups on reuse.
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = inflater.inflate(R.layout.epg_recommend_detail, null);
                holder.programImage = (HwImageView) convertView.findViewById(R.id.itemImage);
                holder.programName = (HwTextView) convertView.findViewById(R.id.programme_name);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            // Positions outside the list leave the recycled cell showing its previous content.
            if (position >= 0 && position <= epgItemList.size() - 1) {
                //获取epgitem program的图片
                String snapshot = epgItemList.get(position).getProgram().getSnapshot();
                //获取channel参数
                int channelId = -1;
                // Every recommended thumbnail is loaded with the recommended item's own channel id.
                Channel mChannel = epgItemList.get(position).getChannel();
                if (mChannel != null) {
                    channelId = mChannel.getId();
                }

                ImageLoader.loadImage(holder.programImage, snapshot, EpgItemDetailActivity.this, channelId);
                holder.programName.setText(epgItemList.get(position).getName());
            }
            return convertView;

        }
    }

    /**
     * Fills the passed item's details off the UI thread through the manager.
     */
    public class DetailLoaderTask extends AsyncTask<EpgItem, Void, EpgItem> {
        @Override
        public EpgItem doInBackground(EpgItem... epgItems) {
            LogUtils.f("EpgItemDetailActivity", "网络连接读取数据");
            return mEpgManager.fillEpgItemDetail(epgItems[0]);
        }

        @Override
        public void onPostExecute(EpgItem epgItem) {
            // The recommendation task starts with the filled item before mEpgItem is replaced.
            // loadData must run before playButton so that mIsPlay is current.
            new SimilerTask().execute(epgItem);
            mEpgItem = epgItem;
            loadData();
            playButton();
        }

    }

    /**
     * Opens the chosen recommendation in a fresh detail screen and closes this one, even when
     * starting the activity fails.
     */
    public class GridViewClickListener implements AdapterView.OnItemClickListener {

        private GridViewClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtils.i(TAG, "onItemClick: position ", position);

            if (position >= 0 && position <= mRecommends.size() - 1) {
                EpgItem item = mRecommends.get(position);
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), EpgItemDetailActivity.class);
                intent.putExtra("key_epg_item", item);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (item.getChannel() != null) {
                    // The new screen's channel id comes from the recommended item's channel, or -1
                    // when it has none.
                    intent.putExtra("key_channel_id", item.getChannel().getId());
                } else {
                    intent.putExtra("key_channel_id", -1);
                }
                try {
                    getApplicationContext().startActivity(intent);
                } catch (ClassCastException | ActivityNotFoundException e) {
                    LogUtils.e(TAG, "onItemClick exception");
                }
                CommonUtils.activityFinish(EpgItemDetailActivity.this);
            }
        }
    }

    /**
     * Top blur shows a transparent toolbar, and ending it restores the background saved in
     * initFlur; the bottom callbacks do nothing.
     */
    public HnBlurCallBack callBack = new HnBlurCallBack() {
        /**
         * 控件背景高斯模糊效果进行中回调，可以在这里设置控件背景
         */
        @Override
        public void topBlurEnabled() {
            //设置透明背景
            if (mHwToolbar != null) {
                mHwToolbar.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        /**
         * 控件背景高斯模糊效果结束后回调，可以在这里设置控件背景
         */
        @Override
        public void topBlurDisabled() {
            //设置回原始背景
            if (mHwToolbar != null) {
                mHwToolbar.setBackground(mDrawableToolBar);
            }
        }

        @Override
        public void bottomBlurEnabled() {
        }

        @Override
        public void bottomBlurDisabled() {
        }
    };
}
