/*
 * Tests the History screen, which reads history.txt from external storage into the conTab table.
 * Each test writes the file before building the activity, because the table is filled when the
 * activity is created. The row helper turns a table row into one string for comparison.
 */
package com.example.mea_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	/**
	 * A date row holds one cell and a record row holds two (name and length). One cell gives its
	 * text alone, and two cells are joined with a bar.
	 */
	private String row(TableLayout table, int index) {
		TableRow row = (TableRow) table.getChildAt(index);
		String text = ((TextView) row.getChildAt(0)).getText().toString();
		return row.getChildCount() == 1 ? text : text + " | " + ((TextView) row.getChildAt(1)).getText();
	}

	@Test
	public void showsLastLineFirstUnderADateRowForEachNewDate() throws Exception {
		Files.write(new File(Environment.getExternalStorageDirectory(), "history.txt").toPath(),
				"26.1.1 box 170mm\n26.1.1 card 85mm\n26.1.2 pen 140mm\n".getBytes("UTF-8"));
		History history = Robolectric.setupActivity(History.class);
		TableLayout table = (TableLayout) history.findViewById(R.id.conTab);
		// each record row is followed by a divider
		assertEquals(8, table.getChildCount());
		// Three records on two dates give 2 date rows, 3 record rows and 3 dividers, 8 children in
		// all. The last line comes first: the 26.1.2 date at index 0, pen at 1, a divider at 2,
		// then the 26.1.1 date at 3.
		assertEquals("\n日期：26.1.2", row(table, 0));
		assertEquals("pen | 140mm", row(table, 1));
		assertEquals("\n日期：26.1.1", row(table, 3));
		assertEquals("card | 85mm", row(table, 4));
		assertEquals("box | 170mm", row(table, 6));
		history.findViewById(R.id.backBtn).performClick();
		assertTrue(history.isFinishing());
	}

	@Test
	public void anEmptyFileHasNoRecordsAndBlankOrShortLinesAreSkipped() throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "history.txt");
		Files.write(file.toPath(), new byte[0]);
		History history = Robolectric.setupActivity(History.class);
		// An empty file reads without error but yields no records, so it gets a different toast
		// from the missing-file case below.
		assertEquals("暂无记录!", ShadowToast.getTextOfLatestToast());

		Files.write(file.toPath(), "26.1.1 box 170mm\n\n26.1.2 pen\n".getBytes("UTF-8"));
		history = Robolectric.setupActivity(History.class);
		TableLayout table = (TableLayout) history.findViewById(R.id.conTab);
		// The blank line and the two-field line "26.1.2 pen" are skipped. That leaves the date
		// row, the box row and its divider, 3 children.
		assertEquals(3, table.getChildCount());
		assertEquals("box | 170mm", row(table, 1));
	}

	@Test
	public void missingFileShowsReadError() {
		// No file is written in this test, so opening the screen takes the read-failure path and
		// adds no rows.
		History history = Robolectric.setupActivity(History.class);
		assertEquals("读取错误!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((TableLayout) history.findViewById(R.id.conTab)).getChildCount());
	}
}
