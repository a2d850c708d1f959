/*
 * Handles the "avatorUpload" Tesseract event by adding an AvatorUploadFragment, which runs the
 * whole avatar change, to the event's activity. Legal-person users only get a toast. The event's
 * context must be a FragmentActivity, otherwise the cast throws and the error is only logged.
 */
package com.alibaba.gov.me.events.avator;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.tesseract.core.event.TesseractBaseSubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.me.utils.UserUtils;

public class AvatorUploadSubscriber extends TesseractBaseSubscriber {

    public final static String EVENT_TAG = "avatorUpload";

    @Override
    protected void onHandleEvent(TesseractEvent tesseractEvent) {
        if (tesseractEvent == null) {
            return;
        }
        if(UserUtils.isLegalPerson()){
            ToastUtil.showToast("法人不支持更新头像");
            return;
        }
        try {
            FragmentManager supportFragmentManager = ((FragmentActivity) tesseractEvent.getContext()).getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // Added without a container under the tag "avator_upload", so it has no visible place
            // in the layout.
            fragmentTransaction.add(new AvatorUploadFragment(), "avator_upload");
            fragmentTransaction.commit();
        }catch (Exception e){
            GLog.e(EVENT_TAG,e.getMessage());
        }


    }
}
