/*
 * An immutable pair of download URL and file name, set at construction and only read afterwards.
 */
package unnamed;

/**
 * 一次下载/更新的内容：下载地址与文件名
 */
public class UpdateInfo {
    private final String url;
    private final String fileName;

    public UpdateInfo(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }
}
