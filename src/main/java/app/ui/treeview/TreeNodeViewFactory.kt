/*
 * Empty subclass of BaseNodeViewFactory that adds no behaviour of its own.
 */
package app.ui.treeview

import com.calvirex.module_base.views.treeview.base.BaseNodeViewFactory

class TreeNodeViewFactory: BaseNodeViewFactory() {
}
