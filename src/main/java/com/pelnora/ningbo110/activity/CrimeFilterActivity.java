/*
 * Picker screen opened for a result, used to choose one crime list filter: place, census, level or
 * bonus. Each start method sends a "type" code and the current value under KEY_DATA. onCreate uses
 * the type to pick the fragment and title. CrimeListActivity reads the chosen value back from
 * KEY_DATA in the result Intent, keyed by the request id it passed in.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.fragment.FilterBonusLevelFragment;
import com.pelnora.ningbo110.fragment.CityListFragment;

public class CrimeFilterActivity extends BaseActivity
    implements View.OnClickListener{

    /**
     * The four type codes 0 to 3 select the branch in onCreate, and KEY_DATA carries the default
     * value in and the choice back out.
     */
    public static final int REQUEST_TYPE_PLACE = 0;
    public static final int REQUEST_TYPE_CENSUS = 1;
    public static final int REQUEST_TYPE_BONUS = 2;
    public static final String KEY_DATA = "key_data";
    public static final int REQUEST_TYPE_LEVEL = 3;

    private int mType;

    /**
     * Bonus and level send an int default, while place and census send a String, which matches how
     * onCreate reads each type.
     */
    public static void startFilterBonus(Activity activity,int request_id,int def){
        activity.startActivityForResult(new Intent().setClass(activity,CrimeFilterActivity.class)
                .putExtra("type",REQUEST_TYPE_BONUS)
                .putExtra(KEY_DATA,def),request_id);
    }

    public static void startFilterLevel(Activity activity,int request_id,int def){
        activity.startActivityForResult(new Intent().setClass(activity,CrimeFilterActivity.class)
                .putExtra("type",REQUEST_TYPE_LEVEL)
                .putExtra(KEY_DATA,def),request_id);
    }

    public static void startFilterPlace(Activity activity,int request_id,String def){
        activity.startActivityForResult(new Intent().setClass(activity,CrimeFilterActivity.class)
                .putExtra("type",REQUEST_TYPE_PLACE)
                .putExtra(KEY_DATA,def),request_id);
    }

    public static void startFilterCensus(Activity activity,int request_id,String def){
        activity.startActivityForResult(new Intent().setClass(activity,CrimeFilterActivity.class)
                .putExtra("type",REQUEST_TYPE_CENSUS)
                .putExtra(KEY_DATA,def),request_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crime_filter_activity);
        Intent intent = getIntent();
        // An Intent with no "type" extra reads as 0, so it opens the place picker.
        mType = intent.getIntExtra("type", 0);
        findViewById(R.id.btn_back).setOnClickListener(this);
        Fragment fragment = null;
        TextView title = (TextView) findViewById(R.id.title_text);
        String def;
        int def_id;
        switch (mType){
            case REQUEST_TYPE_CENSUS:
                def = intent.getStringExtra(KEY_DATA);
                // Census and place share CityListFragment, and the boolean tells them apart: true
                // for census, false for place.
                fragment = CityListFragment.newInstance(def, true);
                title.setText(R.string.crime_filter_census_title);
                break;
            case REQUEST_TYPE_PLACE:
                def = intent.getStringExtra(KEY_DATA);
                fragment = CityListFragment.newInstance(def,false);
                title.setText(R.string.crime_filter_place_title);
                break;
            case REQUEST_TYPE_BONUS:
                def_id = intent.getIntExtra(KEY_DATA, 0);
                // Bonus and level share FilterBonusLevelFragment, with false for bonus and true
                // for level; a missing default reads as 0.
                fragment = FilterBonusLevelFragment.newInstance(false,def_id);
                title.setText(R.string.crime_filter_level_bonus);
                break;
            case REQUEST_TYPE_LEVEL:
                def_id = intent.getIntExtra(KEY_DATA, 0);
                fragment = FilterBonusLevelFragment.newInstance(true,def_id);
                title.setText(R.string.crime_filter_level_title);
                break;
        }

        // A type outside 0 to 3 leaves fragment null, so nothing is added and the title keeps its
        // layout text.
        if(fragment != null){
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.replace(R.id.container,fragment);
            t.commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Only btn_back is bound to this listener, so every click here closes the picker.
        finish();
    }
}
