/*
 * Stores a set of longs as one comma-separated string and parses it back. Each value is written
 * followed by a comma, so {3, 7} becomes "3,7,".
 */
package com.quanenia.level.model.converter;

import com.raizlabs.android.dbflow.a_2;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.LinkedHashSet;
import java.util.Set;

public class LongSetConverter extends TypeConverter<String, Set<Long>> {
    private static final String delimiter = ",";

    @Override
    public String getDBValue(Set<Long> model) {
        String str = "";

        for (Long l: model) {
            str += l + delimiter;
        }

        return str;
    }

    @Override
    public Set<Long> getModelValue(String data) {
        Set<Long> set = new LinkedHashSet<Long>();
        // String.split drops trailing empty strings, so "3,7," yields only "3" and "7". The
        // LinkedHashSet keeps that order and drops repeated values.
        String [] array = data.split(delimiter);

        for (String entryStr : array ) {
            if (a_2.a(entryStr)) {
                set.add(Long.valueOf(entryStr));
            }
        }

        return set;
    }
}
