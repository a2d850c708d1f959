/*
 * Hosts one of two fragments in a single container and switches between them: a location picker,
 * and an address list for a chosen province, city and county. On start, the JSON saved under the
 * "mot_detail_city_json" setting decides which one appears. The switch layout toggles between
 * them, and MOTCountyEvent posts on the main thread either open the list for a picked county or
 * only update the shown location. Every change pops the back stack once, then replaces the
 * container and tags the fragment with its class's simple name, which onSwitchFragment later looks
 * up. The view model's arrow flag and location text follow each switch.
 */
package com.pelnora.ningbo110.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityMotBinding;
import com.pelnora.ningbo110.entity.event.MOTCountyEvent;
import com.pelnora.ningbo110.fragment.MOTAddressFragment;
import com.pelnora.ningbo110.fragment.MOTLocationFragment;
import com.pelnora.ningbo110.stat.ActionId;
import com.pelnora.ningbo110.stat.ModuleId;
import com.pelnora.ningbo110.viewmodel.MOTViewModel;
import com.pelnora.util.AppSettings;

import app.databinding.ResourceIds;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@LayoutId(R.layout.activity_mot)
@ActionId(81921)
@ModuleId(5120)
public final class MOTActivity extends BindingActivity<MOTViewModel, ActivityMotBinding> {
    /**
     * Static holder that lets callers start this screen without having an instance.
     */
    public static final Companion Companion = new Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFragments();

        ((RelativeLayout) findViewById(ResourceIds.switchLayout)).setOnClickListener(it -> {
            onSwitchFragment();
        });
    }

    /**
     * Picks the first fragment from the saved city JSON. When it is null or empty, the location
     * picker opens with no arguments and the arrow is cleared. Otherwise the address list is built
     * from that JSON and the arrow is set.
     */
    private void initFragments() {
        String json = AppSettings.getString("mot_detail_city_json");

        if (TextUtils.isEmpty(json)) {
            showLocationFragment(null);
            getViewModel().setArrowSelected(false);
        } else {
            showAddressListFragment(json);
            getViewModel().setArrowSelected(true);
        }
    }

    /**
     * Decides which way to toggle by checking for a fragment tagged with MOTLocationFragment's
     * simple name. From the picker it opens the address list only when saved JSON exists, and it
     * sets the arrow in both cases. From any other state it opens the picker and hands it the
     * saved JSON, which may be null, under the same key.
     */
    public void onSwitchFragment() {
        String json = AppSettings.getString("mot_detail_city_json");
        FragmentManager fm = getFragmentManager();

        if (fm.findFragmentByTag(MOTLocationFragment.class.getSimpleName()) != null) {
            if (!TextUtils.isEmpty(json)) {
                showAddressListFragment(json);
            }
            getViewModel().setArrowSelected(true);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("mot_detail_city_json", json);
            showLocationFragment(bundle);
            getViewModel().setArrowSelected(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountyEvent(MOTCountyEvent event) {
        if (event.isClick()) {
            showAddressListFragment(event.provinceId,
                    event.cityId,
                    event.countyId,
                    event.city,
                    event.county);
        } else {
            setLocation(event.city, event.countyId, event.county);
        }
    }

    /**
     * Packs the five values under the same keys the saved JSON uses, including the "privance_id"
     * spelling, then shows the list and updates the location.
     */
    private void showAddressListFragment(String privinceId, String cityId, String countyId, String city, String county) {
        Bundle bundle = new Bundle();
        bundle.putString("privance_id", privinceId);
        bundle.putString("city_id", cityId);
        bundle.putString("county_id", countyId);
        bundle.putString("city", city);
        bundle.putString("county", county);
        showAddressListFragment(bundle);

        setLocation(city, countyId, county);
    }

    /**
     * A countyId of "0" blanks the county, so only the city shows. For example, city "A" with
     * county id "0" gives ("A", ""), and city "A" with id "12" and county "B" gives ("A", "B").
     * Calling "0".equals also copes with a null countyId.
     */
    private void setLocation(String city, String countyId, String county) {
        getViewModel().setLocation(city,
                "0".equals(countyId) ? "" : county);
    }

    /**
     * JSONObject.getString throws when any of the five keys is missing, and the constructor throws
     * on malformed text. Either way the stack trace is printed and no fragment is shown.
     */
    private void showAddressListFragment(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String privinceId = object.getString("privance_id");
            String cityId = object.getString("city_id");
            String countyId = object.getString("county_id");
            String city = object.getString("city");
            String county = object.getString("county");
            showAddressListFragment(privinceId, cityId, countyId, city, county);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showAddressListFragment(Bundle arguments) {
        // popBackStackImmediate runs synchronously and does nothing when the back stack is empty.
        getFragmentManager().popBackStackImmediate();
        startFragment(MOTAddressFragment.class, arguments);
    }

    private void showLocationFragment(Bundle arguments) {
        getFragmentManager().popBackStackImmediate();
        startFragment(MOTLocationFragment.class, arguments);
    }

    /**
     * Creates the fragment by class name with the given arguments and replaces whatever is in the
     * container. commitAllowingStateLoss lets the commit go through even after the activity state
     * has been saved, but then the change can be lost when that state is restored.
     */
    private void startFragment(Class<?> clazz, Bundle arguments) {
        String tag = clazz.getSimpleName();
        Fragment fragment = Fragment.instantiate(this, clazz.getName(), arguments);

        getFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .commitAllowingStateLoss();
    }

    public static final class Companion {
        private Companion() {
        }

        public void start(Context context) {
            Intent intent = new Intent(context, MOTActivity.class);
            context.startActivity(intent);
        }
    }
}
