package com.i2.ui.excalibur;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.explore.xdapi.XDProperty;
import com.i2.explore.xdapi.XDUOM;
import com.i2.webdriver.rwadmin.pages.XMLData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in for the maker's valid values model: the distinct values that a form property takes in
 * the rows of its form matching the criteria set on the form and its helper form, sorted, shown
 * noOfRows at a time.
 */
public class ValidValuesModel extends ExcaliburComponentModel {

	private final XDFormProperty property;
	private final int rows;
	private final String clauseBindParamName;
	private final String destFormId;
	private final List<String> values;
	private XDUOM currentUom;
	private int first;

	public ValidValuesModel(XDFormProperty prop, XDConnection conn, String noOfRows, String pageName,
			String handlerName, String clauseBindParamName, String destFormId) {
		super(conn, null, pageName);
		property = prop;
		rows = Integer.parseInt(noOfRows);
		this.clauseBindParamName = clauseBindParamName;
		this.destFormId = destFormId;
		TreeSet<String> found = new TreeSet<String>();
		XDItemSet itemSet = prop.getXDForm().getXDItemSet();
		itemSet.executeQuery();
		do {
			for (int i = 0; i < itemSet.getNumberOfRows(); i++) {
				String value = itemSet.getXDItem(i).getStringValue(prop);
				if (value != null) found.add(value);
			}
		} while (itemSet.getNextPage() > 0);
		values = new ArrayList<String>(found);
		currentUom = prop.getXDUOMs().length > 0 ? prop.getXDUOMs()[0] : null;
	}

	public XDProperty getXDProperty() {
		return property;
	}

	public void setCurrentXDUom(XDUOM uom) {
		currentUom = uom;
	}

	/** Moves on to the next noOfRows values, when there are more. */
	public void jumpToNextItem() {
		if (first + rows < values.size()) first += rows;
	}

	void toXML(XMLData xmlData) {
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("property", property.getUniqueIdentificationString());
		attributes.put("bindParamName", clauseBindParamName);
		attributes.put("destFormId", destFormId);
		attributes.put("uom", currentUom == null ? null : currentUom.getLabel());
		attributes.put("first", first + 1);
		attributes.put("count", values.size());
		xmlData.addStartTag("ValidValues", attributes);
		for (String value : values.subList(first, Math.min(first + rows, values.size()))) {
			xmlData.addStartTag("Value", Collections.singletonMap("value", value));
			xmlData.addEndTag("Value");
		}
		xmlData.addEndTag("ValidValues");
	}
}
