/*
 * Captures ArrayList<AreaManageBean> as a full generic type for Gson list deserialization.
 */
package app.mine.area

import com.calvirex.module_base.bean.AreaManageBean
import com.google.gson.reflect.TypeToken

class AreaManageBeanListTypeToken : TypeToken<ArrayList<AreaManageBean>>()
