/*
 * Gson type token for deserializing a list of AreaManageBean.
 */
package com.calvirex.module_mine.ui.authentication

import com.calvirex.module_base.bean.AreaManageBean
import com.google.gson.reflect.TypeToken

class AreaListTypeToken : TypeToken<ArrayList<AreaManageBean>>()
