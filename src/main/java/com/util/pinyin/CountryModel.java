package com.util.pinyin;

/**
 * One row of the A-Z picker: the shown name and the section letter it is filed under ("A" to "Z",
 * or "#").
 */
public class CountryModel {

	private String name;
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
