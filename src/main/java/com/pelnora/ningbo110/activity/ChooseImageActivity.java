/*
 * Shows the device's photos in a grid, grouped by folder, so the user can pick up to a set number
 * of them or take a new one with the camera, and returns the chosen file paths to the caller. A
 * background worker builds the folder groups from the media store, while a second thread loads the
 * images of the group on screen. Both threads push results into lock-guarded buffers, which
 * main-thread runnables drain every 500 ms until a loading flag clears, and then once more at the
 * end. The worker builds the camera group first and hands it to the handler, so its images load
 * with no tap. The group list sits in a popup opened from the title, and one list of paths holds
 * the selection, shared by the grid, the counter and the result.
 */
package com.pelnora.ningbo110.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import app.link.GalleryPathResolver;
import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.gallery.BaseImageList;
import com.pelnora.ningbo110.gallery.BucketImageList;
import com.pelnora.ningbo110.gallery.ContentImageList;
import com.pelnora.ningbo110.gallery.GalleryImage;
import com.pelnora.ningbo110.gallery.IImage;
import com.pelnora.ningbo110.gallery.ImageList;
import com.pelnora.ningbo110.gallery.ImageManager;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.ImageUtils;
import com.pelnora.util.PathUtil;
import com.pelnora.util.ScreenUtils;
import com.pelnora.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;

/**
 * 选择图片的控件
 */

public class ChooseImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key used both ways: the caller's preselected paths go in under it, and the final
     * selection comes back under it in the result intent.
     */
    public static final String KEY_DATA = "key_data";
    /**
     * Extra for the selection limit; when it is absent, onCreate falls back to 4.
     */
    private static final String KEY_MAX_NUM = "key_max_num";
    public static final int REQUEST_PHOTO = 102;
    /**
     * Used both as the camera permission request code and as the request code of the capture
     * activity, so onActivityResult and the PermissionFail handler both key on 100.
     */
    private static final int REQUEST_CODE_CAMERA = 100;
    /**
     * Bundle key that keeps the pending capture path across activity recreation.
     */
    private static final String KEY_CAMERA_PATH = "key_camera_path";
    /**
     * Shared by grid cells and group covers. RGB_565 stores 2 bytes per pixel instead of 4,
     * halving bitmap memory for the many thumbnails. Images are cached in memory and on disk.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.crime_choose_image_default)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    private GridView mGridView;
    private View mEmpty;
    private ImageAdapter mImageAdapter;
    private GroupListAdapter mGroupAdapter;
    private TextView mTitleText;
    private View mTitleSign;
    private PopupWindow mPopWindows;
    private TextView mNumSelected;
    /**
     * Ordered file paths of the current selection. Grid cells compare against it by data path, and
     * it is returned as is on OK. Its size never passes mMaxNum through the grid or camera paths,
     * although preselected input is not trimmed.
     */
    private ArrayList<String> mSelectImagePath;
    private int mMaxNum;
    /**
     * Bucket id of the camera folder. It is fetched before IMAGE_LIST_DATA is built, because field
     * initializers run in declaration order. It is also used to skip that folder when the other
     * buckets are listed.
     */
    private String CAMERA_BUCKET = GalleryPathResolver.getGalleryDirectory();

    /**
     * Starts the picker from an activity. A null list simply sends no preselection, and the result
     * arrives in the caller's onActivityResult under requestCode.
     */
    public static void startForResult(Activity activity, ArrayList<String> choiceImages, int maxNum, int requestCode) {
        Intent intent = new Intent();
        if (null != choiceImages) {
            intent.putStringArrayListExtra(ChooseImageActivity.KEY_DATA, choiceImages);
        }
        intent.putExtra(ChooseImageActivity.KEY_MAX_NUM, maxNum);
        intent.setClass(activity, ChooseImageActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant; the result is delivered to the fragment's onActivityResult instead of the
     * host activity's.
     */
    public static void startForResult(Fragment fragment, ArrayList<String> choiceImages, int maxNum, int requestCode) {
        Intent intent = new Intent();
        if (null != choiceImages) {
            intent.putStringArrayListExtra(ChooseImageActivity.KEY_DATA, choiceImages);
        }
        intent.putExtra(ChooseImageActivity.KEY_MAX_NUM, maxNum);
        intent.setClass(fragment.getActivity(), ChooseImageActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture path, so a camera result that arrives after the process was
        // recreated still knows which file was written.
        if (null != savedInstanceState) {
            mCameraFilePath = savedInstanceState.getString(KEY_CAMERA_PATH);
        }
        Intent lastIntent = getIntent();
        mSelectImagePath = new ArrayList<>();
        ArrayList<String> curList = lastIntent.getStringArrayListExtra(KEY_DATA);
        if (null != curList) {
            mSelectImagePath.addAll(curList);
        }
        // Example: a caller that passes no max gets 4, so a fifth tap in the grid shows the limit
        // toast.
        mMaxNum = lastIntent.getIntExtra(KEY_MAX_NUM, 4);

        setContentView(R.layout.activity_crime_choose_image);

        mGridView = (GridView) findViewById(R.id.grid_view);
        mEmpty = findViewById(R.id.empty_view);
        mImageAdapter = new ImageAdapter();
        mGridView.setAdapter(mImageAdapter);
        mGridView.setOnItemClickListener(mImageItemClickListener);

        mTitleSign = findViewById(R.id.title_sign);
        mTitleText = (TextView) findViewById(R.id.title_text);
        mTitleText.setText(R.string.gallery_camera_bucket_name);

        findViewById(R.id.crime_choose_image_ok).setOnClickListener(this);
        findViewById(R.id.crime_choose_image_to_camera).setOnClickListener(this);
        mNumSelected = findViewById(R.id.crime_choose_image_num);

        findViewById(R.id.title_text).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        mGroupAdapter = new GroupListAdapter();

        initPopWindows();

        // Runs after the preselection is copied in, so a caller passing two paths sees "2" at
        // once.
        checkNumShow();
        // Starts group loading; the first group's images then load through MSG_LOAD_IMAGE, with no
        // user action needed.
        startWorkGroup();
        requestAppPermissions();
    }

    private void requestAppPermissions() {
        //相机权限

        String strCarmera = Manifest.permission.CAMERA;
        // Asks for the permission only when it is not already granted; on denial, onPermissionFail
        // closes the picker.
        int cameraPermission = ContextCompat.checkSelfPermission(this, strCarmera);

        //启动授权页面
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            PermissionGen permissionGen = PermissionGen.with(this);
            permissionGen.addRequestCode(REQUEST_CODE_CAMERA);
            permissionGen.permissions(new String[]{strCarmera});
            permissionGen.request();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to PermissionGen, which calls the method annotated for the matching
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionFail(requestCode = REQUEST_CODE_CAMERA)
    public void onPermissionFail() {
        ToastUtils.getInstance().showToastRes(R.string.permission_carmera);
        finish();
    }

    /**
     * Keeps the counter badge in step with mSelectImagePath; it is hidden at zero rather than
     * showing "0".
     */
    private void checkNumShow() {
        int num = mSelectImagePath.size();
        if (num == 0) {
            mNumSelected.setVisibility(View.GONE);
        } else {
            mNumSelected.setVisibility(View.VISIBLE);
            mNumSelected.setText(String.valueOf(num));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the image thread from adding more results. Clearing mImagesLoading ends the 500 ms
        // image polling loop, and abortWorker waits for the group thread and closes its lists.
        if (null != mLoadImagesThread) {
            mLoadImagesThread.abortWork();
        }
        mImagesLoading = false;
        abortWorker();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CAMERA_PATH, mCameraFilePath);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crime_choose_image_ok: {
                //选择结束
                onChooseOk();
                break;
            }
            case R.id.crime_choose_image_to_camera: {
                //去拍照
                gotoCamera();
                break;
            }
            case R.id.title_text: {
                //选择图片分组
                showPopWindows();
                break;
            }
            case R.id.btn_back: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns whatever is selected, even an empty list, as RESULT_OK; a back press returns no
     * result.
     */
    private void onChooseOk() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(KEY_DATA, mSelectImagePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void gotoCamera() {
        int num = mSelectImagePath.size();
        // Refuses a capture that would go past the limit. The check is equality, which holds
        // because every path that adds to the list stops at mMaxNum.
        if (num == mMaxNum) {
            showToast(getString(R.string.crime_choose_image_max, mMaxNum));
            return;
        }
        boolean isSdPresent = AppInfoUtils.hasStorage(true);
        if (isSdPresent) {
            Uri imageUri;
            int currentapiVersion = Build.VERSION.SDK_INT;
            // Builds a unique name in the app image dir, for example "img_12345.jpg" when
            // currentTimeMillis returns 12345. The path is kept in a field, because the camera
            // result carries no file path.
            mCameraFilePath = PathUtil.getImageDir() + File.separator + "img_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
            File mCameraCaptureFile = new File(mCameraFilePath);
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Below API 24 a plain file URI is handed to the camera. From 24 on, a MediaStore row
            // whose DATA column is set to the target path is inserted, and the content URI it
            // returns is passed instead.
            if (currentapiVersion < 24) {
                imageUri = Uri.fromFile(mCameraCaptureFile);
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, mCameraCaptureFile.getAbsolutePath());
                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues);
            }
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    imageUri);
            int requestCode = REQUEST_CODE_CAMERA;
            startActivityForResult(intentFromCapture, requestCode);
        } else {
            showToast(R.string.toast_no_sdcard_for_camera);
        }
    }

    private String mCameraFilePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture counts. The new path is added and the picker closes at once
        // with it, and then the media scanner is told about the file so it shows up in the media
        // store.
        if (requestCode == REQUEST_CODE_CAMERA && RESULT_OK == resultCode) {
            mSelectImagePath.add(mCameraFilePath);
            onChooseOk();
            MediaScannerConnection.scanFile(this, new String[]{mCameraFilePath}, null, null);
        }
    }

    /**
     * Builds the group popup once. It is created non-focusable, so back presses reach onKeyDown,
     * which dismisses it.
     */
    private void initPopWindows() {
        if (mPopWindows == null) {
            View view = LayoutInflater
                    .from(this)
                    .inflate(R.layout.crime_choose_image_pop_windows, null);
            mPopWindows = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            mPopWindows.setContentView(view);
            mPopWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissing clears the title arrow and detaches the list adapter;
                    // showPopWindows attaches it again on each open.
                    mTitleSign.setSelected(false);
                    ListView listView = (ListView) mPopWindows.getContentView()
                            .findViewById(R.id.list_view);
                    listView.setAdapter(null);
                }
            });
            // A touch on the popup's root view dismisses it and consumes the touch.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mPopWindows.isShowing()) {
                        mPopWindows.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private void showPopWindows() {
        mPopWindows.update();
        mTitleSign.setSelected(true);
        // Shown over the main view, centred horizontally and 46 dp down.
        mPopWindows
                .showAtLocation((View) findViewById(R.id.main_view), Gravity.CENTER_HORIZONTAL, 0,
                        ScreenUtils.dpToPx(46.0F));
        ListView listView = (ListView) mPopWindows.getContentView().findViewById(R.id.list_view);
        listView.setAdapter(mGroupAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag is the GroupItemView holder set in GroupListAdapter.getView. Its item is
                // the group to show, and that group's name becomes the title.
                GroupItemView groupItemView = (GroupItemView) view.getTag();
                if (null != groupItemView) {
                    ImageListItem imageListItem = groupItemView.item;
                    if (null != imageListItem) {
                        loadImages(imageListItem);
                        mPopWindows.dismiss();
                        mTitleText.setText(groupItemView.item.mName);
                    }
                }
            }
        });
    }

    /**
     * Switches the grid to another group. Tapping the group already shown does nothing, so the
     * grid is not cleared and reloaded.
     */
    private void loadImages(ImageListItem imageListItem) {
        if (mCurrentShowGroup == imageListItem) {
            return;
        }
        mEmpty.setVisibility(View.GONE);
        mCurrentShowGroup = imageListItem;
        mImageAdapter.clearAll();
        mImagesLoading = true;
        // The old thread is aborted before the buffer is cleared. Because the thread checks its
        // abort flag inside the same lock, none of its images can land in the buffer after the
        // clear.
        if (null != mLoadImagesThread) {
            mLoadImagesThread.abortWork();
        }
        synchronized (mImagesLock) {
            newImages.clear();
        }
        // Each group gets a fresh thread, since a Java Thread can be started only once.
        mLoadImagesThread = new LoadImagesThread(imageListItem);
        mLoadImagesThread.start();

        // Starts the 500 ms drain loop; it keeps reposting until mImagesLoading is cleared by
        // checkImageListFinished or onDestroy.
        updateImageList();
    }

    private ImageListItem mCurrentShowGroup;
    private LoadImagesThread mLoadImagesThread;

    /**
     * Runs on the handler's thread every 500 ms. It moves groups the worker has queued into the
     * adapter under mGroupLock, and reposts itself while mGroupLoading is true.
     */
    private void updateGroupList() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                synchronized (mGroupLock) {
                    if (newItems.size() > 0 && mGroupAdapter != null) {
                        mGroupAdapter.addAll(newItems);
                        newItems.clear();
                    }
                }

                if (mGroupLoading) {
                    updateGroupList();
                }
            }
        }, 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the open popup first; a second back press then takes the normal path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPopWindows != null) {
                if (mPopWindows.isShowing()) {
                    mPopWindows.dismiss();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Final drain after the worker has cleared mGroupLoading. It catches groups queued after the
     * last poll, which would otherwise never reach the list.
     */
    private void updateGroupListEnd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mGroupLock) {
                    if (newItems.size() > 0 && mGroupAdapter != null) {
                        mGroupAdapter.addAll(newItems);
                        newItems.clear();
                    }
                }
            }
        });
    }

    /**
     * Same polling scheme as updateGroupList, for images: the grid grows in batches every 500 ms
     * while a group loads.
     */
    private void updateImageList() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (mImagesLock) {
                    if (newImages.size() > 0 && mImageAdapter != null) {
                        mImageAdapter.AddImageAll(newImages);
                        newImages.clear();
                    }
                }
                if (mImagesLoading) {
                    updateImageList();
                }
            }
        }, 500);
    }

    /**
     * Last drain once the loading thread finishes. It then marks loading done, which ends the
     * polling loop.
     */
    private void updateImageListEnd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mImagesLock) {
                    synchronized (mImagesLock) {
                        if (newImages.size() > 0 && mImageAdapter != null) {
                            mImageAdapter.AddImageAll(newImages);
                            newImages.clear();
                        }
                    }
                }
                checkImageListFinished();
            }
        });
    }

    /**
     * The empty view is shown only after loading ends with no images, never while images are still
     * arriving.
     */
    private void checkImageListFinished() {
        mImagesLoading = false;
        if (null == mImageAdapter || mImageAdapter.getCount() == 0) {
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles a cell's selection, keyed by the image's data path. Deselecting removes that path.
     * Selecting adds it only below the limit; for example, with a max of 4 and 4 chosen, the tap
     * only shows a toast. The counter is refreshed either way.
     */
    private AdapterView.OnItemClickListener mImageItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ImageItem imageItem = (ImageItem) view.getTag();
            if (null == imageItem) {
                return;
            }
            if (imageItem.sign.isSelected()) {
                imageItem.sign.setSelected(false);
                mSelectImagePath.remove(imageItem.iImage.getDataPath());
            } else {
                if (mSelectImagePath.size() < mMaxNum) {
                    imageItem.sign.setSelected(true);
                    mSelectImagePath.add(imageItem.iImage.getDataPath());
                } else {
                    showToast(getString(R.string.crime_choose_image_max, mMaxNum));
                }
            }
            checkNumShow();
        }
    };

    public class ImageAdapter extends BaseAdapter {

        public ImageAdapter() {
            mImages = new ArrayList<>();
        }

        ArrayList<GalleryImage> mImages;

        /**
         * Appends a batch and refreshes the grid; the caller clears its own buffer afterwards,
         * under the same lock.
         */
        public void AddImageAll(ArrayList<GalleryImage> images) {
            mImages.addAll(images);
            notifyDataSetChanged();
        }

        public void clearAll() {
            mImages.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            if (position < 0 || position >= mImages.size()) {
                return null;
            } else {
                return mImages.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the recycled cell and its ImageItem holder. The picture and the check mark are
         * rebound only when the cell now holds a different image, which keeps repeated layout
         * passes from reloading bitmaps.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GalleryImage image = (GalleryImage) getItem(position);
            if (null == image) {
                return null;
            }
            ImageItem imageItem;
            if (convertView == null) {
                convertView = LayoutInflater.from(ChooseImageActivity.this)
                        .inflate(R.layout.crime_choose_image_item, parent, false);
                imageItem = new ImageItem();
                imageItem.image = (ImageView) convertView.findViewById(R.id.image);
                imageItem.sign = (ImageView) convertView.findViewById(R.id.sign);
                convertView.setTag(imageItem);
            } else {
                imageItem = (ImageItem) convertView.getTag();
            }
            if (imageItem.iImage != image) {
                imageItem.iImage = image;
                String mPath = image.getThumbnailPath();
                // A stored thumbnail file is preferred; without one, the image is loaded from its
                // content URI.
                if (!TextUtils.isEmpty(mPath)) {
                    ImageUtils.displayImage(mPath, imageItem.image, imageOptions);
                } else {
                    ImageUtils.displayUri(image.getContentUri(), imageItem.image, imageOptions, null);
                }
                // The check mark comes from the shared path list, so images preselected by the
                // caller show as checked.
                if (mSelectImagePath.contains(image.getDataPath())) {
                    imageItem.sign.setSelected(true);
                } else {
                    imageItem.sign.setSelected(false);
                }
            }


            return convertView;
        }
    }

    private boolean mImagesLoading = false;
    private Object mImagesLock = new Object();
    private ArrayList<GalleryImage> newImages = new ArrayList<>();

    /**
     * View holder for a grid cell. iImage records which image is bound, so getView can skip
     * rebinding, and the click listener knows which path to toggle.
     */
    private class ImageItem {
        public GalleryImage iImage;
        public ImageView image;
        public ImageView sign;
    }

    /**
     * Loads one group's images off the main thread. The abort flag is set from the main thread by
     * loadImages or onDestroy.
     */
    private class LoadImagesThread extends Thread {
        private ImageListItem mImageListItem;
        private boolean mAbort = false;

        public LoadImagesThread(ImageListItem mImageListItem) {
            this.mImageListItem = mImageListItem;
        }

        public void abortWork() {
            mAbort = true;
        }

        @Override
        public synchronized void start() {
            super.start();
        }

        @Override
        public void run() {
            super.run();
            // Background priority keeps the query from competing with UI drawing.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            loadImages(mImageListItem.mBucketId);
            // An aborted thread posts no final update, so it cannot end the loading state or show
            // the empty view for the group that replaced it.
            if (!mAbort) {
                updateImageListEnd();
            }
        }

        private void loadImages(String bucketId) {

            List<IImage> images = new ArrayList<IImage>();

            // Queries all images of the given bucket. The 1 and 2 are passed through to
            // ImageManager as they stand.
            ImageManager.ImageListParam activeParams = ImageManager.getImageListParam(ImageManager.ImageSetType.ALL, 1, 2,
                    bucketId);
            ImageList activeImageList = ImageManager.makeImageListByParam(PelnoRaApp.getAppContext().getContentResolver(), activeParams);
            activeImageList.open();
            // Checks the abort flag on each image, so switching groups stops a long scan at the
            // next item.
            for (int i = 0; i < activeImageList.getCount() && !mAbort; i++) {
                GalleryImage image = activeImageList.getImageAt(i, true);
                images.add(image);
                synchronized (mImagesLock) {
                    if (!mAbort) {
                        newImages.add(image);
                    }
                }
            }

            // Closed here, on the loading thread, after the loop ends either by finishing or by
            // being aborted.
            activeImageList.close();
        }
    }

    /**
     * Backs the popup's group list. Groups only accumulate here, in the order the worker queues
     * them: camera first, then the other buckets.
     */
    private class GroupListAdapter extends BaseAdapter {
        private ArrayList<ImageListItem> groups;

        public GroupListAdapter() {
            groups = new ArrayList<ImageListItem>();
        }

        /**
         * Null or empty batches are ignored, so the poll does not trigger needless redraws.
         */
        public void addAll(ArrayList<ImageListItem> items) {
            if (null != items && items.size() > 0) {
                groups.addAll(items);
                notifyDataSetChanged();
            }
        }

        public void clearAll() {
            groups.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            if (position < 0 || position >= getCount()) {
                return null;
            }

            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageListItem item = (ImageListItem) getItem(position);
            if (item == null) {
                return null;
            }
            GroupItemView itemView;
            if (convertView == null) {
                convertView = LayoutInflater.from(ChooseImageActivity.this)
                        .inflate(R.layout.crime_choose_image_group_list_item, parent, false);
                itemView = new GroupItemView();
                itemView.image = (ImageView) convertView.findViewById(R.id.image);
                itemView.text = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(itemView);
            } else {
                itemView = (GroupItemView) convertView.getTag();
            }

            if (itemView.item != item) {
                itemView.item = item;
                // Label is the name with the count captured when the group was built, for example
                // "Camera(12)".
                itemView.text.setText(String.format("%s(%d)", item.mName, item.mCount));
                // The cover is the group's first image: its thumbnail path when there is one, else
                // its data path. A group with no images shows the default drawable.
                if (null != item.mImageList && item.mImageList.getCount() > 0) {
                    GalleryImage image = item.mImageList.getImageAt(0, false);
                    String mPath = image.getThumbnailPath();
                    if (null != mPath) {
                        ImageUtils.displayImage(image.getThumbnailPath(), itemView.image, imageOptions);
                    } else {
                        ImageUtils.displayImage(image.getDataPath(), itemView.image, imageOptions);
                    }
                } else {
                    itemView.image.setImageResource(R.drawable.crime_choose_image_default);
                }
                // The group currently in the grid gets the selected background colour; the others
                // get the normal item background.
                if (mCurrentShowGroup == item) {
                    convertView.setBackgroundColor(getResources()
                            .getColor(R.color.crime_popup_list_item_selected));
                } else {
                    convertView.setBackgroundResource(R.drawable.crime_choose_image_pop_list_item_bg);
                }
            }

            return convertView;
        }
    }

    /**
     * One row of fixed group settings: group type, the media-type value handed to createImageList,
     * the bucket id, and a string resource for the display name.
     */
    private final static class ImageListData {
        int mType;
        int mInclude;
        String mBucketId;
        int mStringId;

        ImageListData(int type, int include, String bucketId, int stringId) {
            mType = type;
            mInclude = include;
            mBucketId = bucketId;
            mStringId = stringId;
        }
    }

    /**
     * One folder group. The count and the first image URI are read once, when the group is built,
     * and do not follow later media changes.
     */
    private static class ImageListItem {

        public static final int TYPE_NONE = -1;
        public static final int TYPE_ALL_IMAGES = 0;
        public static final int TYPE_ALL_VIDEOS = 1;
        public static final int TYPE_CAMERA_IMAGES = 2;
        public static final int TYPE_CAMERA_VIDEOS = 3;
        public static final int TYPE_CAMERA_MEDIAS = 4;
        public static final int TYPE_NORMAL_FOLDERS = 5;

        public final int mType;
        public final String mBucketId;
        public final String mName;
        public final ImageList mImageList;
        public final int mCount;
        public final Uri mFirstImageUri;
        public ArrayList<GalleryImage> mImages;

        public ImageListItem(int type, String bucketId, String name, ImageList imageList) {
            mType = type;
            mBucketId = bucketId;
            mName = name;
            mImageList = imageList;
            mCount = imageList.getCount();
            mImages = new ArrayList<>();
            // The first image is read only when the list has at least one entry; an empty group
            // keeps a null URI.
            if (mCount > 0) {
                GalleryImage firstImage = imageList.getImageAt(0, true);
                mFirstImageUri = firstImage.getContentUri();
            } else {
                mFirstImageUri = null;
            }
        }
    }

    /**
     * View holder for a group row. item both guards against rebinding and tells the popup click
     * which group was tapped.
     */
    private class GroupItemView {
        public TextView text;
        public ImageView image;
        public ImageListItem item;
    }


    /**
     * Created during field initialization on the thread that builds the activity, so its runnables
     * and MSG_LOAD_IMAGE work run there. That lets loadImages touch views safely.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_IMAGE:
                    ImageListItem item = (ImageListItem) msg.obj;
                    loadImages(item);
                    break;
            }
        }
    };
    private final static int MSG_LOAD_IMAGE = 101;

    private boolean mGroupLoading = false;
    private Object mGroupLock = new Object();
    private Thread mWorkerListThread = null;
    private boolean mGroupAbort = false;
    private ArrayList<ImageList> mAllLists = new ArrayList<ImageList>();

    private ArrayList<ImageListItem> newItems = new ArrayList<ImageListItem>();
    /**
     * Fixed groups built before the per-folder scan. It holds one entry, the camera bucket, so
     * that group's images appear first.
     */
    private ImageListData[] IMAGE_LIST_DATA = new ImageListData[]{
            new ImageListData(ImageListItem.TYPE_CAMERA_IMAGES,
                    1,
                    CAMERA_BUCKET,
                    R.string.gallery_camera_bucket_name)};

    /**
     * The loading flag is set before the first poll is posted, so the poll keeps reposting until
     * the worker is done.
     */
    private void startWorkGroup() {
        mGroupLoading = true;
        updateGroupList();
        mWorkerListThread = new Thread("GalleryPicker Worker") {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                workerRun();
            }
        };
        mWorkerListThread.start();
    }

    /**
     * The fixed groups come first, so the grid can fill early, and then every other bucket. The
     * flag is cleared before the final drain is posted, so the poll loop stops and
     * updateGroupListEnd picks up anything left.
     */
    private void workerRun() {
        ArrayList<ImageListItem> items = new ArrayList<ImageListItem>();
        checkImageList(items);
        if (mGroupAbort) {
            return;
        }
        checkBucketIds(items);
        mGroupLoading = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateGroupListEnd();
            }
        });
    }

    /**
     * For each fixed entry, this builds and registers the list, queues the group for the popup,
     * and asks the main thread to load its images.
     */
    private void checkImageList(ArrayList<ImageListItem> items) {
        int length = IMAGE_LIST_DATA.length;
        ImageList[] imageList = new ImageList[length];
        Context context = PelnoRaApp.getAppContext();
        for (int i = 0; i < length; ++i) {
            ImageListData data = IMAGE_LIST_DATA[i];

            // Stop if the worker was aborted.
            if (mGroupAbort) {
                return;
            }
            imageList[i] = createImageList(
                    data.mInclude, data.mBucketId, context.getContentResolver());
            ImageListItem listItem = new ImageListItem(data.mType,
                    data.mBucketId,
                    PelnoRaApp.getAppContext().getString(data.mStringId),
                    imageList[i]);
            items.add(listItem);
            synchronized (mGroupLock) {
                newItems.add(listItem);
            }
            // Sent once per fixed entry; with the single camera entry, the camera group becomes
            // the grid's first content.
            mHandler.sendMessage(mHandler.obtainMessage(MSG_LOAD_IMAGE, listItem));
        }
    }

    /**
     * Each list made here is recorded in mAllLists, so clearGroupLists can close it on destroy.
     */
    private ImageList createImageList(
            int mediaTypes, String bucketId, ContentResolver cr) {
        ImageList imageList = ImageManager.makeImageList(cr,
                ImageManager.ImageSetType.ALL, mediaTypes,
                2, bucketId);
        synchronized (mAllLists) {
            mAllLists.add(imageList);
        }
        return imageList;
    }

    private void checkBucketIds(ArrayList<ImageListItem> items) {
        Context context = PelnoRaApp.getAppContext();
        // External images are scanned only when storage is available; internal storage is always
        // scanned.
        final boolean mountsd = AppInfoUtils.hasStorage(false);
        ContentResolver resolver = context.getContentResolver();
        ArrayList<BaseImageList> baseImageLists = new ArrayList<>();
        if (mountsd) {
            baseImageLists.add(new ContentImageList(resolver,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    2, null));
        }

        baseImageLists.add(new ContentImageList(resolver,
                MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                2, null));

        for (int k = 0; k < baseImageLists.size(); ++k) {
            // Each ContentImageList is cast to BucketImageList to read its bucket map, whose keys
            // are used as bucket ids and whose values as display names. The query list is closed
            // once the map is read.
            BucketImageList imageList = (BucketImageList) baseImageLists.get(k);
            HashMap<String, String> set;
            set = imageList.getBucketIds();
            imageList.close();
            Set<Map.Entry<String, String>> entrys = set.entrySet();
            for (Map.Entry<String, String> entry : entrys) {
                String key = entry.getKey();

                if (key == null) {
                    continue;
                }
                // The camera bucket is skipped here because checkImageList already added it, so it
                // does not appear twice.
                if (key.equals(CAMERA_BUCKET)) {
                    continue;
                }
                // Stop if the worker was aborted.
                if (mGroupAbort) {
                    return;
                }
                // Each bucket gets its own list over the same base URI, filtered by the bucket id.
                ImageList imageListData = new ContentImageList(
                        resolver, imageList.getBaseUri(), 2, key);
                ImageListItem listItem = new ImageListItem(ImageListItem.TYPE_NORMAL_FOLDERS,
                        key,
                        entry.getValue(),
                        imageListData);
                items.add(listItem);
                synchronized (mGroupLock) {
                    newItems.add(listItem);
                }
            }
        }
    }

    /**
     * Sets the abort flag, which the worker checks between items, and then waits for the worker to
     * stop. When join is interrupted while the worker thread itself is not, it sleeps 10 ms and
     * joins again. Only after that are the lists closed, so the worker never reads a closed list.
     */
    private void abortWorker() {
        if (mWorkerListThread != null) {
            mGroupAbort = true;
            mGroupLoading = false;
            while (true) {
                try {
                    mWorkerListThread.join();
                } catch (InterruptedException ex) {
                    if (!mWorkerListThread.isInterrupted()) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue; // re-join.
                    }
                }

                // The worker has finished; release its lists.
                mWorkerListThread = null;

                clearGroupLists();
                return;
            }
        }
    }

    /**
     * Closes every list registered by createImageList and empties the registry; the lock matches
     * the one createImageList takes when adding to it.
     */
    private void clearGroupLists() {
        synchronized (mAllLists) {
            for (ImageList list : mAllLists) {
                list.close();
            }
            mAllLists.clear();
        }
    }
}
