/*
 * Fetches the user's applications once and, on success, builds three MyApplyFragment pages shown
 * in a ViewPager with linked tabs. Every page gets the same full list plus a 1-based "positon"
 * index in the same order as the arrData titles. On error or failure only a toast is shown and no
 * pages are created.
 */
package com.pelnora.ningbo110.activity

import android.os.Bundle
import android.os.Parcelable
import app.api.PelnoRaApi
import app.http.FailureListener
import com.common.activity.TActivity
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.adpter.FragmentTabPagerAdapter
import com.pelnora.ningbo110.entity.bean.MyApplyBean
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.fragment.MyApplyFragment
import com.pelnora.util.ToastUtils
import com.pelnora.util.setVisible
import kotlinx.android.synthetic.main.activity_my_apply.*

/**我得申请 */

class MyApplyActivity : TActivity() {
    // Tab titles, in the same order as the fragments built in getData.
    var arrData = arrayOf("全部", "处理中", "已处理")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_apply)
        getData()
    }

    private fun getData() {
        setVisible(loading, true)
        PelnoRaApi.getInstance()
            .getMyApplies(object : FailureListener<LWBean<List<MyApplyBean>>> {
                override fun onSuccess(t: LWBean<List<MyApplyBean>>) {
                    setVisible(loading, false)
                    // An error of 0 means success; otherwise the server message is shown.
                    if (0 == t.error) {

                        val arrays = Array(3) {
                            i: Int ->
                            MyApplyFragment().apply {
                                arguments = Bundle().apply {
                                    // Fragments get positon 1, 2 and 3 in array order.
                                    putInt("positon", i + 1)
                                    putParcelableArrayList("listData", t.data as ArrayList<out Parcelable>)
                                }
                            }
                        }
                        vp.adapter = FragmentTabPagerAdapter(fragmentManager, arrays.toList(), arrData)
                        // Tabs take their labels from the pager adapter, which was given arrData.
                        tabLayout.setupWithViewPager((vp))
                    } else {
                        ToastUtils.getInstance().showToast(t.getMessage())
                    }
                }

                override fun onFail(e: Throwable) {
                    setVisible(loading, false)
                    ToastUtils.getInstance().showToast(e.message)
                }
            })
    }


}
