/*
 * Blocks the back key on the update dialog when the fragment's current update is forced.
 */
package app.update;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.calvirex.module_base.common.update.MyUpdateDialogFragment;
import com.xuexiang.xupdate.entity.UpdateEntity;

public class UpdateKeyListener implements DialogInterface.OnKeyListener{
    public final MyUpdateDialogFragment fragment;

    public UpdateKeyListener(final MyUpdateDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the key. A null entity, a non-forced update or any other key
        // returns false and leaves the event to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UpdateEntity updateEntity = fragment.updateEntity;
            if (updateEntity != null && updateEntity.isForce()) {
                return true;
            }
        }
        return false;
    }
}
