/*
 * Holds a view's highlight stroke and inner shadow settings and hands them to the transparency
 * engine proxy at draw time, not when they are set. The config methods only store values and clear
 * an applied flag. drawHighLightStroke then calls applyConfig, which pushes a setting to the proxy
 * when its flag is clear or when the rect's size differs from the last draw, and only after that
 * asks the proxy to draw. Shadow gradient points are stored as fractions and converted to pixels
 * for the current rect on each such push.
 */
package com.hihonor.uikit.hntransmode

import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import com.hihonor.uikit.hnlogger.widget.HnLogger
import com.hihonor.uikit.hntransmode.wrapper.HnMAGETransparencySenseEngineProxy

class TransEngineAdapter {
    private var engineProxy: HnMAGETransparencySenseEngineProxy? = HnMAGETransparencySenseEngineProxy()

    // 描边宽度
    var strokeWidthPx: Int = 0
        private set

    // 混合模式
    private var strokeBlendMode: BlendMode? = null

    // 描边类型: 0-未配置 1-圆角半径描边 2-带旋转角度的描边
    private var strokeType: Int = 0

    // 圆角半径
    private var strokeRadius: Float = 0f

    // 颜色
    private var strokeColors: LongArray? = null

    // 位置
    private var strokePositions: FloatArray? = null

    // 角度
    private var strokeRotation: Int = 0

    // 中心点X（宽的一半）
    private var centerX: Float = 0f

    // 中心点Y（高的一半）
    private var centerY: Float = 0f

    // 内阴影参数
    private var innerShadows: ArrayList<HnMAGETransparencySenseEngineProxy.HnMAGEInnerShadowParameter>? = null

    // 内阴影渐变起止点的比例值（未缩放）
    private var shadowFractions: List<Pair<FloatArray?, FloatArray?>>? = null

    // 初始化标记
    private var innerShadowsApplied: Boolean = false

    // 初始化标记
    private var strokeApplied: Boolean = false

    // 上一次尺寸
    private var lastRect: Rect? = null

    /**
     * Compares only width and height, so a rect that moves to a new origin at the same size counts
     * as unchanged. A null last rect, as on the first draw, counts as changed.
     */
    private fun isSizeChanged(currentRect: Rect, lastRect: Rect?): Boolean {
        if (lastRect == null) return true
        return !(currentRect.width() == lastRect.width() && currentRect.height() == lastRect.height())
    }

    private fun applyConfig(rect: Rect) {
        if (engineProxy == null) {
            return
        }
        // 应用内阴影配置
        if (!innerShadowsApplied || isSizeChanged(rect, lastRect)) {
            innerShadowsApplied = true
            // Scales the stored list in place, then passes that same list object to the proxy. If
            // no list was configured, nothing is sent.
            innerShadows?.let { adjustList ->
                scaleInnerShadows(adjustList, rect)
                engineProxy?.configInnerShadows(adjustList)
            }
        }

        // 应用描边配置
        if (!strokeApplied || isSizeChanged(rect, lastRect)) {
            strokeApplied = true
            // Type 0 (not configured) sends no stroke, but the blend mode below is still passed
            // on.
            when (strokeType) {
                1 -> {
                    engineProxy?.configHighLightStroke(strokeWidthPx, strokeRadius, rect, strokeColors, strokePositions)
                }

                2 -> {
                    // The width is halved as an integer before conversion, so a 201 x 100 rect
                    // gives centerX 100 and centerY 50.
                    centerX = (rect.width() / 2).toFloat()
                    centerY = (rect.height() / 2).toFloat()
                    engineProxy?.configHighLightStroke(strokeWidthPx, strokeRotation, centerX, centerY, strokeColors, strokePositions)
                }
            }
            engineProxy?.configHighLightStrokeBlendMode(strokeBlendMode)
        }

        // 更新尺寸追踪
        lastRect = rect
    }

    /**
     * 配置关键光描边
     *
     * @param width 描边宽度
     * @param radius 圆角半径
     * @param colors 渐变色数组
     * @param positions 色标位置数组
     */
    fun configHighLightStroke(width: Int, radius: Float, colors: LongArray, positions: FloatArray) {
        HnLogger.debug("TransEngineAdapter", "configHighLightStroke ${engineProxy}")
        // With no proxy the call returns before storing anything, so the earlier settings stay in
        // place.
        if (engineProxy == null) {
            return
        }
        this.strokeWidthPx = width
        this.strokeRadius = radius
        strokeColors = colors
        strokePositions = positions
        strokeType = 1
        strokeApplied = false
    }

    /**
     * Unlike the stroke config methods, this stores the mode even when there is no proxy. The mode
     * reaches the proxy on the next draw, whatever the stroke type.
     */
    fun configHighLightStrokeBlendMode(blendMode: BlendMode?) {
        this.strokeBlendMode = blendMode
        strokeApplied = false
    }

    /**
     * 配置关键光描边（带自旋角度）
     *
     * @param width 描边宽度
     * @param rotation 自旋角度
     * @param colors 渐变色数组
     * @param positions 色标位置数组
     */
    fun configHighLightStrokeRotation(width: Int, rotation: Int, colors: LongArray, positions: FloatArray) {
        HnLogger.debug("TransEngineAdapter", "configHighLightStrokeRotation ${engineProxy} ${width} $rotation ")
        if (engineProxy == null) {
            return
        }
        this.strokeWidthPx = width
        this.strokeRotation = rotation
        strokeColors = colors
        strokePositions = positions
        strokeType = 2
        strokeApplied = false
    }

    /**
     * @param paramList 内阴影参数列表
     */
    fun configInnerShadows(paramList: ArrayList<HnMAGETransparencySenseEngineProxy.HnMAGEInnerShadowParameter>?) {
        this.innerShadows = paramList
        // Keeps copies of the start and end arrays as fractions, because scaleInnerShadows later
        // replaces each parameter's arrays with pixel values. Every resize then scales from these
        // originals. The list itself is kept by reference, and its elements are changed later.
        shadowFractions = paramList?.map { it.gradientStart?.copyOf() to it.gradientEnd?.copyOf() }
        innerShadowsApplied = false
    }

    /**
     * 绘制描边
     * @param canvas 描边绘制的Canvas
     * @param path 描边绘制的图形路径
     * @param rect 追踪尺寸
     */
    fun drawHighLightStroke(canvas: Canvas?, path: Path?, rect: Rect) {
        HnLogger.debug("TransEngineAdapter", "drawHighLightStroke $strokeType ${innerShadows?.size}")
        // The configuration must reach the proxy first, so that it draws with the settings for
        // this rect.
        applyConfig(rect)
        // Shadows are requested only when a list has been configured, and they are requested
        // before the stroke.
        innerShadows?.run {
            engineProxy?.drawInnerShadows(canvas, rect, path)
        }
        engineProxy?.drawHighLightStroke(canvas, path)
    }

    /**
     * Gives each shadow new arrays scaled from the fractions kept at config time, so a resize
     * does not scale pixels again: element 0 by width and element 1 by height. Arrays shorter
     * than 2 are left as they are. On a 200x100 rect, [0.5, 0.25] becomes [100, 25].
     */
    private fun scaleInnerShadows(
        shadowList: ArrayList<HnMAGETransparencySenseEngineProxy.HnMAGEInnerShadowParameter>?,
        rect: Rect,
    ) {
        shadowList?.forEachIndexed { index, shadow ->
            val (start, end) = shadowFractions?.getOrNull(index) ?: return@forEachIndexed
            start?.copyOf()?.apply {
                if (size >= 2) {
                    this[0] *= rect.width().toFloat()
                    this[1] *= rect.height().toFloat()
                    shadow.gradientStart = this
                }
            }
            end?.copyOf()?.apply {
                if (size >= 2) {
                    this[0] *= rect.width().toFloat()
                    this[1] *= rect.height().toFloat()
                    shadow.gradientEnd = this
                }
            }
        }
    }

    companion object {
        private const val TAG = "TransEngineAdapter"
    }
}
