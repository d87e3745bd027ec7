/*
 * Stand-in for the Java side of the cocos2d-x engine (not rebuilt here): it lays out the game's
 * GL view and declares the bridge methods that the native game calls.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {
    protected FrameLayout mFrameLayout;
    protected Cocos2dxGLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        mGLSurfaceView = onCreateGLSurfaceView();
        // Unlike cocos2d-x, this stub's onCreate never makes the layout the content view.
        mFrameLayout.addView(mGLSurfaceView);
    }

    public abstract Cocos2dxGLSurfaceView onCreateGLSurfaceView();

    public abstract String getSPID();

    public abstract String getIMEI();

    public abstract int isSDKInited();

    public abstract int getAmplitude();

    public abstract void reqExit();

    public abstract void reqInitSDK();

    public abstract void reqClientLogin();

    public abstract void reqRecord(boolean bFlag, String strFilename);

    public abstract void reqPay(String strOrderId, int nCount, String strServerAddr, String strUserData, String strDesc);

    public abstract void setRecordPath(String strPath);

    public abstract void setQueryAccountUrl(String strUrl);

    public abstract void notifyOutInServer(int type, String strServerInfo);
}
