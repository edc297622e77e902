// Stand-in for the XXPermissions library (com.hjq.permissions), which no registry here serves:
// isGranted, and with(activity).permission(...).request(callback), which asks the system through
// an activity-result request held by a headless fragment and reports to the callback.
package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Requests skip the system when ContextCompat already finds every permission granted and report
 * all as granted at once. Otherwise a headless fragment launches one multiple-permission request
 * on its first start, splits the answer into granted and denied lists, and removes itself before
 * reporting. Never is true once any denied permission has no rationale to show.
 */
public final class XXPermissions {

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(FragmentActivity activity) {
        return new XXPermissions(activity);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (callback == null) return;
        if (isGranted(activity, permissions.toArray(new String[0]))) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    /** Asks once when added, hands the answer to the callback and removes itself. */
    public static final class RequestFragment extends Fragment {
        String[] permissions = new String[0];
        OnPermissionCallback callback;
        private ActivityResultLauncher<String[]> launcher;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
        }

        @Override
        public void onStart() {
            super.onStart();
            if (launcher != null && callback != null) {
                ActivityResultLauncher<String[]> pending = launcher;
                launcher = null;
                pending.launch(permissions);
            }
        }

        private void onResult(@NonNull Map<String, Boolean> result) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String permission : permissions) {
                if (Boolean.TRUE.equals(result.get(permission))) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)) {
                        never = true;
                    }
                }
            }
            OnPermissionCallback target = callback;
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (target == null) return;
            if (!granted.isEmpty()) target.onGranted(granted, denied.isEmpty());
            if (!denied.isEmpty()) target.onDenied(denied, never);
        }
    }
}
