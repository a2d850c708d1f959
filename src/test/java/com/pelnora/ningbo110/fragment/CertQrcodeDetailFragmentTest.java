package com.pelnora.ningbo110.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.PreviewQrCodeActivity;
import com.pelnora.ningbo110.entity.bean.CertCodeBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;

/** A certificate's code page offers to unbind the certificate; once confirmed it leaves the wallet. */
@RunWith(RobolectricTestRunner.class)
public class CertQrcodeDetailFragmentTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void unbindingRemovesTheCertificate() {
        ApiTests.signIn(backend.server, "30001");
        PreviewQrCodeActivity screen = open();
        TextView unbind = screen.findViewById(R.id.tv_unbind);
        assertEquals("机动车驾驶证", ((TextView) screen.findViewById(R.id.tv_card_name)).getText().toString());
        unbind.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until("the answer", () -> message().equals("证件解除绑成功"));
        assertTrue(backend.server.store.table("elicences").isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until("the page to close", screen::isFinishing);

        PreviewQrCodeActivity again = open();
        again.findViewById(R.id.tv_unbind).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until("the answer", () -> message().equals("证件解除失败"));
    }

    private static PreviewQrCodeActivity open() {
        ArrayList<CertCodeBean> codes = new ArrayList<>();
        codes.add(new Gson().fromJson("{\"qrcode\":\"jsz-330203198802021234\",\"qrcodeType\":1,\"isUnbind\":1,\"cardName\":\"机动车驾驶证\"}", CertCodeBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewQrCodeActivity.class)
                .putParcelableArrayListExtra("card_data_list", codes).putExtra("type", "jsz");
        PreviewQrCodeActivity screen = Robolectric.buildActivity(PreviewQrCodeActivity.class, intent).setup().get();
        screen.getFragmentManager().executePendingTransactions();
        return screen;
    }

    private static String message() {
        TextView text = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return text == null ? "" : text.getText().toString();
    }
}
