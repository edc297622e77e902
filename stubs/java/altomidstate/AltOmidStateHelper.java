// Stand-in for the Open Measurement SDK's state helper (bundled in an ad network's SDK, its second copy), which
// is not served here: a view state of its position and size.
package altomidstate;

import org.json.JSONException;
import org.json.JSONObject;

public final class AltOmidStateHelper {
    private AltOmidStateHelper() {
    }

    public static JSONObject createState(int x, int y, int width, int height) {
        JSONObject state = new JSONObject();
        try {
            state.put("x", x);
            state.put("y", y);
            state.put("width", width);
            state.put("height", height);
        } catch (JSONException e) {
            // Numbers always fit.
        }
        return state;
    }
}
