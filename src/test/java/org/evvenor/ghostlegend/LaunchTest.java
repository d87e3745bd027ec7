/*
 * Starts Client through Robolectric's full activity setup with a fixed device id on the shadowed
 * telephony service. It then expects PushService to have been started, a LuaGLSurfaceView as the
 * first child of the activity's frame layout, "uc" as the SPID and the faked id as the IMEI.
 */
package org.evvenor.ghostlegend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the manifest's launcher activity as Android would. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherActivityStarts() {
        Context app = RuntimeEnvironment.getApplication();
        // The id is set before the activity is created, so the value getIMEI returns afterwards
        // can be compared with exactly this string.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");

        Client client = Robolectric.setupActivity(Client.class);

        assertEquals(PushService.class.getName(), shadowOf(client).getNextStartedService().getComponent().getClassName());
        // The content view's first child is the frame layout that holds the game view; if that
        // layout changes, the casts fail with ClassCastException.
        FrameLayout frame = (FrameLayout) ((FrameLayout) client.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(LuaGLSurfaceView.class, frame.getChildAt(0).getClass());
        assertEquals("uc", client.getSPID());
        assertEquals("356938035643809", client.getIMEI());
    }
}
