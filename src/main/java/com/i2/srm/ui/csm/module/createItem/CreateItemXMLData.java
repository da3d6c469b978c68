/*
 * Writes a CreateItemModel as XML. It first writes an empty CreateSuccess element whose attributes
 * carry the status, error message and item id. Only when the item type is non-empty and the
 * item-set vector is set does it follow this with a CreateItem element listing one Item per item
 * set.
 */
package com.i2.srm.ui.csm.module.createItem;

import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.ui.excalibur.ExcaliburXMLData;
import com.i2.ui.utils.Output;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

import java.util.Hashtable;
import java.util.Vector;

public class CreateItemXMLData extends ExcaliburXMLData {
	  
  protected CreateItemModel _model;

  public CreateItemXMLData(PageRequest pr, CreateItemModel comp, CreateItemComponent ecc) {
    super(ecc, pr);
    _model = comp;
  }

  public void toXML(XMLData xmlData) throws Exception {
	Output.write(" in CreateItemXMLData generateXML",5);
    String success = _model.getCreateSuccessful();
    String errorMessage = _model.getErrorMessage();
    String iId = _model.getInternalItemId();
    String iType = _model.getItemType();
    Vector xdItemVector = _model.getXDItemSetVector();
    

    // Hashtable.put throws on a null value, so each of the three getters above must return a
    // non-null string.
    Hashtable<String, String> headerProps = new Hashtable<String, String>();
    headerProps.put("Status", success);
    headerProps.put("ErrorMessage", errorMessage);
    headerProps.put("ItemId", iId);
    xmlData.addStartTag("CreateSuccess", headerProps);
    xmlData.addEndTag("CreateSuccess");
	
    if(iType !=null && !iType.equals("") && xdItemVector != null) {
    	addClassObjectIds(xmlData, iType, xdItemVector);
    }
    
  }
  
  public void addClassObjectIds(XMLData xmlData, String iType, Vector xdItemSetVector) throws XDException {
    Hashtable ht = new Hashtable();
    String objectId = "";
    String owningClassLabel = "";
    String owningClassDBName = "";

    ht.put("itemType", iType);
    XDItemSet set = null;
    xmlData.addStartTag("CreateItem", ht);
    
    // Each element must be an XDItemSet with at least one row; only row 0 is read, giving its
    // object id and the label and database name of its bottom class.
    for(int i=0; i<xdItemSetVector.size(); i++) {
    	set  = (XDItemSet)xdItemSetVector.elementAt(i);
        objectId = set.getXDItem(0).getObjectID();
        owningClassLabel = set.getXDItem(0).getBottomXDClass().getLabel();
        owningClassDBName = set.getXDItem(0).getBottomXDClass().getDBName();
        // A fresh table for each item keeps the itemType attribute of the CreateItem tag out of
        // every Item tag.
        ht = new Hashtable();
        ht.put("objectId", objectId);
        ht.put("owningClassLabel", owningClassLabel);
        ht.put("owningClassDBName", owningClassDBName);
        xmlData.addStartTag("Item", ht);
        xmlData.addEndTag("Item");
    }
    xmlData.addEndTag("CreateItem");
  }

}
