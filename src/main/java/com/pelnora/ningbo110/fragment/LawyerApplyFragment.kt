/*
 * Shows a list of lawyer application items passed in through the fragment arguments, filtered by
 * tab position, and opens LawyerSubDetailActivity when an item is tapped. A liveness result that
 * arrives with request code 100 goes through onActivityResult: on a successful verification the
 * best face image is Base64 encoded and sent to verifyFace. verifyFace calls checkFace and opens
 * QrcodeCertifyActivity with applyId only when the returned status is 1.
 */
package com.pelnora.ningbo110.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseFragment2
import app.http.SuccessListener
import app.api.PelnoRaApi
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.activity.LawyerSubDetailActivity
import com.pelnora.ningbo110.activity.QrcodeCertifyActivity
import com.pelnora.ningbo110.adpter.LawyerMySubAdapter
import com.pelnora.ningbo110.entity.bean.LawyerMyApplyBean
import com.pelnora.ningbo110.entity.bean.common.FaceCheckState
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.util.Base64Utils
import com.pelnora.util.ToastUtils
import com.pelnora.util.setVisible
import kotlinx.android.synthetic.main.fragment_apply.*
import org.jetbrains.anko.startActivity
import org.json.JSONObject

class LawyerApplyFragment : BaseFragment2() {

    private val requestCode = 100
    private var applyId:String=""

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.fragment_apply, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both extras come from the arguments bundle; "listData" must be present, or the !!
        // throws.
        val listData = arguments.getParcelableArrayList<LawyerMyApplyBean>("listData")!!
        val positon = arguments.getInt("positon")
        var dateList = ArrayList<LawyerMyApplyBean>()

        // Position 1 keeps every item, 2 keeps type 0 and 3 keeps type 1; any other value leaves
        // the list empty, so the empty view is shown.
        when {
            // This assigns the argument list itself rather than a copy, so the adapter works on
            // the same list object.
            positon == 1 -> dateList = listData
            positon == 2 -> for (bean in listData) if (bean.type == 0) dateList.add(bean)
            positon == 3 -> for (bean in listData) if (bean.type == 1) dateList.add(bean)
        }
        rv.layoutManager = LinearLayoutManager(activity)
        val mAdapter =
                LawyerMySubAdapter()
        rv.adapter = mAdapter
        mAdapter.setNewData(dateList)
        val emptyView = View.inflate(activity, R.layout.layout_empty, null)

        // The empty view is attached only when filtering leaves nothing, for example position 2
        // when every bean has type 1.
        if (dateList.size < 1) {
            mAdapter.emptyView = emptyView
        }
        mAdapter.setOnItemClickListener{_,_,position->
            val myApplyBean=mAdapter.data[position] as LawyerMyApplyBean
            startActivity<LawyerSubDetailActivity>("type" to myApplyBean.type,"applyId" to myApplyBean.applyId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // this.requestCode is the field (100), because the parameter of the same name shadows it;
        // results with other codes are ignored.
        if (requestCode== this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            val bundle = data.extras
            val resultOBJ = bundle?.getString("result")
            // The "result" extra holds a JSON string, and its own "result" field is compared with
            // the verify_success text to decide success.
            val result = JSONObject(resultOBJ)
            val strResult = result.getString("result")
            val isSuccess = strResult.equals(resources.getString(R.string.verify_success))
            if (isSuccess) {
                val resultMap =
                        bundle?.getSerializable("images") as Map<String, ByteArray>
                // Only the "image_best" entry of the returned image map is encoded and uploaded.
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
        // The loading view is shown before the request and hidden inside the success callback.
        loading.setVisible(true)
         PelnoRaApi.getInstance().checkFace(img,SuccessListener<LWBean<FaceCheckState>> { lwBean ->
                 loading.setVisible(false)
                 val status = lwBean.data.status
                 // Status 1 opens the certify screen with applyId; any other status shows the
                 // face-verification error message.
                 if (status == 1) {
                     startActivity<QrcodeCertifyActivity>("applyId" to this@LawyerApplyFragment.applyId)
                 } else {
                     ToastUtils.getInstance().showToastRes(R.string.err_face_verfy_failed)
                 }

         })
    }

}
