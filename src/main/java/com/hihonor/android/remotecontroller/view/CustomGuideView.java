/*
 * Guide panel with a "don't prompt again" checkbox, title and content text, and an image area that
 * shows either a product-specific still image or a Lottie animation. Child views are looked up
 * only once inflation finishes, so title and content set earlier are kept in mTitle or mContent
 * but not shown. Each toggle of the checkbox writes the choice through GuideUtils. Callers choose
 * the image mode with setDialogResourceWithType and, in animation mode, start and stop playback
 * with showAnimation and stopAnimation.
 */
package com.hihonor.android.remotecontroller.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.util.GuideUtils;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Set;

/**
 * custom guide view class
 */
public class CustomGuideView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    public Context mContext;
    public HwCheckBox mCheckBox;
    public LottieAnimationView mLottieAnimationView;
    public HwTextView mTitleText;
    public HwTextView mContentText;
    public String mTitle;
    public String mContent;

    public CustomGuideView(Context context) {
        this(context, null);
    }

    public CustomGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Child views exist only after inflation, so all four references are null until this runs. The
     * checkbox listener is bound here so that every later toggle is saved.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mCheckBox = findViewById(R.id.donot_always_prompt);
        mLottieAnimationView = findViewById(R.id.animation_view);
        mTitleText = findViewById(R.id.title_des);
        mContentText = findViewById(R.id.content_des);
        mCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * Saves each check-state change through GuideUtils, so unchecking reverses an earlier check.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtils.i("CustomGuideView", "no prompt state：" + isChecked);
        GuideUtils.rememberNotShowInfraredDialogState(mContext, isChecked);
    }

    /**
     * Set custom guide title
     *
     * @param title custom title
     */
    public void setTitle(String title) {
        // The title is stored even if the text view hasn't been found yet, but it is only shown
        // when mTitleText already exists.
        mTitle = title;
        if (mTitleText != null) {
            mTitleText.setText(mTitle);
        }
    }

    /**
     * Set custom guide content
     *
     * @param contentStr custom content
     */
    public void setContent(String contentStr) {
        // Same rule as setTitle: the text reaches the screen only if mContentText is already
        // bound.
        mContent = contentStr;
        if (mContentText != null) {
            mContentText.setText(mContent);
        }
    }

    /**
     * Set custom guide image or animation by type
     *
     * @param showImgType 0 image mode，1 Lottie mode
     */
    public void setDialogResourceWithType(int showImgType) {
        // Mode 0 picks an image by product series. The first key of PRODUCT_INFRARED_IMGS, in the
        // key set's iteration order, that prefixes the property value replaces that value. For
        // example, a value "K-123" with a key "K" looks up "K". With no prefix match the full
        // value is looked up, and honor_infrared_bg is used if it isn't a key.
        if (showImgType == 0) {
            String productSeries = SystemPropertiesEx.get("msc.sys.oemName", "");
            Set<String> imgKeys = GuideUtils.PRODUCT_INFRARED_IMGS.keySet();
            if (imgKeys != null) {
                for (String productSerie : imgKeys) {
                    if (productSeries.startsWith(productSerie)) {
                        productSeries = productSerie;
                        break;
                    }
                }
            }

            int resourceId = GuideUtils.PRODUCT_INFRARED_IMGS.getOrDefault(productSeries, R.drawable.honor_infrared_bg);
            LogUtils.i("CustomGuideView", "resourceId :" + resourceId);
            if (mLottieAnimationView != null) {
                mLottieAnimationView.setImageResource(resourceId);
            }
        }
        // Mode 1 loads the bundled animation without starting it, and RESTART makes each repeat
        // begin from the first frame. Any value other than 0 or 1 leaves the view unchanged.
        if (showImgType == 1) {
            if (mLottieAnimationView != null) {
                mLottieAnimationView.setAnimation(R.raw.infrared_use_animation);
                mLottieAnimationView.setRepeatMode(ValueAnimator.RESTART);
            }
        }
    }

    /**
     * show anim resource
     */
    public void showAnimation() {
        // Plays whatever the view currently holds, which is the animation only after mode 1 has
        // set it.
        if (mLottieAnimationView != null) {
            mLottieAnimationView.playAnimation();
        }
    }

    /**
     * stop anim resource
     */
    public void stopAnimation() {
        if (mLottieAnimationView != null) {
            mLottieAnimationView.cancelAnimation();
        }
    }
}
