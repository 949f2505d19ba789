package app.recycler.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** 用于 item 显示视图 */
public class ItemHolder {

    /**
     * 将要显示的布局
     */
    public View itemView;

    /**
     * 视图设置帮助类
     */
    public ItemViewHelper viewHelper;

    /***
     * 加载布局并创建视图帮助类
     * @param parent 父容器
     * @param layout 布局id
     */
    public ItemHolder(ViewGroup parent ,int layout) {
        // Inflate without attaching, so the parent only supplies layout params.
        itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // Tagging the view with this holder lets code holding only the view get the holder back
        // through getTag.
        itemView.setTag(this);
        // The parent is cast to AdapterView inside ItemViewHelper, so it must be one.
        viewHelper = new ItemViewHelper(parent ,itemView);
    }


}
