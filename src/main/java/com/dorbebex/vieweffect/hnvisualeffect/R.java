package com.dorbebex.vieweffect.hnvisualeffect;

public final class R {
    private R() {
    }

/**
 * Raw resource ids. Each value must equal the id in the built resource table.
 */
public static final class raw {
    public static final int circlebutton3 = 2131755008;
    public static final int dial_global_light_demo = 2131755009;
    public static final int dial_global_light_integrate = 2131755010;
    public static final int dokoringshader = 2131755011;
    public static final int navi_point_shader = 2131755016;
    public static final int phone_record_global_light_demo = 2131755017;
    public static final int phone_record_global_light_integrate = 2131755018;
    public static final int roundbutton2 = 2131755019;
    public static final int setting_global_light_demo = 2131755020;
    public static final int setting_global_light_integrate = 2131755021;
}
}
