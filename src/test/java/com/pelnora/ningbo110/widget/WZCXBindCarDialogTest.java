package com.pelnora.ningbo110.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.WZCXCarList.WZCXCarItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.api.ApiTests;

/** WZCXBindCarDialog (no screen uses it yet): every car starts chosen; a tapped row drops out of what OK hands on. */
@RunWith(RobolectricTestRunner.class)
public class WZCXBindCarDialogTest {

    @Test
    public void okHandsOnTheCarsStillChosen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<WZCXCarItem> cars = new ArrayList<>();
        for (String plate : new String[]{"浙B54321", "浙A0000X"}) {
            WZCXCarItem car = new WZCXCarItem();
            car.hphm = plate;
            cars.add(car);
        }
        ArrayList<WZCXCarItem> chosen = new ArrayList<>();
        WZCXBindCarDialog dialog = new WZCXBindCarDialog(activity, cars) {
            @Override
            public void onSelect(ArrayList<WZCXCarItem> selected) {
                chosen.addAll(selected);
            }
        };
        dialog.show();
        ((View) ApiTests.viewWithText(dialog.getWindow().getDecorView(), "浙B54321").getParent()).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(1, chosen.size());
        assertEquals("浙A0000X", chosen.get(0).hphm);
    }
}
