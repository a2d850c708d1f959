/*
 * Search screen that wraps DestinationSearchFragment and returns its result to the caller.
 * startForResult passes a type and default text as extras, and onCreate hands them to the
 * fragment. The back key is first offered to the fragment, which can use it to dismiss a loading
 * state.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.fragment.DestinationSearchFragment;

public class SearchActivity extends BaseActivity {

    /**
     * The type travels under "key_type" and the default text under "key_def_txt"; onCreate reads
     * both keys back.
     */
    public static void startForResult(Activity activity, String defText, int requestCode, int type) {
        activity.startActivityForResult(new Intent()
                .setClass(activity, SearchActivity.class)
                .putExtra("key_type", type).putExtra("key_def_txt", defText), requestCode);
    }

    private DestinationSearchFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // A missing type falls back to 1, and missing default text arrives as null.
        mFragment = DestinationSearchFragment.newInstance(getIntent().getIntExtra("key_type", 1),
                getIntent().getStringExtra("key_def_txt"));
        getFragmentManager().beginTransaction().replace(R.id.container, mFragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If dismissLoading returns true, the back press is consumed. Otherwise it falls
            // through to the default handling, which normally closes the screen.
            if (mFragment.dismissLoading()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
