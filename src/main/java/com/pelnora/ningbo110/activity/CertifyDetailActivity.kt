/*
 * Shows the images of an application, which arrive as base64 data URIs, in a swipeable pager with
 * an "n/total" counter, and lets the user ask for them by email. onCreate calls getData, which
 * reads the ids from the intent and fetches the status. It decodes each string into a Bitmap
 * inside an ImageView and hands the views to MyPagerAdapter, while mListener keeps the counter in
 * step with the page. Clicking tv_detail opens the email dialog, which sends the address with
 * mDzzmId and mApplyId. getData must set mCount and the ids before the listeners read them.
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

import app.api.PelnoRaApi
import app.http.FailureListener
import ext.view.click.ClickBinder

import com.common.activity.TActivity
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.entity.bean.QrcodeCertifyBean
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.fragment.DownloadEmailDialogFragment
import com.pelnora.util.ToastUtils
import com.pelnora.util.setVisible

import kotlinx.android.synthetic.main.activity_certify_detail.*

class CertifyDetailActivity : TActivity() {
    // Page total from the server. With a count of 3 the counter starts at "1/3", and selecting
    // position 2 shows "3/3".
    private var mCount = 0
    // Holds each decoded bitmap in the same order as the pager's image views.
    private var mBitmapList = ArrayList<Bitmap>()
    private var mUrl = ""
    var mApplyId = ""
    var mDzzmId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_certify_detail)
        getData()
        ClickBinder.onClick(tv_detail) {
            // The email dialog opens only while mUrl is null or empty.
            if (mUrl.isNullOrEmpty()) showEmailDialog()
        }
    }

    // Shows the dialog and then registers the listener. An entered email shows the loading view
    // and posts the notice with mDzzmId, the email and mApplyId.
    private fun showEmailDialog() {
        val fragment = DownloadEmailDialogFragment()
        fragment.show(fragmentManager, "dialog")
        fragment.setListener(object : DownloadEmailDialogFragment.OnEmailReturnListener {
            override fun onEmailReturn(email: String) {
                loading.setVisible(true)
                PelnoRaApi.getInstance().sendEmailNotice(mDzzmId, email, mApplyId, object : FailureListener<LWBean<Any>> {
                    override fun onSuccess(t: LWBean<Any>) {
                        // Error 0 means success, so the activity closes after the toast. Any other
                        // code shows the server's message and leaves the screen open.
                        if (t.error == 0) {
                            ToastUtils.getInstance().showToast("\u90ae\u7bb1\u63d0\u4ea4\u6210\u529f")
                            finish()
                        } else
                            ToastUtils.getInstance().showToast(t.message)
                        // Loading is hidden on both branches. onFail hides it as well.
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


    // Needs the "applyId" and "dzzmId" intent extras. The loading view stays visible until the
    // request succeeds or fails.
    private fun getData() {
        val applyId = intent.getStringExtra("applyId")
        mDzzmId = intent.getStringExtra("dzzmId")
        mApplyId = applyId
        loading.setVisible(true)
        PelnoRaApi.getInstance().getQrcodeStatus(applyId, object : FailureListener<LWBean<QrcodeCertifyBean>> {
            override fun onSuccess(t: LWBean<QrcodeCertifyBean>) {
                loading.setVisible(false)
                if (t.error == 0) {
                    // The server's isShow flag decides whether the email button appears at all.
                    tv_detail.setVisible(t.data.isShow)
                    mCount=t.data.count
                    tv_count.text = "1/$mCount"
                    var base64 = t.data.base64
                    val stringList = base64 as ArrayList<String>
                    val list:MutableList<ImageView> = ArrayList<ImageView>()
                    // Builds one ImageView per string and keeps their order, so pager position i
                    // shows the i-th image.
                    for (strPre in stringList) {
                        val imageView = ImageView(this@CertifyDetailActivity)
                        // each entry is a data URI: the image bytes follow the first comma
                        val str = strPre.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // Each entry must contain a comma. For "header,payload" the split gives
                        // two parts, and index 1 is the base64 payload.
                        val decodedString = Base64.decode(str[1], Base64.DEFAULT)
                        val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                        imageView.setImageBitmap(decodedByte)
                        mBitmapList.add(decodedByte)
                        list.add(imageView)
                    }
                    val myAdapter = MyPagerAdapter(list)

                    // The adapter is set before the page listener is added, so the counter text is
                    // already "1/total" when the first page shows.
                    view_pager.adapter = myAdapter
                    view_pager.addOnAdapterChangeListener { viewPager, pagerAdapter, pagerAdapter2 -> TODO("not implemented") }
                    view_pager.addOnPageChangeListener(mListener)

                } else
                    ToastUtils.getInstance().showToast(t.message)
            }

            override fun onFail(e: Throwable) {
                loading.setVisible(false)
                ToastUtils.getInstance().showToast(e.message)
            }
        })
    }

    // Its pages are the prebuilt ImageViews themselves. instantiateItem adds the view for a
    // position and returns that same view as its key, so the identity check in isViewFromObject
    // matches, and destroyItem removes it again.
    inner class MyPagerAdapter(viewList:List<ImageView>) : PagerAdapter() {
        var viewList: List<ImageView>? = viewList

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun getCount(): Int {
            // A null list yields zero pages.
            return if (viewList != null) viewList!!.size else 0
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(viewList!![position])
            return viewList!![position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }



    // Only onPageSelected acts. The position is zero-based, so 1 is added before it is shown over
    // mCount.
    private var mListener: ViewPager.OnPageChangeListener=object : ViewPager.OnPageChangeListener{
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            tv_count.text="${position+1}/$mCount"
        }

    }
}
