/*
 * Callback for a long press on a group view inside a parent, with its position.
 */
package app.recycler.listener;

import android.view.View;
import android.view.ViewGroup;

public interface OnGroupLongClickListener {

    boolean onGroupLongClick(ViewGroup parent, View groupView, int position);

}
