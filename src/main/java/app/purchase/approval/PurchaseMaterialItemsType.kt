/*
 * Gson type token that captures ArrayList<PurchaseMaterialBean> so list elements keep their type.
 */
package app.purchase.approval

import com.calvirex.module_base.bean.PurchaseMaterialBean
import com.google.gson.reflect.TypeToken

class PurchaseMaterialItemsType : TypeToken<ArrayList<PurchaseMaterialBean>>()
