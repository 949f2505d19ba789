/*
 * Keeps one OkHttp WebSocket open to wsUrl and reconnects after it drops. buildConnect opens a
 * socket unless one is connected or connecting. The listener's close and failure callbacks go
 * through disconnected, which ignores sockets the manager no longer holds. Otherwise it schedules
 * buildConnect again on the main looper, with a delay that grows 10 s per attempt. stopConnect
 * sets isManualClose, which stops tryReconnect from scheduling further attempts.
 */
package com.calvirex.module_base.socket

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.socket.ServerCloseTask
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * WebSocket 管理：连接 wsUrl，断开后（非手动关闭且 needReconnect 时）按递增间隔重连。
 * currentStatus is read under this manager's monitor, so every change to it is synchronized too.
 */
class WsManager(builder: Builder) {

    class Builder(val context: Context) {
        var client: OkHttpClient? = null
        var needReconnect = true
        var wsUrl = ""
    }

    /** 连接关闭时收到通知的一方 */
    interface WsCloseCallback

    private val context = builder.context
    /**
     * With no client given, each manager builds its own default OkHttpClient.
     */
    private val client = builder.client ?: OkHttpClient()
    private val needReconnect = builder.needReconnect
    private val wsUrl = builder.wsUrl
    private val mainHandler = Handler(Looper.getMainLooper())
    private var webSocket: WebSocket? = null
    /**
     * Attempts since the last successful open; it drives the backoff delay and is reset to 0 in
     * onOpen.
     */
    private var reconnectCount = 0

    /** 是否手动关闭：为 true 时不再重连 */
    @Volatile
    var isManualClose = false

    /** 连接状态：见 STATUS_* */
    var currentStatus = STATUS_DISCONNECTED
        private set

    /**
     * A single Runnable instance, so removeCallbacks can cancel a pending attempt.
     */
    private val reconnectTask = Runnable { buildConnect() }

    private val listener = object : WebSocketListener(), WsCloseCallback {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(this@WsManager) {
                // An open from a socket the manager no longer holds, after stopConnect or a
                // replacement, leaves the state alone.
                if (webSocket !== this@WsManager.webSocket) return
                currentStatus = STATUS_CONNECTED
                reconnectCount = 0
            }
            Log.d(TAG, "连接成功 $wsUrl")
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            Log.d(TAG, "收到消息 $text")
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // ServerCloseTask is posted to the main thread with this listener before the close is
            // answered.
            mainHandler.post(ServerCloseTask(this))
            // Answering with the same code and reason completes the close handshake, after which
            // OkHttp calls onClosed.
            webSocket.close(code, reason)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            disconnected(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Log.e(TAG, "连接失败 ${t.message}")
            disconnected(webSocket)
        }
    }

    /** 建立连接；已连接或正在连接时不做任何事 */
    @Synchronized
    fun buildConnect() {
        // Drops a pending retry, so a direct call and a scheduled one do not both connect.
        mainHandler.removeCallbacks(reconnectTask)
        if (currentStatus == STATUS_CONNECTED || currentStatus == STATUS_CONNECTING) return
        // With no network the attempt is skipped and another is scheduled.
        if (!isNetworkConnected()) {
            currentStatus = STATUS_DISCONNECTED
            tryReconnect()
            return
        }
        currentStatus = STATUS_CONNECTING
        // The socket is stored before its callbacks can act on it: onOpen and disconnected lock on
        // the manager and wait until this method returns.
        webSocket = client.newWebSocket(Request.Builder().url(wsUrl).build(), listener)
    }

    /** 手动断开，之后不再自动重连 */
    @Synchronized
    fun stopConnect() {
        isManualClose = true
        mainHandler.removeCallbacks(reconnectTask)
        webSocket?.let {
            // close returns false when the socket is already closing or closed, and cancel then
            // drops it at once.
            if (!it.close(1000, "normal close")) it.cancel()
        }
        // Clearing the field makes disconnected ignore this socket's later callbacks.
        webSocket = null
        currentStatus = STATUS_DISCONNECTED
    }

    /** A socket this manager no longer holds (stopped or replaced) changes nothing. */
    @Synchronized
    private fun disconnected(closed: WebSocket) {
        if (closed !== webSocket) return
        webSocket = null
        currentStatus = STATUS_DISCONNECTED
        tryReconnect()
    }

    private fun tryReconnect() {
        if (!needReconnect || isManualClose) return
        currentStatus = STATUS_RECONNECT
        reconnectCount++
        // 10 s, 20 s, ... at most 2 minutes between attempts.
        val delay = minOf(reconnectCount * RECONNECT_INTERVAL, RECONNECT_MAX_INTERVAL)
        // Attempt 3 waits 30 s; attempt 15 would be 150 s and is capped to 120 s.
        mainHandler.postDelayed(reconnectTask, delay)
    }

    private fun isNetworkConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected ?: true
    }

    companion object {
        private const val TAG = "WsManager"
        const val STATUS_CONNECTED = 1
        const val STATUS_CONNECTING = 0
        const val STATUS_RECONNECT = 2
        const val STATUS_DISCONNECTED = -1
        private const val RECONNECT_INTERVAL = 10 * 1000L
        private const val RECONNECT_MAX_INTERVAL = 120 * 1000L
    }
}
