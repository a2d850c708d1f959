/*
 * Multi-type RecyclerView adapter that asks a ViewHolderTypeProvider for a holder class per
 * position. It maps each class to an integer view type on first use, then inflates the layout
 * named by that class's @LayoutId and builds the holder reflectively. Binding sets the holder's
 * first and last flags and calls both bindView overloads. Attach and detach events are passed to
 * the holder so it can register with and unregister from EventBus.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.annotation.LayoutId;

import app.ui.util.ReflectUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseMultiTypeAdapter<T> extends RecyclerView.Adapter<BaseHolder> {

    public List<T> items;
    /**
     * Chooses the holder class for each position; subclasses may also cast it to a richer
     * listener.
     */
    private ViewHolderTypeProvider assist;

    //save attached activity reference
    private Activity activity;

    /**
     * Both maps are filled together in getItemViewType and never cleared, so a class keeps one
     * view type for the adapter's lifetime.
     */
    Map<Integer, Class<? extends BaseHolder>> viewTypeToClass;
    Map<Class<? extends BaseHolder>, Integer> classToViewType;

    public BaseMultiTypeAdapter(List<T> items, ViewHolderTypeProvider assist) {
        this(items, assist, null);
    }

    @SuppressLint("UseSparseArrays")
    public BaseMultiTypeAdapter(List<T> items, ViewHolderTypeProvider assist, Activity activity) {
        this.items = items;
        this.assist = assist;
        this.activity = activity;

        viewTypeToClass = new HashMap<>();
        classToViewType = new HashMap<>();
    }


    @Override
    public int getItemViewType(int position) {

        // The provider is asked with the data position, so subclasses that shift positions (such
        // as the header adapter) get list indexes here.
        Class<? extends BaseHolder> clazz = (Class<? extends BaseHolder>) (Class) assist.getViewHolderType(getDataPosition(position));

        if (classToViewType.containsKey(clazz)) {
            return classToViewType.get(clazz);
        } else {
            // For example, the first unseen class A gets type 0 and the next class B gets type 1.
            // Entries added under -1 or -2 by header and footer adapters also count toward the
            // size, so those numbers can skip ahead but stay distinct.
            int newType = classToViewType.size(); //make a new type at the minmum empty place
            viewTypeToClass.put(newType, clazz);
            classToViewType.put(clazz, newType);
            return newType;
        }
    }


    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Class<? extends BaseHolder> clazz = (Class<? extends BaseHolder>) (Class) viewTypeToClass.get(viewType);

        //get layout id annotation
        LayoutId annotation = ReflectUtil.getAnnotation(clazz, LayoutId.class);
        // A holder class without @LayoutId, or with an id of zero or less, fails here when its
        // first row is created.
        if (annotation == null || annotation.value() <= 0) {
            throw new NullPointerException("you must add a {@LayoutId} on your viewholder class");
        }

        //make view , then new instance and return it
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(annotation.value(), parent, false);
        // The holder is built through a constructor that takes only the inflated View, so every
        // holder class needs one.
        BaseHolder viewhoder = (BaseHolder) ReflectUtil.newInstance(clazz, new Class[]{View.class}, new Object[]{itemView});

        // The activity is set after construction, so it is still null inside the holder's
        // constructor.
        viewhoder.activity = activity; //inject activity to holder
        return viewhoder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Both flags compare the position passed in against the list size; the header adapter
        // passes a data index here.
        holder.first = position == 0;
        holder.last = position == items.size() - 1;

        holder.bindView(items.get(position));
        // Both overloads run in this order for every row, so a subclass should override only one
        // of them.
        holder.bindView(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Hook that maps an adapter position to a list index; getItemViewType and the click adapters
     * call it.
     */
    protected int getDataPosition(int position) {
        return position;
    }

    @Override
    public void onViewAttachedToWindow(BaseHolder holder) {
        holder.onAttach();
    }

    @Override
    public void onViewDetachedFromWindow(BaseHolder holder) {
        holder.onDetach();
    }


}
