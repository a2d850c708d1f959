package com.pelnora.ningbo110.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.fragment.AddCarListFragment;
import com.pelnora.ningbo110.fragment.UserCarListFragment;

import app.databinding.ResourceIds;

/**
 * The cars attested for move-car requests (UserCarListFragment, where each can be unbound) above the
 * attestations submitted and their review (AddCarListFragment); the add button submits another car
 * (BindCarActivity), after which both lists reload. The tip shows while no car is attested.
 */
public class UserVerifyAddCarActivity extends TActivity {

    private static final int REQ_ADD = 1;
    private UserCarListFragment mCars;
    private AddCarListFragment mAttests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_verify_add_car_activity);
        mCars = new UserCarListFragment();
        mAttests = new AddCarListFragment();
        getFragmentManager().beginTransaction()
                .replace(ResourceIds.user_car_list, mCars)
                .replace(ResourceIds.user_car_attests, mAttests)
                .commit();
        mCars.loadCars();
        mAttests.loadCars();
        findViewById(ResourceIds.btn_add).setOnClickListener(v ->
                startActivityForResult(new Intent(this, BindCarActivity.class), REQ_ADD));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_ADD && resultCode == RESULT_OK) {
            mCars.loadCars();
            mAttests.loadCars();
        }
    }

    /** Shows the tip on attesting a car while the user has none. */
    public void setTip(boolean hasCars) {
        findViewById(ResourceIds.user_car_tip).setVisibility(hasCars ? View.GONE : View.VISIBLE);
    }
}
