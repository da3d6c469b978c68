package com.i2.srm.ui.csm.module.edit.mitem;

import com.i2.ui.excalibur.ExcaliburComponent;

/**
 * Component for a mapping of an MItem to an EItem; a subclass gives its event handler. The
 * default XML data writes the page message of its EditMappingModel.
 */
public abstract class MItoEIComponent extends ExcaliburComponent {
}
