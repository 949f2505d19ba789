/*
 * Shows a full-window department picker: a popup holding a TreeView built over an empty root node.
 * showAtOffset opens it below the top edge of the visible frame and marks it as selecting. The
 * save button searches the tree for a selected node and, if it finds one, closes the popup and
 * hands the node to listener. A tap on the content root itself closes the popup without any
 * callback.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import app.format.UiHelper
import app.ui.treeview.TreeNodeViewFactory
import com.calvirex.module_base.R
import com.calvirex.module_base.bean.DeptTreeBean
import com.calvirex.module_base.views.treeview.TreeNode
import com.calvirex.module_base.views.treeview.TreeView
import com.calvirex.module_base.views.treeview.helper.TreeHelper

/**
 * A width and height of -1 are MATCH_PARENT, so the popup covers the window; the height argument
 * sizes only the inner ll_container.
 */
class DepartTreePopup(
    context: Context,
    height: Int,
    focusable: Boolean
) : PopupWindow(LayoutInflater.from(context).inflate(R.layout.popup_window_depart, null), -1, -1), UiHelper {
    /**
        是否正在选中
     */
    var selecting = false

    /** treeview 数据根节点  */
    var rootNode: TreeNode

    lateinit var treeView: TreeView

    var listener: OnDepartSelectListener? = null

    var searchText = ""

    var departs = ArrayList<DeptTreeBean>()

    init {
        animationStyle = R.style.popup_anim_style_alpha
        isFocusable = focusable
        val contentView = contentView
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        // With clipping off, the popup window may extend past the screen bounds.
        isClippingEnabled = false
        rootNode = TreeNode(null)
        treeView = TreeView(rootNode, context, TreeNodeViewFactory())
        val viewTree = treeView.getView()
        viewTree.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height)
        val ll = contentView.findViewById<LinearLayout>(R.id.ll_container)
        ll.layoutParams = layoutParams
        val rl = contentView.findViewById<RelativeLayout>(R.id.rl_main_container)
        rl.addView(viewTree)
        contentView.setOnClickListener { v -> dismiss() }
        contentView.findViewById<Button>(R.id.btn_save).text = "确认"
        contentView.findViewById<View>(R.id.btn_save)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // 在根节点以下的节点中查找被选中的部门
                    var selectedDept: TreeNode? = null
                    val root = treeView.root
                    val descendants = ArrayList<TreeNode>()
                    TreeHelper.collectNodes(descendants, root)
                    descendants.remove(root)
                    // The last selected node found wins. Each node's children and grandchildren
                    // are checked as well, so a node can be visited more than once; with only one
                    // node selected, the result is the same.
                    for (node1 in descendants) {
                        if (node1.selected) {
                            selectedDept = node1
                        } else if (node1.hasChild()) {
                            for (node2 in node1.getChildren()) {
                                if (node2.selected) {
                                    selectedDept = node2
                                } else if (node2.hasChild()) {
                                    for (node3 in node2.getChildren()) {
                                        if (node3.selected) {
                                            selectedDept = node3
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // With nothing selected, the popup stays open and selecting stays true.
                    if (selectedDept == null) {
                        "请选择部门".showToast()
                        return
                    }
                    // The popup is closed and selecting is cleared before the listener runs, so
                    // the listener sees the finished state.
                    dismiss()
                    selecting = false
                    listener?.onDepartSelected(selectedDept)
                }
            })
        update()
    }

    /**
     * 展示与给定视图有偏移量的下拉窗口。
     *
     * @param yOffset 纵向偏移量
     */
    fun showAtOffset(v: View, yOffset: Int) {
        // selecting is cleared only by a successful confirm; a dismiss by an outside touch or a
        // tap on the content root leaves it true.
        selecting = true
        // The anchor's context must be an Activity, or this cast throws.
        val activity = v.context as Activity
        val outRect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(outRect)
        // Gravity 0 with x 0 places the popup at the window's left edge; y adds yOffset to the top
        // of the visible frame, so a top of 72 and a yOffset of 120 give a y of 192.
        showAtLocation(v, 0, 0, outRect.top + yOffset)
    }

    fun interface OnDepartSelectListener {
        fun onDepartSelected(selectedDepart: TreeNode)
    }
}
