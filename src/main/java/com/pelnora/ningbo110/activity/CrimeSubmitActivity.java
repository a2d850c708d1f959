/*
 * Collects a report on one warrant item and posts it with WarrantReportRequest. The report holds
 * the reporter's name, an 11-character phone number, text, up to four chosen images and an
 * optional place. The item id arrives in the start intent and, after a successful post, is
 * broadcast over MessageBus as USER_CLUE_SUBMIT so the search list can mark the item reported.
 * Location fixes from LocationService update mCurrentLocationStatus and mLocInfo, and a reverse
 * geocode fills in the place name when a fix has no address. Images are compressed on a background
 * thread before the post, and leaving a form with input asks for confirmation.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.UserBaiduLocInfo;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.ImageCompressor;
import com.pelnora.util.ImageUtils;
import com.pelnora.util.LocationService;
import com.pelnora.util.PathUtil;
import com.pelnora.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.databinding.MessageBus;
import app.api2.BaseRequestTask;
import app.api2.WarrantReportRequest;
import app.user.UserManager;

import java.io.File;
import java.util.ArrayList;

/**
 * 逃犯报料页面
 */
public class CrimeSubmitActivity extends BaseActivity implements View.OnClickListener, LocationService.LocationListener, BaseRequestTask.DataStatusListener {
    private EditText mName;
    private EditText mPhone;
    private EditText mText;
    private ImageButton mChooseImage;
    private LinearLayout mImageLayout;
    private ImageView mImage1;
    private ImageView mImage2;
    private ImageView mImage3;
    private ImageView mImage4;
    private TextView mLocation;
    private TextView mBtnSubmit;
    /**
     * Chosen image paths in display order. showPhotos maps the first four to the four image views,
     * and the delete dialog removes entries by path value.
     */
    private ArrayList<String> mChooseImagePaths;
    /**
     * Place info for the report. Each successful callback with a non-null fix replaces it. If it
     * is still null when the place field is tapped, it is built from the last known location.
     */
    private UserBaiduLocInfo mLocInfo;
    private static final int REQUEST_PHOTO = 100;
    private static final String KEY_ID = "key_id";
    private DisplayImageOptions imageOptions;
    /**
     * Holds one of the three LOCATION_STATUS values. It starts as ING in onCreate and becomes
     * SUCCESS on any successful callback. It becomes FAIL only from ING, so a failure after a
     * success leaves SUCCESS in place.
     */
    private int mCurrentLocationStatus;
    private static final int LOCATION_STATUS_SUCCESS = 1;
    private static final int LOCATION_STATUS_FAIL = 2;
    private static final int LOCATION_STATUS_ING = 3;
    /**
     * A new request is built on each submit, and onDestroy removes this activity as its listener.
     */
    private WarrantReportRequest mPostRequest;

    private String mId;
    private View mLoading;
    /**
     * Only one geocoder exists at a time. Each address-less fix destroys the previous geocoder
     * before making a new one, and onDestroy destroys the last.
     */
    private GeoCoder mGeoCoder;

    private View.OnClickListener mImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the path set by showPhotos. List.remove(Object) removes only the first
            // equal entry, so if the same path was chosen twice, only its first copy goes.
            final String path = (String) v.getTag();

            DialogUtils.showDialogWithCancelButton(CrimeSubmitActivity.this,
                    getString(R.string.crime_delete_image_tip),
                    getString(R.string.delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mChooseImagePaths.remove(path);
                            showPhotos();
                        }
                    });
        }
    };

    /**
     * The id is passed under KEY_ID. It is later sent with the report and in the USER_CLUE_SUBMIT
     * message.
     */
    public static void start(Context context, String id) {
        context.startActivity(new Intent().setClass(context, CrimeSubmitActivity.class).putExtra(KEY_ID, id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crime_submmit_activity);
        // This is null when the intent carries no KEY_ID extra.
        mId = getIntent().getStringExtra(KEY_ID);
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.crime_choose_image_default)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        mChooseImagePaths = new ArrayList<>();
        mName = (EditText) findViewById(R.id.crime_submit_name);
        mPhone = (EditText) findViewById(R.id.crime_submit_phone);
        mText = (EditText) findViewById(R.id.crime_submit_text);
        mLoading = findViewById(R.id.loading);
        mImageLayout = (LinearLayout) findViewById(R.id.crime_submit_image_layout);
        mImage1 = (ImageView) findViewById(R.id.crime_submit_image_1);
        // Make the image row as tall as one image is wide
        mImage1.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Runs once, before the first draw. It sets the row height to image 1's
                        // width and then removes itself. Returning false cancels this draw pass,
                        // so the frame is drawn again with the new height.
                        final int w = mImage1.getWidth();
                        LinearLayout.LayoutParams la = (LinearLayout.LayoutParams) mImageLayout.getLayoutParams();
                        la.height = w;
                        mImageLayout.setLayoutParams(la);
                        mImage1.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });


        mImage2 = (ImageView) findViewById(R.id.crime_submit_image_2);
        mImage3 = (ImageView) findViewById(R.id.crime_submit_image_3);
        mImage4 = (ImageView) findViewById(R.id.crime_submit_image_4);
        mLocation = (TextView) findViewById(R.id.crime_submit_place);
        mChooseImage = (ImageButton) findViewById(R.id.crime_submit_choose_image);
        mLocation.setOnClickListener(this);
        mChooseImage.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        mBtnSubmit = (TextView) findViewById(R.id.crime_submit_submit);
        mBtnSubmit.setOnClickListener(this);
        // The button stays disabled until the name and phone fields are both non-empty. The
        // watchers added in initView check this again after each edit.
        mBtnSubmit.setEnabled(false);
        LocationService.getInstance().addListener(this);
        // Status starts as in progress, so tapping the place field before any callback shows the
        // locating toast.
        mCurrentLocationStatus = LOCATION_STATUS_ING;
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The location client is started again on each resume. Results arrive through
        // onLocationListener while this activity is registered.
        LocationService.getInstance().startClient();
    }

    @Override
    protected void onDestroy() {
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
        if (mPostRequest != null) {
            mPostRequest.removeListener(this);
        }
        LocationService.getInstance().removeListener(this);
        super.onDestroy();
    }

    private void initView() {
        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSubmitBtn();
            }
        });
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSubmitBtn();
            }
        });

        String name = UserManager.getRealName();
        final String phone =  UserManager.getRealPhone();
        // The watchers are added before this text is set, so setText triggers them. A stored
        // non-empty name and phone therefore enable the submit button at once.
        mName.setText(name);
        mName.setSelection(name.length());
        mPhone.setText(phone);


        // The text field starts with a default string and the cursor at its end.
        final String defText = getString(R.string.crime_submit_text_default);
        mText.setText(defText);
        mText.setSelection(defText.length());
    }

    /**
     * Only checks for empty fields. It does not trim or check the phone length, so blank-only
     * input enables the button; onSummitClick then rejects it after trimming.
     */
    private void checkSubmitBtn() {
        String name = mName.getText().toString();
        String phone = mPhone.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
            mBtnSubmit.setEnabled(false);
        } else {
            mBtnSubmit.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crime_submit_place:
                onSubmitPlace();
                break;
            case R.id.crime_submit_choose_image:
                // Passes the current paths and 4 to the picker. The result comes back through
                // onActivityResult with REQUEST_PHOTO.
                ChooseImageActivity.startForResult(CrimeSubmitActivity.this, mChooseImagePaths, 4, REQUEST_PHOTO);
                break;
            case R.id.btn_back:
                onBackClick();
                break;
            case R.id.crime_submit_submit:
                onSummitClick();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: name, then phone, then content, stopping at the first failure with a
     * toast. The name and phone are each saved to UserManager as soon as they pass, even if a
     * later check fails. Content needs at least one image or non-empty trimmed text; for example,
     * no images and text of only spaces is rejected.
     */
    private void onSummitClick() {
        final String name = getNameText();
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.crime_submit_name_empty);
            return;
        }
        UserManager.setRealName(name);
        final String phone = getPhoneText();
        if (!checkPhone(phone)) {
            showToast(R.string.err_toast_invalid_phone);
            return;
        }
        UserManager.setRealPhone(phone);
        final String text = getText();
        if (mChooseImagePaths.size() == 0 && TextUtils.isEmpty(text)) {
            showToast(R.string.err_toast_invalid_crime_submit);
            return;
        }
        mLoading.setVisibility(View.VISIBLE);
        // The request starts with null images. compressImageAndSubmit sets the compressed paths
        // before posting.
        mPostRequest = new WarrantReportRequest(this, mId, name, phone, text, null);
        mPostRequest.addListener(this);
        if (mChooseImagePaths.size() > 0) {
            compressImageAndSubmit();
        } else {
            mPostRequest.executePost();
        }
    }

    /**
     * Compresses and posts on a background thread. Each file becomes "temp_", its position, "_" and
     * its name without extension under PathUtil.getRootPath(). For example, a first file IMG_01.jpg
     * becomes <base>/temp_0_IMG_01.
     */
    private void compressImageAndSubmit() {
        // Works on a copy, so adding or removing paths in mChooseImagePaths while the thread runs
        // does not change what gets compressed.
        final ArrayList<String> choosePaths = new ArrayList<>(mChooseImagePaths);
        new Thread() {
            @Override
            public void run() {
                super.run();
                ArrayList<String> tempList = new ArrayList<>();
                for (String orPath : choosePaths) {
                    File orFile = new File(orPath);
                    String name = orFile.getName();
                    // Only the part after the last dot is cut, so "a.b.jpg" gives "a.b". A name
                    // with no dot is used whole.
                    int separatorIndex = name.lastIndexOf(".");
                    if (separatorIndex >= 0) {
                        name = name.substring(0, separatorIndex);
                    }
                    // The index comes from tempList.size(), which equals the file's position
                    // because each loop adds exactly one path.
                    final String tempPath = PathUtil.getRootPath() + File.separator + "temp_" + tempList.size() + "_" + name;
                    ImageCompressor.compress(orPath, tempPath, 960, 960, 60);
                    tempList.add(tempPath);
                }
                // Images are set only after every file has been compressed, and the post then
                // starts from this thread.
                mPostRequest.setImages(tempList);
                mPostRequest.executePost();
            }
        }.start();

    }

    private String getNameText() {
        return mName.getText().toString().trim();
    }

    private String getPhoneText() {
        return mPhone.getText().toString().trim();
    }

    private String getText() {
        return mText.getText().toString().trim();
    }

    /**
     * Only the length is checked, on the trimmed text. "1234567890a" has 11 characters and passes,
     * while a 10-digit number fails.
     */
    private boolean checkPhone(String phone) {
        return phone == null ? false : phone.length() == 11;
    }

    /**
     * Stops with a failure toast only when locating failed and there is no last location. Stops
     * with a wait toast while locating is still in progress. Otherwise it shows mLocInfo's name,
     * building mLocInfo from the last location if needed. Each tap appends the name wrapped in "#"
     * marks, so a name X adds "#X#", and repeated taps append it again.
     */
    private void onSubmitPlace() {
        if (mCurrentLocationStatus == LOCATION_STATUS_FAIL && LocationService.getInstance().getLastLocation() == null) {
            showToast(R.string.location_fail);
            return;
        }

        if (mCurrentLocationStatus == LOCATION_STATUS_ING) {
            showToast(R.string.location_ing);
            return;
        }
        if (mLocInfo == null) {
            mLocInfo = new UserBaiduLocInfo(LocationService.getInstance().getLastLocation(),
                    System.currentTimeMillis(), AppInfoUtils.getAppInfo());
        }
        mLocation.setText(mLocInfo.loc_name);
        mLocation.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bjjb_icon_loc), null, null, null);
        mText.append(String.format("#%s#",mLocInfo.loc_name));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result from the picker is applied. The list under "key_data" replaces
        // the current selection, and a missing list clears it.
        if (requestCode == REQUEST_PHOTO && resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectPhotos = data.getStringArrayListExtra("key_data");
            mChooseImagePaths.clear();
            if (selectPhotos != null) {
                mChooseImagePaths.addAll(selectPhotos);
            }
            showPhotos();
        }
    }

    /**
     * Slot n shows path n when at least n paths are chosen. For example, 2 paths fill slots 1 and
     * 2 and hide slots 3 and 4. Unused slots are set INVISIBLE, not GONE, so they keep their space
     * in the row. Paths after the fourth are kept but not shown.
     */
    private void showPhotos() {
        if (mChooseImagePaths.size() > 0) {
            ImageUtils.displayImage(mChooseImagePaths.get(0), mImage1, imageOptions);
            mImage1.setVisibility(View.VISIBLE);
            mImage1.setTag(mChooseImagePaths.get(0));
            mImage1.setOnClickListener(mImageClickListener);
        } else {
            mImage1.setVisibility(View.INVISIBLE);
        }

        if (mChooseImagePaths.size() > 1) {
            ImageUtils.displayImage(mChooseImagePaths.get(1), mImage2, imageOptions);
            mImage2.setVisibility(View.VISIBLE);
            mImage2.setTag(mChooseImagePaths.get(1));
            mImage2.setOnClickListener(mImageClickListener);
        } else {
            mImage2.setVisibility(View.INVISIBLE);
        }

        if (mChooseImagePaths.size() > 2) {
            ImageUtils.displayImage(mChooseImagePaths.get(2), mImage3, imageOptions);
            mImage3.setVisibility(View.VISIBLE);
            mImage3.setTag(mChooseImagePaths.get(2));
            mImage3.setOnClickListener(mImageClickListener);
        } else {
            mImage3.setVisibility(View.INVISIBLE);
        }

        if (mChooseImagePaths.size() > 3) {
            ImageUtils.displayImage(mChooseImagePaths.get(3), mImage4, imageOptions);
            mImage4.setVisibility(View.VISIBLE);
            mImage4.setTag(mChooseImagePaths.get(3));
            mImage4.setOnClickListener(mImageClickListener);
        } else {
            mImage4.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the same confirmation as the back button and is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exits at once only when name, phone and text are all empty and no image is chosen. Fields
     * are not trimmed, so a single space counts as input, and the prefilled default text also
     * counts. Otherwise the user confirms in a dialog before the activity finishes.
     */
    private void onBackClick() {
        final String name = mName.getText().toString();
        final String phone = mPhone.getText().toString();
        final String text = mText.getText().toString();
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(phone) && TextUtils.isEmpty(text) && mChooseImagePaths.size() == 0) {
            finish();
            return;
        }
        DialogUtils.showDialogWithCancelButton(this, getString(R.string.crime_submit_out_tip), getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    public void onLocationListener(LocationService.LocationStatus resultCode, BDLocation location) {
        // A successful callback replaces mLocInfo when the fix is non-null. If that fix has no
        // address string, a reverse geocode later fills loc_name on the same object.
        if (resultCode == LocationService.LocationStatus.Succeed) {
            mCurrentLocationStatus = LOCATION_STATUS_SUCCESS;
            if (location != null) {
                mLocInfo = new UserBaiduLocInfo(location, System.currentTimeMillis(), AppInfoUtils.getAppInfo());
                // Kept in a final local, so the async geocode result updates the info built for
                // this fix, even after a later fix has replaced mLocInfo.
                final UserBaiduLocInfo locInfo = mLocInfo;
                String address = location.getAddrStr();
                if (StringUtils.isNullString(address)) {
                    if (mGeoCoder != null) {
                        mGeoCoder.destroy();
                    }

                    // No address in the fix: resolve it by reverse geocoding
                    mGeoCoder = GeoCoder.newInstance();
                    mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                        @Override
                        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                        }

                        @Override
                        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                            // A null result, or any error other than NO_ERROR, leaves loc_name
                            // unchanged.
                            if (reverseGeoCodeResult == null) {
                                return;
                            }

                            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                                locInfo.loc_name = reverseGeoCodeResult.getAddress();
                            }
                        }
                    });
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                }


            }
        } else {
            // A failure after a success keeps SUCCESS, so onSubmitPlace still uses the earlier
            // location.
            if (mCurrentLocationStatus == LOCATION_STATUS_ING) {
                mCurrentLocationStatus = LOCATION_STATUS_FAIL;
            }
        }

    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
        // The loading view is hidden on every result. On success the activity finishes and
        // broadcasts USER_CLUE_SUBMIT with mId, which CrimeSearchActivity uses to mark that item
        // reported. On failure the form stays open so it can be sent again.
        mLoading.setVisibility(View.GONE);
        if (status == 0) {
            showToast(R.string.crime_submit_success);
            finish();
            MessageBus.dispatch(new MessageBus.Message2(this, MessageBus.MessageType2.USER_CLUE_SUBMIT, mId));
        } else {
            showToast(R.string.crime_submit_fail);
        }
    }
}
