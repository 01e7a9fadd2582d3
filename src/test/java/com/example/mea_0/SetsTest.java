/*
 * Tests the Sets screen. Clicking a unit's label or its tick column sets the UnitSets unit (0 for
 * millimetres, 1 for inches) and moves the tick mark to that row.
 */
package com.example.mea_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetsTest {

	private void assertTicks(Sets sets, String mm, String in) {
		assertEquals(mm, ((TextView) sets.findViewById(R.id.mmSel)).getText().toString());
		assertEquals(in, ((TextView) sets.findViewById(R.id.inSel)).getText().toString());
	}

	@Test
	public void labelsAndTickColumnsSetTheUnitAndMoveTheTick() {
		UnitSets.getInstance().setUnit(0);
		Sets sets = Robolectric.setupActivity(Sets.class);
		assertTicks(sets, "√", "");
		sets.findViewById(R.id.inTxt).performClick();
		assertEquals(1, UnitSets.getInstance().getUnit());
		assertTicks(sets, "", "√");
		sets.findViewById(R.id.mmSel).performClick();
		assertEquals(0, UnitSets.getInstance().getUnit());
		assertTicks(sets, "√", "");
		sets.findViewById(R.id.inSel).performClick();
		sets.findViewById(R.id.backBtn).performClick();
		assertTrue(sets.isFinishing());
		// The choice lives in UnitSets, so a fresh Sets opened after back still shows inches
		// ticked. The unit is then reset to 0 so later tests start in millimetres.
		assertTicks(Robolectric.setupActivity(Sets.class), "", "√");
		UnitSets.getInstance().setUnit(0);
	}
}
