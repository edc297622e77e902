// Stand-in for the geolocator plugin's permission check (scrambled name v6.b_2): reads the
// granted location permissions of the app.
package v6;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.baseflow.geolocator.errors.PermissionUndefinedException;

import java.util.Arrays;
import java.util.List;

public final class b_2 {
    private b_2() {
    }

    /** The location permission level held now; throws when the manifest declares none. */
    public static a_2 a(Context context) throws PermissionUndefinedException {
        List<String> declared;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            declared = info.requestedPermissions == null ? Arrays.<String>asList() : Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            declared = Arrays.<String>asList();
        }
        boolean fine = declared.contains(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarse = declared.contains(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!fine && !coarse) {
            throw new PermissionUndefinedException();
        }
        boolean granted = (fine && granted(context, Manifest.permission.ACCESS_FINE_LOCATION))
                || (coarse && granted(context, Manifest.permission.ACCESS_COARSE_LOCATION));
        if (!granted) {
            return a_2.denied;
        }
        if (Build.VERSION.SDK_INT >= 29
                && !granted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            return a_2.whileInUse;
        }
        return a_2.always;
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
