/*
 * Uploads files, or text for file_type 4, one at a time to move/{move_id}/upload. enqueueUpload
 * posts to a main-looper handler, which validates with canQueue, appends an UploadTask and starts
 * the chain if it is idle. uploadTasks and isUploading are touched only on that looper. Each task
 * runs on its own thread and posts MSG_UPLOAD_NEXT when it finishes, so the uploads never overlap.
 */
package app.user;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.model.UploadFileParameter;
import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.util.DebugLog;
import com.pelnora.util.StringUtils;

import app.api.ApiUrls;
import app.net.NetClient;
import app.storage.UploadFileDao;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UploadQueue {
	
	private static final String TAG = UploadQueue.class.getSimpleName();
	
	private static final int MSG_UPLOAD_NEXT = 112;
	private static final int MSG_UPLOAD = 110;
	
	private Context context;
	private UploadHandler handler;
	private ArrayList<UploadTask> uploadTasks;
	private static UploadQueue instance;
	/**
	 * Set by the first accepted enqueue and cleared only when startNextUpload finds the list
	 * empty, so a second chain is not started while one runs.
	 */
	private boolean isUploading = false;
	private String uploadUrl;
	
	public UploadQueue(Context context) {
		this.context = context;
		handler = new UploadHandler(Looper.getMainLooper());
		uploadTasks = new ArrayList<UploadTask>();
		uploadUrl = ApiUrls.buildUrl("move/%s/upload");
	}
	
	private class UploadHandler extends Handler {

		public UploadHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch(msg.what) {
			case MSG_UPLOAD:
				UploadFileParameter uParam = (UploadFileParameter)msg.obj;
				if(canQueue(uParam)) {
					uploadTasks.add(new UploadTask(uParam));
					if(!isUploading) {
						isUploading = true;
						sendEmptyMessage(MSG_UPLOAD_NEXT);
					}
				}
				break;
			case MSG_UPLOAD_NEXT:
				startNextUpload();
				break;
			}
		};
	}
	
	private void startNextUpload() {
		if(uploadTasks.size() > 0) {
			// The task leaves the list before it starts, so canQueue compares new requests only
			// with waiting tasks, not with the one uploading.
			UploadTask task = uploadTasks.remove(0);
			task.start();
		} else {
			isUploading = false;
		}
	}
	
	private boolean canQueue(UploadFileParameter uParam) {
		if(uParam == null)
			return false;
		
		// A blank move_id becomes "0", which also fills the URL.
		if(StringUtils.isNullString(uParam.move_id))
			uParam.move_id = "0";
		
		// type 4 carries text in raw_filename, no file needed
		if(uParam.file_type == 4) {
			// Type 4 with empty text falls through to the file checks below and is rejected there.
			if(!TextUtils.isEmpty(uParam.raw_filename)) {
				return true;
			}
		}
		
		if( TextUtils.isEmpty(uParam.raw_filename) || TextUtils.isEmpty(uParam.filename))
			return false;
		
		File file = new File(uParam.raw_filename);
		if(!file.exists())
			return false;
		
		if(uploadTasks.size() == 0) {
			return true;
		}
		
		// A parameter is rejected when a waiting task has the same object, filename or
		// raw_filename.
		for(UploadTask task: uploadTasks) {
			if(task.isSameFile(uParam))
				return false;
		}
		return true;
	}
	
	public void enqueueUpload(UploadFileParameter param) {
		if(param == null )
			return;
		
		handler.sendMessage(handler.obtainMessage(MSG_UPLOAD, param));
	}

	public static UploadQueue getInstance() {
		if(instance == null) {
			synchronized (UploadQueue.class) {
				if(instance == null) {
					instance = new UploadQueue(PelnoRaApp.getAppContext());
				}
			}
		}
		return instance;
	}
	
	private class UploadTask extends Thread {
		
		private UploadFileParameter parameter;
		
		public UploadTask(UploadFileParameter po) {
			this.parameter = po;
		}
		
		private boolean isSameFile(UploadFileParameter up) {
			if(up == parameter)
				return true;
			if(up.filename.equals(parameter.filename))
				return true;
			if(up.raw_filename.equals(parameter.raw_filename))
				return true;
			
			return false;
		}
		
		private ArrayList<BasicNameValuePair> buildParams() {
			// move_id, filename and type are always sent; pos, context and msg_ids only when
			// present.
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			 params.add(new BasicNameValuePair("move_id", parameter.move_id));
			 params.add(new BasicNameValuePair("filename", parameter.filename));
			 params.add(new BasicNameValuePair("type", String.valueOf(parameter.file_type)));
			 
			 if(parameter.pos!=null) {
				 params.add(new BasicNameValuePair("pos", parameter.pos.toJson()));
			 }
			
			 if(parameter.context != null) {
				 Gson gson = new Gson();
				 params.add(new BasicNameValuePair("context", gson.toJson(parameter.context)));
			 }
			 if(!TextUtils.isEmpty(parameter.msg_ids)) {
				 params.add(new BasicNameValuePair("msg_ids", parameter.msg_ids));
			 }
			 
			 if(parameter.file_type == 4) {
				 params.add(new BasicNameValuePair("text", parameter.raw_filename));
			 }
			 
			 return params;
		}
		
		/**
		 * Fills the %s of move/%s/upload, so move_id "17" gives move/17/upload.
		 */
		private String buildUrl() {
			return String.format(uploadUrl, parameter.move_id);
		}

		@Override
		public void run() {
			super.run();
			
			String resStr = NetClient.postMultipart(context, buildUrl(), buildParams(), "data",
					new File(parameter.raw_filename));
			DebugLog.logDebug(TAG, "upload file res.. = " + resStr);
			
			// Any non-empty response that parses as JSON marks the upload done by filename,
			// without its content being inspected. A parse error or an empty response leaves the
			// status unchanged.
			if(!TextUtils.isEmpty(resStr)) {
				try {
					JSONObject resJson = new JSONObject(resStr);
					UploadFileDao.getInstance().updateUploadStatus(parameter.filename, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// Posted after every attempt, so the queue moves on whether or not the upload
			// succeeded.
			handler.sendEmptyMessage(MSG_UPLOAD_NEXT);
		}

		@Override
		public synchronized void start() {
			// When offline, the thread is not started, and the task, already removed from the
			// list, is dropped while the queue moves on.
			if(!NetClient.isOnline()) {
				handler.sendEmptyMessage(MSG_UPLOAD_NEXT);
				return;
			}
			super.start();
		}
		
	}
	
}
