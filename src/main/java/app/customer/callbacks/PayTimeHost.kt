package app.customer.callbacks

import com.calvirex.module_customer.ui.ContractPaymentActivity

/**
 * 持有合约付款申请页（付款时间），供回调读取
 */
class PayTimeHost(val activity: ContractPaymentActivity)
