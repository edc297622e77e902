// Stand-in for the Facebook SDK's instrument report (InstrumentData), which is not served here: a
// report of the SDK features seen in a crash, written as JSON under the app's cache directory
// (instrument/<fileName>).
package instrument;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

import sdk.AppSettingsProvider;

public class AnalysisReport {
    public enum Type { Analysis, AnrReport, CrashReport, CrashShield, ThreadCheck }

    public Type type;
    public long timestamp;
    public JSONArray features;
    public String fileName;

    public void write() {
        Context context = AppSettingsProvider.getContext();
        if (context == null || fileName == null) {
            return;
        }
        try {
            File dir = new File(context.getCacheDir(), "instrument");
            dir.mkdirs();
            JSONObject json = new JSONObject();
            json.put("type", String.valueOf(type));
            json.put("timestamp", timestamp);
            json.put("feature_names", features);
            try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
                out.write(json.toString().getBytes("UTF-8"));
            }
        } catch (Exception e) {
            // A report that can't be written is dropped.
        }
    }
}
