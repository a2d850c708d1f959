package com.pelnora.ningbo110.widget;

import android.view.Gravity;
import android.widget.Toast;

import com.pelnora.application.PelnoRaApp;

/**
 * Short toast in the middle of the screen, usable from anywhere.
 */
public class CustomToast {

    public static void show(String text) {
        Toast toast = Toast.makeText(PelnoRaApp.getAppContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
