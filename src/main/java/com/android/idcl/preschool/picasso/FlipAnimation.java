/*
 * Rotates a view about its centre on the Y axis using a Camera, for turning a card over. The
 * visibility of the two faces switches at the mid-point, and reverse swaps the faces and flips the
 * sign of the rotation for the way back.
 */
package com.android.idcl.preschool.picasso;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a card over around its vertical axis. Half-way, when the card stands edge-on, the front
 * view is hidden and the back view shown; reversed, the back is hidden and the front shown.
 */
public class FlipAnimation extends Animation {
	private Camera camera;
	private View fromView;
	private View toView;
	private float centerX;
	private float centerY;
	private boolean forward = true;

	public FlipAnimation(View front, View back) {
		this.fromView = front;
		this.toView = back;
		setDuration(500);
		setFillAfter(false);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	/**
	 * Turns the card back: the back view is hidden and the front view shown.
	 */
	public void reverse() {
		// forward is never set back to true and the views stay swapped, so once reversed an
		// instance stays reversed.
		forward = false;
		View swap = toView;
		toView = fromView;
		fromView = swap;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		centerX = width / 2f;
		centerY = height / 2f;
		// The centre and the Camera are set here, before the first frame, and applyTransformation
		// relies on both.
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Example: at 0.25 the card turns 45 degrees. At 0.75 it turns 135 - 180 = -45 degrees,
		// with the other face shown tilting back toward flat, and it reaches 0 at the end.
		float degrees = 180f * interpolatedTime;
		if (interpolatedTime >= 0.5f) {
			// Past edge-on the other side faces the viewer.
			degrees -= 180f;
			// The visibility is set again on every frame past the half-way point, not only once.
			fromView.setVisibility(View.GONE);
			toView.setVisibility(View.VISIBLE);
		}
		if (!forward) {
			degrees = -degrees;
		}
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Moving the pivot to the origin first and back afterwards makes the rotation turn about
		// the view's centre instead of its top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
