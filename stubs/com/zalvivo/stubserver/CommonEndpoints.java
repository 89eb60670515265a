// Stand-in for the app's servers (which cannot be had): server choice, start-up info, popups, files.
package com.zalvivo.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

/**
 * What the app asks before anyone logs in: which backend to use (SelectServerActivity), whether
 * the service is down (the server-down check), the start-up settings (GetInitInfoHelper) and
 * the front popups (AppFrontPopupDao); and the files uploaded to the other areas. Registers
 * the outside share service the app posts to (TwitterEndpoints).
 */
public final class CommonEndpoints {

    private CommonEndpoints() {
    }

    static void register(Routes routes) {
        routes.addOpen("COMMON", "/nMain/checkServer.asp", CommonEndpoints::checkServer);
        routes.addOpen("COMMON", "/serverDown.php", CommonEndpoints::serverDown);
        routes.addOpen("COMMON", "/api/new/common/initInfo", CommonEndpoints::initInfo);
        routes.add("COMMON", "/api/new/common/getFrontPopupList", CommonEndpoints::frontPopupList);
        routes.addPrefix("COMMON", "/files/", CommonEndpoints::file);
        TwitterEndpoints.register(routes);
    }

    /** The answer of every closed path while the service is under inspection. */
    static JsonObject inspection(String message) {
        JsonObject body = new JsonObject();
        JsonObject inspect = new JsonObject();
        inspect.addProperty("errCode", "INSPECT_0000");
        inspect.addProperty("inspectMsg", message);
        inspect.addProperty("reason", "");
        inspect.addProperty("statusOn", true);
        body.add("inspectInfo", inspect);
        body.add("resultInfo", Exchange.resultInfo("INSPECT_0000", message));
        return body;
    }

    static void checkServer(Exchange ex) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("connectNewServer", ex.store.connectNewServer);
        ex.json(200, body);
    }

    /** canUseServer is "Y" while the service is under inspection, with its message. */
    static void serverDown(Exchange ex) throws IOException {
        String message = ex.store.inspectMsg;
        JsonObject body = new JsonObject();
        body.addProperty("canUseServer", message != null ? "Y" : "N");
        body.addProperty("errorMsg", message != null ? message : "");
        ex.json(200, body);
    }

    /**
     * forceUpdate is 2 below the minimum version code, 1 below the latest one, else 0. Under
     * inspection only the inspect block is answered.
     */
    static void initInfo(Exchange ex) throws IOException {
        Store store = ex.store;
        if (store.inspectMsg != null) {
            ex.json(200, inspection(store.inspectMsg));
            return;
        }
        int version = ex.intParam("clientVersion", 0);

        JsonObject update = new JsonObject();
        update.addProperty("errCode", "UPDATE_0000");
        update.addProperty("forceUpdate", version < store.minVersionCode ? 2 : version < store.latestVersionCode ? 1 : 0);
        update.addProperty("updateMessage", version < store.latestVersionCode ? store.updateMessage : "");
        update.addProperty("marketUrl", store.marketUrl);

        JsonObject mall = new JsonObject();
        mall.addProperty("isNew", false);
        JsonObject domain = new JsonObject();
        domain.add("mall", mall);

        JsonObject setting = new JsonObject();
        setting.addProperty("version", String.valueOf(store.latestVersionCode));
        setting.addProperty("marketUrl", store.marketUrl);
        setting.addProperty("linkDetailUrl", "/nLink/m_detail.asp");
        setting.addProperty("useFcm", true);

        JsonObject body = new JsonObject();
        body.add("updateInfo", update);
        body.add("domainInfo", domain);
        body.add("serviceSetting", setting);
        body.add("adFrontPopup", currentPopups(store));
        synchronized (store) {
            body.add("adInfoList", ex.toJson(AdEndpoints.data(store).ads));
        }
        body.add("foreignLanguage", new JsonArray());
        ex.ok(body);
    }

    static void frontPopupList(Exchange ex) throws IOException {
        ex.ok("appFrontPopupList", currentPopups(ex.store));
    }

    /** The popups whose fromDate..toDate (yyyy-MM-dd, either may be absent) hold today. */
    private static JsonArray currentPopups(Store store) {
        String today = Store.now().substring(0, 10);
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (Map<String, Object> popup : store.frontPopups) {
                Object from = popup.get("fromDate");
                Object to = popup.get("toDate");
                if (from != null && today.compareTo(from.toString()) < 0) {
                    continue;
                }
                if (to != null && today.compareTo(to.toString()) > 0) {
                    continue;
                }
                list.add(new Gson().toJsonTree(popup));
            }
        }
        return list;
    }

    static void file(Exchange ex) throws IOException {
        String name = ex.path().substring("/files/".length());
        byte[] data = ex.store.file(name);
        if (data == null && name.lastIndexOf('.') > 0) {
            // asked for with an extension, as media links carry one ("....mp4")
            name = name.substring(0, name.lastIndexOf('.'));
            data = ex.store.file(name);
        }
        if (data == null) {
            ex.json(404, Exchange.resultInfo("COMMON_0404", "없는 파일입니다: " + name));
            return;
        }
        String type = ex.store.fileType(name);
        ex.send(200, type != null ? type : "application/octet-stream", data);
    }
}
