/*
 * Handles a tap on one item of the order info screen by opening the page that matches that item's
 * code. The code of items[index] chooses the branch. Most branches build a Bundle with the order
 * ID and start a URI route. The policy and sign-in receipt codes start activities directly with
 * Intents. A code that matches no branch does nothing.
 */
package order.list.listener

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.calvirex.module_order.ui.list.ArrivalRecordActivity
import com.calvirex.module_order.ui.list.OrderInfoActivity
import com.calvirex.module_order.ui.list.PolicyInfoActivity
import com.calvirex.module_base.bean.ItemBean

class ItemClickAction(val activity: OrderInfoActivity, val items: List<ItemBean>, val index: Int, val status: Int, val policyInfo: String?) : ((View) -> Unit) {

    override fun invoke(page: View) {
        // A null code returns before any navigation; an index outside items throws instead.
        when(items[index].code ?: return){
            "LOGISTICS_NEEDS" ->{
                // Only the logistics route also sends the project ID, read from
                // activity.projectId.value.
                val bundle = Bundle().apply { putInt("EXTRA_DATA_TYPE", 1) }
                bundle.putString("EXTRA_PROJECT_ID", activity.projectId.value)
                bundle.putString("EXTRA_ORDER_ID", activity.orderId)
                activity.activity.startUriWithParams(activity.activity, "/project_logistics", bundle)
            }
            "ADD_ITEM" -> {
                // Here the flag is EXTRA_PAGE_TYPE rather than EXTRA_DATA_TYPE, both set to 1.
                val bundle = Bundle().apply { putInt("EXTRA_PAGE_TYPE", 1) }
                bundle.putString("EXTRA_ORDER_ID", activity.orderId)
                activity.activity.startUriWithParams(activity.activity, "/record_addtions", bundle)
            }
            "DAILY_RECORD" -> {
                val bundle = Bundle().apply { putInt("EXTRA_DATA_TYPE", 1) }
                bundle.putString("EXTRA_ORDER_ID", activity.orderId)
                activity.activity.startUriWithParams(activity.activity, "/record_list", bundle)
            }
            "PROCESS_PHOTOS" -> {
                val bundle = Bundle().apply { putInt("EXTRA_DATA_TYPE", 1) }
                bundle.putString("EXTRA_ORDER_ID", activity.orderId)
                activity.activity.startUriWithParams(activity.activity, "/record_important", bundle)
            }
            "COMPLETE_RECORD" -> {
                val bundle = Bundle()
                bundle.putString("EXTRA_ORDER_ID", activity.orderId)
                activity.activity.startUriWithParams(activity.activity, "/complete_record", bundle)
            }
            "PROJECT_PLAN" -> {
                // This branch uses the key page_type instead of an EXTRA_ key, and it starts
                // through activity.startUriWithParams rather than activity.activity.
                val bundle = Bundle().apply { putInt("page_type", 2) }
                bundle.putString("EXTRA_ORDER_ID", activity.orderId)
                activity.startUriWithParams(activity.activity, "/mile_post", bundle)
            }
            "POLICY_CERTIFICATE" -> {
                // policyInfo from the constructor is passed through unchanged, even when it is
                // null.
                activity.activity.startActivity(Intent(activity.activity, PolicyInfoActivity::class.java)
                        .putExtra("EXTRA_POLICYS_INFO", policyInfo))
            }
            "SIGIN_RECEIPT" -> {
                // The constructor's status travels with the order ID under the EXTRA_ORDER_STAUTS
                // key.
                activity.activity.startActivity(Intent(activity.activity, ArrivalRecordActivity::class.java)
                        .putExtra("EXTRA_ORDER_ID", activity.orderId).putExtra("EXTRA_ORDER_STAUTS", status))
            }
        }

    }
}
