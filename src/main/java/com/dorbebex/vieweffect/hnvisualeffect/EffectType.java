package com.dorbebex.vieweffect.hnvisualeffect;

/**
 * The layers an effect draws, as bit flags combined in {@link EffectParams#getEffect()}.
 */
public final class EffectType {
    public static final int SHADOW = 1;
    public static final int GRADIENT = 1 << 1;
    public static final int LIGHT = 1 << 2;

    private EffectType() {
    }

    public static boolean hasShadow(int effect) {
        return (effect & SHADOW) != 0;
    }

    public static boolean hasGradient(int effect) {
        return (effect & GRADIENT) != 0;
    }

    public static boolean hasLight(int effect) {
        return (effect & LIGHT) != 0;
    }
}
