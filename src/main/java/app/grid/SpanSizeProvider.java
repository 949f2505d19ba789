/*
 * Contract for working out how many grid spans the item at a given position takes.
 */
package app.grid;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

public interface SpanSizeProvider {

      int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int position, int itemCount);


}
