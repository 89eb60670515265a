/*
 * Envelope holding three info blocks and a stream string, all private behind getters and setters.
 * Each field starts null, so callers must check a block before reading errCode or other values
 * from it. The field names match their lower-case type names.
 */
package com.zalvivo.renewal.data.json.common;

public class TranResponse {
    private inspectInfo inspectInfo;
    private resultInfo resultInfo;
    private updateInfo updateInfo;
    private String stream;

    public inspectInfo getInspectInfo() {
        return inspectInfo;
    }

    public void setInspectInfo(inspectInfo inspectInfo) {
        this.inspectInfo = inspectInfo;
    }

    public updateInfo getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(updateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public resultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(resultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }


}
