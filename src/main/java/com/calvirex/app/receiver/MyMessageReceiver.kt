/*
 * Receives JPush callbacks for the app: most callbacks only log, an arriving notification raises
 * the application's badge counter, and an opened notification becomes an in-app page launch. On
 * open, the notification extras are parsed twice with Gson, first into PushInfoBean and then its
 * extrasParam string into PushNotificationBean, and that bean's code selects a PushNodeEnum whose
 * routeUri decides which extras go into the RouteRequest handed to ViewUtils.show. The tag,
 * tag-check, alias and mobile-number result callbacks share TagAliasHelper's beans map, keyed by
 * operation sequence. Each calls setup(context) before touching that map, removes the sequence on
 * success and, on failure, either passes the error to handleError or posts a delayed retry message
 * to the helper's handler.
 */
package com.calvirex.app.receiver

import android.content.Context
import android.content.Intent
import android.os.Message
import android.util.Log
import app.format.UiHelper
import app.push.TagAliasHelper
import app.router.RouteRequest
import common.util.ViewUtils
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.helper.Logger
import cn.jpush.android.service.JPushMessageReceiver
import com.calvirex.module_base.base.BaseApplication
import com.calvirex.module_base.bean.ArrivalNoticeListBean
import com.calvirex.module_base.bean.PurchaseListBean
import com.calvirex.module_base.bean.PushInfoBean
import com.calvirex.module_base.bean.PushNodeEnum
import com.calvirex.module_base.bean.PushNotificationBean
import com.calvirex.module_base.bean.TagAliasBean
import com.google.gson.Gson
import java.util.Locale

/**
 * Each page launch is built on the application instance from BaseApplication rather than the
 * callback's context, so every request also sets FLAG_ACTIVITY_NEW_TASK, which Android needs for
 * starting an activity from a non-activity context.
 */
class MyMessageReceiver : JPushMessageReceiver(), UiHelper {

    companion object {
        /**
         * Used only by the android.util.Log calls; the SDK Logger calls for tag and alias results
         * use the separate tag string "JIGUANG-TagAliasHelper".
         */
        const val TAG = "PushMessageReceiver"
    }

    /**
     * The registration ID is logged but not placed in the broadcast intent, so listeners for this
     * action learn only that registration happened and must fetch the ID elsewhere.
     */
    override fun onRegister(context: Context, registrationId: String) {
        Log.e(TAG, "[onRegister] $registrationId")
        context.sendBroadcast(Intent("com.jiguang.demo.register"))
    }

    /**
     * Custom (pass-through) messages are only logged; nothing is shown or routed for them.
     */
    override fun onMessage(context: Context, customMessage: CustomMessage) {
        Log.e(TAG, "[onMessage] $customMessage")
    }

    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        Log.e(TAG, "[onNotifyMessageArrived] $message")
        // Incremented once per arrived notification; neither the dismiss nor the open callback in
        // this class decrements it, so here the count only grows.
        BaseApplication.getInstance().badgeCount += 1
    }

    override fun onNotifyMessageDismiss(context: Context, message: NotificationMessage) {
        Log.e(TAG, "[onNotifyMessageDismiss] $message")
    }

    /**
     * Turns a tapped notification into a page launch; every step is guarded so that empty extras
     * or an unknown code simply launch nothing.
     */
    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        Log.e(TAG, "[onNotifyMessageOpened] $message")
        // When the notification carries no extras text, the whole routing block is skipped and the
        // tap does nothing beyond logging.
        val eText = (toStringFormat(message.notificationExtras))
        if (eText.length > 0) {
            // Gson throws on malformed JSON and nothing here catches it, so the extras must be a
            // valid JSON object shaped like PushInfoBean.
            val bean = Gson().fromJson(eText, PushInfoBean::class.java)

            // extrasParam holds a second JSON document as a string inside the first, which is why
            // it is converted to text and parsed again instead of being read as fields directly.
            val p = toStringFormat(bean?.extrasParam)

            val pBean = Gson().fromJson(p, PushNotificationBean::class.java)

            // The code from the payload is looked up in PushNodeEnum; an unknown code gives null
            // and an entry with an empty routeUri is also ignored, so in both cases no page opens.
            val enumValue = PushNodeEnum.getEnumByCode(toStringFormat(pBean?.code))
            if (enumValue != null && enumValue.routeUri.isNotEmpty()) {
                // routeUri chooses both the destination and the extras set. Most branches pass
                // routeUri itself as the path, including JUMP_SURVEY_DETAIL, while
                // PURCHASE_REJECTED_JUMP routes to a path chosen from purchaseType.
                when (enumValue.routeUri) {
                    "/survey_form" ->
                        ViewUtils.show(
                            RouteRequest(
                                BaseApplication.getInstance(),
                                toStringFormat(enumValue.routeUri)
                            ).apply {
                                // Every branch repeats setMode(2) and the NEW_TASK flag before
                                // adding its own extras, so a new branch should copy both lines.
                                setMode(2)
                                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                // The survey form receives the order template, project and order
                                // ids, each converted through toStringFormat so the bundle holds
                                // strings.
                                extras.putString(
                                    "EXTRA_ORDER_TEMPLATE_ID",
                                    toStringFormat(pBean.orderTemplateId)
                                )
                                extras.putString(
                                    "EXTRA_PROJECT_ID",
                                    toStringFormat(pBean.projectId)
                                )
                                extras.putString("EXTRA_ORDER_ID", toStringFormat(pBean.orderId))
                            }
                        )

                    "/mile_post" ->
                        ViewUtils.show(
                            RouteRequest(
                                BaseApplication.getInstance(),
                                toStringFormat(enumValue.routeUri)
                            ).apply {
                                setMode(2)
                                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                // page_type comes from the enum entry, not from the pushed
                                // payload, so two codes that share a route can still open the page
                                // in different modes.
                                extras.putInt("page_type", enumValue.pageType)
                                extras.putString(
                                    "EXTRA_PROJECT_ID",
                                    toStringFormat(pBean.projectId)
                                )
                                extras.putString("EXTRA_ORDER_ID", toStringFormat(pBean.orderId))
                            }
                        )


                    "/contract_detail" ->
                        //跳转合同详情
                        ViewUtils.show(
                            RouteRequest(
                                BaseApplication.getInstance(),
                                toStringFormat(enumValue.routeUri)
                            ).apply {
                                setMode(2)
                                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                // The contract detail page is keyed only by the customer contract
                                // payment id plus the enum's page type.
                                extras.putInt("page_type", enumValue.pageType)
                                extras.putString(
                                    "contract_payment_id",
                                    toStringFormat(pBean.customerContractPaymentId)
                                )
                            }
                        )


                    "/arrival_notice_form" ->
                        ViewUtils.show(
                            RouteRequest(
                                BaseApplication.getInstance(),
                                toStringFormat(enumValue.routeUri)
                            ).apply {
                                setMode(2)
                                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                // Instead of separate string extras, the arrival notice page gets
                                // one Serializable ArrivalNoticeListBean with only projectId and
                                // purchaseBatchId filled in.
                                extras.putSerializable(
                                    "EXTRA_INFO_BEAN",
                                    ArrivalNoticeListBean(
                                        projectId = toStringFormat(pBean.projectId),
                                        purchaseBatchId =
                                            toStringFormat(pBean.purchaseBatchId)
                                    )
                                )
                            }
                        )


                    "/paymethod_approval" ->
                        ViewUtils.show(
                            RouteRequest(
                                BaseApplication.getInstance(),
                                toStringFormat(enumValue.routeUri)
                            ).apply {
                                setMode(2)
                                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                // The enum's pageType travels under EXTRA_DATA_TYPE here, while
                                // other branches use page_type or EXTRA_PAGE_TYPE for the same
                                // value; the key has to match what the target page reads.
                                extras.putInt("EXTRA_DATA_TYPE", enumValue.pageType)
                                extras.putString("EXTRA_ORDER_ID", toStringFormat(pBean.orderId))
                            }
                        )


                    "/purchase_apply_detail" ->
                        //采购申请详情
                        ViewUtils.show(
                            RouteRequest(
                                BaseApplication.getInstance(),
                                toStringFormat(enumValue.routeUri)
                            ).apply {
                                setMode(2)
                                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                // purchaseId and purchaseType are copied straight from the push
                                // bean without toStringFormat, so they keep the field types of
                                // PurchaseListBean.
                                extras.putSerializable(
                                    "EXTRA_PURCHASE_LIST_BEAN",
                                    PurchaseListBean().also {
                                        it.purchaseId = pBean.purchaseId
                                        it.purchaseType = pBean.purchaseType
                                    }
                                )
                                extras.putString("EXTRA_PROJECT_ID", toStringFormat(pBean.projectId))
                                extras.putString("EXTRA_ORDER_ID", toStringFormat(pBean.orderId))
                                extras.putInt("EXTRA_DATA_TYPE", enumValue.pageType)
                            }
                        )


                    "/project_approval" ->
                        ViewUtils.show(
                            RouteRequest(
                                BaseApplication.getInstance(),
                                toStringFormat(enumValue.routeUri)
                            ).apply {
                                setMode(2)
                                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                // The id sent depends on the page type: with pageType 22 the order
                                // id is sent, and with any other value, say 21, orderAddItemsId is
                                // sent instead.
                                extras.putString(
                                    "extra_data_id",
                                    toStringFormat(
                                        if (enumValue.pageType != 22)
                                            pBean.orderAddItemsId
                                        else
                                            pBean.orderId
                                    )
                                )
                                // EXTRA_ORDER_ID is still added below, so for pageType 22 the
                                // order id reaches the page under two keys.
                                extras.putString("EXTRA_PROJECT_ID", toStringFormat(pBean.projectId))
                                extras.putInt("page_type", enumValue.pageType)
                                extras.putString("EXTRA_ORDER_ID", toStringFormat(pBean.orderId))
                            }
                        )


                    "/common_quick_list" ->
                        ViewUtils.show(
                            RouteRequest(
                                BaseApplication.getInstance(),
                                toStringFormat(enumValue.routeUri)
                            ).apply {
                                setMode(2)
                                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                // The quick list needs only the page type; no ids from the payload
                                // are passed.
                                extras.putInt("EXTRA_DATA_TYPE", enumValue.pageType)
                            }
                        )

                    "/customer_list" ->
                        ViewUtils.show(
                            RouteRequest(
                                BaseApplication.getInstance(),
                                toStringFormat(enumValue.routeUri)
                            ).apply {
                                // The customer list opens with no extras at all.
                                setMode(2)
                                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                        )

                    "/company_info" ->
                        ViewUtils.show(
                            RouteRequest(
                                BaseApplication.getInstance(),
                                toStringFormat(enumValue.routeUri)
                            ).apply {
                                setMode(2)
                                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                // The company info page is keyed by the customer id from the
                                // payload.
                                extras.putString("EXTRA_CUSTOMER_ID", toStringFormat(pBean.customerId))
                            }
                        )

                    "PURCHASE_REJECTED_JUMP" ->
                        ViewUtils.show(
                            RouteRequest(
                                BaseApplication.getInstance(),
                                if (pBean.purchaseType == 1) "/chain_apply" else "/field_apply"
                            ).apply {
                                // The path is chosen from the payload: purchaseType 1 opens
                                // /chain_apply and any other value, including a missing one, opens
                                // /field_apply.
                                setMode(2)
                                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                // The page type is written twice, as a string under
                                // EXTAR_PAGE_TYPE and as an int under EXTRA_PAGE_TYPE; the keys
                                // differ, so the bundle keeps both.
                                extras.putString("EXTAR_PAGE_TYPE", toStringFormat(enumValue.pageType))
                                extras.putString("EXTRA_ORDER_ID", toStringFormat(pBean.orderId))
                                extras.putInt("EXTRA_PAGE_TYPE", enumValue.pageType)
                                extras.putString("EXTRA_PURCHASE_ID", toStringFormat(pBean.purchaseId))
                            }
                        )

                    "JUMP_SURVEY_DETAIL" -> {
                        ViewUtils.show(
                            RouteRequest(
                                BaseApplication.getInstance(),
                                toStringFormat(enumValue.routeUri)
                            ).apply {
                                // Unlike the other branches this one is a braced block, but it
                                // builds the request the same way.
                                setMode(2)
                                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                extras.putInt("EXTRA_DATA_TYPE", enumValue.pageType)
                                // projectId goes in without toStringFormat, so whatever value the
                                // parsed bean holds, null included, is stored as is.
                                extras.putString("EXTRA_PROJECT_ID", pBean.projectId)
                                extras.putString("EXTRA_SURVEY_ID", toStringFormat(pBean.surveyRecordId))
                            }
                        )
                    }

                    "/project_drawings" ->
                        ViewUtils.show(
                            RouteRequest(
                                BaseApplication.getInstance(),
                                toStringFormat(enumValue.routeUri)
                            ).apply {
                                setMode(2)
                                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                // The drawings page receives the order and project ids as strings.
                                extras.putString("EXTRA_ORDER_ID", toStringFormat(pBean.orderId))
                                extras.putString("EXTRA_PROJECT_ID", toStringFormat(pBean.projectId))
                            }
                        )

                    "/submit_form" ->
                        ViewUtils.show(
                            RouteRequest(
                                BaseApplication.getInstance(),
                                toStringFormat(enumValue.routeUri)
                            ).apply {
                                setMode(2)
                                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                // The submit form reads the page type as an int under
                                // EXTRA_PAGE_TYPE along with the project and order ids.
                                extras.putInt("EXTRA_PAGE_TYPE", enumValue.pageType)
                                extras.putString("EXTRA_PROJECT_ID", toStringFormat(pBean.projectId))
                                extras.putString("EXTRA_ORDER_ID", toStringFormat(pBean.orderId))
                            }
                        )

                    else ->
                        //跳转页面
                        ViewUtils.show(
                            RouteRequest(
                                BaseApplication.getInstance(),
                                toStringFormat(enumValue.routeUri)
                            ).apply {
                                // Fallback for every routeUri not matched above: the route is
                                // opened with order id, page type and project id, plus the whole
                                // push bean.
                                setMode(2)
                                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                extras.putString("EXTRA_ORDER_ID", toStringFormat(pBean.orderId))
                                extras.putInt("EXTRA_PAGE_TYPE", enumValue.pageType)
                                extras.putString("EXTRA_PROJECT_ID", toStringFormat(pBean.projectId))
                                // apply changes the parsed bean in place, setting listType to the
                                // enum's pageType before the same object is stored as a
                                // Serializable extra.
                                extras.putSerializable("EXTRA_PUSH_BEAN", pBean.apply {
                                    listType = enumValue.pageType
                                })
                            }
                        )
                }

            }

        }
    }

    /**
     * Handles taps on notification action buttons; the SDK puts the button's extra string into the
     * intent under the key read below.
     */
    override fun onMultiActionClicked(context: Context, intent: Intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮")
        // The !! throws if the intent carries no extras bundle at all, while a bundle without this
        // key yields null and reaches the null branch.
        val nActionExtra = intent.extras!!.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        when (nActionExtra) {
            // Each recognised extra value is only logged; no button currently triggers any action.
            null -> Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null")
            "my_extra1" -> Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一")
            "my_extra2" -> Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二")
            "my_extra3" -> Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三")
            else -> Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义")
        }
    }

    override fun onNotificationSettingsCheck(context: Context, isOn: Boolean, source: Int) {
        // The superclass handling runs first, and only then is the result logged.
        super.onNotificationSettingsCheck(context, isOn, source)
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:$isOn,source:$source")
    }

    override fun onConnected(context: Context, isConnected: Boolean) {
        Log.e(TAG, "[onConnected] $isConnected")
    }

    override fun onCommandResult(context: Context, cmdMessage: CmdMessage) {
        Log.e(TAG, "[onCommandResult] $cmdMessage")
    }

    /**
     * Reports the outcome of a tag change; the pending request is found in TagAliasHelper.beans by
     * the sequence number the SDK echoes back.
     */
    override fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        val tagAliasHelper = TagAliasHelper.getInstance()
        val sequence = jPushMessage.sequence
        Logger.i(
            "JIGUANG-TagAliasHelper",
            "action - onTagOperatorResult, sequence:$sequence,tags:${jPushMessage.tags}"
        )
        Logger.i("JIGUANG-TagAliasHelper", "tags size:${jPushMessage.tags.size}")
        // setup runs before the beans lookup, as in every result callback in this class.
        tagAliasHelper.setup(context)
        // A sequence with no entry gives null, so results for requests that were never recorded,
        // or were already settled, are only logged.
        val tagAliasBean = tagAliasHelper.beans[sequence] as TagAliasBean?
        if (tagAliasBean != null) {
            var logs = ""
            // Error code 0 means success, and the sequence is then removed from beans so a
            // repeated callback for it finds nothing.
            if (jPushMessage.errorCode == 0) {
                logs = "action - modify tag Success,sequence:$sequence"
                Logger.i("JIGUANG-TagAliasHelper", logs)
                tagAliasHelper.beans.remove(sequence)
                logs = "${tagAliasHelper.actionText(tagAliasBean.action)} tags success"
                Logger.i("JIGUANG-TagAliasHelper", logs)
            } else {
                logs = "Failed to ${tagAliasHelper.actionText(tagAliasBean.action)} tags"
                // Code 6018 adds the note that the tag limit was exceeded; any other failure code
                // gets only the generic message.
                logs += if (jPushMessage.errorCode == 6018) ", tags is exceed limit need to clean"
                else ""
                logs += ", errorCode:" + jPushMessage.errorCode;
                Logger.e("JIGUANG-TagAliasHelper", logs)
                // On failure the bean is left in beans and handed to handleError with the code,
                // which decides what happens next.
                tagAliasHelper.handleError(jPushMessage.errorCode, tagAliasBean)
            }
        }
        // The superclass handler runs after the helper bookkeeping is done.
        super.onTagOperatorResult(context, jPushMessage)
    }

    /**
     * Reports the result of checking whether one tag is bound, using the same sequence lookup and
     * removal as the tag callback.
     */
    override fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        val tagAliasHelper = TagAliasHelper.getInstance()
        val sequence = jPushMessage.sequence
        var logs = "action - onCheckTagOperatorResult, sequence:$sequence,checktag:${jPushMessage.checkTag}"
        Logger.i("JIGUANG-TagAliasHelper", logs)
        tagAliasHelper.setup(context)
        val tagAliasBean = tagAliasHelper.beans[sequence] as TagAliasBean?
        if (tagAliasBean != null) {
            if (jPushMessage.errorCode == 0) {
                logs = "tagBean:$tagAliasBean"
                Logger.i("JIGUANG-TagAliasHelper", logs)
                tagAliasHelper.beans.remove(sequence)
                logs = "${tagAliasHelper.actionText(tagAliasBean.action)} tag ${jPushMessage.checkTag}"
                // On success the log shows the checked tag and the SDK's tagCheckStateResult, for
                // example "... tag vip bind state success,state:true".
                logs += " bind state success,state:${jPushMessage.tagCheckStateResult}"
                Logger.i("JIGUANG-TagAliasHelper", logs)
            } else {
                logs = "Failed to ${tagAliasHelper.actionText(tagAliasBean.action)} tags"
                logs += ", errorCode:${jPushMessage.errorCode}"
                Logger.e("JIGUANG-TagAliasHelper", logs)
                // Failures go to handleError with the bean still registered, exactly as for tag
                // changes.
                tagAliasHelper.handleError(jPushMessage.errorCode, tagAliasBean)
            }
        }
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    /**
     * Alias results follow the same pattern as tag results: the bean is looked up by sequence,
     * removed on success, and passed to handleError on failure.
     */
    override fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        val tagAliasHelper = TagAliasHelper.getInstance()
        val sequence = jPushMessage.sequence
        Logger.i(
            "JIGUANG-TagAliasHelper",
            "action - onAliasOperatorResult, sequence:$sequence,alias:${jPushMessage.alias}"
        )
        tagAliasHelper.setup(context)
        val tagAliasBean = tagAliasHelper.beans[sequence] as TagAliasBean?
        if (tagAliasBean != null) {
            var logs = ""
            if (jPushMessage.errorCode == 0) {
                logs = "action - modify alias Success,sequence:$sequence"
                Logger.i("JIGUANG-TagAliasHelper", logs)
                tagAliasHelper.beans.remove(sequence)
                logs = "${tagAliasHelper.actionText(tagAliasBean.action)} alias success"
                Logger.i("JIGUANG-TagAliasHelper", logs)
            } else {
                logs = "Failed to ${tagAliasHelper.actionText(tagAliasBean.action)} alias"
                logs += ", errorCode:" + jPushMessage.errorCode
                Logger.e("JIGUANG-TagAliasHelper", logs)
                tagAliasHelper.handleError(jPushMessage.errorCode, tagAliasBean)
            }
        }
        super.onAliasOperatorResult(context, jPushMessage)
    }

    /**
     * Unlike the tag and alias callbacks, this one never reads a bean: on success it removes the
     * sequence directly, and on failure it schedules its own retry.
     */
    override fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage) {
        val tagAliasHelper = TagAliasHelper.getInstance()
        val sequence = jPushMessage.sequence
        var log = "action - onMobileNumberOperatorResult, sequence:" + sequence + ",mobileNumber:" + jPushMessage.mobileNumber
        Logger.i("JIGUANG-TagAliasHelper", log)
        tagAliasHelper.setup(context)
        if (jPushMessage.errorCode == 0) {
            log = "action - set mobile number Success,sequence:$sequence"
            Logger.i("JIGUANG-TagAliasHelper", log)
            // remove is called even if no bean was stored for this sequence; removing a missing
            // key leaves the map unchanged.
            tagAliasHelper.beans.remove(sequence)
        } else {
            log = "Failed to set mobile number, errorCode:" + jPushMessage.errorCode
            Logger.e("JIGUANG-TagAliasHelper", log)
            //返回6002 超时错误，返回6024 服务器内部错误 需要重试
            val errorCode = jPushMessage.errorCode
            val number = jPushMessage.mobileNumber
            // Only 6002 and 6024, which the code treats as retryable, schedule a retry; every
            // other failure code is just logged.
            if (errorCode == 6002 || errorCode == 6024) {
                val tips: String = if (errorCode == 6002) {
                    "timeout"
                } else {
                    "server internal error”"
                }
                Logger.d("JIGUANG-TagAliasHelper", "need retry")
                // The retry is a Message whose what is 2 and whose obj is the mobile number from
                // the failed result, so the handler can resend the same number.
                val msg = Message()
                msg.what = 2
                msg.obj = number
                // 60000 ms is the 60-second delay before the helper's handler receives the retry
                // message.
                tagAliasHelper.handler.sendMessageDelayed(msg, 60000)
                val message = String.format(
                    Locale.ENGLISH,
                    "Failed to set mobile number due to %s. Try again after 60s.",
                    tips
                )
            }
        }
        // The superclass handler is called last, after the retry (if any) has been posted.
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }
}
