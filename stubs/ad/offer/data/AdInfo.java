/*
 * Stand-in for the AppConnect ad SDK (an outside ad service, not rebuilt here): see README.
 */
package ad.offer.data;

import android.graphics.Bitmap;

/**
 * One ad of the ad SDK's list.
 */
public class AdInfo {

    private final String adId;
    private final String adName;
    private final String adPackage;
    private final String provider;
    private final String version;
    private final String adText;
    private final String description;
    private final String filesize;
    private final String action;
    private final int adPoints;
    private final String[] imageUrls;
    private final Bitmap adIcon;

    /**
     * @param filesize the APK's size in megabytes, as text
     * @param action   the task, such as 安装
     */
    public AdInfo(String adId, String adName, String adPackage, String provider, String version, String adText,
            String description, String filesize, String action, int adPoints, String[] imageUrls, Bitmap adIcon) {
        this.adId = adId;
        this.adName = adName;
        this.adPackage = adPackage;
        this.provider = provider;
        this.version = version;
        this.adText = adText;
        this.description = description;
        this.filesize = filesize;
        this.action = action;
        this.adPoints = adPoints;
        this.imageUrls = imageUrls;
        this.adIcon = adIcon;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdPackage() {
        return adPackage;
    }

    public String getProvider() {
        return provider;
    }

    public String getVersion() {
        return version;
    }

    public String getAdText() {
        return adText;
    }

    public String getDescription() {
        return description;
    }

    public String getFilesize() {
        return filesize;
    }

    public String getAction() {
        return action;
    }

    public int getAdPoints() {
        return adPoints;
    }

    public String[] getImageUrls() {
        return imageUrls;
    }

    public Bitmap getAdIcon() {
        return adIcon;
    }
}
