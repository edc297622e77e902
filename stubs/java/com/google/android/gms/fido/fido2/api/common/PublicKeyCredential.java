/*
 * Stand-in for Play services FIDO (com.google.android.gms.fido.fido2.api.common.PublicKeyCredential), which is not served here.
 * Only the member the app reads.
 */
package com.google.android.gms.fido.fido2.api.common;

public final class PublicKeyCredential {

    private final String id;

    private PublicKeyCredential(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
