package com.util.pinyin;

import java.util.Comparator;

/**
 * Orders rows by section letter, with "#" after "A" to "Z"; rows of one section keep the order of
 * their names.
 */
public class PinyinComparator implements Comparator<CountryModel> {

	@Override
	public int compare(CountryModel o1, CountryModel o2) {
		String l1 = o1.getSortLetters();
		String l2 = o2.getSortLetters();
		if (!l1.equals(l2)) {
			if (l1.equals("#")) {
				return 1;
			}
			if (l2.equals("#")) {
				return -1;
			}
			return l1.compareTo(l2);
		}
		return o1.getName().compareToIgnoreCase(o2.getName());
	}
}
