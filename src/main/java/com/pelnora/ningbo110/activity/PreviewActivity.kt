/*
 * Shows a set of server-provided images for a given type as swipeable pages, and lets the user
 * have them sent by email. onCreate reads the "type" extra and passes it to getData. getData
 * fetches the images, decodes each Base64 entry into a Bitmap inside an ImageView, and hands the
 * views to MyPagerAdapter. A page listener keeps the "n/total" label in step. The send button
 * opens an email dialog, and the entered address is posted with the same type. The loading
 * indicator is shown before each request and hidden in both its success and failure callbacks.
 */
package com.pelnora.ningbo110.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.common.activity.TActivity
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.entity.bean.QrcodeCertifyBean
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.fragment.EmailDialogFragment
import com.pelnora.util.ToastUtils
import com.pelnora.util.setVisible

import app.http.FailureListener
import app.api.PelnoRaApi

import ext.view.click.onClick

import kotlinx.android.synthetic.main.activity_preview.*

class PreviewActivity : TActivity() {

    // Total page count reported by the server, used as the denominator of the page label; it stays
    // 0 until a fetch succeeds.
    private var mCount:Int = 0
    private var mBitmapList = ArrayList<Bitmap>()
    private var mListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // position is zero-based, so selecting index 2 of 5 pages shows "3/5".
            tv_page.text = (position+1).toString()+"/"+mCount
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)
        // The same type value drives both the image fetch and the later email request.
        val type = intent.getStringExtra("type")
        getData(type)
        btn_send.onClick {
            sendEmail(type)
        }
    }

    private fun getData(type:String) {
        loading.setVisible(true)
        PelnoRaApi.getInstance().getQrcodeByType(type, object : FailureListener<LWBean<QrcodeCertifyBean>> {
            override fun onSuccess(t: LWBean<QrcodeCertifyBean>) {
                loading.setVisible(false)
                // The download area is shown only when error is 0; it is hidden on a server error
                // and in onFail.
                ll_download.setVisible(t.error == 0)
                if (t.error == 0) {
                    mCount = t.data.count
                    // The page listener is attached only after the adapter is set, so the first
                    // page's label is written here.
                    tv_page.text = "1/"+mCount
                    val stringList = t.data.base64 as ArrayList<String>
                    val viewList = ArrayList<ImageView>()
                    for (strPre in stringList) {
                        val imageView = ImageView(this@PreviewActivity)
                        // the image data is the part after the first comma
                        val split = strPre.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val decodedString = Base64.decode(split[1], Base64.DEFAULT)
                        val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                        imageView.setImageBitmap(decodedByte)
                        mBitmapList.add(decodedByte)
                        viewList.add(imageView)
                    }
                    // The adapter gets the views in the same order as the Base64 entries, so page
                    // i shows entry i.
                    val adapter = MyPagerAdapter(viewList)
                    view_pager.setAdapter(adapter)
                    view_pager.addOnAdapterChangeListener(object : ViewPager.OnAdapterChangeListener {
                        override fun onAdapterChanged(viewPager: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
                            TODO("not implemented")
                        }

                    })
                    view_pager.addOnPageChangeListener(mListener)
                } else {
                    ToastUtils.getInstance().showToast(t.getMessage())
                }

            }

            override fun onFail(e: Throwable) {
                loading.setVisible(false)
                ToastUtils.getInstance().showToast(e.message)
                ll_download.setVisible(false)
            }
        })
    }

    // The type is captured here and sent together with whatever address the dialog hands back,
    // passed through as given, including null.
    private fun sendEmail(type:String) {
        val dialogFragment = EmailDialogFragment()
        dialogFragment.show(getFragmentManager(), "dialog")
        dialogFragment.setListener(object : EmailDialogFragment.OnEmailReturnListener {
            override fun onEmailReturn(email: String?) {
                loading.setVisible(true)
                PelnoRaApi.getInstance().sendTypeEmail(type, email, object : FailureListener<LWBean<Any>> {
                    override fun onSuccess(t: LWBean<Any>) {
                        if (t.error == 0) {
                            ToastUtils.getInstance().showToast("邮箱提交成功")
                            // The activity closes only when error is 0; on a server error it stays
                            // open so the dialog can be used again.
                            finish()
                        } else {
                            ToastUtils.getInstance().showToast(t.message)
                        }
                        // Both branches reach this line, so the spinner is hidden even after
                        // finish() has been requested.
                        loading.setVisible(false)
                    }

                    override fun onFail(e: Throwable) {
                        loading.setVisible(false)
                        ToastUtils.getInstance().showToast(e.message)
                    }
                })
            }
        })
    }

    // Each page's key object is the ImageView itself, which is what isViewFromObject and
    // destroyItem rely on.
    inner class MyPagerAdapter(viewList: List<ImageView>) : PagerAdapter() {
        var viewList: List<ImageView>? = viewList

        override fun getCount(): Int {
            return if (viewList != null) viewList!!.size else 0
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            // Identity comparison works because instantiateItem returns the very view it added.
            return view === o
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(viewList!![position])
            return viewList!![position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
            // o is the ImageView returned by instantiateItem for this position, so removing it
            // detaches that page.
            container.removeView(o as View)
        }
    }



}
