package com.brirotra.acdl;

/**
 * Holds a reference string and a logical server name. Neither is checked for null.
 */
public class Reference {
	private String reference;
	private String logicalServer;
	
	public Reference(String reference,String logicalServer) {
		this.reference = reference;
		this.logicalServer=logicalServer;
	}
	
	/**
	 * @return the reference
	 */
	public String getReference() {
		return reference;
	}
	/**
	 * @param reference the reference to set
	 */
	public void setReference(String reference) {
		this.reference = reference;
	}

	/**
	 * @return the logicalServer
	 */
	public String getLogicalServer() {
		return logicalServer;
	}
	
	
	/**
	 * @param logicalServer the logicalServer to set
	 */
	
	public void setLogicalServer(String  logicalServer) {
		this.logicalServer=logicalServer;
	}
	
}
