package com.braderen.oligoproject.general.database;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The queries of XMLFiles/ArrayQueries.xml, by section and name, in the order of the file.
 */
public class QueryManager {

	/** section name to a LinkedHashMap of query name to SQL */
	private HashMap itsSections = new HashMap();

	public QueryManager(InputStream xml) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
		NodeList sections = doc.getElementsByTagName("SECTION");
		for (int i = 0; i < sections.getLength(); i++) {
			Element section = (Element) sections.item(i);
			LinkedHashMap queries = new LinkedHashMap();
			NodeList list = section.getElementsByTagName("QUERY");
			for (int j = 0; j < list.getLength(); j++) {
				Element query = (Element) list.item(j);
				queries.put(query.getAttribute("name"), query.getTextContent().trim());
			}
			itsSections.put(section.getAttribute("name"), queries);
		}
	}

	public String getQuery(String section, String name) {
		return (String) ((HashMap) itsSections.get(section)).get(name);
	}

	/**
	 * returns the query with each key of params (a token such as #SEQNO#) replaced by its value
	 */
	public String getQuery(String query, HashMap params) {
		for (Iterator it = params.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			query = query.replace(key, (String) params.get(key));
		}
		return query;
	}

	/**
	 * returns all queries of a section, in the order of the file
	 */
	public List getTableDefinitions(String section) {
		return new ArrayList(((HashMap) itsSections.get(section)).values());
	}

	/**
	 * Reads the column names of one module from XMLFiles/ADTables.xml: one LinkedHashMap per TABLE
	 * of the module element (key to column name, in the order of the file), the main table first.
	 * No document gives an empty list.
	 */
	public List getTabColNamesMap(Document doc, String name) {
		List maps = new ArrayList();
		if (doc == null)
			return maps;
		NodeList tables = ((Element) doc.getElementsByTagName(name).item(0))
				.getElementsByTagName("TABLE");
		for (int i = 0; i < tables.getLength(); i++) {
			LinkedHashMap map = new LinkedHashMap();
			NodeList columns = ((Element) tables.item(i)).getElementsByTagName("COLUMN");
			for (int j = 0; j < columns.getLength(); j++) {
				Element column = (Element) columns.item(j);
				map.put(column.getAttribute("key"), column.getAttribute("name"));
			}
			maps.add(map);
		}
		return maps;
	}
}
