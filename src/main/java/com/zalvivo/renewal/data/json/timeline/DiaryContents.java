/*
 * Holds one timeline entry, a diary summary or an event ad as marked by contentsType, with its
 * media, event apply state, replies, hospital data and the child it belongs to. From these fields
 * it builds a sonography description line, reading the child's BabyDue, isBabySee, gender and
 * registrationDate. toString serializes the entry with the app's shared Gson.
 */
package com.zalvivo.renewal.data.json.timeline;

import android.content.Context;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.post.CEventBtnInfo;
import com.zalvivo.renewal.data.json.post.CReply;
import com.zalvivo.renewal.data.json.setting.Hospital;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.DateHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DiaryContents {
    private static final String TAG = "DiaryContents";

    public String id;
    public String section;
    public String linkUrl;
    public String title;
    public Child baby;
    public String registrationDate;
    public String text;
    public ArrayList<MediaData> mediaDatas = null;
    public int contentsType = 0; // 0-일기요약, 1-이벤트 광고
    public String videoPath;
    public String bannerImage; // 배너 이미지
    public String description;
    public int mediaCount;
    public int snapshotcnt;

    public String is_apply_event; // 광고 상태 응모종료 ongoing, 응모한 상태이면 completed, 미응모이면 none
    public String is_apply_contents = "N"; // 이벤트 상태, Y : 응모한 상태, N : 미응모 상태

    public int viewCount; // 조회 수
    public int applyCount; // 응모자 수
    public CEventBtnInfo btn;

    public boolean useReply = false; // 댓글 달기 사용여부
    public String replyType = "";
    public String replyTemporaryText = "";
    public List<CReply> replies;
    public int replyCount;
    public boolean existsReply; // 내가 댓글을 단적이 있는지 여부 (리스트에서 뿌려줌)

    public char gender; // M : 남자아기 F : 여자아기 T : 쌍둥이아기
    public boolean isBabySee;

    public String status = "ongoing"; // 응모종료 "ongoing",.. or ended .. or end
    public String btnEndName = ""; // 버튼 응모종료 표기
    public String btnApplyEndName = ""; // 응모완료인 경우 버튼 텍스트

    public String descSonoExpire = ""; // 스노모니 만료일 안내
    public String highlightExpire = ""; // 스노모니 만료일 하이라이트

    public Hospital hospitalInfo;
    public String hospitaLogo;
    public String hospitalName;
    public String contentsUrl; // 컨텐츠 링크 위치
    public String startDate;
    public String endDate;

    // Webview Sharing
    public boolean useSharing;

    /**
     * Uses the non-etc wording, so the result is built with the sonography_date_info2 format.
     */
    public String getSonographyInformationString(Context context) {
        return getSonographyInformationString(context, false);
    }

    /**
     * Returns the due-date error text when there is no child or the child has no BabyDue. With
     * isBabySee set, the result is the baby-video text followed by a boy, girl or twin label for
     * gender 'M', 'F' or 'T', and nothing extra for any other char. Otherwise DateCounter builds
     * date text from the due date and registrationDate, and isEtc picks which of two format
     * strings wraps it.
     */
    private String getSonographyInformationString(Context context, boolean isEtc) {
        String result = "";
        String dueDate = baby != null ? baby.BabyDue : null;

        if (dueDate == null) {
            return context.getString(R.string.due_date_error);
        }

        try {
            if (isBabySee) { // 아기드립니다.
                String genderInfo = "";
                switch (gender) {
                    case 'M':
                        genderInfo = context.getResources().getString(R.string.desc_boy);
                        break;
                    case 'F':
                        genderInfo = context.getResources().getString(R.string.desc_girl);
                        break;
                    case 'T':
                        genderInfo = context.getResources().getString(R.string.desc_twin);
                        break;
                    default:
                        genderInfo = "";
                        break;
                }
                String baby_info_video = context.getResources().getString(R.string.desc_baby_video);
                result = baby_info_video + genderInfo ;
            } else {
                String sonographyInfo = DateCounter.getSonographyDateInfomationString2(context, dueDate, registrationDate );

                if(isEtc)
                    result = String.format(context.getString(R.string.sonography_date_info), sonographyInfo);
                else
                    result = String.format(context.getString(R.string.sonography_date_info2), sonographyInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception above, a non-subfertility child gets the due-date label with
            // BabyDue formatted by the due_date_format pattern in Korean locale. A subfertility
            // child gets an empty string.
            if (!baby.isSubfertility()) {
                SimpleDateFormat output = new SimpleDateFormat(context.getString(R.string.due_date_format), Locale.KOREA);
                result = String.format("%s:%s", context.getString(R.string.due_date), output.format(DateHelper.convert(dueDate)));
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return SaybebeApplication.getGson().toJson(this);
    }
}
