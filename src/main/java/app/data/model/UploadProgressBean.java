/*
 * One snapshot of an upload: its type, a percentage and whether it has finished, plus a RecordBean
 * that only the four-argument constructor sets. The three-argument constructor leaves the
 * RecordBean null. toString prints all four fields.
 */
package app.data.model;

import com.torrono.kalaok2.net.respone.RecordBean;

//上传进度
public class UploadProgressBean {

    public String uploadType;
    /**
     * Stored exactly as given; nothing here limits it to the range 0 to 100.
     */
    public int percent;
    public boolean finished;
    public RecordBean recordBean;

    public UploadProgressBean(String uploadType, int percent, boolean finished) {
        this.uploadType = uploadType;
        this.percent = percent;
        this.finished = finished;
    }

    public UploadProgressBean(String uploadType, int percent, boolean finished, RecordBean recordBean) {
        this.uploadType = uploadType;
        this.percent = percent;
        this.finished = finished;
        this.recordBean = recordBean;
    }

    public int getPercent() {
        return percent;
    }

    public RecordBean getRecordBean() {
        return recordBean;
    }

    public String getUploadType() {
        return uploadType;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public String toString() {
        return "AliUploadProgressBean{" +
                "uploadType='" + uploadType + '\'' +
                ", percent=" + percent +
                ", finished=" + finished +
                ", recordBean=" + recordBean +
                '}';
    }
}
