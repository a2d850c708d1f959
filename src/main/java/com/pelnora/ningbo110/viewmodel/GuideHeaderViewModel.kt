/*
 * Holds a guide header's current city, a selected area and three hot-area strings, and posts a
 * GuideQueryEvent whenever the selection changes. On creation it copies the city from
 * LocationService's last location and requests the guide areas. The callback for that request
 * passes the list to the IconHotAreaLayout found in the hosting Activity. onRefresh registers
 * locationListener and starts the client. The listener sets location only on success but
 * unregisters itself after any result, so each refresh gives at most one update.
 */
package com.pelnora.ningbo110.viewmodel

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.databinding.ObservableField
import app.http.SuccessListener
import app.databinding.ResourceIds
import app.api.PelnoRaApi
import com.baidu.location.BDLocation
import com.common.viewmodel.BaseViewModel
import com.pelnora.ningbo110.entity.event.GuideQueryEvent
import com.pelnora.ningbo110.widget.IconHotAreaLayout
import com.pelnora.util.LocationService
import org.greenrobot.eventbus.EventBus

class GuideHeaderViewModel(context: Context) : BaseViewModel(context) {
    var location = ObservableField<String>()
    var hot0 = ObservableField<String>()
    var hot1 = ObservableField<String>()
    var hot2 = ObservableField<String>()
    var selected = ObservableField<String>()
    /**
     * Kept in a val so that the same lambda instance is passed to both addListener and
     * removeListener.
     */
    val locationListener = { status: LocationService.LocationStatus, location: BDLocation? ->
        if (status == LocationService.LocationStatus.Succeed) {
            this.location.set(location?.city)
        }
        registerLocation(false)
    }

    init {
        val lastLocation = LocationService.getInstance().lastLocation
        lastLocation?.let {
            location.set(lastLocation.city)
        }
        PelnoRaApi.getInstance().getGuideAreas(IconsCallback(context))
    }

    fun onSelectArea() {
        val queryEvent = GuideQueryEvent(1)
        // Toggles the selection: with location "A", the first call selects "A" and posts "A"; a
        // second call clears selected to "" and posts a null area.
        if (selected.get() == location.get()) {
            selected.set("")
            queryEvent.area = null
        } else {
            selected.set(location.get())
            queryEvent.area = location.get()
        }
        EventBus.getDefault().post(queryEvent)
    }

    /**
     * The cast requires the clicked view to be a TextView, otherwise it throws.
     */
    fun onSelectArea2(view: View) {
        val textView = view as TextView
        val queryEvent = GuideQueryEvent(1)
        // The toggle is decided against the view's text, which is both posted and stored in
        // selected.
        if (selected.get() == textView.text.toString()) {
            selected.set("")
            queryEvent.area = null
        } else {
            selected.set(textView.text.toString())
            queryEvent.area = textView.text.toString()
        }
        EventBus.getDefault().post(queryEvent)
    }

    fun onRefresh() {
        registerLocation(true)
        // The listener is registered before startClient so that it is in place for the result this
        // start produces.
        LocationService.getInstance().startClient()
    }

    fun registerLocation(register: Boolean) {
        if (register) {
            LocationService.getInstance().addListener(locationListener)
        } else {
            LocationService.getInstance().removeListener(locationListener)
        }
    }

    /**
     * The context must be an Activity or the cast throws; a null response is ignored.
     */
    private class IconsCallback(private val context: Context) : SuccessListener<List<String>> {
        override fun onSuccess(response: List<String>?) {
            if (response != null) {
                (context as Activity).findViewById<IconHotAreaLayout>(ResourceIds.iconHotArea)
                    .setIconsInfo(context, response)
            }
        }
    }
}
