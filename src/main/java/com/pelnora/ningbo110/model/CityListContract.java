/*
 * Maps city rows between a database table and the CityItem model. CityColumns names the columns
 * and, through BaseColumns, also carries _ID. toContentValues writes an item's three stored
 * columns, and fromCursor reads them back and derives the index letter used for grouping.
 */
package com.pelnora.ningbo110.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.io.Serializable;

public class CityListContract {
    public interface CityColumns extends BaseColumns {
        public static final String CITY_NAME = "name";
        public static final String CITY_ABBR = "abbr";
        public static final String CITY_PINYIN = "pinyin";
    };
    public static class CityItem implements Serializable{
        public String name;
        public String abbr;//缩写
        public String pinyin;//拼音
        public String index;

        /**
         * Leaves out index because fromCursor derives it from abbr or pinyin. Storing it would
         * duplicate data.
         */
        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            values.put(CityColumns.CITY_NAME, name);
            values.put(CityColumns.CITY_ABBR, abbr);
            values.put(CityColumns.CITY_PINYIN, pinyin);
            return values;
        }
        /**
         * Reads the cursor's current row only. The caller must position the cursor first, and
         * nothing here moves it.
         */
        public static CityItem fromCursor(Cursor cursor){
            if (cursor == null) {
                return null;
            }
            CityItem item = new CityItem();
            item.name = cursor.getString(cursor.getColumnIndex(CityColumns.CITY_NAME));
            item.abbr = cursor.getString(cursor.getColumnIndex(CityColumns.CITY_ABBR));
            item.pinyin = cursor.getString(cursor.getColumnIndex(CityColumns.CITY_PINYIN));
            // The index takes the first letter of abbr, falling back to pinyin, then "#". Example:
            // abbr "" and pinyin "shanghai" gives "s", which is uppercased to "S" below.
            if (TextUtils.isEmpty(item.abbr) || item.abbr.length() <= 0) {
                if (TextUtils.isEmpty(item.pinyin) || item.pinyin.length() <= 0) {
                    item.index = "#";
                } else {
                    item.index = item.pinyin.substring(0,1);
                }
            } else {
                item.index = item.abbr.substring(0,1);
            }
            item.index = item.index.toUpperCase();
            return item;
        }


    };
}
