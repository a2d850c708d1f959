/*
 * Declares the HTTP endpoints a client calls for user accounts, cars and traffic violations,
 * move-car requests, inspection sites, points, uploads, lawyer and entrust applications,
 * certificates and credentials, ID-card attestation and face checks, entry-exit passes, service
 * guides and feedback. Retrofit builds the implementation at runtime, turning each method's
 * annotations and arguments into one HTTP request and parsing the reply through the converter set
 * on the Retrofit instance. Most methods return an rx Observable of LWBean, whose request runs
 * when it is subscribed. Nine return Call<ResponseBody> with the body unparsed, and one returns
 * its bean without the LWBean wrapper.
 */
package app.api;

import com.pelnora.ningbo110.entity.bean.ActivityBean;
import com.pelnora.ningbo110.entity.bean.ApkBean;
import com.pelnora.ningbo110.entity.bean.ApplyDetailBean;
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
import com.pelnora.ningbo110.entity.bean.DiscoverCategoryBean;
import com.pelnora.ningbo110.entity.bean.ELicenseBean;
import com.pelnora.ningbo110.entity.bean.ELicenseStatusBean;
import com.pelnora.ningbo110.entity.bean.EntrustApplyListBean;
import com.pelnora.ningbo110.entity.bean.EntrustNoticeBean;
import com.pelnora.ningbo110.entity.bean.GuideDetailBean;
import com.pelnora.ningbo110.entity.bean.GuidePageBean;
import com.pelnora.ningbo110.entity.bean.GuideQueryBean;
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
import com.pelnora.ningbo110.entity.bean.ZlbIdCardBean;
import com.pelnora.ningbo110.entity.bean.common.FaceCheckState;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.bean.common.MoveCarRecordBean;
import com.pelnora.ningbo110.entity.bean.common.SidBean;
import com.pelnora.ningbo110.model.AliFaceInfo;
import com.pelnora.ningbo110.model.AliFaceResult;
import com.pelnora.ningbo110.model.UserIdStatus;

import java.util.List;

import rx.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit resolves a path without a leading slash against the full base URL, a path with a
 * leading slash against the host root of the base URL (dropping any base path), and a full URL as
 * written, so the three forms used below can reach different prefixes or servers.
 */
public interface ApiService {
    // User
    @POST("v2/user/login")
    @FormUrlEncoded
    Observable<LWBean<UserDataBean>> loginUser(@Field("code") String code, @Field("phone_number") String phone, @Field("udid") String udid);

    /**
     * Unlike the relative user/ paths around it, this leading slash makes Retrofit drop any path
     * part of the base URL, so the request goes to /user/settings at the host root.
     */
    @GET("/user/settings")
    Observable<LWBean<UserSettingBean>> fetchUserSettings();

    /**
     * Same path as the read above, but POSTed as a form; each int becomes a field through its
     * decimal text, so 0 is sent as "0". Being a raw Call, nothing runs until the caller executes
     * or enqueues it, and the caller must close the ResponseBody it receives.
     */
    @POST("/user/settings")
    @FormUrlEncoded
    Call<ResponseBody> updateUserSettings(@Field("lost_child") int lostChild, @Field("violation") int violation, @Field("license_expire") int licenseExpire, @Field("license_clear") int licenseClear);

    @GET("user/list3rd")
    Observable<LWBean<UserBindListBean>> fetchThirdPartyBindings();

    @POST("user/bind3rd")
    @FormUrlEncoded
    Observable<LWBean<Object>> bindThirdParty(@Field("openid") String openId, @Field("source") String source, @Field("unionid") String unionId, @Field("access_token") String accessToken, @Field("other") String other);

    @POST("user/unbind3rd")
    @FormUrlEncoded
    Observable<LWBean<Object>> unbindThirdParty(@Field("bind_id") int bindId);

    /**
     * A license is addressed by qid here and in the delete call, the list is keyed by uid, and the
     * detail below by sid; a null qid drops the query parameter rather than sending it empty.
     */
    @GET("user/driver/license")
    Observable<LWBean<SidBean>> fetchDriverLicense(@Query("qid") String qid);

    @GET("user/driver/licenses")
    Observable<LWBean<LicenseListBean>> fetchDriverLicenses(@Query("uid") String uid);

    /**
     * Removal is a GET with qid in the query string, unlike deleteViolationCar further down, which
     * uses HTTP DELETE.
     */
    @GET("user/driver/license/delete")
    Observable<LWBean<Object>> deleteDriverLicense(@Query("qid") String qid);

    @GET("driver/info/result")
    Observable<LWBean<LicenseDetailBean>> fetchLicenseDetail(@Query("sid") String sid);

    @POST("user/changephone")
    @FormUrlEncoded
    Observable<LWBean<Object>> changePhone(@Field("phone_number") String phoneNumber, @Field("code") String code);

    @POST("user/gesture/reset")
    @FormUrlEncoded
    Observable<LWBean<Object>> resetGesturePassword(@Field("phone_number") String phoneNumber, @Field("code") String code);

    @POST("user/gesture/update")
    @FormUrlEncoded
    Observable<LWBean<Object>> updateGesturePassword(@Field("gesture_pwd") String gesturePassword);

    /**
     * fingerprint_pwd is an int and goes out as its decimal text, while gesture_pwd above is a
     * String.
     */
    @POST("user/fingerprint/update")
    @FormUrlEncoded
    Observable<LWBean<Object>> updateFingerprintPassword(@Field("fingerprint_pwd") int fingerprintPassword);

    // Cars
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("cars/captcha")
    Observable<LWBean<CarIdBean>> fetchCarCaptcha(@Body RequestBody body);

    @GET("ningbo/cars/{sid}")
    Observable<LWBean<MyCarBean>> fetchCar(@Path("sid") String sid);

    @GET("violation/cars/{carId}")
    Observable<LWBean<CarBean>> fetchViolationCar(@Path("carId") int carId);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("violation/cars/sign")
    Observable<LWBean<SidBean>> signCars(@Body RequestBody body);

    @GET("violation/cars/renew")
    Observable<LWBean<SidBean>> renewCars();

    /**
     * Renews one car by its int id and returns a raw Call, whereas renewCars above takes no id and
     * parses a SidBean.
     */
    @GET("violation/cars/{carId}/renew")
    Call<ResponseBody> renewCar(@Path("carId") int carId);

    @DELETE("violation/cars/{carId}")
    Observable<LWBean<Object>> deleteViolationCar(@Path("carId") int carId);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/cars")
    Observable<LWBean<CarIdBean>> addCar(@Body RequestBody body);

    @GET("violation/index")
    Observable<LWBean<CarListBean>> fetchViolationIndex();

    /**
     * Reads the outcome of a bind task by sid; fetchViolationTask further down reads a violation
     * task by sid under violation/tasks/violation.
     */
    @GET("violation/tasks/bind/{sid}")
    Observable<LWBean<BindCarResultBean>> fetchBindCarResult(@Path("sid") String sid);

    @POST("v2/car/attest/apply")
    @FormUrlEncoded
    Observable<LWBean<SidBean>> applyCarAttest(@Field("carno") String carno, @Field("engine_no") String engineNo, @Field("pos") String pos, @Field("is_owner") int isOwner);

    @GET("v2/car/myattest")
    Observable<LWBean<BindCarInfoBean>> fetchMyCarAttest(@Query("sid") String sid);

    /**
     * Mixes a path id with a JSON body: the int carId fills the URL segment, and the RequestBody,
     * typed by the header above, is the request content.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("violation/cars/{carId}/transfer/sign")
    Observable<LWBean<Object>> signCarTransfer(@Path("carId") int carId, @Body RequestBody body);

    // Violations
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("violation/query")
    Observable<LWBean<ViolationQueryBean>> queryViolation(@Body RequestBody body);

    /**
     * Returns the list of decisions for an order id string, while fetchViolationDecision below
     * fetches a single decision by int id.
     */
    @GET("violation/decisions/{orderId}")
    Observable<LWBean<List<ViolationDecisionBean>>> fetchViolationDecisions(@Path("orderId") String orderId);

    @GET("violation/decision/{decisionId}")
    Observable<LWBean<ViolationDecisionBean>> fetchViolationDecision(@Path("decisionId") int decisionId);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("violation/detail")
    Observable<LWBean<OrderIdBean>> fetchViolationDetail(@Body RequestBody body);

    /**
     * The parameter named date is the whole JSON RequestBody; the order id goes into the path.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("violation/notifications/{orderId}")
    Observable<LWBean<ViolationNotificationBean>> postViolationNotification(@Path("orderId") String orderId, @Body RequestBody date);

    @GET("violation/pay/{orderId}")
    Observable<LWBean<ViolationPayBean>> fetchPaidViolationPay(@Path("orderId") String orderId);

    /**
     * The page number is a path segment, so page 2 requests violation/paid/2; being an int it
     * can't be null.
     */
    @GET("violation/paid/{page}")
    Observable<LWBean<ViolationPaidBean>> fetchPaidViolations(@Path("page") int page);

    @GET("violation/tasks/violation/{sid}")
    Observable<LWBean<Object>> fetchViolationTask(@Path("sid") String sid);

    /**
     * Reads violation/conditions and parses the payload as a list of CarCityBean.
     */
    @GET("violation/conditions")
    Observable<LWBean<List<CarCityBean>>> fetchCarCities();

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("violation/unlock")
    Observable<LWBean<Object>> unlockViolation(@Body RequestBody date);

    /**
     * The leading slash sends this to /violation/user/lockstatus at the host root, a different
     * path from violation/users/lockStatus in the next method, which resolves under the base path
     * and parses into CarStatusBean.
     */
    @GET("/violation/user/lockstatus")
    Observable<LWBean<LockStatusBean>> fetchLockStatus();

    @GET("violation/users/lockStatus")
    Observable<LWBean<CarStatusBean>> fetchCarLockStatus();

    // Common
    @POST("common/log")
    @FormUrlEncoded
    Observable<LWBean<Object>> postLog(@Field("event") String event);

    /**
     * actionTime is a long and actionId an int, both sent as decimal text and always present; a
     * null idfa, pos or mno is left out of the form.
     */
    @POST("common/stat")
    @FormUrlEncoded
    Observable<LWBean<Object>> reportStat(@Field("idfa") String idfa, @Field("pos") String pos, @Field("mno") String mno, @Field("action_time") long actionTime, @Field("action_id") int actionId);

    /**
     * Coordinates travel as strings, so their format and precision are whatever the caller passes;
     * cert_type is an int, card_type a String.
     */
    @POST("common/cert/location")
    @FormUrlEncoded
    Observable<LWBean<Object>> reportCertLocation(@Field("longitude") String longitude, @Field("latitude") String latitude, @Field("city_name") String cityName, @Field("district") String district, @Field("cert_type") int certType, @Field("card_type") String cardType);

    /**
     * Leading slash: resolved against the host root, not the base path.
     */
    @GET("/common/activity")
    Observable<LWBean<ActivityBean>> fetchActivity();

    @GET("common/hotAreas")
    Observable<LWBean<List<String>>> fetchHotAreas();

    /**
     * phone_number, cause and udid go as form fields; loginUser, changePhone and
     * resetGesturePassword each send a code field alongside a phone number.
     */
    @POST("common/smscode/v2")
    @FormUrlEncoded
    Observable<LWBean<Object>> sendSmsCode(@Field("phone_number") String phoneNumber, @Field("cause") String cause, @Field("udid") String udid);

    @GET("android/nb/userscript")
    Observable<LWBean<LuaScriptBean>> fetchLuaScript();

    /**
     * Returns ApkBean metadata inside LWBean; this call downloads no file.
     */
    @GET("common/package")
    Observable<LWBean<ApkBean>> fetchApkInfo();

    /**
     * district is a query parameter that Retrofit omits when null.
     */
    @GET("common/nbicon")
    Observable<LWBean<IconsInfoBean>> fetchNbIcons(@Query("district") String district);

    @GET("common/urls")
    Observable<LWBean<List<VarUrlBean>>> fetchVarUrls();

    /**
     * A full URL here makes Retrofit ignore the base URL entirely and send this request to another
     * host; type is an int query parameter.
     */
    @GET("https://gateway.example/vcode/status")
    Observable<LWBean<VcodeStatusBean>> fetchVcodeStatus(@Query("type") int type);

    // Discover
    @GET("discover/category")
    Observable<LWBean<List<DiscoverCategoryBean>>> fetchDiscoverCategories(@Query("city_code") String cityCode);

    /**
     * Raw Call with last_id as a String query parameter: null leaves last_id out of the URL, while
     * category_id, an int, is always sent.
     */
    @GET("discover/news")
    Call<ResponseBody> fetchDiscoverNews(@Query("category_id") int categoryId, @Query("last_id") String lastId, @Query("city_code") String cityCode);

    // Icons
    @GET("icon/search")
    Observable<LWBean<List<SearchIconBean>>> searchIcons(@Query("keyword") String keyword);

    // Move Car
    @GET("movecar/shift")
    Observable<LWBean<MoveCarStatusBean>> fetchMoveCarStatus();

    @GET("movecar/cancel_reasons")
    Observable<LWBean<List<MoveCarReasonBean>>> fetchMoveCarCancelReasons();

    /**
     * No Content-type header is declared here, unlike the JSON POSTs around it, so the body goes
     * out with the media type its RequestBody was created with.
     */
    @POST("movecar/shift/{shiftId}/cancel_reason")
    Observable<LWBean<Object>> postMoveCarCancelReason(@Path("shiftId") int shiftId, @Body RequestBody body);

    /**
     * Creation replies with an Integer payload; the shift calls around this one each take an int
     * shiftId in their path.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("movecar/shift")
    Observable<LWBean<Integer>> createMoveCarShift(@Body RequestBody body);

    /**
     * Cancel, finish and exit are all GET requests on a sub-path of the shift, each parsed into
     * LWBean<Object>.
     */
    @GET("movecar/shift/{shiftId}/cancel")
    Observable<LWBean<Object>> cancelMoveCarShift(@Path("shiftId") int shiftId);

    /**
     * The payload is a plain String inside LWBean rather than a bean.
     */
    @GET("movecar/shift/{shiftId}/double_call")
    Observable<LWBean<String>> fetchDoubleCallStatus(@Path("shiftId") int shiftId);

    @GET("movecar/shift/{shiftId}/finish")
    Observable<LWBean<Object>> finishMoveCar(@Path("shiftId") int shiftId);

    @GET("movecar/shift/{shiftId}/exit")
    Observable<LWBean<Object>> exitMoveCar(@Path("shiftId") int shiftId);

    @GET("movecar/shift/{shiftId}")
    Observable<LWBean<MoveCarRecordBean>> fetchMoveCarRecord(@Path("shiftId") int shiftId);

    // MOT
    @GET("car/check/{city_id}/info")
    @Headers("Cache-Control: public, max-stale=604800")
    Observable<LWBean<MOTCityBean>> fetchMotCityInfo(@Path("city_id") String cityId);

    /**
     * The request header max-stale=604800 lets OkHttp answer from its cache with a response up to
     * 604800 seconds (7 days) past its freshness, provided the client has a Cache set up.
     */
    @GET("car/check/{province_id}/{city_id}/{country_id}/addr/interceptor_pos")
    @Headers("Cache-Control: public, max-stale=604800")
    Observable<LWBean<List<MOTAddrsBean>>> fetchMotAddrs(@Path("province_id") String provinceId, @Path("city_id") String cityId, @Path("country_id") String countryId);

    /**
     * Same endpoint as fetchMotAddrs but with max-stale=86400, so a cached copy may be served at
     * most 86400 seconds (1 day) stale; the body comes back unparsed, and the caller must read and
     * close it.
     */
    @GET("car/check/{province_id}/{city_id}/{country_id}/addr/interceptor_pos")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<ResponseBody> fetchMotAddrsRaw(@Path("province_id") String provinceId, @Path("city_id") String cityId, @Path("country_id") String countryId);

    // Alarm
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("alarm/files")
    Observable<LWBean<Object>> postAlarmFiles(@Body RequestBody body);

    // Points
    @GET("point/info")
    Observable<LWBean<PointInfoBean>> fetchPointInfo();

    /**
     * next_id is a String query parameter; null omits it, so the request can be made with or
     * without a next_id value.
     */
    @GET("point/records")
    Observable<LWBean<PointRecordInfoBean>> fetchPointRecords(@Query("next_id") String nextId);

    /**
     * event is an int form field; as a raw Call nothing is sent until the caller executes or
     * enqueues it.
     */
    @POST("point/increase")
    @FormUrlEncoded
    Call<ResponseBody> increasePoints(@Field("event") int event);

    // Upload
    @Multipart
    @POST("upload")
    Observable<LWBean<String>> uploadFile(@Part MultipartBody.Part file, @Part MultipartBody.Part size);

    /**
     * The only method whose reply is parsed straight into its bean without the LWBean wrapper, so
     * the top-level JSON must match CosAuthBean.
     */
    @GET("upload/cos/auth")
    Observable<CosAuthBean> fetchCosAuth();

    // Lawyer
    @GET("ningbo/lawyer/verification")
    Observable<LWBean<Object>> fetchLawyerVerification();

    @GET("ningbo/lawyer/caseIndexInfo")
    Observable<LWBean<LawyerHomeBean>> fetchLawyerCaseIndex();

    @GET("ningbo/lawyer/applyList")
    Observable<LWBean<List<LawyerMyApplyBean>>> fetchLawyerApplyList();

    @GET("ningbo/lawyer/applyDetail/{applyId}")
    Observable<LWBean<LawyerMySubDetailBean>> fetchLawyerApplyDetail(@Path("applyId") String applyId);

    /**
     * Returns LawyerUiTypeBean items for one int case id; fetchEntrustParams further down returns
     * the same bean type from its own endpoint.
     */
    @GET("ningbo/lawyer/caseQueryParam/{caseId}")
    Observable<LWBean<List<LawyerUiTypeBean>>> fetchLawyerCaseQueryParams(@Path("caseId") int caseId);

    @GET("ningbo/lawyer/notice")
    Observable<LWBean<LawyerNoticeDataBean>> fetchLawyerNotice();

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/lawyer/submit")
    Observable<LWBean<Object>> submitLawyerApply(@Body RequestBody body);

    // DZZM
    @GET("ningbo/getResidentCard/{type}")
    Observable<LWBean<Object>> fetchResidentCard(@Path("type") String type);

    @GET("ningbo/nbdzzm/qrcode/{applyId}")
    Observable<LWBean<QrcodeCertifyBean>> fetchApplyQrcode(@Path("applyId") String applyId);

    /**
     * The QR code and PDF endpoints both parse into QrcodeCertifyBean and differ only in path,
     * each keyed by a String applyId.
     */
    @GET("ningbo/nbdzzm/showpdf/{applyId}")
    Observable<LWBean<QrcodeCertifyBean>> fetchApplyPdf(@Path("applyId") String applyId);

    /**
     * The id type changes here: the sms, detail and existsApply calls take an int dzzmId, while
     * qrcode and showpdf take a String applyId.
     */
    @GET("ningbo/nbdzzm/sms/{dzzmId}")
    Observable<LWBean<Object>> sendApplySms(@Path("dzzmId") int dzzmId);

    @GET("ningbo/nbdzzm/index")
    Observable<LWBean<CertifyListBean>> fetchCertifyList();

    @GET("ningbo/nbdzzm/detail/{dzzmId}")
    Observable<LWBean<ApplyDetailBean>> fetchApplyDetail(@Path("dzzmId") int dzzmId);

    @GET("ningbo/nbdzzm/personalApply")
    Observable<LWBean<List<MyApplyBean>>> fetchMyApplies();

    @GET("ningbo/nbdzzm/existsApply/{dzzmId}")
    Observable<LWBean<Object>> checkExistingApply(@Path("dzzmId") int dzzmId);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/nbdzzm/sendemail")
    Observable<LWBean<Object>> sendApplyEmail(@Body RequestBody date);

    /**
     * Submission sends a JSON body the caller builds, declared as UTF-8 JSON by the header; the
     * reply is parsed into LWBean<Object>.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/nbdzzm/submitApply")
    Observable<LWBean<Object>> submitApply(@Body RequestBody date);

    // Locations
    @GET("jw/locations")
    Observable<LWBean<List<PoliceLocBean>>> fetchPoliceLocations(@Query("lat") Double lat, @Query("lng") Double lng);

    // SBK
    @GET("ningbo/credentials_V3/sbk/exist")
    Observable<LWBean<SbkExistBean>> fetchSbkExist();

    /**
     * functionType is an int path segment, so a value of 3 requests
     * ningbo/credentials_V3/sbk/menu/3.
     */
    @GET("ningbo/credentials_V3/sbk/menu/{functionType}")
    Observable<LWBean<SbkFunctionBean>> fetchSbkMenu(@Path("functionType") int functionType);

    /**
     * PUT with no body parameter: Retrofit sends an empty request body for PUT and POST methods
     * that declare none, as with fetchSbkSignData and stopEntrust below.
     */
    @PUT("ningbo/credentials_V3/sbk/unbind")
    Observable<LWBean<SbkExistBean>> unbindSbk();

    /**
     * Posts under token/ rather than the sbk prefix, with no form or body, and parses a SignData
     * payload.
     */
    @POST("token/sbkSign")
    Observable<LWBean<SignData>> fetchSbkSignData();

    /**
     * Bind and unbind both reply with SbkExistBean, the same type fetchSbkExist returns.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/credentials_V3/sbk/bind")
    Observable<LWBean<SbkExistBean>> bindSbk(@Body RequestBody body);

    // 证件接口
    @GET("ningbo/credentials_V5/{type}")
    Observable<LWBean<ELicenseStatusBean>> fetchCredentialStatusByType(@Path("type") String type);

    /**
     * Same URL as fetchCredentialStatusByType, but the body is handed back unparsed; the caller
     * reads it and must close the ResponseBody to release the connection.
     */
    @GET("ningbo/credentials_V5/{type}")
    Call<ResponseBody> fetchCredentialRaw(@Path("type") String type);

    /**
     * Adds the sid as a second segment under the type; both values are URL-encoded, so neither can
     * add extra path levels.
     */
    @GET("ningbo/credentials_V5/{type}/{sid}")
    Observable<LWBean<ELicenseStatusBean>> fetchCredentialStatus(@Path("type") String type, @Path("sid") String sid);

    @GET("ningbo/credentials_V5/list_V5")
    Observable<LWBean<List<ELicenseBean>>> fetchCredentialList();

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/credentials_V5/email")
    Observable<LWBean<Object>> submitCredentialEmail(@Body RequestBody body);

    @GET("ningbo/credentials_V5/original/{type}")
    Observable<LWBean<QrcodeCertifyBean>> fetchOriginalCertify(@Path("type") String type);

    /**
     * The body comes first and the path type second; Retrofit binds by annotation, so parameter
     * order doesn't change the URL. Binding posts to credentials_V3, while the reads above use
     * credentials_V5.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/credentials_V3/bind/{type}")
    Observable<LWBean<ELicenseStatusBean>> bindCredential(@Body RequestBody body, @Path("type") String type);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/credentials_V3/unbind/{type}")
    Observable<LWBean<Object>> unbindCredential(@Body RequestBody body, @Path("type") String type);

    // 证件接口
    @GET("ningbo/credentials_V5/passport/{sid}")
    Observable<LWBean<Object>> fetchPassportStatus(@Path("sid") String sid);

    @GET("ningbo/credentials_V3/getNationalityList")
    Observable<LWBean<LocationBean>> fetchNationalityList();

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/credentials_V3/passport/getPassportInfo")
    Observable<LWBean<SidBean>> fetchPassportInfo(@Body RequestBody body);

    /**
     * Face verification replies with an ELicenseBean, the element type of fetchCredentialList,
     * while getPassportInfo above replies with a SidBean.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/credentials_V3/passport/faceVerify")
    Observable<LWBean<ELicenseBean>> verifyPassportFace(@Body RequestBody body);

    // Entrust
    @GET("ningbo/entrust/notice")
    Observable<LWBean<EntrustNoticeBean>> fetchEntrustNotice();

    @GET("ningbo/entrust/params")
    Observable<LWBean<List<LawyerUiTypeBean>>> fetchEntrustParams();

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/entrust/submit")
    Observable<LWBean<Object>> submitEntrust(@Body RequestBody body);

    @GET("ningbo/entrust/applyList")
    Observable<LWBean<List<EntrustApplyListBean>>> fetchEntrustApplyList();

    /**
     * PUT with the int applyId in the path and no body parameter, so an empty body is sent.
     */
    @PUT("ningbo/entrust/stopEntrust/{applyId}")
    Observable<LWBean<Object>> stopEntrust(@Path("applyId") int applyId);

    // Id Card
    @GET("idcard/info")
    Observable<LWBean<ZlbIdCardBean>> fetchIdCardInfo();

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/input/{sid}")
    Observable<LWBean<SidBean>> submitNingboInput(@Body RequestBody body, @Path("sid") String sid);

    /**
     * Each image is a prebuilt MultipartBody.Part carrying its own form name and content type;
     * Retrofit skips a null part, so a call with only the front image sends a one-part form, but
     * if every part is null OkHttp refuses to build an empty multipart body and the request fails.
     */
    @Multipart
    @POST("nbidcard/ocr/idcard")
    Observable<LWBean<IdCardBean>> recognizeIdCard(@Part MultipartBody.Part front, @Part MultipartBody.Part back);

    /**
     * Four image parts in one multipart request; face_image and liveness_image are only Java
     * parameter names, and the form names come from how each Part was built.
     */
    @Multipart
    @POST("idcard/attest/appeal")
    Observable<LWBean<Object>> appealIdCardAttest(@Part MultipartBody.Part front, @Part MultipartBody.Part back, @Part MultipartBody.Part face_image, @Part MultipartBody.Part liveness_image);

    /**
     * Leading slash: resolved against the host root.
     */
    @GET("/idcard/attest/result")
    Observable<LWBean<AliFaceResult>> fetchAttestResult();

    @GET("v3/idcard/attest/apply/status")
    Observable<LWBean<UserIdStatus>> fetchAttestStatus(@Query("type") int type);

    /**
     * Same URL and type parameter as fetchAttestStatus, returning the unparsed body that the
     * caller must close.
     */
    @GET("v3/idcard/attest/apply/status")
    Call<ResponseBody> fetchAttestStatusRaw(@Query("type") int type);

    /**
     * The face image travels as text in a form field next to realName and idNo, not as a multipart
     * file.
     */
    @FormUrlEncoded
    @POST("v4/idcard/attest/apply")
    Observable<LWBean<Object>> applyIdAttestV4(@Field("realName") String realName, @Field("faceImg") String faceImg, @Field("idNo") String idNo);

    /**
     * The image string is URL-encoded into the form body, so each +, / and = character in Base64
     * text becomes a three-character percent escape and the body grows to match.
     */
    @FormUrlEncoded
    @POST("idcard/check/face")
    Observable<LWBean<FaceCheckState>> checkFace(@Field("face_img") String base64ImageStr);

    /**
     * ali face verify 1
     */
    @FormUrlEncoded
    @POST("/v5/idcard/attest/apply")
    Observable<LWBean<AliFaceInfo>> applyAliFaceVerifyByIdNo(@Field("idNo") String idNo, @Field("realName") String realName, @Field("bizCode") String bizCode, @Field("applyType") int applyType);

    /**
     * ali face verify 2
     */
    @FormUrlEncoded
    @POST("/v5/idcard/attest/apply")
    Observable<LWBean<AliFaceInfo>> applyAliFaceVerify(@Field("bizCode") String bizCode, @Field("applyType") int applyType, @Field("idNo") String idNo, @Field("realName") String realName, @Field("sex") String sex, @Field("ethnicity") String ethnicity, @Field("birthday") String birthday, @Field("address") String address, @Field("issuingAuthority") String issuingAuthority, @Field("issuingDate") String issuingDate, @Field("validUntil") String validUntil);

    // Anxi
    @GET("idcard/anxi/authenticationDownloadApply")
    Observable<LWBean<CtidBean>> fetchAnxiAuthDownloadApply();

    @FormUrlEncoded
    @POST("idcard/anxi/fetchVerifyCode")
    Observable<LWBean<CtidCodeBean>> fetchAnxiVerifyCode(@Field("phone") String phone, @Field("businessSerialNumber") String businessSerialNumber, @Field("vcode") String vcode);

    /**
     * The second Java parameter is named id, but it is sent under the form name
     * businessSerialNumber, like the other calls in this group.
     */
    @FormUrlEncoded
    @POST("idcard/anxi/genVerifyCode")
    Observable<LWBean<Object>> sendAnxiVerifyCode(@Field("phone") String phone, @Field("businessSerialNumber") String id);

    @FormUrlEncoded
    @POST("idcard/anxi/createCode")
    Observable<LWBean<CtidBean>> createAnxiCode(@Field("checkData") String checkData, @Field("businessSerialNumber") String businessSerialNumber);

    @FormUrlEncoded
    @POST("idcard/anxi/createCodeApply")
    Observable<LWBean<CtidBean>> createAnxiCodeApply(@Field("applyData") String applyData);

    /**
     * authCode, idcardAuthData and businessSerialNumber go as form fields; the reply uses
     * CtidBean, as the download apply, createCode and createCodeApply calls do.
     */
    @FormUrlEncoded
    @POST("idcard/anxi/authenticationDownload")
    Observable<LWBean<CtidBean>> downloadAnxiAuth(@Field("authCode") String authCode, @Field("idcardAuthData") String idcardAuthData, @Field("businessSerialNumber") String businessSerialNumber);

    /**
     * Each result endpoint here reads back by a sid string; verifyHkmPasser,
     * fetchHkmPasserStatusByCond, submitHkmPasserVisa and fetchNoteInfo below each return a
     * SidBean.
     */
    @GET("ja/statusResult/hkm_passer/{sid}")
    Observable<LWBean<ImmigrationProgressBean>> fetchHkmPasserStatus(@Path("sid") String sid);

    @GET("ja/applyTaskResult/get_note_info_result/{sid}")
    Observable<LWBean<PayResultBean>> fetchNoteInfoResult(@Path("sid") String sid);

    @GET("ja/verifyResult/hkm_passer/{sid}")
    Observable<LWBean<VisaDetailBean>> fetchHkmPasserVerifyResult(@Path("sid") String sid);

    @GET("ja/commitResult/hkm_passer/{sid}")
    Observable<LWBean<VisaResultBean>> fetchHkmPasserCommitResult(@Path("sid") String sid);

    @FormUrlEncoded
    @POST("ja/all/serviceGuide/{page}")
    Observable<LWBean<List<GuidePageBean>>> fetchServiceGuidePage(@Path("page") int page, @Field("city") String city);

    /**
     * Raw Call; a null city_code or district leaves that query parameter out of the URL.
     */
    @GET("homepage/v3")
    Call<ResponseBody> fetchHomepageRaw(@Query("city_code") String city_code, @Query("district") String district);

    /**
     * The Java parameter id binds to the guideId path segment through the annotation name.
     */
    @GET("ja/detail/serviceGuide/{guideId}")
    Observable<LWBean<GuideDetailBean>> fetchServiceGuideDetail(@Path("guideId") String id);

    /**
     * Five free-text filters go as form fields; any passed as null is left out rather than sent
     * empty.
     */
    @FormUrlEncoded
    @POST("ja/query/serviceGuide")
    Observable<LWBean<List<GuideQueryBean>>> querySearchServiceGuide(@Field("area") String area, @Field("department") String department, @Field("target") String target, @Field("workTheme") String workTheme, @Field("cond") String cond);

    @FormUrlEncoded
    @POST("ja/departments/serviceGuide")
    Observable<LWBean<List<String>>> fetchServiceGuideDepartments(@Field("city") String city);

    /**
     * The Java parameter is named city but goes out as the location query parameter.
     */
    @GET("v2/banner")
    Call<ResponseBody> fetchBanner(@Query("location") String city);

    @POST("ja/verify/hkm_passer")
    @FormUrlEncoded
    Observable<LWBean<SidBean>> verifyHkmPasser(@Field("passno") String passno, @Field("cond") String cond, @Field("vcode") String vcode);

    /**
     * The Java parameter authCode is sent under the form name code.
     */
    @POST("ja/status/hkm_passer")
    @FormUrlEncoded
    Observable<LWBean<SidBean>> fetchHkmPasserStatusByCond(@Field("code") String authCode, @Field("cond") String cond, @Field("passType") String passType, @Field("vcode") String vcode);

    /**
     * The twenty fields form one URL-encoded body in parameter order. The seven int fields
     * (visa_type, hk_times, macau_times, ems, recv_as_send and both postcodes) are always present
     * as decimal text, while any null String field is dropped.
     */
    @POST("ja/commit/hkm_passer")
    @FormUrlEncoded
    Observable<LWBean<SidBean>> submitHkmPasserVisa(@Field("checkid") String checkid, @Field("visa_type") int visaType, @Field("hk_vali") String hkInvalidDate, @Field("hk_times") int hkTimes, @Field("macau_vali") String macauInvalidDate, @Field("macau_times") int macauTimes, @Field("ems") int ems, @Field("send_name") String sendName, @Field("send_tel") String sendPhone, @Field("send_addr") String sendAddress, @Field("recv_as_send") int receiverAsSender, @Field("recv_name") String receiverName, @Field("recv_tel") String receiverPhone, @Field("recv_addr") String receiverAddress, @Field("win_code") String windowCode, @Field("win_name") String winName, @Field("send_postcode") int sendPostCode, @Field("send_postarea") String sendPostArea, @Field("recv_postcode") int recvPostCode, @Field("recv_postarea") String recvPostArea);

    @POST("ja/receipttbl/hkm_passer")
    @FormUrlEncoded
    Observable<LWBean<List<VisaAddrBean>>> fetchVisaAddresses(@Field("city") String city);

    // Feedback
    @POST("feedback/message")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<LWBean<Object>> postFeedback(@Body RequestBody body);

    /**
     * type is an int path segment, so it can't be null.
     */
    @GET("feedback/defaultContent/{type}")
    Observable<LWBean<List<String>>> fetchDefaultFeedbackContent(@Path("type") int type);

    /**
     * Leading slash resolves against the host root. The three String parts are written through the
     * configured converter, and f1 to f3 can be null, since Retrofit skips a null
     * MultipartBody.Part, so feedback with one photo can pass null for the other two.
     */
    @Multipart
    @POST("/car/shift/feedback")
    Observable<LWBean<Object>> submitShiftFeedback(@Part("sid") String sid, @Part("extra") String extra, @Part("comment") String comment, @Part MultipartBody.Part f1, @Part MultipartBody.Part f2, @Part MultipartBody.Part f3);

    // Photo
    @POST("face/attest/apply")
    @FormUrlEncoded
    Observable<LWBean<Object>> applyFaceAttest(@Field("img_1") String base64ImageStr);

    // QRCode
    @POST("v2/un/scan")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<LWBean<ScanResultBean>> scanUn(@Body RequestBody body);

    // Entry Exit Check
    @GET("ja/entry_exit/searchRecords")
    Observable<LWBean<List<SearchRecordsBean>>> fetchSearchRecords();

    // Lost Child
    @POST("lost/child/face/verify")
    @Multipart
    Observable<LWBean<String>> verifyLostChildFace(@Part MultipartBody.Part face);

    /**
     * ywcode is the only form field and the reply carries a SidBean; fetchNoteInfoResult above
     * reads a PayResultBean by sid from ja/applyTaskResult/get_note_info_result.
     */
    @POST("ja/payment/get_note_info")
    @FormUrlEncoded
    Observable<LWBean<SidBean>> fetchNoteInfo(@Field("ywcode") String ywcode);
}
