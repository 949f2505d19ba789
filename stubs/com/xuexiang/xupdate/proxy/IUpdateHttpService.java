// Stand-in for XUpdate's IUpdateHttpService (library not served): the network service that the
// update check asks for the version JSON. The project's UpdateHttpService implements it.
package com.xuexiang.xupdate.proxy;

import java.util.Map;

public interface IUpdateHttpService {
    void asyncGet(String url, Map<String, Object> params, Callback callBack);

    void asyncPost(String url, Map<String, Object> params, Callback callBack);

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable error);
    }
}
