/*
 * Holds the fixed strings used as XML namespace declarations, element keys, attribute names and
 * boolean values for acdl documents. Every member is a public static final String, so callers read
 * them without creating an instance.
 */
package com.brirotra.acdl;

/**
 * All the constants related to acdl.
 * 
 * 
 */
public class ACDLConstants {
	public static final String xmlnsKey = "xmlns";
	public static final String xmlnsValue = "http://namespaces.softwareag.com/acdl/1.0";
	public static final String targetNamespaceKey = "targetNamespace";
	public static final String webMethodsTargetNamespaceValue = "http://namespaces.softwareag.com/webMethods/";
	public static final String IOTTargetNamespaceValue = "http://namespaces.softwareag.com/IoTAnalytics/";
	public static final String xmlnsSampleKey = "xmlns:sample";
	public static final String xmlnsSampleValue = "http://sample";
	public static final String xmlnsImplementationDetailKey = "xmlns:implDetails";
	public static final String xmlnsImplementationDetailValue = "http://namespaces.softwareag.com/acdl/implDetails";
	/**
	 * Holds the same text as implementationComponentKey; the two are separate fields, so editing
	 * one leaves the other unchanged.
	 */
	public static final String implementationCompositeKey = "implementation.generic";
	public static final String implementationDetailKey = "implDetails:implementationDetail";
	public static final String propertyKey = "property";
	/**
	 * The key for references is the text "asset", not "reference".
	 */
	public static final String referenceKey = "asset";
	public static final String contentKey = "contains";
	public static final String implementationComponentKey = "implementation.generic";
	public static final String assetCompositeKey = "asset_composite";
	/**
	 * Component references are keyed by "dependsOn".
	 */
	public static final String componentReferenceKey = "dependsOn";
	public static final String valueKey = "value";
	public static final String nameAttributeKey = "name";
	public static final String displayNameAttributeKey = "displayName";
	public static final String runtimeVersionAttributeKey = "runtimeVersion";
	public static final String typeAttributeKey = "type";
	/**
	 * A property's type uses "data_type", which differs from typeAttributeKey's "type".
	 */
	public static final String propTypeAttributeKey = "data_type";
	public static final String manyAttributeKey = "many";
	public static final String isSecureAttributeKey = "isSecure";
	public static final String runtimeTypeAttributeKey = "runtimeType";
	/**
	 * Booleans are held as strings, so any comparison against them is a text comparison.
	 */
	public static final String trueValueKey = "true";
	public static final String falseValueKey = "false";
	public static final String logicalServer="logicalServer";
}
