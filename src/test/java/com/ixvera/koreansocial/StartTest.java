/*
 * Checks the first launch of MainActivity. It shows UserTreatyDialog; agreeing closes the dialog,
 * starts LoginActivity and finishes the main screen, while refusing finishes the main screen and
 * starts nothing.
 */
package com.ixvera.koreansocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.ixvera.koreansocial.pop.UserTreatyDialog;
import com.ixvera.koreansocial.ui.MainActivity;
import com.ixvera.koreansocial.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The start: a fresh install shows the agreement dialog, then the login screen. */
public class StartTest extends AppTestCase {

    @Test
    public void freshInstallShowsAgreementThenLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserTreatyDialog);
        assertTrue(dialog.isShowing());

        // The test taps the dialog's tv_garee button, then checks that the dialog closed and the
        // login screen was started.
        click(dialog.findViewById(R.id.tv_garee));

        assertFalse(dialog.isShowing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void refusingTheAgreementLeavesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));

        assertTrue(main.isFinishing());
        // With no next started activity, refusing leads nowhere but out of the app.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
