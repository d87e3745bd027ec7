/*
 * Stand-in for the cocos2d-x engine's GL view (not rebuilt here). The on* methods hand a result to
 * the native game; with no native game here each logs its name and arguments, so a run reads what
 * reached the game.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public static final String TAG = "Cocos2dxGLSurfaceView";

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public void onSDKInitResult(int status) {
        Log.i(TAG, "onSDKInitResult " + status);
    }

    public void onSDKLoginResult(int status, String accountId, String sessionId, String userData) {
        Log.i(TAG, "onSDKLoginResult " + status + " " + accountId + " " + sessionId + " " + userData);
    }

    public void onSDKPlayResult(int status, String desc, String chargeType, String count, String orderId, String userData) {
        Log.i(TAG, "onSDKPlayResult " + status + " " + desc + " " + chargeType + " " + count + " " + orderId + " " + userData);
    }

    public void onRecordResult(int status, String dir, String filename) {
        Log.i(TAG, "onRecordResult " + status + " " + dir + " " + filename);
    }
}
