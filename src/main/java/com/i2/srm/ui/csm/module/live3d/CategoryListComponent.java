/*
 * Renders the category list page from a CategoryListModel. The head class, if set, is written as a
 * nested tree of Category elements, one per class, followed by one Property element per entry of
 * the property list. Both element kinds carry dbName and label attributes built by the attributes
 * helper.
 */
package com.i2.srm.ui.csm.module.live3d;

import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDProperty;
import com.i2.ui.excalibur.ExcaliburComponent;
import com.i2.ui.excalibur.ExcaliburComponentModel;
import com.i2.ui.excalibur.ExcaliburConfigData;
import com.i2.ui.excalibur.ExcaliburEventHandler;
import com.i2.ui.excalibur.ExcaliburXMLData;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

import java.util.HashMap;
import java.util.Map;

/**
 * Component for the category list page; its XML holds the category tree under the head class and
 * the listed properties.
 */
public class CategoryListComponent extends ExcaliburComponent {

	public ExcaliburEventHandler getEventHandler() {
		return new CategoryListEventHandler(this);
	}

	public ExcaliburXMLData getXMLDataSource(XMLData domdoc, ExcaliburConfigData config,
			ExcaliburComponentModel model, String curStateId, PageRequest req) {
		final CategoryListModel listModel = (CategoryListModel) model;
		return new ExcaliburXMLData(this, req) {
			public void toXML(XMLData xmlData) {
				if (listModel.getHeadClass() != null) addCategory(xmlData, listModel.getHeadClass());
				if (listModel.getPropList() != null) {
					// The list is untyped, so each entry is cast to XDProperty; any other entry
					// type fails with a ClassCastException.
					for (Object prop : listModel.getPropList()) {
						xmlData.addStartTag("Property", attributes(((XDProperty) prop).getDBName(), ((XDProperty) prop).getLabel()));
						xmlData.addEndTag("Property");
					}
				}
			}
		};
	}

	/**
	 * Recurses depth first, so each child element closes before its next sibling opens. For
	 * example, a head with two leaf children gives Category(Category)(Category), nesting as deep
	 * as the tree.
	 */
	private void addCategory(XMLData xmlData, XDClass cls) {
		xmlData.addStartTag("Category", attributes(cls.getDBName(), cls.getLabel()));
		XDClass[] children = cls.getChildren();
		for (int i = 0; i < children.length; i++)
			addCategory(xmlData, children[i]);
		xmlData.addEndTag("Category");
	}

	/**
	 * Builds a fresh map per element so that no two elements share attribute maps.
	 */
	private static Map<String, String> attributes(String dbName, String label) {
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("dbName", dbName);
		attributes.put("label", label);
		return attributes;
	}
}
