/*
 * Builds a small repository of composites in temporary subfolders, indexes it with RepoIndexer and
 * checks its lookups, then checks the failure messages of RepoIndexerTask. createIndex runs before
 * getRepoIndex and getRepoCompositeIndex are read for the same root. The component index keys
 * "runtimeType:componentName" to a list of "../"-prefixed paths. The composite index yields
 * "./"-prefixed paths looked up by runtime type and asset id.
 */
package com.brirotra.acdl.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.brirotra.acdl.Composite;
import com.brirotra.acdl.CompositeArtifact;
import com.brirotra.acdl.CompositeArtifactUtil;

public class RepoIndexerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Each composite has a single named component and is written under a subfolder of the root;
	 * asset ids without '.', ':' or '@' keep their plain names, such as "portal.acdl".
	 */
	private void writeComposite(String dir, String runtimeType, String assetId, String componentName) throws Exception {
		Composite composite = new Composite();
		composite.setRuntimeType(runtimeType);
		composite.setAssetId(assetId);
		composite.setRuntimeVersion("9.0");
		composite.setImplementationType("generic");
		composite.addComponent().setName(componentName);
		composite.finalizeReport(new File(folder.getRoot(), dir).getPath());
	}

	@Test
	public void indexesRepositoryAndLooksUp() throws Exception {
		writeComposite("mws", "mws", "portal", "Page");
		writeComposite("is/nested", "is", "pkg", "Service");
		String repo = folder.getRoot().getPath();

		// Standard output is captured to check the progress lines and is restored in finally, so a
		// failing createIndex does not leave it redirected.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			RepoIndexer.createIndex(repo, "acdl-core.xsd");
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("RepoIndexer is processing composite pkg"));
		assertTrue(printed.toString().contains("Key = portal.acdl => portal"));

		HashMap index = RepoIndexer.getRepoIndex(repo);
		// The key joins runtime type "is" and component "Service"; the file one level deeper still
		// appears relative to the root with a "../" prefix.
		assertEquals(Arrays.asList("../is/nested/pkg.acdl"), index.get("is:Service"));
		assertEquals(Arrays.asList("../mws/portal.acdl"), index.get("mws:Page"));

		HashMap<String, String> compositeIndex = RepoIndexer.getRepoCompositeIndex(repo);
		assertEquals("./is/nested/pkg.acdl", CompositeIndexUtil.getCompositeFilePath("is", "pkg", compositeIndex));
		assertNull(CompositeIndexUtil.getCompositeFilePath("is", "none", compositeIndex));
		// An entry keyed by the bare asset id is expected to be found when looked up with a
		// runtime type as well.
		compositeIndex.put("bare", "./bare.acdl");
		assertEquals("./bare.acdl", CompositeIndexUtil.getCompositeFilePath("is", "bare", compositeIndex));

		// The object list of one folder is keyed by file name, here "portal.acdl".
		Map objects = RepoIndexer.getObjectList(new File(repo, "mws").getPath());
		CompositeArtifact artifact = CompositeArtifactUtil.getCompositeArtifactFromObjectList(objects, "portal.acdl");
		assertEquals("portal", artifact.getAssetName());
		assertEquals("9.0", artifact.getRuntimeVersion());
		// The "is" folder holds only the nested subfolder, and the empty result shows that the
		// list does not descend into it.
		assertTrue(RepoIndexer.getObjectList(new File(repo, "is").getPath()).isEmpty());

		// The "mws" subfolder has no index of its own, only the root does.
		try {
			RepoIndexer.getRepoIndex(new File(repo, "mws").getPath());
			fail("a folder without an index must throw");
		} catch (Exception expected) {
			assertTrue(expected.getMessage().contains("No Index exists"));
		}
	}

	@Test
	public void taskFailsOnMissingRepositoryOrSchema() throws Exception {
		// The schema file exists but is empty; the first case must fail on the missing repository
		// before the schema matters.
		File schema = folder.newFile("acdl-core.xsd");
		String missing = new File(folder.getRoot(), "missing").getPath();
		// Each row pairs a repository path with a schema path, and exactly one of the two is
		// missing; messages holds the expected text for the same row.
		String[][] attributes = { { missing, schema.getPath() }, { folder.getRoot().getPath(), missing } };
		String[] messages = { "Path " + missing + " does not exist.", "Schema File " + missing + " does not exist." };
		for (int i = 0; i < attributes.length; i++) {
			// Each task gets a freshly initialised Ant project before perform runs.
			Project project = new Project();
			project.init();
			RepoIndexerTask task = new RepoIndexerTask();
			task.setProject(project);
			task.setRepoPath(attributes[i][0]);
			task.setSchemaFilePath(attributes[i][1]);
			try {
				task.perform();
				fail("the task must fail");
			} catch (BuildException expected) {
				assertEquals(messages[i], expected.getMessage());
			}
		}
	}
}
