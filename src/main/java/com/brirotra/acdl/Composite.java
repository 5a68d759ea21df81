/*
 * Holds an asset composite description in memory and converts it to and from its XML form. To
 * write, callers fill the fields and the property, component, content and implementation-detail
 * lists through the setters and add methods, then call finalizeReport. finalizeReport builds a
 * fresh DOM under an asset_composite root, appends the sections in a fixed order and writes the
 * file. To read, the static getCompositeObjectFromXML overloads validate a file against the
 * bundled acdl-core.xsd schema, parse it with the instance's DocumentBuilder and fill a new
 * Composite through the same add methods. compositeDoc and compositeNode are shared by the private
 * building steps and exist only after addRootNodeToXML has run.
 */
package com.brirotra.acdl;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Instances are mutable, and the list getters return the stored lists themselves, so callers edit
 * the same lists that finalizeReport serializes.
 */
public class Composite {

	/**
	 * Built anew by each finalizeReport call; every private add step appends to compositeNode, so
	 * those steps need addRootNodeToXML to have run first.
	 */
	private Document compositeDoc = null;
	private Element compositeNode = null;
	/**
	 * One factory serves all instances and is set up once in the static block; each instance takes
	 * its own DocumentBuilder from it in the constructor.
	 */
	private static DocumentBuilderFactory dbf = null;
	private DocumentBuilder docBuilder = null;
	
	/**
	 * When set, used as-is as the output file name; when null, flushXMLToFile derives one from
	 * assetId.
	 */
	private String fileName = null;
	private String assetName = null;
	private String implementationType = null;
	private String runtimeVersion = null;
	private String runtimeType = null;
	/**
	 * Written as the root name attribute and used to derive the file name; the readers store the
	 * root name attribute back here.
	 */
	private String assetId = null;
	/**
	 * path, parentId and assetVersion are only stored and returned; nothing in this class writes
	 * them to XML or reads them from it.
	 */
	private String path = null;
	private String parentId = null;
	private String assetVersion = null;

	/**
	 * Composite-level lists; each add method appends a new empty element and returns it for the
	 * caller to fill, and the writer walks the lists in order.
	 */
	private ArrayList<Property> properties = new ArrayList<Property>();
	private ArrayList<Component> components = new ArrayList<Component>();
	private ArrayList<Content> contents = new ArrayList<Content>();
	private ArrayList<ImplementationDetail> implementationDetails = new ArrayList<ImplementationDetail>();

	static {
		// Namespace awareness is required because the readers look elements up with
		// getElementsByTagNameNS, which matches on namespace and local name.
		dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		// Do not resolve external DTDs or entities
		dbf.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
	}
	
    /**
     * Throws ParserConfigurationException if the shared factory cannot create a builder; this
     * builder both creates output documents and parses input in the static readers.
     */
    public Composite() throws ParserConfigurationException{
        docBuilder = dbf.newDocumentBuilder(); 
    }

	/**
	 * Starts a new document each time, so a second finalizeReport call discards the earlier tree.
	 * runtimeType must be non-null here or equals throws NullPointerException. Its value picks one
	 * of two targetNamespace prefixes and is appended as the last path segment, which is the
	 * segment the readers cut back out.
	 */
	private void addRootNodeToXML() {

		compositeDoc = docBuilder.newDocument();
		compositeNode = compositeDoc.createElement("asset_composite");
		compositeDoc.appendChild(compositeNode);
		// When the written file is parsed again, this default namespace declaration places the
		// unprefixed elements in the namespace the readers search.
		compositeNode.setAttribute("xmlns", "http://namespaces.softwareag.com/acdl/1.0");
		compositeNode.setAttribute("xmlns:sample", "http://sample");
		compositeNode.setAttribute("xmlns:implDetails", "http://namespaces.softwareag.com/acdl/implDetails");
		if(runtimeType.equals(DES_PLUGIN_NAME)){
			compositeNode.setAttribute("targetNamespace", "http://namespaces.softwareag.com/IoTAnalytics/"+runtimeType);
		}else{
			compositeNode.setAttribute("targetNamespace", "http://namespaces.softwareag.com/webMethods/"+runtimeType);
		}
		
		// The name attribute carries assetId, which the readers restore with setAssetId.
		compositeNode.setAttribute("name", assetId);
		compositeNode.setAttribute("runtimeVersion", runtimeVersion);
	}

	/**
	 * Writes the composite's own implementation.generic element with one prefixed
	 * implementationDetail child per list entry, in list order; an empty list yields an element
	 * with only the type attribute.
	 */
	private void addDetailsToComposite() {
		
		Element implementationNode = compositeDoc.createElement("implementation.generic");
		implementationNode.setAttribute("type", this.implementationType);
		for(ImplementationDetail oneImplDetail : this.implementationDetails) {
			Element implementationDetailNode = compositeDoc.createElement("implDetails:implementationDetail");
			implementationDetailNode.setAttribute("name", oneImplDetail.getName());
			implementationDetailNode.setAttribute("value", oneImplDetail.getValue());
			implementationNode.appendChild(implementationDetailNode);
		}
		compositeNode.appendChild(implementationNode);
	}

	/**
	 * Emits one property element per composite property, with each entry of the property's value
	 * list as its own value child, in list order.
	 */
	private void addPropertiesToComposite() {

		Iterator<Property> iterator = properties.iterator();
		Property property;

		/*
		 * for each property add it to the xml composite node
		 */
		while (iterator.hasNext()) {
			property = iterator.next();
			Element propertyNode = compositeDoc.createElement("property");
			propertyNode.setAttribute("name", property.getName());

			if (property.getDisplayName() != null) {

				propertyNode.setAttribute("displayName", property.getDisplayName());

			}

			if (property.isSecure()) {
				propertyNode.setAttribute("isSecure", "true");
			}                                                                                                                                 
			// many is written as the text of the boolean, "true" or "false", which the readers
			// compare case-insensitively with "true".
			propertyNode.setAttribute("many", "" + property.doesPropertyTakeManyValues());

			if (propertyNode.getAttributes().getNamedItem("many") != null) {

				Iterator<String> iterator2 = property.getValueArrayList()
						.iterator();
				while (iterator2.hasNext()) {

					Element valueNode = compositeDoc.createElement("value");
					String value = iterator2.next();

					// Values go in as text content, so the serializer escapes markup characters
					// such as angle brackets and ampersands.
					valueNode.setTextContent(value);

					propertyNode.appendChild(valueNode);
				}

			} else {
				Element valueNode = compositeDoc.createElement("value");
				valueNode.setTextContent(property.getValueArrayList().get(0));
				propertyNode.appendChild(valueNode);
			}
			compositeNode.appendChild(propertyNode);
		}
	}

	/**
	 * Emits one asset element per component: its implementation.generic with type and details,
	 * then one dependsOn per reference string, then its properties, with the displayName and name
	 * attributes set last. The readers find each child kind by element name, so renaming an
	 * element here needs the matching change in both readers.
	 */
	private void addComponentsToComposite() {
		
		Component reference;
		Iterator<Component> iterator = components.iterator();
		
		while (iterator.hasNext()) {
			reference = iterator.next();
			Element referenceNode = compositeDoc.createElement("asset");

			Element implementationNode = compositeDoc.createElement("implementation.generic");
			implementationNode.setAttribute("type", reference.getType());
			
			for(ImplementationDetail oneImplDetail : reference.getImplementationDetails()) {
				Element implementationDetailNode = compositeDoc.createElement("implDetails:implementationDetail");
				implementationDetailNode.setAttribute("name", oneImplDetail.getName());
				implementationDetailNode.setAttribute("value", oneImplDetail.getValue());
				implementationNode.appendChild(implementationDetailNode);
			}
			referenceNode.appendChild(implementationNode);
			
			Iterator<String> iterator1 = reference.getReferences().iterator();

			while (iterator1.hasNext()) {

				String componentReference = iterator1.next();

				Element dependsOnNode = compositeDoc
						.createElement("dependsOn");

				// The reference is stored as element text, which the readers take back with
				// getTextContent.
				dependsOnNode.setTextContent(componentReference);
				referenceNode.appendChild(dependsOnNode);
			}

			Iterator<Property> iterator2 = reference.getProperties().iterator();

			while (iterator2.hasNext()) {
				Property property = iterator2.next();

				Element propertyNode = compositeDoc.createElement("property");
				propertyNode.setAttribute("name", property.getName());

				if (property.getDisplayName() != null) {

					propertyNode.setAttribute("displayName",
							property.getDisplayName());

				}

				if (property.isSecure()) {
					propertyNode.setAttribute("isSecure", "true");
				}
				propertyNode.setAttribute("many", "" + property.doesPropertyTakeManyValues());

				if (propertyNode.getChildNodes().getLength() > 1) {

					Element valueNode = compositeDoc.createElement("value");
					valueNode.setTextContent(property.getValueArrayList().get(0));

					propertyNode.appendChild(valueNode);
				} else {

					Iterator<String> iterator3 = property.getValueArrayList().iterator();

					while (iterator3.hasNext()) {

						String value = iterator3.next();

						Element valueNode = compositeDoc.createElement("value");
						valueNode.setTextContent(value);

						propertyNode.appendChild(valueNode);
					}

				}
				referenceNode.appendChild(propertyNode);
			}

			referenceNode.setAttribute("displayName", reference.getDisplayName());
			referenceNode.setAttribute("name", reference.getName());
			compositeNode.appendChild(referenceNode);

		}
	}

	/**
	 * Each content becomes an empty contains element with four attributes; both readers fetch all
	 * four without null checks, so a file read back needs every one of them present.
	 */
	private void addContentsToComposite() {

		Content content;
		Iterator<Content> iterator = contents.iterator();

		while (iterator.hasNext()) {
			content = iterator.next();
			// displayName carries the content's name, which the readers restore with setName.
			Element contentNode = compositeDoc.createElement("contains");

			contentNode.setAttribute("displayName", content.getName());
			contentNode.setAttribute("type", content.getType());
			contentNode.setAttribute("runtimeVersion",
					content.getRuntimeVersion());
			contentNode.setAttribute("runtimeType", content.getRuntimeType());
			compositeNode.appendChild(contentNode);
		}
	}

	/**
	 * Serializes compositeDoc as indented UTF-8. Without an explicit fileName, the name comes from
	 * assetId, which must then be set. Example: assetId a.b:c@d with a runtime type other than BPM
	 * or MFT becomes a.b^c@d (':' to '^'), then a~b^c@d ('.' to '~'), then a~b^c_d ('@' to '_'),
	 * then a~b^c_d.acdl. For BPM or MFT the dots stay, giving a.b^c_d.acdl.
	 */
	private void flushXMLToFile(String filePath) throws Exception{
		TransformerFactory tFactory = TransformerFactory.newInstance();

		Transformer transformer = tFactory.newTransformer();

		// INDENT adds line breaks between elements; ENCODING sets both the XML declaration and the
		// bytes written to the stream.
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

		DOMSource source = new DOMSource(compositeDoc);
		
		String fileName = getFileName();
		if(fileName == null) {
			fileName = getAssetId().replace(':', '^');
			// The runtime type is compared case-insensitively with the enum constants' toString
			// values.
			if(!(runtimeType.equalsIgnoreCase(RunTimeType.BPM.toString())||runtimeType.equalsIgnoreCase(RunTimeType.MFT.toString()))) {
				fileName = fileName.replace('.', '~');
			}
			fileName = fileName.replace('@', '_');
			fileName = fileName + ".acdl";
		}

		File xmlFile = null;
		// A null or empty filePath writes into the current working directory under the bare file
		// name.
		if (filePath == null || "".equals(filePath)) {

			xmlFile = new File(fileName);
		} else {
			xmlFile = new File(filePath + "/" + fileName);
		}
		
		// Missing directories are created along with their parents; if creation fails, a plain
		// Exception is thrown before any file is opened.
		if (filePath != null && !"".equals(filePath)) {
			File filePathObj = new File(filePath);
			if(!filePathObj.exists()) {
				boolean success = filePathObj.mkdirs();
				if(!success) {				
					throw new Exception("Could not make dir " + filePath);
				}
			}
		}
		// FileOutputStream replaces any existing file of that name.
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(
				xmlFile));

		StreamResult result = new StreamResult(bos);
		transformer.transform(source, result);
		bos.close();

	}


	/**
	 * Reads a composite file into a new object; a missing file returns a Composite with every
	 * field unset rather than null. Root attributes come from the first asset_composite element,
	 * every asset element at any depth becomes a component, every contains element becomes a
	 * content, and only property elements directly under the root become composite properties.
	 * This overload also reads implementation details, property display names and isSecure flags,
	 * which the two-argument overload skips.
	 */
	public static Composite getCompositeObjectFromXML(String xmlFilePath)
			throws ParserConfigurationException, SAXException, IOException {

		Composite scaComposite = new Composite();

		File xmlFile = new File(xmlFilePath);
		if (xmlFile.exists()) {

			// The validator reports an invalid file by throwing SAXException, which propagates out
			// of this method.
			boolean isXMLFileValid = validateACDLAgainstACDLSchema(xmlFilePath);
			
			if (!isXMLFileValid) {
				System.out.println("Invalid XML File. Exiting... " + xmlFilePath);
				return null;
			}

			// The file is parsed again here with the instance builder, separately from the parse
			// done during validation.
			Document dom = scaComposite.docBuilder.parse(new File(xmlFilePath));

			NodeList compositeList = dom
					.getElementsByTagNameNS(
							"http://namespaces.softwareag.com/acdl/1.0",
							"asset_composite");

			if (compositeList.item(0).getAttributes().getNamedItem("displayName") != null) {

				scaComposite.setAssetName(compositeList.item(0).getAttributes()
						.getNamedItem("displayName").getNodeValue());
			}

			if (compositeList.item(0).getAttributes().getNamedItem("name") != null) {

				scaComposite.setAssetId(compositeList.item(0).getAttributes()
						.getNamedItem("name").getNodeValue());
			}

			// Unlike displayName and name, runtimeVersion is read without a null check, so a root
			// without it throws NullPointerException.
			scaComposite
					.setRuntimeVersion(compositeList.item(0).getAttributes()
							.getNamedItem("runtimeVersion").getNodeValue());

			NodeList implementationNodeList = dom
					.getElementsByTagNameNS(
							"http://namespaces.softwareag.com/acdl/1.0",
							"implementation.generic");
			
			// Takes the first implementation.generic element in document order; its children other
			// than text nodes, such as indentation whitespace, become implementation details.
			Node implementationNode = implementationNodeList.item(0);
			for (int i = 0; i < implementationNode.getChildNodes().getLength(); i++) {
				Node implementationDetail = implementationNode.getChildNodes().item(i);
				
				if (!implementationDetail.getNodeName().equals("#text")){
					ImplementationDetail implDetail = scaComposite.addImplementationDetail();				
					implDetail.setName(implementationDetail.getAttributes().getNamedItem("name").getNodeValue());
					implDetail.setValue(implementationDetail.getAttributes().getNamedItem("value").getNodeValue());
				}
				
			}
			
			// The type becomes the composite's implementation type only when that first element is
			// not inside an asset, so a composite without its own implementation element keeps
			// implementationType null.
			if (!implementationNode.getParentNode().getNodeName().equalsIgnoreCase("asset")) {
				scaComposite.setImplementationType(implementationNode.getAttributes().getNamedItem("type").getNodeValue());
			}
			String runtimeTypeWithNameSpace = compositeList.item(0).getAttributes().
					getNamedItem("targetNamespace").getNodeValue();
			// Keeps the text after the last '/': a targetNamespace of urn:x/y/ABC yields ABC. With
			// no '/', lastIndexOf gives -1, the start index becomes 0 and the whole value is kept.
			scaComposite.setRuntimeType(runtimeTypeWithNameSpace.substring(runtimeTypeWithNameSpace.lastIndexOf("/")+1, runtimeTypeWithNameSpace.length()));

			// Each asset element adds a new Component before its attributes and children are read.
			NodeList referencesNodeList = dom
					.getElementsByTagNameNS(
							"http://namespaces.softwareag.com/acdl/1.0",
							"asset");

			for (int i = 0; i < referencesNodeList.getLength(); i++) {
				Node reference = referencesNodeList.item(i);
				Component ref = scaComposite.addComponent();

				// An absent or empty displayName falls back to the name attribute, which must then
				// exist.
				if (reference.getAttributes().getNamedItem("displayName") != null && !"".equals(reference.getAttributes().getNamedItem("displayName").getNodeValue())) {

					ref.setDisplayName(reference.getAttributes()
							.getNamedItem("displayName").getNodeValue());

				} else {

					ref.setDisplayName(reference.getAttributes()
							.getNamedItem("name").getNodeValue());

				}

				if (reference.getAttributes().getNamedItem("name") != null) {
					ref.setName(reference.getAttributes().getNamedItem("name")
							.getNodeValue());
				}

				// Child names are matched with indexOf, so a prefixed name such as x:dependsOn
				// also matches; text nodes match none of the three branches.
				for (int j = 0; j < reference.getChildNodes().getLength(); j++) {

					Node componentChildNode = reference.getChildNodes().item(j);

					if (componentChildNode.getNodeName().indexOf("dependsOn") != -1) {

						// Each dependsOn is recorded twice: as a plain string, which the writer
						// and toString use, and as a Reference pairing the same text with its
						// logicalServer attribute, or with an empty string when that attribute is
						// absent.
						ref.addReferences(componentChildNode.getTextContent());
						
						String logicalServer = "";
						
						if(componentChildNode.getAttributes().getNamedItem("logicalServer") != null) {
							
							logicalServer = componentChildNode.getAttributes().getNamedItem("logicalServer").getNodeValue();
						}
						
						Reference logicalRef = new Reference(componentChildNode.getTextContent(), logicalServer);
						ref.addLogicalReferences(logicalRef);

					} else if (componentChildNode.getNodeName().indexOf("implementation.generic") != -1) {
						ref.setType(componentChildNode.getAttributes().getNamedItem("type").getNodeValue());
						
						for (int childLength = 0; childLength < componentChildNode.getChildNodes().getLength(); childLength++) { 
							Node implementationDetail = componentChildNode.getChildNodes().item(childLength);
							if (!implementationDetail.getNodeName().equals("#text")){
								ImplementationDetail implDetail = ref.addImplementationDetail();				
								implDetail.setName(implementationDetail.getAttributes().getNamedItem("name").getNodeValue());
								implDetail.setValue(implementationDetail.getAttributes().getNamedItem("value").getNodeValue());
							}
							
						}
					}

					else if (componentChildNode.getNodeName().indexOf(
							"property") != -1) {

						// The property is attached to the component before its attributes are
						// read, so a missing name attribute throws after an empty property has
						// already been added.
						Property property = ref.addProperty();
						property.setName(componentChildNode.getAttributes()
								.getNamedItem("name").getNodeValue());

						if (componentChildNode.getAttributes().getNamedItem(
								"displayName") != null) {

							property.setDisplayName(componentChildNode
									.getAttributes().getNamedItem("displayName")
									.getNodeValue());

						}
						if (componentChildNode.getAttributes().getNamedItem(
								"data_type") != null) {

							property.setType(componentChildNode
									.getAttributes().getNamedItem("data_type")
									.getNodeValue());

						}
						if (componentChildNode.getAttributes().getNamedItem(
								"isSecure") != null) {

							// Boolean.valueOf yields true only for "true" in any letter case; any
							// other text gives false.
							property.setSecure(Boolean
									.valueOf(componentChildNode.getAttributes()
											.getNamedItem("isSecure")
											.getNodeValue()));

						}
						// With many="true" every value child is collected in order; otherwise only
						// the first value child is kept and any later ones are ignored.
						if (componentChildNode.getAttributes().getNamedItem(
								"many") != null
								&& componentChildNode.getAttributes()
										.getNamedItem("many").getNodeValue()
										.equalsIgnoreCase("true")) {

							for (int k = 0; k < componentChildNode
									.getChildNodes().getLength(); k++) {
								Node propertyChild = componentChildNode
										.getChildNodes().item(k);
								if (propertyChild.getNodeName().indexOf(
										"value") != -1) {
									property.addValue(propertyChild
											.getTextContent());
								}
							}

						} else {
							for (int k = 0; k < componentChildNode
									.getChildNodes().getLength(); k++) {
								Node propertyChild = componentChildNode
										.getChildNodes().item(k);
								if (propertyChild.getNodeName().indexOf("value") != -1) {
									property.addValue(propertyChild.getTextContent());
									break;
								}

							}
						}
					}

				}

			}

			// contains elements are matched at any depth, and all four attributes must be present.
			NodeList contentsNodeList = dom
					.getElementsByTagNameNS(
							"http://namespaces.softwareag.com/acdl/1.0",
							"contains");

			for (int i = 0; i < contentsNodeList.getLength(); i++) {
				Node content = contentsNodeList.item(i);
				Content contentObject = scaComposite.addContents();

				contentObject.setName(content.getAttributes().getNamedItem("displayName")
						.getNodeValue());
				contentObject.setType(content.getAttributes().getNamedItem("type")
						.getNodeValue());
				contentObject.setRuntimeType(content.getAttributes()
						.getNamedItem("runtimeType").getNodeValue());
				contentObject.setRuntimeVersion(content.getAttributes()
						.getNamedItem("runtimeVersion").getNodeValue());

			}

			// Get all of the child elements that are direct-children of the
			// composite

			NodeList childrenOfComposite = compositeList.item(0)
					.getChildNodes();
			// Only direct children of the first root are scanned, so component properties, already
			// read above, are not added again at composite level.
			for (int k = 0; k < childrenOfComposite.getLength(); k++) {
				Node compositeElement = childrenOfComposite.item(k);
				if (compositeElement.getNodeName().indexOf("property") != -1) { // TODO:
																				// fetch
																				// nodes
																				// based
																				// on
																				// nodeType

					// get name
					Property property = scaComposite.addProperty();

					property.setName(compositeElement.getAttributes()
							.getNamedItem("name").getNodeValue());

					if (compositeElement.getAttributes().getNamedItem(
							"displayName") != null) {

						property.setDisplayName(compositeElement
								.getAttributes().getNamedItem("displayName")
								.getNodeValue());

					}

					// get type
					if (compositeElement.getAttributes().getNamedItem(
							"data_type") != null) {

						property.setType(compositeElement.getAttributes()
								.getNamedItem("data_type").getNodeValue());

					}

					if (compositeElement.getAttributes().getNamedItem(
							"isSecure") != null) {

						property.setSecure(Boolean.valueOf(compositeElement
								.getAttributes().getNamedItem("isSecure")
								.getNodeValue()));

					}
					// All values when many="true", otherwise only the first one
					if (compositeElement.getAttributes().getNamedItem("many") != null
							&& compositeElement.getAttributes()
									.getNamedItem("many").getNodeValue()
									.equalsIgnoreCase("true")) {

						for (int l = 0; l < compositeElement.getChildNodes()
								.getLength(); l++) {

							Node propertyChild = compositeElement
									.getChildNodes().item(l);

							if (propertyChild.getNodeName()
									.indexOf("value") != -1) {

								property.addValue(propertyChild
										.getTextContent());

							}

						}

					} else {
						for (int m = 0; m < compositeElement.getChildNodes()
								.getLength(); m++) {

							Node propertyChild = compositeElement
									.getChildNodes().item(m);

							if (propertyChild.getNodeName().indexOf("value") != -1) {

								property.addValue(propertyChild.getTextContent());
								break;

							}

						}

					}

				}

			}
		}
		return scaComposite;

	}

	/**
	 * Reads the same layout into a new Composite with fewer details: no implementation details, no
	 * property display names or isSecure flags, and no displayName fallback for components. A
	 * missing file again returns an empty Composite, and an invalid one surfaces as SAXException
	 * from validation.
	 */
	public static Composite getCompositeObjectFromXML(String xmlFilePath, String schemaFilePath)
		throws ParserConfigurationException, SAXException, IOException {

		Composite scaComposite = new Composite();
		File xmlFile = new File(xmlFilePath);
		if(xmlFile.exists()) {
			
			boolean isXMLFileValid = validateACDLAgainstACDLSchema(xmlFilePath);
			
			if(!isXMLFileValid) {
				
				System.out.println("Invalid XML File. Exiting... " + xmlFilePath);
				return null;
				
			}
			
			Document dom = scaComposite.docBuilder.parse(new File(xmlFilePath));
						
				// As in the other reader, only the first asset_composite element supplies the root
				// attributes, and runtimeVersion and targetNamespace must be present.
				NodeList compositeList = dom.getElementsByTagNameNS("http://namespaces.softwareag.com/acdl/1.0", "asset_composite");
						
				if(compositeList.item(0).getAttributes().getNamedItem("displayName") != null) {
					
					scaComposite.setAssetName(compositeList.item(0).getAttributes().getNamedItem("displayName").getNodeValue());
						
				}
				if(compositeList.item(0).getAttributes().getNamedItem("name") != null) {
					
					scaComposite.setAssetId(compositeList.item(0).getAttributes().getNamedItem("name").getNodeValue());
						
				}
				
				scaComposite.setRuntimeVersion(compositeList.item(0).getAttributes().getNamedItem("runtimeVersion").getNodeValue());
				
				NodeList implementationNodeList = dom.getElementsByTagNameNS("http://namespaces.softwareag.com/acdl/1.0", "implementation.generic");
				// The length check means a file with no implementation.generic leaves
				// implementationType null instead of failing; otherwise the first such element
				// supplies the type wherever it sits.
				if(implementationNodeList.getLength() > 0){
					Node implementationNode = implementationNodeList.item(0);
					Node typeAttribute = implementationNode.getAttributes().getNamedItem("type");				
					if (typeAttribute != null) {
						scaComposite.setImplementationType(typeAttribute.getNodeValue());
					}
				}
				
				String runtimeTypeWithNameSpace = compositeList.item(0).getAttributes().getNamedItem("targetNamespace").getNodeValue();
				// Same last-segment rule as the one-argument reader: the text after the final '/'.
				String runtimeType = runtimeTypeWithNameSpace.substring(runtimeTypeWithNameSpace.lastIndexOf("/")+1, runtimeTypeWithNameSpace.length());
				scaComposite.setRuntimeType(runtimeType);
				
				NodeList referencesNodeList = dom.getElementsByTagNameNS("http://namespaces.softwareag.com/acdl/1.0", "asset");
						
				for(int i = 0; i < referencesNodeList.getLength(); i++) {
				
					Node reference = referencesNodeList.item(i);
					Component ref = scaComposite.addComponent();
					
					// Without displayName the component's display name stays unset, because this
					// overload has no fallback to name.
					if(reference.getAttributes().getNamedItem("displayName") != null) {
						
						ref.setDisplayName(reference.getAttributes().getNamedItem("displayName").getNodeValue());
						
					}
					
					if(reference.getAttributes().getNamedItem("name") != null) {
						
						ref.setName(reference.getAttributes().getNamedItem("name").getNodeValue());
						
					}
					
					for(int j = 0; j < reference.getChildNodes().getLength(); j++) {
						
						Node componentChildNode = reference.getChildNodes().item(j);
						
						if(componentChildNode.getNodeName().indexOf("dependsOn") != -1) {
							
							ref.addReferences(componentChildNode.getTextContent());
							
							String logicalServer = "";
							
							if(componentChildNode.getAttributes().getNamedItem("logicalServer") != null) {
								
								logicalServer = componentChildNode.getAttributes().getNamedItem("logicalServer").getNodeValue();
								
							}
							
							Reference logicalRef = new Reference(componentChildNode.getTextContent(), logicalServer);
							ref.addLogicalReferences(logicalRef);
							
						}
						
						else if(componentChildNode.getNodeName().indexOf("implementation.generic") != -1) {
							
							// Only the type is kept here; this overload does not read the detail
							// elements inside.
							ref.setType(componentChildNode.getAttributes().getNamedItem("type").getNodeValue());
							
						}
						
						else if(componentChildNode.getNodeName().indexOf("property") != -1) {
							
							Property property = ref.addProperty();
							
							property.setName(componentChildNode.getAttributes().getNamedItem("name").getNodeValue());
							
							if(componentChildNode.getAttributes().getNamedItem("data_type") != null) {
								
								property.setType(componentChildNode.getAttributes().getNamedItem("data_type").getNodeValue());
								
							}
							// Same value rule as the other reader: all value children for
							// many="true", otherwise only the first.
							if(componentChildNode.getAttributes().getNamedItem("many") != null
									&& componentChildNode.getAttributes().getNamedItem("many").getNodeValue().equalsIgnoreCase("true")) {
								
								for(int k = 0; k < componentChildNode.getChildNodes().getLength(); k++) {
									
									Node propertyChild = componentChildNode.getChildNodes().item(k);
									
									if(propertyChild.getNodeName().indexOf("value") != -1) {
										
										property.addValue(propertyChild.getTextContent());
										
									}
									
								}
								
							} else {
								
								for(int k = 0; k < componentChildNode.getChildNodes().getLength(); k++) {
									
									Node propertyChild = componentChildNode.getChildNodes().item(k);
									
									if(propertyChild.getNodeName().indexOf("value") != -1) {
										
										property.addValue(propertyChild.getTextContent());
										break;
										
									}
									
								}
								
							}
												
						}
						
					}
					
				}
				
				NodeList contentsNodeList = dom.getElementsByTagNameNS("http://namespaces.softwareag.com/acdl/1.0", "contains");
				
				for(int i = 0; i < contentsNodeList.getLength(); i++) {
				
					Node content = contentsNodeList.item(i);
					Content contentObject = scaComposite.addContents();
					
					contentObject.setName(content.getAttributes().getNamedItem("displayName").getNodeValue());
					contentObject.setType(content.getAttributes().getNamedItem("type").getNodeValue());
					contentObject.setRuntimeType(content.getAttributes().getNamedItem("runtimeType").getNodeValue());
					contentObject.setRuntimeVersion(content.getAttributes().getNamedItem("runtimeVersion").getNodeValue());
							
				}
				
				NodeList propertiesNodeList = dom.getElementsByTagNameNS("http://namespaces.softwareag.com/acdl/1.0", "property");
				
				for(int i = 0; i < propertiesNodeList.getLength(); i++) {
				
					Node property = propertiesNodeList.item(i);
					Property prop = scaComposite.addProperty();
					
					prop.setName(property.getAttributes().getNamedItem("name").getNodeValue());
					
					if(property.getAttributes().getNamedItem("data_type") != null) {
						
						prop.setType(property.getAttributes().getNamedItem("data_type").getNodeValue());
						
					}
					
					if(property.getAttributes().getNamedItem("many") != null && property.getAttributes().getNamedItem("many").getNodeValue().equalsIgnoreCase("true")) {
						
						for(int j = 0; j < property.getChildNodes().getLength(); j++) {
							
							Node propertyChild = property.getChildNodes().item(j);
							if(propertyChild.getNodeName().indexOf("value") != -1) {
								
								prop.addValue(propertyChild.getTextContent());
								
							}
							
						}
						
					} else {
						
						for(int j = 0; j < property.getChildNodes().getLength(); j++) {
							
							Node propertyChild = property.getChildNodes().item(j);
							if(propertyChild.getNodeName().indexOf("value") != -1) {
								
								prop.addValue(propertyChild.getTextContent());
								break;
								
							}
							
						}
						
					}
					
				}
					
			}
		
		return scaComposite;
		
	}

	/**
	 * Linear search returning the first component whose name equals componentName, or null if none
	 * does; componentName must be non-null because equals is called on it.
	 */
	public Component getComponentByName(String componentName) {
		Iterator<Component> iterator = components.iterator();
		Component component;

		while (iterator.hasNext()) {
			component = iterator.next();
			if (componentName.equals(component.getName())) {
				return component;
			}
		}
		return null;
	}

	/**
	 * Same search over display names; components read by the one-argument reader always get a
	 * display name, taken from name when displayName is missing.
	 */
	public Component getComponentByDisplayName(String componentName) {
		Iterator<Component> iterator = components.iterator();
		Component component;

		while (iterator.hasNext()) {
			component = iterator.next();
			if (componentName.equals(component.getDisplayName())) {
				return component;
			}
		}
		return null;
	}
	
	/**
	 * The steps must run in this order. The root comes first because every later step appends to
	 * compositeNode, and the append order fixes the section order in the file: implementation,
	 * properties, assets, contains. xmlFilePath names the target directory; the file name comes
	 * from fileName or assetId.
	 */
	public void finalizeReport(String xmlFilePath) throws Exception {

		addRootNodeToXML();
		addDetailsToComposite();
		addPropertiesToComposite();
		addComponentsToComposite();
		addContentsToComposite();
		flushXMLToFile(xmlFilePath);
	}

	public String getAssetName() {
		return assetName;
	}

	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}

	public String getAssetId() {
		return assetId;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getImplementationType() {
		return implementationType;
	}

	public void setImplementationType(String implementationType) {
		this.implementationType = implementationType;
	}

	/**
	 * Appends an empty detail and returns it; the caller fills the name and value that the writer
	 * reads back.
	 */
	public ImplementationDetail addImplementationDetail() {
		ImplementationDetail implDetail = new ImplementationDetail();
		implementationDetails.add(implDetail);
		return implDetail;
	}

	public ArrayList<ImplementationDetail> getImplementationDetails() {
		return implementationDetails;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show up in the next
	 * finalizeReport output.
	 */
	public void setImplementationDetail(ArrayList<ImplementationDetail> implementationDetails) {
		this.implementationDetails = implementationDetails;
	}
	
	/**
	 * Returns the new property for the caller to fill; the writer emits its values from
	 * getValueArrayList.
	 */
	public Property addProperty() {

		Property property = new Property();
		properties.add(property);

		return property;
	}

	public Component addComponent() {

		Component reference = new Component();
		components.add(reference);

		return reference;
	}

	public Content addContents() {

		Content content = new Content();
		contents.add(content);

		return content;
	}

	public ArrayList<Property> getProperties() {
		return properties;
	}

	public void setProperties(ArrayList<Property> properties) {
		this.properties = properties;
	}

	public ArrayList<Component> getComponents() {
		return components;
	}

	/**
	 * Replaces the component list walked by the writer, toString and the lookups; the list is
	 * stored, not copied.
	 */
	public void setReferences(ArrayList<Component> references) {
		this.components = references;
	}

	public String getRuntimeVersion() {
		return runtimeVersion;
	}

	public void setRuntimeVersion(String runtimeVersion) {
		this.runtimeVersion = runtimeVersion;
	}

	public String getRuntimeType() {
		return runtimeType;
	}

	public void setRuntimeType(String runtimeType) {
		this.runtimeType = runtimeType;
	}

	public String getAssetVersion() {
		return assetVersion;
	}

	public void setAssetVersion(String assetVersion) {
		this.assetVersion = assetVersion;
	}
	
	/**
	 * Reads one file and prints its summary only when the reader returns non-null; any exception
	 * is printed as a stack trace.
	 */
	public static void main(String[] args){
		try{
			
			Composite scaComp1 = Composite.getCompositeObjectFromXML("D:\\myfolder\\temp\\newRepo\\82TestAssets.acdl");
			if(scaComp1 != null)
				System.out.println(scaComp1.toString());
		} catch(Exception e) {
			
			e.printStackTrace();
			
		}
		
	}

	/**
	 * Summarizes the root display name, runtime version and type, and each component with its
	 * dependsOn entries and property values; composite-level properties, contents and the asset id
	 * are not printed, and null fields appear as the text null.
	 */
	@Override
	public String toString() {

		StringBuffer returnStringObject = new StringBuffer();
		returnStringObject.append('\n');
		returnStringObject.append('\n');

		returnStringObject.append("===============================\n");

		returnStringObject.append("Composite Display Name = ");
		returnStringObject.append(assetName);
		returnStringObject.append('\n');

		returnStringObject.append("runtimeVersion = ");
		returnStringObject.append(runtimeVersion);
		returnStringObject.append('\n');

		returnStringObject.append("runtimeType = ");
		returnStringObject.append(runtimeType);
		returnStringObject.append('\n');

		returnStringObject.append("No of Components in Composite = ");
		returnStringObject.append(components.size());
		returnStringObject.append('\n');

		Iterator<Component> iterator = components.iterator();

		while (iterator.hasNext()) {

			Component component = iterator.next();

			returnStringObject.append("\t*******************************\n");
			returnStringObject.append("\tComponent Display Name = ");
			returnStringObject.append(component.getDisplayName());
			returnStringObject.append('\n');

			returnStringObject.append("\tComponent Type = ");
			returnStringObject.append(component.getType());
			returnStringObject.append('\n');

			returnStringObject.append("\tComponent Name = ");
			returnStringObject.append(component.getName());
			returnStringObject.append('\n');

			Iterator<String> iterator2 = component.getReferences().iterator();

			while (iterator2.hasNext()) {

				returnStringObject.append("\tdependsOn = ");
				returnStringObject.append(iterator2.next());
				returnStringObject.append('\n');

			}

			returnStringObject.append("\t*******************************\n");

			Iterator<Property> iterator3 = component.getProperties().iterator();

			while (iterator3.hasNext()) {
				Property property = iterator3.next();
				returnStringObject.append("\t PropertyName = ");
				returnStringObject.append(property.getName());
				returnStringObject.append('\n');

				Iterator<String> iterator4 = property.getValueArrayList().iterator();
				while (iterator4.hasNext()) {
					String value = iterator4.next();
					returnStringObject.append("\t\t Value = ");
					returnStringObject.append(value);
					returnStringObject.append('\n');
				}
			}

			returnStringObject.append("\t*******************************\n");
		}

		returnStringObject.append("===============================\n");

		return returnStringObject.toString();

	}
	/**
	 * Runtime type that selects the alternate targetNamespace prefix in addRootNodeToXML, where it
	 * is compared case-sensitively.
	 */
	private static final String DES_PLUGIN_NAME = "DES";
	
	  /**
	   * Loads acdl-core.xsd relative to this class's package on the classpath, compiles it on
	   * every call, parses the file with its own namespace-aware factory configured like the
	   * shared one, and validates the resulting DOM.
	   */
	  public static boolean validateACDLAgainstACDLSchema(String inputXmlFile)
	            throws SAXException, IOException, ParserConfigurationException {
	        SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
	        Source schemaFile = new StreamSource(Composite.class.getResourceAsStream("acdl-core.xsd"));
	        Schema schema = schemaFactory.newSchema(schemaFile);
	        Validator validator = schema.newValidator();
	        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	        factory.setNamespaceAware(true);
	        // Do not resolve external DTDs or entities
	        factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");

	        DocumentBuilder builder = factory.newDocumentBuilder();
	        Document dom = builder.parse(new File(inputXmlFile));
	        validator.validate(new DOMSource(dom));

	        // validate throws an exception when the file is invalid
	        return true;
	    }

	/**
	 * Prefers the display name and falls back to the asset id; when both are null the result is
	 * null.
	 */
	public String getDisplayOrAssetName() {

		if (getAssetName() == null) {
			return getAssetId();
		}
		return getAssetName();
	}

	/**
	 * Null by default, which makes flushXMLToFile derive the name from assetId.
	 */
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
