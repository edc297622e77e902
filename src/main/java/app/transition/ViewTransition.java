package app.transition;

import transitions.ImageTransition;

/** The transition an image request's target shows a loaded image with. */
public interface ViewTransition extends ImageTransition<Object> {
}
