// Stand-in for XUpdate's DefaultUpdateChecker (library not served), under the name SettingPresenter
// calls it: the hooks an update check runs before the request, after the answer, and when there is
// no newer version. The defaults do nothing; the failure itself still goes to the global listener.
package updater.callback;

public abstract class OnUpdateCallback {
    public void onBeforeCheck() {
    }

    public void onAfterCheck() {
    }

    public void noNewVersion(Throwable throwable) {
    }
}
