package com.i2.srm.ui.csm.module.edit.sitem;

import com.i2.ui.excalibur.ExcaliburComponent;

/**
 * Component for a mapping of an SItem to an EItem; a subclass gives its event handler. The
 * default XML data writes the page message of its EditMappingModel.
 */
public abstract class SItoEIComponent extends ExcaliburComponent {
}
