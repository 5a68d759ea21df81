package com.brirotra.acdl.index;

import com.brirotra.acdl.Component;
import com.brirotra.acdl.Composite;
import com.brirotra.acdl.CompositeArtifact;
import com.brirotra.acdl.CompositeArtifactUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class is used for indexing all the composites in the repository.
 * This is very useful to identify which assets are being provisioned by a particular component.
 * 
 * This also helps finding the exact path of the asset (without KEY in hierarchy)
 * 
 * 
 */

public class RepoIndexer {
	
	/**
	 * Rebuilds three serialized files. "_index" maps runtime:component to composite paths.
	 * "_compositeIndex" maps composite key to path. Each runtime folder gets its own
	 * "_assets.obj".
	 */
	private ArrayList<String> compositeFileList = new ArrayList<String>();
	HashMap<String,ArrayList<String>> indexMap = null;
	HashMap<String,String> compositeMap = null;
	
	/*
	 * Default constructor
	 */
	public RepoIndexer() throws Exception {
		
	}
	/**
	 * Creates index on the repository level.
	 * @param repoPath - repository path.
	 * @param schemaFilePath - schema file path.
	 * @throws Exception
	 */
	
	public RepoIndexer(final String repoPath,final String schemaFilePath) throws Exception {
		// Both index files are written first, then the per-folder lists. Each list is then read
		// back and printed, so one that cannot be deserialized makes construction throw.
		createIndexOnRepo(repoPath, schemaFilePath);
		createObjectListOnRepo(repoPath, schemaFilePath);
		File repoPathDirFile = new File(repoPath);
		// repoPath must be an existing directory, since listFiles returns null otherwise.
		File[] list = repoPathDirFile.listFiles();
        for (File runtimeFldrFile : list) {	// itarate over runtime like mws,BPM..etc
            if (runtimeFldrFile.isDirectory()) {
            	Map objMap = getObjectList(runtimeFldrFile.getAbsolutePath());
            	System.out.println(printObjectList(objMap));
            }
        }
	}
	
	public void createIndexOnRepo(final String repoPath,final String schemaFilePath) throws Exception {
		File indexFile = new File(repoPath, "_index");
		File compositeIndexFile = new File(repoPath, "_compositeIndex");
		
		// Old files are deleted before anything is written. A failed delete throws and leaves the
		// index unbuilt.
		if (indexFile.exists()) {
			boolean delete = indexFile.delete();
			if (!delete) {
				throw new Exception("Error : Unable to delete index file "
						+ indexFile.getAbsolutePath());
			}
		}
		
		if (compositeIndexFile.exists()) {
			boolean delete = compositeIndexFile.delete();
			if (!delete) {
				throw new Exception("Error : Unable to delete composite index file "
						+ compositeIndexFile.getAbsolutePath());
			}
		}
		//creating an index file
		if (indexMap == null)
			indexMap  = new HashMap<String,ArrayList<String>>();
		// The maps are created only while still null, so entries from an earlier call on this
		// instance are kept.
		if (compositeMap == null)
			compositeMap  = new HashMap<String,String>();
		
		File repoPathDirFile = new File(repoPath);
		listRecursively(repoPathDirFile);
		
		for (String compositeFilePath : compositeFileList) {
			Composite compositeObject = Composite
					.getCompositeObjectFromXML(compositeFilePath,
							null);
			String relativeRepoPath = getRelativePath(compositeFilePath,repoPath);
			// The key is runtime type plus "$$$" plus asset id. A later composite with the same
			// key overwrites the earlier path.
			compositeMap.put(CompositeIndexUtil.getKey(compositeObject), relativeRepoPath);
			System.out.println("RepoIndexer is processing composite "
						+ compositeObject.getDisplayOrAssetName()
						+ " from composite file " + compositeFilePath);
	        for (Component component : compositeObject.getComponents()) {
	        	// The key is runtime type, ":" and component name, for example "is:Foo". Each path
	        	// is added once per key.
	        	if(indexMap.containsKey(compositeObject.getRuntimeType()+":"+component.getName())) {
	        		ArrayList<String> relativePathArrayList = indexMap.get(compositeObject.getRuntimeType()+":"+component.getName());
	        		// add relative path to relativePathArrayList
	        		if(!relativePathArrayList.contains("."+relativeRepoPath)) {
	    				// With repo /r and file /r/mws/a.acdl, getRelativePath gives
	    				// "./mws/a.acdl" on a '/' system, so this stores "../mws/a.acdl".
	    				relativePathArrayList.add("."+relativeRepoPath);
	    			}
	        	} else {
	        		ArrayList<String> relativePathArrayList = new ArrayList<String>();
	        		relativePathArrayList.add("."+relativeRepoPath);
	        		indexMap.put(compositeObject.getRuntimeType()+":"+component.getName(), relativePathArrayList);
	        	}
	        }
		}
		
		writeIndexToFile(repoPath);
		writeCompositeIndexToFile(repoPath);

	}
	
	
	/**
	 * Only direct .acdl children of each runtime folder are read, keyed by file name. A folder
	 * with none still gets an empty map written.
	 */
	public void createObjectListOnRepo(final String repoPath,final String schemaFilePath) throws Exception {
		
		//creating an object list file
		// This obj stroes value in KEY Value pair
		// Crredntial.acdl -> User
		// Database Section.acdl -> 4654665
		
		File repoPathDirFile = new File(repoPath);
		File[] list = repoPathDirFile.listFiles();
		// This is to iterate acroos the all the runtime types
        for (File runtimeFldrFile : list) {	// itarate over runtime like mws,BPM..etc
        	//Go in Every Runtime type and delete the obj file
        	File objFile = new File(runtimeFldrFile.getAbsolutePath(), "_assets.obj");
			if (objFile.exists()) {
				boolean delete = objFile.delete();
				if (!delete) {
					throw new Exception("Error : Unable to delete file "
							+ objFile.getAbsolutePath());
				}
			}
            if (runtimeFldrFile.isDirectory()) {
            	HashMap<String,CompositeArtifact> objMap = new HashMap<String,CompositeArtifact> ();
            	for (File compositeFile: runtimeFldrFile.listFiles()){
            		if(compositeFile.getAbsolutePath().endsWith(".acdl")) {
            			
                		String compositeFilePath = compositeFile.getAbsolutePath();
                		Composite compositeObject = Composite
            					.getCompositeObjectFromXML(compositeFilePath,
            							null);
            			CompositeArtifact artifact = CompositeArtifactUtil.getCompositeArtiFactFromComposite(compositeObject);
            			objMap.put(compositeFile.getName(), artifact);
                	}
            	}
            	writeObjectListToFile(runtimeFldrFile.getAbsolutePath(),objMap);
            }
        }
		
		
		
	}

	
	/*
	 * Reads the index of the repository
	 */
	public static HashMap getRepoIndex(final String repoPath) throws Exception {
	    // Throws instead of returning an empty map when "_index" is absent.
	    HashMap tempHashMap = null;
	    File indexFile = new File(repoPath + "/_index");
		if (indexFile.exists()) {
			FileInputStream fis  = new FileInputStream(indexFile);
			try {
				ObjectInputStream ois = new ObjectInputStream(fis);
				tempHashMap = (HashMap) ois.readObject();
				ois.close();
			} finally {
				fis.close();
			}
			return tempHashMap;
		} else {
		    throw new Exception("Error : No Index exists. Please use the master build and create the index.");
		}
	}
	
	/*
	 * Reads the composite index of the repository
	 */
    public static HashMap<String, String> getRepoCompositeIndex(
            final String repoPath) throws Exception {
        HashMap<String, String> tempHashMap = null;
        File indexFile = new File(repoPath, "_compositeIndex");
        if (indexFile.exists()) {
            FileInputStream fis = new FileInputStream(indexFile);
            try {
                ObjectInputStream ois = new ObjectInputStream(fis);
                tempHashMap = (HashMap) ois.readObject();
                ois.close();
            } finally {
                fis.close();
            }
            return tempHashMap;
        } else {
            throw new Exception(
                    "Error : No Index exists. Please use the master build and create the index.");
        }
    }
	
	/**
	 * The returned map's values may be CompositeArtifact or String. Throws when "_assets.obj" is
	 * absent.
	 */
	public static Map getObjectList(final String repoPath) throws Exception {
	    Map tempHashMap = null;
	    File indexFile = new File(repoPath, "_assets.obj");
		if (indexFile.exists()) {
			FileInputStream fis  = new FileInputStream(indexFile);
			try {
				ObjectInputStream ois = new ObjectInputStream(fis);
				tempHashMap = (Map) ois.readObject();
				ois.close();
			} finally {
				fis.close();
			}
			return tempHashMap;
		} else {
		    throw new Exception("Error : No Index exists. Please use the master build and create the index.");
		}
	}
	
    /**
     * Overwrites any existing file.
     */
    public void writeCompositeIndexToFile(String repoPath) throws Exception {
        FileOutputStream fos = new FileOutputStream(new File(repoPath,
                "_compositeIndex"));
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(compositeMap);
        oos.close();
        fos.close();
    }	
    
    public void writeIndexToFile(String repoPath) throws Exception {
        FileOutputStream fos = new FileOutputStream(new File(repoPath, "_index"));
    	ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(indexMap);
    	oos.close();
    	fos.close();
    }
    
    public void writeObjectListToFile(String repoPath, HashMap objectMap) throws Exception {
    	FileOutputStream fos = new FileOutputStream(new File(repoPath, "_assets.obj"));
    	ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(objectMap);
    	oos.close();
    	fos.close();
    }
    
	/*
	 * Recursive function to traverse through subfolders.
	 */
	public  void listRecursively(File fdir){
		// Recurses into every entry. Plain files stop at the isDirectory check. Results accumulate
		// in compositeFileList.
		if (fdir.isDirectory()) { //Ensure it is a folder
			for (File f : fdir.listFiles()) {
				if(!f.isDirectory() && f.getAbsolutePath().endsWith(".acdl")) { // Ensure its not a folder and has a .acdl extension.
					compositeFileList.add(f.getAbsolutePath()); //lets add to the list.
				}
				listRecursively(f); 
			}
		}
	}  
	
    /**
     * Returns a file path relative to the repository path
     */
    private String getRelativePath(String compositeFilePath,
            String repoPath) {
        // Backslashes become '/' in both paths so Windows paths match. The path after the first
        // occurrence of repoPath is taken as the relative part.
        compositeFilePath = compositeFilePath.replace('\\', '/');
        repoPath = repoPath.replace('\\', '/');
        String relativeRepoPath = compositeFilePath.substring(compositeFilePath
                .indexOf(repoPath)
                + repoPath.length());
        relativeRepoPath = new File(".", relativeRepoPath).getPath();
        return relativeRepoPath;
    }
    	
	public static void main(String[] args) {
		try {
			// args[0] is the repository path and args[1] the schema path. Errors are printed, not
			// rethrown.
			new RepoIndexer(args[0], args[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void createIndex(final String repoPath, final String schemaPath) throws Exception {
		new RepoIndexer(repoPath, schemaPath);
	}
	
	@Override
	public String toString() {
		// Lists each index key and its paths, so it needs createIndexOnRepo to have run on this
		// instance.
		StringBuffer returnStringObject = new StringBuffer();
		Iterator<String> iterator = indexMap.keySet().iterator();  
		while (iterator.hasNext()) {  
			String key = iterator.next();   
			ArrayList<String> value = indexMap.get(key);  
			returnStringObject.append("\nKey = "+key);
			for (String relPath:value) {
				returnStringObject.append("\n\t\tValue = "+relPath);
			}
		} 
		return returnStringObject.toString();
	}
	
	/**
	 * Builds the text, which the constructor prints. Values may be CompositeArtifact or a plain String.
	 */
	public String printObjectList(Map objectMap) {
		StringBuffer returnStringObject = new StringBuffer();
		for(Object entry : objectMap.entrySet()){
			String key = (String)((Map.Entry)entry).getKey();
			Object value = ((Map.Entry)entry).getValue();
			String assetName = null;
			if(value instanceof CompositeArtifact) {
				assetName = ((CompositeArtifact)value).getAssetName();
			} else {
				assetName = (String)value;
			}
			
			returnStringObject.append("\nKey = "+key);
			returnStringObject.append(" => ");
			returnStringObject.append(assetName);
		}
		return returnStringObject.toString();
	}
	
	/**
	 * Returns the live map, which stays null until createIndexOnRepo runs.
	 */
	public HashMap getIndexMap() {
		return indexMap;
	}
}
