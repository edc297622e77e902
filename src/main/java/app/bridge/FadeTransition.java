/*
 * Fades a view's alpha through the alpha property from ViewTransformUtils. captureStartValues
 * records the alpha to start from, preferring one saved by a pause, and createAnimator animates
 * from that start toward the end alpha. Each FadeListener listens to both its animator and the
 * root transition. It saves the alpha on pause, clears it on resume, and restores full alpha and
 * the layer type when the animation stops.
 */
package app.bridge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;

public final class FadeTransition extends Visibility {

    public static final class FadeListener extends AnimatorListenerAdapter implements Transition.TransitionListener {
        /**
         * Set only when onAnimationStart switched the view to a hardware layer, so the end handler
         * resets only a layer that this listener set.
         */
        public boolean layerChanged = false;
        public final View view;

        public FadeListener(View view2) {
            this.view = view2;
        }

        @Override
        public final void onTransitionPause() {
            float f;
            View view2 = this.view;
            if (view2.getVisibility() == 0) {
                f = ViewTransformUtils.transitionImpl.getAlpha(view2);
            } else {
                f = 0.0f;
            }
            // The saved tag lets captureStartValues start a later fade from the paused alpha
            // instead of re-reading the view; a view that is not visible saves 0.
            view2.setTag(TransitionIds.transition_pause_alpha, Float.valueOf(f));
        }

        @Override
        public final void onTransitionStart(@NonNull Transition transition) {
        }

        @Override
        public final void onTransitionResume() {
            this.view.setTag(TransitionIds.transition_pause_alpha, null);
        }

        @Override
        public final void onTransitionEnd(@NonNull Transition transition) {
        }

        @Override
        public final void onTransitionCancel(@NonNull Transition transition) {
        }

        @Override
        public final void onTransitionComplete(@NonNull Transition transition) {
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
            ViewTransformUtils.transitionImpl.setAlpha(this.view, 1.0f);
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            onAnimationEnd(animator, false);
        }

        @Override
        public final void onAnimationStart(Animator animator) {
            View view2 = this.view;
            // A view with overlapping content and no layer (type 0) is drawn into a hardware layer
            // (type 2) while the fade runs, so its content fades as one image.
            if (view2.hasOverlappingRendering() && view2.getLayerType() == 0) {
                this.layerChanged = true;
                view2.setLayerType(2, null);
            }
        }

        @Override
        public final void onAnimationEnd(@NonNull Animator animator, boolean z) {
            if (this.layerChanged) {
                this.view.setLayerType(0, null);
            }
            // When the animation did not run in reverse, alpha returns to 1, leaving the view
            // fully opaque.
            if (!z) {
                View view2 = this.view;
                ViewAlphaUtils viewAlphaUtils = ViewTransformUtils.transitionImpl;
                viewAlphaUtils.setAlpha(view2, 1.0f);
                viewAlphaUtils.getClass();
            }
        }
    }

    public FadeTransition() {
    }

    public FadeTransition(int i) {
        this.mode = i;
    }

    public static float getStartAlpha(TransitionValues transitionValues, float f) {
        Float f2;
        // Returns the captured alpha when present, else the fallback f; a null transitionValues
        // also yields f.
        if (transitionValues != null && (f2 = (Float) transitionValues.values.get("android:fade:transitionAlpha")) != null) {
            return f2.floatValue();
        }
        return f;
    }

    public final ObjectAnimator createAnimator(float f, float f2, View view) {
        // Equal alphas need no animation, so null is returned, for example for a fade from 1.0 to
        // 1.0.
        if (f == f2) {
            return null;
        }
        // ofFloat is given only the end value, so it reads its start from the view; setting the
        // start alpha first makes the fade begin at f.
        ViewTransformUtils.transitionImpl.setAlpha(view, f);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, ViewTransformUtils.translationAlpha, f2);
        final FadeListener fadeListener = new FadeListener(view);
        ofFloat.addListener(fadeListener);
        getRootTransition().addListener(fadeListener);
        return ofFloat;
    }

    @Override
    public final void captureStartValues(@NonNull TransitionValues transitionValues) {
        Visibility.captureValues(transitionValues);
        int i = TransitionIds.transition_pause_alpha;
        View view = transitionValues.view;
        Float f = (Float) view.getTag(i);
        if (f == null) {
            if (view.getVisibility() == 0) {
                f = ViewTransformUtils.transitionImpl.getAlpha(view);
            } else {
                f = Float.valueOf(0.0f);
            }
        }
        transitionValues.values.put("android:fade:transitionAlpha", f);
    }
}
