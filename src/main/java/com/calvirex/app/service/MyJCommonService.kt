/*
 * Subclasses the JPush JCommonService without overrides, so the inherited behavior is unchanged.
 */
package com.calvirex.app.service

import cn.jpush.android.service.JCommonService

class MyJCommonService : JCommonService(){

}
