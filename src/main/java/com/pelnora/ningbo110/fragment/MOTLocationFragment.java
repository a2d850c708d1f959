/*
 * Lets the user pick a city and county for MOT services. The start point is the last known
 * location or a city passed in arguments. onActivityCreated sends the location's city code to
 * getMotCity. With no code, it shows a dialog that finishes the activity. onSuccess fills the city
 * list, preselects the matching city and posts a MOTCountyEvent for its first county. City taps
 * load that city's counties, and county taps post a MOTCountyEvent with province, city and county
 * ids and names. Views are found through findChildView, whose cache is emptied in onDestroyView.
 */
package com.pelnora.ningbo110.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.MOTCityBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.event.MOTCountyEvent;
import com.pelnora.ningbo110.viewholder.MOTCityViewHolder;
import com.pelnora.ningbo110.viewholder.MOTCountyViewHolder;
import com.pelnora.util.AppSettings;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.LocationService;

import app.adapter.BaseHolder;
import app.adapter.ClickableAdapter;
import app.adapter.ItemClickListener;
import app.http.FailureListener;
import app.databinding.ResourceIds;
import app.api.PelnoRaApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public final class MOTLocationFragment extends BaseEventFragment implements FailureListener<LWBean<MOTCityBean>> {

    /**
     * The loaded response; its id is sent as the province id in county events.
     */
    private MOTCityBean cityBean;
    /**
     * Set only by selectCity. County taps throw if no city has been chosen yet.
     */
    private MOTCityBean.City selectedCity;
    /**
     * Both lists are given to the adapters in onViewCreated and changed in place, so each change
     * is followed by a notify call.
     */
    private final List<MOTCityBean.City> cities = new ArrayList<>();
    private final List<MOTCityBean.City.County> counties = new ArrayList<>();

    /**
     * Maps view ids to views; it is lazily created and cleared on view destruction.
     */
    private HashMap viewCache;

    @Override
    public View bindView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_mot_location, container, false);
        return view;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Fades in or out for every transition, whatever the transit value.
        if (enter) {
            Animator animator = AnimatorInflater.loadAnimator(getActivity(),
                    android.R.animator.fade_in);
            return animator;
        } else {
            Animator animator = AnimatorInflater.loadAnimator(getActivity(),
                    android.R.animator.fade_out);
            return animator;
        }
    }

    /**
     * Both RecyclerViews get a vertical layout manager and a ClickableAdapter over the shared
     * lists, with the city and county tap listeners defined below.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((RecyclerView) findChildView(ResourceIds.cityList)).setLayoutManager(
                new LinearLayoutManager(view.getContext()));
        ((RecyclerView) findChildView(ResourceIds.cityList)).setAdapter(
                new ClickableAdapter<MOTCityBean.City>(this.cities, cityClickListener));
        ((RecyclerView) findChildView(ResourceIds.countyList)).setLayoutManager(
                new LinearLayoutManager(view.getContext()));
        ((RecyclerView) findChildView(ResourceIds.countyList)).setAdapter(
                new ClickableAdapter<MOTCityBean.City.County>(this.counties, countyClickListener));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LocationService locationService = LocationService.getInstance();
        BDLocation location = locationService.getLastLocation();
        String cityCode = null;
        // The city code is stored in AppSettings only when a location exists.
        if (location != null) {
            cityCode = location.getCityCode();
            AppSettings.putString("mot_detailmot_detail_city_id_city", cityCode);
        }
        // Without a city code, no request is sent, and the error dialog closes the activity.
        if (cityCode != null) {
            PelnoRaApi.getInstance().getMotCity(this, cityCode);
        } else {
            String message = this.getString(R.string.mot_gps_fail);
            showError(message);
        }
    }

    private final ItemClickListener countyClickListener = (new ItemClickListener() {
        @Override
        public void recyclerViewItemOnClick(View view, int position) {
            // Each explicit NullPointerException stops a county tap that arrives before the data
            // load or a city selection.
            MOTCityBean bean = MOTLocationFragment.this.cityBean;
            if (bean == null) {
                throw new NullPointerException();
            }

            String provinceId = bean.id;
            MOTCityBean.City city = MOTLocationFragment.this.selectedCity;
            if (city == null) {
                throw new NullPointerException();
            }

            String cityId = city.id;
            city = MOTLocationFragment.this.selectedCity;
            if (city == null) {
                throw new NullPointerException();
            }

            String cityName = city.city;
            // The position indexes the counties list directly, which holds only the selected
            // city's counties.
            String countryId = counties.get(position).id;
            String countyName = counties.get(position).county;
            EventBus.getDefault().post(new MOTCountyEvent(provinceId, cityId, countryId, cityName, countyName));
        }

        @Override
        public Class<? extends BaseHolder<?>> getViewHolderType(int position) {
            return MOTCountyViewHolder.class;
        }
    });

    /**
     * Marks only the tapped city as selected. For position 2 of 4, the flags become false, false,
     * true, false. The selected city's counties then replace the county list.
     */
    private void selectCity(int position) {
        int size = cities.size();

        for (int i = 0; i < size; ++i) {
            cities.get(i).selected = i == position;
        }

        notifyCityAdapter();
        selectedCity = cities.get(position);
        // Counties are replaced, not appended, so only the chosen city's counties remain.
        counties.clear();
        List countyList = counties;
        MOTCityBean.City selected = selectedCity;
        if (selected != null) {
            List countyItems = selected.counties;
            countyList.addAll(countyItems);
            notifyCountyAdapter();
        } else {
            throw new NullPointerException();
        }

    }

    private final ItemClickListener cityClickListener = (new ItemClickListener() {
        @Override
        public void recyclerViewItemOnClick(View view, int position) {
            MOTLocationFragment.this.selectCity(position);
        }

        @Override
        public Class<? extends BaseHolder<?>> getViewHolderType(int position) {
            return MOTCityViewHolder.class;
        }
    });

    /**
     * Does nothing when the view is gone, because findChildView then returns null.
     */
    private void notifyCityAdapter() {
        if ((RecyclerView) findChildView(ResourceIds.cityList) != null) {
            RecyclerView.Adapter adapter = ((RecyclerView) findChildView(ResourceIds.cityList)).getAdapter();
            if (adapter == null) {
                throw new NullPointerException();
            }

            adapter.notifyDataSetChanged();
        }

    }

    private void notifyCountyAdapter() {
        if ((RecyclerView) findChildView(ResourceIds.countyList) != null) {
            RecyclerView.Adapter adapter = ((RecyclerView) findChildView(ResourceIds.countyList)).getAdapter();
            if (adapter == null) {
                throw new NullPointerException();
            }

            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onSuccess(LWBean<MOTCityBean> lwBean) {
        // Any error value other than 6075 is treated as data; 6075 shows the server message and
        // then finishes the activity.
        if (lwBean.getError() != 6075) {
            cityBean = lwBean.getData();
            cities.addAll(cityBean.cities);
            String cityCode = null;

            // The preselected city comes from the passed arguments, otherwise from the last location
            try {
                if (this.getArguments() != null) {
                    JSONObject jsonObject = new JSONObject(this.getArguments().getString("mot_detail_city_json"));
                    cityCode = jsonObject.getString("city_id");
                } else {
                    LocationService locationService = LocationService.getInstance();
                    BDLocation location = locationService.getLastLocation();
                    cityCode = location.getCityCode();
                }
            } catch (Exception ignored) {
            }

            int size = cities.size();

            // Stops at the first city whose id equals cityCode.
            for (int i = 0; i < size; ++i) {
                MOTCityBean.City city = cities.get(i);
                if (TextUtils.equals(city.id, cityCode)) {
                    selectCity(i);
                    // Reports the matching city's first county as the initial choice.
                    EventBus.getDefault().post(new MOTCountyEvent(city.counties.get
                            (0).id, city.city, city.counties.get
                            (0).county));
                    break;
                }
            }

            // Refreshes both lists even when no city matched, so the loaded cities still appear.
            notifyCityAdapter();
            notifyCountyAdapter();
        } else {
            String message = lwBean.getMessage();
            showError(message);
        }
    }

    @Override
    public void onFail(Throwable e) {
    }

    /**
     * The only button finishes the host activity, so any error here ends the screen.
     */
    private void showError(String message) {
        DialogUtils.showOkDialog(this.getActivity(), message, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog,
                                      int which) {
                MOTLocationFragment.this.getActivity().finish();
            }
        });
    }

    // Looks up child views by id and caches them until the view is destroyed
    public View findChildView(int id) {
        // Cached per fragment view; a missing root view returns null without caching anything.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A cached null looks the same as no entry, so an id not in the layout is looked up again
        // on each call.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(id);
                this.viewCache.put(id, view);
                return view;
            }
            return null;
        }

        return view;
    }

    /**
     * Without this, a recreated view would get views from the old hierarchy.
     */
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so later lookups repopulate the cache from the new view.
        this.clearViewCache();
    }
}
