/*
 * Carries a scale, an angle and a position together as one mutable value, set through the
 * three-argument constructor or the individual setters.
 */
package com.lannetix.view.driftview;

import android.graphics.PointF;

public class DropBottleEntity {
    public DropBottleEntity(float scale, float angle, PointF pointF) {
        this.scale = scale;
        this.angle = angle;
        this.pointF = pointF;
    }
    private float scale;
    private float angle;

    public PointF getPointF() {
        return pointF;
    }

    public void setPointF(PointF pointF) {
        this.pointF = pointF;
    }

    /**
     * Stored by reference without copying, so later changes to the caller's PointF show through
     * getPointF().
     */
    private PointF pointF;
    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
    /**
     * Leaves scale and angle at 0 and pointF null until the setters are called.
     */
    public DropBottleEntity() {

    }
}
