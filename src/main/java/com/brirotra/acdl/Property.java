package com.brirotra.acdl;

import java.util.ArrayList;

/**
 * A property of a composite or of one of its assets, with its values in the order added.
 */
public class Property {
	private String name = null;
	private String displayName = null;
	private String type = null;
	private boolean secure = false;
	private ArrayList<String> values = new ArrayList<String>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isSecure() {
		return secure;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	public void addValue(String value) {
		values.add(value);
	}

	public ArrayList<String> getValueArrayList() {
		return values;
	}

	/**
	 * True when the property holds more than one value.
	 */
	public boolean doesPropertyTakeManyValues() {
		return values.size() > 1;
	}
}
