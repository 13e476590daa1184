/*
 * Robolectric tests that call GameHelper's static entry points as the engine does, then read the
 * log lines under tag QuickSDK to see what reached the SDK. createGame starts a fresh AppActivity
 * before each test, and its onCreate registers that activity through GameHelper.init, which gives
 * the calls their target. The expected strings follow the log formats of Sdk, User and Payment and
 * the toString of the two entities.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Each call goes from GameHelper, as the engine makes it, through AppActivity to QuickSDK. */
@RunWith(RobolectricTestRunner.class)
public class GameHelperTest {
    /**
     * The role keys without braces, so a test can wrap them alone or append them to order keys.
     * roleLevel is the JSON number 12 and is logged as 12.
     */
    private static final String ROLE =
            "\"serverId\":\"s1\",\"serverName\":\"One\",\"roleId\":\"r7\",\"roleName\":\"Hero\",\"roleLevel\":12";
    private AppActivity game;

    @Before
    public void createGame() {
        game = Robolectric.setupActivity(AppActivity.class);
    }

    /** What the QuickSDK stand-ins were handed, one line a call. */
    private static String sdkLog() {
        StringBuilder calls = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QuickSDK")) {
            // One line per message, in log order. An empty string means nothing was logged.
            calls.append(item.msg).append('\n');
        }
        return calls.toString();
    }

    @Test
    public void initedGameEngineInitialisesSdk() {
        GameHelper.initedGameEngine("");
        assertEquals("init AppActivity\n", sdkLog());
    }

    @Test
    public void sdkLoginLogsInAndSetsFlag() {
        // Cleared first, so the assert proves that this call set it.
        GameHelper.hasCallLogined = false;
        GameHelper.sdkLogin("");
        assertTrue(GameHelper.hasCallLogined);
        assertEquals("login AppActivity\n", sdkLog());
    }

    @Test
    public void sdkLogoutLogsOut() {
        GameHelper.sdkLogout("");
        assertEquals("logout AppActivity\n", sdkLog());
    }

    @Test
    public void sdkEnterServerReportsRole() {
        GameHelper.sdkEnterServer("{" + ROLE + "}");
        assertEquals("role server s1 One, role r7 Hero level 12 createRole=false\n", sdkLog());
    }

    @Test
    public void sdkUpdateRoleReportsChangedRole() {
        // "12" occurs only once in ROLE, so replace changes just the level.
        GameHelper.sdkUpdateRole("{" + ROLE.replace("12", "13") + "}");
        assertEquals("role server s1 One, role r7 Hero level 13 createRole=false\n", sdkLog());
    }

    @Test
    public void sdkPayIsAnsweredUnpaid() {
        // An amount of 6 is read with getDouble, which is why the log shows 6.0.
        GameHelper.sdkPay("{\"orderId\":\"o9\",\"goodsName\":\"Gems\",\"amount\":6," + ROLE + "}");
        assertEquals("pay unpaid, no money taken: order o9 Gems 6.0"
                + " for server s1 One, role r7 Hero level 12\n", sdkLog());
    }

    @Test
    public void paramThatIsNotJsonIsLoggedAndNothingSent() {
        // Both calls fail while parsing. This one is not JSON, and the next lacks serverName, so
        // no QuickSDK line appears and two errors go to cocos2dx.
        GameHelper.sdkPay("not json");
        GameHelper.sdkEnterServer("{\"serverId\":\"s1\"}");
        assertEquals("", sdkLog());
        assertEquals(2, ShadowLog.getLogsForTag("cocos2dx").stream()
                .filter(item -> item.type == Log.ERROR).count());
    }

    @Test
    public void sdkExitClosesGameAndExits() {
        // ExitTrap turns the System.exit(0) inside sdkExit into a returned status, so the test can
        // go on to check the log and isFinishing.
        assertEquals(0, ExitTrap.statusOf(() -> GameHelper.sdkExit("")));
        assertEquals("exit AppActivity\n", sdkLog());
        assertTrue(game.isFinishing());
    }

    @Test
    public void openUrlViewsTheUrl() {
        GameHelper.openUrl("https://portal.example/news.html");
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://portal.example/news.html", opened.getDataString());
    }

    @Test
    public void clipboardCopiesTextAndIgnoresEmpty() {
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        GameHelper.clipboard("invite-42");
        // An empty string must leave the earlier text in place.
        GameHelper.clipboard("");
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
