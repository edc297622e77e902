/*
 * Builds the register record's body as a JSON array holding one object: the event name, the type,
 * the time of building, plus whatever BaseEvent.fillMccMnc adds.
 */
package events;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telrenia.analysis.BaseEvent;
import com.telrenia.analysis.TimeUtils;

import app.analytics.SimpleReportCallback;

/**
 * The first-launch "register" record; sending it also reports the install to the ad SDK.
 */
public class RegisterEvent extends SimpleReportCallback {

    /**
     * Read at each getBody call; stays 0 unless a caller sets it first.
     */
    public int type;

    @Override
    public JsonArray getBody(Context context) {
        JsonArray body = new JsonArray();
        JsonObject obj = new JsonObject();
        obj.addProperty("event", "register");
        obj.addProperty("type", type);
        // Stamped at each getBody call, so a resend carries a new time.
        obj.addProperty("timestamp", TimeUtils.now());
        BaseEvent.fillMccMnc(context, obj);
        body.add(obj);
        return body;
    }
}
