/*
 * Builds CompositeArtifact values from a parsed Composite or from a map entry that holds either an
 * artifact or a plain string.
 */
package com.brirotra.acdl;

import java.util.Map;

public class CompositeArtifactUtil {

	/**
	 * When getAssetName is null, the asset ID replaces the display name.
	 */
	public static final CompositeArtifact getCompositeArtiFactFromComposite(Composite compositeObject) {
		String assetName = compositeObject.getDisplayOrAssetName();
		if(compositeObject.getAssetName() == null) {
			assetName = compositeObject.getAssetId();
		}
		String assetID = compositeObject.getAssetId();
		String assetVersion = compositeObject.getRuntimeVersion();
		
		return new CompositeArtifact(assetName, assetVersion, assetID);
		
	}
	
	/**
	 * Returns null for a missing key. A String value becomes an artifact whose name and ID are
	 * both that string, with a null version.
	 */
	public static final CompositeArtifact getCompositeArtifactFromObjectList(Map objectMap, String key) {
		CompositeArtifact result = null;
		
		Object value = objectMap.get(key);
		if(value == null) {
			return null;
		}
		if(value instanceof CompositeArtifact) {
			result = (CompositeArtifact)value;
		} else {
			result = new CompositeArtifact((String)value, null, (String)value); 
		}
		
		return result;
	}
}
