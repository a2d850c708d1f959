/*
 * Adapts the data-binding callback for a list of strings to one abstract hook: subclasses
 * implement onListChanged, which runs after whole-list changes and after range changes, inserts
 * and removes, without receiving positions or counts.
 */
package app.observe;

import androidx.databinding.ObservableList;

public abstract class ListChangeObserver extends ObservableList.OnListChangedCallback<ObservableList<String>> {

    @Override
    public void onChanged(ObservableList<String> strings) {
        onListChanged();
    }

    @Override
    public void onItemRangeChanged(ObservableList<String> strings, int positionStart, int itemCount) {
        onListChanged();
    }

    @Override
    public void onItemRangeInserted(ObservableList<String> strings, int positionStart, int itemCount) {
        onListChanged();
    }

    /**
     * Moves do not call onListChanged, so a reorder on its own is not reported to subclasses.
     */
    @Override
    public void onItemRangeMoved(ObservableList<String> strings, int fromPosition, int toPosition, int itemCount) {

    }

    @Override
    public void onItemRangeRemoved(ObservableList<String> strings, int positionStart, int itemCount) {
        onListChanged();
    }

    public abstract void onListChanged();
}
