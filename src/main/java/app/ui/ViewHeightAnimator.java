/*
 * Drives a view's height from a running animator: each frame writes the animated value into its
 * layout params and requests a relayout.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewHeightAnimator implements ValueAnimator.AnimatorUpdateListener {
	public final View view;
	
	public ViewHeightAnimator(View view){
		this.view = view;
	}
	
	@Override
	public final void onAnimationUpdate(ValueAnimator animation){
		View view = this.view;
		view.getLayoutParams().height = (int)animation.getAnimatedValue();
		view.requestLayout();
	}
}
