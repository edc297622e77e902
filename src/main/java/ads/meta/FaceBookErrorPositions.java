package ads.meta;

/**
 * The parts of a Meta error message that FaceBookActualAdAdapter reports as the request or show
 * error's position.
 */
// GUESS: the tree holds no body for this; only its call sites (no message part is named, so no
// position is reported)
public final class FaceBookErrorPositions {
    public static final String[] requestErrPositions = {};
    public static final String[] showErrPositions = {};

    private FaceBookErrorPositions() {
    }
}
