/*
 * Gets the test-server flag and the WebSocket address by comparing two fixed address strings.
 * Because they differ, production values apply.
 */
package app.network

object ServerConfig {
    /** 是否为测试服务器*/
    val isTestServer: Boolean
        get() = "http://admin.example" == "http://test.example"

    /** 正式环境：不是测试服务器时，请求地址按缓存的服务器配置替换 */
    fun isProduction(): Boolean = !isTestServer

    /**webSocket地址*/
    var webSocketUrl = if ("http://admin.example" == "http://test.example") "wss://testapi.example:8080/webSocket/" else "wss://api.example:8080/webSocket/"

}
