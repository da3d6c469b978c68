/*
 * Tests the detach event of the MItem and SItem mapping pages over HTTP, using the object ids
 * listed on the class. Each test checks the page's alert and hasError attributes and the mapping
 * rows left, read through the valid values pop-up.
 */
package com.i2.srm.ui.csm.module.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i2.srm.ui.csm.PageHost;

import java.util.List;

import org.junit.Test;

/** Object ids of the sample repository: EI-100 is 23, EI-200 24, MI-100 25, MI-200 26, SI-100 27. */
public class DetachTest extends PageHost {

	@Test
	public void detachesManufacturerItemFromInternalItem() throws Exception {
		Session alice = signIn("alice");
		// selectedBaseObjId names the manufacturer item and selecedRefObjId the internal item. Ids
		// 25 and 23 detach MI-100 from EI-100 and leave MI-200.
		String page = alice.get("cmcMItoEI", "EVENT", "detach", "selectedBaseObjId", "25", "selecedRefObjId", "23");
		assertTrue(page, page.contains("alert=\"The manufacturer item was detached from the internal item.\" hasError=\"false\""));
		assertEquals(List.of("MI-200"), alice.values("CSM_CLASS_EI_TO_MI", "CDM_MI_PTR.CDM_ITEM_ID", "CDM_EI_PTR.CDM_ITEM_ID", "EI-100"));
		// Refresh with the returned State id gives back the saved model, so the earlier alert
		// shows again. Ids 26 and 24 detach nothing, and MI-200 stays on EI-200.
		String saved = alice.get("cmcMItoEI", "EVENT", "refresh", "STATE", all(page, "State", "id").get(0),
				"selectedBaseObjId", "26", "selecedRefObjId", "24");
		assertTrue(saved, saved.contains("alert=\"The manufacturer item was detached from the internal item.\""));
		assertEquals(List.of("MI-200"), alice.values("CSM_CLASS_EI_TO_MI", "CDM_MI_PTR.CDM_ITEM_ID", "CDM_EI_PTR.CDM_ITEM_ID", "EI-200"));
	}

	@Test
	public void detachesSupplierItemFromInternalItem() throws Exception {
		Session alice = signIn("alice");
		String page = alice.get("cmcSItoEI", "EVENT", "detach", "selectedBaseObjId", "27", "selecedRefObjId", "23");
		assertTrue(page, page.contains("alert=\"The supplier item was detached from the internal item.\" hasError=\"false\""));
		assertEquals(List.of("EI-200"), alice.values("CSM_CLASS_EI_TO_SI", "CDM_EI_PTR.CDM_ITEM_ID"));
	}

	@Test
	public void missingMappingOrRefusedDeleteShowsTheFailure() throws Exception {
		Session alice = signIn("alice");
		alice.get("cmcMItoEI", "EVENT", "detach", "selectedBaseObjId", "25", "selecedRefObjId", "23");
		// Repeating the detach finds no mapping and shows the failure alert with hasError false.
		// Detaching MI-200 from EI-100 is refused because a note row points at the mapping, so
		// hasError is true and the mapping stays.
		String again = alice.get("cmcMItoEI", "EVENT", "detach", "selectedBaseObjId", "25", "selecedRefObjId", "23");
		assertTrue(again, again.contains("alert=\"The manufacturer item could not be detached from the internal item.\" hasError=\"false\""));
		String noted = alice.get("cmcMItoEI", "EVENT", "detach", "selectedBaseObjId", "26", "selecedRefObjId", "23");
		assertTrue(noted, noted.contains("exception=\"A CSM_MAPPING_NOTE row points at this CSM_CLASS_EI_TO_MI row\" hasError=\"true\""));
		assertEquals(List.of("MI-200"), alice.values("CSM_CLASS_EI_TO_MI", "CDM_MI_PTR.CDM_ITEM_ID", "CDM_EI_PTR.CDM_ITEM_ID", "EI-100"));
	}
}
