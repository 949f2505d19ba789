/*
 * Turns the update-check JSON into an UpdateEntity. Both interface entry points call parseUpdate,
 * which reads an UpdateBean via JsonUtils, compares the server version with the installed
 * versionCode and fills the entity. c hands the result to the callback instead of returning it.
 */
package app.update;

import android.content.pm.PackageInfo;

import androidx.annotation.NonNull;

import app.util.JsonUtils;
import b.t.b.d.a;
import b.t.b.f.d;
import common.util.ViewUtils;

import com.calvirex.module_base.base.BaseApplication;
import com.calvirex.module_base.bean.UpdateBean;
import com.calvirex.module_base.bean.UpdateInfo;
import com.xuexiang.xupdate.entity.UpdateEntity;

/**
 * 更新数据的解析器
 *
 */
public class UpdateParser implements d {

    /**
     * 解析json数据，返回更新数据
     *
     * @return 解析Json数据返回的检查更新UpdateEntity
     * @throws Exception 异常
     */
    @Override
    public UpdateEntity b(String json) throws Exception {
        return parseUpdate(json);
    }

    /**
     * 解析json数据，返回更新数据
     *
     * @param json             新版本消息json
     * @param updateParseCallback 更新解析回调
     * @throws Exception 异常
     */
    @Override
    public void c(String json, @NonNull a updateParseCallback) throws Exception {
        UpdateEntity updateEntity = parseUpdate(json);
        updateParseCallback.a(updateEntity);
    }

    public final UpdateEntity parseUpdate(String json) {
        UpdateBean updateBean = JsonUtils.fromJson(json, UpdateBean.class);
        // JSON that yields no bean or no data returns null rather than an entity, and c passes
        // that null on to the callback.
        if (updateBean == null) return null;
        UpdateInfo info = updateBean.getData();
        if (info == null) return null;

        UpdateEntity entity = new UpdateEntity();

        boolean ret = false;
        PackageInfo packageInfo = ViewUtils.getPackageInfo(BaseApplication.instance());
        // 获取当前app versionCode
        int currentVersionCode = (packageInfo == null) ? -1 : packageInfo.versionCode;
        if (currentVersionCode >= info.getVersion()) ret = true;

        // hasUpdate is the inverse of ret: installed 5 and server 6 gives true, while installed 6
        // and server 6 gives false. force is set only when need is 1, and the update is never
        // ignorable.
        entity.setHasUpdate(!ret)
                .setIsIgnorable(false)
                .setForce(info.getNeed() == 1)
                .setVersionCode(info.getVersion())
                .setVersionName(info.getVersionText())
                .setUpdateContent(info.getDescription())
                .setDownloadUrl(info.getUrl())
                .setSize(30);
        return entity;
    }

    @Override
    public boolean a() {
        return false;
    }

}
