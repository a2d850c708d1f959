/*
 * Lets the user pick a nationality from a list loaded from the server, with a letter side bar that
 * jumps through the list. onCreate wires the RecyclerView, ChooseCountryAdapter and SideBar, then
 * calls getData, which fills the adapter and reveals the side bar only once data arrives. Tapping
 * a row returns countryCode and countryName to the caller with RESULT_OK and closes the screen.
 * initData separately flattens parsed province models into one list of city and district names.
 */
package com.pelnora.ningbo110.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import app.api.PelnoRaApi
import app.http.FailureListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.common.activity.TActivity
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.adpter.ChooseCountryAdapter
import com.pelnora.ningbo110.entity.bean.ChooseCountryBean
import com.pelnora.ningbo110.entity.bean.CountryBean
import com.pelnora.ningbo110.entity.bean.LocationBean
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.widget.SideBar
import com.pelnora.ningbo110.widget.pickerview.JsonParserHandler
import com.pelnora.ningbo110.widget.pickerview.model.ProvinceModel
import com.pelnora.util.DebugLog
import com.pelnora.util.setVisible

import kotlinx.android.synthetic.main.activity_choose_country.*

class ChooseCountryActivity : TActivity(){
    private lateinit var chooseAdapter: ChooseCountryAdapter
    private val items = ArrayList<ChooseCountryBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_country)
        rv_country.layoutManager = LinearLayoutManager(this)
        chooseAdapter = ChooseCountryAdapter()
        rv_country.adapter = chooseAdapter
        guide_loc_sidebar.setTextView(tv_letter)
        guide_loc_sidebar.setOnTouchingLetterChangedListener(object : SideBar.OnTouchingLetterChangedListener{
            override fun onTouchingLetterChanged(s: String?) {
                // Takes the first character of the touched letter and asks the adapter for the
                // first row of that section. scrollToPositionWithOffset with 0 then puts that row
                // at the top.
                val position = chooseAdapter.getPositionForSection(s!![0])
                val manager = rv_country.layoutManager as LinearLayoutManager
                manager.scrollToPositionWithOffset(position, 0)
            }
        })

        chooseAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>,v: View, position: Int) {
                // Adapter entries are cast to CountryBean. The caller reads the "countryCode" and
                // "countryName" extras from the result intent.
                val s = adapter.data[position]
                    val bean=s as CountryBean
                setResult(Activity.RESULT_OK, Intent().putExtra("countryCode",bean.countryCode).putExtra("countryName",bean.countryName))
                finish()
            }
        })
        getData()

    }

    // Parses JsonParserHandler.parse(1) as ProvinceModel items and skips null provinces. Each
    // province adds its city names, then every district list in turn. For example, cities [A,B]
    // with districts [[a1],[b1,b2]] contribute A, B, a1, b1, b2.
    private fun initData(): List<String>{
        val list = ArrayList<String>()
        val parse = JsonParserHandler.parse(1)
        DebugLog.logInfo("adccxc","111=="+parse)
        val arrayList = parse as List<ProvinceModel>
        for (i in arrayList.indices) {
            // 遍历省
            val provinceModel = arrayList[i]
            if (provinceModel != null) {
                val cityNames = provinceModel.cityNameList
                list.addAll(cityNames)
                // 遍历市
                val districtNameLists = provinceModel.disNameList
                for (districtModels in districtNameLists) {
                    list.addAll(districtModels)
                }
            }
        }
        return list
    }
    private fun getData(){
        PelnoRaApi.getInstance().getLocation(object : FailureListener<LWBean<LocationBean>>{
            override fun onSuccess(t: LWBean<LocationBean>) {
                DebugLog.logInfo("asdc",t.toString())
                // setNewData replaces whatever the adapter held before with nationalityList.
                chooseAdapter.setNewData(t.data.nationalityList)
                guide_loc_sidebar.setVisible(true)
            }

            // A failure is only logged, so the list stays as it was and the side bar is not
            // revealed here.
            override fun onFail(e: Throwable) {
                DebugLog.logInfo("asdc","error-----"+e.message)
            }

        })
    }
}
