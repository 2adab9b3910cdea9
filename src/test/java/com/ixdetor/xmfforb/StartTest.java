/*
 * Checks under Robolectric that a first launch of the splash screen shows the privacy dialog with
 * no consent stored, and that tapping continue stores it. The main looper is idled after setup and
 * again after the click, so the posted work that shows the dialog fragment and handles the tap has
 * run before anything is asserted.
 */
package com.ixdetor.xmfforb;

import android.app.Application;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ixdetor.xmfforb.dialog.PrivateDialog;
import com.ixdetor.xmfforb.ui.login.SplashActivity;

import LorvaVia.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstRunShowsPrivacyDialogAndAgreeingStoresConsent() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        PrivateDialog dialog = null;
        for (Fragment f : splash.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrivateDialog) dialog = (PrivateDialog) f;
        }
        assertNotNull("privacy dialog shown on first run", dialog);
        assertTrue(((DialogFragment) dialog).getDialog().isShowing());
        // The default is false, so reading false means no consent value has been saved yet.
        assertEquals(false, SharedPreferencesUtils.getParam(app, "isPrivate", false));

        // The button is looked up on the dialog's own window, not the activity, because the dialog
        // content is not part of the splash layout.
        dialog.getDialog().findViewById(R.id.btn_continue).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(true, SharedPreferencesUtils.getParam(app, "isPrivate", false));
    }
}
