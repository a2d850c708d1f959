/*
 * Shows the user's own applications, filtered by status for the tab given in the arguments, and
 * reacts to clicks on item child views. A status 2 item stores its applyId and starts the liveness
 * check after camera permission. A status 3 item shows its refuse reason in a dialog. The liveness
 * result returns through onActivityResult with request code 100, is encoded and sent to checkFace
 * by verifyFace, and on status 1 the applyId saved at click time is passed to
 * QrcodeCertifyActivity. Because of this, applyId must be set before startLiveness runs.
 */
package com.pelnora.ningbo110.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseFragment2
import app.http.SuccessListener
import app.api.PelnoRaApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.activity.QrcodeCertifyActivity
import com.pelnora.ningbo110.adpter.MyApplyAdapter
import com.pelnora.ningbo110.entity.bean.MyApplyBean
import com.pelnora.ningbo110.entity.bean.common.FaceCheckState
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.widget.dialog.DialogSureCancel
import com.pelnora.util.Base64Utils
import com.pelnora.util.ToastUtils
import com.pelnora.util.setVisible
import com.megvii.livenesslib.LivenessActivity
import kotlinx.android.synthetic.main.fragment_apply.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.json.JSONObject

class MyApplyFragment : BaseFragment2(){
    /**
     * Holds the applyId of the last clicked item; verifyFace reads it after the liveness screen
     * returns, so a later click replaces it.
     */
    private var applyId:String=""
    /**
     * Request code for the liveness activity, checked again in onActivityResult.
     */
    private val requestCode=100
    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.fragment_apply, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val listData=arguments.getParcelableArrayList<MyApplyBean>("listData")!!
        val positon=arguments.getInt("positon")
        var dateList=ArrayList<MyApplyBean>()
        // Position 1 keeps all items, 2 keeps status 1, and 3 keeps every status other than 1, so
        // it includes both 2 and 3; any other position gives an empty list.
        if(positon==1){
          dateList=listData
        }else if(positon==2){
            for(old in listData){
                if(old.status==1){
                    dateList.add(old)
                }
            }
        }else if(positon==3){
            for(old in listData){
                if(old.status!=1){
                    dateList.add(old)
                }
            }

        }

        rv.layoutManager=LinearLayoutManager(activity)
        val myApplyAdapter= MyApplyAdapter()
        rv.adapter=myApplyAdapter
        myApplyAdapter.setNewData(dateList)
        val emptyView = View.inflate(activity, R.layout.layout_empty, null)
        // The empty view is set only when the filtered list has no items.
        if(dateList.size<1){
            myApplyAdapter.emptyView=emptyView
        }
        // Child-view clicks, not whole-row clicks, drive the actions below; statuses other than 2
        // and 3 do nothing.
        myApplyAdapter.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                val bean=adapter.data[position] as MyApplyBean
                // applyId is saved before the liveness check starts, because the asynchronous
                // result path needs it later.
                applyId=bean.applyId
                val status=bean.status
                if(status==2){ //人脸验证
                    startLiveness()
                }else if(status==3){//失败
                   val content= bean.refuseReason
                    showRefuseDialog(content)
                }

            }

        })

    }


    /**
     * Builds a one-button dialog: the left button is hidden and the confirm button only dismisses
     * it.
     */
    private fun showRefuseDialog(content: String) {

        val dialog=DialogSureCancel(activity)
        dialog.setTitle("退回原因")
        dialog.titleView.visibility=View.VISIBLE
        dialog.setContent(content)
        dialog.hideLeft(true)
        dialog.setSureListener(DismissDialogListener(dialog))
        dialog.show()
    }

    /**
     * Nested class that is not inner, so it keeps only the dialog it must dismiss and not the
     * fragment.
     */
    private class DismissDialogListener(private val dialog: DialogSureCancel) : View.OnClickListener {
        override fun onClick(it: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Permission is requested first, then checked. When permission is not yet granted, Android
     * answers the request asynchronously, so the check at the next step still fails and this tap
     * does not open the liveness screen.
     */
    fun startLiveness() {
        requestCameraPermission()
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult<LivenessActivity>(requestCode)
        }
    }
    /**
     * Suppresses the lint warning about newer-API calls in the permission request.
     */
    @SuppressLint("NewApi")
    private fun requestCameraPermission() {
        val permission = Manifest.permission.CAMERA
        val ckResult = ContextCompat.checkSelfPermission(activity, permission)
        // A request is made only when camera permission is missing; PermissionGen receives request
        // code 100.
        if (ckResult != PackageManager.PERMISSION_GRANTED) {
            val permissionGen = kr.co.namee.permissiongen.PermissionGen.with(activity)
            permissionGen.addRequestCode(100)
            permissionGen.permissions(permission)
            permissionGen.request()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Same shadowing as above: this.requestCode is the field, compared with the incoming code.
        if (requestCode== this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            val bundle = data.extras
            val resultOBJ = bundle?.getString("result")
            // The liveness result extra is a JSON string whose "result" field is matched against
            // the verify_success resource text.
            val result = JSONObject(resultOBJ)
            val strResult = result.getString("result")
            val isSuccess = strResult.equals(resources.getString(R.string.verify_success))
            if (isSuccess) {
                val resultMap =
                    bundle?.getSerializable("images") as Map<String, ByteArray>
                val imageBytes = resultMap["image_best"]
                val base64 = Base64Utils.encode(imageBytes)
                verifyFace(base64)
            } else {
                ToastUtils.getInstance().showToast(strResult)
            }
        } else if (requestCode== this.requestCode && resultCode != Activity.RESULT_OK) {
            ToastUtils.getInstance().showToast("人脸验证失败")
        }
    }

    fun verifyFace(img:String){
        loading.setVisible(true)
         // The callback hides the loading view, then status 1 opens certification for the saved
         // applyId, and any other status shows an error.
         PelnoRaApi.getInstance().checkFace(img,SuccessListener<LWBean<FaceCheckState>> { lwBean ->
                 loading.setVisible(false)
                 val status = lwBean.data.status
                 if (status == 1) {
                     startActivity<QrcodeCertifyActivity>("applyId" to this@MyApplyFragment.applyId)
                 } else {
                     ToastUtils.getInstance().showToastRes(R.string.err_face_verfy_failed)
                 }

         })
    }

}
