package com.zalvivo.renewal.data.json.timeline;

import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.setting.Hospital;

/**
 * YouTube timeline payload.
 */
public class YoutubeContents {
    public String title; // 제목
    public String videoIdx; // 영상 인덱스
    public String videoUrl; // 영상 경로
    public String youtubeUrl; // 유투브 영상 경로
    public String thumbnailUrl; // 썸네일 URL
    public Hospital hospitalInfo; // 타임라인 병원 정보
    public String comment; // 샘베베 한마디
    public String show_date; // 타임라인에 표시 될 날짜

    /**
     * Uses the application's shared Gson instead of creating a new one for each call.
     */
    @Override
    public String toString() {
        return SaybebeApplication.getGson().toJson(this);
    }
}
