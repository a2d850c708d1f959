/*
 * Builds an alphabetically grouped list of place names when the view model is created. initData
 * flattens each non-null entry from parse(1) into one list: first its city names, then every
 * nested district name list. initialize takes the first character of each name's spelling from
 * CharacterParser, upper-cases it and keeps only names whose letter is A to Z. It then sorts the
 * kept names by that letter. Neither contacts nor location is set in this class.
 */
package com.pelnora.ningbo110.viewmodel

import androidx.databinding.ObservableField
import app.adapter.Contacts
import com.common.viewmodel.ActivityViewModel
import com.pelnora.ningbo110.activity.ChooseCountryActivity
import com.pelnora.ningbo110.widget.pickerview.JsonParserHandler
import com.pelnora.util.CharacterParser
import com.pelnora.util.DebugLog
import java.util.Collections
import java.util.Comparator
import java.util.Locale

class ChooseCountryViewModel(
    activity: ChooseCountryActivity,
) : ActivityViewModel<ChooseCountryActivity>(activity) {
    var contacts = ObservableField<Contacts>()
    var location = ObservableField<String>()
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
            // An empty spelling makes this substring call throw.
            val s = pinyin.substring(0, 1)
            val sortString = s.uppercase(Locale.getDefault())
            // Names whose spelling starts with a digit or symbol are dropped; for example, a
            // spelling of "3x" gives "3", which fails the match.
            if (Regex("[A-Z]").matches(sortString)) {
                items.add(Contacts.Contact(names[i], sortString))
            }
        }
        // Collections.sort is stable, so names with the same letter keep their initData order.
        Collections.sort(items, LetterComparator())
        DebugLog.logInfo("adccxc", "333==$names")
    }

    private fun initData(): List<String> {
        val countryList: MutableList<String> = mutableListOf()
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
        return countryList
    }

    /**
     * Compares only the single sort letter, so "B" sorts before "S" and equal letters return 0.
     */
    private class LetterComparator : Comparator<Contacts.Contact> {
        override fun compare(o1: Contacts.Contact, o2: Contacts.Contact): Int {
            val lhs = o1.sortLetters
            val rhs: String = o2.sortLetters

            return lhs.compareTo(rhs)
        }
    }
}
