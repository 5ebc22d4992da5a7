package com.dorbebex.vieweffect.hnfusioneffect;

/**
 * Navigation dots drawn by a shader over a host view: the selected (main) dots and the others
 * (minor dots), found by index or by tag.
 */
public interface INaviPointEffect {
    void restart();

    void cancel();

    void draw();

    int createDot(float x, float y, float r, float opacity, String tag);

    void setSelectedColor(int color, float r);

    void setSelectedColorByTag(int color, float r, String tag);

    void setUnselectedColor(int color, float r);

    boolean updateMinorBallPosition(float x, float y, int index);

    boolean updateMinorBallPosition(float x, float y, String tag);

    void removeAllBall();

    boolean removeMinorBall(int index);

    boolean removeMinorBall(String tag);

    void recoverMinorBallAnimation();

    void closeMinorBallAnimation();

    void setShouldRTL(boolean shouldRTL);
}
