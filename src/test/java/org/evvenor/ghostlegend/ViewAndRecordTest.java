/*
 * Sets up Client and takes the game view as the first child of its frame layout. Three behaviours
 * are checked: voice recording through the MediaRecorder reached by reflection, key handling on
 * the game view, and the fade animation that switchView starts. Recording results are read from
 * Cocos2dxGLSurfaceView's log and timed with Robolectric's main looper clock.
 */
package org.evvenor.ghostlegend;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/** Voice recording, the back key and the view fade on the started Client. */
@RunWith(RobolectricTestRunner.class)
public class ViewAndRecordTest {
    private Client client;
    private View gameView;

    @Before
    public void start() {
        client = Robolectric.setupActivity(Client.class);
        gameView = ((FrameLayout) ((FrameLayout) client.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void recordsToThePathAndReportsTheStopTwoSecondsLater() {
        // The path ends with a slash because the output path is the path and file name joined
        // directly: "/sdcard/voice/" + "clip.amr".
        client.setRecordPath("/sdcard/voice/");
        client.reqRecord(true, "clip.amr");
        SdkJobsTest.idle();
        // Reaches the platform recorder through the field mRecorder of Client and then mRecorder
        // of that object; renaming either field makes this reflection fail.
        MediaRecorder recorder = ReflectionHelpers.getField(ReflectionHelpers.getField(client, "mRecorder"), "mRecorder");
        ShadowMediaRecorder shadow = shadowOf(recorder);
        assertEquals("/sdcard/voice/clip.amr", shadow.getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        // The shadowed recorder reports no amplitude, so 0 is expected while recording.
        assertEquals(0, client.getAmplitude());

        client.reqRecord(false, "clip.amr");
        // After 1999 ms nothing has reached the game yet; one more millisecond makes 2000 ms, and
        // the result appears with status 0, the folder and the file name.
        ShadowLooper.idleMainLooper(1999, MILLISECONDS);
        assertEquals(List.of(), SdkJobsTest.logs(Cocos2dxGLSurfaceView.TAG));
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertEquals(List.of("onRecordResult 0 /sdcard/voice/ clip.amr"), SdkJobsTest.logs(Cocos2dxGLSurfaceView.TAG));

        // A second stop, with no recording running, reports nothing even after two more seconds,
        // so the log still holds one line.
        client.reqRecord(false, "clip.amr");
        ShadowLooper.idleMainLooper(2, SECONDS);
        assertEquals(1, SdkJobsTest.logs(Cocos2dxGLSurfaceView.TAG).size());
    }

    @Test
    public void backKeyKillsTheProcessAndOtherKeysGoToTheView() {
        // A volume key is passed on without killing the process; only the back key ends the test's
        // own pid, which ShadowProcess records.
        gameView.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        gameView.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void switchViewFadesTheViewToHalf() {
        client.switchView(gameView);
        AnimationSet set = (AnimationSet) gameView.getAnimation();
        assertEquals(AlphaAnimation.class, set.getAnimations().get(0).getClass());
        assertEquals(500, set.getDuration());
        // initialize and a start time of 0 let getTransformation be read at set times: alpha is 1
        // at 0 ms and 0.5 at the 500 ms end.
        set.initialize(100, 100, 100, 100);
        set.setStartTime(0);
        Transformation transformation = new Transformation();
        set.getTransformation(0, transformation);
        assertEquals(1f, transformation.getAlpha(), 0.001f);
        set.getTransformation(500, transformation);
        assertEquals(0.5f, transformation.getAlpha(), 0.001f);
    }
}
