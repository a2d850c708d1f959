/*
 * Lets the user pick a city or district, either from a letter-indexed list of place names or from
 * the device's current location, and hands the choice back to the calling screen. onCreate builds
 * the list and its header, requests hot areas from PelnoRaApi and starts a location request. Item
 * clicks and header taps do not finish directly: they post a GuideQueryEvent on EventBus. The
 * subscriber onSelected then puts the event's area into the "city" extra, sets RESULT_OK and
 * finishes. The location listener writes the located city into the header and then detaches
 * itself.
 */
package com.pelnora.ningbo110.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.location.BDLocation
import com.common.activity.TActivity
import app.adapter.Contacts
import app.http.SuccessListener
import app.databinding.ResourceIds
import app.api.PelnoRaApi
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.adpter.LocationAdapter
import com.pelnora.ningbo110.entity.event.GuideQueryEvent
import com.pelnora.ningbo110.widget.IconHotAreaLayout
import com.pelnora.ningbo110.widget.SideBar
import com.pelnora.ningbo110.widget.pickerview.JsonParserHandler
import com.pelnora.util.CharacterParser
import com.pelnora.util.DebugLog
import com.pelnora.util.LocationService
import java.util.Collections
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LocationActivity : TActivity() {

    private lateinit var mAdapter: LocationAdapter
    private lateinit var mLocation: TextView
    private lateinit var mIconHotAreaLayout: IconHotAreaLayout
    private val items = ArrayList<Contacts.Contact>()
    /**
     * Runs for every location callback, but only a Succeed status updates the header text, which
     * is set to null if the result has no city. Success or failure, the listener then removes
     * itself, so each onRefresh gives at most one update.
     */
    val locationListener = { locationType: LocationService.LocationStatus, bdLocation: BDLocation? ->
        if (LocationService.LocationStatus.Succeed == locationType) {
            mLocation.text = bdLocation?.city
        }
        // one location result is enough, stop listening afterwards
        registerLocation(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location1)
        initHotAreaData()

        findViewById<RecyclerView>(ResourceIds.rv_country).layoutManager = LinearLayoutManager(this)
        mAdapter = LocationAdapter()
        findViewById<RecyclerView>(ResourceIds.rv_country).adapter = mAdapter

        findViewById<SideBar>(ResourceIds.side_bar).setTextView(findViewById<TextView>(ResourceIds.tv_dialog))
        findViewById<SideBar>(ResourceIds.side_bar).setOnTouchingLetterChangedListener(object : SideBar.OnTouchingLetterChangedListener{
            override fun onTouchingLetterChanged(s: String) {
                // The first character of the touched letter picks the adapter section, and an
                // offset of 0 puts that section at the top of the list.
                val position = mAdapter.getPositionForSection(s[0])
                val manager = findViewById<RecyclerView>(ResourceIds.rv_country).layoutManager as LinearLayoutManager
                manager.scrollToPositionWithOffset(position, 0)
            }
        })

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as Contacts.Contact
            val event = GuideQueryEvent(1)
            event.area = data.name
            EventBus.getDefault().post(event)

        }

        // The header must be inflated before onRefresh, because the location listener writes to
        // mLocation, which getHeagerView assigns.
        mAdapter.addHeaderView(getHeagerView())
        initialize()
        onRefresh()
    }

    /**
     * Posts a selection event for the currently located city.
     */
    fun onSelectArea() {
        val event = GuideQueryEvent(1)
        val cityData = mLocation.text.toString()
        // An empty header, with no city located yet, posts a null area, so the returned "city"
        // extra is null.
        if (TextUtils.isEmpty(cityData)) {
            event.area = null
        } else {
            event.area = cityData
        }
        EventBus.getDefault().post(event)
    }

    private fun getHeagerView(): View {
        val view = View.inflate(this,R.layout.item_location_header,null)
        mLocation = view.findViewById<TextView>(R.id.tv_location)
        mIconHotAreaLayout = view.findViewById(R.id.icon_hot_area)
        view.findViewById<ImageView>(R.id.iv_refresh).setOnClickListener {
            onRefresh()
        }
        view.findViewById<RelativeLayout>(R.id.rl_location).setOnClickListener {
            onSelectArea()
        }
        return view
    }

    fun onRefresh() {
        // The listener is added before the client starts so that the first result is not missed.
        registerLocation(true)
        LocationService.getInstance().startClient()
    }

    fun registerLocation(register: Boolean) {
        if (register) {
            LocationService.getInstance().addListener(locationListener)
        } else {
            LocationService.getInstance().removeListener(locationListener)
        }
    }

    private fun initHotAreaData() {
        PelnoRaApi.getInstance().getGuideAreas(object : SuccessListener<List<String>> {
            override fun onSuccess(strings: List<String>?) {
                if (strings != null) {
                    mIconHotAreaLayout.setIconsInfo(this@LocationActivity,strings)
                }
            }

        })

    }

    fun initialize() {
        val names = initData()
        if (names != null) {
            val characterParser = CharacterParser.getInstance()
            // Each name is keyed by the uppercased first letter of its spelling, for example
            // "beijing" becomes "B". Names whose first letter falls outside A-Z are left out of
            // the list.
            for (i in 0..names.size-1) {
                val pinyin = characterParser.getSpelling(names[i])
                DebugLog.logInfo("adccxc","344=="+pinyin.toString())
                var sortString = pinyin.substring(0, 1).toUpperCase()
                if (sortString.matches("[A-Z]".toRegex())) {
                    items.add(Contacts.Contact(names[i],sortString))
                }
            }
            // Sorting compares only the sort letters. Collections.sort is stable, so names sharing
            // a letter keep the order that initData produced.
            Collections.sort(items, PinyinComparator())
            DebugLog.logInfo("adccxc","333=="+names.toString())
            mAdapter.setNewData(items)
        }
    }

    private fun initData(): List<String> {
        val names = ArrayList<String>()
        // With the "all" extra, which defaults to false, names come from every province in
        // parse(1). Otherwise they come only from the first entry of parse(2). In both cases city
        // names come first, then every district list is flattened into the same list.
        val all = intent.getBooleanExtra("all", false)
        if (all) {
            val provinces = JsonParserHandler.parse(1)
            DebugLog.logInfo("adccxc","111=="+provinces)
            provinces.forEach { province ->
                if (province != null) {
                    names.addAll(province.cityNameList)
                    province.disNameList.forEach { county -> names.addAll(county) }
                }
            }
        } else {
            val province = JsonParserHandler.parse(2)[0]
            DebugLog.logInfo("adccxc","222=="+province)
            if (province != null) {
                names.addAll(province.cityNameList)
                province.disNameList.forEach { county -> names.addAll(county) }
            }
        }
        return names
    }
    private inner class PinyinComparator : Comparator<Contacts.Contact> {

        /**
         * Orders contacts by their sort-letter strings alone, so "A" comes before "B".
         */
        override fun compare(o1: Contacts.Contact, o2: Contacts.Contact): Int {
            return o1.sortLetters.compareTo(o2.sortLetters)
        }
    }
    companion object {
        /**
         * Readable from other classes but assignable only inside this class. It starts at 100.
         */
        var CITY_REQUEST_CODE = 100
            private set
    }

    /**
     * Item clicks and header taps both end here, so any GuideQueryEvent that reaches this
     * subscriber closes the screen with RESULT_OK.
     */
    @Subscribe
    fun onSelected(event: GuideQueryEvent) {
        val intent = Intent()
        intent.putExtra("city", event.area)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

}
