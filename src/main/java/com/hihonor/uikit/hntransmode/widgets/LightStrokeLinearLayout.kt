/*
 * A LinearLayout that draws itself and its children, then asks a TransEngineAdapter to draw a
 * highlight stroke and inner shadows along a rounded rectangle. The adapter is either injected
 * through registerEngineAdapter or created by the first config call. draw passes the full view
 * bounds each time, so the adapter re-applies its settings only after a size change.
 */
package com.hihonor.uikit.hntransmode.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import com.hihonor.uikit.hntransmode.TransEngineAdapter
import com.hihonor.uikit.hntransmode.wrapper.HnMAGETransparencySenseEngineProxy

class LightStrokeLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ILightStrokeView {
    var strokeWidthPx: Int = 0
    private var highLightStrokeEnabled = false
    var radiusX: Float = 0f
    var radiusY: Float = 0f
    private var engineAdapter: TransEngineAdapter? = null
    private val path by lazy { Path() }

    override fun configInnerShadows(
        paramList: ArrayList<HnMAGETransparencySenseEngineProxy.HnMAGEInnerShadowParameter>?
    ) {
        if (engineAdapter == null) {
            engineAdapter = TransEngineAdapter()
        }
        engineAdapter?.configInnerShadows(paramList)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Nothing is drawn, inner shadows included, until a stroke config or
        // setHighLightStrokeEnable turns drawing on. configInnerShadows alone does not turn it on.
        if (!highLightStrokeEnabled) return

        val w = strokeWidthPx
        // Insets the path by half the stroke width on each side: a width of 4 on a 100 x 50 view
        // gives RectF(2, 2, 98, 48).
        val half = w / 2f
        path.reset()
        path.addRoundRect(
            RectF(
                half, half,
                width - half, height - half
            ), radiusX, radiusY, Path.Direction.CW
        )
        engineAdapter?.drawHighLightStroke(canvas, path, Rect(0, 0, width, height))
    }

    /**
     * 关闭关键光描边
     */
    override fun unRegisterEngineAdapter() {
        highLightStrokeEnabled = false
        // Dropping the adapter discards its stored stroke and shadow settings, so the next config
        // call starts a new adapter.
        engineAdapter = null
        invalidate()
    }

    /**
     * 是否开启关键光描边
     */
    fun isHighLightStrokeEnable(): Boolean = highLightStrokeEnabled

    /**
     * 设置关键光描边
     *
     * @param enable 开启描边绘制
     */
    fun setHighLightStrokeEnable(enable: Boolean) {
        // Takes effect on the next draw, since no invalidate is issued. If there is no adapter,
        // enabling draws nothing.
        this.highLightStrokeEnabled = enable
    }

    /**
     * 注册引擎适配器
     *
     * @param adapter 引擎适配器
     */
    override fun registerEngineAdapter(adapter: TransEngineAdapter) {
        // Does not turn drawing on, and the adapter's own stroke settings are used as they are.
        this.engineAdapter = adapter
    }

    /**
     * 设置自定义高光描边参数（可旋转角度版本）
     *
     * @param width 描边宽度（像素单位）
     * @param rotation 描边旋转角度
     * @param positions 渐变颜色位置数组
     * @param colors 渐变颜色数组
     * @param radiusX 描边X方向圆角半径
     * @param radiusY 描边Y方向圆角半径
     */
    fun setHighLightStrokeConfig(
        width: Int,
        rotation: Int,
        positions: FloatArray,
        colors: LongArray,
        radiusX: Float,
        radiusY: Float,
    ) {
        if (engineAdapter == null) {
            engineAdapter = TransEngineAdapter()
        }
        engineAdapter?.configHighLightStrokeRotation(width, rotation, colors, positions)
        this.strokeWidthPx = width
        this.highLightStrokeEnabled = true
        this.radiusX = radiusX
        this.radiusY = radiusY
    }
}
