/*
 * Runs presenter work in coroutines tied to the view's lifetime and turns API results into
 * success, error and finally callbacks. Every launch helper goes through launchOnUI, which starts
 * a coroutine in one shared main-thread scope, and detachView cancels that scope. The request
 * helpers follow the same path. They run the call and pass the result to callResponse for code
 * checks. They map thrown exceptions to readable messages and post status values on the
 * "REQUEST_ERROR" and "LIST_TOTAL_COUNT" LiveEventBus channels.
 */
package com.calvirex.module_base.base

import android.content.Intent
import app.format.UiHelper
import b.l.a.e
import b.r.a.a.c.a
import com.calvirex.module_base.bean.ResponseResult
import com.jeremyliao.liveeventbus.LiveEventBus
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class KotlinPresenter<V : BaseMvpView> : BaseMvpPresenter<V>(), UiHelper {

    /**
     * The scope is created on first use and shared by every launch. Its Job lets detachView cancel
     * all running children at once. A cancelled scope does not start the body of new coroutines,
     * so launches after detachView do not run their blocks.
     */
    private val presenterScope by lazy { CoroutineScope(Dispatchers.Main + Job()) }

    @ExperimentalCoroutinesApi
    override fun detachView() {
        super.detachView()
        // Cancelling here interrupts in-flight requests at their next suspension point.
        presenterScope.cancel()
    }

    /**
     * All other launch helpers start here, so each block begins on Dispatchers.Main.
     */
    fun launchOnUI(block: suspend CoroutineScope.() -> Unit) {
        try {
            presenterScope.launch {
                block()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Moves block to Dispatchers.IO and suspends the caller until it finishes; the caller receives
     * Unit, not the value block produced.
     */
    suspend fun <T> launchIO(block: suspend CoroutineScope.() -> T) {
        withContext(Dispatchers.IO) {
            block()
        }
    }

    /**
     * Equivalent to launchWithTryCatch with empty catch and finally blocks, so any throwable from
     * tryBlock is silently dropped.
     */
    fun launch(tryBlock: suspend CoroutineScope.() -> Unit) {
        launchOnUI {
            tryCatch(tryBlock, {}, {})
        }
    }

    /**
     * The empty default lambdas let callers pass only tryBlock; catchBlock receives the
     * throwable's message, which may be null.
     */
    fun launchWithTryCatch(
        tryBlock: suspend CoroutineScope.() -> Unit,
        catchBlock: suspend CoroutineScope.(String?) -> Unit = {},
        finallyBlock: suspend CoroutineScope.() -> Unit = {}
    ) {
        launchOnUI {
            tryCatch(tryBlock, catchBlock, finallyBlock)
        }
    }

    /**
     * Because Throwable is caught, a cancellation of the surrounding job also reaches catchBlock
     * with its message; finallyBlock runs after either path.
     */
    suspend fun tryCatch(
        tryBlock: suspend CoroutineScope.() -> Unit,
        catchBlock: suspend CoroutineScope.(String?) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit
    ) {
        coroutineScope {
            try {
                tryBlock()
            } catch (e: Throwable) {
                catchBlock(e.message)
            } finally {
                finallyBlock()
            }
        }
    }

    /***
     * api接口调用统一解析处理，并在内部结合 callResponse() 处理异常，对请求的成功／错误（逻辑错误，业务错误）回调
     * @param tryBlock  请求API方法，必须
     * @param successBlock  请求API成功的回调方法，必须
     * @param catchBlock 请求API失败的回调方法，必须
     * @param finallyBlock 请求API结束后的容错处理，必须
     */
    fun <T> launchRequest1(
        tryBlock: suspend CoroutineScope.() -> T,
        successBlock: suspend CoroutineScope.(T) -> Unit,
        catchBlock: suspend CoroutineScope.(String?) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit
    ) {
        // Uses requestTryCatch1, so tryBlock may return any type rather than a ResponseResult.
        launchOnUI {
            requestTryCatch1(tryBlock, successBlock, catchBlock, finallyBlock)
        }
    }

    /***
     * api接口调用统一解析处理，并在内部结合 callResponse() 处理异常，对请求的成功／错误（逻辑错误，业务错误）回调
     * @param tryBlock  请求API方法，必须
     * @param successBlock  请求API成功的回调方法，必须
     * @param catchBlock 请求API失败的回调方法，必须
     * @param finallyBlock 请求API结束后的容错处理，必须
     */
    fun <T> launchRequest(
        tryBlock: suspend CoroutineScope.() -> ResponseResult<T>?,
        successBlock: suspend CoroutineScope.(T?) -> Unit,
        catchBlock: suspend CoroutineScope.(String?) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit
    ) {

        try {
            launchOnUI {
                requestTryCatch(tryBlock, successBlock, catchBlock, finallyBlock)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 参数要求:
     * @param tryBlock     请求API方法
     * @param successBlock     请求API成功的回调方法
     * @param catchBlock     请求API失败的回调方法
     * @param finallyBlock     请求API结束后的容错处理
     */
    suspend fun <T> requestTryCatch(
        tryBlock: suspend CoroutineScope.() -> ResponseResult<T>?,
        successBlock: suspend CoroutineScope.(T?) -> Unit,
        catchBlock: suspend CoroutineScope.(String?) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit
    ) {
        coroutineScope {
            try {
                val result = tryBlock() // 从lambda表达式中获取的值
                // callResponse decides the path from the result's code and success flag;
                // catchBlock gets the server's message, not an exception text.
                callResponse(result, { successBlock(result?.data) }, {
                    catchBlock(result?.message)
                    // Posts 0 when the code is 99999 or 404, and 1 otherwise, including a null
                    // result: code 404 posts 0, code 10001 posts 1.
                    LiveEventBus.get("REQUEST_ERROR", Int::class.java)
                        .post(if (result?.code == 99999) 0 else if (result?.code == 404) 0 else 1)
                })

            } catch (e1: Throwable) {
                // Network and number-parsing exceptions get fixed messages; any other throwable
                // passes its own message, or an empty string when it has none.
                val error = when (e1) {
                    is UnknownHostException -> "网络出现问题"
                    is SocketTimeoutException -> "网络超时"
                    is NumberFormatException -> "json字段类型转换错误"
                    else -> {
                        if (e1.message.isNullOrEmpty()) "" else e1.message.toString()
                    }
                }
                // A throwable whose message equals "Job was cancelled" triggers no event and no
                // catchBlock, but finallyBlock below still runs.
                if (error != "Job was cancelled") {
                    LiveEventBus.get("REQUEST_ERROR", Int::class.java)
                        .post(0)
                    catchBlock(error)
                }
            } finally {
                finallyBlock()
            }
        }


    }

    /**
     * The generic response goes to the second callResponse overload, so only a null response or an
     * isEmptyObject() response counts as an error. Unlike requestTryCatch, every throwable posts
     * 0, and catchBlock is skipped only when the message text is empty.
     */
    suspend fun <T> requestTryCatch1(
        tryBlock: suspend CoroutineScope.() -> T,
        successBlock: suspend CoroutineScope.(T) -> Unit,
        catchBlock: suspend CoroutineScope.(String) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit
    ) {
        coroutineScope {
            try {
                val response = tryBlock.invoke(this) // 直接获取返回的数据对象
                callResponse(response, { successBlock(response) }, { catchBlock("response") })
            } catch (e1: Throwable) {
                val error = when (e1) {
                    is UnknownHostException -> "网络出现问题"
                    is SocketTimeoutException -> "网络超时"
                    is NumberFormatException -> "json字段类型转换错误"
                    else -> e1.message.toStringFormat()
                }
                LiveEventBus.get("REQUEST_ERROR", Int::class.java)
                    .post(0)
                if (error.isNotEmpty()) {
                    catchBlock(error)
                }
            } finally {
                finallyBlock()
            }
        }
    }

    suspend fun <T> callResponse(
        result: ResponseResult<T>?,
        successBlock: suspend CoroutineScope.() -> Unit,
        errorBlock: suspend CoroutineScope.() -> Unit
    ) {
        coroutineScope {
            // A null or empty result goes straight to errorBlock, skipping the code checks and the
            // total count.
            if (result == null || result.isEmptyObject()) {
                errorBlock()
                return@coroutineScope
            }
            when (result.code) {
                // 以下状态码提示后跳转登录页
                10002,
                10003,
                10004,
                10005,
                10018 -> {
                    // For these codes neither successBlock nor errorBlock runs. The message is
                    // toasted, and a request for "/login" is built with
                    // Intent.FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs to start
                    // an activity.
                    result.message.showToast()
                    val request = a(BaseApplication.context, "/login")
                    request.g(2)
                    request.h(Intent.FLAG_ACTIVITY_NEW_TASK)
                    e.b1(request)
                }

                else -> {
                    // Success needs both the success flag and code 10000. success=true with code
                    // 10001 falls through to errorBlock, as does any result with success=false.
                    when {
                        result.success -> {
                            when (result.code) {
                                //成功码
                                10000 -> {
                                    successBlock()
                                    // The count is posted only after successBlock returns and only
                                    // when totalCount is non-null.
                                    result.totalCount?.let {
                                        LiveEventBus.get("LIST_TOTAL_COUNT", Int::class.java)
                                            .post(it)
                                    }
                                    // Returning here keeps the errorBlock call below from also
                                    // running.
                                    return@coroutineScope
                                }
                            }
                            errorBlock()
                        }
                        else -> {
                            errorBlock()
                        }

                    }
                }
            }
        }
    }

    // 非ResponseResult类型的结果：为空走错误回调，否则走成功回调
    suspend fun <T> callResponse(
        response: T,
        successBlock: suspend CoroutineScope.() -> Unit,
        errorBlock: suspend CoroutineScope.() -> Unit
    ) {
        // No code, success flag or event is checked here; the only test is for null or
        // isEmptyObject().
        coroutineScope {
            if (response != null && !response.isEmptyObject()) {
                if (!response.isEmptyObject()) {
                    successBlock()
                } else {
                    errorBlock()
                }
            } else {
                errorBlock()
            }
        }
    }
}
