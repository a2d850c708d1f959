// Stand-in for the androidx.databinding runtime (not served on Maven Central): ListChangeRegistry.
package androidx.databinding;

/** Notifies list callbacks; the arg is {start, count} and the kind selects the callback method. */
public class ListChangeRegistry extends CallbackRegistry<ObservableList.OnListChangedCallback, ObservableList, int[]> {
    static final int RANGE_CHANGED = 1, INSERTED = 2, REMOVED = 3;

    private static final CallbackRegistry.NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, int[]> NOTIFIER =
            new CallbackRegistry.NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, int[]>() {
                @Override
                public void onNotifyCallback(ObservableList.OnListChangedCallback callback, ObservableList sender, int kind, int[] arg) {
                    switch (kind) {
                        case RANGE_CHANGED:
                            callback.onItemRangeChanged(sender, arg[0], arg[1]);
                            break;
                        case INSERTED:
                            callback.onItemRangeInserted(sender, arg[0], arg[1]);
                            break;
                        case REMOVED:
                            callback.onItemRangeRemoved(sender, arg[0], arg[1]);
                            break;
                        default:
                            callback.onChanged(sender);
                    }
                }
            };

    public ListChangeRegistry() {
        super(NOTIFIER);
    }

    void notify(ObservableList list, int kind, int start, int count) {
        notifyCallbacks(list, kind, new int[]{start, count});
    }
}
