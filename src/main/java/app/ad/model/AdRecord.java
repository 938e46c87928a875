/*
 * Holds one ad's display and download data, filled from one of two sources. fillFromRecord copies
 * an OfferInfo, sets type 0 and resolves the icon, APK and preview-image addresses against the
 * offer's base URL. fillFromAdInfo copies an AdInfo, sets type 1, and writes the ad's bitmap icon
 * to a PNG file under the path from AdFilePaths if that file is not there yet. Both fill methods
 * change the record passed in and return that same object. Most setters are private, so within
 * this class only the two fill methods write those fields; source and action have public setters.
 */
package app.ad.model;

import android.content.Context;
import android.graphics.Bitmap;

import app.config.AdFilePaths;
import ad.offer.mali.OfferInfo;
import ad.offer.data.AdInfo;

import com.android.common.util.FileUtils;
import com.android.common.util.IoUtil;
import com.android.common.util.UrlUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * ad information
 * 
 * @hide
 */
public final class AdRecord implements Serializable {

	/** ad id */
	private String adId;
	/** ad package name */
	private String adPackage;
	/** ad name */
	private String adName;
	/** ad provider */
	private String provider;
	/** ad version */
	private String version;
	/** ad text */
	private String adText;
	/** ad description */
	private String description;
	/** ad apk download url (stored under this name) */
	private String iconPath;
	/** ad file size */
	private String fileSize;
	/** ad icon url */
	private String url;
	/** Preview Image url of the application **/
	private String[] imageUrls;
	/** Advertisement action */
	private String action;
	/** Advertisement Category */
	private int category;
	/** 0 when filled from an offer record, 1 when filled from an AdInfo */
	private int type = 0;

	private int score = 0;
	private int clicks = 0;
	private int rank = 0;
	/**
	 * Comes from the offer's score in fillFromRecord and from the AdInfo's ad points in
	 * fillFromAdInfo.
	 */
	private int points;
	private String title;
	/** Ad sort order */
	private int level = 0;
	/**
	 * Only setSource writes this; neither fill method sets it.
	 */
	private int source;


	/**
	 * Overwrites the record's fields from an offer and returns the same record. Category and rank
	 * are reset to 0. The action field is left as it was.
	 */
	public static AdRecord fillFromRecord(AdRecord record, OfferInfo item) {

		record.setAdId(item.getId());

		record.setType(0);
		record.setAdName(item.getName());
		record.setCategory(0);
		record.setRank(0);
		record.setAdPackage(item.getPackageName());
		record.setProvider(item.getProvider());
		record.setVersion(item.getVersion());
		record.setAdText(item.getAdText());
		record.setDescription(item.getDescription());
		// The offer's size is turned into text here, while the AdInfo path copies its size string
		// as given.
		record.setFileSize(String.valueOf(item.getFileSize()));
		// The icon path and all URLs below are resolved against item.getBaseUrl() as the base.
		record.setIconPath(UrlUtils.resolveUrl(item.getBaseUrl(), item.getApkFileName()));
		// The offer's action text is stored in title, not in the action field.
		record.setTitle(item.getAction());
		record.setPoints(item.getScore());
		record.setLevel(item.getSortOrder());

		final String originalUrl = item.getBaseUrl();
		final String iconUrl = item.getIconUrl();
		final String resolveUrl = UrlUtils.resolveUrl(originalUrl, iconUrl);

		record.setUrl(resolveUrl);

		// A null image list leaves imageUrls untouched. Otherwise the list is split on commas:
		// "a.png,,b.png" gives three entries, and the empty middle one is kept but not resolved.
		String[] imageUrls = item.getImageUrls() == null ? null : item.getImageUrls().split(",");
		// A string made only of commas, such as ",,", splits into an empty array. That case also
		// leaves imageUrls as it was.
		if (imageUrls != null && imageUrls.length > 0) {
			for (int i = 0; i < imageUrls.length; ++i) {
				String url = imageUrls[i];
				if (url != null && url.length() > 0) {
					url = UrlUtils.resolveUrl(originalUrl, url);
					imageUrls[i] = url;
				}
			}
			record.setImageUrls(imageUrls);
		}
		return record;

	}

	/**
	 * Overwrites the record from an AdInfo and returns it. Image URLs are copied without
	 * resolving, and iconPath and url are not set here. The icon is kept only as a file on disk.
	 */
	public static AdRecord fillFromAdInfo(AdRecord record, AdInfo item, Context context) {
		record.setAdId(item.getAdId());

		record.setType(1);
		record.setAdName(item.getAdName());
		record.setCategory(0);
		record.setRank(0);
		record.setAdPackage(item.getAdPackage());
		record.setProvider(item.getProvider());
		record.setVersion(item.getVersion());
		record.setAdText(item.getAdText());
		record.setDescription(item.getDescription());
		record.setFileSize(item.getFilesize());
		record.setTitle(item.getAction());
		record.setPoints(item.getAdPoints());

		record.setImageUrls(item.getImageUrls());

		// save ad icon
		final String iconPath = AdFilePaths.getIconFilePath(context, item.getAdId());
		// An existing icon file is never rewritten, so a changed icon for the same ad id is not
		// picked up here.
		if (!FileUtils.fileExists(iconPath)) {

			Bitmap adIcon = item.getAdIcon();
			if (adIcon != null) {

				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				adIcon.compress(Bitmap.CompressFormat.PNG, 100, bout);
				byte[] bytes = bout.toByteArray();

				// The bitmap is compressed before this check. With a null or blank path, those
				// bytes are dropped and nothing is written.
				if (iconPath != null && bytes != null && !"".equals(iconPath.trim())) {
					File file = new File(iconPath);
					FileOutputStream writer = null;
					try {
						// Deleting first means the new file is created empty before the bytes are
						// written.
						if (file.exists()) {
							file.delete();
						}
						file.createNewFile();
						writer = new FileOutputStream(file);
						writer.write(bytes);

					} catch (IOException ex) {
						// A write failure is only printed; the record is still returned as normal.
						ex.printStackTrace();
					} finally {
						// writer is still null here if the file could not be created or opened.
						IoUtil.closeQuietly(writer);
					}
				}
			}
		}
		return record;
	}

	public final String getAdId() {
		return adId;
	}

	private void setAdId(String adId) {
		this.adId = adId;
	}

	public final void setSource(int source) {
		this.source = source;
	}

	public final int getSource() {
		return this.source;
	}

	public final String getAdPackage() {
		return adPackage;
	}

	private void setAdPackage(String adPackage) {
		this.adPackage = adPackage;
	}

	public final String getAdName() {
		return adName;
	}

	private void setAdName(String adName) {
		this.adName = adName;
	}

	public final String getProvider() {
		return provider;
	}

	private void setProvider(String provider) {
		this.provider = provider;
	}

	public final String getVersion() {
		return version;
	}

	private void setVersion(String version) {
		this.version = version;
	}

	public final String getDescription() {
		return description;
	}

	private void setDescription(String description) {
		this.description = description;
	}

	public final String getIconPath() {
		return iconPath;
	}

	private void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public final String getAction() {
		return action;
	}

	public final void setAction(String action) {
		this.action = action;
	}

	public final String getFileSize() {
		return fileSize;
	}

	private void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public final String getUrl() {
		return url;
	}

	private void setUrl(String url) {
		this.url = url;
	}

	public final String[] getImageUrls() {
		return imageUrls;
	}

	private void setImageUrls(String[] imageUrls) {
		this.imageUrls = imageUrls;
	}

	public final int getType() {
		return type;
	}

	private void setType(int type) {
		this.type = type;
	}

	private void setCategory(int category) {
		this.category = category;
	}

	private void setRank(int rank) {
		this.rank = rank;
	}

	public final int getPoints() {
		return points;
	}

	private void setPoints(int points) {
		this.points = points;
	}

	private void setAdText(String adText) {
		this.adText = adText;
	}

	private void setTitle(String title) {
		this.title = title;
	}

	public final int getLevel() {
		return level;
	}

	private void setLevel(int level) {
		this.level = level;
	}
}
