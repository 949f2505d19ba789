// Stand-in for WMRouter's Router (library not served): the root handler, the table of routes
// (path -> Activity class) and of services ((interface, key) -> class or instance). WMRouter's
// annotation processor filled these tables; here the project fills them with register/registerService.
package com.sankuai.waimai.router;

import android.app.Activity;

import com.sankuai.waimai.router.common.DefaultRootUriHandler;

import java.util.HashMap;
import java.util.Map;

import b.r.a.a.e.h;

public final class Router {
    private static DefaultRootUriHandler rootHandler;
    private static final Map<String, Class<? extends Activity>> routes = new HashMap<>();
    private static final Map<String, Object> services = new HashMap<>();

    private Router() {
    }

    public static void init(DefaultRootUriHandler handler) {
        rootHandler = handler;
    }

    public static DefaultRootUriHandler getRootHandler() {
        return rootHandler;
    }

    /** Registers the Activity that a route path such as "/login" opens. */
    public static void register(String path, Class<? extends Activity> activity) {
        routes.put(path, activity);
    }

    /** The Activity registered for a path (the query part is ignored), or null. */
    public static Class<? extends Activity> getActivity(String path) {
        if (path == null) return null;
        int q = path.indexOf('?');
        return routes.get(q < 0 ? path : path.substring(0, q));
    }

    /** Registers a class that getService instantiates (no-argument constructor) on every call. */
    public static void registerService(Class<?> type, String key, Class<?> implementation) {
        services.put(type.getName() + "|" + key, implementation);
    }

    /** Registers one instance that getService hands out on every call. */
    public static void registerService(Class<?> type, String key, Object instance) {
        services.put(type.getName() + "|" + key, instance);
    }

    /** The service registered for (type, key), or null when none is. */
    public static <T> T getService(Class<T> type, String key) {
        Object service = services.get(type.getName() + "|" + key);
        if (service instanceof Class) {
            try {
                return type.cast(((Class<?>) service).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create service " + service, e);
            }
        }
        return type.cast(service);
    }

    /** Starts the request through the root handler. */
    public static void startUri(h request) {
        if (rootHandler == null) throw new RuntimeException("请先调用init初始化UriRouter");
        rootHandler.startUri(request);
    }
}
