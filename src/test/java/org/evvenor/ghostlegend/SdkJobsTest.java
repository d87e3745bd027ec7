/*
 * Calls Client's SDK bridge methods the way the native game does, against UCGameSDK and a local
 * AccountServer. Results are checked through logs: Cocos2dxGLSurfaceView logs each result handed
 * to the game, and UCGameSDK logs each SDK call. Each test gets a fresh server on a free port and
 * a fully set-up Client pointed at that server. idle runs pending main-looper work before any log
 * is read.
 */
package org.evvenor.ghostlegend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import accountserver.AccountServer;
import cn.uc.gamesdk.UCGameSDK;

import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The SDK jobs as the native game runs them on the started Client. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    /**
     * notifyOutInServer receives the role under these keys; the SDK is expected to get them
     * renamed (playerId to roleId, serverId to zoneId, serveName to zoneName and so on).
     */
    private static final String ROLE = "{\"playerId\":\"42\",\"playerName\":\"Mia\",\"playerLevel\":\"7\",\"serverId\":\"3\",\"serveName\":\"North\"}";

    private AccountServer server;
    private ActivityController<Client> controller;
    private Client client;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server take any free port, and url() passes that port on to the client.
        server = new AccountServer(0);
        controller = Robolectric.buildActivity(Client.class).setup();
        client = controller.get();
        client.setQueryAccountUrl(server.url());
    }

    @After
    public void stop() {
        // Frees the port after every test; loginWithNoAccountServerFails also stops the server
        // early, before login.
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ShadowLog keeps messages for the whole test, so the list holds every message logged under
     * the tag so far, oldest first.
     */
    static List<String> logs(String tag) {
        idle();
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static List<String> game() {
        return logs(Cocos2dxGLSurfaceView.TAG);
    }

    private static List<String> sdk() {
        return logs(UCGameSDK.TAG);
    }

    @Test
    public void initReachesTheGame() {
        client.reqInitSDK();
        assertEquals(List.of("onSDKInitResult 0"), game());
        // isSDKInited reports the state as an int, 1 meaning inited.
        assertEquals(1, client.isSDKInited());
    }

    @Test
    public void loginGivesEachSessionItsAccount() {
        client.reqInitSDK();
        client.reqClientLogin();
        // Idling after each login delivers its account lookup and result before the next login
        // replaces the session id that getSid returns.
        idle();
        String firstSid = UCGameSDK.defaultSDK().getSid();
        client.reqClientLogin();
        idle();
        String secondSid = UCGameSDK.defaultSDK().getSid();

        // Account ids 1 and 2 come from AccountServer numbering each new sid as the map size plus
        // one; "uc" is passed as the last field.
        assertEquals(List.of("onSDKInitResult 0", "onSDKLoginResult 0 1 " + firstSid + " uc",
                "onSDKLoginResult 0 2 " + secondSid + " uc"), game());
        // After login the float button is expected to be created and then shown at 100, 50.
        assertTrue(sdk().containsAll(List.of("createFloatButton", "showFloatButton 100.0 50.0 true")));
    }

    @Test
    public void loginWithNoAccountServerFails() {
        server.stop();
        client.reqInitSDK();
        client.reqClientLogin();
        List<String> game = game();
        // With the server stopped the lookup fails: status 1 and account "0", while the new sid is
        // still passed on.
        assertEquals("onSDKLoginResult 1 0 " + UCGameSDK.defaultSDK().getSid() + " uc", game.get(1));
    }

    @Test
    public void loginBeforeInitStartsInit() {
        // A login before init is expected to run init instead, so the game gets only the init
        // result and no login result.
        client.reqClientLogin();
        assertEquals(List.of("onSDKInitResult 0"), game());
        assertEquals(1, client.isSDKInited());
    }

    @Test
    public void roleDataGoesToTheSdkAndIntoLaterPays() {
        client.reqInitSDK();
        client.notifyOutInServer(1, ROLE);
        // Only the type-1 call is expected to reach submitExtendData as loginGameRole, and pay
        // still uses role 42, not 43.
        client.notifyOutInServer(2, ROLE.replace("42", "43"));
        client.reqPay("order-1", 600, "127.0.0.1:8000", "user data", "600 gems");

        List<String> sdk = sdk();
        assertEquals(List.of("submitExtendData loginGameRole "
                + "{\"roleId\":\"42\",\"roleName\":\"Mia\",\"roleLevel\":\"7\",\"zoneId\":\"3\",\"zoneName\":\"North\"}"),
                sdk.stream().filter(line -> line.startsWith("submitExtendData")).collect(Collectors.toList()));
        // This is PaymentInfo.toString: the order id as customInfo, server id 0, role fields from
        // the first call and 600 as a float.
        assertTrue(sdk.contains("pay customInfo=order-1 serverId=0 roleId=42 roleName=Mia grade=7 amount=600.0 allowContinuousPay=true"));
    }

    @Test
    public void payReachesTheGameOnlyWhenPaid() {
        client.reqInitSDK();
        client.reqPay("order-1", 600, "127.0.0.1:8000", "user data", "600 gems");
        // UCGameSDK leaves a payment unpaid unless payNextWith was called first, so only the init
        // result reaches the game.
        assertEquals(List.of("onSDKInitResult 0"), game());

        UCGameSDK.defaultSDK().payNextWith(3, "card");
        client.reqPay("order-2", 300, "127.0.0.1:8000", "user data", "300 gems");
        List<String> game = game();
        assertEquals(2, game.size());
        // The pattern expects status 0, an empty description (two spaces), charge type 3, count
        // 300.0, a 36-character UUID order id, then the pay way name.
        assertTrue(game.get(1), game.get(1).matches("onSDKPlayResult 0  3 300\\.0 [0-9a-f-]{36} card"));
    }

    @Test
    public void exitDialogWhereThePlayerStays() {
        client.reqExit();
        List<String> sdk = sdk();
        assertEquals("exitSDK dialog", sdk.get(sdk.size() - 1));
        // UCGameSDK answers EXIT_STAY unless confirmNextExit was called, so the activity must not
        // finish and the float button stays.
        assertFalse(client.isFinishing());
        assertFalse(sdk.contains("destoryFloatButton"));
    }

    @Test
    public void destroyRemovesTheFloatButton() {
        // Runs the activity through pause and stop to destroy, which is expected to log
        // destoryFloatButton.
        controller.pause().stop().destroy();
        assertTrue(sdk().contains("destoryFloatButton"));
    }
}
