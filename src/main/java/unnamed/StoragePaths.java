/*
 * Builds a tree of directory path strings on external storage, joining each name onto its parent
 * with File.separator. appRoot sits under externalRoot, dataDir sits under appRoot, and the other
 * paths sit under dataDir. All are computed once, when the interface is first initialized.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public interface StoragePaths {

	/**
	 * Fields initialize in textual order, so each parent path must stay declared above the paths
	 * built from it.
	 */
	public static final String externalRoot = Environment.getExternalStorageDirectory().getPath();
	public static final String appRoot = externalRoot + File.separator + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String dataDir = appRoot + File.separator + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String cacheDir = dataDir + File.separator + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String logDir = dataDir + File.separator + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String imageDir = dataDir + File.separator + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String downloadDir = dataDir + File.separator + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String tempDir = dataDir + File.separator + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String exportDir = dataDir + File.separator + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	/**
	 * Unlike the other children of dataDir, this path and updateDir put AppConstants2.keyNN
	 * directly before the decoded part, with no separator between them.
	 */
	public static final String backupDir = dataDir + File.separator + AppConstants2.keyNN + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String updateDir = dataDir + File.separator + AppConstants2.keyNN + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String crashDir = dataDir + File.separator + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	
}
