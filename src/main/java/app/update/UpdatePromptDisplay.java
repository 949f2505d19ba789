/*
 * Opens MyUpdateDialogActivity for an available update, using the context taken from the update
 * proxy.
 */
package app.update;

import android.content.Context;

import androidx.annotation.NonNull;

import b.t.b.a;
import b.t.b.f.e;
import b.t.b.f.f;

import com.calvirex.module_base.common.update.MyUpdateDialogActivity;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;

/**
 * 自定义的更新提示
 */
public class UpdatePromptDisplay implements e {

    @Override
    public void a(@NonNull UpdateEntity updateEntity, @NonNull f iUpdateProxy, @NonNull PromptEntity promptEntity) {
        //自定义版本更新提示界面
        a updater = (a) iUpdateProxy;
        // The cast assumes the proxy is a b.t.b.a; any other implementation throws
        // ClassCastException.
        Context context = updater.f();
        if (context == null) {
            // With no context nothing is shown, and the method returns after the guarded log call.
            if (b.t.b.e.a.c(6)) {
                b.t.b.e.a.f(6, b.t.b.e.a.a_4, "showPrompt failed, context is null!", null);
            }
            return;
        }
        MyUpdateDialogActivity.show(context, updateEntity, new b.t.b.f.g.b_2(updater), promptEntity);
    }

}
