package app.customer.callbacks

import com.calvirex.module_customer.ui.CustomerManageActivity

/**
 * 持有客户分配页，供回调读取
 */
class CustomerManageCallback(val activity: CustomerManageActivity)
