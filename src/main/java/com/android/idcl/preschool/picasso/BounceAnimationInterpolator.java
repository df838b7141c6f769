/*
 * Turns animation progress into a damped swing around 1. The value starts at 0 and goes above 1
 * while the cosine is negative.
 */
package com.android.idcl.preschool.picasso;

import android.view.animation.Interpolator;

/**
 * A spring that overshoots its end and settles on it: the swing shrinks by e every amplitude of
 * the animation's time, and frequency sets how fast it swings.
 */
public class BounceAnimationInterpolator implements Interpolator {
	private final double amplitude;
	private final double frequency;

	public BounceAnimationInterpolator(double amplitude, double frequency) {
		this.amplitude = amplitude;
		this.frequency = frequency;
	}

	@Override
	public float getInterpolation(float time) {
		// Example: at t = 1, with amplitude 0.2 and frequency 20, the cosine term is near 0.003,
		// giving about 0.997.
		return (float) (1 - Math.exp(-time / amplitude) * Math.cos(frequency * time));
	}
}
