package app.event;

import event.ReportEvent;

/** Reported once the ad config has been fetched from the ad server and stored. */
public class ConfigLoadedEvent extends ReportEvent {
    @Override
    public String getName() {
        return "config_loaded";
    }
}
