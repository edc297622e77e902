/*
 * Holds the shared tracker lists. webTrackers are walked for web view state and lock notices;
 * viewTrackers are walked for window focus and foreground times.
 */
package app.visibility;

import session.ViewHolderItem;

import java.util.ArrayList;

public final class TrackerRegistry {
    public static final TrackerRegistry instance;

    public final ArrayList<ViewHolderItem> webTrackers;

    public final ArrayList<ViewHolderItem> viewTrackers;

    static {
        instance = new TrackerRegistry();
    }

    {
        webTrackers = new ArrayList<>();
        viewTrackers = new ArrayList<>();
    }
}
