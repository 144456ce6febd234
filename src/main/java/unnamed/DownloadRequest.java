/*
 * A plain mutable holder. DownloadService.start reads url and fileName once to build the
 * UpdateInfo, so later changes do not affect a download that has started.
 */
package unnamed;

/**
 * 一次下载请求：地址、保存的文件名、是否静默（不显示通知）
 */
public class DownloadRequest {
    private String url;
    private String fileName;
    private boolean silent;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }
}
