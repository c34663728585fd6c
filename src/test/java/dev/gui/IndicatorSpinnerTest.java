/*
 * Tests the spinner's indicator border, the preferred and minimum sizes it is given, and that text
 * which doesn't parse is reverted on commit.
 */
package dev.gui;

import static org.junit.Assert.*;

import java.awt.Dimension;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;

import org.junit.Test;

import dev.gui.border.CompoundIndicatorBorder;

public class IndicatorSpinnerTest {
	@Test
	public void compoundBorderOnlyWithIndicatorText() {
		IndicatorSpinner s = new IndicatorSpinner();
		Border base = s.getBorder();
		s.setIndicatorText("ms");
		assertTrue(s.getBorder() instanceof CompoundIndicatorBorder);
		// The indicator text widens the left inset, and clearing it brings back the very same
		// original border object.
		assertTrue(s.getBorder().getBorderInsets(s).left > base.getBorderInsets(s).left);
		s.setIndicatorText(null);
		assertSame(base, s.getBorder());
	}

	@Test
	public void keepsTheSizesGiven() {
		IndicatorSpinner s = new IndicatorSpinner();
		s.setPreferredWidth(70);
		s.setPreferredHeight(21);
		s.setMinimumWidth(40);
		s.setMinimumHeight(18);
		assertEquals(new Dimension(70, 21), s.getPreferredSize());
		assertEquals(new Dimension(40, 18), s.getMinimumSize());
	}

	@Test
	public void revertsTextThatDoesNotParse() {
		// The value is 5 in a range of 0 to 10; after typing abc, a commit keeps 5 and puts "5"
		// back in the text field.
		IndicatorSpinner s = new IndicatorSpinner(new SpinnerNumberModel(5, 0, 10, 1));
		((JSpinner.DefaultEditor)s.getEditor()).getTextField().setText("abc");
		assertEquals(5, s.commitAndGetValue(true));
		assertEquals("5", ((JSpinner.DefaultEditor)s.getEditor()).getTextField().getText());
	}
}
