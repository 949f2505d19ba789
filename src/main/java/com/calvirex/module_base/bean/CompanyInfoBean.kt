/*
 * Holds one customer record (addresses, bank details, linked contacts and contract payment state)
 * together with list-display flags such as the index letter and selection state. It can turn
 * itself into a Gson JSON tree or into one address string. Instances are mutable and Serializable,
 * so serializing one also serializes its nested payment and contact lists.
 */
package com.calvirex.module_base.bean

import app.format.UiHelper
import com.google.gson.Gson
import com.google.gson.JsonElement
import java.io.Serializable

/**
 * As a data class, equals and hashCode cover every constructor property, including the UI flags
 * firstLetter, isNextLetter and isItemChecked, so toggling selection changes equality and the
 * hash.
 */
data class CompanyInfoBean(
    var firstLetter: String = "",
    var isNextLetter: Boolean = false,

    var customerId: String? = null,
    var companyCode: String? = null,
    var companyType: String? = "1",

    /**
     * 合同回款状态
     */
    var contractPaymentStatus: Int? = null,

    /**
     * 回款详情
     */
    var contractPayments: MutableList<ContractPaymentBean>? = null,

    /**
     * 客户地址-区
     */
    var customerArea: String? = null,

    /**
     * 开户行
     */
    var customerBank: String? = null,

    /**
     * 开户行账号
     */
    var bankAccount: String? = null,
    /**
     * 简介
     */
    var customerBriefIntroduction: String? = null,
    /**
     * 客户地址-市
     */
    var customerCity: String? = null,
    /**
     * 客户地址-详细地址
     */
    var customerDetail: String? = null,
    /**
     * 传真
     */
    var customerFax: String? = null,
    /**
     * 客户附件
     */
    var customerFiles: String? = null,
    /**
     * 客户名称
     */
    var customerName: String? = null,
    /**
     * 客户手机号
     */
    var customerPhone: String? = null,
    /**
     * 客户地址-省
     */
    var customerProvice: String? = null,

    /**
     * 收件人姓名
     */
    var customerRecipient: String? = null,

    /**
     * 收件人地址-区
     */
    var customerRecipientArea: String? = null,
    /**
     * 收件人地址-市
     */
    var customerRecipientCity: String? = null,
    /**
     * 收件人地址-详细地址
     */
    var customerRecipientDetail: String? = null,

    /**
     * 收件人手机号
     */
    var customerRecipientPhone: String? = null,

    /**
     * 收件人地址-省
     */
    var customerRecipientProvice: String? = null,

    /**
     * 客户标签类型
     */
    var customerType: Int? = null,
    /**
     * 联系人信息
     */
    var linkMans: MutableList<LinkManBean>? = null,

    /**
     * 关联联系人信息Id
     */
    var linkManIds: String? = null,
    /**
     * 联系人个数
     */
    var linkManCount: Int = 0,
    /**
     * 当前条目是否选中
     */
    var isItemChecked: Boolean = false,

    /**
     * 所属公司名称
     */
    var belongCompanyName: String? = null,

    /**
     * 创建人名称
     */
    var createUserName: String? = null,

    /**
     * 所属人名称
     */
    var belongUserName: String? = null
) : Serializable, UiHelper {

    /**
     * Gson reflects over every property, so the tree also carries the UI flags; with default Gson
     * settings, null properties are left out of the tree.
     */
    fun toJsonTree(): JsonElement {
        return Gson().toJsonTree(this)
    }

    /**
     * Joins province, city, area and detail in that order by plain concatenation, adding no
     * separator here; only the province call passes "-", while the other three use
     * toStringFormat's default argument.
     */
    fun showCustomerAddress(): String {
        return (customerProvice.toStringFormat("-") +
                customerCity.toStringFormat() +
                customerArea.toStringFormat() +
                customerDetail.toStringFormat())
    }

}
