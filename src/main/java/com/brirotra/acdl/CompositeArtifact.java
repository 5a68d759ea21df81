/*
 * Serializable holder of an asset's name, runtime version and ID. RepoIndexer writes maps of these
 * with Java object serialization, so the fields and serialVersionUID decide whether stored files
 * read back.
 */
package com.brirotra.acdl;

import java.io.Serializable;

public class CompositeArtifact implements Serializable {
	
	/**
	 * Changing this value makes earlier serialized instances fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 7736695534027718969L;
	private String assetName = null;
	private String runtimeVersion = null;
	private String assetID = null;
	
	/**
	 * Stores the arguments as given; any may be null, as CompositeArtifactUtil passes a null
	 * version for plain-string entries.
	 */
	public CompositeArtifact(String assetName, String runtimeVersion, String assetID) {
		this.assetName = assetName;
		this.runtimeVersion = runtimeVersion;
		this.assetID = assetID;
	}
	/**
	 * @return the assetName
	 */
	public String getAssetName() {
		return assetName;
	}
	/**
	 * @param assetName the assetName to set
	 */
	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}
	/**
	 * @return the runtimeVersion
	 */
	public String getRuntimeVersion() {
		return runtimeVersion;
	}
	/**
	 * @param runtimeVersion the runtimeVersion to set
	 */
	public void setRuntimeVersion(String runtimeVersion) {
		this.runtimeVersion = runtimeVersion;
	}
	
	public void setAssetID(String assetID) {
		this.assetID = assetID;
	}
	public String getAssetID() {
		return assetID;
	}
}
