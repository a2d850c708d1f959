package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.megvii.livenesslib.LivenessActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;

import backend.BackendServer;

/** The face check as a user goes through it: whose face the camera sees, and the liveness screen's answer to its caller. */
final class Liveness {
    private Liveness() {
    }

    /** The photo of the ID card with this number, as the backend keeps it: the face of its holder. */
    static byte[] faceOf(BackendServer server, String idNo) {
        return Base64.getDecoder().decode(((JSONObject) server.store.table("id_photos").stream()
                .filter(o -> idNo.equals(((JSONObject) o).getString("idNo"))).findFirst().get()).getString("photo"));
    }

    /** The face of someone whose photo no ID card of the backend holds. */
    static byte[] someoneElse() {
        BufferedImage face = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) face.setRGB(x, y, x < 8 ? 0xF0F0F0 : 0x101010);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(face, "png", png);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return png.toByteArray();
    }

    /**
     * Goes through the liveness screen the caller has just started, with the camera seeing the given face (null: the
     * user backs out of the camera), and hands its result back to the caller.
     */
    static void look(Activity caller, byte[] face) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(caller).getNextStartedActivityForResult();
            assertNotNull("the liveness screen", started);
        } while (started.intent.getComponent() == null || !LivenessActivity.class.getName().equals(started.intent.getComponent().getClassName()));
        LivenessActivity liveness = Robolectric.buildActivity(LivenessActivity.class, started.intent).setup().get();
        Intent camera = shadowOf(liveness).getNextStartedActivityForResult().intent;
        // the started screens are kept newest first, for-result ones in both lists: the camera, then the liveness screen
        shadowOf(liveness).getNextStartedActivity();
        shadowOf(caller).getNextStartedActivity();
        Intent picture = null;
        if (face != null) {
            try {
                File file = File.createTempFile("face", ".png", liveness.getCacheDir());
                Files.write(file.toPath(), face);
                picture = new Intent().setData(Uri.fromFile(file));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(liveness).receiveResult(camera, face == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, picture);
        shadowOf(caller).receiveResult(started.intent, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
    }
}
