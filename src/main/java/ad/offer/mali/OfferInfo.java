/*
 * Holds one offer's data as plain mutable fields. OfferSource wraps it as a type 0 item and passes
 * it to AdRecord.fillFromRecord to build the stored record. The class does no validation or
 * copying, so values reach the record exactly as they were set.
 */
package ad.offer.mali;

public final class OfferInfo {

    /**
     * OfferSource.loadRecord uses this ID to find the stored AdRecord file. Two offers with the
     * same ID therefore share one record, and a null ID is passed on unchecked.
     */
    private String id;
    private String baseUrl;
    private String packageName;
    private String name;
    private String adText;
    private String description;
    private String iconUrl;
    /**
     * score and fileSize are primitives that read 0 until set, while the String fields read null.
     */
    private int score;
    private int fileSize;
    private String tag;
    private String version;
    private String provider;
    private String apkFileName;
    private String action;
    /**
     * Image URLs are kept as a single String; this class never splits it into the per-image array
     * that the gallery uses.
     */
    private String imageUrls;
    /**
     * sortOrder is only stored; no comparison or ordering happens in this class.
     */
    private int sortOrder;

    // getter and setter

    public final String getBaseUrl() {
        return baseUrl;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final String getName() {
        return name;
    }

    public final void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getAdText() {
        return adText;
    }

    public final void setAdText(String adText) {
        this.adText = adText;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final int getScore() {
        return score;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final String getVersion() {
        return version;
    }

    public final void setProvider(String provider) {
        this.provider = provider;
    }

    public final String getProvider() {
        return provider;
    }

    public final void setApkFileName(String apkFileName) {
        this.apkFileName = apkFileName;
    }

    public final String getApkFileName() {
        return apkFileName;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final int getFileSize() {
        return fileSize;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final String getAction() {
        return action;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }

    public final void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public final String getImageUrls() {
        return imageUrls;
    }

    public final int getSortOrder() {
        return sortOrder;
    }
}
