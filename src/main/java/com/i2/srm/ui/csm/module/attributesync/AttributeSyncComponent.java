/*
 * Renders the PLM attribute sync page. getEventHandler supplies the handler bound to this
 * component, and getXMLDataSource turns the resulting AttributeSyncModel into XML. Each mapping
 * row becomes an empty AttributeMapping element whose attributes are that row's entries. Each sync
 * status entry then becomes an empty SyncStatus element with Key and Status attributes, so
 * mappings always come before statuses.
 */
package com.i2.srm.ui.csm.module.attributesync;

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
 * Component for the PLM attribute sync page; its XML lists the attribute mappings and the sync
 * status of each item.
 */
public class AttributeSyncComponent extends ExcaliburComponent {

	public ExcaliburEventHandler getEventHandler() {
		return new AttributeSyncEventHandler(this);
	}

	public ExcaliburXMLData getXMLDataSource(XMLData domdoc, ExcaliburConfigData config,
			ExcaliburComponentModel model, String curStateId, PageRequest req) {
		// Assumes the framework hands over an AttributeSyncModel; any other model type fails here
		// with a ClassCastException.
		final AttributeSyncModel syncModel = (AttributeSyncModel) model;
		return new ExcaliburXMLData(this, req) {
			public void toXML(XMLData xmlData) {
				// Both model fields start as null until set, and a null one just leaves its
				// section out of the XML.
				if (syncModel.getAttributesMap() != null) {
					for (HashMap<String, String> attributes : syncModel.getAttributesMap()) {
						xmlData.addStartTag("AttributeMapping", attributes);
						xmlData.addEndTag("AttributeMapping");
					}
				}
				if (syncModel.getSyncstatus() != null) {
					// Statuses come from a HashMap, so the order of the SyncStatus elements is not
					// fixed.
					for (Map.Entry<String, String> status : syncModel.getSyncstatus().entrySet()) {
						Map<String, String> attributes = new HashMap<String, String>();
						attributes.put("Key", status.getKey());
						attributes.put("Status", status.getValue());
						xmlData.addStartTag("SyncStatus", attributes);
						xmlData.addEndTag("SyncStatus");
					}
				}
			}
		};
	}
}
