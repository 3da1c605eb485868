/*
 * Transfer operations against one FTP server: an upload tagged with a caller id, a single
 * download, a whole-directory download and a remote listing.
 */
package com.torrono.ott.lib.base.common.comm.ftp;

import java.io.IOException;
import java.util.Collection;

import org.apache.commons.net.ftp.FTPFile;

public interface IFtpClient {
	
	public void upload(int localId, String remote, String local) throws IOException;
	
	public FtpDownloadStatus download(String local, String remote) throws IOException;
	
	public Collection<String> downloadList(String localDir, String remoteDir, String localTmpFile) throws IOException;
	
	public FTPFile[] fileList(String remoteDir) throws IOException;
}
