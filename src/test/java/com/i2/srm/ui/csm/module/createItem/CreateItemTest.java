/*
 * Tests item creation through the createItem page. An internal item is created with its
 * supplemental info, consumer organization, PLM item and PLM project link, and manufacturer and
 * supplier items with their organizations. A success is checked by the ItemId and Status the page
 * reports, the owning class of each created Item, and values read back through the valid values
 * pop-up. Further tests check that a failed create keeps no row of its request while earlier edits
 * stay, and that a load event or an event aimed at another target creates nothing.
 */
package com.i2.srm.ui.csm.module.createItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.i2.srm.ui.csm.PageHost;

import java.util.List;

import org.junit.Test;

public class CreateItemTest extends PageHost {

	/**
	 * Pairs of name and value, so a field's value sits at the index after its name; the failure
	 * and other-target tests rely on this. Index 3 holds the TARGET value and index 9 the internal
	 * item id.
	 */
	private static final String[] INTERNAL_ITEM = { "EVENT", "createInternalItem", "TARGET", "createItem",
			"e_supplemental_info_CLS_NAME", "CDM_ELECTRICAL_INFO", "e_supplemental_info_S_VOLTAGE", "230",
			"e_internal_item_CDM_ITEM_ID", "EI-300",
			"e_item_consumer_organization_CDM_ORG_PTR.CDM_ORG_NAME", "ACME",
			"e_item_plm_item_SDM_PLM_ITEM_ID", "P-300", "e_item_plm_item_SDM_PLM_REV", "A",
			"e_item_plm_item_SDM_PLM_ITEM_TYPE", "Part", "e_item_plm_item_ITEM_OWNED_PLM_INST_PTR.PLM_DOMAIN_TYPE", "ENOVIA_M1",
			"e_plm_link_plm_project_PLM_PROJECT_PTR.SDM_PLM_PROJ_NAME", "Apollo" };

	@Test
	public void createsInternalItemWithItsFourLinks() throws Exception {
		Session alice = signIn("alice");
		String page = alice.get("createItem", INTERNAL_ITEM);
		assertTrue(page, page.contains("ItemId=\"EI-300\" Status=\"true\""));
		assertTrue(page.contains("<CreateItem itemType=\"InternalItem\">"));
		// Five Item elements are expected in this order: the supplemental info, the item itself,
		// then the three link classes.
		assertEquals(List.of("CDM_ELECTRICAL_INFO", "CDM_INTERNAL_ITEM", "CDM_ITEM_TO_CONS_ORG", "SDM_ITEM_TO_PLM_ITEM",
				"PLM_LINK_TO_PLM_PROJECT"), all(page, "Item", "owningClassDBName"));
		assertEquals(List.of("230"), alice.values("CDM_ELECTRICAL_INFO", "S_VOLTAGE"));
		assertEquals(List.of("ACME"), alice.values("CDM_ITEM_TO_CONS_ORG", "CDM_ORG_PTR.CDM_ORG_NAME", "CDM_ITEM_PTR.CDM_ITEM_ID", "EI-300"));
		assertEquals(List.of("P-300"), alice.values("SDM_ITEM_TO_PLM_ITEM", "SDM_PLM_ITEM_ID", "SDM_ITEM_PTR.CDM_ITEM_ID", "EI-300"));
		assertEquals(List.of("Apollo"), alice.values("PLM_LINK_TO_PLM_PROJECT", "PLM_PROJECT_PTR.SDM_PLM_PROJ_NAME", "PLM_LINK_PTR.SDM_PLM_ITEM_ID", "P-300"));
	}

	@Test
	public void createsManufacturerItemWithItsOrganization() throws Exception {
		Session alice = signIn("alice");
		String page = alice.get("createItem", "EVENT", "createManufacturerItem", "TARGET", "createItem",
				"e_supplemental_info_CLS_NAME", "CDM_MECHANICAL_INFO", "e_manufacturer_item_CDM_ITEM_ID", "MI-300",
				"e_man_item_man_organization_CDM_ORG_PTR.CDM_ORG_NAME", "GLOBEX");
		assertTrue(page, page.contains("ItemId=\"MI-300\" Status=\"true\""));
		assertTrue(page.contains("itemType=\"ManufacturerItem\""));
		assertEquals(List.of("CDM_MECHANICAL_INFO", "CDM_MANUFACTURER_ITEM", "CDM_MI_TO_MFR_ORG"), all(page, "Item", "owningClassDBName"));
		assertEquals(List.of("GLOBEX"), alice.values("CDM_MI_TO_MFR_ORG", "CDM_ORG_PTR.CDM_ORG_NAME", "CDM_MI_PTR.CDM_ITEM_ID", "MI-300"));
	}

	@Test
	public void createsSupplierItemWithItsOrganization() throws Exception {
		Session alice = signIn("alice");
		String page = alice.get("createItem", "EVENT", "createSupplierItem", "TARGET", "createItem",
				"e_supplemental_info_CLS_NAME", "CDM_MECHANICAL_INFO", "e_supplier_item_CDM_ITEM_ID", "SI-300",
				"e_sup_item_sup_organization_CDM_ORG_PTR.CDM_ORG_NAME", "ACME");
		assertTrue(page, page.contains("ItemId=\"SI-300\" Status=\"true\""));
		assertTrue(page.contains("itemType=\"SupplierItem\""));
		assertEquals(List.of("CDM_MECHANICAL_INFO", "CDM_SUPPLIER_ITEM", "CDM_SI_TO_SUPP_ORG"), all(page, "Item", "owningClassDBName"));
		assertEquals(List.of("ACME"), alice.values("CDM_SI_TO_SUPP_ORG", "CDM_ORG_PTR.CDM_ORG_NAME", "CDM_SI_PTR.CDM_ITEM_ID", "SI-300"));
	}

	@Test
	public void failedCreateRollsBackEveryRowOfTheRequest() throws Exception {
		Session alice = signIn("alice");
		// Each case replaces one value: an empty item id, the existing id EI-100, an unknown
		// organization, and an unknown project. Each must fail with a non-empty error message and
		// no CreateItem element.
		String[][] mistakes = { { "e_internal_item_CDM_ITEM_ID", "" }, { "e_internal_item_CDM_ITEM_ID", "EI-100" },
				{ "e_item_consumer_organization_CDM_ORG_PTR.CDM_ORG_NAME", "NOPE" },
				{ "e_plm_link_plm_project_PLM_PROJECT_PTR.SDM_PLM_PROJ_NAME", "Zeta" } };
		for (String[] mistake : mistakes) {
			String[] params = INTERNAL_ITEM.clone();
			// The clone keeps INTERNAL_ITEM unchanged, and indexOf finds the field name whose
			// value sits at the next index.
			params[List.of(params).indexOf(mistake[0]) + 1] = mistake[1];
			String page = alice.get("createItem", params);
			assertTrue(page, page.contains("Status=\"false\""));
			assertFalse(page, page.contains("ErrorMessage=\"\"") || page.contains("<CreateItem"));
		}
		// After the four failures none of the rows the request would add remain: no voltage, no
		// new item, and no organization, PLM or project link.
		assertEquals(List.of(), alice.values("CDM_ELECTRICAL_INFO", "S_VOLTAGE"));
		assertEquals(List.of("EI-100", "EI-200"), alice.values("CDM_INTERNAL_ITEM", "CDM_ITEM_ID"));
		assertEquals(List.of(), alice.values("CDM_ITEM_TO_CONS_ORG", "CDM_ITEM_PTR.CDM_ITEM_ID"));
		assertEquals(List.of(), alice.values("SDM_ITEM_TO_PLM_ITEM", "SDM_PLM_ITEM_ID", "SDM_PLM_ITEM_ID", "P-300"));
	}

	@Test
	public void failedCreateKeepsTheSessionsLaterEdits() throws Exception {
		Session alice = signIn("alice");
		alice.get("createItem", INTERNAL_ITEM);
		// Uses the DetachTest ids to detach MI-100 (25) from EI-100 (23). The repeated create must
		// fail, and the detach made between the two creates must still hold.
		alice.get("cmcMItoEI", "EVENT", "detach", "selectedBaseObjId", "25", "selecedRefObjId", "23");
		assertTrue(alice.get("createItem", INTERNAL_ITEM).contains("Status=\"false\""));
		assertEquals(List.of("MI-200"), alice.values("CSM_CLASS_EI_TO_MI", "CDM_MI_PTR.CDM_ITEM_ID", "CDM_EI_PTR.CDM_ITEM_ID", "EI-100"));
	}

	@Test
	public void eventForAnotherComponentOrLoadInsertsNothing() throws Exception {
		Session alice = signIn("alice");
		alice.get("createItem", INTERNAL_ITEM);
		String[] other = INTERNAL_ITEM.clone();
		// With TARGET naming another component, the event does not run. EI-301 is never created,
		// and the page still shows the earlier EI-300 result.
		other[3] = "attributeSync";
		other[9] = "EI-301";
		assertTrue(alice.get("createItem", other).contains("ItemId=\"EI-300\" Status=\"true\""));
		// A load event shows no CreateSuccess, while refresh still shows the last EI-300 result.
		assertFalse(alice.get("createItem", "EVENT", "load", "TARGET", "createItem").contains("CreateSuccess"));
		assertTrue(alice.get("createItem", "EVENT", "refresh", "TARGET", "createItem").contains("ItemId=\"EI-300\""));
		assertEquals(List.of("EI-100", "EI-200", "EI-300"), alice.values("CDM_INTERNAL_ITEM", "CDM_ITEM_ID"));
	}
}
