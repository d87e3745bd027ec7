/*
 * Game surface view that ends the whole process when the back key is pressed, and passes every
 * other key to the engine's view.
 */
package org.nornerex.bbtetris;

import android.content.Context;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

// 用于重定义GLSurfaceView控件，截取部分消息
class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {

    public LuaGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                android.os.Process.killProcess(android.os.Process.myPid()); // 杀死整个进程
        }
        return super.onKeyDown(keyCode, event);
    }
}
