/*
 * Tests the address form: copying contact data in and out, required-field and e-mail checks, the
 * optional confirmation field, edit markers and tracking of changes. The form is subclassed so
 * that showError adds each message to a list, which lets the tests count the errors raised.
 */
package com.jp.comp;

import static org.junit.Assert.*;

import dev.entities.ContactInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AddressFormPanelTest {
	/**
	 * Fresh for each test, because JUnit creates a new instance for every test method.
	 */
	private final List<String> errors = new ArrayList<String>();
	private final AddressFormPanel form = new AddressFormPanel() {
		protected void showError( String message ) {
			errors.add(message);
		}
	};

	/**
	 * Every field gets a distinct value, so if getData swapped two fields the array comparison
	 * would catch it.
	 */
	private static ContactInfo contact() {
		ContactInfo c = new ContactInfo();
		c.setName("Ann");
		c.setSurname("Lee");
		c.setAddress("1 Main St");
		c.setAddress2("Flat 2");
		c.setCity("Leeds");
		c.setEmail("ann@example.org");
		c.setPhone("555 0100");
		c.setFax("555 0101");
		c.setZip("LS1 1AA");
		c.setCountry("Canada");
		return c;
	}

	@Test
	public void getDataReadsBackWhatSetDataShows() {
		form.setData(contact());
		ContactInfo back = new ContactInfo();
		form.getData(back);
		ContactInfo c = contact();
		// Comparing arrays points to the exact field that differs.
		assertArrayEquals(
			new String[] { c.getName(), c.getSurname(), c.getAddress(), c.getAddress2(), c.getCity(), c.getEmail(),
				c.getPhone(), c.getFax(), c.getZip(), c.getCountry() },
			new String[] { back.getName(), back.getSurname(), back.getAddress(), back.getAddress2(), back.getCity(),
				back.getEmail(), back.getPhone(), back.getFax(), back.getZip(), back.getCountry() });
	}

	@Test
	public void validateFormStopsAtFirstEmptyRequiredField() {
		form.setData(contact());
		assertTrue(form.validateForm());
		assertTrue(errors.isEmpty());

		// A city of whitespace only counts as empty; with the phone emptied too, only one error is
		// raised and focus goes to the city field, so validation stops at the first failure.
		form.cityField.setText(" ");
		form.phoneField.setText("");
		assertFalse(form.validateForm());
		assertEquals(1, errors.size());
		assertSame(form.cityField, form.focusTarget);

		// With every field empty, the first field to fail is the name.
		form.setData(new ContactInfo());
		assertFalse(form.validateForm());
		assertSame(form.nameField, form.focusTarget);
	}

	@Test
	public void badEmailsAreRefused() {
		// Each must be refused: empty, no @, nothing after @, nothing before @, and two @ signs.
		String[] bad = { "", "ann.example.org", "ann@", "@example.org", "a@b@c" };
		for (String email : bad) {
			form.setData(contact());
			form.emailField.setText(email);
			// Cleared after setData so that only the errors from this validation are counted.
			errors.clear();
			assertFalse(email, form.validateForm());
			assertEquals(email, 1, errors.size());
			assertSame(email, form.emailField, form.focusTarget);
		}
	}

	@Test
	public void confirmationEmailIsCheckedOnlyWhenShown() {
		form.setData(contact());
		// A confirmation that doesn't match is ignored while the field is hidden.
		form.emailConfirmField.setText("bob@example.org");
		assertTrue(form.validateForm());

		form.setConfirmVisible(true);
		assertFalse(form.validateForm());
		assertSame(form.emailConfirmField, form.focusTarget);

		// Once the field is shown, the confirmation is compared with the address ignoring letter
		// case.
		form.emailConfirmField.setText("ANN@example.org");
		assertTrue(form.validateForm());
	}

	@Test
	public void setEditableMarksTheFields() {
		form.setEditable(false);
		// A read-only field has no marker, and an editable one gets the empty string.
		assertNull(form.nameField.getEditMarker());
		assertNull(form.zipField.getEditMarker());
		form.setEditable(true);
		assertEquals("", form.nameField.getEditMarker());
	}

	@Test
	public void editsSetModifiedAndTellListeners() {
		final List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();
		form.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange( PropertyChangeEvent e ) {
				// Only events whose new value is a Boolean are kept, which filters out the form's
				// other property changes.
				if (e.getNewValue() instanceof Boolean) {
					events.add(e);
				}
			}
		});
		assertFalse(form.isModified());
		form.zipField.setText("12345");
		assertTrue(form.isModified());
		assertEquals(1, events.size());
		assertEquals(Boolean.TRUE, events.get(0).getNewValue());

		form.setModified(false);
		form.countryCombo.setSelectedCountry("France");
		assertTrue(form.isModified());
		// setModified(false) fires one event and the country change fires another, which makes
		// three in all.
		assertEquals(3, events.size());
	}
}
