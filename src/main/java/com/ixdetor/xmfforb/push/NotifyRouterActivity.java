/*
 * Receives notification-click intents, passes their data link to DeepLinkRouter.handleNotifyClick,
 * and finishes at once in both onCreate and onNewIntent.
 */
package com.ixdetor.xmfforb.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Trampoline for notification clicks: hands the {@code xmfapp://open} link to the router and finishes.
 */
public class NotifyRouterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        finish();
    }

    private void handleIntent(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        try {
            DeepLinkRouter.handleNotifyClick(this, uri);
        } catch (Throwable ignored) {
            // If routing throws, a second call with a null link falls back to just opening the
            // main screen or the splash.
            try {
                DeepLinkRouter.handleNotifyClick(this, null);
            } catch (Throwable ignoredAgain) {
            }
        }
    }
}
