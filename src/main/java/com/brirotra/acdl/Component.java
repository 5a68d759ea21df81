/*
 * Holds one asset's data as mutable fields and lists, each list kept in the order items were
 * added. The add methods for implementation details and properties create an empty object, append
 * it and return it, so the caller fills it in after it is already listed. References and logical
 * references are appended as given. Getters hand out the live lists, so changes made through them
 * change the component itself.
 */
package com.brirotra.acdl;

import java.util.ArrayList;

/**
 * An asset held by a composite: its implementation, the names it depends on and its properties.
 */
public class Component {
	private String name = null;
	private String displayName = null;
	private String type = null;
	/**
	 * Order matters to readers: the test fetches index 0 as the first detail added.
	 */
	private ArrayList<ImplementationDetail> implementationDetails = new ArrayList<ImplementationDetail>();
	private ArrayList<String> references = new ArrayList<String>();
	private ArrayList<Reference> logicalReferences = new ArrayList<Reference>();
	private ArrayList<Property> properties = new ArrayList<Property>();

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The detail is listed before it has a name or value, so callers must set both on the returned
	 * object.
	 */
	public ImplementationDetail addImplementationDetail() {
		ImplementationDetail implDetail = new ImplementationDetail();
		implementationDetails.add(implDetail);
		return implDetail;
	}

	/**
	 * Returns the list itself, not a copy, so the test can reach a detail added earlier through
	 * get(0).
	 */
	public ArrayList<ImplementationDetail> getImplementationDetails() {
		return implementationDetails;
	}

	/**
	 * Duplicates are kept; the test expects ["db", "cache"] back in call order.
	 */
	public void addReferences(String reference) {
		references.add(reference);
	}

	public ArrayList<String> getReferences() {
		return references;
	}

	public void addLogicalReferences(Reference logicalReference) {
		logicalReferences.add(logicalReference);
	}

	/**
	 * Works like addImplementationDetail: the empty property is listed first and filled in through
	 * the returned reference.
	 */
	public Property addProperty() {
		Property property = new Property();
		properties.add(property);
		return property;
	}

	public ArrayList<Property> getProperties() {
		return properties;
	}
}
