/*
 * Adds nothing to AddCustomTaskContract.Presenter; all behavior comes from that base class.
 */
package com.calvirex.module_home.mvp.presenter

import com.calvirex.module_home.mvp.contract.AddCustomTaskContract

class AddCustomTaskPresenter :AddCustomTaskContract.Presenter(){
}
