package app.event;

import event.ReportEvent;

import java.util.List;

/** Reported at each app start; status tells how the start went. */
public class StartEvent extends ReportEvent {
    public int status;

    @Override
    public String getName() {
        return "app_start";
    }

    @Override
    public List<Object> toParams() {
        List<Object> params = super.toParams();
        params.add("status");
        params.add(status);
        return params;
    }
}
