/*
 * Lets the user pick one image from device storage or take a new photo, and returns its absolute
 * file path to the caller as the KEY_DATA result extra. A background worker builds the
 * camera-bucket group first, then one group per other media-store bucket. It queues each group in
 * newItems under mGroupLock, and a main-thread handler drains that queue into the popup's group
 * list every 500 ms. The camera group also sends MSG_LOAD_IMAGE, which starts a LoadImagesThread;
 * that thread queues images in newImages under mImagesLock, and the grid drains them with the same
 * 500 ms polling. onDestroy stops both threads and closes every ImageList collected in mAllLists.
 */
package com.pelnora.ningbo110.activity;

import android.Manifest;
import android.app.Activity;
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

import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.gallery.BaseImageList;
import com.pelnora.ningbo110.gallery.BucketImageList;
import com.pelnora.ningbo110.gallery.ContentImageList;
import com.pelnora.ningbo110.gallery.GalleryImage;
import com.pelnora.ningbo110.gallery.IImage;
import com.pelnora.ningbo110.gallery.ImageManager;
import com.pelnora.ningbo110.gallery.ImageList;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.link.GalleryPathResolver;
import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;

public class UserIdCardChooseImageActivity extends com.pelnora.ningbo110 .activity.BaseActivity implements View.OnClickListener {

    /**
     * Request code for the capture intent. Permission results come through
     * onRequestPermissionsResult, not onActivityResult, so the permission request's code 100
     * cannot be confused with this one.
     */
    private static final int REQUEST_CODE_CAMERA = 100;
    /**
     * Handler message whose obj is the ImageListItem to show in the grid; the group worker sends
     * it.
     */
    private static final int MSG_LOAD_IMAGE = 101;

    /**
     * Result extra key; its value is the absolute path string of the chosen or captured image.
     */
    public static final String KEY_DATA = "key_data";

    private View mTitleSign;
    private TextView mTitleText;
    private GridView mGridView;
    private ImageAdapter mImageAdapter;
    private GroupListAdapter mGroupAdapter;
    private PopupWindow mPopWindows;
    /**
     * The group the grid shows. loadImages compares against it by identity to skip reloading, and
     * GroupListAdapter uses it to highlight that group's row.
     */
    private ImageListItem mCurrentShowGroup;
    private View mEmpty;
    /**
     * Set before the camera launches so onActivityResult can return the same path; a grid click
     * overwrites it with the tapped image's path.
     */
    private String mSelectImagePath;
    /**
     * Shared by both adapters. RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, which
     * halves memory for the many thumbnails. The default drawable shows until each load finishes.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.crime_choose_image_default)
            .cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * Only the latest loader is kept. updateImageListEnd compares the posting thread with it, so a
     * replaced loader cannot end the polling of the current one.
     */
    private LoadImagesThread mLoadImagesThread;

    /**
     * The caller receives the path in onActivityResult under KEY_DATA with RESULT_OK. Leaving
     * through the back button finishes without setResult, so the caller gets RESULT_CANCELED.
     */
    public static void startForResult(Activity act, int code){
        Intent intent=new Intent();
        intent.setClass(act, UserIdCardChooseImageActivity.class);
        act.startActivityForResult(intent, code);
    }

    /**
     * Bucket id of the fixed camera group. checkBucketIds skips this id so camera images are not
     * listed a second time as a folder group.
     */
    private String CAMERA_BUCKET = GalleryPathResolver.getGalleryDirectory();
    /**
     * Written by the worker and by abortWorker; while true, updateGroupList keeps reposting
     * itself.
     */
    private boolean mGroupLoading = false;
    private Object mGroupLock = new Object();
    /**
     * The group-scanning thread; abortWorker joins it and then sets it back to null.
     */
    private Thread mWorkerListThread = null;
    /**
     * The worker checks this between lists and buckets, so the join in abortWorker ends soon after
     * the flag is set.
     */
    private boolean mGroupAbort = false;
    /**
     * Every ImageList the group worker creates. It is guarded by its own monitor so
     * clearGroupLists can close them all on destroy.
     */
    private ArrayList<ImageList> mAllLists=new ArrayList<ImageList>();
    /**
     * Groups produced by the worker but not yet handed to the adapter; always touched under
     * mGroupLock.
     */
    private ArrayList<ImageListItem> newItems=new ArrayList<ImageListItem>();
    /**
     * Fixed groups built before the bucket scan: one entry for the camera bucket. It must come
     * after CAMERA_BUCKET, because instance initializers run in textual order and would otherwise
     * read null.
     */
    private ImageListData[] IMAGE_LIST_DATA = new ImageListData[]{
            new ImageListData(ImageListItem.TYPE_CAMERA_IMAGES, 1,
                    CAMERA_BUCKET, R.string.gallery_camera_bucket_name),
    };
    /**
     * Keeps the image polling alive; checkImageListFinished and onDestroy clear it.
     */
    private boolean mImagesLoading = false;
    private Object mImagesLock = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crime_choose_image);
        findViewById(R.id.bottom_view).setVisibility(View.GONE);
        mGridView = (GridView) findViewById(R.id.grid_view);
        mEmpty = findViewById(R.id.empty_view);
        mImageAdapter = new ImageAdapter();
        mGridView.setAdapter(mImageAdapter);
        mGridView.setOnItemClickListener(mImageItemClickListener);
        mTitleSign = findViewById(R.id.title_sign);
        mTitleText = (TextView) findViewById(R.id.title_text);
        mTitleText.setText(R.string.gallery_camera_bucket_name);
        findViewById(R.id.crime_choose_image_to_camera).setOnClickListener(this);
        findViewById(R.id.title_text).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        mGroupAdapter = new GroupListAdapter();

        // Must run before any title click, because showPopWindows dereferences mPopWindows without
        // a null check.
        initPopWindows();

        // Starts the group scan. The camera group it builds first triggers the initial image load,
        // so the grid fills without the user opening the popup.
        startWorkGroup();

        // The scan above already runs while this request is pending. A denial ends the activity
        // through onPermissionFail.
        requestAppPermissions();
    }

    @Override
    protected void onDestroy() {
        // The image loader is only flagged and stops at its next image. abortWorker, by contrast,
        // blocks until the group worker returns, then closes its lists.
        if (mLoadImagesThread != null) {
            mLoadImagesThread.abortWork();
        }
        // Stops updateImageList from posting itself again.
        mImagesLoading = false;
        abortWorker();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crime_choose_image_to_camera:
                gotoCamera();
                break;
            case R.id.title_text:
                showPopWindows();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Shared by the camera result and the grid click; whichever path mSelectImagePath holds
     * becomes the result.
     */
    private void onChooseOk() {
        Intent intent = new Intent();
        intent.putExtra(KEY_DATA, mSelectImagePath);

        setResult(RESULT_OK, intent);
        finish();
    }

    private void gotoCamera() {
        // Without storage there is nowhere to write the capture, so the method toasts and returns
        // before building a path.
        if (!AppInfoUtils.hasStorage(true)) {
            showToast(R.string.toast_no_sdcard_for_camera);
            return;
        }

        final int currentapiVersion = Build.VERSION.SDK_INT;

        // The name comes from the current time in milliseconds; a value of 123456 gives
        // img_123456.jpg inside PathUtil.getImageDir().
        mSelectImagePath = PathUtil.getImageDir() + File.separator + "img_" + String.valueOf(System
                .currentTimeMillis()) + ".jpg";
        File file = new File(mSelectImagePath);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (currentapiVersion < 24) {
            uri = Uri.fromFile(file);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel nothing is returned and the generated path is left unused; the user stays in
        // the picker.
        if (requestCode == REQUEST_CODE_CAMERA && RESULT_OK == resultCode) {
            // finish inside onChooseOk only schedules destruction, so the scan below still runs.
            onChooseOk();
            // 通知系统去刷新相册
            MediaScannerConnection.scanFile(this, new String[]{mSelectImagePath}, null, null);
        }
    }

    /**
     * Built once. The window is not focusable (last argument false), so the back key reaches
     * onKeyDown, which closes it.
     */
    private void initPopWindows() {
        if (mPopWindows == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.crime_choose_image_pop_windows, null);
            mPopWindows = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            mPopWindows.setContentView(view);
            // Clears the arrow's selected state and detaches the adapter; showPopWindows attaches
            // it again each time.
            mPopWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mTitleSign.setSelected(false);
                    ListView lv = (ListView) mPopWindows.getContentView().findViewById(R.id.list_view);
                    lv.setAdapter(null);
                }
            });
            // Touches that reach the popup's root view close it and are consumed.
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

    /**
     * Places the popup horizontally centred, 46 dp down from the top of main_view's window.
     */
    private void showPopWindows() {
        mPopWindows.update();
        mTitleSign.setSelected(true);
        mPopWindows.showAtLocation((View) findViewById(R.id.main_view),
                Gravity.CENTER_HORIZONTAL, 0, ScreenUtils.dpToPx(46.0F));

        // The adapter and click listener are set on every show because onDismiss removed the
        // adapter.
        ListView lv = (ListView) mPopWindows.getContentView().findViewById(R.id.list_view);
        lv.setAdapter(mGroupAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag is the GroupItemView set in GroupListAdapter.getView; a null tag or item
                // means no group to switch to.
                GroupItemView item = (GroupItemView) view.getTag();
                if (item != null && item.item != null) {
                    loadImages(item.item);
                    mPopWindows.dismiss();
                    mTitleText.setText(item.item.mName);
                }
            }
        });
    }

    /**
     * The order matters: clear the grid, flag polling, abort the old loader, then empty the queue
     * under mImagesLock. The old loader checks its abort flag inside that same lock before adding,
     * so none of its images survive the clear. Only then do the new loader and the poll start.
     */
    private void loadImages(ImageListItem item) {
        if (mCurrentShowGroup == item) {
            return;
        }
        mEmpty.setVisibility(View.GONE);
        mCurrentShowGroup = item;
        mImageAdapter.clearAll();
        mImagesLoading = true;
        if (mLoadImagesThread != null) {
            mLoadImagesThread.abortWork();
        }
        synchronized (mImagesLock) {
            newImages.clear();
        }
        mLoadImagesThread = new LoadImagesThread(item);
        mLoadImagesThread.start();
        updateImageList();
    }

    /**
     * Drains newItems into the group adapter on the main thread every 500 ms and reposts while
     * mGroupLoading is true. Items queued after the flag drops are picked up by
     * updateGroupListEnd.
     */
    private void updateGroupList() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (mGroupLock) {
                    if (newItems.size() > 0) {
                        if (mGroupAdapter != null) {
                            mGroupAdapter.addAll(newItems);
                            newItems.clear();
                        }
                    }
                }
                if (mGroupLoading){
                    updateGroupList();
                }
            }
        }, 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press only closes an open popup; the next one leaves the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != mPopWindows && mPopWindows.isShowing()) {
                mPopWindows.dismiss();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * One immediate drain for the groups the worker queued after the last poll, once polling has
     * stopped.
     */
    private void updateGroupListEnd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mGroupLock) {
                    if (newItems.size() > 0) {
                        if (mGroupAdapter != null) {
                            mGroupAdapter.addAll(newItems);
                            newItems.clear();
                        }
                    }
                }
            }
        });
    }

    /**
     * Same 500 ms polling for images. A loader that queues images over 1.2 s is drained at about
     * 500 and 1000 ms, and the rest by updateImageListEnd.
     */
    private void updateImageList() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (mImagesLock) {
                    if (newImages.size() > 0) {
                        if (mImageAdapter != null) {
                            mImageAdapter.AddImageAll(newImages);
                            newImages.clear();
                        }
                    }
                }
                if (mImagesLoading){
                    updateImageList();
                }
            }
        }, 500);
    }

    /**
     * Drains whatever the loader queued after the last poll, then, if that loader is still the
     * current one, ends the polling loop and shows the empty view if nothing arrived.
     */
    private void updateImageListEnd() {
        // Called from LoadImagesThread.run, so this captures the loader itself; inside the posted
        // runnable currentThread would be the main thread.
        final Thread loader = Thread.currentThread();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mImagesLock) {
                    synchronized (mImagesLock) {
                        if (newImages.size() > 0) {
                            if (mImageAdapter != null) {
                                mImageAdapter.AddImageAll(newImages);
                                newImages.clear();
                            }
                        }
                    }
                }
                // A loader replaced just after its abort check still posts here. The identity test
                // stops it from ending the current loader's polling.
                if (loader == mLoadImagesThread) {
                    checkImageListFinished();
                }
            }
        });
    }

    /**
     * Ends the image polling. The empty view it may show is hidden again by the next loadImages.
     */
    private void checkImageListFinished() {
        mImagesLoading = false;
        if (mImageAdapter == null || mImageAdapter.getCount() == 0) {
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The flag is set before the poll is posted, so the first poll already sees loading in
     * progress and keeps rescheduling.
     */
    private void startWorkGroup() {
        mGroupLoading = true;
        updateGroupList();
        mWorkerListThread = new Thread("GalleryPicker Worker") {
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                workerRun();
            }
        };
        mWorkerListThread.start();
    }

    /**
     * Builds the fixed groups first and the bucket folders second, with an abort check between the
     * two phases.
     */
    private void workerRun() {
        ArrayList<ImageListItem> items = new ArrayList<ImageListItem>();
        checkImageList(items);
        if (mGroupAbort) {
            return;
        }
        checkBucketIds(items);
        // Dropping the flag lets the 500 ms poll stop after its next run; the posted runnable then
        // queues one final drain on the main thread.
        mGroupLoading = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateGroupListEnd();
            }
        });
    }

    /**
     * Each fixed entry gets its own list and group, queued for the popup. It also sends
     * MSG_LOAD_IMAGE so the handler shows that group in the grid. The ImageListItem constructor
     * queries the count and first image here, on the worker thread.
     */
    private void checkImageList(ArrayList<ImageListItem> items) {
        int numType = IMAGE_LIST_DATA.length;
        ImageList[] iLists = new ImageList[numType];
        Context context = PelnoRaApp.getAppContext();

        for (int i = 0; i < numType; ++i) {
            ImageListData data = IMAGE_LIST_DATA[i];
            if (mGroupAbort) {
                return;
            }

            iLists[i] = createImageList(data.mInclude, data.mBucketId, context.getContentResolver());
            ImageListItem item = new ImageListItem(data.mType, data.mBucketId,
                    PelnoRaApp.getAppContext().getString(data.mStringId), iLists[i]);

            items.add(item);
            synchronized (mGroupLock) {
                newItems.add(item);
            }
            mHandler.sendMessage(mHandler.obtainMessage(MSG_LOAD_IMAGE, item));
        }
    }

    /**
     * Each list is registered in mAllLists so clearGroupLists closes it on destroy.
     */
    private ImageList createImageList(int include, String bucketId, ContentResolver cr) {
        ImageList imageList =ImageManager.makeImageList(cr, ImageManager.ImageSetType.ALL,
                include, 2, bucketId);
        synchronized (mAllLists) {
            mAllLists.add(imageList);
            return imageList;
        }
    }

    /**
     * External storage is queried only when AppInfoUtils reports it present; internal storage is
     * always queried. Each base list only supplies the bucket id to name map and is closed right
     * away. Every bucket except null and the camera bucket then gets a ContentImageList on the
     * same base URI, filtered by that id. For example, a map holding the camera bucket and one
     * other bucket yields a single TYPE_NORMAL_FOLDERS group.
     */
    private void checkBucketIds(ArrayList<ImageListItem> items) {
        Context context = PelnoRaApp.getAppContext();
        boolean haveExternalStorage = AppInfoUtils.hasStorage(false);
        ContentResolver cr = context.getContentResolver();

        ArrayList<BaseImageList> bList = new ArrayList<BaseImageList>();
        if (haveExternalStorage) {
            bList.add(new ContentImageList(cr, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    2, null));
        }
        bList.add(new ContentImageList(cr, MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                2, null));
        for (int i = 0; i < bList.size(); ++i) {
            // The cast assumes ContentImageList is a BucketImageList, which supplies getBucketIds
            // and getBaseUri.
            BucketImageList bucketList = (BucketImageList) bList.get(i);
            HashMap<String, String> buckets = bucketList.getBucketIds();
            bucketList.close();
            for (Map.Entry<String, String> entry : buckets.entrySet()) {
                String id = entry.getKey();
                if (id == null || id.equals(CAMERA_BUCKET)) {
                    continue;
                }
                if (mGroupAbort) {
                    return;
                }
                ImageList iList = new ContentImageList(cr, bucketList.getBaseUri(),
                        2, id);
                synchronized (mAllLists) {
                    mAllLists.add(iList);
                }

                ImageListItem item = new ImageListItem(ImageListItem.TYPE_NORMAL_FOLDERS, id,
                        entry.getValue(), iList);
                items.add(item);
                synchronized (mGroupLock) {
                    newItems.add(item);
                }
            }
        }
    }

    /**
     * Blocks the calling main thread until the worker reaches an abort check. If join is
     * interrupted, it sleeps 10 ms and retries, unless the worker's own interrupt flag is set, in
     * which case it stops waiting. The lists are closed only after this, so the worker is not
     * still reading them while they close.
     */
    private void abortWorker() {
        if (mWorkerListThread != null) {
            mGroupAbort = true;
            mGroupLoading = false;
            while (true) {
                try {
                    mWorkerListThread.join();
                    break;
                } catch (InterruptedException ex) {
                    if (!mWorkerListThread.isInterrupted()) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        break;
                    }
                }
            }

            mWorkerListThread = null;
            clearGroupLists();
        }
    }

    /**
     * Closes every list the worker created and empties the registry, under the same monitor
     * createImageList and checkBucketIds use.
     */
    private void clearGroupLists() {
        synchronized (mAllLists) {
            Iterator<ImageList>  iterator=mAllLists.iterator();
            while(iterator.hasNext()){
                ImageList pList=iterator.next();
                pList.close();
            }
            mAllLists.clear();
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper. Both the posted polling runnables and MSG_LOAD_IMAGE from the worker run on the UI
     * thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOAD_IMAGE) {
                ImageListItem item = (ImageListItem) msg.obj;
                loadImages(item);
            }
        }
    };

    /**
     * One loader per displayed group. It produces into newImages, and the main-thread polling
     * consumes them; loadImages replaces it whenever another group is picked.
     */
    private class LoadImagesThread extends Thread {
        private ImageListItem mImageListItem;
        private boolean mAbort = false;

        public LoadImagesThread(ImageListItem item) {
            mImageListItem = item;
        }

        /**
         * Only sets the flag; the loop stops before its next image, and the queue check under
         * mImagesLock drops any image in flight.
         */
        public void abortWork(){
            mAbort = true;
        }

        @Override
        public synchronized void start() {
            super.start();
        }

        @Override
        public void run() {
            super.run();
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // Calls the thread's own loadImages(String), not the activity's
            // loadImages(ImageListItem).
            loadImages(mImageListItem.mBucketId);
            // An aborted loader skips the final drain, because a newer loader or onDestroy now
            // owns the image state.
            if (!mAbort) {
                updateImageListEnd();
            }
        }

        /**
         * Builds a fresh list for the bucket rather than reusing the group's mImageList. The abort
         * flag is checked before each image and again under the lock before queuing it. break
         * still reaches close, so the list is closed on abort too.
         */
        private void loadImages(String bucketId) {
            List<IImage> iList = new ArrayList<IImage>();
            ImageManager.ImageListParam para = ImageManager.getImageListParam(
                    ImageManager.ImageSetType.ALL, 1, 2, bucketId);
            ImageList iImageList = ImageManager.makeImageListByParam(PelnoRaApp.getAppContext().getContentResolver(),
                    para);

            iImageList.open();
            for (int i = 0; i < iImageList.getCount(); ++i) {
                if (mAbort) {
                    break;
                }
                GalleryImage image = iImageList.getImageAt(i, true);
                iList.add(image);
                synchronized (mImagesLock) {
                    if (!mAbort) {
                        newImages.add(image);
                    }
                }
            }
            iImageList.close();
        }
    }

    /**
     * PermissionGen dispatches the result to the method annotated for the matching request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The request code matches requestAppPermissions. The activity shows a toast and finishes
     * without a result, so the caller sees RESULT_CANCELED.
     */
    @PermissionFail(requestCode = 100)
    public void onPermissionFail() {
        ToastUtils.getInstance().showToastRes(R.string.permission_carmera);
        finish();
    }

    /**
     * Asks only when camera permission is not yet granted; when it is already granted, nothing is
     * requested and no callback follows.
     */
    private void requestAppPermissions() {
        final String permission = Manifest.permission.CAMERA;
        int isOk = androidx.core.content.ContextCompat.checkSelfPermission(this, permission);

        if (isOk != PackageManager.PERMISSION_GRANTED) {
            PermissionGen.with(this)
                    .addRequestCode(100)
                    .permissions(new String[]{permission})
                    .request();
        }

    }

    /**
     * One fixed group: its ItemListItem type, the include value passed to ImageManager, the bucket
     * id, and the string resource for its display name.
     */
    private static final class ImageListData {
        ImageListData(int type, int include, String bucketId, int stringId) {
            mType = type;
            mInclude = include;
            mBucketId = bucketId;
            mStringId = stringId;
        }

        int mType;
        int mInclude;
        String mBucketId;
        int mStringId;
    }

    /**
     * Queue between the image loader and the main thread, always accessed under mImagesLock; it is
     * first used after construction, so its late declaration is harmless.
     */
    private ArrayList<GalleryImage> newImages = new ArrayList<GalleryImage>();

    /**
     * A group as listed in the popup. mCount and mFirstImageUri are read once in the constructor,
     * so they are a snapshot; mFirstImageUri is null when the list is empty.
     */
    private static class ImageListItem {
        public final int mType;
        public final String mBucketId;
        public final String mName;
        public final ImageList mImageList;
        public final int mCount;
        public ArrayList<GalleryImage> mImages;
        public final Uri mFirstImageUri;

        public ImageListItem(int type, String bucketId, String name, ImageList imageList) {
            mType = type;
            mBucketId = bucketId;
            mName = name;
            mImageList = imageList;
            mCount = imageList.getCount();
            mImages = new ArrayList<GalleryImage>();
            if (mCount > 0) {
                mFirstImageUri = imageList.getImageAt(0, true).getContentUri();
            } else {
                mFirstImageUri = null;
            }
        }

        public static final int TYPE_NONE = -1;
        public static final int TYPE_ALL_IMAGES = 0;
        public static final int TYPE_ALL_VIDEOS = 1;
        public static final int TYPE_CAMERA_IMAGES = 2;
        public static final int TYPE_CAMERA_VIDEOS = 3;
        public static final int TYPE_CAMERA_MEDIAS = 4;
        public static final int TYPE_NORMAL_FOLDERS = 5;
    }

    /**
     * Row holder for the group list; item records the bound group so getView skips rebinding the
     * same one.
     */
    private class GroupItemView {
        public ImageListItem item;
        public TextView text;
        public ImageView image;
    }

    /**
     * Groups are only appended, and only from the main-thread drains of newItems.
     */
    private class GroupListAdapter extends BaseAdapter {

        private ArrayList<ImageListItem> groups = new ArrayList<ImageListItem>();

        public GroupListAdapter() {
        }

        public void addAll(ArrayList<ImageListItem> items) {
            if (items != null && items.size() > 0) {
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
            if (position >= 0 && position < getCount()) {
                return groups.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A group named Downloads with 12 images is labelled Downloads(12). The row is rebound
         * only when its holder shows a different group, and the highlight marks mCurrentShowGroup.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageListItem item = (ImageListItem) getItem(position);
            if (item == null) {
                return null;
            }
            if (convertView == null) {
                convertView = LayoutInflater.from(UserIdCardChooseImageActivity.this).inflate(R.layout
                        .crime_choose_image_group_list_item, parent, false);
                GroupItemView iv = new GroupItemView();
                iv.image = (ImageView) convertView.findViewById(R.id.image);
                iv.text = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(iv);
            }
            GroupItemView iv = (GroupItemView) convertView.getTag();
            if (iv.item != item) {
                iv.item = item;
                iv.text.setText(String.format("%s(%d)",item.mName, item.mCount));
                ImageList iList = item.mImageList;
                if (iList != null && iList.getCount() > 0) {
                    // The cover is the first image's thumbnail when one exists, otherwise the full
                    // image file.
                    GalleryImage image = item.mImageList.getImageAt(0, false);
                    String url = image.getThumbnailPath();
                    if (url != null) {
                        ImageUtils.displayImage(image.getThumbnailPath(), iv.image, imageOptions);
                    } else {
                        ImageUtils.displayImage(image.getDataPath(), iv.image, imageOptions);
                    }
                } else {
                    iv.image.setImageResource(R.drawable.crime_choose_image_default);
                }
                if (mCurrentShowGroup == item) {
                    convertView.setBackgroundColor(getResources().getColor(R.color.crime_popup_list_item_selected));
                } else {
                    convertView.setBackgroundResource(R.drawable.crime_choose_image_pop_list_item_bg);
                }
            }

            return convertView;
        }
    }

    /**
     * The tag is the ImageItem set in ImageAdapter.getView; the tapped image's data path becomes
     * the result.
     */
    private AdapterView.OnItemClickListener mImageItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ImageItem item = (ImageItem) view.getTag();
            if (item == null) {
                return;
            }
            mSelectImagePath = item.iImage.getDataPath();
            onChooseOk();
        }
    };

    /**
     * Grid cell holder; iImage records the bound image so getView skips reloading it, and sign is
     * always hidden.
     */
    private class ImageItem {
        public GalleryImage iImage;
        public ImageView image;
        public ImageView sign;
    }

    /**
     * Touched only on the main thread: the polling drains append to it, and loadImages clears it
     * when the group changes.
     */
    public class ImageAdapter extends BaseAdapter {

        ArrayList<GalleryImage> mImages = new ArrayList<GalleryImage>();

        public ImageAdapter() {
        }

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
            if (position >= 0 && position < mImages.size()) {
                return mImages.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Loads the thumbnail path when it is non-empty; otherwise it loads the image's content
         * URI through ImageUtils.displayUri.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GalleryImage item = (GalleryImage) getItem(position);
            if (item == null) {
                return null;
            }
            if (convertView == null) {
                convertView = LayoutInflater.from(UserIdCardChooseImageActivity.this).inflate(R.layout
                        .crime_choose_image_item, parent, false);

                ImageItem ipicture = new ImageItem();
                ipicture.image = (ImageView) convertView.findViewById(R.id.image);
                ipicture.sign = (ImageView) convertView.findViewById(R.id.sign);
                ipicture.sign.setVisibility(View.GONE);
                convertView.setTag(ipicture);
            }
            ImageItem iItem = (ImageItem) convertView.getTag();
            if (iItem.iImage != item) {
                iItem.iImage = item;
                String url = iItem.iImage.getThumbnailPath();
                if (!TextUtils.isEmpty(url)){
                    ImageUtils.displayImage(url, iItem.image, imageOptions);
                }
                else {
                    ImageUtils.displayUri(iItem.iImage.getContentUri(), iItem.image, imageOptions, null);
                }
            }

            return convertView;
        }
    }
}
