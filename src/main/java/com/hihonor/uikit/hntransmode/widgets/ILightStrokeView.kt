package com.hihonor.uikit.hntransmode.widgets

import com.hihonor.uikit.hntransmode.TransEngineAdapter
import com.hihonor.uikit.hntransmode.wrapper.HnMAGETransparencySenseEngineProxy

/**
 * A view that draws the transparency engine's inner shadows and highlight stroke.
 */
interface ILightStrokeView {
    fun configInnerShadows(
        paramList: ArrayList<HnMAGETransparencySenseEngineProxy.HnMAGEInnerShadowParameter>?
    )

    fun unRegisterEngineAdapter()

    fun registerEngineAdapter(adapter: TransEngineAdapter)
}
