package event;

import extra.AdExtraInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One record for the app's event reporting (ad actions, config and start events), sent by
 * report.ReportDispatcher. type is the event kind; action is the ad action code.
 */
public class ReportEvent {
    public int type;
    public long timestamp;
    public int resultCode;
    public int action;
    public String extraInfo;
    public long instanceId;
    public String positionId;
    public int platformId;
    public int adType;
    public long duration;
    public int bidType;
    public AdExtraInfo adExtraInfo;

    public void setAdExtraInfo(AdExtraInfo adExtraInfo) {
        this.adExtraInfo = adExtraInfo;
    }

    /** The name the event is reported under. */
    public String getName() {
        return "report_event";
    }

    /** The event's values as alternating keys and values. */
    public List<Object> toParams() {
        List<Object> params = new ArrayList<>();
        params.add("type");
        params.add(type);
        params.add("timestamp");
        params.add(timestamp);
        params.add("result_code");
        params.add(resultCode);
        params.add("action");
        params.add(action);
        params.add("extra_info");
        params.add(extraInfo);
        params.add("instance_id");
        params.add(instanceId);
        params.add("position_id");
        params.add(positionId);
        params.add("platform_id");
        params.add(platformId);
        params.add("ad_type");
        params.add(adType);
        params.add("duration");
        params.add(duration);
        params.add("bid_type");
        params.add(bidType);
        params.add("placement_key");
        params.add(adExtraInfo != null ? adExtraInfo.placementKey : null);
        return params;
    }
}
