package app.customer.callbacks

import com.calvirex.module_customer.ui.AddCustomerActivity

/**
 * 持有添加/编辑客户页，供回调读取
 */
class AddCustomerHost(val activity: AddCustomerActivity)
