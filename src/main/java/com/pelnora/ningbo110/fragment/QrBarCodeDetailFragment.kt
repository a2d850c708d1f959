/*
 * Shows a certificate code. After the activity is created, the fragment reads a CertCodeBean from
 * its arguments and renders its barcode string as a QR bitmap. It also sets the card name and,
 * when one is present, decodes a Base64 ID card image into the image view.
 */
package com.pelnora.ningbo110.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseFragment2
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.entity.bean.CertCodeBean
import com.pelnora.util.Base64Utils
import com.pelnora.util.QrCodeUtils
import kotlinx.android.synthetic.main.fragment_qr_bar_code_detail.*

class QrBarCodeDetailFragment : BaseFragment2() {

    lateinit var mBean: CertCodeBean
    override fun createView(inflater: LayoutInflater, container: ViewGroup): View? {

        return inflater.inflate(R.layout.fragment_qr_bar_code_detail, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The bean must be put into the arguments under the key "obj" before this runs; any other
        // type fails the cast.
        mBean = arguments.get("obj") as CertCodeBean

        showBarcode(mBean.barcode)
        tv_card_name.text = mBean.cardName
        val idCardImgBase64 = mBean.idCardImgBase64

        // When the Base64 string is null, the ID card view keeps its layout image; otherwise the
        // decoded bytes become a bitmap for that view.
        idCardImgBase64?.let {
            val decode = Base64Utils.decode(it)
            val decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.size)
            idCardImage.setImageBitmap(decodeByteArray)
        }


    }

    private fun showBarcode(barcode: String?) {

        // With a null or empty barcode, no QR bitmap is generated and the QR view is left as laid
        // out.
        if (barcode == null || barcode.isEmpty()) {
            return
        }
        qrCode.setImageBitmap(QrCodeUtils.createQrCode(barcode))

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
