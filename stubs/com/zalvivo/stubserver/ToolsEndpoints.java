// Stand-in for the app's servers (which cannot be had): the address search (zip codes and the road-address regions).
package com.zalvivo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The address search of the join, profile and re-agreement forms (ProfileDao.searchNewZip: the
 * addresses holding the words of address_detail, a page at a time) and the region lists of the
 * event forms (ProfileDao.getRoadZipData: sido, then the sigungu of a sido, then the dong of a
 * sigungu). Both read the service's address table below.
 */
public final class ToolsEndpoints {

    /** zip, sido code and name, sigungu code and name, dong code and name, road address, lot address. */
    static final String[][] ADDRESSES = {
            {"48058", "26", "부산광역시", "26350", "해운대구", "2635010500", "우동", "부산광역시 해운대구 해운대해변로 264", "부산광역시 해운대구 우동 1408"},
            {"06236", "11", "서울특별시", "11680", "강남구", "1168010100", "역삼동", "서울특별시 강남구 테헤란로 152", "서울특별시 강남구 역삼동 737"},
            {"06164", "11", "서울특별시", "11680", "강남구", "1168010500", "삼성동", "서울특별시 강남구 영동대로 513", "서울특별시 강남구 삼성동 159"},
            {"04524", "11", "서울특별시", "11140", "중구", "1114012800", "명동2가", "서울특별시 중구 명동길 14", "서울특별시 중구 명동2가 31"},
            {"13529", "41", "경기도", "41135", "성남시 분당구", "4113510900", "삼평동", "경기도 성남시 분당구 판교역로 235", "경기도 성남시 분당구 삼평동 681"},
    };

    private ToolsEndpoints() {
    }

    static void register(Routes routes) {
        routes.add("TOOLS", "/api/new/tools/zipSearch", ToolsEndpoints::zipSearch);
        routes.add("TOOLS", "/api/new/tools/roadZipData", ToolsEndpoints::roadZipData);
    }

    /** The addresses whose road or lot address holds every word of address_detail, "limit" a page, "page" from 1. */
    static void zipSearch(Exchange ex) throws IOException {
        String[] words = ex.required("address_detail").trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<JsonObject> found = new ArrayList<>();
        for (String[] row : ADDRESSES) {
            String text = (row[7] + " " + row[8]).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                JsonObject zip = new JsonObject();
                zip.addProperty("zip", row[0]);
                zip.addProperty("address", row[8]);
                zip.addProperty("address2", row[7]);
                found.add(zip);
            }
        }
        int limit = ex.intParam("limit", 10);
        int start = (Math.max(ex.intParam("page", 1), 1) - 1) * limit;
        JsonArray list = new JsonArray();
        for (JsonObject zip : Exchange.page(found, start, limit)) {
            list.add(zip);
        }
        JsonObject body = new JsonObject();
        body.addProperty("total", String.valueOf(found.size()));
        body.addProperty("more", start + limit < found.size());
        body.add("addressList", list);
        ex.ok(body);
    }

    /** Without codes the sido list; with sido_code its sigungu; with sigungu_code too its dong. */
    static void roadZipData(Exchange ex) throws IOException {
        String sido = ex.param("sido_code");
        String sigungu = ex.param("sigungu_code");
        boolean bySido = sido != null && !sido.isEmpty();
        boolean bySigungu = bySido && sigungu != null && !sigungu.isEmpty();
        int level = bySigungu ? 5 : bySido ? 3 : 1;
        Map<String, String> regions = new LinkedHashMap<>();
        for (String[] row : ADDRESSES) {
            if ((!bySido || row[1].equals(sido)) && (!bySigungu || row[3].equals(sigungu))) {
                regions.put(row[level], row[level + 1]);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> region : regions.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("code", region.getKey());
            item.addProperty("name", region.getValue());
            list.add(item);
        }
        ex.ok(bySigungu ? "dong" : bySido ? "sigungu" : "sido", list);
    }
}
