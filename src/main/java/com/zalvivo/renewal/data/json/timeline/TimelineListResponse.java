/*
 * Holds the parsed reply of a timeline list request: result, inspection and update info, the
 * hospital, a page of Timeline entries, whether more entries follow, whether any sonography
 * exists, and hospitals awaiting approval. Accessors pass the stored references straight through,
 * so a caller that edits the returned list changes the response's own list.
 */
package com.zalvivo.renewal.data.json.timeline;

import com.zalvivo.renewal.data.json.common.inspectInfo;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.common.updateInfo;
import com.zalvivo.renewal.data.json.setting.Hospital;

import java.util.ArrayList;
import java.util.List;

public class TimelineListResponse {
    private resultInfo resultInfo;
    private com.zalvivo.renewal.data.json.common.inspectInfo inspectInfo;
    private com.zalvivo.renewal.data.json.common.updateInfo updateInfo;
    private Hospital hospitalInfo;
    private List<Timeline> timelineList;
    private boolean existsNextTimeline; // 다음 타임라인 유무를 알려줌
    private boolean existsSono; // 소노 존재 유무를 알려줌
    /**
     * Public unlike the other fields, so it can be read or set both directly and through its
     * accessors.
     */
    public ArrayList<NotApproveHospitalInfo> notApproveHospitals; // 승인이 필요한 병원 정보

    public resultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(resultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    public com.zalvivo.renewal.data.json.common.inspectInfo getInspectInfo() {
        return inspectInfo;
    }

    public void setInspectInfo(com.zalvivo.renewal.data.json.common.inspectInfo inspectInfo) {
        this.inspectInfo = inspectInfo;
    }

    public updateInfo getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(updateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public Hospital getHospitalInfo() {
        return hospitalInfo;
    }

    public void setHospitalInfo(Hospital hospitalInfo) {
        this.hospitalInfo = hospitalInfo;
    }

    /**
     * Null when the payload has no timelineList, since the field has no initial value; callers
     * should check before iterating.
     */
    public List<Timeline> getTimelineList() {
        return timelineList;
    }

    public void setTimelineList(List<Timeline> timelineList) {
        this.timelineList = timelineList;
    }

    public boolean isExistsNextTimeline() {
        return existsNextTimeline;
    }

    public void setExistsNextTimeline(boolean existsNextTimeline) {
        this.existsNextTimeline = existsNextTimeline;
    }

    /**
     * Defaults to false when the payload omits the flag.
     */
    public boolean isExistsSono() {
        return existsSono;
    }

    public void setExistsSono(boolean existsSono) {
        this.existsSono = existsSono;
    }

    public ArrayList<NotApproveHospitalInfo> getNotApproveHospitals() {
        return notApproveHospitals;
    }

    public void setNotApproveHospitals(ArrayList<NotApproveHospitalInfo> notApproveHospitals) {
        this.notApproveHospitals = notApproveHospitals;
    }

    /**
     * Nested objects print through their own toString, so the list shows each Timeline as JSON
     * followed by its type.
     */
    @Override
    public String toString() {
        return "TimelineListResponse{" +
                "resultInfo=" + resultInfo +
                ", inspectInfo=" + inspectInfo +
                ", updateInfo=" + updateInfo +
                ", hospitalInfo=" + hospitalInfo +
                ", timelineList=" + timelineList +
                ", notApproveHospitals=" + notApproveHospitals +
                ", existsNextTimeline=" + existsNextTimeline +
                '}';
    }
}
