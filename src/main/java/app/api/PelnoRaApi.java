/*
 * Wraps the app's Retrofit API service in one callback-style facade. Each public method builds the
 * request arguments or body, gets the call from HttpClientManager.getApiService(), and hands the
 * result to a listener. Most methods go through subscribe, which runs the RxJava observable on the
 * io scheduler and delivers on the Android main thread through a ResultSubscriber; many first
 * reduce the LWBean envelope to its data with LWBeanUnwrapper. A few endpoints are fetched raw
 * with Retrofit enqueue and parsed by hand with org.json and Gson, choosing a bean class from a
 * numeric type field in each item. JSON bodies are built with Gson or JSONObject and posted under
 * one shared media type, files become multipart parts, and the single shared instance comes from
 * getInstance.
 */
package app.api;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.entity.bean.ActivityBean;
import com.pelnora.ningbo110.entity.bean.AlarmRequestBean;
import com.pelnora.ningbo110.entity.bean.ApkBean;
import com.pelnora.ningbo110.entity.bean.ApplyDetailBean;
import com.pelnora.ningbo110.entity.bean.BannerBaseBean;
import com.pelnora.ningbo110.entity.bean.BannerInfoBean;
import com.pelnora.ningbo110.entity.bean.BannerUrlBean;
import com.pelnora.ningbo110.entity.bean.BannerWeatherBean;
import com.pelnora.ningbo110.entity.bean.BindCarInfoBean;
import com.pelnora.ningbo110.entity.bean.BindCarResultBean;
import com.pelnora.ningbo110.entity.bean.CarBean;
import com.pelnora.ningbo110.entity.bean.CarCityBean;
import com.pelnora.ningbo110.entity.bean.CarIdBean;
import com.pelnora.ningbo110.entity.bean.CarListBean;
import com.pelnora.ningbo110.entity.bean.CarStatusBean;
import com.pelnora.ningbo110.entity.bean.CertifyListBean;
import com.pelnora.ningbo110.entity.bean.CosAuthBean;
import com.pelnora.ningbo110.entity.bean.CtidBean;
import com.pelnora.ningbo110.entity.bean.CtidCodeBean;
import com.pelnora.ningbo110.entity.bean.DiscoverBaseBean;
import com.pelnora.ningbo110.entity.bean.DiscoverBigPicBean;
import com.pelnora.ningbo110.entity.bean.DiscoverCategoryBean;
import com.pelnora.ningbo110.entity.bean.DiscoverFeedBean;
import com.pelnora.ningbo110.entity.bean.DiscoverOnePicBean;
import com.pelnora.ningbo110.entity.bean.DiscoverThreePicBean;
import com.pelnora.ningbo110.entity.bean.DiscoverVideoBean;
import com.pelnora.ningbo110.entity.bean.ELicenseBean;
import com.pelnora.ningbo110.entity.bean.ELicenseStatusBean;
import com.pelnora.ningbo110.entity.bean.ElicenseBaseBean;
import com.pelnora.ningbo110.entity.bean.ElicenseEditBean;
import com.pelnora.ningbo110.entity.bean.ElicenseHintBean;
import com.pelnora.ningbo110.entity.bean.EntrustApplyListBean;
import com.pelnora.ningbo110.entity.bean.EntrustNoticeBean;
import com.pelnora.ningbo110.entity.bean.FeedBaseBean;
import com.pelnora.ningbo110.entity.bean.FeedGDTBean;
import com.pelnora.ningbo110.entity.bean.GuideDetailBean;
import com.pelnora.ningbo110.entity.bean.GuidePageBean;
import com.pelnora.ningbo110.entity.bean.GuideQueryBean;
import com.pelnora.ningbo110.entity.bean.HomeCardsBean;
import com.pelnora.ningbo110.entity.bean.IconsInfoBean;
import com.pelnora.ningbo110.entity.bean.IdCardBean;
import com.pelnora.ningbo110.entity.bean.ImmigrationProgressBean;
import com.pelnora.ningbo110.entity.bean.LawyerHomeBean;
import com.pelnora.ningbo110.entity.bean.LawyerMyApplyBean;
import com.pelnora.ningbo110.entity.bean.LawyerMySubDetailBean;
import com.pelnora.ningbo110.entity.bean.LawyerNoticeDataBean;
import com.pelnora.ningbo110.entity.bean.LawyerUiTypeBean;
import com.pelnora.ningbo110.entity.bean.LicenseDetailBean;
import com.pelnora.ningbo110.entity.bean.LicenseListBean;
import com.pelnora.ningbo110.entity.bean.LocationBean;
import com.pelnora.ningbo110.entity.bean.LockStatusBean;
import com.pelnora.ningbo110.entity.bean.LuaScriptBean;
import com.pelnora.ningbo110.entity.bean.MOTAddrsBean;
import com.pelnora.ningbo110.entity.bean.MOTCityBean;
import com.pelnora.ningbo110.entity.bean.MoveCarReasonBean;
import com.pelnora.ningbo110.entity.bean.MoveCarStatusBean;
import com.pelnora.ningbo110.entity.bean.MyApplyBean;
import com.pelnora.ningbo110.entity.bean.MyCarBean;
import com.pelnora.ningbo110.entity.bean.OrderIdBean;
import com.pelnora.ningbo110.entity.bean.PayResultBean;
import com.pelnora.ningbo110.entity.bean.PointInfoBean;
import com.pelnora.ningbo110.entity.bean.PointRecordInfoBean;
import com.pelnora.ningbo110.entity.bean.PoliceLocBean;
import com.pelnora.ningbo110.entity.bean.QrcodeCertifyBean;
import com.pelnora.ningbo110.entity.bean.SbkExistBean;
import com.pelnora.ningbo110.entity.bean.SbkFunctionBean;
import com.pelnora.ningbo110.entity.bean.ScanResultBean;
import com.pelnora.ningbo110.entity.bean.SearchIconBean;
import com.pelnora.ningbo110.entity.bean.SearchRecordsBean;
import com.pelnora.ningbo110.entity.bean.SignData;
import com.pelnora.ningbo110.entity.bean.TopNewsBean;
import com.pelnora.ningbo110.entity.bean.UserBindListBean;
import com.pelnora.ningbo110.entity.bean.UserDataBean;
import com.pelnora.ningbo110.entity.bean.UserSettingBean;
import com.pelnora.ningbo110.entity.bean.VarUrlBean;
import com.pelnora.ningbo110.entity.bean.VcodeStatusBean;
import com.pelnora.ningbo110.entity.bean.ViolationDecisionBean;
import com.pelnora.ningbo110.entity.bean.ViolationNotificationBean;
import com.pelnora.ningbo110.entity.bean.ViolationPaidBean;
import com.pelnora.ningbo110.entity.bean.ViolationPayBean;
import com.pelnora.ningbo110.entity.bean.ViolationQueryBean;
import com.pelnora.ningbo110.entity.bean.VisaAddrBean;
import com.pelnora.ningbo110.entity.bean.VisaDetailBean;
import com.pelnora.ningbo110.entity.bean.VisaResultBean;
import com.pelnora.ningbo110.entity.bean.WeatherBean;
import com.pelnora.ningbo110.entity.bean.ZlbIdCardBean;
import com.pelnora.ningbo110.entity.bean.common.FaceCheckState;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.bean.common.MoveCarRecordBean;
import com.pelnora.ningbo110.entity.bean.common.SidBean;
import com.pelnora.ningbo110.entity.event.RefreshPointEvent;
import com.pelnora.ningbo110.entity.postbody.AddCarBody;
import com.pelnora.ningbo110.entity.postbody.CancelMoveCarBody;
import com.pelnora.ningbo110.entity.postbody.CarCaptchaBody;
import com.pelnora.ningbo110.entity.postbody.CarInfoBody;
import com.pelnora.ningbo110.entity.postbody.FeedbackBody;
import com.pelnora.ningbo110.entity.postbody.MoveCarBody;
import com.pelnora.ningbo110.entity.postbody.ScanBody;
import com.pelnora.ningbo110.entity.postbody.UnlockBody;
import com.pelnora.ningbo110.entity.postbody.ViolationDealBody;
import com.pelnora.ningbo110.entity.postbody.ViolationNotificationBody;
import com.pelnora.ningbo110.entity.postbody.ViolationQueryBody;
import com.pelnora.ningbo110.model.AliFaceInfo;
import com.pelnora.ningbo110.model.AliFaceResult;
import com.pelnora.ningbo110.model.UserIdStatus;
import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.AppSettings;
import com.pelnora.util.DebugLog;
import com.pelnora.util.LocationService;
import com.pelnora.util.LogUtil2;
import com.pelnora.util.LuaUtils;

import app.http.ErrorListener;
import app.http.FailureListener;
import app.http.HttpClientManager;
import app.http.ResultSubscriber;
import app.http.SuccessListener;
import app.user.UserManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PelnoRaApi {
	/**
	 * Media types shared by every request body: createFilePart chooses between the first two by
	 * file suffix, and every JSON post in the class uses jsonType with its UTF-8 charset.
	 */
	private static MediaType jpgType = MediaType.parse("image/jpg");
	private static MediaType mp4Type = MediaType.parse("video/mp4");
	private static MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
	/**
	 * Shared callback for fire-and-forget calls whose result no caller consumes; it only logs the
	 * raw body or the failure message. One object serves every such call because it keeps no
	 * per-call state.
	 */
	private Callback defaultCallback = new Callback<ResponseBody>() {
		@Override
		public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
			try {
				// Reading body() consumes the response stream, so the text is available only here.
				// Any exception, including one from a missing body on an error response, is caught
				// and printed rather than passed to a caller.
				LogUtil2.log(response.body().string());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Call<ResponseBody> call, Throwable t) {
			LogUtil2.log("callback fail:" + t.getMessage());
		}
	};

	/**
	 * Returns the one instance that Holder creates the first time this method is called.
	 */
	public static PelnoRaApi getInstance() {
		return Holder.instance;
	}

	/**
	 * Common path for observable requests: the subscription, and so the network call, runs on the
	 * io scheduler, and emissions come back on the Android main thread, where ResultSubscriber
	 * hands them to the listener. Methods that take a FailureListener pass it here too, which
	 * compiles only because FailureListener is a subtype of SuccessListener.
	 */
	private <T> void subscribe(Observable<T> observable, final SuccessListener<T> listener) {
		observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ResultSubscriber<T>(listener));
	}

	private static MultipartBody.Part createFilePart(String name, String path) {
		// The part's filename is the last path segment, so "/sdcard/a/b.jpg" is sent as "b.jpg"
		// under the given form name. The suffix test is case-sensitive: "clip.mp4" goes as
		// video/mp4, while "clip.MP4" or "photo.png" go as image/jpg. OkHttp reads the file when
		// the body is written, not here.
		File file = new File(path);
		return MultipartBody.Part.createFormData(name, file.getName(),
				RequestBody.create(path.endsWith(".mp4") ? mp4Type : jpgType, file));
	}

	/**
	 * 获取车管所的城市
	 */
	public void getMotCity(FailureListener<LWBean<MOTCityBean>> listener, String city_id) {
		// The LWBean envelope reaches the listener whole, unlike the methods that map the result
		// through LWBeanUnwrapper.
		Observable<LWBean<MOTCityBean>> observable = HttpClientManager.getApiService().fetchMotCityInfo(city_id);
		subscribe(observable, listener);
	}

	/**
	 * 获取车管所地址
	 */
	public void getMotAddrs(SuccessListener<List<MOTAddrsBean>> listener, String province_id, String city_id, String country_id) {
		// The envelope is unwrapped, so the listener receives only the address list.
		Observable<List<MOTAddrsBean>> observable = HttpClientManager.getApiService()
				.fetchMotAddrs(province_id, city_id, country_id)
				.map(new LWBeanUnwrapper<List<MOTAddrsBean>>());
		subscribe(observable, listener);

		// A second, independent raw request with the same three ids is sent, and its body is only
		// logged by defaultCallback. It does not change what the listener receives, and the two
		// responses can arrive in either order.
		HttpClientManager.getApiService().fetchMotAddrsRaw(province_id, city_id, country_id).enqueue(defaultCallback);
	}

	/**
	 * 判断业务状态
	 */
	public void fetchSid(FailureListener<String> listener, String qid) {
		// Two mapping steps: the LWBean from fetchDriverLicense is reduced to its SidBean and then
		// to the sid string, so the listener never sees the envelope or the bean.
		Observable<String> observable = HttpClientManager.getApiService()
				.fetchDriverLicense(qid)
				.map(new LWBeanUnwrapper<SidBean>())
				.map(new SidExtractor());
		subscribe(observable, listener);
	}

	/**
	 * 查询驾驶证列表
	 */
	public void getLicenseList(SuccessListener<LicenseListBean> listener, String sid) {
		// The listener gets the unwrapped LicenseListBean for the given sid.
		Observable<LicenseListBean> observable = HttpClientManager.getApiService()
				.fetchDriverLicenses(sid)
				.map(new LWBeanUnwrapper<LicenseListBean>());
		subscribe(observable, listener);
	}

	/**
	 * 查询驾驶证详情
	 */
	public void getLicenseDetail(FailureListener<LWBean<LicenseDetailBean>> listener, String sid) {
		Observable<LWBean<LicenseDetailBean>> observable = HttpClientManager.getApiService().fetchLicenseDetail(sid);
		subscribe(observable, listener);
	}

	/**
	 * 检查qid是否有效
	 */
	public void checkQid(SuccessListener<Object> listener, String qid) {
		// The qid is sent through the deleteDriverLicense endpoint. The diamond on LWBeanUnwrapper
		// infers Object from the target type, so whatever data comes back reaches the listener
		// untyped.
		Observable<Object> observable = HttpClientManager.getApiService()
				.deleteDriverLicense(qid)
				.map(new LWBeanUnwrapper<>());
		subscribe(observable, listener);
	}

	/**
	 * 提交图片 注意图片是绝对路径
	 */
	public void submitWithImages(String sid, String qid, String task_id, List<String> imgPaths, SuccessListener<Object> listener) {
		// Only the first three paths are used, each under a fixed part name from img1 to img3.
		// With fewer paths the remaining parts stay null, and paths past the third are ignored, so
		// a list of four paths sends only the first three.
		MultipartBody.Part img1 = null, img2 = null, img3 = null;
		if (imgPaths.size() > 0) img1 = createFilePart("img1", imgPaths.get(0));
		if (imgPaths.size() > 1) img2 = createFilePart("img2", imgPaths.get(1));
		if (imgPaths.size() > 2) img3 = createFilePart("img3", imgPaths.get(2));
		Observable<Object> observable = HttpClientManager.getApiService()
				.submitShiftFeedback(sid, qid, task_id, img1, img2, img3)
				.map(new LWBeanUnwrapper<>());
		subscribe(observable, listener);
	}

	/**
	 * 提交单张图片 注意图片是绝对路径
	 */
	public void uploadImage(String imgPath, SuccessListener<String> listener) {
		// One file goes under the form name "img", and the endpoint's data is unwrapped to a
		// String for the listener.
		MultipartBody.Part img = createFilePart("img", imgPath);
		Observable<String> observable = HttpClientManager.getApiService()
				.verifyLostChildFace(img)
				.map(new LWBeanUnwrapper<>());
		subscribe(observable, listener);
	}

	/**
	 * 绑定车辆
	 */
	public void registerCar(FailureListener<LWBean<SidBean>> listener, String car_num, String engine_num, boolean canUpdate) {
		// The request carries a JSON position snapshot from UserLocInfo, and the boolean is sent
		// as the integer 1 for true or 0 for false.
		String posInfo = UserLocInfo.createDefaultInfo().toJson();
		Observable<LWBean<SidBean>> observable = HttpClientManager.getApiService().applyCarAttest(car_num, engine_num, posInfo, (canUpdate ? 1 : 0));
		subscribe(observable, listener);
	}

	/**
	 * 查询绑定车辆数据
	 */
	public void getBindCarInfo(FailureListener<LWBean<BindCarInfoBean>> listener, String sid) {
		Observable<LWBean<BindCarInfoBean>> observable = HttpClientManager.getApiService().fetchMyCarAttest(sid);
		subscribe(observable, listener);
	}

	/**
	 * 提交打点信息
	 */
	public void postStat(int stat_action_id, SuccessListener<LWBean<Object>> listener) {
		// The device id, a position JSON, the network operator and the current time in
		// milliseconds are gathered on every call, so each report carries the state at the moment
		// it is made.
		String udid = UserManager.getDeviceId(PelnoRaApp.getAppContext());
		String posInfo = UserLocInfo.createDefaultInfo0().toJson();
		String operator = AppInfoUtils.getOperator();
		long timestamp = System.currentTimeMillis();
		DebugLog.logInfo("postStat", "pos==" + posInfo.toString());
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().reportStat(udid, posInfo, operator, timestamp, stat_action_id);
		subscribe(observable, listener);
	}

	public void unlockCar(String license_plate_numbers, String posInfo, String photographed_licenses, String drivingLicenseFileIds,
	                      SuccessListener<Object> listener) {
		// Parameters are stored under different field names in UnlockBody: plate numbers go to
		// carNos, the position to where, and the photographed licenses to count. The body is then
		// serialized with Gson, which leaves out any field that is null under its default
		// settings.
		UnlockBody body = new UnlockBody();
		body.carNos = license_plate_numbers;
		body.where = posInfo;
		body.count = photographed_licenses;
		body.drivingLicenseFileIds = drivingLicenseFileIds;
		String str = new Gson().toJson(body);
		RequestBody postBody = RequestBody.create(jsonType, str);
		Observable<Object> observable = HttpClientManager
				.getApiService()
				.unlockViolation(postBody)
				.map(new LWBeanUnwrapper<>());
		subscribe(observable, listener);
	}

	public void getLockStatus(SuccessListener<LockStatusBean> listener) {
		// Takes no arguments; the listener gets the unwrapped LockStatusBean.
		Observable<LockStatusBean> observable = HttpClientManager
				.getApiService()
				.fetchLockStatus()
				.map(new LWBeanUnwrapper<LockStatusBean>());
		subscribe(observable, listener);
	}

	/**
	 * 提交意见反馈
	 */
	public void submitFeedback(String feedback, String contact, String img_ids, String debug_info, String error_info, int is_upload,
	                           FailureListener<LWBean<Object>> listener) {
		// Arguments are mapped onto FeedbackBody under other names: debug info goes to
		// extraContent, error info to hideContent and is_upload to type. Any argument passed as
		// null is left out of the JSON by Gson's default settings.
		FeedbackBody body = new FeedbackBody();
		body.content = feedback;
		body.contact = contact;
		body.imageIds = img_ids;
		body.extraContent = debug_info;
		body.hideContent = error_info;
		body.type = is_upload;
		String str = new Gson().toJson(body);
		RequestBody postBody = RequestBody.create(jsonType, str);
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().postFeedback(postBody);
		subscribe(observable, listener);
	}

	/**
	 * 提交消息提醒设置
	 */
	public void postReminderSettings(int remind_lost, int remind_movecar, int remind_license_expire, int remind_license_clear) {
		// Fire-and-forget: no listener is taken, so success or failure shows only in the
		// defaultCallback log.
		HttpClientManager.getApiService().updateUserSettings(remind_lost, remind_movecar, remind_license_expire, remind_license_clear)
				.enqueue(defaultCallback);
	}

	/**
	 * 获取提醒推送设置
	 */
	public void getUserSettings(SuccessListener<UserSettingBean> listener) {
		// Reads the settings through fetchUserSettings and unwraps them. The matching write,
		// postReminderSettings, reports nothing back to its caller.
		Observable<UserSettingBean> observable = HttpClientManager
				.getApiService()
				.fetchUserSettings()
				.map(new LWBeanUnwrapper<UserSettingBean>());
		subscribe(observable, listener);
	}


	/**
	 * 获取积分活动
	 */
	public void getActivity(SuccessListener<ActivityBean> listener) {
		Observable<ActivityBean> observable = HttpClientManager
				.getApiService()
				.fetchActivity()
				.map(new LWBeanUnwrapper<ActivityBean>());
		subscribe(observable, listener);
	}

	/**
	 * 提交图片
	 */
	public void submitImage(SuccessListener<Object> listener, String imgPath) {
		// The path string itself is sent as the request argument. No file is read or uploaded
		// here, unlike uploadImage and uploadMedia.
		Observable<Object> observable = HttpClientManager.getApiService()
				.applyFaceAttest(imgPath)
				.map(new LWBeanUnwrapper<Object>());
		subscribe(observable, listener);
	}

	/**
	 * 实名认证
	 */
	public void submitIdentity(String name, String idcard, String image, FailureListener<LWBean<Object>> listener) {
		// The service call takes name, image and then idcard, an order that differs from this
		// method's parameters. The reordering happens here.
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().applyIdAttestV4(name, image, idcard);
		subscribe(observable, listener);
	}

	/**
	 * 获取阿里信息
	 */
	public void getAliFaceInfo(String name, String idcard, String source, int type, FailureListener<LWBean<AliFaceInfo>> listener) {
		// The service call takes idcard before name, the reverse of this method's parameter order.
		Observable<LWBean<AliFaceInfo>> observable = HttpClientManager.getApiService().applyAliFaceVerifyByIdNo(idcard, name, source, type);
		subscribe(observable, listener);
	}

	/**
	 * 提交实名信息
	 */
	public void submitFaceInfoDetail(String biz_id, int type, String idcard, String name, String sex, String national, String birthday,
	                                 String address, String organ_name, String start_date, String end_date, FailureListener<LWBean<AliFaceInfo>> listener) {
		// All eleven identity fields are forwarded in the order they are received, so the caller's
		// argument order must match the service's.
		Observable<LWBean<AliFaceInfo>> observable = HttpClientManager.getApiService().applyAliFaceVerify(biz_id, type, idcard, name, sex, national, birthday,
				address, organ_name, start_date, end_date);
		subscribe(observable, listener);
	}

	/**
	 * 获取阿里刷脸结果
	 */
	public void getAliFaceResult(FailureListener<LWBean<AliFaceResult>> listener) {
		Observable<LWBean<AliFaceResult>> observable = HttpClientManager.getApiService().fetchAttestResult();
		subscribe(observable, listener);
	}

	/**
	 * 护照签注预处理
	 */
	public void verifyPassport(String type, String idno, String qid, SuccessListener<LWBean<SidBean>> listener) {
		// The listener gets the whole envelope carrying a SidBean, not the bare sid string that
		// fetchSid produces.
		Observable<LWBean<SidBean>> observable = HttpClientManager.getApiService().verifyHkmPasser(type, idno, qid);
		subscribe(observable, listener);
	}

	/**
	 * 获取护照详情
	 */
	public void getVisaDetail(String sid, FailureListener<LWBean<VisaDetailBean>> listener) {
		Observable<LWBean<VisaDetailBean>> observable = HttpClientManager.getApiService().fetchHkmPasserVerifyResult(sid);
		subscribe(observable, listener);
	}

	/**
	 * 领取地址
	 */
	public void getVisaAddrs(String province, SuccessListener<List<VisaAddrBean>> listener) {
		// Only the province is sent; the unwrapped address list goes to the listener.
		Observable<List<VisaAddrBean>> observable = HttpClientManager
				.getApiService()
				.fetchVisaAddresses(province)
				.map(new LWBeanUnwrapper<List<VisaAddrBean>>());
		subscribe(observable, listener);
	}

	/**
	 * 提交护照申请信息
	 */
	public void submitVisaApplication(String sid, int visa_type, String way_cn_begin_date, int way_cn_time,
	                                  String way_mo_begin_date, int way_mo_time, int delivery_way, String send_person, String send_number,
	                                  String send_address, int receive_same_as_send, String receive_person, String receive_number,
	                                  String receive_address, String receive_city_code, String get_person, int send_zipcode, String send_city_code,
	                                  int receive_zipcode, String receive_city_code1, SuccessListener<SidBean> listener) {
		// All twenty form values are forwarded by position. Two parameters of the same type, such
		// as receive_city_code and receive_city_code1, would compile in either order, so the
		// caller must keep the order exactly.
		Observable<SidBean> observable = HttpClientManager.getApiService()
				.submitHkmPasserVisa(sid, visa_type, way_cn_begin_date, way_cn_time, way_mo_begin_date, way_mo_time,
						delivery_way, send_person, send_number, send_address, receive_same_as_send, receive_person, receive_number,
						receive_address, receive_city_code, get_person, send_zipcode, send_city_code, receive_zipcode, receive_city_code1)
				.map(new LWBeanUnwrapper<SidBean>());
		subscribe(observable, listener);
	}

	/**
	 * 获取港澳通行证签注结果
	 */
	public void getVisaResult(String sid, FailureListener<LWBean<VisaResultBean>> listener) {
		Observable<LWBean<VisaResultBean>> observable = HttpClientManager.getApiService().fetchHkmPasserCommitResult(sid);
		subscribe(observable, listener);
	}

	/**
	 * 出入境记录
	 */
	public void getImmigrationProgress(String sid, FailureListener<LWBean<ImmigrationProgressBean>> listener) {
		Observable<LWBean<ImmigrationProgressBean>> observable = HttpClientManager.getApiService().fetchHkmPasserStatus(sid);
		subscribe(observable, listener);
	}

	/**
	 * 港澳返乡卡预处理
	 */
	public void verifyPassportWithType(String passport_type, String idno, String apply_type, String qid, SuccessListener<LWBean<SidBean>> listener) {
		// Four strings pass by position, so callers must keep the order passport type, id number,
		// apply type, qid.
		Observable<LWBean<SidBean>> observable = HttpClientManager.getApiService().fetchHkmPasserStatusByCond(passport_type, idno, apply_type, qid);
		subscribe(observable, listener);
	}

	/**
	 * 检查用户验证证件类型信息
	 */
	public void getVcodeStatus(SuccessListener<VcodeStatusBean> listener, int type) {
		// The int type is passed through, and the unwrapped VcodeStatusBean goes to the listener.
		Observable<VcodeStatusBean> observable = HttpClientManager
				.getApiService()
				.fetchVcodeStatus(type)
				.map(new LWBeanUnwrapper<VcodeStatusBean>());
		subscribe(observable, listener);
	}

	/**
	 * 获取业务指南列表
	 */
	public void getGuidePages(int page_size, String title, SuccessListener<List<GuidePageBean>> listener) {
		// page_size and title go straight to the service; the listener gets the unwrapped list of
		// guide pages.
		Observable<List<GuidePageBean>> observable = HttpClientManager
				.getApiService()
				.fetchServiceGuidePage(page_size, title)
				.map(new LWBeanUnwrapper<List<GuidePageBean>>());
		subscribe(observable, listener);
	}

	/**
	 * 获取业务指南部门
	 */
	public void getDepartments(String area, SuccessListener<List<String>> listener) {
		// The area string selects the departments, and the unwrapped list of names is delivered.
		Observable<List<String>> observable = HttpClientManager.getApiService().fetchServiceGuideDepartments(area).map(new LWBeanUnwrapper<List<String>>());
		subscribe(observable, listener);
	}


	/**
	 * 获取分类
	 */
	public void getGuideAreas(SuccessListener<List<String>> listener) {
		Observable<List<String>> observable = HttpClientManager.getApiService().fetchHotAreas().map(new LWBeanUnwrapper<List<String>>());
		subscribe(observable, listener);
	}

	/**
	 * 搜索业务指南
	 */
	public void queryGuides(String area, String cond, String department, String target, String workTheme, SuccessListener<List<GuideQueryBean>> listener) {
		// The service call takes area, department, target, workTheme and then cond, while this
		// method takes cond second. The reordering happens here.
		Observable<List<GuideQueryBean>> observable = HttpClientManager
				.getApiService()
				.querySearchServiceGuide(area, department, target, workTheme, cond)
				.map(new LWBeanUnwrapper<List<GuideQueryBean>>());
		subscribe(observable, listener);
	}

	/**
	 * 获取业务指南详情
	 */
	public void getGuideDetail(String article_id, SuccessListener<GuideDetailBean> listener) {
		// article_id goes to the detail endpoint, and the unwrapped GuideDetailBean is delivered.
		Observable<GuideDetailBean> observable = HttpClientManager
				.getApiService()
				.fetchServiceGuideDetail(article_id)
				.map(new LWBeanUnwrapper<GuideDetailBean>());
		subscribe(observable, listener);
	}

	/**
	 * 获取用户绑定列表
	 */
	public void getUserBindList(SuccessListener<UserBindListBean> listener) {
		Observable<UserBindListBean> observable = HttpClientManager
				.getApiService()
				.fetchThirdPartyBindings()
				.map(new LWBeanUnwrapper<UserBindListBean>());
		subscribe(observable, listener);
	}

	/**
	 * 取消绑定
	 */
	public void unbindAccount(SuccessListener<Object> listener, int id) {
		// The integer id is passed straight through, and the unwrapped data is delivered as
		// Object.
		Observable<Object> observable = HttpClientManager
				.getApiService()
				.unbindThirdParty(id)
				.map(new LWBeanUnwrapper<Object>());
		subscribe(observable, listener);
	}

	/**
	 * 绑定第三方账号
	 */
	public void bindThirdParty(SuccessListener<LWBean<Object>> listener, String openid, String source, String unionid, String access_token,
	                           String other) {
		// All five account values are forwarded in order, and the envelope is kept for the
		// listener.
		Observable<LWBean<Object>> observable = HttpClientManager
				.getApiService()
				.bindThirdParty(openid, source, unionid, access_token, other);
		subscribe(observable, listener);
	}

	/**
	 * 获取版本更新信息
	 */
	public void getApkInfo(SuccessListener<ApkBean> listener) {
		Observable<ApkBean> observable = HttpClientManager
				.getApiService()
				.fetchApkInfo()
				.map(new LWBeanUnwrapper<ApkBean>());
		subscribe(observable, listener);
	}

	/**
	 * 提交身份证信息
	 */
	public void submitIdCardInfo(String idcard, String name, String phone, String img_url_before, SuccessListener<LWBean<Object>> listener) {
		// The text values become their own multipart parts so they travel in the same form as the
		// image. The image goes through createFilePart, so its media type follows the ".mp4"
		// suffix rule.
		MultipartBody.Part part_idcard = MultipartBody.Part.createFormData("idcard", idcard);
		MultipartBody.Part part_name = MultipartBody.Part.createFormData("name", name);
		MultipartBody.Part part_phone = MultipartBody.Part.createFormData("phone", phone);
		MultipartBody.Part part_img = createFilePart("img", img_url_before);
		Observable<LWBean<Object>> observable = HttpClientManager
				.getApiService()
				.appealIdCardAttest(part_idcard, part_name, part_phone, part_img);
		subscribe(observable, listener);
	}

	/**
	 * 获取云控lua脚本内容
	 */
	public void getLuaScript(SuccessListener<LuaScriptBean> listener) {
		// The listener gets the unwrapped LuaScriptBean.
		Observable<LuaScriptBean> observable = HttpClientManager
				.getApiService()
				.fetchLuaScript()
				.map(new LWBeanUnwrapper<LuaScriptBean>());
		subscribe(observable, listener);
	}

	/**
	 * 查询变量接口请求路径
	 */
	public void getVarUrls(SuccessListener<List<VarUrlBean>> listener) {
		Observable<List<VarUrlBean>> observable = HttpClientManager
				.getApiService()
				.fetchVarUrls()
				.map(new LWBeanUnwrapper<List<VarUrlBean>>());
		subscribe(observable, listener);
	}

	/**
	 * 获取最近查询记录
	 */
	public void getSearchRecords(SuccessListener<List<SearchRecordsBean>> listener) {
		Observable<List<SearchRecordsBean>> observable = HttpClientManager
				.getApiService()
				.fetchSearchRecords()
				.map(new LWBeanUnwrapper<List<SearchRecordsBean>>());
		subscribe(observable, listener);
	}

	/**
	 * 用code换取sid
	 */
	public void getSidByCode(String scan_id, FailureListener<LWBean<SidBean>> listener) {
		// scan_id is sent to fetchNoteInfo, and the envelope with its SidBean is kept for the
		// listener.
		Observable<LWBean<SidBean>> observable = HttpClientManager
				.getApiService()
				.fetchNoteInfo(scan_id);
		subscribe(observable, listener);
	}

	/**
	 * 获取支付结果
	 */
	public void getPayResult(String sid, FailureListener<LWBean<PayResultBean>> listener) {
		Observable<LWBean<PayResultBean>> observable = HttpClientManager
				.getApiService()
				.fetchNoteInfoResult(sid);
		subscribe(observable, listener);
	}

	/**
	 * 获取图标信息
	 */
	public void getIconsInfo(String district, FailureListener<IconsInfoBean> listener) {
		// The envelope is unwrapped here, so this FailureListener gets IconsInfoBean directly
		// instead of an LWBean.
		Observable<IconsInfoBean> observable = HttpClientManager
				.getApiService()
				.fetchNbIcons(district)
				.map(new LWBeanUnwrapper<IconsInfoBean>());
		subscribe(observable, listener);
	}

	/**
	 * 提交json
	 */
	public void submitJsonData(String body, SuccessListener<Object> listener) {
		// The body string is passed as is to postLog; it is not JSON-encoded or checked here.
		Observable<Object> observable = HttpClientManager
				.getApiService()
				.postLog(body)
				.map(new LWBeanUnwrapper<Object>());
		subscribe(observable, listener);
	}

	/**
	 * 获取车辆列表
	 */
	public void getCarList(SuccessListener<LWBean<CarListBean>> listener) {
		// Takes no arguments and keeps the envelope around CarListBean.
		Observable<LWBean<CarListBean>> observable = HttpClientManager.getApiService().fetchViolationIndex();
		subscribe(observable, listener);
	}

	/**
	 * 获取车辆详情
	 */
	public void getCarDetail(int car_id, SuccessListener<CarBean> listener) {
		// car_id selects the car, and the unwrapped CarBean is delivered.
		Observable<CarBean> observable = HttpClientManager.getApiService().fetchViolationCar(car_id).map(new LWBeanUnwrapper<CarBean>());
		subscribe(observable, listener);
	}

	public void getMotDetail(int car_id, FailureListener<Object> listener) {
		// Sends car_id to deleteViolationCar and unwraps the result. removeCar reaches the same
		// endpoint but keeps the envelope and takes the id as a String.
		Observable<Object> observable = HttpClientManager.getApiService().deleteViolationCar(car_id).map(new LWBeanUnwrapper<>());
		subscribe(observable, listener);
	}

	/**
	 * 提交车辆综合信息
	 */
	public void submitCarInfo(String plateNo, String cond, String engine, String vin, boolean bind, FailureListener<LWBean<SidBean>> listener) {
		// relSource is always 0 from this method, while isBind takes the caller's flag.
		CarInfoBody body = new CarInfoBody();
		body.plateNo = plateNo;
		body.carVin = vin;
		body.engineNo = engine;
		body.carCondition = cond;
		body.isBind = bind;
		body.relSource = 0;
		// The Gson JSON is passed through LuaUtils.encrypt, and that output is posted under the
		// JSON media type, so the server receives the encrypted text rather than plain JSON.
		String str = new Gson().toJson(body);
		String encryptedStr = LuaUtils.encrypt(str);
		RequestBody postBody = RequestBody.create(jsonType, encryptedStr);
		Observable<LWBean<SidBean>> observable = HttpClientManager
				.getApiService()
				.signCars(postBody);
		subscribe(observable, listener);
	}

	/**
	 * 获取绑定车辆结果
	 */
	public void getBindCarResult(String sid, FailureListener<LWBean<BindCarResultBean>> listener) {
		Observable<LWBean<BindCarResultBean>> observable = HttpClientManager
				.getApiService()
				.fetchBindCarResult(sid);
		subscribe(observable, listener);
	}

	/**
	 * 更新车主信息
	 */
	public void updateCarOwner(int car_id, String car_vin, String engine_no, String owner_id, FailureListener<LWBean<Object>> listener) {
		// Only VIN, engine number and owner id are set. The other CarInfoBody fields keep their
		// defaults, and any that are null are left out of the JSON by Gson before encryption.
		// car_id travels as a separate argument of signCarTransfer.
		CarInfoBody body = new CarInfoBody();
		body.carVin = car_vin;
		body.engineNo = engine_no;
		body.ownerId = owner_id;
		String str = new Gson().toJson(body);
		String encryptedStr = LuaUtils.encrypt(str);
		RequestBody postBody = RequestBody.create(jsonType, encryptedStr);
		Observable<LWBean<Object>> observable = HttpClientManager
				.getApiService()
				.signCarTransfer(car_id, postBody);
		subscribe(observable, listener);
	}

	/**
	 * 获取汽车城市列表
	 */
	public void getCarCities(FailureListener<LWBean<List<CarCityBean>>> listener) {
		// Takes no arguments and keeps the envelope around the city list.
		Observable<LWBean<List<CarCityBean>>> observable = HttpClientManager.getApiService().fetchCarCities();
		subscribe(observable, listener);
	}

	/**
	 * 获取车辆的状态
	 */
	public void getCarStatus(SuccessListener<CarStatusBean> listener) {
		Observable<CarStatusBean> observable = HttpClientManager
				.getApiService()
				.fetchCarLockStatus()
				.map(new LWBeanUnwrapper<CarStatusBean>());
		subscribe(observable, listener);
	}

	/**
	 * 上传图片或视频
	 */
	public void uploadMedia(String imgPath, SuccessListener<String> listener) {
		// Uses the same suffix test as createFilePart. A path ending ".mp4" is sent as video/mp4
		// with type "3", and any other path as image/jpg with type "1"; for example "a.jpg" gives
		// type "1".
		MultipartBody.Part img = createFilePart("file", imgPath);

		MultipartBody.Part part_type = MultipartBody.Part.createFormData("type", (imgPath.endsWith(".mp4") ? "3" : "1"));
		Observable<String> observable = HttpClientManager.getApiService()
				.uploadFile(part_type, img)
				.map(new LWBeanUnwrapper<String>());
		subscribe(observable, listener);
	}

	/**
	 * 刷新车辆信息
	 */
	public void refreshCar(int car_id) {
		// Fire-and-forget refresh: no listener is taken, and the result is only logged.
		HttpClientManager.getApiService().renewCar(car_id).enqueue(defaultCallback);
	}

	/**
	 * 删除车辆
	 */
	public void removeCar(String sid, SuccessListener<LWBean<Object>> listener) {
		// Integer.parseInt runs before any request, so a non-numeric sid such as "abc" throws
		// NumberFormatException in the caller and nothing is sent, while "42" becomes car id 42.
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().deleteViolationCar(Integer.parseInt(sid));
		subscribe(observable, listener);
	}

	/**
	 * get captcha
	 */
	public void getCarCaptcha(String plateNo, String car_type, String sid, FailureListener<LWBean<CarIdBean>> listener) {
		// The three values are serialized by Gson into the JSON body for fetchCarCaptcha.
		CarCaptchaBody body = new CarCaptchaBody();
		body.carType = car_type;
		body.plateNo = plateNo;
		body.sid = sid;
		String str = new Gson().toJson(body);
		RequestBody postBody = RequestBody.create(jsonType, str);
		Observable<LWBean<CarIdBean>> observable = HttpClientManager
				.getApiService()
				.fetchCarCaptcha(postBody);
		subscribe(observable, listener);
	}

	/**
	 * submit captcha
	 */
	public void addCar(String plateNo, String car_type, String captcha, FailureListener<LWBean<CarIdBean>> listener) {
		// Same body shape as getCarCaptcha, but it carries the captcha in place of the sid.
		AddCarBody body = new AddCarBody();
		body.carType = car_type;
		body.plateNo = plateNo;
		body.captcha = captcha;
		String str = new Gson().toJson(body);
		RequestBody postBody = RequestBody.create(jsonType, str);
		Observable<LWBean<CarIdBean>> observable = HttpClientManager
				.getApiService()
				.addCar(postBody);
		subscribe(observable, listener);
	}

	/**
	 * 查询违章
	 */
	public void queryViolations(String plateNo, String car_type, String driving_licence, String decision_no, String car_vin, String qid,
	                            FailureListener<LWBean<ViolationQueryBean>> listener) {
		// The qid parameter is stored in the body's sid field, next to the five query fields.
		ViolationQueryBody body = new ViolationQueryBody();
		body.carType = car_type;
		body.plateNo = plateNo;
		body.drivingLicence = driving_licence;
		body.decisionNo = decision_no;
		body.carVin = car_vin;
		body.sid = qid;
		String str = new Gson().toJson(body);
		RequestBody postBody = RequestBody.create(jsonType, str);
		Observable<LWBean<ViolationQueryBean>> observable = HttpClientManager
				.getApiService()
				.queryViolation(postBody);
		subscribe(observable, listener);
	}

	/**
	 * 我的车辆
	 */
	public void getMyCar(String qid, FailureListener<LWBean<MyCarBean>> listener) {
		// qid is the only argument, and the envelope is kept.
		Observable<LWBean<MyCarBean>> observable = HttpClientManager.getApiService().fetchCar(qid);
		subscribe(observable, listener);
	}

	/**
	 * 处理违章
	 */
	public void dealViolations(List<String> electronicNoList, List<String> decisionNoList, FailureListener<LWBean<OrderIdBean>> listener) {
		// Both lists are serialized as JSON arrays. A null list is left out by Gson, and an empty
		// list is sent as [].
		ViolationDealBody body = new ViolationDealBody();
		body.electronicNoList = electronicNoList;
		body.decisionNoList = decisionNoList;
		String str = new Gson().toJson(body);
		RequestBody postBody = RequestBody.create(jsonType, str);
		Observable<LWBean<OrderIdBean>> observable = HttpClientManager
				.getApiService()
				.fetchViolationDetail(postBody);
		subscribe(observable, listener);
	}

	/**
	 * 申请违章通知
	 */
	public void notifyViolation(String qid, String captcha, String driving_licence, FailureListener<LWBean<ViolationNotificationBean>> listener) {
		// qid travels as a separate argument of the service call; only the captcha and the driving
		// licence go into the JSON body.
		ViolationNotificationBody body = new ViolationNotificationBody();
		body.captcha = captcha;
		body.drivingLicence = driving_licence;
		String str = new Gson().toJson(body);
		RequestBody postBody = RequestBody.create(jsonType, str);
		Observable<LWBean<ViolationNotificationBean>> observable = HttpClientManager
				.getApiService()
				.postViolationNotification(qid, postBody);
		subscribe(observable, listener);
	}

	/**
	 * 获取违法决定书
	 */
	public void getViolationDecisions(String qid, FailureListener<LWBean<List<ViolationDecisionBean>>> listener) {
		// qid selects the decisions, and the envelope around the list is kept.
		Observable<LWBean<List<ViolationDecisionBean>>> observable = HttpClientManager.getApiService().fetchViolationDecisions(qid);
		subscribe(observable, listener);
	}

	/**
	 * 获取要缴纳的罚款
	 */
	public void getViolationPay(String qid, FailureListener<LWBean<ViolationPayBean>> listener) {
		Observable<LWBean<ViolationPayBean>> observable = HttpClientManager.getApiService().fetchPaidViolationPay(qid);
		subscribe(observable, listener);
	}

	/**
	 * 刷新全部车辆，返回查询结果的sid
	 */
	public void renewCars(SuccessListener<LWBean<SidBean>> listener) {
		// Takes no arguments; the envelope with its SidBean goes to the listener, and
		// getRenewResult takes such a sid as its input.
		Observable<LWBean<SidBean>> observable = HttpClientManager.getApiService().renewCars();
		subscribe(observable, listener);
	}

	/**
	 * 获取车辆刷新结果
	 */
	public void getRenewResult(String sid, SuccessListener<LWBean<Object>> listener) {
		// sid is passed to fetchViolationTask, and the envelope is delivered untyped.
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().fetchViolationTask(sid);
		subscribe(observable, listener);
	}

	/**
	 * 获取已处理的违章
	 */
	public void getViolationPaid(int next_page_id, FailureListener<LWBean<ViolationPaidBean>> listener) {
		// next_page_id is forwarded as the page selector, and the envelope is kept.
		Observable<LWBean<ViolationPaidBean>> observable = HttpClientManager.getApiService().fetchPaidViolations(next_page_id);
		subscribe(observable, listener);
	}

	/**
	 * 获取某个违法决定书详细信息
	 */
	public void getViolationDecision(int id, FailureListener<LWBean<ViolationDecisionBean>> listener) {
		Observable<LWBean<ViolationDecisionBean>> observable = HttpClientManager.getApiService().fetchViolationDecision(id);
		subscribe(observable, listener);
	}

	/**
	 * 扫码
	 */
	public void scanCode(String code, String qid, int ref_source, FailureListener<LWBean<ScanResultBean>> listener) {
		// ref_source is stored in isForeigners and qid in sid before Gson serializes the body.
		ScanBody body = new ScanBody();
		body.code = code;
		body.sid = qid;
		body.isForeigners = ref_source;
		String jsonStr = new Gson().toJson(body);
		RequestBody postBody = RequestBody.create(jsonType, jsonStr);
		Observable<LWBean<ScanResultBean>> observable = HttpClientManager.getApiService().scanUn(postBody);
		subscribe(observable, listener);
	}

	public void verifyCode(String idno, String photoid, FailureListener<LWBean<Object>> listener) {
		// idno and photoid go to resetGesturePassword, and the envelope is kept.
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().resetGesturePassword(idno, photoid);
		subscribe(observable, listener);
	}

	/**
	 * 查询账户积分信息
	 */
	public void getPointInfo(FailureListener<LWBean<PointInfoBean>> listener) {
		Observable<LWBean<PointInfoBean>> observable = HttpClientManager.getApiService().fetchPointInfo();
		subscribe(observable, listener);
	}

	/**
	 * 积分记录
	 */
	public void getPointRecords(String next_id, FailureListener<LWBean<PointRecordInfoBean>> listener) {
		// next_id is forwarded as a string cursor for the records page.
		Observable<LWBean<PointRecordInfoBean>> observable = HttpClientManager.getApiService().fetchPointRecords(next_id);
		subscribe(observable, listener);
	}

	/**
	 * 积分打点
	 */
	public void reportPointEvent(int id_lw) {
		// RefreshPointEvent is posted on any HTTP response, because Retrofit calls onResponse for
		// error status codes too. Only a transport failure skips the event, and that failure is
		// not logged.
		HttpClientManager.getApiService().increasePoints(id_lw)
				.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						EventBus.getDefault().post(new RefreshPointEvent());
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
					}
				});
	}


	/**
	 * 获取banner
	 */
	public void getBanners(String city_code, final SuccessListener<List<BannerBaseBean>> listener) {
		// Parsed by hand because each banner's banner_data is text whose bean class depends on
		// banner_type.
		Callback<ResponseBody> callback = new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					List<BannerBaseBean> beans = new ArrayList<>();
					String body = response.body().string();
					// getJSONObject and getJSONArray throw when "data" or "banner" is missing.
					// That ends the parse in the catch below, and the listener is not called.
					JSONObject data = new JSONObject(body).getJSONObject("data");
					JSONArray banner = data.getJSONArray("banner");
					for (int i = 0; i < banner.length(); ++i) {
						JSONObject obj = banner.getJSONObject(i);
						// getInt and getString throw for a banner without these fields, which
						// stops the whole list, not just that item.
						int banner_type = obj.getInt("banner_type");
						String image_url = obj.getString("image_url");
						String banner_data = obj.getString("banner_data");
						Class<? extends BannerBaseBean> clazz = null;
						// Only types 0 and 1 map to a bean class. Any other type leaves clazz
						// null, and that banner is skipped, so types [0, 2, 1] yield two beans.
						switch (banner_type) {
							case 0:
								clazz = BannerUrlBean.class;
								break;
							case 1:
								clazz = BannerWeatherBean.class;
								break;
						}
						if (clazz != null) {
							Gson gson = new Gson();
							// banner_data is parsed again by Gson into the chosen class, and the
							// type and image URL from the outer object are then copied onto the
							// bean.
							BannerBaseBean banner0 = gson.fromJson(banner_data, clazz);
							banner0.banner_type = banner_type;
							banner0.image_url = image_url;
							beans.add(banner0);
						}
					}
					// The listener is called only when at least one banner was built. An empty or
					// all-unknown list, a parse error and a network failure all end without any
					// callback.
					if (beans.size() > 0) {
						listener.onSuccess(beans);
					}
				} catch (Exception e) {
					LogUtil2.log(e.getMessage());
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {

			}
		};
		HttpClientManager.getApiService().fetchBanner(city_code).enqueue(callback);
	}

	/**
	 * 获取实名认证对应的失败信息
	 */
	public void getUserIdStatus(int type, SuccessListener<LWBean<UserIdStatus>> listener) {
		// Two requests are sent: the observable result goes to the listener, and a raw copy is
		// only logged by defaultCallback.
		Observable<LWBean<UserIdStatus>> observable = HttpClientManager.getApiService().fetchAttestStatus(type);
		subscribe(observable, listener);

		HttpClientManager.getApiService().fetchAttestStatusRaw(type).enqueue(defaultCallback);
	}

	/**
	 * 获取电子证照列表
	 */
	public void getELicenses(FailureListener<LWBean<List<ELicenseBean>>> listener) {
		// Takes no arguments and keeps the envelope around the license list.
		Observable<LWBean<List<ELicenseBean>>> observable = HttpClientManager.getApiService().fetchCredentialList();
		subscribe(observable, listener);
	}

	/**
	 * 获取电子证照申请页面
	 */
	public void getELicenseStatus(String type, FailureListener<LWBean<ELicenseStatusBean>> listener) {
		// The type string selects the status page, and the envelope is kept.
		Observable<LWBean<ELicenseStatusBean>> observable = HttpClientManager.getApiService().fetchCredentialStatusByType(type);
		subscribe(observable, listener);
	}

	/**
	 * 提交电子证照申请
	 */
	public void submitELicenseFields(ELicenseStatusBean elicenseStatus, String type, FailureListener<LWBean<ELicenseStatusBean>> listener) {
		DebugLog.logInfo("adxc", "11--" + elicenseStatus);
		try {
			JSONObject obj = new JSONObject();
			// With a null status or an empty field list the body is "{}". Each field's key maps to
			// its data.etNum, a repeated key keeps the last value, and org.json's put removes a
			// key whose value is null.
			if (elicenseStatus != null && elicenseStatus.fieldList.size() > 0) {
				for (ElicenseHintBean hintBean : elicenseStatus.fieldList) {
					obj.put(hintBean.key, hintBean.data.etNum);
				}
			}
			String content = obj.toString();
			DebugLog.logInfo("adxc", content);
			RequestBody postBody = RequestBody.create(jsonType, content);
			Observable<LWBean<ELicenseStatusBean>> observable = HttpClientManager.getApiService().bindCredential(postBody, type);
			subscribe(observable, listener);
		} catch (Exception e) {
			// Any exception thrown in the try block ends here, before or during the request, and
			// the listener is never called.
			e.printStackTrace();
		}
	}

	/**
	 * 提交空的字段
	 */
	public void submitEmptyELicense(String type, FailureListener<LWBean<Object>> listener) {
		try {
			// The body is always the empty object "{}", posted together with the type to
			// unbindCredential.
			JSONObject obj = new JSONObject();
			String content = obj.toString();
			RequestBody postBody = RequestBody.create(jsonType, content);
			Observable<LWBean<Object>> observable = HttpClientManager.getApiService().unbindCredential(postBody, type);
			subscribe(observable, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 核实电子证照
	 */
	public void verifyELicense(String photoId, int access_type, FailureListener<LWBean<Object>> listener) {
		// access_type is sent as its decimal string, so 2 becomes "2", with the device id from
		// UserManager as a third argument.
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().sendSmsCode(photoId, String.valueOf(access_type),
				UserManager.getDeviceId(PelnoRaApp.getAppContext()));
		subscribe(observable, listener);
	}

	/**
	 * 提交电子证照表单
	 */
	public void submitELicenseForm(String type, List<ElicenseBaseBean> items, String qid, FailureListener<LWBean<SidBean>> listener) {
		try {
			// Builds {"type": type, "fieldValue": {key: submitText, ...}}. For two items with keys
			// "a" and "b" the field object holds both, and a repeated key keeps the last item's
			// text.
			JSONObject fieldObj = new JSONObject();
			for (ElicenseBaseBean bean : items) {
				fieldObj.put(bean.key, bean.submitText);
			}
			JSONObject obj = new JSONObject();
			obj.put("type", type);
			obj.put("fieldValue", fieldObj);
			String content = obj.toString();
			RequestBody postBody = RequestBody.create(jsonType, content);
			Observable<LWBean<SidBean>> observable = HttpClientManager.getApiService().submitNingboInput(postBody, qid);
			subscribe(observable, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取电子证照详情页
	 */
	public void getELicenseDetail(String type, final SuccessListener<ELicenseStatusBean> listener) {
		// Parsed by hand because the field list holds items of different classes, chosen by each
		// item's numeric type.
		Callback<ResponseBody> callback = new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					String body = response.body().string();
					JSONObject jsonObject = new JSONObject(body);
					JSONObject obj = jsonObject.getJSONObject("data");
					int status = obj.getInt("status");
					// Status 1 means the "data" object, as parsed by Gson, is delivered directly.
					// Any other status rebuilds the items from fieldList. A missing "status"
					// throws, and nothing is delivered.
					boolean isExist = (status == 1);
					// Parsed once, before the branch, so both paths deliver the same bean; the
					// else path only adds the rebuilt items.
					ELicenseStatusBean elicenseStatus = new Gson().fromJson(obj.toString(), ELicenseStatusBean.class);
					if (isExist) {
						listener.onSuccess(elicenseStatus);
					} else {
						List<ElicenseBaseBean> elicenseBeans = new ArrayList<ElicenseBaseBean>();
						JSONArray elicenseList = obj.getJSONArray("fieldList");
						for (int i = 0; i < elicenseList.length(); ++i) {
							JSONObject data = elicenseList.getJSONObject(i);
							int type = data.getInt("type");
							String key = data.optString("key");
							String dataDetail = data.optString("data");
							Class<? extends ElicenseBaseBean> clazz = null;
							// Types 1 and 2 both map to ElicenseEditBean and 3 to
							// ElicenseBaseBean; an item of any other type is skipped.
							switch (type) {
								case 1:
									clazz = ElicenseEditBean.class;
									break;
								case 2:
									clazz = ElicenseEditBean.class;
									break;
								case 3:
									clazz = ElicenseBaseBean.class;
									break;
							}
							if (clazz != null) {
								ElicenseBaseBean elicenseBean = null;
								// optString returns "" when "data" is absent, so such a field gets
								// a fresh instance from its class's no-argument constructor;
								// otherwise the data text is parsed with Gson. In both cases type
								// and key are then set from the outer item.
								if (!TextUtils.isEmpty(dataDetail)) {
									Gson gson = new Gson();
									elicenseBean = gson.fromJson(dataDetail, clazz);
								} else {
									elicenseBean = clazz.newInstance();
								}
								elicenseBean.type = type;
								elicenseBean.key = key;
								elicenseBeans.add(elicenseBean);
							}
						}
						// As with banners, the listener is skipped when no field was recognized,
						// and any exception ends the parse with only a log line.
						if (elicenseBeans.size() > 0) {
							elicenseStatus.items = new ArrayList<ElicenseBaseBean>();
							elicenseStatus.items.addAll(elicenseBeans);
							listener.onSuccess(elicenseStatus);
						}
					}
				} catch (Exception e) {
					LogUtil2.log(e.getMessage());
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
			}
		};
		HttpClientManager.getApiService().fetchCredentialRaw(type).enqueue(callback);
	}

	/**
	 * 默认从缓存获取数据
	 */
	public boolean loadCachedFeed(SuccessListener<List<FeedBaseBean>> listener) {
		// Runs synchronously on the caller's thread, with no network access.
		String cache = AppSettings.getHomeCache();
		// Returns false for a missing or empty cache and also when the cached text fails to parse.
		// It returns true only after the listener has received the parsed list.
		if (TextUtils.isEmpty(cache)) {
			return false;
		} else {
			try {
				List<FeedBaseBean> beans = parseFeedList(cache);
				listener.onSuccess(beans);
				return true;
			} catch (Exception e) {
				return false;
			}
		}
	}

	/**
	 * 获取新闻信息流，与缓存相同时回调错误
	 */
	public void fetchFeed(String city_code, String district, final ErrorListener<List<FeedBaseBean>> listener) {
		Callback<ResponseBody> callback = new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					String json = response.body().string();
					Log.i("adsf", json);
					String cache = AppSettings.getHomeCache();
					// A body identical to the cached one counts as no change: onError is called
					// and the cache is left as it is. The test compares raw text, so any
					// difference in the body, however small, counts as new data.
					if (json.equals(cache)) {
						listener.onError("error");
						return;
					} else {
						// Parsing and delivery come before the cache write. If parseFeedList or
						// the listener throws, the old cache stays, and the catch reports onError
						// instead.
						listener.onSuccess(parseFeedList(json));
						AppSettings.setHomeCache(json);
					}
				} catch (Exception e) {
					LogUtil2.log(e.getMessage());
					listener.onError("error");
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				listener.onError("error");
			}
		};
		HttpClientManager.getApiService().fetchHomepageRaw(city_code, district).enqueue(callback);
	}

	/**
	 * Static, so loadCachedFeed and fetchFeed parse cached text and fresh responses by the same
	 * rules. It throws when "data", "news_list" or "last_id" is missing, or when an item has no
	 * "news".
	 */
	public static List<FeedBaseBean> parseFeedList(String body) throws Exception {
		List<FeedBaseBean> beans = new ArrayList<>();
		JSONObject json = new JSONObject(body);
		JSONObject data = json.getJSONObject("data");
		JSONArray new_list = data.getJSONArray("news_list");
		String last_id = data.getString("last_id");
		for (int i = 0; i < new_list.length(); ++i) {
			JSONObject obj = new_list.getJSONObject(i);
			// optInt yields 0 for an absent field, so an item without news_type is parsed as
			// DiscoverBaseBean, and missing is_ads or webview_theme values become 0.
			int news_type = obj.optInt("news_type");
			int is_ads = obj.optInt("is_ads");
			int webview_theme = obj.optInt("webview_theme");
			String district_title = obj.optString("district_title");
			String news = obj.getString("news");
			Class<? extends FeedBaseBean> clazz = null;
			// Types 0 and 8 share DiscoverBaseBean, 6 and 7 share FeedGDTBean, and 11, 12 and 14
			// share IconsInfoBean. Type 2 and any value outside 0 to 15 have no case, and the item
			// is dropped. news_type is copied onto each bean afterwards, so the original type is
			// kept where classes are shared.
			switch (news_type) {
				case 0:
					clazz = DiscoverBaseBean.class;
					break;
				case 1:
					clazz = DiscoverOnePicBean.class;
					break;
				case 3:
					clazz = DiscoverThreePicBean.class;
					break;
				case 4:
					clazz = DiscoverVideoBean.class;
					break;
				case 5:
					clazz = DiscoverBigPicBean.class;
					break;
				case 6:
					clazz = FeedGDTBean.class;
					break;
				case 7:
					clazz = FeedGDTBean.class;
					break;
				case 8:
					clazz = DiscoverBaseBean.class;
					break;
				case 9:
					clazz = BannerInfoBean.class;
					break;
				case 10:
					clazz = WeatherBean.class;
					break;
				case 11:
					clazz = IconsInfoBean.class;
					break;
				case 12:
					clazz = IconsInfoBean.class;
					break;
				case 13:
					clazz = HomeCardsBean.class;
					break;
				case 14:
					clazz = IconsInfoBean.class;
					break;
				case 15:
					clazz = TopNewsBean.class;
					break;

			}
			if (clazz != null) {
				Gson gson = new Gson();
				FeedBaseBean bean = gson.fromJson(news, clazz);
				bean.news_type = news_type;
				bean.district_title = district_title;
				// Only beans that are DiscoverBaseBean instances receive is_ads and webview_theme;
				// the others get just news_type and district_title.
				if (bean instanceof DiscoverBaseBean) {
					DiscoverBaseBean base = (DiscoverBaseBean) bean;
					base.is_ads = is_ads;
					base.webview_theme = webview_theme;
				}
				beans.add(bean);
			}
		}
		DiscoverFeedBean feed = new DiscoverFeedBean();
		feed.beans = beans;
		feed.last_id = last_id;
		return beans;
	}

	/**
	 * 发现:获取栏目
	 */
	public void getDiscoverCategories(String city_code, FailureListener<List<DiscoverCategoryBean>> listener) {
		// city_code selects the categories, and the unwrapped list is delivered.
		Observable<List<DiscoverCategoryBean>> observable = HttpClientManager
				.getApiService()
				.fetchDiscoverCategories(city_code)
				.map(new LWBeanUnwrapper<List<DiscoverCategoryBean>>());
		subscribe(observable, listener);
	}

	/**
	 * 获取发现新闻
	 */
	public void fetchDiscoverFeed(int category_id, String last_id, String city_code, final FailureListener<DiscoverFeedBean> listener) {
		// Item parsing follows parseFeedList, with three differences: only types 0 to 8 without 2
		// are recognized, district_title is not read, and last_id comes back with the list so it
		// can be passed in again as the next page's last_id.
		Callback<ResponseBody> callback = new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					List<FeedBaseBean> beans = new ArrayList<>();
					String body = response.body().string();
					JSONObject json = new JSONObject(body);
					JSONObject data = json.getJSONObject("data");
					JSONArray new_list = data.getJSONArray("news_list");
					String last_id = data.getString("last_id");
					for (int i = 0; i < new_list.length(); ++i) {
						JSONObject obj = new_list.getJSONObject(i);
						int news_type = obj.optInt("news_type");
						int is_ads = obj.optInt("is_ads");
						int webview_theme = obj.optInt("webview_theme");
						String news = obj.getString("news");
						Class<? extends FeedBaseBean> clazz = null;
						switch (news_type) {
							case 0:
								clazz = DiscoverBaseBean.class;
								break;
							case 1:
								clazz = DiscoverOnePicBean.class;
								break;
							case 3:
								clazz = DiscoverThreePicBean.class;
								break;
							case 4:
								clazz = DiscoverVideoBean.class;
								break;
							case 5:
								clazz = DiscoverBigPicBean.class;
								break;
							case 6:
								clazz = FeedGDTBean.class;
								break;
							case 7:
								clazz = FeedGDTBean.class;
								break;
							case 8:
								clazz = DiscoverBaseBean.class;
								break;
						}
						if (clazz != null) {
							Gson gson = new Gson();
							FeedBaseBean bean = gson.fromJson(news, clazz);
							bean.news_type = news_type;
							if (bean instanceof DiscoverBaseBean) {
								DiscoverBaseBean base = (DiscoverBaseBean) bean;
								base.is_ads = is_ads;
								base.webview_theme = webview_theme;
							}
							beans.add(bean);
						}
					}
					DiscoverFeedBean feed = new DiscoverFeedBean();
					feed.beans = beans;
					feed.last_id = last_id;
					// The listener is called even when no item matched, with an empty bean list. A
					// network failure or a parse error goes to onFail.
					listener.onSuccess(feed);
				} catch (Exception e) {
					LogUtil2.log(e.getMessage());
					listener.onFail(e);
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				listener.onFail(t);
			}
		};
		HttpClientManager.getApiService().fetchDiscoverNews(category_id, last_id, city_code).enqueue(callback);
	}

	/**
	 * 获取公安民警信息
	 */
	public void getPoliceLocations(Double latitude, Double longitude, SuccessListener<List<PoliceLocBean>> listener) {
		// The boxed coordinates pass to the service as they are, and the unwrapped list of
		// locations is delivered.
		Observable<List<PoliceLocBean>> observable = HttpClientManager.getApiService().fetchPoliceLocations(latitude, longitude).map(new LWBeanUnwrapper<List<PoliceLocBean>>());
		subscribe(observable, listener);
	}

	/**
	 * 搜索综合服务
	 */
	public void searchIcons(String app_name, FailureListener<List<SearchIconBean>> listener) {
		// app_name is the search text, and the unwrapped icon list is delivered.
		Observable<List<SearchIconBean>> observable = HttpClientManager.getApiService().searchIcons(app_name).map(new LWBeanUnwrapper<List<SearchIconBean>>());
		subscribe(observable, listener);
	}

	/**
	 * 上传身份证图片
	 */
	public void uploadIdCardImages(String frontPath, String backPath, SuccessListener<LWBean<IdCardBean>> listener) {
		// The front image goes under "obverse" and the back under "reverse"; both go through
		// createFilePart.
		MultipartBody.Part frontImg = createFilePart("obverse", frontPath);
		MultipartBody.Part backImg = createFilePart("reverse", backPath);
		Observable<LWBean<IdCardBean>> observable = HttpClientManager.getApiService().recognizeIdCard(frontImg, backImg);
		subscribe(observable, listener);
	}


	// gesPwd为手势密码
	public void verifyGesturePassword(String gesPwd, FailureListener<LWBean<Object>> observer) {
		// gesPwd is handed to updateGesturePassword, and the envelope is kept for the observer.
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().updateGesturePassword(gesPwd);
		subscribe(observable, observer);
	}

	public void getTypeInfo(String type, SuccessListener<LWBean<Object>> listener) {
		// The type string goes to fetchResidentCard, and the envelope is delivered untyped.
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().fetchResidentCard(type);
		subscribe(observable, listener);
	}

	/**
	 * 报警功能
	 */
	public void submitAlarm(AlarmRequestBean request, SuccessListener<LWBean<Object>> listener) {
		// The whole request bean is serialized with Gson, so its field names become the JSON keys.
		String str = new Gson().toJson(request);
		RequestBody postBody = RequestBody.create(jsonType, str);
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().postAlarmFiles(postBody);
		subscribe(observable, listener);
	}

	/**
	 * 人脸识别
	 */
	public void checkFace(String qid, SuccessListener<LWBean<FaceCheckState>> listener) {
		// Both this method and checkFaceResult call checkFace with the qid; they differ only in
		// the listener type they accept.
		Observable<LWBean<FaceCheckState>> observable = HttpClientManager.getApiService().checkFace(qid);
		subscribe(observable, listener);
	}

	/**
	 * 人脸识别
	 */
	public void checkFaceResult(String qid, FailureListener<LWBean<FaceCheckState>> listener) {
		Observable<LWBean<FaceCheckState>> observable = HttpClientManager.getApiService().checkFace(qid);
		subscribe(observable, listener);
	}

	/**
	 * 指纹密码
	 */
	public void verifyFingerprint(int psw, SuccessListener<LWBean<Object>> listener) {
		// The int psw is passed as is to updateFingerprintPassword.
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().updateFingerprintPassword(psw);
		subscribe(observable, listener);
	}

	/**
	 * 获取电子证照申请页面
	 */
	public void getELicenseStatusBySid(String type, String qid, SuccessListener<LWBean<ELicenseStatusBean>> listener) {
		// type and qid are forwarded in that order, and the envelope is kept.
		Observable<LWBean<ELicenseStatusBean>> observable = HttpClientManager.getApiService().fetchCredentialStatus(type, qid);
		subscribe(observable, listener);
	}

	/**
	 * 获取挪车状态
	 */
	public void getMoveCarStatus(FailureListener<LWBean<MoveCarStatusBean>> listener) {
		Observable<LWBean<MoveCarStatusBean>> observable = HttpClientManager.getApiService().fetchMoveCarStatus();
		subscribe(observable, listener);
	}

	public void cancelShift(int shift_id, SuccessListener<Object> listener) {
		// Unwraps the data from cancelMoveCarShift; getShiftInfo below calls the same endpoint but
		// keeps the envelope.
		Observable<Object> observable = HttpClientManager
				.getApiService()
				.cancelMoveCarShift(shift_id)
				.map(new LWBeanUnwrapper<Object>());
		subscribe(observable, listener);
	}

	public void getShiftInfo(int shift_id, SuccessListener<LWBean<Object>> listener) {
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().cancelMoveCarShift(shift_id);
		subscribe(observable, listener);
	}

	public void confirmShift(int shift_id, SuccessListener<Object> listener) {
		// shift_id is sent to finishMoveCar, and the unwrapped data is delivered as Object.
		Observable<Object> observable = HttpClientManager
				.getApiService()
				.finishMoveCar(shift_id)
				.map(new LWBeanUnwrapper<Object>());
		subscribe(observable, listener);
	}

	/**
	 * 标记挪车未完成
	 */
	public void markShiftNotFinished(int shift_id, SuccessListener<LWBean<Object>> listener) {
		// shift_id is sent to exitMoveCar, and the envelope is kept.
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().exitMoveCar(shift_id);
		subscribe(observable, listener);
	}

	/**
	 * 提交挪车信息，无定位时使用固定的占位位置
	 */
	public void submitMoveCar(String fullNum, String car_type, String message, String imageIds, FailureListener<LWBean<Integer>> listener) {
		// Uses the last location held by LocationService as it is, without asking for a new fix.
		// When none is available, the fixed values in the else branch are sent instead.
		BDLocation loc = LocationService.getInstance().getLastLocation();
		MoveCarBody body = new MoveCarBody();
		if (loc != null) {
			body.latitude = loc.getLatitude();
			body.longitude = loc.getLongitude();
			// The accuracy radius from BDLocation is sent in the degree field, and the country in
			// area.
			body.degree = loc.getRadius();
			body.address = loc.getAddrStr();
			body.city = loc.getCity();
			body.province = loc.getProvince();
			body.area = loc.getCountry();
			body.cityId = loc.getCityCode();

		} else {
			body.latitude = 23.0;
			body.longitude = 23.0;
			body.degree = 242f;
			body.address = "abc";
			body.city = "abc";
			body.province = "abc";
			body.area = "abc";
			body.cityId = "179";
		}
		// These four caller values are set in both branches, after the location fields.
		body.plateNo = fullNum;
		body.carType = car_type;
		body.message = message;
		body.imageIds = imageIds;
		String str = new Gson().toJson(body);
		RequestBody postBody = RequestBody.create(jsonType, str);
		Observable<LWBean<Integer>> observable = HttpClientManager.getApiService().createMoveCarShift(postBody);
		subscribe(observable, listener);
	}

	/**
	 * 获取挪车
	 */
	public void getMoveCarInfo(int car_shift_id, SuccessListener<LWBean<String>> listener) {
		// car_shift_id goes to fetchDoubleCallStatus, and the envelope carries a String.
		Observable<LWBean<String>> observable = HttpClientManager.getApiService().fetchDoubleCallStatus(car_shift_id);
		subscribe(observable, listener);

	}

	/**
	 * 获取挪车记录
	 */
	public void getMoveCarRecord(int car_shift_id, SuccessListener<LWBean<MoveCarRecordBean>> listener) {
		// car_shift_id selects the record, and the envelope is kept.
		Observable<LWBean<MoveCarRecordBean>> observable = HttpClientManager.getApiService().fetchMoveCarRecord(car_shift_id);
		subscribe(observable, listener);
	}

	/**
	 * 取消已申请的挪车
	 */
	public void cancelMoveCar(int cancel_reason_id, String cancel_reason_extra, int car_shift_id, SuccessListener<LWBean<Object>> listener) {
		// car_shift_id is a separate argument of the service call; the JSON body holds only the
		// reason id and the extra text.
		CancelMoveCarBody body = new CancelMoveCarBody();
		body.cancelReasonId = cancel_reason_id;
		body.cancelReasonExtra = cancel_reason_extra;
		String str = new Gson().toJson(body);
		RequestBody postBody = RequestBody.create(jsonType, str);
		Observable<LWBean<Object>> observable = HttpClientManager
				.getApiService()
				.postMoveCarCancelReason(car_shift_id, postBody);
		subscribe(observable, listener);
	}

	/**
	 * 获取可选的取消原因
	 */
	public void getMoveCarReasons(SuccessListener<List<MoveCarReasonBean>> listener) {
		// Takes no arguments; the unwrapped list of reasons is delivered.
		Observable<List<MoveCarReasonBean>> observable = HttpClientManager
				.getApiService()
				.fetchMoveCarCancelReasons()
				.map(new LWBeanUnwrapper<List<MoveCarReasonBean>>());
		subscribe(observable, listener);
	}

	public void getFeedbackReasons(int type, SuccessListener<List<String>> listener) {
		// type selects the preset feedback texts, which arrive as an unwrapped list of strings.
		Observable<List<String>> observable = HttpClientManager
				.getApiService()
				.fetchDefaultFeedbackContent(type)
				.map(new LWBeanUnwrapper<List<String>>());
		subscribe(observable, listener);

	}

	/**
	 * 手机登录
	 */
	public void loginByPhone(String phone, String verifyCode, FailureListener<LWBean<UserDataBean>> listener) {
		// The service takes the verify code before the phone number, and the device id from
		// UserManager is added as the third argument.
		Observable<LWBean<UserDataBean>> observable = HttpClientManager
				.getApiService()
				.loginUser(verifyCode, phone, UserManager.getDeviceId(PelnoRaApp.getAppContext()));
		subscribe(observable, listener);
	}

	/**
	 * 获取城市位置
	 */
	public void getLocation(FailureListener<LWBean<LocationBean>> listener) {
		Observable<LWBean<LocationBean>> observable = HttpClientManager
				.getApiService()
				.fetchNationalityList();
		subscribe(observable, listener);
	}

	/**
	 * 提交护照信息
	 */
	public void submitPassportInfo(String in, String idcard, FailureListener<LWBean<SidBean>> listener) {
		try {
			// The in parameter is sent under "nationality" and idcard under "passportNO"; a
			// JSONException is only printed, and then no request is sent.
			JSONObject obj = new JSONObject();
			obj.put("nationality", in);
			obj.put("passportNO", idcard);
			RequestBody postBody = RequestBody.create(jsonType, obj.toString());
			Observable<LWBean<SidBean>> observable = HttpClientManager.getApiService().fetchPassportInfo(postBody);
			subscribe(observable, listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取cos授权
	 */
	public void getCosAuth(FailureListener<CosAuthBean> listener) {
		// The service returns CosAuthBean directly, with no LWBean envelope, so there is nothing
		// to unwrap.
		Observable<CosAuthBean> observable = HttpClientManager.getApiService().fetchCosAuth();
		subscribe(observable, listener);
	}

	/**
	 * 获取签名信息
	 */
	public void getSignData(FailureListener<LWBean<SignData>> listener) {
		Observable<LWBean<SignData>> observable = HttpClientManager.getApiService().fetchSbkSignData();
		subscribe(observable, listener);
	}

	public void getSignInfo(String applySn, FailureListener<LWBean<Object>> listener){
		// applySn is forwarded to fetchPassportStatus, and the envelope is delivered untyped.
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().fetchPassportStatus(applySn);
        subscribe(observable, listener);
	}

	/**
	 * 上传识别证件信息
	 */
	public void uploadElicenseImage(String base64String, FailureListener<LWBean<ELicenseBean>> listener) {
		try {
			JSONObject obj = new JSONObject();
			// The Base64 text is wrapped as {"imgBase64": ...} and posted to verifyPassportFace.
			obj.put("imgBase64", base64String);
			RequestBody postBody = RequestBody.create(jsonType, obj.toString());
			Observable<LWBean<ELicenseBean>> observable = HttpClientManager.getApiService().verifyPassportFace(postBody);
			subscribe(observable, listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 验证手机验证码
	 */
	public void verifyPhoneCode(String phone, String verifyCode, FailureListener<LWBean<Object>> listener) {
		// phone and then verifyCode are passed to changePhone, and the envelope is kept.
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().changePhone(phone, verifyCode);
		subscribe(observable, listener);
	}

	/**
	 * 提交带当前定位的卡片数据
	 */
	public void submitCityCard(int action_type, String extra, FailureListener<LWBean<Object>> listener) {
		BDLocation loc = LocationService.getInstance().getLastLocation();
		// Without a last location all four strings stay empty and the request still goes out. With
		// one, "" + double gives decimal text such as "29.5".
		String lat = "", lng = "", city_name = "", district_name = "";
		if (loc != null) {
			lat = "" + loc.getLatitude();
			lng = "" + loc.getLongitude();
			city_name = loc.getCity();
			district_name = loc.getDistrict();
		}
		Observable<LWBean<Object>> observable = HttpClientManager
				.getApiService()
				.reportCertLocation(lng, lat, city_name, district_name, action_type, extra);
		subscribe(observable, listener);
	}

	/**
	 * 获取社保卡是否存在
	 */
	public void getSbkExist(FailureListener<LWBean<SbkExistBean>> listener) {
		Observable<LWBean<SbkExistBean>> observable = HttpClientManager.getApiService().fetchSbkExist();
		subscribe(observable, listener);
	}

	/**
	 * 社保信息验证
	 */
	public void checkSbk(String qfh, String sarea, FailureListener<LWBean<SbkExistBean>> listener) {
		try {
			JSONObject obj = new JSONObject();
			// The current user id from UserManager is added next to qfh and sarea.
			obj.put("uid", UserManager.getUserId());
			obj.put("qfh", qfh);
			obj.put("sarea", sarea);
			RequestBody postBody = RequestBody.create(jsonType, obj.toString());
			Observable<LWBean<SbkExistBean>> observable = HttpClientManager.getApiService().bindSbk(postBody);
			subscribe(observable, listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 社保卡状态
	 */
	public void getSbkStatus(FailureListener<LWBean<SbkExistBean>> listener) {
		Observable<LWBean<SbkExistBean>> observable = HttpClientManager.getApiService().unbindSbk();
		subscribe(observable, listener);
	}

	/**
	 * 身份核实
	 */
	public void verifyCtid(String biz_id, String content, String sign, FailureListener<LWBean<CtidBean>> listener) {
		// The three values go to downloadAnxiAuth in the order received.
		Observable<LWBean<CtidBean>> observable = HttpClientManager.getApiService().downloadAnxiAuth(biz_id, content, sign);
		subscribe(observable, listener);
	}

	/**
	 * 获取身份核实信息
	 */
	public void getCtid(FailureListener<LWBean<CtidBean>> listener) {
		Observable<LWBean<CtidBean>> observable = HttpClientManager.getApiService().fetchAnxiAuthDownloadApply();
		subscribe(observable, listener);
	}

	/**
	 * 获取短信验证码
	 */
	public void sendCtidCode(String id_no, String biz_id, FailureListener<LWBean<Object>> listener) {
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().sendAnxiVerifyCode(id_no, biz_id);
		subscribe(observable, listener);
	}

	/**
	 * 校验短信验证码
	 */
	public void verifyCtidCode(String id_no, String auth_code, String biz_id, FailureListener<LWBean<CtidCodeBean>> listener) {
		// id_no, auth_code and biz_id go to fetchAnxiVerifyCode in that order.
		Observable<LWBean<CtidCodeBean>> observable = HttpClientManager.getApiService().fetchAnxiVerifyCode(id_no, auth_code, biz_id);
		subscribe(observable, listener);
	}

	/**
	 * 身份核实申请
	 */
	public void applyCtid(String content, FailureListener<LWBean<CtidBean>> listener) {
		Observable<LWBean<CtidBean>> observable = HttpClientManager.getApiService().createAnxiCodeApply(content);
		subscribe(observable, listener);
	}

	/**
	 * 身份核实校验
	 */
	public void checkCtid(String content, String type, FailureListener<LWBean<CtidBean>> listener) {
		// content and type are forwarded, and the envelope with its CtidBean is kept.
		Observable<LWBean<CtidBean>> observable = HttpClientManager.getApiService().createAnxiCode(content, type);
		subscribe(observable, listener);
	}

	/**
	 * 获取社保功能
	 */
	public void getSbkFunction(int type, FailureListener<LWBean<SbkFunctionBean>> listener){
		Observable<LWBean<SbkFunctionBean>> observable = HttpClientManager.getApiService().fetchSbkMenu(type);
		subscribe(observable, listener);
	}

	/**
	 * 获取所有的电子证明
	 */
	public void getCertifyList(FailureListener<LWBean<CertifyListBean>> listener){
		Observable<LWBean<CertifyListBean>> observable = HttpClientManager.getApiService().fetchCertifyList();
        subscribe(observable, listener);
	}

	/**
	 * 获取我申请的所有记录
	 */
	public void getMyApplies(FailureListener<LWBean<List<MyApplyBean>>> listener){
		Observable<LWBean<List<MyApplyBean>>> observable = HttpClientManager.getApiService().fetchMyApplies();
        subscribe(observable, listener);
	}

	/**
	 * 获取申请详情
	 */
	public void getApplyDetail(int applyId, FailureListener<LWBean<ApplyDetailBean>> listener){
		Observable<LWBean<ApplyDetailBean>> observable = HttpClientManager.getApiService().fetchApplyDetail(applyId);
        subscribe(observable, listener);
	}

	/**
	 * 删除证明申请
	 */
	public void deleteApply(int applyId, FailureListener<LWBean<Object>> listener){
		// applyId is sent to checkExistingApply, and the envelope is kept.
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().checkExistingApply(applyId);
        subscribe(observable, listener);
	}

	/**
	 * 获取详情的二维码
	 */
	public void getQrcodeCertify(String dzzmCode, FailureListener<LWBean<QrcodeCertifyBean>> listener){
		Observable<LWBean<QrcodeCertifyBean>> observable = HttpClientManager.getApiService().fetchApplyQrcode(dzzmCode);
        subscribe(observable, listener);
	}

	/**
	 * 获取电子证明信息
	 */
	public void getQrcodeStatus(String qrId, FailureListener<LWBean<QrcodeCertifyBean>> listener){
		Observable<LWBean<QrcodeCertifyBean>> observable = HttpClientManager.getApiService().fetchApplyPdf(qrId);
        subscribe(observable, listener);
	}

	/**
	 * 提交电子证明信息
	 */
	public void submitDzzmInfo(int dzzmCode, String mode, String object, FailureListener<LWBean<Object>> listener){
		JSONObject jsonObject = new JSONObject();
		try {
			// A JSONException here is only printed, and the body is still posted with whatever
			// keys were set before it. object is stored as a JSON string value, so "{\"a\":1}" is
			// sent escaped inside quotes rather than as a nested object.
			jsonObject.put("dzzmId", dzzmCode);
			jsonObject.put("shortName", mode);
			jsonObject.put("jsonObject", object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestBody postBody = RequestBody.create(jsonType, jsonObject.toString());
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().submitApply(postBody);
		subscribe(observable, listener);
	}

	/**
	 * 发送邮箱通知
	 */
	public void sendEmailNotice(String dzzmCode, String email, String dzzmCodeSend, FailureListener<LWBean<Object>> listener){
		JSONObject jsonObject = new JSONObject();
		try {
			// dzzmCodeSend is sent as "applyId", next to the email and the "dzzmId".
			jsonObject.put("dzzmId", dzzmCode);
			jsonObject.put("email", email);
			jsonObject.put("applyId", dzzmCodeSend);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// As in submitDzzmInfo, the body is posted even if one of the puts failed.
		RequestBody postBody = RequestBody.create(jsonType, jsonObject.toString());
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().sendApplyEmail(postBody);
		subscribe(observable, listener);
	}

	/**
	 * 取消证明
	 */
	public void cancelDzzm(int dzzmCode, FailureListener<LWBean<Object>> listener){
		// The int id is sent through sendApplySms.
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().sendApplySms(dzzmCode);
        subscribe(observable, listener);
	}

	public void getLawyerHome(FailureListener<LWBean<LawyerHomeBean>> listener){
		Observable<LWBean<LawyerHomeBean>> observable = HttpClientManager.getApiService().fetchLawyerCaseIndex();
        subscribe(observable, listener);
	}

	/**
	 * 获取律师申请列表
	 */
	public void getLawyerApplies(FailureListener<LWBean<List<LawyerMyApplyBean>>> listener){
		Observable<LWBean<List<LawyerMyApplyBean>>> observable = HttpClientManager.getApiService().fetchLawyerApplyList();
        subscribe(observable, listener);
	}

	/**
	 * 获取律师申请详情
	 */
	public void getLawyerApplyDetail(String mId, FailureListener<LWBean<LawyerMySubDetailBean>> listener){
		Observable<LWBean<LawyerMySubDetailBean>> observable = HttpClientManager.getApiService().fetchLawyerApplyDetail(mId);
        subscribe(observable, listener);
	}

	/**
	 * 获取律师UI样式
	 */
	public void getLawyerUiTypes(int mId, FailureListener<LWBean<List<LawyerUiTypeBean>>> listener){
		Observable<LWBean<List<LawyerUiTypeBean>>> observable = HttpClientManager.getApiService().fetchLawyerCaseQueryParams(mId);
        subscribe(observable, listener);
	}

	public void getLawyerStatus(FailureListener<LWBean<Object>> listener){
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().fetchLawyerVerification();
		subscribe(observable, listener);
	}

	/**
	 * 获取律师通知
	 */
	public void getLawyerNotice(FailureListener<LWBean<LawyerNoticeDataBean>> listener){
		Observable<LWBean<LawyerNoticeDataBean>> observable = HttpClientManager.getApiService().fetchLawyerNotice();
		subscribe(observable, listener);
	}

	/**
	 * 提交律师ui数据
	 */
	public void submitCaseJson(JSONObject jsonObject, int caseType, FailureListener<LWBean<Object>> listener){
		// The JSON text is logged and then posted as it is; caseType does not reach the request.
		DebugLog.logInfo("ddffd", jsonObject.toString());
		RequestBody postBody = RequestBody.create(jsonType, jsonObject.toString());
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().submitLawyerApply(postBody);
		subscribe(observable, listener);
	}

	/**
	 * 获取委托公证通知接口
	 */
	public void getEntrustNotice(FailureListener<LWBean<EntrustNoticeBean>> listener){
		Observable<LWBean<EntrustNoticeBean>> observable = HttpClientManager.getApiService().fetchEntrustNotice();
		subscribe(observable, listener);
	}

	/**
	 * 获取委托公证下拉框接口
	 */
	public void getLawyerUiTypeList(FailureListener<LWBean<List<LawyerUiTypeBean>>> listener){
		Observable<LWBean<List<LawyerUiTypeBean>>> observable = HttpClientManager.getApiService().fetchEntrustParams();
		subscribe(observable, listener);
	}

	/**
	 * 提交委托公证选项
	 */
	public void submitJsonBody(JSONObject jsonObject, FailureListener<LWBean<Object>> listener){
		DebugLog.logInfo("ddffd", jsonObject.toString());
		RequestBody postBody = RequestBody.create(jsonType, jsonObject.toString());
		// The caller's JSONObject is posted as it is to submitEntrust.
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().submitEntrust(postBody);
		subscribe(observable, listener);
	}

	/**
	 * 获取委托公证 记录
	 */
	public void getEntrustApplyList(FailureListener<LWBean<List<EntrustApplyListBean>>> listener){
		Observable<LWBean<List<EntrustApplyListBean>>> observable = HttpClientManager.getApiService().fetchEntrustApplyList();
		subscribe(observable, listener);
	}

	/**
	 * 获取委托公证 详情
	 */
	public void getEntrustDetail(int code, FailureListener<LWBean<Object>> listener){
		// code is sent to stopEntrust, and the envelope is kept.
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().stopEntrust(code);
		subscribe(observable, listener);
	}

	/**
	 * 按类型获取证明二维码
	 */
	public void getQrcodeByType(String dzzmId, FailureListener<LWBean<QrcodeCertifyBean>> listener){
		Observable<LWBean<QrcodeCertifyBean>> observable = HttpClientManager.getApiService().fetchOriginalCertify(dzzmId);
		subscribe(observable, listener);
	}

	/**
	 * 发送邮箱
	 */
	public void sendTypeEmail(String dzzmId, String email, FailureListener<LWBean<Object>> listener){
		JSONObject jsonObject = new JSONObject();
		try {
			// The dzzmId parameter is sent under the "type" key, with the email beside it.
			jsonObject.put("type", dzzmId);
			jsonObject.put("email", email);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestBody postBody = RequestBody.create(jsonType, jsonObject.toString());
		Observable<LWBean<Object>> observable = HttpClientManager.getApiService().submitCredentialEmail(postBody);
		subscribe(observable, listener);
	}

	/**
	 * 获取身份证信息
	 */
	public void getZlbIdCard(FailureListener<LWBean<ZlbIdCardBean>> listener){
		Observable<LWBean<ZlbIdCardBean>> observable = HttpClientManager.getApiService().fetchIdCardInfo();
		subscribe(observable, listener);
	}



	/**
	 * Initialization-on-demand holder: the JVM creates the instance once, when getInstance first
	 * touches Holder, without explicit locking.
	 */
	private static class Holder {
		private static final PelnoRaApi instance = new PelnoRaApi();
	}

	/**
	 * Drops the LWBean envelope and emits only its data; nothing else in the envelope is examined
	 * here. Being an inner class, each instance holds a reference to the enclosing PelnoRaApi.
	 */
	private class LWBeanUnwrapper<T> implements Func1<LWBean<T>, T> {

		@Override
		public T call(LWBean<T> obj) {
			return obj.getData();
		}
	}

	/**
	 * Reduces a SidBean to its sid string, the last step of fetchSid's mapping chain.
	 */
	private class SidExtractor implements Func1<SidBean, String> {

		@Override
		public String call(SidBean obj) {
			return obj.getSid();
		}
	}
}
