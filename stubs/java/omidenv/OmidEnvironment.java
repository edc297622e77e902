// Stand-in for the Open Measurement SDK's environment (bundled in an ad network's SDK), which is
// not served here: the UI mode manager it reads the device type from, unset until the SDK starts.
package omidenv;

import android.app.UiModeManager;

public final class OmidEnvironment {
    public static UiModeManager uiModeManager;

    private OmidEnvironment() {
    }
}
