/*
 * Loads MOT addresses for a region and lists them in a clickable RecyclerView. The constructor
 * reads the province, city and county from the fragment's arguments and starts the request with
 * this as the success listener. It also saves the same region as a JSON string in AppSettings.
 * onSuccess swaps the contents of the shared details list in place and notifies the adapter. A tap
 * opens the detail screen for the tapped bean.
 */
package com.pelnora.ningbo110.viewmodel;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.viewmodel.FragmentViewModel;
import com.common.viewmodel.AdapterProvider;
import com.pelnora.ningbo110.activity.MOTDetailActivity;
import com.pelnora.ningbo110.entity.bean.MOTAddrsBean;
import com.pelnora.ningbo110.viewholder.MOTAddressViewHolder;
import com.pelnora.util.AppSettings;

import app.adapter.BaseHolder;
import app.adapter.ClickableAdapter;
import app.adapter.ItemClickListener;
import app.http.SuccessListener;
import app.api.PelnoRaApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MOTAddressListViewModel extends FragmentViewModel implements SuccessListener<List<MOTAddrsBean>>, ItemClickListener, AdapterProvider {
    /**
     * The adapter is built over this exact list, so results are copied into it instead of
     * replacing the field, which would leave the adapter on the old list.
     */
    private List<MOTAddrsBean> details = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter = new ClickableAdapter(
            details, this);

    public MOTAddressListViewModel(Fragment fragment) {
        super(fragment);
        requestData(fragment);
    }

    private void requestData(Fragment fragment) {
        // getArguments must not be null. A missing key gives null, which is passed on to the
        // request as is.
        Bundle args = fragment.getArguments();
        String privance_id = args.getString("privance_id");
        String city_id = args.getString("city_id");
        String county_id = args.getString("county_id");
        String city = args.getString("city");
        String county = args.getString("county");

        // Only the three ids go to the request; the city and county names are only stored below.
        PelnoRaApi.getInstance().getMotAddrs(this, privance_id, city_id, county_id);

        try {
            JSONObject jo = new JSONObject();
            jo.put("privance_id", privance_id);
            jo.put("city_id", city_id);
            jo.put("county_id", county_id);
            jo.put("city", city);
            jo.put("county", county);
            String key = jo.toString();
            // Overwrites any region saved earlier under this key. On a JSONException only the
            // trace is printed, and the request above has already been sent.
            AppSettings.putString("mot_detail_city_json", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void recyclerViewItemOnClick(View v, int position) {
        // position indexes details directly, so it must be within the list the adapter is
        // currently showing.
        MOTAddrsBean addr = details.get(position);
        MOTDetailActivity.Companion.start(v.getContext(), addr);
    }

    @Override
    public Class<? extends BaseHolder> getViewHolderType(int position) {
        return MOTAddressViewHolder.class;
    }

    @Override
    public void onSuccess(List<MOTAddrsBean> result) {
        // Results that arrive while activity is null are ignored, and the list keeps its old
        // contents.
        if (activity != null) {
            details.clear();
            details.addAll(result);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }
}
