/*
 * Drives a view's RenderEffect from a runtime shader that draws up to two selected dots and up to
 * twenty unselected dots. Callers register dots by tag with createDot, which returns an index
 * (0–19 unselected, 20–21 selected) that later update and remove calls accept directly or through
 * the tag map. The ball lists, the flat position arrays and the tag map are kept in step on every
 * add, move and remove. Each draw call measures distances from the first selected dot to the
 * unselected dots, then pushes sizes, colors, positions and those distances to the shader as
 * uniforms.
 */
package com.dorbebex.vieweffect.hnfusioneffect;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RenderEffect;
import android.graphics.RuntimeShader;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.dorbebex.vieweffect.common.ShaderUtils;
import com.dorbebex.vieweffect.hnvisualeffect.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

public class NaviPointEffect implements INaviPointEffect {
    private static final String TAG = "NaviPointEffect";
    /**
     * Color.valueOf reads this int as ARGB, so its alpha byte is zero.
     */
    private static final int DEFAULT_COLOR = 0xFFFFFF;
    public final WeakReference<View> mHostView;
    public final String mShaderString;

    /**
     * 记录点的信息：mMinorBallList使用下标[0, 19], mMainBallList使用下标[20, 21]
     */
    public final List<Ball> mMinorBallList;
    /**
     * Holds at most two selected balls; list position plus 20 is the index handed out for each.
     */
    public final List<Ball> mMainBallList;

    /**
     * 记录点的位置：mMinorPos数组40位存放未选中点的坐标，mMainPos数组4位存放选中点的坐标，
     * x在偶数索引，y在奇数索引
     */
    public final float[] mMinorPos;
    public final float[] mMainPos;

    /**
     * 记录tag和下标的映射
     */
    public final Map<String, Integer> mTagIndexMap;
    public RuntimeShader mNaviPointShader;

    /**
     * 记录选中点1、2和未选中点颜色
     */
    public Color mSelectedColor1;
    public Color mSelectedColor2;
    public Color mUnselectedColor;
    /**
     * Scale passed to the shader as uK; recoverMinorBallAnimation recomputes it from the smallest
     * radius and closeMinorBallAnimation sets it to zero.
     */
    public float mK = 0.0001f;

    /**
     * 选中点1、2和未选中点大小
     */
    public float mSelectRadius1;
    public float mSelectRadius2;
    public float mUnselectRadius;

    /**
     * mCurrentMinorNum：未选中点数量，mCurrentMainNum：选中点数量
     */
    public int mCurrentMinorNum;
    public int mCurrentMainNum;
    /**
     * 记录选中点和未选中点次小距离、移动方向及横纵坐标：mSecondMinDist，mDirect，mOrientation
     */
    public float mSecondMinDist;
    public float mDirect;
    public int mOrientation;
    public boolean mShouldRtlLayout;
    /**
     * Flag toggled only by restart and cancel; it starts true.
     */
    public boolean mRefresh;

    public NaviPointEffect(View view) {
        this.mHostView = new WeakReference<>(view);
        this.mShaderString = ShaderUtils.readText(view.getContext(),
                R.raw.navi_point_shader);
        this.mMinorBallList = new ArrayList<>();
        this.mMainBallList = new ArrayList<>();
        this.mMinorPos = new float[40];
        this.mMainPos = new float[4];
        this.mTagIndexMap = new HashMap<>();
        this.mRefresh = true;
    }

    @Override
    public void restart() {
        // Setting an already-set flag is skipped, so repeated restart calls are no-ops.
        if (mRefresh) {
            return;
        }
        mRefresh = true;
    }

    @Override
    public void cancel() {
        if (!mRefresh) {
            return;
        }
        mRefresh = false;
    }

    public final void initShader() {
        // RuntimeShader exists only from API 33, so on older devices the shader stays null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        mNaviPointShader = new RuntimeShader(mShaderString);
    }

    @Override
    public void draw() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Log.e(TAG, "draw: sdk version: " + Build.VERSION.SDK_INT + ", minimum version: "
                    + Build.VERSION_CODES.TIRAMISU);
            return;
        }
        if (mHostView == null || mHostView.get() == null) {
            Log.e(TAG, "mHostView or mHostView.get() is null");
            return;
        }
        // The shader is built lazily on the first draw rather than in the constructor.
        if (null == mNaviPointShader) {
            initShader();
        }
        // Also refreshes mSecondMinDist and mDirect, which are sent as uSDist and uDirect below,
        // so it must run before the uniforms are set.
        float minDist = getCurrentToUnSelectedMinDistance();
        // Rechecked because the weak reference may have been cleared since the first check, and
        // initShader may have returned early.
        if (mNaviPointShader == null || mHostView.get() == null) {
            return;
        }

        int width = mHostView.get().getWidth();
        int height = mHostView.get().getHeight();

        float selectRadius1 = 0.0f;
        float selectRadius2 = 0.0f;
        // Passed as a float uniform: 1 for right-to-left, -1 otherwise.
        int shouldRTL = mShouldRtlLayout ? 1 : -1;
        Color selectColor1 = Color.valueOf(DEFAULT_COLOR);
        Color selectColor2 = Color.valueOf(DEFAULT_COLOR);

        // 选中点数量渲染
        List<Ball> mainBallList = mMainBallList == null ? new ArrayList<>() :
                new ArrayList<>(mMainBallList);
        // With a single selected ball both selected uniforms take its size and color; with none,
        // both radii stay 0 and both colors stay at the default.
        if (mainBallList.size() == 1 && mainBallList.get(0) != null) {
            selectRadius1 = mainBallList.get(0).radius;
            selectRadius2 = selectRadius1;
            selectColor1 = mainBallList.get(0).color;
            selectColor2 = selectColor1;
        }

        if (mainBallList.size() == 2 && mainBallList.get(0) != null && mainBallList.get(1) != null) {
            selectRadius1 = mainBallList.get(0).radius;
            selectRadius2 = mainBallList.get(1).radius;
            selectColor1 = mainBallList.get(0).color;
            selectColor2 = mainBallList.get(1).color;
        }

        // 未选中点
        Color unselectColor = Color.valueOf(DEFAULT_COLOR);
        if (null != mUnselectedColor) {
            unselectColor = mUnselectedColor;
        }

        // shader渲染
        mNaviPointShader.setFloatUniform("uResolution", width, height);
        mNaviPointShader.setFloatUniform("uSelectRadius1", selectRadius1);
        mNaviPointShader.setFloatUniform("uSelectRadius2", selectRadius2);
        mNaviPointShader.setFloatUniform("uUnselectRadius", mUnselectRadius);
        mNaviPointShader.setFloatUniform("uSelectedColor1", selectColor1.red(), selectColor1.green(),
                selectColor1.blue(), selectColor1.alpha());
        mNaviPointShader.setFloatUniform("uSelectedColor2", selectColor2.red(), selectColor2.green(),
                selectColor2.blue(), selectColor2.alpha());
        mNaviPointShader.setFloatUniform("uUnselectedColor", unselectColor.red(),
                unselectColor.green(), unselectColor.blue(), unselectColor.alpha());

        // 动画参数
        mNaviPointShader.setFloatUniform("uUnselectedPos", mMinorPos);
        mNaviPointShader.setIntUniform("uUnselectedNum", mCurrentMinorNum);
        mNaviPointShader.setFloatUniform("uSelectedPos", mMainPos);
        mNaviPointShader.setIntUniform("uSelectedNum", mCurrentMainNum);
        mNaviPointShader.setFloatUniform("uShouldRTL", shouldRTL);
        mNaviPointShader.setFloatUniform("uK", mK);
        mNaviPointShader.setFloatUniform("uDist", minDist);
        mNaviPointShader.setFloatUniform("uSDist", mSecondMinDist);
        mNaviPointShader.setFloatUniform("uDirect", mDirect);
        mNaviPointShader.setFloatUniform("uOri", mOrientation);

        // The view's own rendered content is bound to the shader input named uContent.
        RenderEffect effect = RenderEffect.createRuntimeShaderEffect(mNaviPointShader, "uContent");
        mHostView.get().setRenderEffect(effect);
    }

    /**
     * 计算选中点、未选中点最小距离；
     * 记录选中点、未选中点次小距离mSecondMinDist；
     * 记录最近未选中点相对选中点的方向：坐标大于固定点(mMainPos),值为1; 小于固定点,值为-1; 相等，值为0
     */
    public final float getCurrentToUnSelectedMinDistance() {
        // Float.MAX_VALUE is returned when there are no unselected dots or the arrays are too
        // short for the counts.
        float minDist = Float.MAX_VALUE;
        this.mSecondMinDist = Float.MAX_VALUE;
        this.mDirect = 0;
        // 防御性校验，避免空指针和数组角标越界异常
        if (mMainPos == null || mMinorPos == null) {
            Log.e(TAG, "mMainPos or mMinorPos is null");
            return minDist;
        }
        if (mMainPos.length < 2 * mCurrentMainNum || mMinorPos.length < 2 * mCurrentMinorNum) {
            Log.e(TAG, "mMainPos or mMinorPos length is not enough");
            return minDist;
        }

        // 创建大顶堆，k为2，用于求解距离最小值和次小值
        PriorityQueue<Float> topK = new PriorityQueue<>(2, Collections.reverseOrder());
        // Seeding with two MAX_VALUE entries keeps the heap at size two, so each smaller distance
        // replaces the current head. For example, distances 5, 3 and 8 leave {5, 3}, and the head
        // 5 becomes mSecondMinDist.
        topK.offer(Float.MAX_VALUE);
        topK.offer(this.mSecondMinDist);
        Float topDist = topK.peek();

        for (int i = 0; i < mCurrentMinorNum; i++) {
            // Distances are measured only from the first selected dot at mMainPos[0..1].
            float dist = calculateDistanceBetweenCenter(mMainPos[0], mMainPos[1],
                    mMinorPos[2 * i], mMinorPos[2 * i + 1]);
            if (dist < minDist) {
                minDist = dist;
                // mOrientation is 0 or 1, so it picks the x or y coordinate of both points; the
                // direction is taken from the nearest unselected dot along the last axis of
                // selected-dot movement.
                if (mMinorPos[2 * i + mOrientation] < mMainPos[mOrientation]) {
                    mDirect = -1;
                } else if (mMinorPos[2 * i + mOrientation] == mMainPos[mOrientation]) {
                    mDirect = 0;
                } else {
                    mDirect = 1;
                }
            }
            //距离加入堆，堆大小为2，移除较大元素
            if (topDist != null && dist < topDist) {
                topK.poll();
                topK.offer(dist);
            }
            topDist = topK.peek();
        }
        // 未选中点数不足2时，次小距离为Float.MAX_VALUE
        if (topDist != null) {
            this.mSecondMinDist = topDist;
        }
        return minDist;
    }

    @Override
    public int createDot(float x, float y, float r, float opacity, String tag) {
        if (tag == null || tag.isEmpty()) {
            Log.e(TAG, "createDot failed: tag is null or empty");
            return -1;
        }
        // Only the part before the first underscore chooses the kind, e.g. "current_1" makes a
        // selected dot and "dot_4" an unselected one. A tag made only of underscores splits into
        // an empty array.
        String[] ballIds = tag.split("_");
        if (ballIds.length == 0) {
            Log.e(TAG, "createDot failed: invalid tag format");
            return -1;
        }
        if ("current".equals(ballIds[0])) {
            if (this.mMainBallList.size() >= 2) {
                Log.e(TAG, "createDot failed, max selected ball count reached");
                return -1;
            }
            // The list size before adding becomes the slot, so the first selected dot gets index
            // 20 and the second 21.
            int mainIndex = mMainBallList.size();
            if (mainIndex == 0) {
                mSelectRadius1 = r;
                Log.i(TAG, "mSelectRadius1, radius: " + mSelectRadius1);
            }
            if (mainIndex == 1) {
                mSelectRadius2 = r;
                Log.i(TAG, "mSelectRadius2, radius: " + mSelectRadius2);
            }
            // The ball takes whatever mSelectedColor1 holds at creation, or the default color when
            // none is set; setSelectedColor later updates the colors of existing balls.
            Ball ball = new Ball(tag, new PointF(x, y), r,
                    mSelectedColor1 == null ? Color.valueOf(DEFAULT_COLOR) : mSelectedColor1);
            mMainBallList.add(ball);
            this.mCurrentMainNum = mMainBallList.size();
            mMainPos[2 * mainIndex] = x;
            mMainPos[2 * mainIndex + 1] = y;
            // A repeated tag overwrites its map entry, so the tag then reaches only the newest
            // dot.
            mTagIndexMap.put(tag, 20 + mainIndex);
            return 20 + mainIndex;
        } else {
            if (this.mMinorBallList.size() >= 20) {
                Log.e(TAG, "createDot failed, max unselected ball count reached");
                return -1;
            }
            // Every new unselected dot overwrites the shared radius, so the radius of the most
            // recently created one applies to all of them.
            this.mUnselectRadius = r;
            Log.i(TAG, "mUnselectRadius, radius: " + mUnselectRadius);
            // Takes mUnselectedColor as it is now, which is null until setUnselectedColor has been
            // called.
            Ball ball = new Ball(tag, new PointF(x, y), mUnselectRadius, mUnselectedColor);
            this.mMinorBallList.add(ball);
            this.mCurrentMinorNum = mMinorBallList.size();
            // Indices 0–19 are list positions and also pick the x/y pair at 2*index in mMinorPos.
            int minorIndex = mMinorBallList.size() - 1;
            mMinorPos[2 * minorIndex] = x;
            mMinorPos[2 * minorIndex + 1] = y;
            mTagIndexMap.put(tag, minorIndex);
            return minorIndex;
        }
    }

    @Override
    public void setSelectedColor(int color, float r) {
        // Both selected slots get the same color and radius. The stored fields affect balls
        // created later, and the loop below updates balls that already exist.
        this.mSelectedColor1 = Color.valueOf(color);
        this.mSelectRadius1 = r;
        this.mSelectedColor2 = Color.valueOf(color);
        this.mSelectRadius2 = r;

        if (mMainBallList == null) {
            Log.e(TAG, "mMainBallList is null");
            return;
        }
        for (int i = 0; i < mMainBallList.size(); i++) {
            if (mMainBallList.get(i) == null) {
                continue;
            }
            mMainBallList.get(i).color = Color.valueOf(color);
            mMainBallList.get(i).radius = r;
        }
    }

    @Override
    public void setSelectedColorByTag(int color, float r, String tag) {
        if (mMainBallList == null) {
            return;
        }
        if (mTagIndexMap == null || !mTagIndexMap.containsKey(tag)) {
            return;
        }

        Integer index = mTagIndexMap.get(tag);
        // Only indices 20 up to 20 + mCurrentMainNum - 1 belong to selected dots; anything else is
        // ignored silently.
        if (index == null || index < 20
                || index >= 20 + mCurrentMainNum) {
            return;
        }

        Integer newIndex = index - 20;
        if (mMainBallList.get(newIndex) == null) {
            return;
        }
        // Changes only this ball; mSelectedColor1/2 and mSelectRadius1/2 keep their values.
        mMainBallList.get(newIndex).color = Color.valueOf(color);
        mMainBallList.get(newIndex).radius = r;
    }

    @Override
    public void setUnselectedColor(int color, float r) {
        // Existing unselected balls keep their stored color; draw reads this field directly for
        // all of them.
        this.mUnselectedColor = Color.valueOf(color);
        this.mUnselectRadius = r;
    }

    @Override
    public boolean updateMinorBallPosition(float x, float y, int index) {
        // 22 is 20 unselected slots plus 2 selected slots.
        if (index < 0 || index >= 22) {
            Log.e(TAG, "updateMinorBallPosition, index out of range");
            return false;
        }
        // 假如index < mMinorBallList.size()
        //游离点索引直接取，选中点索引减偏移值
        if (mMinorBallList != null && index < mMinorBallList.size() &&
                mMinorBallList.get(index) != null) {
            mMinorBallList.get(index).position = new PointF(x, y);
            mMinorPos[2 * index] = x;
            mMinorPos[2 * index + 1] = y;
            return true; // 成功更新
        }
        // 选中点索引
        else if (mMainBallList != null && index >= 20
                && index < mMainBallList.size() + 20) {
            int newIndex = index - 20;
            if (mMainBallList.get(newIndex) != null) {
                // 判断坐标是否变化
                if (mMainPos[2 * newIndex] == x && mMainPos[2 * newIndex + 1] == y) {
                    return true;
                }
                mMainBallList.get(newIndex).position = new PointF(x, y);
                //判断横纵坐标
                if (mMainPos[2 * newIndex + 1] - y == 0) {
                    mOrientation = 0; // 纵坐标不变，沿横向移动
                } else if (mMainPos[2 * newIndex] - x == 0) {
                    mOrientation = 1; // 横坐标不变，沿纵向移动
                }
                mMainPos[2 * newIndex] = x;
                mMainPos[2 * newIndex + 1] = y;
                return true; // 成功更新
            }
        }
        Log.e(TAG, "updateMinorBallPosition failed, ball not found");
        return false; // 未找到对应的球
    }

    @Override
    public boolean updateMinorBallPosition(float x, float y, String tag) {
        if (mTagIndexMap == null) {
            Log.e(TAG, "updateMinorBallPosition failed, mTagIndexMap is null");
            return false;
        }
        if (!mTagIndexMap.containsKey(tag)) {
            Log.e(TAG, "updateMinorBallPosition failed, tag not exist");
            return false;
        }

        Integer index = mTagIndexMap.get(tag);
        if (index == null) {
            mTagIndexMap.remove(tag);
            Log.e(TAG, "updateMinorBallPosition failed, tag's index is null");
            return false;
        }
        return updateMinorBallPosition(x, y, index);
    }

    @Override
    public void removeAllBall() {
        // Only the lists, map and counts are reset; the position arrays keep their old coordinates
        // but the counts sent to the shader are zero.
        if (mMinorBallList != null) {
            mMinorBallList.clear();
        }

        if (mMainBallList != null) {
            mMainBallList.clear();
        }

        if (mTagIndexMap != null) {
            mTagIndexMap.clear();
        }

        this.mCurrentMinorNum = 0;
        this.mCurrentMainNum = 0;
        Log.i(TAG, "removeAllBall");
    }

    @Override
    public boolean removeMinorBall(int index) {
        if (index < 0 || index >= 22) {
            Log.e(TAG, "removeMinorBall, index out of range");
            return false; // 索引越界
        }
        // 假如index < mMinorBallList.size()
        //游离点索引直接取，选中点索引减偏移值
        if (mMinorBallList != null && index < mMinorBallList.size() &&
                mMinorBallList.get(index) != null) {
            // Removing shifts later balls down one place. The loop rewrites their positions and
            // tag indices, so after removing index 1 of three dots the dot that was at 2 becomes 1
            // and its old index no longer reaches it.
            mTagIndexMap.remove(mMinorBallList.remove(index).tag); // 从列表中移除指定索引的球
            // 更新游离点数量和游离点数据
            this.mCurrentMinorNum = mMinorBallList.size();
            for (int i = 0; i < mMinorBallList.size(); i++) {
                mMinorPos[2 * i] = mMinorBallList.get(i).position.x;
                mMinorPos[2 * i + 1] = mMinorBallList.get(i).position.y;
                mTagIndexMap.put(mMinorBallList.get(i).tag, i);
            }
            Log.i(TAG, "removeMinorBall index = " + index);
            return true;
        } else if (mMainBallList != null && index >= 20
                && index < mMainBallList.size() + 20) {
            int newIndex = index - 20;
            if (mMainBallList.get(newIndex) != null) {
                // Same compaction for selected dots: removing 20 while two exist moves the ball at
                // 21 into 20.
                mTagIndexMap.remove(mMainBallList.remove(newIndex).tag); // 从列表中移除指定索引的球
                // 更新选中点数量和选中点数据
                this.mCurrentMainNum = mMainBallList.size();
                for (int i = 0; i < mMainBallList.size(); i++) {
                    mMainPos[2 * i] = mMainBallList.get(i).position.x;
                    mMainPos[2 * i + 1] = mMainBallList.get(i).position.y;
                    mTagIndexMap.put(mMainBallList.get(i).tag, i + 20);
                }
            }
            Log.i(TAG, "removeMinorBall index = " + (newIndex + 20));
            return true;
        }
        return false; // 未找到对应的球
    }

    @Override
    public boolean removeMinorBall(String tag) {
        if (mTagIndexMap == null || !mTagIndexMap.containsKey(tag)) {
            Log.e(TAG, "removeMinorBall failed, tag not exist");
            return false;
        }

        // An entry mapped to null is removed from the map before returning false.
        Integer index = mTagIndexMap.get(tag);
        if (index == null) {
            mTagIndexMap.remove(tag);
            Log.e(TAG, "removeMinorBall failed, tag's index is null");
            return false;
        }
        return removeMinorBall(index);
    }

    @Override
    public void recoverMinorBallAnimation() {
        // Scales with the smallest of the three radii: with a smallest radius of 12.5, mK is 0.08;
        // with 25, it is 0.16.
        this.mK = 0.08f * Math.min(Math.min(mSelectRadius1, mSelectRadius2), mUnselectRadius) /
                12.5f;
        Log.i(TAG, "recoverMinorBallAnimation, mK: " + this.mK);
    }

    @Override
    public void closeMinorBallAnimation() {
        this.mK = 0.0f;
        Log.i(TAG, "closeMinorBallAnimation, mK: " + this.mK);
    }

    @Override
    public void setShouldRTL(boolean shouldRTL) {
        this.mShouldRtlLayout = shouldRTL;
        Log.i(TAG, "setShouldRTL, mShouldRtlLayout: " + this.mShouldRtlLayout);
    }

    /**
     * Euclidean distance between the two centers, e.g. (0, 0) and (3, 4) give 5.
     */
    public final float calculateDistanceBetweenCenter(float x1, float y1, float x2, float y2) {
        float diffX = x1 - x2;
        float diffY = y1 - y2;
        return calculateLength(diffX, diffY);
    }

    public final float lengthSquared(float b, float c) {
        return (b * b) + (c * c);
    }

    public final float calculateLength(float b, float c) {
        return (float) Math.sqrt(lengthSquared(b, c));
    }

    /**
     * Mutable record for one dot: setters overwrite color and radius in place, and position
     * updates replace the PointF.
     */
    public static class Ball {
        public String tag;
        public PointF position;
        public float radius;
        public Color color;

        /**
         * 构造函数
         *
         * @param tag      球的标识符
         * @param position 球的位置
         * @param radius   球的半径
         * @param color    球的颜色
         */
        public Ball(String tag, PointF position, float radius, Color color) {
            this.tag = tag;
            this.position = position;
            this.radius = radius;
            this.color = color;
        }
    }
}
