/*
 * Base RecyclerView row holder that keeps the item view, its context, its resources and an
 * optional activity, and ties the holder's EventBus subscription to the row being on screen. The
 * adapter calls onAttach and onDetach as the row's view enters and leaves the window, and a detach
 * listener on the view calls onDetach if the holder is still registered. Subclasses override
 * either bindView variant, because the adapter calls both.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Both flags are set by the adapter just before each bind, so subclasses can read them inside
     * bindView.
     */
    public boolean first;
    public boolean last;

    public View view;
    public Activity activity;
    public Context context;
    public Resources resources;

    public BaseHolder(View itemView) {
        this(itemView, null);
    }

    public BaseHolder(View itemView, Activity activity) {
        super(itemView);

        view = itemView;
        this.activity = activity;

        context = itemView.getContext();
        resources = context.getResources();
        // The adapter detaches no row that is still shown when its screen closes; its view leaving
        // the window unregisters it then.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The check keeps onDetach from running again after the adapter has already
                // unregistered the holder.
                if (EventBus.getDefault().isRegistered(BaseHolder.this)) {
                    onDetach();
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    protected void bindView(T data) {
    }

    protected void bindView(T data, int position) {
    }

    /**
     * EventBus throws if a holder registers twice, so onAttach and onDetach must alternate.
     */
    protected void onAttach() {
        EventBus.getDefault().register(this);
    }

    protected void onDetach() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onStub(String stub) {
    }

}
