package com.braderen.toolkit300.activation.utility;

import com.braderen.toolkit300.activation.data.Customer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Reads the registration server's answers: "key=value" fields, one per line or joined by "&",
 * and XML lists of customers, one Customer element each whose attributes are its fields.
 */
public class ActivationInfoParser {

	/**
	 * Returns null for null, otherwise the fields (none when the text holds no "key=value").
	 */
	public HashMap parse(String theResponse) {
		if (theResponse == null)
			return null;
		HashMap aMap = new HashMap();
		String[] aFields = theResponse.split("[\r\n&]+");
		for (int i = 0; i < aFields.length; i++) {
			int aEq = aFields[i].indexOf('=');
			if (aEq > 0)
				aMap.put(aFields[i].substring(0, aEq).trim(), aFields[i].substring(aEq + 1).trim());
		}
		return aMap;
	}

	/**
	 * Returns null when theInput is missing or is not such a list.
	 */
	public ArrayList parseDOMXML(InputStream theInput) {
		try {
			NodeList aNodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(theInput)
					.getElementsByTagName("Customer");
			ArrayList aList = new ArrayList();
			for (int i = 0; i < aNodes.getLength(); i++) {
				Customer aCust = new Customer();
				NamedNodeMap aAttrs = ((Element) aNodes.item(i)).getAttributes();
				for (int j = 0; j < aAttrs.getLength(); j++)
					aCust.setValue(aAttrs.item(j).getNodeName(), aAttrs.item(j).getNodeValue());
				aList.add(aCust);
			}
			return aList;
		} catch (Exception theExcep) {
			return null;
		}
	}
}
