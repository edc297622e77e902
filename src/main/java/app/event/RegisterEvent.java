package app.event;

import event.ReportEvent;

/** Reported once per install, when the register info is first sent. */
public class RegisterEvent extends ReportEvent {
    @Override
    public String getName() {
        return "app_register";
    }
}
