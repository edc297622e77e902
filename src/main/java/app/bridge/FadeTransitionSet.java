/*
 * Combines a mode-2 fade, a bounds change and a mode-1 fade, added in that order, with ordering
 * set to 1.
 */
package app.bridge;

public final class FadeTransitionSet extends TransitionSet {
    public FadeTransitionSet() {
        setOrdering(1);
        addTransition(new FadeTransition(2));
        addTransition(new ChangeBoundsTransition());
        addTransition(new FadeTransition(1));
    }
}
