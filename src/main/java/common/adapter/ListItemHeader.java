package common.adapter;

import com.qmuiteam.qmui.widget.section.QMUISection;

/**
 * A header or item of a QMUI sticky-section list, compared under the names the project's models
 * use: areItemsTheSame is QMUI's isSameItem, areContentsTheSame its isSameContent, and
 * getChangePayload its cloneForDiff.
 */
public interface ListItemHeader<T> extends QMUISection.Model<T> {

    boolean areItemsTheSame(Object newItem);

    boolean areContentsTheSame(Object newItem);

    Object getChangePayload();

    @Override
    default boolean isSameItem(T other) {
        return areItemsTheSame(other);
    }

    @Override
    default boolean isSameContent(T other) {
        return areContentsTheSame(other);
    }

    @Override
    @SuppressWarnings("unchecked")
    default T cloneForDiff() {
        return (T) getChangePayload();
    }
}
