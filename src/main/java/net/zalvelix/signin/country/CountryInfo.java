/*
 * Holds one code and name pair, filled by CountryAdapter.getItem.
 */
package net.zalvelix.signin.country;

public class CountryInfo {
	public String code;
	public String name;
}
