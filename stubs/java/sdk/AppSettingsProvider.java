// Stand-in for the Facebook SDK's application context holder (FacebookSdk.getApplicationContext),
// which is not served here: the app's context.
package sdk;

import android.content.Context;

import app.visibility.AppContextHolder;

public final class AppSettingsProvider {
    private AppSettingsProvider() {
    }

    public static Context getContext() {
        return AppContextHolder.getInstance().getContext();
    }
}
