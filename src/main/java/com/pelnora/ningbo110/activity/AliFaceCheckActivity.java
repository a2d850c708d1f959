/*
 * Runs a face verification flow for identity data passed in the launching intent. Tapping the
 * start button reads the extras and asks the PelnoRaApi backend for a verification session,
 * sending only name and number when applyType is 1 and the full id card fields of an IdCardBean
 * otherwise; handleFaceCheckRes then starts the verification SDK service with the returned url,
 * certifyId and bizCode. The outcome arrives later as a new intent whose data URI carries
 * queryResult, and queryCertifyResult fetches the final result from the backend. A pass opens
 * UserIdCardActivity; failures post FaceExitEvent, and each outcome with a URI finishes this
 * screen.
 */
package com.pelnora.ningbo110.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.IdCardBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.event.FaceExitEvent;
import com.pelnora.ningbo110.model.AliFaceInfo;
import com.pelnora.ningbo110.model.AliFaceResult;
import com.pelnora.util.ToastUtils;

import app.http.FailureListener;
import app.api.PelnoRaApi;

import java.util.Map;

import androidx.core.content.ContextCompat;
import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;

public class AliFaceCheckActivity extends BaseActivity {


    private String idCardName;
    private String idCardNum;
    /**
     * Defaults to 1 and keeps that value when the extra is missing; 1 selects the name-and-number
     * request.
     */
    private int applyType=1;
    private IdCardBean bean = null;
    /**
     * Set when the SDK reports status 9001; cleared in onResume and when a result URI with
     * queryResult true arrives.
     */
    private boolean waitForResult = false;
    private String bizCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_check);
        findViewById(R.id.start_face_check_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
                postidCardNameInfo();
            }
        });
        requestAppPermissions();
    }

    /**
     * Asks for the camera only when it is not granted yet; request code 100 links the outcome to
     * the annotated success and failure methods.
     */
    private void requestAppPermissions() {
        String permission = Manifest.permission.CAMERA;
        int hasCameraPermission = ContextCompat.checkSelfPermission(this,permission);
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED){//没有权限
            PermissionGen request = PermissionGen.with(this);
            request.addRequestCode(100);
            request.permissions(permission);
            request.request();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void onPermissionSuccess() {

    }


    @PermissionFail(requestCode = 100)
    public void onPermissionFail() {
        // 失败状态
        ToastUtils.getInstance().showToastRes(R.string.permission_carmera);
        finish();
    }
  /**
   * Builds a fresh listener for each backend call; both request paths in postidCardNameInfo use
   * it.
   */
  private FailureListener<LWBean<AliFaceInfo>> handleFaceCheckRes() {
        return new FailureListener<LWBean<AliFaceInfo>>() {
            @Override
            public void onFail(Throwable e) {
                ToastUtils.getInstance().showToast("提交失败，请重新认证！");
            }

            @Override
            public void onSuccess(LWBean<AliFaceInfo> aliFaceInfoLWBean) {

                // Only error 0 starts the SDK; the three session fields are copied straight from
                // the response data.
                if(aliFaceInfoLWBean.error==0) {

                    JSONObject req = new JSONObject();
                    req.put("url", aliFaceInfoLWBean.getData().url);
                    req.put("certifyId", aliFaceInfoLWBean.getData().certifyId);
                    req.put("bizCode", aliFaceInfoLWBean.getData().bizCode);
                    ServiceFactory.build().startService(AliFaceCheckActivity.this, req, new ICallback() {
                        @Override
                        public void onResponse(Map<String, String> bundle) {
                            String resultStatus = bundle.get("resultStatus");
                            // Status 9001 only marks that a result is expected; any status other
                            // than 9001 and 9000 is shown to the user as the whole response map in
                            // JSON.
                            if ("9001".equals(resultStatus)) {
                                waitForResult = true;
                            } else if ("9000".equals(resultStatus)) {
                                //认证成功
                            } else {
                                //其他状态
                                ToastUtils.getInstance().showToast("调用者获得的数据: " + JSON.toJSONString(bundle));
                            }
                        }
                    });
                }
                else
                {
                    ToastUtils.getInstance().showToast("提交失败，请重新认证！");
                }
            }
        };

    }

    /**
     * Read on every tap, so the extras must be present; bizCode comes from the SDK and is sent to
     * the backend with either request.
     */
    private void getData()
    {
        Bundle bunde=getIntent().getExtras();
        idCardName=bunde.getString("idCardName");
        idCardNum=bunde.getString("idCardNum");
        applyType=bunde.getInt("applyType",applyType);
        bean=bunde.getParcelable("bean");
        bizCode=ServiceFactory.build().getBizCode(this);
    }

    private void postidCardNameInfo() {
        if(applyType==1) {

            PelnoRaApi.getInstance().getAliFaceInfo(idCardName,
                    idCardNum,bizCode, applyType, handleFaceCheckRes());
        }
        else {

            // Every id card field of the bean is sent, so the bean must be in the extras whenever
            // applyType is not 1.
            PelnoRaApi.getInstance().
                submitFaceInfoDetail(bizCode, applyType,
                    bean.idNo,
                    bean.realName,
                    bean.sex,
                    bean.ethnicity,
                    bean.birthday,
                    bean.address,
                    bean.issuingAuthority,
                    bean.issuingDate,
                    bean.validUntil, handleFaceCheckRes());

        }
    }
    /**
     * The verification result reaches this existing activity as a new intent rather than through
     * onActivityResult.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        queryCertifyResult(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is only cleared here; no result query starts from onResume.
        if (waitForResult) {
            waitForResult = false;
        }
    }

    /**
     * 处理刷脸回调 intent 中的认证结果
     */
    protected void queryCertifyResult(Intent intent) {
        // A missing intent or data URI does nothing and leaves the screen open.
        if (intent == null) {
            return;
        } else {
            // 从intent scheme URL中获取queryResult

            Uri uri = intent.getData();
            if (uri == null) {
                return;
            }



            String queryResult = uri.getQueryParameter("queryResult");
            // Only the exact string true triggers the backend query; any other value, including a
            // missing parameter, counts as failure.
            if ("true".equals(queryResult)) {
                waitForResult = false;

                PelnoRaApi.getInstance().getAliFaceResult(new FailureListener<LWBean<AliFaceResult>>(){

                    @Override
                    public void onFail(Throwable e) {
                        ToastUtils.getInstance().showToast("获取人脸结果失败");
                        EventBus.getDefault().post(new FaceExitEvent());
                        AliFaceCheckActivity.this.finish();
                    }

                    @Override
                    public void onSuccess(LWBean<AliFaceResult> aliFaceResultLWBean) {

                        // A missing data object is treated like a failed check; only passed equal
                        // to T opens the id card screen.
                        String codeResult=aliFaceResultLWBean.getData()==null?null:aliFaceResultLWBean.getData().passed;
                        Bundle bun = new Bundle();
                        if ("T".equals(codeResult)) {
                            UserIdCardActivity.start2(AliFaceCheckActivity.this, false);
                        }
                        else
                        {
                            ToastUtils.getInstance().showToast("人脸验证失败");
                            EventBus.getDefault().post(new FaceExitEvent());
                        }
                        AliFaceCheckActivity.this.finish();
                    }
                });

            } else {
                ToastUtils.getInstance().showToast("人脸验证失败");

                EventBus.getDefault().post(new FaceExitEvent());
                finish();
            }
        }
    }
}
