package app.network

/**
 * isTestServer and webSocketUrl use the same comparison, so the socket address always matches the
 * server choice.
 */
object ServerConfig {
    /** 是否为测试服务器*/
    val isTestServer: Boolean
        get() = "http://admin.example" == "http://test.example"

    /**webSocket地址*/
    var webSocketUrl = if ("http://admin.example" == "http://test.example") "wss://testapi.example:8080/webSocket/" else "wss://api.example:8080/webSocket/"

}
