/*
 * Builds and looks up composite index keys that join a plugin type and a composite name.
 */
package com.brirotra.acdl.index;

import com.brirotra.acdl.Composite;

import java.util.Map;

/**
 * Helper class for retrieving information from Composite Index
 *
 */
public class CompositeIndexUtil {

	private final static String KEY_SEPERATOR = "$$$";
	
	/**
	 * Tries the combined key first, then the bare name, and returns null if neither is present.
	 */
	public static String getCompositeFilePath(String pluginType, String compositeName,
			Map<String, String> index) {
		String key = getKey(pluginType, compositeName);
		if(index.containsKey(key)) {
			return index.get(key);
		} else if(index.containsKey(compositeName)) {
			return index.get(compositeName);
		}
		return null;
		
	}
	
	public static String getKey(String pluginType, String compositeName) {
		// For example, "is" and "Orders" give "is$$$Orders". A null, empty or blank type such as "
		// " gives just "Orders".
		if(pluginType == null || pluginType.trim().length() <= 0) {
			return compositeName;
		} else {
			return pluginType + KEY_SEPERATOR + compositeName;
		}
	}
	
	/**
	 * Keys by runtime type and asset ID, the same key RepoIndexer uses for its composite map.
	 */
	public static String getKey(Composite composite) {
		return getKey(composite.getRuntimeType(), composite.getAssetId());
		
	}
}
