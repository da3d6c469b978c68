package com.i2.explore.xdapi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the maker's repository class, read from a class element of the repository file.
 * Every class has the forms Default (a RESULT form), Detail and Detail Edit (EDIT forms), and the
 * named RESULT forms that it or a class it inherits from declares.
 */
public class XDClass {

	final XDConnection connection;
	private final String dbName, name, label, parentName;
	private XDClass parent;
	private final List<XDClass> children = new ArrayList<XDClass>();
	private final List<XDProperty> ownProperties = new ArrayList<XDProperty>();
	private final List<XDFormDescriptor> ownForms = new ArrayList<XDFormDescriptor>();

	XDClass(XDConnection connection, Element e) {
		this.connection = connection;
		dbName = e.getAttribute("dbName");
		name = e.getAttribute("name");
		label = e.getAttribute("label");
		parentName = e.getAttribute("parent");
		NodeList props = e.getElementsByTagName("property");
		for (int i = 0; i < props.getLength(); i++)
			ownProperties.add(new XDProperty(this, (Element) props.item(i)));
		ownForms.add(new XDFormDescriptor(this, "Default", "Default", XDFormTypeENC.RESULT));
		ownForms.add(new XDFormDescriptor(this, "Detail", "Detail", XDFormTypeENC.EDIT));
		ownForms.add(new XDFormDescriptor(this, "Detail Edit", "Detail Edit", XDFormTypeENC.EDIT));
		NodeList forms = e.getElementsByTagName("form");
		for (int i = 0; i < forms.getLength(); i++) {
			Element form = (Element) forms.item(i);
			ownForms.add(new XDFormDescriptor(this, form.getAttribute("name"), form.getAttribute("label"), XDFormTypeENC.RESULT));
		}
	}

	void link() {
		parent = connection.getXDClassByDBName(parentName);
		if (parent != null) parent.children.add(this);
	}

	public String getDBName() {
		return dbName;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public boolean isBottomClass() {
		return children.isEmpty();
	}

	public XDClass[] getChildren() {
		return children.toArray(new XDClass[0]);
	}

	public XDForm getDefaultXDForm() {
		return getXDFormByName("Default");
	}

	public XDForm getDetailXDForm() {
		return getXDFormByName("Detail");
	}

	public XDForm getDetailEditXDForm() {
		return getXDFormByName("Detail Edit");
	}

	/** A new form of this class, from the nearest declaration of that name; null when none. */
	public XDForm getXDFormByName(String formName) {
		for (XDClass cls = this; cls != null; cls = cls.parent)
			for (XDFormDescriptor form : cls.ownForms)
				if (form.name.equals(formName)) return new XDForm(this, form, false);
		return null;
	}

	public XDForm getXDFormByName(String formName, boolean withValues, boolean withHelper) {
		return getXDFormByName(formName);
	}

	public XDFormDescriptor[] getXDFormDescriptors(XDFormTypeENC type) {
		List<XDFormDescriptor> found = new ArrayList<XDFormDescriptor>();
		for (XDClass cls = this; cls != null; cls = cls.parent)
			for (XDFormDescriptor form : cls.ownForms)
				if (form.type == type) found.add(form);
		return found.toArray(new XDFormDescriptor[0]);
	}

	public XDForm getXDForm(XDFormDescriptor descriptor, boolean withValues, XDFormOptions options) {
		return new XDForm(this, descriptor, false);
	}

	/** The inherited properties, then this class's own. */
	List<XDProperty> properties() {
		List<XDProperty> props = parent == null ? new ArrayList<XDProperty>() : parent.properties();
		props.addAll(ownProperties);
		return props;
	}

	boolean isA(XDClass cls) {
		for (XDClass c = this; c != null; c = c.parent)
			if (c == cls) return true;
		return false;
	}

	/** The stored rows of this class and its subclasses. */
	List<Repository.Row> rows() {
		List<Repository.Row> rows = new ArrayList<Repository.Row>();
		for (Repository.Row row : connection.repository.rows)
			if (connection.getXDClassByDBName(row.cls).isA(this)) rows.add(row);
		return rows;
	}

	/** The key values of a row, joined by "/", a pointer's as the pointed row's key; null when the class has no key. */
	String keyOf(Map<String, String> values) {
		String key = null;
		for (XDProperty prop : properties()) {
			if (!prop.key) continue;
			String value = values.get(prop.getDBName());
			Repository.Row pointed = prop.pointsTo == null ? null : connection.repository.row(value);
			if (pointed != null) value = connection.getXDClassByDBName(prop.pointsTo).keyOf(pointed.values);
			key = key == null ? value : key + "/" + value;
		}
		return key;
	}

	Repository.Row findByKey(String key) {
		for (Repository.Row row : rows())
			if (key.equals(keyOf(row.values))) return row;
		return null;
	}
}
