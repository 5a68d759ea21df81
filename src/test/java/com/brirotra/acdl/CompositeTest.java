/*
 * Builds a Composite in memory, writes it with finalizeReport into a temporary folder and reads
 * the file back to check that the data survives the round trip. The tests also rewrite what was
 * read, check schema validation, and check the output file name. writeComposite is the shared
 * fixture, and the tests rely on the file name it expects the writer to produce.
 */
package com.brirotra.acdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXException;

public class CompositeTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Sets the name, then appends the values in argument order; with no values given, the property
	 * holds none.
	 */
	private static void addProperty(Property property, String name, String... values) {
		property.setName(name);
		for (String value : values) {
			property.addValue(value);
		}
	}

	/**
	 * Builds a composite with one secure two-value property, two components (only one of which has
	 * details, references and properties) and two contains entries, then returns the file the
	 * writer is expected to create.
	 */
	private File writeComposite() throws Exception {
		Composite composite = new Composite();
		composite.setRuntimeType("is");
		composite.setAssetId("pkg.a:b@1");
		composite.setRuntimeVersion("10.5");
		composite.setImplementationType("isPackage");
		ImplementationDetail detail = composite.addImplementationDetail();
		detail.setName("home");
		detail.setValue("/opt");
		Property hosts = composite.addProperty();
		addProperty(hosts, "hosts", "h1", "h2");
		hosts.setDisplayName("Hosts");
		hosts.setSecure(true);

		Component server = composite.addComponent();
		server.setName("server");
		server.setDisplayName("Server");
		server.setType("isServer");
		server.addImplementationDetail().setName("kind");
		// The detail added just above is the only one, so index 0 reaches it.
		server.getImplementationDetails().get(0).setValue("main");
		server.addReferences("db");
		server.addReferences("cache");
		addProperty(server.addProperty(), "port", "80");
		addProperty(server.addProperty(), "ports", "1", "2");
		Component db = composite.addComponent();
		db.setName("db");
		db.setDisplayName("Database");
		db.setType("jdbc");

		// Two identical-shape entries, so the rewrite comparison covers more than one contains
		// element.
		for (String name : new String[] { "first", "second" }) {
			Content content = composite.addContents();
			content.setName(name);
			content.setType("folder");
			content.setRuntimeType("is");
			content.setRuntimeVersion("10.5");
		}
		File dir = folder.newFolder();
		composite.finalizeReport(dir.getPath());
		// The expected name maps asset id "pkg.a:b@1" under runtime type "is" to "pkg~a^b_1": '.'
		// becomes '~', ':' becomes '^', '@' becomes '_'.
		return new File(dir, "pkg~a^b_1.acdl");
	}

	@Test
	public void writtenCompositeReadsBackWhole() throws Exception {
		String path = writeComposite().getPath();
		Composite read = Composite.getCompositeObjectFromXML(path);

		assertEquals("is", read.getRuntimeType());
		assertEquals("pkg.a:b@1", read.getAssetId());
		assertEquals("10.5", read.getRuntimeVersion());
		assertEquals("isPackage", read.getImplementationType());
		assertEquals("/opt", read.getImplementationDetails().get(0).getValue());
		// The one-argument reader keeps component properties on their components, so only "hosts"
		// is here.
		assertEquals(1, read.getProperties().size());
		Property hosts = read.getProperties().get(0);
		assertEquals(Arrays.asList("h1", "h2"), hosts.getValueArrayList());
		assertEquals("Hosts", hosts.getDisplayName());
		assertTrue(hosts.isSecure());

		assertEquals(2, read.getComponents().size());
		Component server = read.getComponentByName("server");
		assertEquals("isServer", server.getType());
		assertEquals(Arrays.asList("db", "cache"), server.getReferences());
		assertEquals("main", server.getImplementationDetails().get(0).getValue());
		assertEquals(Arrays.asList("80"), server.getProperties().get(0).getValueArrayList());
		assertEquals(Arrays.asList("1", "2"), server.getProperties().get(1).getValueArrayList());
		assertEquals("jdbc", read.getComponentByDisplayName("Database").getType());
		assertNull(read.getComponentByName("none"));
		assertNull(read.getComponentByDisplayName("none"));

		// Contents have no getter: writing what was read must give the same file again.
		String original = text(new File(path));
		// rewrite writes to a fresh folder under a fixed name, so this compares the full text of
		// two separate files.
		assertEquals(original, rewrite(read));

		// The two-argument reader also lists asset properties among the composite's.
		Composite second = Composite.getCompositeObjectFromXML(path, null);
		assertEquals(Arrays.asList("h1", "h2"), second.getProperties().get(0).getValueArrayList());
		// The server's first property, "port", is expected straight after the composite's own
		// "hosts".
		assertEquals(Arrays.asList("80"), second.getProperties().get(1).getValueArrayList());
		assertEquals(Arrays.asList("80"), second.getComponentByName("server").getProperties().get(0).getValueArrayList());
		assertEquals("isServer", second.getComponentByName("server").getType());
		// Only the contains section is compared, because this reader's composite property list now
		// holds the extra asset property and no longer matches the original.
		assertEquals(contains(original), contains(rewrite(second)));
	}

	private static String text(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Forces the output name so the written file can be found, and uses a new folder on each call
	 * so earlier files are never overwritten.
	 */
	private String rewrite(Composite composite) throws Exception {
		File dir = folder.newFolder();
		composite.setFileName("copy.acdl");
		composite.finalizeReport(dir.getPath());
		return text(new File(dir, "copy.acdl"));
	}

	private static String contains(String xml) {
		// Takes the text from the first "<contains " up to, but not including, the closing root
		// tag; if either marker is absent, indexOf gives -1 and substring throws.
		return xml.substring(xml.indexOf("<contains "), xml.indexOf("</asset_composite>"));
	}

	@Test
	public void validationRejectsUndeclaredElement() throws Exception {
		File file = writeComposite();
		// Validating the untouched file first shows that the later failure comes only from the
		// injected element.
		assertTrue(Composite.validateACDLAgainstACDLSchema(file.getPath()));

		// Inserts an undeclared element just before the closing root tag.
		Files.write(file.toPath(), text(file).replace("</asset_composite>", "<unknown/></asset_composite>").getBytes(StandardCharsets.UTF_8));
		try {
			Composite.validateACDLAgainstACDLSchema(file.getPath());
			fail("an undeclared element must not validate");
		} catch (SAXException expected) {
		}
	}

	@Test
	public void fileNameKeepsDotsOnlyForBpm() throws Exception {
		// Writes the same asset id under both runtime types into one folder; the two names differ,
		// so both files must exist.
		for (String runtimeType : new String[] { "bpm", "is" }) {
			Composite composite = new Composite();
			composite.setRuntimeType(runtimeType);
			composite.setAssetId("a.b:c@d");
			composite.setRuntimeVersion("1");
			composite.setImplementationType("t");
			composite.finalizeReport(folder.getRoot().getPath());
		}
		// Under "bpm" the dot in "a.b" is kept, while ':' and '@' are still replaced.
		assertTrue(new File(folder.getRoot(), "a.b^c_d.acdl").exists());
		assertTrue(new File(folder.getRoot(), "a~b^c_d.acdl").exists());
	}
}
