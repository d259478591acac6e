package com.lannetix.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * The spin of the red packet's open button while the claim is pending: a turn about the Y axis
 * (axis 1; 0 is the X axis) through the view's centre, pushed back by depthZ.
 */
public class ShakeRedOpenAnimation extends Animation {
    private final int axis;
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private Camera camera;

    public ShakeRedOpenAnimation(int axis, float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ) {
        this.axis = axis;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Created here because the framework calls initialize before any frame.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear in time: from 0 to 360 at 0.25 gives 90 degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // The camera is saved and restored each frame, so turns and depth never add up across
        // frames.
        camera.save();
        camera.translate(0, 0, depthZ);
        // Any axis other than 0 turns about Y.
        if (axis == 0) {
            camera.rotateX(degrees);
        } else {
            camera.rotateY(degrees);
        }
        camera.getMatrix(matrix);
        camera.restore();
        // Shifts the centre to the origin before the camera matrix and back after, so the turn
        // pivots on centreX, centreY.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
