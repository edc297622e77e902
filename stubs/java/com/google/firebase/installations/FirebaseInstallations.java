/*
 * Stand-in for Firebase Installations (com.google.firebase.installations.FirebaseInstallations), which is not rebuilt here.
 * No installations server: the token is a random id made once per process.
 */
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstallations {

    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    private final InstallationTokenResult token =
            new InstallationTokenResult(UUID.randomUUID().toString().replace("-", ""));

    private FirebaseInstallations() {
    }

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        return Tasks.forResult(token);
    }

    /** Callback body that the app's merged callback class calls; nothing to refresh here. */
    public static void d(FirebaseInstallations installations) {
    }
}
