// Stand-in for the Open Measurement SDK's environment (bundled in an ad network's SDK, its second copy), which is
// not served here: the UI mode manager it reads the device type from, unset until the SDK starts.
package altomidenv;

import android.app.UiModeManager;

public final class AltOmidEnvironment {
    public static UiModeManager uiModeManager;

    private AltOmidEnvironment() {
    }
}
