/*
 * Shows an advertisement image in a fragment hosted by HomeActivity, using an image URL and a
 * parcelable ActivityBean passed in the arguments under "url" and "share". The bitmap is loaded
 * synchronously inside an AsyncExecutor2 task, and its result callback puts it into the image view
 * and reveals the float_ads container. Tapping the image opens WebActivity with the bean and
 * closes the ad after a one-second timer, while the close button closes it at once. Both paths end
 * in closeAd, which asks the host activity to remove this fragment.
 */
package com.pelnora.ningbo110.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.observe.HeadHolderSubscriber
import app.ui.base.BaseFragment2
import app.base.task.AsyncExecutor2
import app.base.task.AsyncTask2
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.activity.HomeActivity
import com.pelnora.ningbo110.activity.WebActivity
import com.pelnora.ningbo110.entity.bean.ActivityBean
import com.nostra13.universalimageloader.core.ImageLoader
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class AdvertisingFragment : BaseFragment2() {
    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.fragment_advertising, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The arguments bundle is read without a null check, so the fragment must be created with
        // arguments holding "url" and "share".
        val imageUrl = arguments.getString("url")
        val bean = arguments.getParcelable<ActivityBean>("share")
        AsyncExecutor2.execute(object : AsyncTask2<Bitmap>() {
            override fun run(): Bitmap {
                return ImageLoader.getInstance().loadImageSync(imageUrl)
            }

            override fun result(bitmap: Bitmap) {
                // the view may already be gone when the image arrives
                if (view?.findViewById<ImageView>(R.id.image) != null) {
                    view!!.findViewById<ImageView>(R.id.image).setImageBitmap(bitmap)
                    view!!.findViewById<View>(R.id.float_ads)!!.visibility = View.VISIBLE
                }
            }
        })
        // The click listeners are attached right after the load is queued, so the image can be
        // tapped before its bitmap has arrived.
        view!!.findViewById<ImageView>(R.id.image)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    WebActivity.start(activity, bean)
                    // close the ad one second after its page was opened
                    Observable.timer(1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : HeadHolderSubscriber<Long>(){
                                override fun onNext(t: Long?) {
                                    closeAd()
                                }
                            })
                }
            })
        view!!.findViewById<ImageView>(R.id.bt_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                closeAd()
            }
        })
    }

    /**
     * When the fragment no longer has a view, removal is skipped. This covers the timer firing
     * after the close button has already removed the ad. The cast requires the host to be
     * HomeActivity.
     */
    fun closeAd() {
        if (view != null) {
            (activity as HomeActivity).removeAdFragment()
        }
    }
}
