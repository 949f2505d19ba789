/*
 * On click, asks the purchase list activity's presenter to request the purchase list; a null
 * presenter makes it a no-op.
 */
package app.purchase.approval

import android.view.View
import com.calvirex.module_project.ui.purchase.PurchaseListActivity

class PurchaseListClickListener(private val owner: PurchaseListActivity.Refresh) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.activity.presenter?.requestPurchaseList()
    }
}
