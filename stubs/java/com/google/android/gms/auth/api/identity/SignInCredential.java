/*
 * Stand-in for Google One Tap sign-in (com.google.android.gms.auth.api.identity.SignInCredential), which is not served here.
 * Only the members the app reads; the stand-in client never hands one out.
 */
package com.google.android.gms.auth.api.identity;

import android.net.Uri;

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential;

public final class SignInCredential {

    private final String id;
    private final String displayName;
    private final Uri profilePictureUri;
    private final String googleIdToken;
    private final PublicKeyCredential publicKeyCredential;

    private SignInCredential(String id, String displayName, Uri profilePictureUri, String googleIdToken,
            PublicKeyCredential publicKeyCredential) {
        this.id = id;
        this.displayName = displayName;
        this.profilePictureUri = profilePictureUri;
        this.googleIdToken = googleIdToken;
        this.publicKeyCredential = publicKeyCredential;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getProfilePictureUri() {
        return profilePictureUri;
    }

    public String getGoogleIdToken() {
        return googleIdToken;
    }

    public PublicKeyCredential getPublicKeyCredential() {
        return publicKeyCredential;
    }
}
