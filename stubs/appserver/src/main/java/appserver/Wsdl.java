/*
 * Part of the application-server stand-in: writes the AdvPL client source of a web service from
 * its WSDL (service, address, and each operation of the port type with the values it sends and
 * receives), as the server does for the IDE's WSDL wizard.
 */
package appserver;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Parses the WSDL with namespaces on, rejects any root other than WSDL definitions, and takes the
 * name of the first service (else the name on definitions) and the location of the first address
 * element in any namespace. For each operation of the first port type, it collects the input and
 * output values (a part's own type, or the child elements of the element the part names, with
 * prefixes stripped) and writes a method that builds the request from the sent values and reads
 * each received one. All values go into one ordered map, so a name used by several operations is
 * declared once, with the last XSD type seen.
 */
final class Wsdl {

	private static final String WSDL = "http://schemas.xmlsoap.org/wsdl/";
	private static final String XSD = "http://www.w3.org/2001/XMLSchema";

	private Wsdl() {
	}

	static String client(byte[] wsdl, String url) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(wsdl));
		Element definitions = document.getDocumentElement();
		if (!WSDL.equals(definitions.getNamespaceURI()) || !"definitions".equals(definitions.getLocalName())) {
			throw new IllegalArgumentException("not a WSDL document");
		}
		String namespace = definitions.getAttribute("targetNamespace");
		Element service = first(definitions, WSDL, "service");
		String name = service != null ? service.getAttribute("name") : definitions.getAttribute("name");
		String location = "";
		NodeList addresses = definitions.getElementsByTagNameNS("*", "address");
		if (addresses.getLength() > 0) {
			location = ((Element) addresses.item(0)).getAttribute("location");
		}

		StringBuilder methods = new StringBuilder();
		Map<String, String> data = new LinkedHashMap<>();
		StringBuilder header = new StringBuilder();
		NodeList operations = first(definitions, WSDL, "portType").getElementsByTagNameNS(WSDL, "operation");
		for (int i = 0; i < operations.getLength(); i++) {
			Element operation = (Element) operations.item(i);
			String method = operation.getAttribute("name");
			Map<String, String> sent = values(definitions, message(operation, "input"));
			Map<String, String> received = values(definitions, message(operation, "output"));
			data.putAll(sent);
			data.putAll(received);
			header.append("\tWSMETHOD ").append(method).append('\n');

			methods.append("\nWSMETHOD ").append(method).append(" WSSEND ").append(String.join(", ", sent.keySet()))
					.append(" WSRECEIVE ").append(String.join(", ", received.keySet())).append(" WSCLIENT WS")
					.append(name).append('\n');
			methods.append("\tLocal cSoap := \"\"\n\tLocal oXmlRet\n");
			methods.append("\tcSoap += '<").append(method).append(" xmlns=\"").append(namespace).append("\">'\n");
			for (String value : sent.keySet()) {
				methods.append("\tcSoap += \"<").append(value).append(">\" + cValToChar(::").append(value)
						.append(") + \"</").append(value).append(">\"\n");
			}
			methods.append("\tcSoap += \"</").append(method).append(">\"\n");
			methods.append("\toXmlRet := SvcSoapCall(Self, cSoap, \"").append(namespace).append(method)
					.append("\", \"DOCUMENT\", \"").append(namespace).append("\",,, ::_URL)\n");
			for (Map.Entry<String, String> value : received.entrySet()) {
				methods.append("\t::").append(value.getKey()).append(" := WSAdvValue(oXmlRet, \"_")
						.append(method.toUpperCase()).append("RESPONSE:_").append(value.getKey().toUpperCase())
						.append(":TEXT\", \"").append(value.getValue()).append("\")\n");
			}
			methods.append("Return .T.\n");
		}

		StringBuilder source = new StringBuilder();
		source.append("#include \"protheus.ch\"\n#include \"apwebsrv.ch\"\n\n");
		source.append("/* Client of the web service ").append(name).append(", from ").append(url).append(" */\n\n");
		source.append("WSCLIENT WS").append(name).append('\n');
		source.append("\tWSMETHOD NEW\n").append(header);
		source.append("\tWSDATA _URL AS String\n");
		for (Map.Entry<String, String> value : data.entrySet()) {
			source.append("\tWSDATA ").append(value.getKey()).append(" AS ").append(advplType(value.getValue()))
					.append('\n');
		}
		source.append("ENDWSCLIENT\n\n");
		source.append("WSMETHOD NEW WSCLIENT WS").append(name).append('\n');
		source.append("\t::_URL := \"").append(location).append("\"\nReturn Self\n");
		return source.append(methods).toString();
	}

	/** The message an operation's input or output names, without its prefix. */
	private static String message(Element operation, String direction) {
		Element element = first(operation, WSDL, direction);
		return element == null ? "" : local(element.getAttribute("message"));
	}

	/**
	 * The values of a message, name to XSD type: its parts, or, for a part given by an element, the
	 * elements of that element's sequence.
	 */
	private static Map<String, String> values(Element definitions, String message) {
		Map<String, String> values = new LinkedHashMap<>();
		for (Element part : children(named(definitions, WSDL, "message", message), WSDL, "part")) {
			if (part.getAttribute("element").isEmpty()) {
				values.put(part.getAttribute("name"), local(part.getAttribute("type")));
				continue;
			}
			Element element = named(definitions, XSD, "element", local(part.getAttribute("element")));
			if (element != null) {
				for (Element field : children(element, XSD, "element")) {
					values.put(field.getAttribute("name"), local(field.getAttribute("type")));
				}
			}
		}
		return values;
	}

	private static String advplType(String xsdType) {
		switch (xsdType) {
		case "int":
		case "integer":
		case "long":
		case "short":
			return "Integer";
		case "decimal":
		case "float":
		case "double":
			return "Float";
		case "boolean":
			return "Boolean";
		case "date":
		case "dateTime":
			return "Date";
		default:
			return "String";
		}
	}

	private static String local(String qualified) {
		return qualified.substring(qualified.indexOf(':') + 1);
	}

	private static Element first(Element parent, String namespace, String name) {
		NodeList list = parent.getElementsByTagNameNS(namespace, name);
		return list.getLength() == 0 ? null : (Element) list.item(0);
	}

	/** The element of that kind and name anywhere under the definitions; null when none. */
	private static Element named(Element definitions, String namespace, String kind, String name) {
		NodeList list = definitions.getElementsByTagNameNS(namespace, kind);
		for (int i = 0; i < list.getLength(); i++) {
			if (name.equals(((Element) list.item(i)).getAttribute("name"))) {
				return (Element) list.item(i);
			}
		}
		return null;
	}

	private static List<Element> children(Element parent, String namespace, String name) {
		List<Element> list = new ArrayList<>();
		if (parent != null) {
			NodeList nodes = parent.getElementsByTagNameNS(namespace, name);
			for (int i = 0; i < nodes.getLength(); i++) {
				list.add((Element) nodes.item(i));
			}
		}
		return list;
	}
}
