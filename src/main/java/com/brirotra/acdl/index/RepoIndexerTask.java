package com.brirotra.acdl.index;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Ant task to create the index on a repository.
 * 
 * 
 */
public class RepoIndexerTask extends Task {

	/**
	 * new File("") does not exist, so an unset attribute fails the checks in execute.
	 */
	private String repoPath = "";
	private String schemaFilePath = "";

	/**
	 * @return the repoPath
	 */
	public String getRepoPath() {
		return repoPath;
	}

	/**
	 * @param repoPath
	 *            the repoPath to set
	 */
	public void setRepoPath(String repoPath) {
		this.repoPath = repoPath;
	}

	/**
	 * @return the schemaFilePath
	 */
	public String getSchemaFilePath() {
		return schemaFilePath;
	}

	/**
	 * @param schemaFilePath
	 *            the schemaFilePath to set
	 */
	public void setSchemaFilePath(String schemaFilePath) {
		this.schemaFilePath = schemaFilePath;
	}

	/**
	 * Checks that the repository and schema file exist and creates the index.
	 */
	public void execute() throws BuildException {
		
		// Both paths are checked before indexing, so a bad attribute fails with a BuildException
		// naming it. Indexing errors are wrapped with their cause kept.
		File repoPathDir = new File(repoPath);
		if (!repoPathDir.exists()) {
			BuildException buildException = new BuildException("Path "
					+ repoPath + " does not exist.");
			buildException.printStackTrace();
			throw buildException;
		} 
		
		File schemFilePathFile = new File(schemaFilePath);
		if (!schemFilePathFile.exists()) {
			BuildException buildException = new BuildException("Schema File "
					+ schemaFilePath + " does not exist.");
			buildException.printStackTrace();
			throw buildException;
		} 
		
		try {
			new RepoIndexer(repoPath, schemaFilePath);
		} catch(Exception e) {
			e.printStackTrace();
			throw new BuildException(e.getMessage(), e);
		}
	}
}
