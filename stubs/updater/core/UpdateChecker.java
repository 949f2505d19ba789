// Stand-in for XUpdate's UpdateManager.Builder (library not served), under the names SettingPresenter
// calls it: updateUrl, uiConfig (themeColor, topResId), updateParser, updatePromptHandle,
// updateCallback (the checker's hooks) and check() = update(). The check itself is b.t.b.a's, the
// same builder under its shrunk names; this only hands it the settings and runs the hooks.
package updater.core;

import android.content.Context;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;

import b.t.b.f.d;
import b.t.b.f.e;
import updater.callback.OnUpdateCallback;

public class UpdateChecker extends b.t.b.a {
    public static class UiConfig {
        public int themeColor;
        public int topResId;
    }

    public String updateUrl = "";
    public final UiConfig uiConfig = new UiConfig();
    public d updateParser;
    public e updatePromptHandle;
    public OnUpdateCallback updateCallback;

    public UpdateChecker(Context context) {
        super(context);
    }

    public void check() {
        b = updateUrl;
        j.setThemeColor(uiConfig.themeColor).setTopResId(uiConfig.topResId);
        super.e = updateParser;
        k = updatePromptHandle;
        if (updateCallback != null) updateCallback.onBeforeCheck();
        a();
    }

    @Override
    protected void found(UpdateEntity entity) {
        // No newer version goes on to fail(2004), which runs the after-check hook itself.
        if (updateCallback != null && entity != null && entity.isHasUpdate()) updateCallback.onAfterCheck();
        super.found(entity);
    }

    @Override
    protected void fail(int code, String message) {
        if (updateCallback != null) {
            updateCallback.onAfterCheck();
            if (code == UpdateError.CHECK_NO_NEW_VERSION) updateCallback.noNewVersion(new Exception(message));
        }
        super.fail(code, message);
    }
}
