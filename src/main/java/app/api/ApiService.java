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

import i.d_2;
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

public interface ApiService {
    // User
    @POST("v2/user/login")
    @FormUrlEncoded
    d_2<LWBean<UserDataBean>> loginUser(@Field("code") String code, @Field("phone_number") String phone, @Field("udid") String udid);

    /**
     * The leading "/" makes this resolve from the host root, not under the base URL's path. The
     * POST below uses the same root path, so the two must change together.
     */
    @GET("/user/settings")
    d_2<LWBean<UserSettingBean>> fetchUserSettings();

    /**
     * The four int flags go into the form body as decimal strings. The raw body comes back
     * unparsed and must be closed by the caller.
     */
    @POST("/user/settings")
    @FormUrlEncoded
    Call<ResponseBody> updateUserSettings(@Field("lost_child") int lostChild, @Field("violation") int violation, @Field("license_expire") int licenseExpire, @Field("license_clear") int licenseClear);

    @GET("user/list3rd")
    d_2<LWBean<UserBindListBean>> fetchThirdPartyBindings();

    /**
     * Any null argument among the five fields is left out of the form body.
     */
    @POST("user/bind3rd")
    @FormUrlEncoded
    d_2<LWBean<Object>> bindThirdParty(@Field("openid") String openId, @Field("source") String source, @Field("unionid") String unionId, @Field("access_token") String accessToken, @Field("other") String other);

    @POST("user/unbind3rd")
    @FormUrlEncoded
    d_2<LWBean<Object>> unbindThirdParty(@Field("bind_id") int bindId);

    @GET("user/driver/license")
    d_2<LWBean<SidBean>> fetchDriverLicense(@Query("qid") String qid);

    @GET("user/driver/licenses")
    d_2<LWBean<LicenseListBean>> fetchDriverLicenses(@Query("uid") String uid);

    @GET("user/driver/license/delete")
    d_2<LWBean<Object>> deleteDriverLicense(@Query("qid") String qid);

    @GET("driver/info/result")
    d_2<LWBean<LicenseDetailBean>> fetchLicenseDetail(@Query("sid") String sid);

    @POST("user/changephone")
    @FormUrlEncoded
    d_2<LWBean<Object>> changePhone(@Field("phone_number") String phoneNumber, @Field("code") String code);

    @POST("user/gesture/reset")
    @FormUrlEncoded
    d_2<LWBean<Object>> resetGesturePassword(@Field("phone_number") String phoneNumber, @Field("code") String code);

    @POST("user/gesture/update")
    @FormUrlEncoded
    d_2<LWBean<Object>> updateGesturePassword(@Field("gesture_pwd") String gesturePassword);

    @POST("user/fingerprint/update")
    @FormUrlEncoded
    d_2<LWBean<Object>> updateFingerprintPassword(@Field("fingerprint_pwd") int fingerprintPassword);

    // Cars
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("cars/captcha")
    d_2<LWBean<CarIdBean>> fetchCarCaptcha(@Body RequestBody body);

    @GET("ningbo/cars/{sid}")
    d_2<LWBean<MyCarBean>> fetchCar(@Path("sid") String sid);

    /**
     * carId is an int path value, while fetchCar above takes a String sid.
     */
    @GET("violation/cars/{carId}")
    d_2<LWBean<CarBean>> fetchViolationCar(@Path("carId") int carId);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("violation/cars/sign")
    d_2<LWBean<SidBean>> signCars(@Body RequestBody body);

    /**
     * This returns the raw body, which the caller must close.
     */
    @GET("violation/cars/{carId}/renew")
    Call<ResponseBody> renewCar(@Path("carId") int carId);

    @DELETE("violation/cars/{carId}")
    d_2<LWBean<Object>> deleteViolationCar(@Path("carId") int carId);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/cars")
    d_2<LWBean<CarIdBean>> addCar(@Body RequestBody body);

    @GET("violation/index")
    d_2<LWBean<CarListBean>> fetchViolationIndex();

    @GET("violation/tasks/bind/{sid}")
    d_2<LWBean<BindCarResultBean>> fetchBindCarResult(@Path("sid") String sid);

    /**
     * isOwner is sent as a decimal string. A null pos is dropped from the form.
     */
    @POST("v2/car/attest/apply")
    @FormUrlEncoded
    d_2<LWBean<SidBean>> applyCarAttest(@Field("carno") String carno, @Field("engine_no") String engineNo, @Field("pos") String pos, @Field("is_owner") int isOwner);

    @GET("v2/car/myattest")
    d_2<LWBean<BindCarInfoBean>> fetchMyCarAttest(@Query("sid") String sid);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("violation/cars/{carId}/transfer/sign")
    d_2<LWBean<Object>> signCarTransfer(@Path("carId") int carId, @Body RequestBody body);

    // Violations
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("violation/query")
    d_2<LWBean<ViolationQueryBean>> queryViolation(@Body RequestBody body);

    @GET("violation/decisions/{orderId}")
    d_2<LWBean<List<ViolationDecisionBean>>> fetchViolationDecisions(@Path("orderId") String orderId);

    /**
     * decisionId is an int in the path, while the list lookup above takes a String order id.
     */
    @GET("violation/decision/{decisionId}")
    d_2<LWBean<ViolationDecisionBean>> fetchViolationDecision(@Path("decisionId") int decisionId);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("violation/detail")
    d_2<LWBean<OrderIdBean>> fetchViolationDetail(@Body RequestBody body);

    /**
     * orderId fills the path and the JSON body is sent alongside it. A null orderId throws before
     * the request.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("violation/notifications/{orderId}")
    d_2<LWBean<ViolationNotificationBean>> postViolationNotification(@Path("orderId") String orderId, @Body RequestBody date);

    @GET("violation/paid/{page}")
    d_2<LWBean<ViolationPayBean>> fetchPaidViolationPay(@Path("orderId") String orderId);

    /**
     * page is written into the path as a decimal number, so negative values appear as "-1" in the
     * URL.
     */
    @GET("violation/paid/{page}")
    d_2<LWBean<ViolationPaidBean>> fetchPaidViolations(@Path("page") int page);

    @GET("violation/tasks/violation/{sid}")
    d_2<LWBean<Object>> fetchViolationTask(@Path("sid") String sid);

    @GET("violation/conditions")
    d_2<LWBean<List<CarCityBean>>> fetchCarCities();

    /**
     * The JSON header applies regardless of how the RequestBody was built.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("violation/unlock")
    d_2<LWBean<Object>> unlockViolation(@Body RequestBody date);

    /**
     * This is root-relative like /user/settings. The call below is a different path ("users",
     * "lockStatus") and returns CarStatusBean.
     */
    @GET("/violation/user/lockstatus")
    d_2<LWBean<LockStatusBean>> fetchLockStatus();

    @GET("violation/users/lockStatus")
    d_2<LWBean<CarStatusBean>> fetchCarLockStatus();

    // Common
    @POST("common/log")
    @FormUrlEncoded
    d_2<LWBean<Object>> postLog(@Field("event") String event);

    /**
     * actionTime is a long and goes into the form as its decimal digits. A null String field is
     * omitted.
     */
    @POST("common/stat")
    @FormUrlEncoded
    d_2<LWBean<Object>> reportStat(@Field("idfa") String idfa, @Field("pos") String pos, @Field("mno") String mno, @Field("action_time") long actionTime, @Field("action_id") int actionId);

    /**
     * A null cardType or district is omitted from the form rather than sent empty.
     */
    @POST("common/cert/location")
    @FormUrlEncoded
    d_2<LWBean<Object>> reportCertLocation(@Field("longitude") String longitude, @Field("latitude") String latitude, @Field("city_name") String cityName, @Field("district") String district, @Field("cert_type") int certType, @Field("card_type") String cardType);

    /**
     * This is root-relative, so it ignores any path segment in the base URL.
     */
    @GET("/common/activity")
    d_2<LWBean<ActivityBean>> fetchActivity();

    @GET("common/hotAreas")
    d_2<LWBean<List<String>>> fetchHotAreas();

    @POST("common/smscode/v2")
    @FormUrlEncoded
    d_2<LWBean<Object>> sendSmsCode(@Field("phone_number") String phoneNumber, @Field("cause") String cause, @Field("udid") String udid);

    @GET("android/nb/userscript")
    d_2<LWBean<LuaScriptBean>> fetchLuaScript();

    @GET("common/package")
    d_2<LWBean<ApkBean>> fetchApkInfo();

    /**
     * A null district leaves the query parameter off entirely.
     */
    @GET("common/nbicon")
    d_2<LWBean<IconsInfoBean>> fetchNbIcons(@Query("district") String district);

    @GET("common/urls")
    d_2<LWBean<List<VarUrlBean>>> fetchVarUrls();

    /**
     * This is an absolute URL, so Retrofit ignores the base URL for this call only. Changing the
     * base URL does not move this endpoint.
     */
    @GET("https://gateway.example/vcode/status")
    d_2<LWBean<VcodeStatusBean>> fetchVcodeStatus(@Query("type") int type);

    // Discover
    @GET("discover/category")
    d_2<LWBean<List<DiscoverCategoryBean>>> fetchDiscoverCategories(@Query("city_code") String cityCode);

    /**
     * A null lastId omits last_id from the query. The raw body must be closed by the caller.
     */
    @GET("discover/news")
    Call<ResponseBody> fetchDiscoverNews(@Query("category_id") int categoryId, @Query("last_id") String lastId, @Query("city_code") String cityCode);

    // Icons
    @GET("icon/search")
    d_2<LWBean<List<SearchIconBean>>> searchIcons(@Query("keyword") String keyword);

    // Move Car
    @GET("movecar/shift")
    d_2<LWBean<MoveCarStatusBean>> fetchMoveCarStatus();

    @GET("movecar/cancel_reasons")
    d_2<LWBean<List<MoveCarReasonBean>>> fetchMoveCarCancelReasons();

    /**
     * This POST has no Content-type header, unlike the JSON POSTs around it. The request therefore
     * goes out with the media type the RequestBody was created with.
     */
    @POST("movecar/shift/{shiftId}/cancel_reason")
    d_2<LWBean<Object>> postMoveCarCancelReason(@Path("shiftId") int shiftId, @Body RequestBody body);

    /**
     * The response wraps a single Integer rather than a bean.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("movecar/shift")
    d_2<LWBean<Integer>> createMoveCarShift(@Body RequestBody body);

    @GET("movecar/shift/{shiftId}/cancel")
    d_2<LWBean<Object>> cancelMoveCarShift(@Path("shiftId") int shiftId);

    /**
     * The response wraps a plain String.
     */
    @GET("movecar/shift/{shiftId}/double_call")
    d_2<LWBean<String>> fetchDoubleCallStatus(@Path("shiftId") int shiftId);

    @GET("movecar/shift/{shiftId}/finish")
    d_2<LWBean<Object>> finishMoveCar(@Path("shiftId") int shiftId);

    @GET("movecar/shift/{shiftId}/exit")
    d_2<LWBean<Object>> exitMoveCar(@Path("shiftId") int shiftId);

    @GET("movecar/shift/{shiftId}")
    d_2<LWBean<MoveCarRecordBean>> fetchMoveCarRecord(@Path("shiftId") int shiftId);

    // MOT
    @GET("car/check/{city_id}/info")
    @Headers("Cache-Control: public, max-stale=604800")
    d_2<LWBean<MOTCityBean>> fetchMotCityInfo(@Path("city_id") String cityId);

    /**
     * max-stale=604800 allows a cached response up to 604800 s (7 days) past its freshness to be
     * served. This only applies when an HTTP cache is installed on the client.
     */
    @GET("car/check/{province_id}/{city_id}/{country_id}/addr/interceptor_pos")
    @Headers("Cache-Control: public, max-stale=604800")
    d_2<LWBean<List<MOTAddrsBean>>> fetchMotAddrs(@Path("province_id") String provinceId, @Path("city_id") String cityId, @Path("country_id") String countryId);

    /**
     * This uses the same URL as fetchMotAddrs but allows only 86400 s (1 day) of staleness. A
     * cache keyed by URL holds one entry for both methods, so either one can be answered from what
     * the other stored, within its own limit.
     */
    @GET("car/check/{province_id}/{city_id}/{country_id}/addr/interceptor_pos")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<ResponseBody> fetchMotAddrsRaw(@Path("province_id") String provinceId, @Path("city_id") String cityId, @Path("country_id") String countryId);

    // Alarm
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("alarm/files")
    d_2<LWBean<Object>> postAlarmFiles(@Body RequestBody body);

    // Points
    @GET("point/info")
    d_2<LWBean<PointInfoBean>> fetchPointInfo();

    /**
     * A null nextId sends the request with no next_id parameter.
     */
    @GET("point/records")
    d_2<LWBean<PointRecordInfoBean>> fetchPointRecords(@Query("next_id") String nextId);

    /**
     * The response is returned raw and must be closed by the caller. event goes out as a decimal
     * string.
     */
    @POST("point/increase")
    @FormUrlEncoded
    Call<ResponseBody> increasePoints(@Field("event") int event);

    // Upload
    @Multipart
    @POST("upload")
    d_2<LWBean<String>> uploadFile(@Part MultipartBody.Part file, @Part MultipartBody.Part size);

    /**
     * The response is parsed straight into CosAuthBean with no LWBean wrapper. The server body
     * must match CosAuthBean at the top level.
     */
    @GET("upload/cos/auth")
    d_2<CosAuthBean> fetchCosAuth();

    // Lawyer
    @GET("ningbo/lawyer/verification")
    d_2<LWBean<Object>> fetchLawyerVerification();

    @GET("ningbo/lawyer/caseIndexInfo")
    d_2<LWBean<LawyerHomeBean>> fetchLawyerCaseIndex();

    @GET("ningbo/lawyer/applyList")
    d_2<LWBean<List<LawyerMyApplyBean>>> fetchLawyerApplyList();

    @GET("ningbo/lawyer/applyDetail/{applyId}")
    d_2<LWBean<LawyerMySubDetailBean>> fetchLawyerApplyDetail(@Path("applyId") String applyId);

    @GET("ningbo/lawyer/caseQueryParam/{caseId}")
    d_2<LWBean<List<LawyerUiTypeBean>>> fetchLawyerCaseQueryParams(@Path("caseId") int caseId);

    @GET("ningbo/lawyer/notice")
    d_2<LWBean<LawyerNoticeDataBean>> fetchLawyerNotice();

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/lawyer/submit")
    d_2<LWBean<Object>> submitLawyerApply(@Body RequestBody body);

    // DZZM
    @GET("ningbo/getResidentCard/{type}")
    d_2<LWBean<Object>> fetchResidentCard(@Path("type") String type);

    @GET("ningbo/nbdzzm/qrcode/{applyId}")
    d_2<LWBean<QrcodeCertifyBean>> fetchApplyQrcode(@Path("applyId") String applyId);

    @GET("ningbo/nbdzzm/showpdf/{applyId}")
    d_2<LWBean<QrcodeCertifyBean>> fetchApplyPdf(@Path("applyId") String applyId);

    @GET("ningbo/nbdzzm/sms/{dzzmId}")
    d_2<LWBean<Object>> sendApplySms(@Path("dzzmId") int dzzmId);

    @GET("ningbo/nbdzzm/index")
    d_2<LWBean<CertifyListBean>> fetchCertifyList();

    @GET("ningbo/nbdzzm/detail/{dzzmId}")
    d_2<LWBean<ApplyDetailBean>> fetchApplyDetail(@Path("dzzmId") int dzzmId);

    @GET("ningbo/nbdzzm/personalApply")
    d_2<LWBean<List<MyApplyBean>>> fetchMyApplies();

    @GET("ningbo/nbdzzm/existsApply/{dzzmId}")
    d_2<LWBean<Object>> checkExistingApply(@Path("dzzmId") int dzzmId);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/nbdzzm/sendemail")
    d_2<LWBean<Object>> sendApplyEmail(@Body RequestBody date);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/nbdzzm/submitApply")
    d_2<LWBean<Object>> submitApply(@Body RequestBody date);

    // Locations
    @GET("jw/locations")
    d_2<LWBean<List<PoliceLocBean>>> fetchPoliceLocations(@Query("lat") Double lat, @Query("lng") Double lng);

    // SBK
    @GET("ningbo/credentials_V3/sbk/exist")
    d_2<LWBean<SbkExistBean>> fetchSbkExist();

    /**
     * functionType is written as a decimal in the path.
     */
    @GET("ningbo/credentials_V3/sbk/menu/{functionType}")
    d_2<LWBean<SbkFunctionBean>> fetchSbkMenu(@Path("functionType") int functionType);

    @PUT("ningbo/credentials_V3/sbk/unbind")
    d_2<LWBean<SbkExistBean>> unbindSbk();

    /**
     * This POST has no parameters, so it goes out with an empty body.
     */
    @POST("token/sbkSign")
    d_2<LWBean<SignData>> fetchSbkSignData();

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/credentials_V3/sbk/bind")
    d_2<LWBean<SbkExistBean>> bindSbk(@Body RequestBody body);

    // 证件接口
    @GET("ningbo/credentials_V5/{type}")
    d_2<LWBean<ELicenseStatusBean>> fetchCredentialStatusByType(@Path("type") String type);

    /**
     * This is the same URL as fetchCredentialStatusByType, but returns the raw body for callers
     * that parse it themselves. The caller must close it.
     */
    @GET("ningbo/credentials_V5/{type}")
    Call<ResponseBody> fetchCredentialRaw(@Path("type") String type);

    @GET("ningbo/credentials_V5/{type}/{sid}")
    d_2<LWBean<ELicenseStatusBean>> fetchCredentialStatus(@Path("type") String type, @Path("sid") String sid);

    /**
     * "list_V5" is a literal segment. A type of "list_V5" passed to fetchCredentialStatusByType
     * would request this same URL.
     */
    @GET("ningbo/credentials_V5/list_V5")
    d_2<LWBean<List<ELicenseBean>>> fetchCredentialList();

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/credentials_V5/email")
    d_2<LWBean<Object>> submitCredentialEmail(@Body RequestBody body);

    @GET("ningbo/credentials_V5/original/{type}")
    d_2<LWBean<QrcodeCertifyBean>> fetchOriginalCertify(@Path("type") String type);

    /**
     * Retrofit matches parameters by annotation, not position, so the body coming before the path
     * value does not affect the URL.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/credentials_V3/bind/{type}")
    d_2<LWBean<ELicenseStatusBean>> bindCredential(@Body RequestBody body, @Path("type") String type);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/credentials_V3/unbind/{type}")
    d_2<LWBean<Object>> unbindCredential(@Body RequestBody body, @Path("type") String type);

    // 证件接口
    @GET("ningbo/credentials_V5/passport/{sid}")
    d_2<LWBean<Object>> fetchPassportStatus(@Path("sid") String sid);

    @GET("ningbo/credentials_V3/getNationalityList")
    d_2<LWBean<LocationBean>> fetchNationalityList();

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/credentials_V3/passport/getPassportInfo")
    d_2<LWBean<SidBean>> fetchPassportInfo(@Body RequestBody body);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/credentials_V3/passport/faceVerify")
    d_2<LWBean<ELicenseBean>> verifyPassportFace(@Body RequestBody body);

    // Entrust
    @GET("ningbo/entrust/notice")
    d_2<LWBean<EntrustNoticeBean>> fetchEntrustNotice();

    @GET("ningbo/entrust/params")
    d_2<LWBean<List<LawyerUiTypeBean>>> fetchEntrustParams();

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/entrust/submit")
    d_2<LWBean<Object>> submitEntrust(@Body RequestBody body);

    @GET("ningbo/entrust/applyList")
    d_2<LWBean<List<EntrustApplyListBean>>> fetchEntrustApplyList();

    /**
     * The only parameter is in the path, so this PUT sends an empty body.
     */
    @PUT("ningbo/entrust/stopEntrust/{applyId}")
    d_2<LWBean<Object>> stopEntrust(@Path("applyId") int applyId);

    // Id Card
    @GET("idcard/info")
    d_2<LWBean<ZlbIdCardBean>> fetchIdCardInfo();

    /**
     * The body is sent as JSON, and sid fills the path. A null sid throws before sending.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("ningbo/input/{sid}")
    d_2<LWBean<SidBean>> submitNingboInput(@Body RequestBody body, @Path("sid") String sid);

    @Multipart
    @POST("nbidcard/ocr/idcard")
    d_2<LWBean<IdCardBean>> recognizeIdCard(@Part MultipartBody.Part front, @Part MultipartBody.Part back);

    @Multipart
    @POST("idcard/attest/appeal")
    d_2<LWBean<Object>> appealIdCardAttest(@Part MultipartBody.Part front, @Part MultipartBody.Part back, @Part MultipartBody.Part face_image, @Part MultipartBody.Part liveness_image);

    /**
     * This is root-relative, unlike the v3 and v4 attest paths around it.
     */
    @GET("/idcard/attest/result")
    d_2<LWBean<AliFaceResult>> fetchAttestResult();

    /**
     * This shares its URL with fetchAttestStatusRaw. Both send the same type query, and only the
     * parsing differs.
     */
    @GET("v3/idcard/attest/apply/status")
    d_2<LWBean<UserIdStatus>> fetchAttestStatus(@Query("type") int type);

    /**
     * This returns the unparsed body of the same request as fetchAttestStatus, and the caller must
     * close it.
     */
    @GET("v3/idcard/attest/apply/status")
    Call<ResponseBody> fetchAttestStatusRaw(@Query("type") int type);

    @FormUrlEncoded
    @POST("v4/idcard/attest/apply")
    d_2<LWBean<Object>> applyIdAttestV4(@Field("realName") String realName, @Field("faceImg") String faceImg, @Field("idNo") String idNo);

    /**
     * The base64 string is sent URL-encoded, so every '+', '/' and '=' becomes three characters.
     * For example, 100,000 characters containing 3,000 of them grow to about 106,000 bytes on the
     * wire.
     */
    @FormUrlEncoded
    @POST("idcard/check/face")
    d_2<LWBean<FaceCheckState>> checkFace(@Field("face_img") String base64ImageStr);

    /**
     * ali face verify 1
     */
    @FormUrlEncoded
    @POST("/v5/idcard/attest/apply")
    d_2<LWBean<AliFaceInfo>> applyAliFaceVerifyByIdNo(@Field("idNo") String idNo, @Field("realName") String realName, @Field("bizCode") String bizCode, @Field("applyType") int applyType);

    /**
     * ali face verify 2
     */
    @FormUrlEncoded
    @POST("/v5/idcard/attest/apply")
    d_2<LWBean<AliFaceInfo>> applyAliFaceVerify(@Field("bizCode") String bizCode, @Field("applyType") int applyType, @Field("idNo") String idNo, @Field("realName") String realName, @Field("sex") String sex, @Field("ethnicity") String ethnicity, @Field("birthday") String birthday, @Field("address") String address, @Field("issuingAuthority") String issuingAuthority, @Field("issuingDate") String issuingDate, @Field("validUntil") String validUntil);

    // Anxi
    @GET("idcard/anxi/authenticationDownloadApply")
    d_2<LWBean<CtidBean>> fetchAnxiAuthDownloadApply();

    @FormUrlEncoded
    @POST("idcard/anxi/fetchVerifyCode")
    d_2<LWBean<CtidCodeBean>> fetchAnxiVerifyCode(@Field("phone") String phone, @Field("businessSerialNumber") String businessSerialNumber, @Field("vcode") String vcode);

    /**
     * The id argument is sent as businessSerialNumber.
     */
    @FormUrlEncoded
    @POST("idcard/anxi/genVerifyCode")
    d_2<LWBean<Object>> sendAnxiVerifyCode(@Field("phone") String phone, @Field("businessSerialNumber") String id);

    @FormUrlEncoded
    @POST("idcard/anxi/createCode")
    d_2<LWBean<CtidBean>> createAnxiCode(@Field("checkData") String checkData, @Field("businessSerialNumber") String businessSerialNumber);

    @FormUrlEncoded
    @POST("idcard/anxi/createCodeApply")
    d_2<LWBean<CtidBean>> createAnxiCodeApply(@Field("applyData") String applyData);

    /**
     * A null field is dropped from the form body.
     */
    @FormUrlEncoded
    @POST("idcard/anxi/authenticationDownload")
    d_2<LWBean<CtidBean>> downloadAnxiAuth(@Field("authCode") String authCode, @Field("idcardAuthData") String idcardAuthData, @Field("businessSerialNumber") String businessSerialNumber);

    @GET("ja/statusResult/hkm_passer/{sid}")
    d_2<LWBean<ImmigrationProgressBean>> fetchHkmPasserStatus(@Path("sid") String sid);

    @GET("ja/applyTaskResult/get_note_info_result/{sid}")
    d_2<LWBean<PayResultBean>> fetchNoteInfoResult(@Path("sid") String sid);

    @GET("ja/verifyResult/hkm_passer/{sid}")
    d_2<LWBean<VisaDetailBean>> fetchHkmPasserVerifyResult(@Path("sid") String sid);

    @GET("ja/commitResult/hkm_passer/{sid}")
    d_2<LWBean<VisaResultBean>> fetchHkmPasserCommitResult(@Path("sid") String sid);

    /**
     * page becomes part of the URL while city travels in the form body. A null city drops the only
     * field.
     */
    @FormUrlEncoded
    @POST("ja/all/serviceGuide/{page}")
    d_2<LWBean<List<GuidePageBean>>> fetchServiceGuidePage(@Path("page") int page, @Field("city") String city);

    /**
     * The raw homepage body is returned unparsed. A null district omits that parameter.
     */
    @GET("homepage/v3")
    Call<ResponseBody> fetchHomepageRaw(@Query("city_code") String city_code, @Query("district") String district);

    /**
     * The argument is named id but fills the {guideId} path segment.
     */
    @GET("ja/detail/serviceGuide/{guideId}")
    d_2<LWBean<GuideDetailBean>> fetchServiceGuideDetail(@Path("guideId") String id);

    @FormUrlEncoded
    @POST("ja/query/serviceGuide")
    d_2<LWBean<List<GuideQueryBean>>> querySearchServiceGuide(@Field("area") String area, @Field("department") String department, @Field("target") String target, @Field("workTheme") String workTheme, @Field("cond") String cond);

    @FormUrlEncoded
    @POST("ja/departments/serviceGuide")
    d_2<LWBean<List<String>>> fetchServiceGuideDepartments(@Field("city") String city);

    /**
     * The parameter is named city but is sent as the "location" query key.
     */
    @GET("v2/banner")
    Call<ResponseBody> fetchBanner(@Query("location") String city);

    @POST("ja/verify/hkm_passer")
    @FormUrlEncoded
    d_2<LWBean<SidBean>> verifyHkmPasser(@Field("passno") String passno, @Field("cond") String cond, @Field("vcode") String vcode);

    /**
     * The authCode argument is sent as the "code" form field.
     */
    @POST("ja/status/hkm_passer")
    @FormUrlEncoded
    d_2<LWBean<SidBean>> fetchHkmPasserStatusByCond(@Field("code") String authCode, @Field("cond") String cond, @Field("passType") String passType, @Field("vcode") String vcode);

    /**
     * All twenty values go in one form body, and the int fields are sent as decimal strings. A
     * null String field is dropped, so the server sees the key missing rather than empty.
     */
    @POST("ja/commit/hkm_passer")
    @FormUrlEncoded
    d_2<LWBean<SidBean>> submitHkmPasserVisa(@Field("checkid") String checkid, @Field("visa_type") int visaType, @Field("hk_vali") String hkInvalidDate, @Field("hk_times") int hkTimes, @Field("macau_vali") String macauInvalidDate, @Field("macau_times") int macauTimes, @Field("ems") int ems, @Field("send_name") String sendName, @Field("send_tel") String sendPhone, @Field("send_addr") String sendAddress, @Field("recv_as_send") int receiverAsSender, @Field("recv_name") String receiverName, @Field("recv_tel") String receiverPhone, @Field("recv_addr") String receiverAddress, @Field("win_code") String windowCode, @Field("win_name") String winName, @Field("send_postcode") int sendPostCode, @Field("send_postarea") String sendPostArea, @Field("recv_postcode") int recvPostCode, @Field("recv_postarea") String recvPostArea);

    @POST("ja/receipttbl/hkm_passer")
    @FormUrlEncoded
    d_2<LWBean<List<VisaAddrBean>>> fetchVisaAddresses(@Field("city") String city);

    // Feedback
    @POST("feedback/message")
    @Headers("Content-type:application/json;charset=UTF-8")
    d_2<LWBean<Object>> postFeedback(@Body RequestBody body);

    /**
     * type is an int path value, and the response is a list of strings.
     */
    @GET("feedback/defaultContent/{type}")
    d_2<LWBean<List<String>>> fetchDefaultFeedbackContent(@Path("type") int type);

    /**
     * The three String parts are turned into request bodies by the installed converter. f1 to f3
     * carry their own names, and a null file part is left out, so one to three files can be sent.
     */
    @Multipart
    @POST("/car/shift/feedback")
    d_2<LWBean<Object>> submitShiftFeedback(@Part("sid") String sid, @Part("extra") String extra, @Part("comment") String comment, @Part MultipartBody.Part f1, @Part MultipartBody.Part f2, @Part MultipartBody.Part f3);

    // Photo
    @POST("face/attest/apply")
    @FormUrlEncoded
    d_2<LWBean<Object>> applyFaceAttest(@Field("img_1") String base64ImageStr);

    // QRCode
    @POST("v2/un/scan")
    @Headers("Content-type:application/json;charset=UTF-8")
    d_2<LWBean<ScanResultBean>> scanUn(@Body RequestBody body);

    // Entry Exit Check
    @GET("ja/entry_exit/searchRecords")
    d_2<LWBean<List<SearchRecordsBean>>> fetchSearchRecords();

    // Lost Child
    @POST("lost/child/face/verify")
    @Multipart
    d_2<LWBean<String>> verifyLostChildFace(@Part MultipartBody.Part face);

    /**
     * ywcode is the only form field. If it is null, the form has no fields at all.
     */
    @POST("ja/payment/get_note_info")
    @FormUrlEncoded
    d_2<LWBean<SidBean>> fetchNoteInfo(@Field("ywcode") String ywcode);
}
