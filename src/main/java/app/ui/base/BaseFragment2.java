/*
 * Base for fragments whose view comes from the abstract createView. Each instance is registered
 * with the default EventBus from onActivityCreated to onDestroyView, and the page is recorded with
 * ActionStat once the activity is created.
 */
package app.ui.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnora.ningbo110.stat.ActionStat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment2 extends Fragment {

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        ActionStat.recordPage(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onStub(String stub) {
        //do nothing
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    /**
     * The fragment's view; subclasses read their views through it once the view exists.
     */
    public final View requireView() {
        // Throws rather than returning null, so calls before the view exists or after it is
        // destroyed fail here.
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view");
        }
        return view;
    }
}
