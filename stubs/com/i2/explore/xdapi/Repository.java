package com.i2.explore.xdapi;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the maker's repository server: the classes and rows of a repository file, kept in
 * memory and shared by every XDConnection opened on it. Rows get object ids as they are loaded
 * and inserted; a pointer in the file names the pointed row by its key values, joined by "/".
 */
public class Repository {

	final List<Element> classElements = new ArrayList<Element>();
	final List<Row> rows = new ArrayList<Row>();
	int rowsPerPage;
	private int lastId;

	/** A stored row: its object id, the DB name of its own class and its values by DB name. */
	static class Row {
		final String id;
		final String cls;
		Map<String, String> values;

		Row(String id, String cls, Map<String, String> values) {
			this.id = id;
			this.cls = cls;
			this.values = values;
		}
	}

	/** Loads a repository file, looked up on the class path first and then on disk. */
	public static Repository load(String file) throws Exception {
		InputStream in = Repository.class.getResourceAsStream("/" + file);
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(in != null ? in : new FileInputStream(file)).getDocumentElement();
		Repository repository = new Repository();
		repository.rowsPerPage = Integer.parseInt(root.getAttribute("rowsPerPage"));
		NodeList classes = root.getElementsByTagName("class");
		for (int i = 0; i < classes.getLength(); i++)
			repository.classElements.add((Element) classes.item(i));
		XDConnection conn = new XDConnection(repository, null);
		NodeList rows = root.getElementsByTagName("row");
		for (int i = 0; i < rows.getLength(); i++) {
			Element row = (Element) rows.item(i);
			XDClass cls = conn.getXDClassByDBName(row.getAttribute("class"));
			Map<String, String> values = new HashMap<String, String>();
			for (XDProperty prop : cls.properties()) {
				String value = row.getAttribute(prop.getDBName());
				if (!value.equals("") && prop.pointsTo != null) {
					Row pointed = conn.getXDClassByDBName(prop.pointsTo).findByKey(value);
					if (pointed == null) throw new XDException("No " + prop.pointsTo + " row has the key " + value);
					value = pointed.id;
				}
				if (!value.equals("")) values.put(prop.getDBName(), value);
			}
			repository.add(cls.getDBName(), values);
		}
		return repository;
	}

	Row add(String cls, Map<String, String> values) {
		Row row = new Row(String.valueOf(++lastId), cls, values);
		rows.add(row);
		return row;
	}

	Row row(String id) {
		for (Row row : rows)
			if (row.id.equals(id)) return row;
		return null;
	}
}
