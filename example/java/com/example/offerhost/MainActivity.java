/*
 * Sets the SDK's host settings, registers the walls the SDK reports for those settings, and shows
 * two buttons in a vertical layout: one opens wall "100", the other shows the points dialog for
 * the same wall ids. The settings are set first in onCreate, before the SDK calls that follow.
 */
package com.example.offerhost;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.ad.core.score.ScoreDialogHelper;
import app.config.AppConfig;
import app.config.ServerConfig;
import score.offerwall.OfferManager;

import java.util.List;

/**
 * The host app's launcher: sets the SDK's host settings, registers the walls, and offers the list
 * wall and the points dialog.
 */
public class MainActivity extends Activity {

    /**
     * Filled in onCreate and reused later by the points button's click.
     */
    private List<String> wallIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.init("m01", "w-app", "1,100", "积分", true);
        wallIds = ServerConfig.getAvailableOfferAdIds(this);
        OfferManager.registerOffers(this, wallIds);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The test fixture's openWall clicks the layout's first child, so this button has to stay
        // the first one added.
        Button wall = new Button(this);
        wall.setText("赚取积分");
        wall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfferManager.getOffer("100").showOffers(MainActivity.this);
            }
        });
        layout.addView(wall);
        Button points = new Button(this);
        points.setText("使用积分");
        points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoreDialogHelper.show(MainActivity.this, wallIds, "立即消费",
                        "使用本功能需要needScoreCURRENCY_NAME，您现有totalScoreCURRENCY_NAME。", ".spend.properties");
            }
        });
        layout.addView(points);
        setContentView(layout);
    }
}
