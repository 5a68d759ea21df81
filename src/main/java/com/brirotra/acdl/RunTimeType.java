package com.brirotra.acdl;

import java.util.ArrayList;
import java.util.List;

/*
 * This Enum holds different run time types and their description.
 * 
 */
public enum RunTimeType {

/**
 * valuesByNames and toString return these exact strings. Most are lower case, but "EventServer"
 * and "MFT" are not.
 */
MWS ("mws", "This is for MWS composites"),IS ("is", "This is for IS composites"),
BPM ("bpm", "This is for BPM composites"),BAM("bam","This is for BAM composites"),Broker("broker","This is for Broker composites"),Rules("rules","This is for Rules composites"),TN("tn","This is for TN composites"),EventServer("EventServer","This is for CEP composites"),MFT("MFT","This is for MFT composites");
	
// Private members to hold run time type names and descriptions
	private String runTimeTypeName;
	private String runTimeTypeDescription;

// Private Constructor
	private RunTimeType(String name, String description) {
		runTimeTypeName = name;
		runTimeTypeDescription = description;
	}

	// used to get all the run time type names
	public static List<String> valuesByNames() {
        
		 // Follows declaration order, because values() returns constants in that order. A new list
		 // is built on each call.
		 List<String> names = new ArrayList<String>(); 
	        for ( RunTimeType obj : RunTimeType.values() )
	        	names.add(obj.runTimeTypeName);
	        return names;
	        
	}
	
	// used to get runtime type description
	public static List<String> valuesByDescription() {
        
		 List<String> names = new ArrayList<String>(); 
	        for ( RunTimeType obj : RunTimeType.values() )
	        	names.add(obj.runTimeTypeDescription);
	        return names;

	}
	
	// used to get run time type names.
    @Override
    public String toString() {
		
		// Returns the runtime name, not the constant name, so Broker prints as "broker". name()
		// still gives "Broker".
		return runTimeTypeName;
	}
}
