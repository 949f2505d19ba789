/*
 * Runnable that, when run, only writes an error-level log line; its constructor ignores the close
 * callback it is given.
 */
package app.socket;

import android.util.Log;

import com.calvirex.module_base.socket.WsManager;

public class ServerCloseTask implements Runnable {
    public ServerCloseTask(WsManager.WsCloseCallback callback){}
    @Override
    public void run() {
        Log.e("websocket","服务器连接关闭中");
    }
}
