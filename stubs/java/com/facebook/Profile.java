/*
 * Stand-in for the Facebook SDK (com.facebook.Profile), which is not served here.
 * A user's profile; the current one is held by the profile manager's stand-in (profiles.PostViewModel),
 * and nobody is logged in here unless the code sets one.
 */
package com.facebook;

import android.net.Uri;

public final class Profile {

    private final String id;
    private final String firstName;
    private final String middleName;
    private final String lastName;
    private final String name;
    private final Uri linkUri;
    private final Uri pictureUri;

    public Profile(String id, String firstName, String middleName, String lastName, String name, Uri linkUri,
            Uri pictureUri) {
        this.id = id;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.name = name;
        this.linkUri = linkUri;
        this.pictureUri = pictureUri;
    }

    public static Profile getCurrentProfile() {
        return profiles.PostViewModel.provider.getInstance().getCurrentProfile();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getPictureUri() {
        return pictureUri;
    }
}
