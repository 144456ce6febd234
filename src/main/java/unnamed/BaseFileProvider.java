/*
 * Subclasses map an update to its final and in-progress download files.
 */
package unnamed;

import java.io.File;

/**
 * 决定下载文件与下载中临时文件的存放位置
 */
public abstract class BaseFileProvider {

    public abstract File getDownloadFile(UpdateInfo info);

    public abstract File getTempFile(UpdateInfo info);
}
