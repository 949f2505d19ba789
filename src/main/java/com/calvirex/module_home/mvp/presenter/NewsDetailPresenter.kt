/*
 * Fetches a news item's detail for the view and turns its HTML body into a full page for the
 * detail activity's WebView. requestNewsDetail loads the item by the view's infomationId and hands
 * it to the view. loadHtmlData is called separately with the HTML and renders it by casting the
 * view to NewsDetailActivity.
 */
package com.calvirex.module_home.mvp.presenter

import app.network.ApiServiceFactory

import com.calvirex.module_home.mvp.contract.NewsDetailContract
import com.calvirex.module_home.ui.information.NewsDetailActivity

class NewsDetailPresenter : NewsDetailContract.Presenter() {


    override fun requestNewsDetail() {
        getView()?.showWaitDialog()
        launchRequest({
            ApiServiceFactory.apiService().getInformationDetail(getView()!!.infomationId).await()
        }, {
            getView()?.getNewsDetail(it)
        },{
            getView()?.hideWaitDialog()
        },{
            getView()?.hideWaitDialog()
        })

    }


    fun loadHtmlData(htmlData:String){
        // The attached view is always the detail activity that owns the WebView
        val activity = getView() as NewsDetailActivity
        // Adds an inline style to every lowercase "<img" so images shrink to the page width and
        // keep their aspect ratio; for example <img src="a.png"> becomes <img
        // style="max-width:100%;height:auto" src="a.png">.
        var content = htmlData.replace("<img","<img style=\"max-width:100%;height:auto\"")
        // Wraps the content in a document with a device-width viewport, zero margins, centred
        // headings, and 20px padding with 17px text around the body, then closes both divs after
        // it.
        val stringBuilder = StringBuilder( "<!DOCTYPE html>\n"
                + "<html>\n"
                + "<head>\n"
                + "  <meta charset=\"utf-8\">\n"
                + "  <meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0\">\n"
                + "  <title></title>\n"
                + "  <style>\n"
                + "    html,\n"
                + "    body,\n"
                + "    #app {\n"
                + "      height: 100%;\n"
                + "      margin: 0px;\n"
                + "      padding: 0px;\n"
                + "    }\n"
                + "      h1 { font-size: 22px; font-weight: bold; text-align: center; }\n"
                + "            h2 { font-size: 18px; font-weight: bold; text-align: center; }\n"
                + "            h3 { font-size: 16px; text-align: center; }"
                + "    .warp{\n"
                + "      padding: 20px;\n"
                + "      font-size: 17px;\n"
                + "    }\n"
                + "    .tit{\n"
                + "      padding: 20px;\n"
                + "      font-size: 18px;\n"
                + "      text-align: right;\n"
                + "    }\n"
                + "  </style>\n"
                + "</head>\n"
                + "\n"
                + "<body>\n"
                + "  <div id=\"app\">\n"
                + "  \t<div class=\"warp\">\n")
                .append(content)
                .append("</div>\n")
                .append("</div>\n")
                .append("</body>\n")
                .append("</html>")

        // Clears the WebView's cache, disk files included, before loading; with a null base URL,
        // relative URLs in the content resolve against about:blank.
        activity.webView.clearCache(true)
        activity.webView.loadDataWithBaseURL(null,stringBuilder.toString(),"text/html","UTF-8",null)



    }
}
