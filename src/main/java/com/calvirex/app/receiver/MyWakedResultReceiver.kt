/*
 * Subclasses the JPush WakedResultReceiver without overrides, so the inherited behavior is
 * unchanged.
 */
package com.calvirex.app.receiver

import cn.jpush.android.service.WakedResultReceiver

class MyWakedResultReceiver : WakedResultReceiver() {

}
