/*
 * Serializable record of one app's download and install state, stored through InstallDao. It has
 * only plain getters and setters, with no checks on ranges or formats. The int fields that act as
 * flags, such as haveInstalled and needAutoOpen, use 1 for set and default to 0.
 */
package app.install.model;

import java.io.Serializable;

/**
 * application install info
 * 
 * @hide
 */
public final class InstallRecord implements Serializable {


	/** application id */
	private int id;
	/** package name */
	private String packageName;
	/** version */
	private int version = 0;
	/** application name */
	private String appName;
	/** apk file path */
	private String filePath;
	/** local file path */
	private String savePath;
	/** download status */
	private int status = 0;
	/** download progress */
	private int progress = 0;
	/** 1 once the install is confirmed */
	private int haveInstalled = 0;
	/** install time */
	private String installTime;
	/** 1 when the app should be opened automatically */
	private int needAutoOpen = 0;
	/** last open time */
	private String lastOpenTime;
	/** open count */
	private int openTimes = 0;

	public final void setId(int id) {
		this.id = id;
	}

	public final int getId() {
		return this.id;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	/**
	 * The version is an int here, unlike the text version held by AdRecord.
	 */
	public final void setVersion(int version) {
		this.version = version;
	}

	public final void setAppName(String name) {
		this.appName = name;
	}

	public final String getAppName() {
		return this.appName;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public final String getFilePath() {
		return this.filePath;
	}

	/**
	 * No range is enforced, so callers must keep the value within whatever scale the download code
	 * uses.
	 */
	public final void setProgress(int progress) {
		this.progress = progress;
	}

	public final void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public final String getSavePath() {
		return this.savePath;
	}

	public final int getProgress() {
		return this.progress;
	}

	public final int getVersion() {
		return this.version;
	}

	public final int getStatus() {
		return this.status;
	}

	/**
	 * Stored as an int flag, not a boolean; any value other than 1 is kept as given.
	 */
	public final void setHaveInstalled(int haveInstalled) {
		this.haveInstalled = haveInstalled;
	}

	public final int getHaveInstalled() {
		return this.haveInstalled;
	}

	/**
	 * Times are kept as plain strings, and no format is checked.
	 */
	public final void setInstallTime(String installTime) {
		this.installTime = installTime;
	}

	public final String getInstallTime() {
		return this.installTime;
	}

	public final void setNeedAutoOpen(int needAutoOpen) {
		this.needAutoOpen = needAutoOpen;
	}

	public final int getNeedAutoOpen() {
		return this.needAutoOpen;
	}

	public final void setLastOpenTime(String lastOpenTime) {
		this.lastOpenTime = lastOpenTime;
	}

	public final String getLastOpenTime() {
		return this.lastOpenTime;
	}

	/**
	 * There is no increment helper, so a caller must read the count, add to it and set it back.
	 */
	public final void setOpenTimes(int openTimes) {
		this.openTimes = openTimes;
	}

	public final int getOpenTimes() {
		return this.openTimes;
	}
}
