package com.brirotra.acdl;

/**
 * A name and value pair written as an implementationDetail of an implementation.generic element.
 */
public class ImplementationDetail {
	private String name = null;
	private String value = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
