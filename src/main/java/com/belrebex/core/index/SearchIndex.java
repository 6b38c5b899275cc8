package com.belrebex.core.index;

import com.belrebex.component.utils.text.PinyinMatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A search index of entries other than members (such as groups: their name and members' names, joined by "|"). */
public class SearchIndex {
    private final Map<Long, String> entries = new ConcurrentHashMap<>();
    private final Map<Long, Boolean> persons = new ConcurrentHashMap<>();

    public void putEntry(long id, String text, boolean person) {
        entries.put(id, text);
        persons.put(id, person);
    }

    public void removeEntry(long id) {
        entries.remove(id);
        persons.remove(id);
    }

    /** The ids of the entries one of whose parts matches the query (by text or pinyin). */
    public List<Long> search(String query, boolean person) {
        List<Long> ids = new ArrayList<>();
        for (Map.Entry<Long, String> entry : entries.entrySet()) {
            if (!Boolean.valueOf(person).equals(persons.get(entry.getKey()))) {
                continue;
            }
            for (String part : entry.getValue().split("\\|")) {
                if (PinyinMatcher.match(null, part, query, new StringBuffer())) {
                    ids.add(entry.getKey());
                    break;
                }
            }
        }
        return ids;
    }
}
