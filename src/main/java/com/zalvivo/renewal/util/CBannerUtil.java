/*
 * Orders one board's banners so that the ones not yet marked as shown come first, with each group
 * in weighted random order. setRatioRandomBannerList reads the visibility flags stored in
 * preferences for the board and resets them all to unseen once every stored banner has been seen.
 * It then copies the flags onto the incoming banners by id, splits the list with divisionList, and
 * shuffles each half with setRadioList, where a larger displayRatio gives a better chance of being
 * drawn early.
 */
package com.zalvivo.renewal.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.post.CEvent;

import java.util.ArrayList;

public class CBannerUtil {
    /**
     * The list must not be empty, because its first item's displayBoardKey builds the preference
     * key. The incoming CEvent objects are changed in place: their visibility flags are
     * overwritten and any ratio below 1 is raised.
     */
    public static ArrayList<CEvent> setRatioRandomBannerList(ArrayList<CEvent> bannerList) {
        ArrayList<CEvent> filteredBannerArr = new ArrayList<>();

        String prefKey = "APP_BANNER_VIEW_BOARD_" + bannerList.get(0).displayBoardKey;
        ArrayList<CEvent> savedBannerArr = loadSavedAppBannerList(prefKey);

        int visibleBannerCount = 0;
        for(CEvent bannerInfo : savedBannerArr) {
            if(bannerInfo.isBannerVisible) {
                visibleBannerCount++;
            }
        }

        // An empty stored list also passes this test (0 equals 0), and the reset loop then does
        // nothing. Resetting starts a new round in which all stored banners count as unseen again.
        if(visibleBannerCount == savedBannerArr.size()) {
            // 클라이언트에서 가지고 있는 배너들의 노출 여부가 모두 true 인 경우
            for(int i = 0; i < savedBannerArr.size(); i++) {
                savedBannerArr.get(i).isBannerVisible = false;
            }
        }

        ArrayList<CEvent> calculateBoardList = new ArrayList<>(compareAppBannerList(bannerList, savedBannerArr)); // 최신 업데이트 된 배널리스트를 복사본으로 만듬, 이 리스트를 기준으로 비율 계산

        ArrayList<CEvent> visibleFalseBannerList = new ArrayList<>(divisionList(calculateBoardList, false)); // calculateBoardList 에서 isBannerVisible false 만 따로모음
        ArrayList<CEvent> visibleTrueBannerList = new ArrayList<>(divisionList(calculateBoardList, true)); // calculateBoardList 에서 isBannerVisible true 만 따로모음

        // The unseen group is appended before the seen group, so unseen banners always lead the
        // result.
        if(visibleFalseBannerList.size() > 0) {
            ArrayList<CEvent> calculatorList = new ArrayList<>(setRadioList(visibleFalseBannerList));// 비율 계산
            filteredBannerArr.addAll(new ArrayList<>(calculatorList));
        }

        if(visibleTrueBannerList.size() > 0) {
            ArrayList<CEvent> calculatorList = new ArrayList<>(setRadioList(visibleTrueBannerList));// 비율 계산
            filteredBannerArr.addAll(new ArrayList<>(calculatorList));
        }
        return filteredBannerArr;
    }

    /**
     * Weighted shuffle: each item owns the range [minRatio, maxRatio] of running displayRatio
     * sums, and a drawn number picks the item whose range holds it. Ratios below 1 are bumped by
     * one first, which changes displayRatio on the caller's objects.
     */
    public static ArrayList<CEvent> setRadioList(ArrayList<CEvent> list) {
        ArrayList<CEvent> newList = new ArrayList<CEvent>();
        ArrayList<CEvent> tempList = new ArrayList<CEvent>(list); // 원본복사

        // count is the upper bound for each draw. Its starting sum is replaced by the cumulative
        // total during the range pass below.
        int count = 0;
        int tempCount = 0;

        for (CEvent eventInfo : tempList) {
            count += eventInfo.displayRatio;
        }

        tempCount = tempList.size();

        // Each pass rebuilds the ranges over the items still left, draws once, and moves at most
        // one item to newList. A draw that matches no range just starts another pass.
        while(newList.size() < tempCount) {
            try {
                for(int i = 0; i < tempList.size(); i++) {
                    // 비율이 1 미만인 항목은 1 올려서 계산
                    if(tempList.get(i).displayRatio < 1) {
                        tempList.get(i).displayRatio++;
                    }
                    if(tempList.get(i).displayRatio >= 1) {
                        int sumRatio = 0;
                        int sumRatio1 = 0;
                        // sumRatio1 sums the items before i, and sumRatio adds item i to that. For
                        // ratios [2, 1, 3] the ranges become [1,2], [3,3] and [4,6], and count
                        // ends at 6.
                        for(int j = 0; j <= i; j ++){
                            if(i <= 0){ // 인텍스가 0 일경우
                                sumRatio = tempList.get(i).displayRatio;
                            } else { // 인텍스가 1이상일경우
                                sumRatio += tempList.get(j).displayRatio;
                                if(j < i) {
                                    sumRatio1 += tempList.get(j).displayRatio;
                                }
                            }
                        }
                        tempList.get(i).maxRatio = sumRatio;// 해당항목의 최대값
                        tempList.get(i).minRatio = sumRatio1 + 1;  // 해당항목의 최소값
                        count = 0;
                        // The draw bound becomes the last sum, kept at least 1.
                        count = sumRatio;
                        if(count < 1) {
                            count = 1;
                        }
                    } else {
                        // This branch runs only when a ratio is still below 1 after the single
                        // bump, which means it was negative. Such an item is dropped, and
                        // tempCount shrinks so the outer loop can still end.
                        count -= tempList.get(i).displayRatio;
                        tempList.remove(i);
                        tempCount = tempList.size();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            int ramdomNumber = SaybebeApplication.getOneToMaxRandomValue(count);

            try {
                for(int i = 0; i < tempList.size(); i++) {
                    // maxRatio is inclusive, so a draw equal to maxRatio matches that item.
                    if(tempList.get(i).minRatio <= ramdomNumber && tempList.get(i).maxRatio >= ramdomNumber) {
                        // After the item is taken, count becomes the sum of the remaining ratios.
                        // The later items keep their old ranges, which start above the draw, so no
                        // second item can match. With ranges [1,2], [3,3], [4,6], a draw of 5
                        // picks the third item and count becomes 3.
                        newList.add(tempList.get(i));
                        count = 0;
                        tempList.remove(i);

                        int totalRatio = 0;
                        for (CEvent eventInfo : tempList) {
                            totalRatio += eventInfo.displayRatio;
                        }
                        count = totalRatio;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return newList;
    }

    /**
     * Keeps the items whose isBannerVisible equals isVisible, in their original order, and leaves
     * the input list unchanged.
     */
    public static ArrayList<CEvent> divisionList(ArrayList<CEvent> list, boolean isVisible) {
        ArrayList<CEvent> newList = new ArrayList<>();

        int listSize = list.size();
        for(int i = 0; i < listSize; i++) {
            if(isVisible) {
                if(list.get(i).isBannerVisible) {
                    newList.add(list.get(i));
                }
            } else {
                if(!list.get(i).isBannerVisible) {
                    newList.add(list.get(i));
                }
            }
        }

        return newList;
    }

    /**
     * Returns an empty list when nothing is stored under prefKey. Otherwise it parses the stored
     * JSON array into CEvent objects with the application's shared Gson.
     */
    public static ArrayList<CEvent> loadSavedAppBannerList(String prefKey) {
        ArrayList<CEvent> list = new ArrayList<>();
        PreferencesManager prefManager = new PreferencesManager(SaybebeApplication.getSaybebeApplicationContext().getApplicationContext());
        String jsonString = prefManager.getValue(prefKey, "");
        if(jsonString == null || "".equals(jsonString)) {
            return list;
        }
        JsonElement element = new JsonParser().parse(jsonString);
        list = SaybebeApplication.getGson().fromJson(element, new TypeToken<ArrayList<CEvent>>() {}.getType());
        return list;
    }

    /**
     * Copies isBannerVisible from each stored entry onto the incoming banner with the same id, and
     * returns the incoming list itself. A null or empty stored list leaves the flags as they are,
     * and banners with no stored match keep their own flag. If an id repeats in list2, the last
     * match wins.
     */
    public static ArrayList<CEvent> compareAppBannerList(ArrayList<CEvent> list, ArrayList<CEvent> list2) {
        if(list2 != null) {
            if(list2.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list2.size(); j++) {
                        if (list.get(i).id.equals(list2.get(j).id)) {
                            list.get(i).isBannerVisible = list2.get(j).isBannerVisible;
                        }
                    }
                }
            }
        }
        return list;
    }
}
