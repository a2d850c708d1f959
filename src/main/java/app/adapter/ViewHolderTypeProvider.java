/*
 * The adapters ask this provider for a holder class by data position, and each class returned must
 * carry @LayoutId and have a constructor that takes a View.
 */
package app.adapter;

public interface ViewHolderTypeProvider {

    Class<? extends BaseHolder> getViewHolderType(int position);
}
