// Stand-in for the app's servers (which cannot be had): the ad and banner service and the app's logs.
// Ads are not rebuilt: a plain stand-in that answers from its own stored list, which is empty unless
// a test or run adds to it, so the app shows no ad.
package com.zalvivo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The bottom banner's ads (AdBannerDao on the banner service, bannerService/api), an app banner's
 * detail (CBannerProvider) and the logs the app sends and never reads back: ad, app banner, sono
 * contents ad, front popup and push logs (Send*LogHelper, AdBannerDao, PushLogThread,
 * FrontPopupLogThread), the board click log (BoardLogDao) and the night goods log (PushManager).
 * Each log is kept with the fields its caller sends.
 */
public final class AdEndpoints {

    private static final String BANNER_SERVICE = "/bannerService/api/new/";

    /** The data of this area, kept beside one Store. */
    public static class Data {
        /** The bottom banner's ads, as the app's AdBannerInfo JSON (num, name, imgUrl, displayRatio ...). */
        public final List<JsonObject> ads = new ArrayList<>();
        /** App banners by number, as the app's CEvent JSON. */
        public final Map<String, JsonObject> banners = new LinkedHashMap<>();
        /** The logs, oldest first: path, mNum (empty without a session) and the fields the caller sends. */
        public final List<Map<String, String>> logs = new ArrayList<>();
    }

    private static final Map<Store, Data> DATA = new WeakHashMap<>();

    private AdEndpoints() {
    }

    public static synchronized Data data(Store store) {
        return DATA.computeIfAbsent(store, s -> new Data());
    }

    static void register(Routes routes) {
        routes.add("AD", BANNER_SERVICE + "ad/getAdInfoList", AdEndpoints::adList);
        routes.add("BANNER", "/api/new/banner/getAppBannerDetailInfo", AdEndpoints::bannerDetail);
        log(routes, BANNER_SERVICE + "ad/saveAdLog", "logType", "adNumber");
        log(routes, BANNER_SERVICE + "banner/saveAppBannerLog", "logType", "bannerNumber", "boardKey");
        log(routes, BANNER_SERVICE + "log/saveAdSonoLog", "logType", "sNumber");
        log(routes, BANNER_SERVICE + "log/saveFrontPopupLog", "logType", "fNumber");
        log(routes, BANNER_SERVICE + "log/savePushLog", "logType", "pNumber", "pushType");
        log(routes, "/api/new/statistics/board/save", "boardKey", "boardName", "week");
        log(routes, "/api/new/shopping/night/goods/log", "memberIdx", "goodsNo");
    }

    /** The stored ads with the sum of their display ratios (totRatio). */
    static void adList(Exchange ex) throws IOException {
        JsonArray list = new JsonArray();
        int total = 0;
        synchronized (ex.store) {
            for (JsonObject ad : data(ex.store).ads) {
                list.add(ad);
                total += ad.has("displayRatio") ? ad.get("displayRatio").getAsInt() : 0;
            }
        }
        JsonObject body = new JsonObject();
        body.add("adInfoList", list);
        body.addProperty("totRatio", total);
        ex.ok(body);
    }

    static void bannerDetail(Exchange ex) throws IOException {
        JsonObject banner;
        synchronized (ex.store) {
            banner = data(ex.store).banners.get(ex.required("bannerNumber"));
        }
        if (banner == null) {
            throw new Exchange.Refusal("0002", "종료되었거나 없는 배너입니다.");
        }
        ex.ok("banner", banner);
    }

    /** Accepts a log at path and keeps the given fields of it. */
    private static void log(Routes routes, String path, String... fields) {
        routes.add("LOG", path, ex -> {
            Map<String, String> log = new LinkedHashMap<>();
            log.put("path", path);
            Store.Member member = ex.optionalMember();
            log.put("mNum", member == null ? "" : String.valueOf(member.mNum));
            for (String field : fields) {
                log.put(field, ex.param(field));
            }
            synchronized (ex.store) {
                data(ex.store).logs.add(log);
            }
            ex.ok();
        });
    }
}
