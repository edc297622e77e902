package settings;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the Facebook SDK's user-settings store (called the way its crash-guarded internal
 * form is called); the SDK isn't rebuilt here. It holds the one setting the app switches off
 * (advertiser-id collection) and keeps what was last written.
 */
public final class SettingsManager {

    /** A user setting: its value and when it was last set. */
    public static final class Setting {
        public boolean value = true;
        public long lastTimestamp;
    }

    public static final Setting setting = new Setting();
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    private static boolean writtenValue = true;
    private static long writtenTimestamp;

    private SettingsManager() {
    }

    public static void initialize() {
        if (initialized.compareAndSet(false, true)) {
            writeSetting(setting);
        }
    }

    public static void writeSetting(Setting s) {
        writtenValue = s.value;
        writtenTimestamp = s.lastTimestamp;
    }

    public static boolean isEnabled() {
        return writtenValue;
    }
}
