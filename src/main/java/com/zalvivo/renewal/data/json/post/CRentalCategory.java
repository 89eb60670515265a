/*
 * Holds a rental category's name and display name, both empty rather than null by default.
 */
package com.zalvivo.renewal.data.json.post;

public class CRentalCategory {

	public String name = "";
	public String displayname = "";
}
