package com.example.offerhost;

import static ad.offer.mali.OfferWallFixture.texts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import ad.offer.mali.OfferWallFixture;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the host app under Robolectric with the ad server stand-in and the ad-SDK stand-in: opens
 * the offer wall, prints its title and rows, and saves a screenshot to target/offer-wall.png.
 * Started by the README's start command, not by the plain test command.
 */
@RunWith(RobolectricTestRunner.class)

public class ExampleRun {

    /**
     * Lets the wall's loader threads fetch icons for three seconds while the main looper keeps
     * running, so the screenshot shows the images.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showOfferWall() throws Exception {
        // Zero is the isWVIP value, which gives the full four-row list.
        OfferWallFixture fixture = new OfferWallFixture(0);
        try {
            fixture.openWall();
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                OfferWallFixture.idle();
                Thread.sleep(100);
            }
            System.out.println("Title: " + texts(fixture.wall.getChildAt(0)).get(0));
            ListView list = fixture.list();
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("Row " + (i + 1) + ": " + texts(list.getChildAt(i)));
            }
            View decor = fixture.container.getWindow().getDecorView();
            // The decor view has a size only because the activity went through setup.
            Bitmap screenshot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(screenshot));
            // The target folder must already exist, or this throws FileNotFoundException.
            FileOutputStream out = new FileOutputStream("target/offer-wall.png");
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Screenshot: target/offer-wall.png");
        } finally {
            // Runs even when a step above throws, so the server is always stopped.
            fixture.close();
        }
    }
}
