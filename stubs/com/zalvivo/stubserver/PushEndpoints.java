// Stand-in for the app's servers (which cannot be had): push token registration and settings.
package com.zalvivo.stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Devices by push token, for PushManager (Server.PUSH_SERVER + /register, /getState,
 * /updateState). Fields: devicePushToken, oldDevicePushToken, pushAgree, isPopup and the receive
 * flags by the names of the app's PushToken class, which comes back as "pushToken". A token is
 * tied to the member of the session, if any.
 */
public final class PushEndpoints {

    private PushEndpoints() {
    }

    static void register(Routes routes) {
        routes.add("PUSH", "/api/new/push/register", PushEndpoints::registerToken);
        routes.add("PUSH", "/api/new/push/getState", PushEndpoints::getTokenState);
        routes.add("PUSH", "/api/new/push/updateState", PushEndpoints::updateTokenState);
    }

    /**
     * A new token replaces the old one, keeping its settings. The marketing flag is set from
     * pushAgree on a new device and when the answer comes from the consent popup (isPopup).
     */
    static void registerToken(Exchange ex) throws IOException {
        String token = ex.required("devicePushToken");
        String oldToken = ex.param("oldDevicePushToken");
        Store.Member member = ex.optionalMember();
        Store.PushDevice device;
        synchronized (ex.store) {
            device = ex.store.pushDevice(token, false);
            boolean created = (device == null);
            if (created) {
                Store.PushDevice old = (oldToken == null || oldToken.isEmpty()) ? null : ex.store.pushDevice(oldToken, false);
                device = ex.store.pushDevice(token, true);
                if (old != null && !oldToken.equals(token)) {
                    device.rcvCommunity = old.rcvCommunity;
                    device.rcvSonography = old.rcvSonography;
                    device.rcvMarketing = old.rcvMarketing;
                    device.rcvHospital = old.rcvHospital;
                    device.rcvPregInfant = old.rcvPregInfant;
                    ex.store.removePushDevice(oldToken);
                    created = false;
                }
            }
            if (created || "true".equals(ex.param("isPopup"))) {
                device.rcvMarketing = "true".equals(ex.param("pushAgree"));
            }
            if (member != null) {
                device.mNum = member.mNum;
                member.rcvMarketingPush = device.rcvMarketing;
            }
        }
        ex.ok(state(device));
    }

    static void getTokenState(Exchange ex) throws IOException {
        ex.ok(state(knownDevice(ex)));
    }

    /** Each flag that is sent ("true"/"false") replaces the stored one. */
    static void updateTokenState(Exchange ex) throws IOException {
        Store.PushDevice device = knownDevice(ex);
        synchronized (ex.store) {
            device.rcvCommunity = flag(ex, "rcvCommunity", device.rcvCommunity);
            device.rcvSonography = flag(ex, "rcvSonography", device.rcvSonography);
            device.rcvMarketing = flag(ex, "rcvMarketing", device.rcvMarketing);
            device.rcvHospital = flag(ex, "rcvHospital", device.rcvHospital);
            device.rcvPregInfant = flag(ex, "rcvPregInfant", device.rcvPregInfant);
        }
        ex.ok(state(device));
    }

    private static Store.PushDevice knownDevice(Exchange ex) {
        Store.PushDevice device = ex.store.pushDevice(ex.required("devicePushToken"), false);
        if (device == null) {
            throw new Exchange.Refusal("0002", "등록되지 않은 기기입니다.");
        }
        return device;
    }

    private static boolean flag(Exchange ex, String name, boolean current) {
        String value = ex.param(name);
        return (value == null) ? current : "true".equals(value);
    }

    private static JsonObject state(Store.PushDevice device) {
        JsonObject token = new JsonObject();
        token.addProperty("badgeCount", 0);
        token.addProperty("rcvCommunity", device.rcvCommunity);
        token.addProperty("rcvSonography", device.rcvSonography);
        token.addProperty("rcvMarketing", device.rcvMarketing);
        token.addProperty("rcvHospital", device.rcvHospital);
        token.addProperty("rcvPregInfant", device.rcvPregInfant);
        JsonObject body = new JsonObject();
        body.add("pushToken", token);
        return body;
    }
}
