/*
 * Holds the name, type, runtime type and runtime version of one contains entry as plain fields.
 * Each field stays null until its setter is called.
 */
package com.brirotra.acdl;

/**
 * One contains entry of a composite.
 */
public class Content {
	/**
	 * All four fields default to null, so an entry written without setters carries no values.
	 */
	private String name = null;
	private String type = null;
	private String runtimeType = null;
	private String runtimeVersion = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRuntimeType() {
		return runtimeType;
	}

	public void setRuntimeType(String runtimeType) {
		this.runtimeType = runtimeType;
	}

	public String getRuntimeVersion() {
		return runtimeVersion;
	}

	public void setRuntimeVersion(String runtimeVersion) {
		this.runtimeVersion = runtimeVersion;
	}
}
