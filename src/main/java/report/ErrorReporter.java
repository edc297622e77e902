package report;

/** The error reporter the ad loader reaches when building its load list fails. */
public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    // GUESS: the tree holds no body for this; only its call site (the caller only fetches it)
    public static ErrorReporter getInstance() {
        return INSTANCE;
    }
}
