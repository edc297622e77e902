// Stand-in for Bigo Ads AdError.
package sg.bigo.ads.api;

public class AdError {
    /** Bigo's "no fill" code. */
    public static final int ERROR_CODE_NO_FILL = 1003;

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }
}
