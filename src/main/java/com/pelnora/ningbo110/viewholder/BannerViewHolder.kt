/*
 * Shows an auto-turning image banner in a list row: the constructor hands the banner a list it
 * keeps, bindView refills that list in place and redraws, and each page loads its image and opens
 * its link on click.
 */
package com.pelnora.ningbo110.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.adapter.BaseHolder
import app.databinding.ResourceIds
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.common.annotation.LayoutId
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.activity.WebActivity
import com.pelnora.ningbo110.entity.bean.BannerBaseBean
import com.pelnora.ningbo110.entity.bean.BannerInfoBean
import com.pelnora.util.ImageUtils

@LayoutId(R.layout.viewholder_banner)
class BannerViewHolder(itemView: View) : BaseHolder<BannerInfoBean>(itemView) {
    var banner: ConvenientBanner<BannerBaseBean>
    /**
     * The banner reads its pages from this list object, so bindView must change it in place and
     * never replace it.
     */
    val banners = ArrayList<BannerBaseBean>()

    init {
        banner = itemView.findViewById<View>(ResourceIds.bannerView) as ConvenientBanner<BannerBaseBean>
        banner.setPages(object : CBViewHolderCreator<Any> {
            override fun createHolder(): ImageHolderView {
                return ImageHolderView()
            }
        }, banners).setPageIndicator(
            intArrayOf(R.drawable.radius_gray2, R.drawable.radius_gray))
            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
        banner.setVisibility(View.VISIBLE)
        // Pages advance every 8000 ms, starting at construction, before any data is bound.
        banner.startTurning(8000L)
    }

    override fun bindView(data: BannerInfoBean) {
        // Clear then addAll keeps the list the banner holds, and notifyDataSetChanged rebuilds the
        // pages from it.
        banners.clear()
        banners.addAll(data.banners)
        banner.notifyDataSetChanged()
    }


    inner class ImageHolderView : Holder<BannerBaseBean> {
        private lateinit var root: View

        override fun createView(context: Context): View {
            root = LayoutInflater.from(context).inflate(R.layout.banner_layout, null);
            return root;
        }

        override fun UpdateUI(context: Context, position: Int, data: BannerBaseBean) {
            // Resets to the default drawable before the URL image is requested, so a reused page
            // view starts from the placeholder.
            root.findViewById<ImageView>(ResourceIds.bannerImage).setImageResource(R.drawable.home_banner_default_a)
            val image_url = data.image_url
            ImageUtils.displayImage(image_url, root.findViewById<ImageView>(ResourceIds.bannerImage))
            // The listener captures this page's data, so a click opens the url of the item shown.
            root.findViewById<ImageView>(ResourceIds.bannerImage).setOnClickListener { WebActivity.start(context, data.url) }
        }
    }
}
