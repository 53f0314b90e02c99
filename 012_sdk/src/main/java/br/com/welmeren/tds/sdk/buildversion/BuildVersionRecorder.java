/*
 * Saves and loads build settings as XML files through JAXB, using a SAX parser for loading.
 * Loading rebuilds the source-file wrappers from the stored paths. Saving forces the file name to
 * end with the recorder extension. Both methods reject a null path with IllegalArgumentException.
 */
package br.com.welmeren.tds.sdk.buildversion;

import br.com.welmeren.tds.sdk.Messages;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class BuildVersionRecorder {
	
	/**
	 * Glob-style pattern; changeExtension appends it to file names without the leading '*'.
	 */
	public static final String RECORDER_EXTENSION = "*.tds_comp_version";
	public static final String RECORDER_NAME = Messages.BuildVersionRecorder_0;
	
	public BuildVersionRecorder() {
	}
	
	public BuildVersionAttributes loadConfigurationFile(String configurationFilePath) throws JAXBException {
		BuildVersionAttributes unmarshalledAttributes = null;
		if (configurationFilePath != null)
		{
			JAXBContext jaxbContext = JAXBContext.newInstance(BuildVersionAttributes.class);

			Unmarshaller jaxbMarshaller = jaxbContext.createUnmarshaller();

			File file = new File(configurationFilePath);

			// Parser that rejects DOCTYPE declarations, so no external entities are resolved
			XMLReader xmlReader;
			try {
				SAXParserFactory parserFactory = SAXParserFactory.newInstance();
				parserFactory.setNamespaceAware(true);
				parserFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				xmlReader = parserFactory.newSAXParser().getXMLReader();
			} catch (ParserConfigurationException | SAXException e) {
				// Parser setup failures are rethrown as JAXBException, so callers handle a single
				// exception type.
				throw new JAXBException(e);
			}
		
			unmarshalledAttributes = (BuildVersionAttributes) jaxbMarshaller.unmarshal(new SAXSource(xmlReader, new InputSource(file.toURI().toString())));
			// Turns the unmarshalled path strings into workspace-resource wrappers.
			unmarshalledAttributes.loadSourceFilesList();
		}
		else
			throw new IllegalArgumentException(Messages.BuildVersionRecorder_1);
		
		return unmarshalledAttributes;
	}
	
	public void saveConfigurationFile (String configurationFilePath, BuildVersionAttributes attributesToSave) throws JAXBException
	{
		if (configurationFilePath != null)
		{
			// The saved file always ends in the recorder extension, whatever extension the given
			// path had.
			configurationFilePath = changeExtension(configurationFilePath, RECORDER_EXTENSION);
			
			JAXBContext jaxbContext = JAXBContext.newInstance(BuildVersionAttributes.class);
	 
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
	 
			File file = new File(configurationFilePath);
			
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			jaxbMarshaller.marshal(attributesToSave, file);
		} else
			throw new IllegalArgumentException(Messages.BuildVersionRecorder_2);
	}
	
	private String changeExtension(String originalName, String extension) {
		int lastDotPosition = originalName.lastIndexOf(".");
		int lastSlashPosition = originalName.lastIndexOf("/");
		int lastBackslashPosition = originalName.lastIndexOf("\\");
		// The suffix comes from RECORDER_EXTENSION with its leading '*' dropped, giving
		// ".tds_comp_version".
		String newExtension = RECORDER_EXTENSION.substring(1);
		
		// A dot counts as an extension only if it comes after the last separator: "C:\cfg\run.xml"
		// becomes "C:\cfg\run.tds_comp_version", while "dir.v1/run", whose dot is before the
		// slash, becomes "dir.v1/run.tds_comp_version".
		if (lastDotPosition != -1 && (lastDotPosition > lastSlashPosition && lastDotPosition > lastBackslashPosition))
			return originalName.substring(0, lastDotPosition) + newExtension;
		else
			return originalName + newExtension;
	}
}
