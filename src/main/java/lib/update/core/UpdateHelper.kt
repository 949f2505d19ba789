package lib.update.core

import android.content.Context
import b.t.b.f.d
import b.t.b.f.e
import com.xuexiang.xupdate.entity.PromptEntity

/**
 * 版本更新检查：向应用的服务器请求 updateUrl，由 updateParser 解析，有新版本时由 updatePrompter 提示。
 * The request goes through XUpdate's global IUpdateHttpService (set in AppApplication.initUpdate),
 * and a failure reaches its global failure listener.
 */
object UpdateHelper {

    class Builder(private val context: Context) {
        var updateUrl = ""
        var promptEntity = PromptEntity()
        var updateParser: d? = null
        var updatePrompter: e? = null

        fun update() {
            val updater = b.t.b.a.c(context)
            updater.b = updateUrl
            updater.j = promptEntity
            updater.e = updateParser
            updater.k = updatePrompter
            updater.a()
        }
    }
}
