/*
 * Displays an electronic license card. It shows a QR code generated from the bean's barcode, a
 * large image loaded from a URL, and the holder's name, ID number, card type name and a
 * Base64-decoded portrait. onActivityCreated reads three arguments ("obj", "elec_big_img",
 * "card_name") and sets bigImageUrl before calling showBarcode, which reads that field. When
 * otherInfo has entries, they are listed in a RecyclerView through QrcodeInnerAdapter.
 */
package com.pelnora.ningbo110.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment2
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.adpter.QrcodeInnerAdapter
import com.pelnora.ningbo110.model.ElicenseInfoBean
import com.pelnora.util.Base64Utils
import com.pelnora.util.ImageUtils
import com.pelnora.util.QrCodeUtils

class BarcodeFragment : BaseFragment2() {

    /**
     * Assigned in onActivityCreated before showBarcode runs, because showBarcode passes it to
     * ImageUtils.displayImage.
     */
    private var bigImageUrl: String? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View? {
        return inflater.inflate(R.layout.fragment_barcode_new, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each cast throws if its key is missing or holds another type, so all three arguments are
        // required.
        val obj = arguments.get("obj") as ElicenseInfoBean
        bigImageUrl = arguments.get("elec_big_img") as String
        val name = arguments.get("card_name") as String
        showBarcode(obj.barcode)
        // With a null or empty otherInfo, the list gets no layout manager or adapter and stays
        // blank.
        if (obj.otherInfo != null && obj.otherInfo.size > 0) {
            val innerAdapter = QrcodeInnerAdapter()
            innerAdapter.setNewData(obj.otherInfo)
            view!!.findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(activity)
            view!!.findViewById<RecyclerView>(R.id.rv_list).adapter = innerAdapter


        }
        view!!.findViewById<TextView>(R.id.tv_name).text = obj.realName
        view!!.findViewById<TextView>(R.id.tv_cardNo).text = obj.idNo
        view!!.findViewById<TextView>(R.id.tv_type_name).text = name
        val bytes = Base64Utils.decode(obj.idCardImgBase64)
        // decodeByteArray returns null for bytes it cannot decode, which leaves the portrait view
        // without an image.
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        view!!.findViewById<ImageView>(R.id.qrcode_user_portrait).setImageBitmap(bitmap)
    }

    private fun showBarcode(code: String?) {
        // A null or empty code skips only the QR image. The big image below is shown in either
        // case.
        if (code != null && code.isNotEmpty()) {
            view!!.findViewById<ImageView>(R.id.qrcode).setImageBitmap(QrCodeUtils.createQrCode(code))
        }
        ImageUtils.displayImage(bigImageUrl, view!!.findViewById<ImageView>(R.id.bar_code_big_image))
    }
}
