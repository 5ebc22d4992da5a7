/*
 * Lets the user pick a remote-control template from a swipeable carousel before editing it.
 * mImageSwitcherIndex is the shared state: swipes on the touch area or the image switcher move it
 * within TEMPLATE_ARRAY's bounds. Each move restyles the navigation dots, sets the slide
 * direction, then swaps the preview image and name. A tap on the preview or the button starts the
 * editor for that device type and sends a report. A returned RESULT_OK or 5002 closes the screen,
 * and right-to-left layouts mirror the preview and reverse swipes on the touch area.
 */
package com.hihonor.android.remotecontroller.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.RemoteControllerApplication;
import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.util.HelpUtils;
import com.hihonor.android.remotecontroller.util.ReporterUtils;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Customized Template List Activity for removecontroller.apk
 */
public class CustomizedTemplateListActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "HnRemoteController_CustomizedTemplateListActivity";
    /**
     * Carousel order follows this array. Each entry pairs a device type with a preview drawable
     * and a name string; the types are not contiguous, so an index is not a type. The seven
     * entries set the valid index range to 0 through 6.
     */
    public static final TemplateItem[] TEMPLATE_ARRAY = new TemplateItem[] {
        new TemplateItem(0, R.drawable.preview01, R.string.device_type_tv),
        new TemplateItem(1, R.drawable.preview02, R.string.device_type_stb),
        new TemplateItem(7, R.drawable.preview03, R.string.device_type_tv_stb),
        new TemplateItem(3, R.drawable.preview04, R.string.device_type_dvd),
        new TemplateItem(10, R.drawable.preview05, R.string.controller_name_ws860),
        new TemplateItem(9, R.drawable.preview06, R.string.device_type_projector),
        new TemplateItem(6, R.drawable.preview07, R.string.device_type_camera) };

    public Button mTemplateButton;

    /**
     * Current carousel position. It starts at 0, and the edge checks in the swipe handlers keep it
     * between 0 and TEMPLATE_ARRAY.length - 1.
     */
    public int mImageSwitcherIndex = 0;

    public ImageSwitcher mCustPanelImages;

    /**
     * X coordinates, in view pixels, of the last down and up touches; their difference decides the
     * swipe direction.
     */
    public float mTouchActionDownX = 0;

    public float mTouchActionUpX = 0;

    public HwTextView mTemplateName;

    public LinearLayout mNavigationPointLayout;

    /**
     * Dot spacing in pixels, computed in onCreate from dp values.
     */
    public int mDistanceUnselect = 0;

    public int mDistanceSelect = 0;

    public boolean mIsRtlLayout = false;

    /**
     * Out-of-range indexes are ignored. setImageResource on an ImageSwitcher animates with
     * whichever in and out animations were set last, so callers must set the direction first.
     */
    public final void playAnim(int index) {
        if (index < 0 || index > TEMPLATE_ARRAY.length - 1) {
            return;
        }
        mCustPanelImages.setImageResource(TEMPLATE_ARRAY[index].getDrawableId());
        mTemplateName.setText(TEMPLATE_ARRAY[index].getStringId());
    }

    public final void setPrevAnim() {
        // Going back, the new image enters from the left and the old one leaves to the right;
        // setNextAnim mirrors this.
        mCustPanelImages.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.page_in_left));
        mCustPanelImages.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.page_out_right));
    }

    public final void setNextAnim() {
        mCustPanelImages.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.page_in_right));
        mCustPanelImages.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.page_out_left));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_template);
        mIsRtlLayout = HelpUtils.isRtlLayout();
        RemoteControllerApplication.getRemoteControllerApplication().setTranslucentStatus(true, this,
            R.id.content_view_ac);
        setActionBar((HwToolbar) findViewById(R.id.hwtoolbar));
        getActionBar().setDisplayHomeAsUpEnabled(true);

        View layout = findViewById(R.id.layout_cust_panel_touch_area);
        layout.setOnTouchListener(this);

        mCustPanelImages = (ImageSwitcher) findViewById(R.id.cust_panel_imageswitcher);
        CommonUtils.setImageLayoutHeight(this, mCustPanelImages);
        mTemplateButton = (Button) findViewById(R.id.custom_template_Button);
        mCustPanelImages.setOnTouchListener(this);
        mCustPanelImages.setOnClickListener(this);
        mTemplateButton.setOnClickListener(this);

        // The factory must be set before the first setImageResource call below, because the
        // switcher needs views to display images.
        mCustPanelImages.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                return new HwImageView(CustomizedTemplateListActivity.this);
            }
        });

        // With the starting index 0 this check passes. Returning here would also skip the name
        // view, the dots and the RTL setup.
        if (mImageSwitcherIndex < 0 || mImageSwitcherIndex > TEMPLATE_ARRAY.length - 1) {
            return;
        }

        mCustPanelImages.setImageResource(TEMPLATE_ARRAY[mImageSwitcherIndex].getDrawableId());
        mTemplateName = (HwTextView) findViewById(R.id.custom_template_name);

        // In RTL layouts the preview is mirrored horizontally.
        if (mIsRtlLayout) {
            mCustPanelImages.setScaleX(-1.0f);
        }
        mNavigationPointLayout = (LinearLayout) findViewById(R.id.layout_navigation_points);

        int pointSpaceNotSelectedDp = 4;
        int pointSpaceSelectedDp = 3;
        // Converts dp to pixels with rounding. For density 3.0, 4 dp gives 4*3+0.5 = 12.5, stored
        // as 12; 3 dp gives 9.5, stored as 9.
        mDistanceUnselect = (int) (pointSpaceNotSelectedDp * getResources().getDisplayMetrics().density + 0.5f);
        mDistanceSelect = (int) (pointSpaceSelectedDp * getResources().getDisplayMetrics().density + 0.5f);
        initDot();
    }

    public final void initDot() {
        for (int i = 0; i < TEMPLATE_ARRAY.length; i++) {
            HwImageView pointImageView = new HwImageView(this);
            // One dot per template; only the dot at the current index gets the selected drawable.
            if (i == mImageSwitcherIndex) {
                pointImageView.setImageResource(R.drawable.dot_select);
            } else {
                pointImageView.setImageResource(R.drawable.dot_unselect);
            }
            // layout params
            LinearLayout.LayoutParams religeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

            // Initial margins follow position: the first dot gets mDistanceSelect and the rest get
            // mDistanceUnselect. This matches the selection while the index starts at 0; later
            // changes go through setPointBackGround.
            if (i > 0) {
                religeParams.setMargins(mDistanceUnselect, 0, mDistanceUnselect, 0);
            }
            if (i == 0) {
                religeParams.setMargins(mDistanceSelect, 0, mDistanceSelect, 0);
            }
            pointImageView.setLayoutParams(religeParams);
            mNavigationPointLayout.addView(pointImageView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }
        int id = item.getItemId();
        if (id == android.R.id.home) {
            CommonUtils.activityFinish(this);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int viewId = view.getId();
        switch (viewId) {
            case R.id.cust_panel_imageswitcher:
            case R.id.custom_template_Button:
                // The preview and the button both open the editor for the shown template, passing
                // its device type and true. They then report the string "deviceType" followed by
                // that type, for example "deviceType7" for the third entry.
                if (mImageSwitcherIndex < 0 || mImageSwitcherIndex > TEMPLATE_ARRAY.length - 1) {
                    return;
                }
                HelpUtils.startEditController(this, TEMPLATE_ARRAY[mImageSwitcherIndex].getDeviceType(), true);
                ReporterUtils.reporterMsg(this, 6,
                    "deviceType" + TEMPLATE_ARRAY[mImageSwitcherIndex].getDeviceType());
                break;
            default:
                break;
        }
    }

    public final void setPointBackGround(int pointIndex, HwImageView pointImageView) {
        // The dot at the current index gets the selected drawable and spacing; every other dot
        // gets the unselected ones.
        if (pointIndex == mImageSwitcherIndex) {
            HelpUtils.navigationPointsLayoutParam(pointImageView, mDistanceSelect, R.drawable.dot_select);
        } else {
            HelpUtils.navigationPointsLayoutParam(pointImageView, mDistanceUnselect, R.drawable.dot_unselect);
        }
    }

    /**
     * Used only for RTL touches outside the image switcher, where direction is reversed: a
     * rightward swipe of more than 20 pixels goes to the next template and a leftward one to the
     * previous. Returns true whenever a swipe is recognised, even at either end where the index
     * stays put. Returns false for smaller movements, so the touch is not consumed.
     */
    public final boolean rtlLayoutChangePage() {
        final int pointCount = mNavigationPointLayout.getChildCount();

        if (mTouchActionUpX - mTouchActionDownX > 20) {
            if (mImageSwitcherIndex == TEMPLATE_ARRAY.length - 1) {
                return true;
            }
            mImageSwitcherIndex++;
            setNextAnim();

        } else if (mTouchActionDownX - mTouchActionUpX > 20) {
            if (mImageSwitcherIndex == 0) {
                return true;
            }
            mImageSwitcherIndex--;
            setPrevAnim();
        } else {
            LogUtils.i(TAG, "do not change");
            return false;
        }

        // Dots are restyled after the index changes and before the image swaps, so both show the
        // new position.
        for (int i = 0; i < pointCount; i++) {
            HwImageView pointImageView = (HwImageView) mNavigationPointLayout.getChildAt(i);
            setPointBackGround(i, pointImageView);
        }

        playAnim(mImageSwitcherIndex);
        return true;
    }

    /**
     * Has no bounds check of its own; callers must make sure the index is below the last entry, as
     * onTouch does.
     */
    public final void setNext() {
        final int pointCount = mNavigationPointLayout.getChildCount();

        mImageSwitcherIndex++;
        for (int i = 0; i < pointCount; i++) {
            HwImageView pointImageView = (HwImageView) mNavigationPointLayout.getChildAt(i);
            setPointBackGround(i, pointImageView);
        }

        // The direction animations are set before playAnim because the image swap uses them.
        setNextAnim();
        playAnim(mImageSwitcherIndex);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        final int pointCount = mNavigationPointLayout.getChildCount();
        final int action = event.getAction();
        final int viewId = view.getId();

        switch (action) {
            // On the touch area, returning true claims the gesture so the up event arrives here.
            // On the image switcher the method returns false, so the view's own touch handling can
            // still produce a click.
            case MotionEvent.ACTION_DOWN:
                mTouchActionDownX = event.getX();
                if (viewId == R.id.layout_cust_panel_touch_area) {
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                mTouchActionUpX = event.getX();

                // Touches on the mirrored image switcher skip the reversed handling and use the
                // default direction below.
                if (mIsRtlLayout && viewId != R.id.cust_panel_imageswitcher) {
                    return rtlLayoutChangePage();
                }

                // Default direction: a touch down at 100 and up at 150 moves right by 50 pixels,
                // over the threshold of 20, so it goes back one template. Down at 150 and up at
                // 100 goes forward. At either end the swipe is still consumed.
                if (mTouchActionUpX - mTouchActionDownX > 20) {
                    if (mImageSwitcherIndex == 0) {
                        return true;
                    }
                    mImageSwitcherIndex--;
                    for (int i = 0; i < pointCount; i++) {
                        HwImageView pointImageView = (HwImageView) mNavigationPointLayout.getChildAt(i);
                        setPointBackGround(i, pointImageView);
                    }
                    setPrevAnim();
                    playAnim(mImageSwitcherIndex);
                } else if (mTouchActionDownX - mTouchActionUpX > 20) {
                    if (mImageSwitcherIndex == TEMPLATE_ARRAY.length - 1) {
                        return true;
                    }
                    setNext();
                } else {
                    // Movements of 20 pixels or less return false, leaving the tap unconsumed so
                    // onClick can start the editor.
                    LogUtils.i(TAG, "do nothing");
                    return false;
                }
                // Returning true consumes the up event, so the image switcher does not also fire a
                // click after a swipe.
                return true;

            default:
                break;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK just closes this screen. 5002 also passes that code and its data back to the
        // activity that started this one. Any other result keeps the carousel open.
        switch (resultCode) {
            case Activity.RESULT_OK:
                CommonUtils.activityFinish(this);
                break;

            case 5002:
                setResult(resultCode, data);
                CommonUtils.activityFinish(this);
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsRtlLayout = HelpUtils.isRtlLayout();
        LogUtils.d(TAG, "onResume");
        // The RTL flag is re-read on each resume, and the screen closes when the remote-controller
        // manager failed to load.
        if (!RemoteControllerApplication.isServiceReady()) {
            CommonUtils.activityFinish(this);
        }
    }

    /**
     * Plain holder for one carousel entry; the constructor fills all three values, and this file
     * only reads them through the getters.
     */
    public static class TemplateItem {
        public int deviceType;

        public int drawableId;

        public int stringId;

        public TemplateItem(int deviceType, int drawableId, int stringId) {
            this.deviceType = deviceType;
            this.drawableId = drawableId;
            this.stringId = stringId;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public int getDrawableId() {
            return drawableId;
        }

        public int getStringId() {
            return stringId;
        }
    }
}
