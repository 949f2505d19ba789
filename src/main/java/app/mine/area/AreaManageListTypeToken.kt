/*
 * Gson type token carrying the full ArrayList<AreaManageBean> type despite erasure.
 */
package app.mine.area

import com.calvirex.module_base.bean.AreaManageBean
import com.google.gson.reflect.TypeToken

class AreaManageListTypeToken : TypeToken<ArrayList<AreaManageBean>>()
