/*
 * Builds one horizontal list row in code: an icon cell, a vertical text column (name, description,
 * size line, points line) and a fixed-width action button. bind fills the row from an OfferSource.
 * Type 0 uses offer data with an icon loaded through BitmapCache from a local path or URL; type 1
 * uses ad info with an in-memory bitmap. Both types attach a click listener for the item. The row
 * owns an OfferItemHandler and a DownloadProgressListener created with itself, which rewrite
 * actionButton during a download; completion messages go out through the callbackHandler supplied
 * by the adapter.
 */
package ad.offer.mali;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AdFilePaths;
import app.config.AppConfig;
import app.task.TaskListener;
import com.android.common.android.util.BitmapCache;
import com.android.common.android.util.DensityUtil;
import com.android.common.util.FileUtils;
import com.android.common.util.UrlUtils;

/**
 * 用于展示 Offer 或广告列表项的自定义布局（横向排列）。
 */
final class OfferItemView extends LinearLayout {

    /**
     * These defaults are dip numbers; the constructor replaces each with a pixel size for the
     * device density.
     */
    private int smallSize = 32;
    /**
     * Also passed to BitmapCache in bind as the target width and height of the icon.
     */
    int iconSize = 48;
    private int itemSize = 50;
    private int buttonWidth = 80;
    private int maxSize = 100;

    private ImageView iconView;
    private TextView nameView;
    private TextView descView;
    private TextView installView;
    /**
     * Text is rewritten by OfferItemHandler for progress, error and completion; its starting text
     * is compared there.
     */
    Button actionButton;
    private TextView pointsView;

    /**
     * Android's no-argument Handler binds to the looper of the thread that creates this view, so
     * messages run on that thread.
     */
    Handler handler = new OfferItemHandler(this); // 处理下载进度等消息
    TaskListener adListener = new DownloadProgressListener(this); // 下载任务监听器
    /**
     * Receives the 104 completion message that OfferItemHandler builds.
     */
    Handler callbackHandler;
    Context context;
    /**
     * Its activity supplies the application context used when reporting a finished download.
     */
    final OfferListAdapter adapter;

    public OfferItemView(OfferListAdapter adapter, Context ctx, Handler handler) {
        super(ctx);
        this.adapter = adapter;
        this.context = ctx;
        this.callbackHandler = handler;
        this.setBackgroundDrawable(OfferListAdapter.getDrawableOfferListSelector());
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        // 密度换算
        smallSize = DensityUtil.dipToPx(ctx, 32.0F);
        iconSize = DensityUtil.dipToPx(ctx, 48.0F);
        itemSize = DensityUtil.dipToPx(ctx, 50.0F);
        buttonWidth = DensityUtil.dipToPx(ctx, 80.0F);
        maxSize = DensityUtil.dipToPx(ctx, 100.0F);

        // 左侧图标容器
        LinearLayout iconLayout = new LinearLayout(this.context);
        iconLayout.setOrientation(LinearLayout.VERTICAL);
        iconLayout.setGravity(Gravity.CENTER);
        iconView = new ImageView(this.context);
        // The 48dp icon sits centered in a 50dp cell, leaving a one-dip margin on each side.
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconLayout.addView(iconView, iconParams);
        addView(iconLayout, new LayoutParams(itemSize, itemSize));

        // 中间文字区域
        LinearLayout textContainer = new LinearLayout(this.context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setGravity(Gravity.CENTER);

        // 标题行
        LinearLayout titleRow = new LinearLayout(this.context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        nameView = new TextView(this.context);
        nameView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        nameView.setPadding(2, 2, 2, 2);
        nameView.setMaxLines(1);
        nameView.setTextColor(Color.BLACK);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // WRAP_CONTENT width plus one max line keeps long names to a single line.
        titleRow.addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textContainer.addView(titleRow, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        // 简介行
        LinearLayout descLayout = new LinearLayout(this.context);
        descLayout.setOrientation(LinearLayout.VERTICAL);
        descLayout.setGravity(Gravity.CENTER);
        descView = new TextView(this.context);
        descView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        descView.setPadding(2, 2, 2, 2);
        // Description is capped at two lines; size and points rows use one.
        descView.setMaxLines(2);
        descView.setTextColor(Color.GRAY);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descLayout.addView(descView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        textContainer.addView(descLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        // 安装行
        LinearLayout installLayout = new LinearLayout(this.context);
        installLayout.setOrientation(LinearLayout.VERTICAL);
        installLayout.setGravity(Gravity.CENTER);
        installView = new TextView(this.context);
        installView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        installView.setPadding(2, 2, 2, 2);
        installView.setMaxLines(1);
        installView.setTextColor(Color.GRAY);
        installView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        installLayout.addView(installView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        textContainer.addView(installLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        // 积分行
        LinearLayout pointsLayout = new LinearLayout(this.context);
        pointsLayout.setOrientation(LinearLayout.VERTICAL);
        pointsLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        pointsView = new TextView(this.context);
        pointsView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        pointsView.setPadding(5, 2, 2, 2);
        pointsView.setMaxLines(1);
        // Points use the one custom ARGB color; other texts are black or gray.
        pointsView.setTextColor(Color.parseColor("#FFa28812"));
        pointsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // Weight 1 lets the points text take the spare width of its row.
        pointsLayout.addView(pointsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
        textContainer.addView(pointsLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        // 将文字区域添加到主布局
        addView(textContainer, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));

        // 最右侧按钮
        LinearLayout buttonContainer = new LinearLayout(this.context);
        buttonContainer.setOrientation(LinearLayout.VERTICAL);
        buttonContainer.setGravity(Gravity.CENTER);
        LinearLayout buttonLayout = new LinearLayout(this.context);
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        buttonLayout.setGravity(Gravity.CENTER);

        actionButton = new Button(this.context);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setPadding(2, 5, 2, 5);
        actionButton.setMaxLines(1);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // OfferItemHandler compares the button text against this exact string to decide whether
        // progress may be shown.
        actionButton.setText("免费下载");
        actionButton.setBackgroundDrawable(OfferListAdapter.getButtonSelector());
        actionButton.setTextColor(Color.WHITE);
        buttonLayout.addView(actionButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        buttonContainer.addView(buttonLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The fixed button width keeps buttons aligned across rows whatever their label.
        addView(buttonContainer, new LayoutParams(buttonWidth, LayoutParams.WRAP_CONTENT));
    }
    /**
     * Fills the row from item; a type other than 0 or 1 leaves the texts untouched but still
     * replaces the click listener.
     */
    public final void bind(OfferSource item) {
        if (item.getType() == 0) {
            // Local path is keyed by offer id so BitmapCache can use a stored icon before fetching
            // the resolved URL.
            String localIconPath = AdFilePaths.getIconFilePath(this.context, item.getOffer().getId());
            String iconUrl = UrlUtils.resolveUrl(item.getOffer().getBaseUrl(), item.getOffer().getIconUrl());
            BitmapCache.loadBitmap(this.iconView, this.iconSize, this.iconSize, localIconPath, iconUrl, new OfferImageCallback(this, localIconPath));
            this.nameView.setText(item.getOffer().getName());
            this.descView.setText(item.getOffer().getAdText());
            // Builds "<action>任务  获得<score><currency>", with the currency name from AppConfig.
            String pointText = new StringBuilder(String.valueOf(item.getOffer().getAction())).append("任务  获得").append(item.getOffer().getScore()).append(AppConfig.getCurrencyName()).toString();
            this.pointsView.setText(pointText);
            // Value is 100 divided by the square root of the file size in millions of bytes,
            // rounded to one decimal; for example 4,000,000 bytes gives 4.0, sqrt 2.0, then 50.0.
            float installCount = ((float) Math.round(10.0f * ((float) (100.0 / Math.sqrt((long) item.getOffer().getFileSize() * 1.0f / 1000000.0f))))) / 10.0f;
            // Shows the formatted file size, then ",已安装:" with the computed figure and "万次".
            this.installView.setText(new StringBuilder(String.valueOf(FileUtils.formatSize(item.getOffer().getFileSize()))).append(",已安装:").append(installCount).append("万次").toString());
        } else if (item.getType() == 1) {
            // Type 1 builds the icon directly from the ad's bitmap, bypassing BitmapCache.
            iconView.setImageDrawable(new BitmapDrawable(item.getAdInfo().getAdIcon()));
            nameView.setText(item.getAdInfo().getAdName());
            descView.setText(item.getAdInfo().getAdText());
            String adPointText = new StringBuilder(String.valueOf(item.getAdInfo().getAction())).append("任务  获得").append(item.getAdInfo().getAdPoints()).append(AppConfig.getCurrencyName()).toString();
            pointsView.setText(adPointText);
            // Here the size is a string of megabytes parsed as a double; "25" gives sqrt 5 and
            // 20.0, and a non-numeric string makes parseDouble throw NumberFormatException.
            float adInstallCount = (float) (100.0 / Math.sqrt(Double.parseDouble(item.getAdInfo().getFilesize())));
            adInstallCount = ((float) Math.round(adInstallCount * 10.0f)) / 10.0f;
            // The raw size string is shown with "M" appended rather than formatted by FileUtils.
            installView.setText(new StringBuilder(String.valueOf(item.getAdInfo().getFilesize())).append("M,已安装:").append(adInstallCount).append("万次").toString());
        }
        // In a ListView a focusable child button stops the row itself from receiving clicks and
        // focus, so the button is made non-focusable.
        actionButton.setFocusable(false);
        // A new listener is attached on each bind, so it always carries the item last bound.
        actionButton.setOnClickListener(new OfferButtonClickListener(this, item));
    }

}
