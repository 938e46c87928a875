package ad.offer.mali;

public final class OfferInfo {

    private String id;
    private String title;
    private String description;
    private String iconUrl;
    private String imageUrl;
    private String detailUrl;
    private String downloadUrl;
    private int score;
    private int fileSize;
    private String tag;
    private String packageName;
    private String versionName;
    private String appKey;
    private String thumbnailUrl;
    private String previewUrl;
    private int sortOrder;

    // getter and setter

    public final String getTitle() {
        return title;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDescription() {
        return description;
    }

    public final void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getDetailUrl() {
        return detailUrl;
    }

    public final void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final int getScore() {
        return score;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public final String getVersionName() {
        return versionName;
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final String getAppKey() {
        return appKey;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final int getFileSize() {
        return fileSize;
    }

    public final void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public final String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }

    public final void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public final String getPreviewUrl() {
        return previewUrl;
    }

    public final int getSortOrder() {
        return sortOrder;
    }
}
