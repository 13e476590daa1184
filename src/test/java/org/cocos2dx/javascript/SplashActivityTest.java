/*
 * Robolectric tests of the launch flow. The launcher's activity is a SplashActivity that shows a
 * consent dialog once its splash ends. The agree button saves agreed_to_privacy_policy in
 * game_preferences and starts AppActivity, and the refuse button exits. Saved consent makes a
 * later launch skip the dialog. Dialogs are read through ShadowAlertDialog, and started activities
 * through each activity's shadow.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app as the launcher does and waits out the splash. */
    @SuppressWarnings("unchecked")
    private Activity launch() throws Exception {
        // The class comes from the manifest's launch intent rather than being named, so the tests
        // cover whichever activity the launcher really opens.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Five seconds of main-looper time outlasts the 1500 ms delay in QuickSdkSplashActivity,
        // so onSplashStop has run before the tests look for the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return activity;
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("game_preferences", Activity.MODE_PRIVATE);
    }

    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startShowsConsentDialogAfterSplash() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        // The splash paints the window with getBackgroundColor, which must give white.
        assertEquals(Color.WHITE, ((ColorDrawable) splash.getWindow().getDecorView().getBackground()).getColor());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户协议和隐私政策", shadowOf(dialog).getTitle().toString());
        assertEquals("同意", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("拒绝", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The dialog stays up after back, so it must not be cancelable.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void linksOpenAgreementAndPrivacy() throws Exception {
        Activity splash = launch();
        TextView message = (TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Each pair is a marked text and the URL that its click must open with ACTION_VIEW.
        String[][] expected = {
                {"【用户协议】", "https://portal.example/agreement.html"},
                {"【隐私政策】", "https://portal.example/privacy.html"}};
        for (int i = 0; i < links.length; i++) {
            CharSequence marked = text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i]));
            assertEquals(expected[i][0], marked.toString());
            // The resulting intent is read from the splash activity, so that activity must be the
            // one that starts it.
            links[i].onClick(message);
            Intent opened = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(expected[i][1], opened.getDataString());
        }
    }

    @Test
    public void agreeSavesConsentAndLaterLaunchSkipsDialog() throws Exception {
        Activity splash = launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Button clicks reach their listener through the main looper, so idle runs the agree
        // handling before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs().getBoolean("agreed_to_privacy_policy", false));
        assertEquals(AppActivity.class.getName(), startedClass(splash));
        assertTrue(splash.isFinishing());

        // Clearing the last dialog lets assertNull show that the second launch opened none.
        ShadowAlertDialog.reset();
        Activity again = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(AppActivity.class.getName(), startedClass(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void refuseExitsWithZeroAndSavesNothing() throws Exception {
        Activity splash = launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The refuse handling runs inside idle, so idle is what ExitTrap must wrap to catch the
        // exit status.
        int status = ExitTrap.statusOf(() -> shadowOf(Looper.getMainLooper()).idle());
        assertEquals(0, status);
        assertTrue(splash.isFinishing());
        // Uses contains rather than getBoolean, so even a stored false fails the test.
        assertFalse(prefs().contains("agreed_to_privacy_policy"));
    }
}
