/*
 * Holds the outcome of an item creation for CreateItemXMLData to render: status, error message,
 * internal item id, item type and a vector of item sets.
 */
package com.i2.srm.ui.csm.module.createItem;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.ui.excalibur.ExcaliburComponentModel;
import com.i2.ui.utils.Output;

import java.util.Vector;

/** The Model layer for CreateItemComponent */
public class CreateItemModel extends ExcaliburComponentModel{
  
  /**
   * These default to empty strings because the XML writer puts them into a Hashtable, which cannot
   * hold null, so the setters should not be given null.
   */
  public String createSuccess = "";
  public String errorMessage = "";
  public String internalItemId = "";
  public String itemType = "";
  /**
   * While this stays null, no CreateItem element is written.
   */
  public Vector xdItemSetVector = null;

public CreateItemModel(XDConnection conn,String id) throws XDException {

		super(conn,null,id);
		Output.write("In CreateItemModel constructor");
	}
	
	public String getCreateSuccessful() {
		return createSuccess;
	}
	public void setCreateSuccessful(String createSuccess) {
		this.createSuccess = createSuccess;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String str) {
		this.errorMessage = str;
	}
	
	public String getInternalItemId() {
		return internalItemId;
	}
	public void setInternalItemId(String str) {
		this.internalItemId = str;
	}

	public String getItemType() {
		return itemType;
	}
	public void setItemType(String str) {
		this.itemType = str;
	}

	public Vector getXDItemSetVector() {
		return xdItemSetVector;
	}
	public void setXDItemSetVector(Vector xdItemSetVector) {
		this.xdItemSetVector = xdItemSetVector;
	}
	
}
