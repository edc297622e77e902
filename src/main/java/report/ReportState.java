package report;

/**
 * Process-wide state of the analytics reporting.
 */
public final class ReportState {

    public static boolean flag;

    private ReportState() {
    }
}
