/*
 * Reports a lost child using data handed over through intent extras. Tapping the bottom button
 * first sends a text message built from that data through SmsSender, then compresses the chosen
 * images on a worker thread. It uploads the compressed images one at a time, collecting the id
 * returned for each, and finally posts the report with those ids joined by commas. A successful
 * post shows a mask and an alert; tapping the mask returns RESULT_OK to the caller and closes the
 * screen.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelnora.ningbo110.R;
import com.pelnora.util.PathUtil;
import com.pelnora.util.ToastUtils;
import com.pelnora.util.ImageCompressor;
import com.pelnora.util.DebugLog;

import app.link.SmsSender;
import app.api2.BaseRequestTask;
import app.api2.FileUploadRequest;
import app.api2.LostChildReportRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LostChildrenTipsActivity extends BaseActivity implements View.OnClickListener {

	private String mName;
	private int mSex, mAge;
	private String mLostTime, mLostAddress, mExtraInfo;

	/**
	 * The extra keys must match the ones read in onCreate. sex and age are read back with 0 as the
	 * default.
	 */
	public static void startForResult(Activity activity, ArrayList<String> paths,
			String name, int sex, int age, String lostTime, String lostAddress,
			String extra, int requestCode) {
		activity.startActivityForResult(new Intent().setClass(activity, LostChildrenTipsActivity.class)
				.putExtra("chooseImagePaths", paths)
				.putExtra("name", name)
				.putExtra("sex", sex)
				.putExtra("age", age)
				.putExtra("lostTime", lostTime)
				.putExtra("lostAddress", lostAddress)
				.putExtra("extraInfo", extra),
				requestCode);
	}

	private ArrayList<String> mChooseImagePaths;
	private ArrayList<String> mCompressImagePaths;
	private ArrayList<String> mImageIDs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		mChooseImagePaths = intent.getStringArrayListExtra("chooseImagePaths");

		mName = intent.getStringExtra("name");
		mSex = intent.getIntExtra("sex", 0);
		mAge = intent.getIntExtra("age", 0);
		// Appends a seconds field, so a time given to the minute, such as "HH:mm", becomes
		// "HH:mm:00", which fits the parse pattern used in onClick. A missing extra gives
		// "null:00".
		mLostTime = String.format("%s:00", intent.getStringExtra("lostTime"));
		mLostAddress = intent.getStringExtra("lostAddress");
		mExtraInfo = intent.getStringExtra("extraInfo");

		mCompressImagePaths = new ArrayList<>();
		mImageIDs = new ArrayList<>();
		setContentView(R.layout.activity_lost_children_tips);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.bottom_button).setOnClickListener(this);

		//初始化进度条
		mLoading = findViewById(R.id.loading);

		mMaskView = (RelativeLayout) findViewById(R.id.mask_view);
		mMaskView.setOnClickListener(this);
		mAlertView = (RelativeLayout) findViewById(R.id.alert_view);
	}

	/**
	 * Produces the image id list for the report. For the ids a, b, c it returns "a,b,c"; with no
	 * ids it returns "".
	 */
	public String getImageIDsString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < mImageIDs.size(); i++) {
			if (i != 0) {
				sb.append(",");
			}
			sb.append(mImageIDs.get(i));
		}
		return sb.toString();
	}

	/**
	 * Runs compression on a worker thread, then starts the upload chain from that thread. Each
	 * file name, without the part from its last dot if it has one, names the temp file.
	 */
	private void compressImage() {
		mLoading.setVisibility(View.VISIBLE);
		// Both lists are cleared, so a repeated tap after a failed upload starts the whole chain
		// over instead of appending.
		mCompressImagePaths.clear();
		mImageIDs.clear();
		new Thread() {
			@Override
			public void run() {
				super.run();
				for (String orPath : mChooseImagePaths) {
					File imgFile = new File(orPath);
					String fileName = imgFile.getName();
					int index = fileName.lastIndexOf(".");
					String md5 = index < 0 ? fileName : fileName.substring(0, index);
					String compressPath = PathUtil.getTempDirectory()
							+ File.separator + "temp_" + md5;
					ImageCompressor.compress(orPath, compressPath, 960, 960, 60);
					mCompressImagePaths.add(compressPath);
				}
				// Runs on the worker thread, so the first upload request is created from that
				// thread.
				mUploadIndex = 0;
				beginUploadImage();
			}
		}.start();
	}

	private int mUploadIndex;
	/**
	 * Drives the upload chain: each successful upload increments mUploadIndex and calls this
	 * method again, and after the last image the report is posted. With no chosen images, the
	 * report is posted at once with an empty image string.
	 */
	private void beginUploadImage() {
		if (mUploadIndex < mCompressImagePaths.size()) {
			requestUpload(mUploadIndex);
		} else {
			// 上传图片结束
			requestPublish();
		}
	}

	private FileUploadRequest mUploadRequest;
	private void requestUpload(final int n) {
		// Any earlier request that is still running is cancelled before it is replaced.
		if (mUploadRequest != null && mUploadRequest.isRunning()) {
			mUploadRequest.cancel();
		}
		mUploadRequest = new FileUploadRequest(this, mCompressImagePaths.get(n));
		mUploadRequest.addListener(new BaseRequestTask.DataStatusListener() {
			@Override
			public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int dataId,
					int errorCode) {
				// Treats a dataId of 0 as success. On any other value the chain stops with the ids
				// collected so far, and no report is posted.
				if (0 == dataId) {
					// 上传成功
					String md5 = mUploadRequest.cancelPendingIfSingle();
					mImageIDs.add(md5);
					// 上传下一张
					mUploadIndex++;
					beginUploadImage();
				} else {
					// 上传错误
					mLoading.setVisibility(View.GONE);
					ToastUtils.getInstance().
							getErrorMessage(requestTask, errorCode, getString(R.string.toast_can_not_get_data));
				}
			}
		});
		mUploadRequest.executePost();
	}

	private View mLoading;
	private RelativeLayout mMaskView, mAlertView;

	private LostChildReportRequest mPublishRequest;
	private void requestPublish() {
		if (mPublishRequest != null && mPublishRequest.isRunning()) {
			mPublishRequest.cancel();
		}

		String img = getImageIDsString();
		mPublishRequest = new LostChildReportRequest(this, img, mName, mAge, mSex,
				mLostTime, mLostAddress, mExtraInfo);
		mPublishRequest.addListener(new BaseRequestTask.DataStatusListener() {
			@Override
			public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int dataId,
					int errorCode) {
				// The loading view is hidden on both success and failure.
				mLoading.setVisibility(View.GONE);
				if (0 == dataId) {
					mMaskView.setVisibility(View.VISIBLE);
					mAlertView.setVisibility(View.VISIBLE);
				} else {
					ToastUtils.getInstance().
							getErrorMessage(requestTask, errorCode, getString(R.string.toast_can_not_get_data));
				}
			}
		});
		mPublishRequest.executePost();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.mask_view:
			mMaskView.setVisibility(View.GONE);
			mAlertView.setVisibility(View.GONE);
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.bottom_button:
			SimpleDateFormat formatter = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
			SimpleDateFormat formatter2 = new SimpleDateFormat("yyy年MM月dd日HH时mm分");
			String time = mLostTime;
			// If parsing fails, the message uses the raw mLostTime string instead of the formatted
			// time.
			try {
				Date date = formatter.parse(mLostTime);
				time = formatter2.format(date);
			} catch (Exception e) {
			}
			
			// A sex value of 0 is shown as 男; any other value is shown as 女.
			String s = mSex == 0 ? "男" : "女";
			String msg = String.format("%s，我在%s遗失了我的孩子(%s)，%s，%d岁，补充:%s。请警方介入协助搜索", 
					time, mLostAddress, mName, s, mAge, mExtraInfo);
			DebugLog.logDebug(msg);
			// The message is sent before the images are compressed and uploaded, so it goes out
			// whatever the later upload or report outcome is.
			SmsSender.sendSmsTo110(this, msg);
			compressImage();
			break;
		default:
			break;
		}
	}
}
