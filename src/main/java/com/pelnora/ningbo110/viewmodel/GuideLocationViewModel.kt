/*
 * Builds a letter-sorted place list for a guide location picker and turns item clicks into
 * GuideQueryEvent posts that allow a single selection. initData chooses its source from the
 * fragment's "all" argument: true flattens every non-null entry of parse(1), otherwise it uses
 * only the first entry of parse(2). initialize keys each name by the upper-cased first character
 * of its spelling, drops names not starting with A to Z, and sorts the rest. As a HeaderListener
 * it supplies GovGuideHeaderViewHolder for the header and IndexAreaViewHolder for every row. Click
 * handling indexes items directly by position.
 */
package com.pelnora.ningbo110.viewmodel

import android.view.View
import androidx.databinding.ObservableField
import app.adapter.BaseHolder
import app.adapter.Contacts
import app.adapter.HeaderListener
import com.common.viewmodel.FragmentViewModel
import com.pelnora.ningbo110.entity.event.GuideQueryEvent
import com.pelnora.ningbo110.fragment.GuideLocationFragment
import com.pelnora.ningbo110.viewholder.GovGuideHeaderViewHolder
import com.pelnora.ningbo110.viewholder.IndexAreaViewHolder
import com.pelnora.ningbo110.widget.pickerview.JsonParserHandler
import com.pelnora.util.CharacterParser
import com.pelnora.util.DebugLog
import java.util.Collections
import java.util.Comparator
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class GuideLocationViewModel(fragment: GuideLocationFragment) :
    FragmentViewModel<GuideLocationFragment>(fragment), HeaderListener {
    var contacts = ObservableField<Contacts>()
    var location = ObservableField<String?>()
    private val items: MutableList<Contacts.Contact> = mutableListOf()

    init {
        initialize()
    }

    fun initialize() {
        val names = initData()
        val characterParser = CharacterParser.getInstance()
        for (i in names.indices) {
            val pinyin = characterParser.getSpelling(names[i])
            DebugLog.logInfo("adccxc", "344==${pinyin.toString()}")
            // Assumes getSpelling returns at least one character; an empty result throws here.
            val s = pinyin.substring(0, 1)
            val sortString = s.uppercase(Locale.getDefault())
            // Names whose first letter is not A to Z never enter items, so they cannot be clicked.
            if (Regex("[A-Z]").matches(sortString)) {
                items.add(Contacts.Contact(names[i], sortString))
            }
        }
        // The sort is stable, so names that share a letter stay in source order.
        Collections.sort(items, LetterComparator())
        DebugLog.logInfo("adccxc", "333==$names")
    }

    private fun initData(): List<String> {
        val countryList: MutableList<String> = mutableListOf()
        // Missing arguments or a missing "all" key both count as false.
        if (fragment.arguments?.getBoolean("all") ?: false) {
            val list = JsonParserHandler.parse(1)
            DebugLog.logInfo("adccxc", "111==$list")
            for (model in list) {
                if (model == null) {
                    continue
                }
                countryList.addAll(model.cityNameList)
                for (item in model.disNameList) {
                    countryList.addAll(item)
                }
            }
        } else {
            val list = JsonParserHandler.parse(2)
            // parse(2) must return at least one entry or this throws; a null first entry gives an
            // empty list.
            val model = list[0]
            DebugLog.logInfo("adccxc", "222==$model")
            if (model != null) {
                countryList.addAll(model.cityNameList)
                for (item in model.disNameList) {
                    countryList.addAll(item)
                }
            }
        }
        return countryList
    }

    override fun recyclerViewHeaderOnclick(view: View) {
        // Header clicks need no handling here.
    }

    override fun getHeaderViewHolderType(): Class<out BaseHolder<*>?>? {
        return GovGuideHeaderViewHolder::class.java
    }

    override fun recyclerViewItemOnClick(view: View, position: Int) {
        val queryEvent = GuideQueryEvent(1)
        // The old state is read before all items are cleared so that clicking a checked item
        // unchecks it. If A is checked, clicking A leaves nothing checked. Clicking B instead
        // unchecks A and checks B.
        val selected: Boolean = items[position].checked
        for (item in items) {
            item.checked = false
        }
        if (!selected) {
            items[position].checked = true
            // The area is set only when an item becomes checked; on deselect it keeps the default
            // from GuideQueryEvent(1).
            queryEvent.area = items[position].name
        }
        // An event is posted on every click, including a deselect.
        EventBus.getDefault().post(queryEvent)
    }

    override fun getViewHolderType(position: Int): Class<out BaseHolder<*>?>? {
        return IndexAreaViewHolder::class.java
    }

    /**
     * Throws if contacts has not been set; initialize never sets it.
     */
    fun getAdapter(): Contacts {
        return contacts.get()!!
    }

    /**
     * Orders items by their one-letter key only, so "A" comes before "Z" and items with the same
     * letter compare equal.
     */
    private class LetterComparator : Comparator<Contacts.Contact> {
        override fun compare(o1: Contacts.Contact, o2: Contacts.Contact): Int {
            val lhs = o1.sortLetters
            val rhs: String = o2.sortLetters

            return (lhs.compareTo(rhs))
        }
    }
}
