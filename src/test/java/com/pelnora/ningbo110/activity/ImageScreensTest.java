package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.pelnora.ningbo110.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.api2.Api2Tests;
import backend.Await;
import backend.BackendRule;

/** Picking photos (up to the caller's limit, or one), and the two image pagers. */
@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void aDeviceWithCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new backend.LegacyMediaStore());
    }

    @After
    public void cleanUp() {
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void aPhotoTakenInThePickerJoinsThoseChosenUpToTheLimit() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseImageActivity.startForResult(caller, new ArrayList<>(Arrays.asList("/sdcard/a.jpg")), 2, 7);
        ChooseImageActivity picker = Robolectric.buildActivity(ChooseImageActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        picker.findViewById(R.id.crime_choose_image_to_camera).performClick();
        Intent capture = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        ArrayList<String> chosen = shadowOf(picker).getResultIntent().getStringArrayListExtra("key_data");
        assertEquals(2, chosen.size());
        assertEquals("/sdcard/a.jpg", chosen.get(0));
        assertTrue(chosen.get(1).endsWith(".jpg"));

        ChooseImageActivity.startForResult(caller, chosen, 2, 7);
        ChooseImageActivity full = Robolectric.buildActivity(ChooseImageActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        full.findViewById(R.id.crime_choose_image_to_camera).performClick();
        assertEquals(full.getString(R.string.crime_choose_image_max, 2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSinglePickerReturnsThePhotoTaken() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserIdCardChooseImageActivity.startForResult(caller, 9);
        UserIdCardChooseImageActivity picker = Robolectric.buildActivity(UserIdCardChooseImageActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        picker.findViewById(R.id.crime_choose_image_to_camera).performClick();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(shadowOf(picker).getResultIntent().getStringExtra("key_data").endsWith(".jpg"));
    }

    @Test
    public void thePagersOpenOnTheTappedImageAndATapCloses() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(backend.server.baseUrl() + "lost/child/701/file/a",
                backend.server.baseUrl() + "lost/child/701/file/b"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ImageBrowserActivity.start(caller, urls, 1, null);
        ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ViewPager pages = browser.findViewById(R.id.viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        pages.findViewById(R.id.layout).performClick();
        assertTrue(browser.isFinishing());

        LargeImagePagerActivity.start(caller, urls, urls.get(1));
        LargeImagePagerActivity pager = Robolectric.buildActivity(LargeImagePagerActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ViewPager large = pager.findViewById(R.id.view_pager);
        assertEquals(2, large.getAdapter().getCount());
        assertEquals(1, large.getCurrentItem());
        ImageView image = large.findViewById(R.id.exclusive_image_cell);
        Await.until("the image", () -> image.getDrawable() != null);
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(pager.isFinishing());
    }

    @Test
    public void theBrowsersSpinnerStopsWhetherThePictureLoadsOrNot() {
        for (String path : Arrays.asList("lost/child/701/file/a", "images/missing.jpg")) {
            ArrayList<String> urls = new ArrayList<>(Arrays.asList(backend.server.baseUrl() + path));
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ImageBrowserActivity.start(caller, urls, 0, null);
            ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
            View spinner = browser.findViewById(R.id.viewpager).findViewById(R.id.progress_bar);
            Await.until("the spinner to stop on " + path, () -> spinner.getVisibility() == View.GONE);
        }
    }
}
