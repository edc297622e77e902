package listener;

/**
 * Stand-in for the listener that NewsApplicationInitCoroutine hands to platform.ResourceIds at
 * start; the SDK it belongs to can't be had here, so it is never called.
 */
public class ShortcutListener {
    public void onShortcut(String id) {
    }
}
