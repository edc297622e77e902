// Stand-in for the Open Measurement SDK's state helper (bundled in an ad network's SDK), which
// is not served here: a view state of its position and size.
package omidstate;

import org.json.JSONException;
import org.json.JSONObject;

public final class OmidStateHelper {
    private OmidStateHelper() {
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
