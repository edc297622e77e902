/*
 * Stand-in for Firebase Installations (com.google.firebase.installations.InstallationTokenResult), which is not rebuilt here.
 * Holds the token FirebaseInstallations.getToken answers.
 */
package com.google.firebase.installations;

public class InstallationTokenResult {

    private final String token;

    InstallationTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
