// Stand-in for XXPermissions (com.hjq.permissions.XXPermissions, library not served), under the
// shrunk names the project calls: new f(activity) = with, a(list) / b(name) = permission,
// c(callback) = request, static d(activity) = startPermissionActivity. It checks and asks through
// the Android permission API (all-files access too, which a phone grants on its settings page);
// the answer comes back to a headless fragment.
package b.l.a;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class f {
    private static final int REQUEST_CODE = 1025;
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private b_2 callback;

    public f(Activity activity) {
        this.activity = activity;
    }

    public f a(List<String> list) {
        for (String p : list) b(p);
        return this;
    }

    public f b(String permission) {
        if (!permissions.contains(permission)) permissions.add(permission);
        return this;
    }

    public void c(b_2 callback) {
        this.callback = callback;
        List<String> ask = new ArrayList<>();
        for (String p : permissions) {
            if (granted(p)) continue;
            if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(p) && Build.VERSION.SDK_INT < 30) {
                // Before Android 11, the two storage permissions.
                ask.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                ask.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                ask.add(p);
            }
        }
        if (ask.isEmpty() || !(activity instanceof FragmentActivity)) {
            answer();
            return;
        }
        Holder holder = new Holder();
        holder.owner = this;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(holder, "permission-request").commitNowAllowingStateLoss();
        holder.requestPermissions(ask.toArray(new String[0]), REQUEST_CODE);
    }

    /** Opens the system's settings page of this app, where the person can grant permissions. */
    public static void d(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    private boolean granted(String p) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(p) && Build.VERSION.SDK_INT < 30) {
            return granted(Manifest.permission.READ_EXTERNAL_STORAGE)
                    && granted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
    }

    private void answer() {
        List<String> yes = new ArrayList<>();
        List<String> no = new ArrayList<>();
        boolean never = false;
        for (String p : permissions) {
            if (granted(p)) {
                yes.add(p);
            } else {
                no.add(p);
                // Denied and no rationale to show any more: the person chose "don't ask again".
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) never = true;
            }
        }
        if (no.isEmpty()) {
            callback.hasPermission(yes, true);
            return;
        }
        if (!yes.isEmpty()) callback.hasPermission(yes, false);
        callback.noPermission(no, never);
    }

    /** Headless fragment that receives the answer to the permission request. */
    public static final class Holder extends Fragment {
        f owner;

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (owner != null && requestCode == REQUEST_CODE) owner.answer();
        }
    }
}
