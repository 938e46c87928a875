package com.example.offerhost;

import android.framework.singleinstance.AbstractContainerActivity;

/**
 * The host app's container activity, declared in its manifest, in which the SDK shows its walls.
 */
public class OfferContainerActivity extends AbstractContainerActivity {
}
