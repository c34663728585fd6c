/*
 * A Swing panel for editing one contact's name, two address lines, city, email, phone, fax, zip,
 * state and country, laid out in a four-column GridBagLayout. setData copies a ContactInfo into
 * the widgets and getData copies the widgets back into a caller-supplied ContactInfo. Document and
 * action listeners mark the panel modified and fire a property change, and changing the country
 * enables or clears the state combo. validateForm checks each required field in turn, shows a
 * bundle-based error dialog and moves focus to the faulty widget. The static counter and
 * BasicAction.toggleFlag are shared by all instances and change how several methods loop or return
 * early.
 */
package com.jp.comp;

import dev.entities.ContactInfo;
import dev.gui.EditableField;
import dev.gui.JTextFieldEx;
import dev.gui.actions.BasicAction;
import dev.gui.combo.CountryCombobox;
import dev.gui.combo.StateCombobox;
import dev.util.StringUtils;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The panel listens to its own fields: DocumentListener events come from the text fields and
 * ActionListener events from the two combos, and both feed setModified.
 */
public class AddressFormPanel extends JPanel implements DocumentListener, ActionListener 
  {


  /**
   * Built at class load by passing each literal through toXorChars and then fromXorChars. The
   * entries are read only by index, as bundle keys, as literal message text, as country values for
   * enabling the state combo, and as the modified property name.
   */
  private static final String[] encodedStrings = {
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  fromXorChars(toXorChars("")),
  };

  /**
   * Loaded once per class with a name taken from the same string scheme, so a missing bundle fails
   * while the class initialises, before any panel exists.
   */
  static ResourceBundle messages = ResourceBundle.getBundle(fromXorChars(toXorChars("")));
  GridBagLayout layout = new GridBagLayout();
  JLabel nameLabel = new JLabel();
  JTextFieldEx nameField = new JTextFieldEx();
  JLabel surnameLabel = new JLabel();
  JTextFieldEx surnameField = new JTextFieldEx();
  JLabel addressLabel = new JLabel();
  JTextFieldEx addressField = new JTextFieldEx();
  JLabel address2Label = new JLabel();
  JTextFieldEx address2Field = new JTextFieldEx();
  JLabel cityLabel = new JLabel();
  JTextFieldEx cityField = new JTextFieldEx();
  JLabel emailLabel = new JLabel();
  JTextFieldEx emailField = new JTextFieldEx();
  JLabel stateLabel = new JLabel();
  JLabel countryLabel = new JLabel();
  CountryCombobox countryCombo = new CountryCombobox();
  JLabel phoneLabel = new JLabel();
  JTextFieldEx phoneField = new JTextFieldEx();
  JLabel zipLabel = new JLabel();
  JTextFieldEx zipField = new JTextFieldEx();
  JLabel faxLabel = new JLabel();
  JTextFieldEx faxField = new JTextFieldEx();
  StateCombobox stateCombo = new StateCombobox();
  /**
   * Remembered by setFocusTarget so restoreFocus can put focus back on the last field that failed
   * validation.
   */
  protected JComponent focusTarget;
  /**
   * Only recorded here; its effect is the edit marker that setEditable pushes to the child fields.
   */
  protected boolean editable = true;
  /**
   * Changes only through setModified, which fires a property change when the value actually flips.
   */
  protected boolean modified = false;
  JLabel emailConfirmLabel = new JLabel();
  JTextFieldEx emailConfirmField = new JTextFieldEx();
  /**
   * Kept in step with the visibility of the confirm label and field by setConfirmVisible, and read
   * by validateForm to decide whether the confirmation checks run.
   */
  protected boolean confirmVisible = false;
  
  
  
  /**
   * Builds the widgets first and only then calls setEditable, because setEditable walks the
   * components that initComponents has already added.
   */
  public AddressFormPanel()
    {
    try
      {
      initComponents();
      setEditable(true);
      }
    catch (Exception e)
      {
      // Any exception from building the layout is printed and swallowed, so the panel can come out
      // only partly built.
      e.printStackTrace();
      }
    }
    
      
  /**
   * Wires the listeners, sets label text and mnemonics from the bundle, fixes a few widths, then
   * places every widget on a grid of columns 0 to 3 and rows 0 to 7.
   */
  private void initComponents() throws Exception
    {
    // Nine text fields report edits; emailConfirmField gets no listener, so typing in it does not
    // mark the panel modified.
    phoneField.getDocument().addDocumentListener(this);
    faxField.getDocument().addDocumentListener(this);
    address2Field.getDocument().addDocumentListener(this);
    emailField.getDocument().addDocumentListener(this);
    nameField.getDocument().addDocumentListener(this);
    surnameField.getDocument().addDocumentListener(this);
    cityField.getDocument().addDocumentListener(this);
    addressField.getDocument().addDocumentListener(this);
    zipField.getDocument().addDocumentListener(this);
    
    // Selecting a country or state fires actionPerformed, which marks the panel modified and, for
    // the country, updates whether a state can be chosen.
    countryCombo.addActionListener(this);
    stateCombo.addActionListener(this);

    // Each mnemonic is the first character of its bundle entry, so every mnemonic entry must be a
    // non-empty string or charAt(0) throws.
    countryLabel.setDisplayedMnemonic(messages.getString(encodedStrings[9]).charAt(0));
    countryLabel.setLabelFor(countryCombo);
    
    stateLabel.setDisplayedMnemonic(messages.getString(encodedStrings[17]).charAt(0));
    stateLabel.setLabelFor(stateCombo);
    stateCombo.setMinimumWidth(70);
    stateCombo.setPreferredWidth(70);
    faxLabel.setDisplayedMnemonic(messages.getString(encodedStrings[28]).charAt(0));
    faxLabel.setLabelFor(faxField);
    zipLabel.setDisplayedMnemonic(messages.getString(encodedStrings[7]).charAt(0));
    zipLabel.setLabelFor(zipField);
    phoneLabel.setDisplayedMnemonic(messages.getString(encodedStrings[23]).charAt(0));
    phoneLabel.setLabelFor(phoneField);
    emailLabel.setDisplayedMnemonic(messages.getString(encodedStrings[6]).charAt(0));
    emailLabel.setLabelFor(emailField);
    cityLabel.setDisplayedMnemonic(messages.getString(encodedStrings[24]).charAt(0));
    cityLabel.setLabelFor(cityField);
    address2Label.setDisplayedMnemonic(messages.getString(encodedStrings[21]).charAt(0));
    address2Label.setLabelFor(address2Field);
    addressLabel.setDisplayedMnemonic(messages.getString(encodedStrings[11]).charAt(0));
    addressLabel.setLabelFor(addressField);
    surnameLabel.setDisplayedMnemonic(messages.getString(encodedStrings[26]).charAt(0));
    surnameLabel.setLabelFor(surnameField);
    nameLabel.setDisplayedMnemonic(messages.getString(encodedStrings[16]).charAt(0));
    nameLabel.setLabelFor(nameField);
    nameLabel.setText(messages.getString(encodedStrings[18]));
    this.setLayout(layout);
    surnameLabel.setText(messages.getString(encodedStrings[25]));
    nameField.setText("");
    nameField.setMinimumWidth(100);
    nameField.setPreferredWidth(100);
    surnameField.setText("");
    addressLabel.setText(messages.getString(encodedStrings[14]));
    addressField.setPreferredWidth(100);
    addressField.setMinimumWidth(100);
    addressField.setText("");
    address2Label.setText(messages.getString(encodedStrings[10]));
    address2Field.setText("");
    cityLabel.setText(messages.getString(encodedStrings[20]));
    emailLabel.setText(messages.getString(encodedStrings[27]));
    cityField.setText("");
    emailField.setText("");
    stateLabel.setText(messages.getString(encodedStrings[19]));
    countryLabel.setText(messages.getString(encodedStrings[13]));
    phoneLabel.setText(messages.getString(encodedStrings[15]));
    phoneField.setText("");
    zipLabel.setText(messages.getString(encodedStrings[8]));
    zipField.setText("");
    zipField.setMinimumWidth(70);
    zipField.setPreferredWidth(70);
    faxLabel.setText(messages.getString(encodedStrings[12]));
    faxField.setText("");
    faxField.setMinimumWidth(100);
    faxField.setPreferredWidth(100);
    countryCombo.setPreferredWidth(150);

    // The confirm row starts hidden and matches confirmVisible's initial false; setConfirmVisible
    // shows it later.
    emailConfirmLabel.setVisible(false);
    emailConfirmLabel.setDisplayedMnemonic('C');
    emailConfirmLabel.setLabelFor(emailConfirmField);
    // Unlike the other labels, this text and its 'C' mnemonic are not looked up in the bundle; the
    // array entry is used directly as the label text.
    emailConfirmLabel.setText(encodedStrings[22]);

    emailConfirmField.setVisible(false);
    
    // Column 0 holds the left labels in rows 0 to 7: name, address, city, email, email confirm,
    // phone, fax, zip.
    this.add(
      nameLabel, 
      new GridBagConstraints(
            0, 
            0, 
            1, 
            1, 
            0.0, 
            0.0, 
            GridBagConstraints.LINE_START, 
            GridBagConstraints.NONE, 
            new Insets(5, 5, 0, 0), 
            0, 
            0
         )
      );
    this.add(
      addressLabel, 
      new GridBagConstraints(
            0, 
            1, 
            1, 
            1, 
            0.0, 
            0.0, 
            GridBagConstraints.LINE_START, 
            GridBagConstraints.NONE, 
            new Insets(5, 5, 0, 0), 
            0, 
            0
         )
      );
    this.add(
      cityLabel, 
      new GridBagConstraints(
            0, 
            2, 
            1, 
            1, 
            0.0, 
            0.0, 
            GridBagConstraints.LINE_START, 
            GridBagConstraints.NONE, 
            new Insets(5, 5, 0, 0), 
            0, 
            0
         )
      );
    this.add(
      emailLabel, 
      new GridBagConstraints(
            0, 
            3, 
            1, 
            1, 
            0.0, 
            0.0, 
            GridBagConstraints.LINE_START, 
            GridBagConstraints.NONE, 
            new Insets(5, 5, 0, 0), 
            0, 
            0
         )
      );
    this.add(
      zipLabel, 
      new GridBagConstraints(
            0, 
            7, 
            1, 
            1, 
            0.0, 
            0.0, 
            GridBagConstraints.LINE_START, 
            GridBagConstraints.NONE, 
            new Insets(5, 5, 0, 0), 
            0, 
            0
         )
      );
    this.add(
      faxLabel, 
      new GridBagConstraints(
            0, 
            6, 
            1, 
            1, 
            0.0, 
            0.0, 
            GridBagConstraints.LINE_START, 
            GridBagConstraints.NONE, 
            new Insets(5, 5, 0, 0), 
            0, 
            0
         )
      );
    this.add(
      emailConfirmLabel, 
      new GridBagConstraints(
          0, 
          4, 
          1, 
          1, 
          0.0, 
          0.0, 
          GridBagConstraints.LINE_START, 
          GridBagConstraints.NONE, 
          new Insets(5, 5, 0, 0), 
          0, 
          0
       )
    );
    this.add(
      phoneLabel, 
      new GridBagConstraints(
            0, 
            5, 
            1, 
            1, 
            0.0, 
            0.0, 
            GridBagConstraints.LINE_START, 
            GridBagConstraints.NONE, 
            new Insets(5, 5, 0, 0), 
            0, 
            0
         )
      );
    this.add(
      nameField, 
      new GridBagConstraints(
            1, 
            0, 
            1, 
            1, 
            0.0, 
            0.0, 
            GridBagConstraints.LINE_START, 
            GridBagConstraints.NONE,                         
            new Insets(5, 5, 0, 0), 
            0, 
            0
         )
      );
    this.add(
      addressField, 
      new GridBagConstraints(
            1, 
            1, 
            1, 
            1, 
            0.0, 
            0.0, 
            GridBagConstraints.LINE_START, 
            GridBagConstraints.NONE, 
            new Insets(5, 5, 0, 0), 
            0, 
            0
         )
      );
    this.add(
      zipField, 
      new GridBagConstraints(
            1, 
            7, 
            1, 
            1, 
            0.0, 
            0.0, 
            GridBagConstraints.LINE_START, 
            GridBagConstraints.NONE, 
            new Insets(5, 5, 0, 0), 
            0, 
            0
         )
      );
    // Columns 2 and 3 hold the right-hand pairs; surnameField, address2Field, cityField and
    // countryCombo carry weightx 1.0, so the panel's extra width goes to those cells.
    this.add(
      surnameField, 
      new GridBagConstraints(
            3, 
            0, 
            1, 
            1, 
            1.0, 
            0, 
            GridBagConstraints.CENTER, 
            GridBagConstraints.HORIZONTAL, 
            new Insets(5, 5, 0, 5), 
            0, 
            0
         )
      );
    this.add(
      address2Field, 
      new GridBagConstraints(
            3, 
            1, 
            1, 
            1, 
            1.0, 
            0, 
            GridBagConstraints.CENTER, 
            GridBagConstraints.HORIZONTAL, 
            new Insets(5, 5, 0, 5), 
            0, 
            0
         )
      );
    this.add(
      stateCombo, 
      new GridBagConstraints(
            3, 
            6, 
            1, 
            1, 
            0, 
            0, 
            GridBagConstraints.LINE_START, 
            GridBagConstraints.NONE, 
            new Insets(5, 5, 0, 5), 
            0, 
            0
         )
      );
    // City, email, confirm email and phone each span columns 1 to 3, giving them a full-width row
    // instead of a left/right pair.
    this.add(
      cityField, 
      new GridBagConstraints(
            1, 
            2, 
            3, 
            1, 
            1.0, 
            0, 
            GridBagConstraints.CENTER, 
            GridBagConstraints.HORIZONTAL, 
            new Insets(5, 5, 0, 5), 
            0, 
            0
         )
      );
    this.add(
      emailField, 
      new GridBagConstraints(
            1, 
            3, 
            3, 
            1, 
            0.0, 
            0, 
            GridBagConstraints.CENTER, 
            GridBagConstraints.HORIZONTAL, 
            new Insets(5, 5, 0, 5), 
            0, 
            0
         )
      );
    this.add(
        emailConfirmField, 
        new GridBagConstraints(
              1, 
              4, 
              3, 
              1, 
              0.0, 
              0.0, 
              GridBagConstraints.LINE_START, 
              GridBagConstraints.HORIZONTAL, 
              new Insets(5, 5, 0, 5), 
              0, 
              0
           )
        );    this.add(
      phoneField, 
      new GridBagConstraints(
            1, 
            5, 
            3, 
            1, 
            0.0, 
            0, 
            GridBagConstraints.CENTER, 
            GridBagConstraints.HORIZONTAL, 
            new Insets(5, 5, 0, 5), 
            0, 
            0
         )
      );
    // Country sits next to zip on row 7 and state next to fax on row 6, so the two combos stack in
    // column 3.
    this.add(
      countryCombo, 
      new GridBagConstraints(
            3, 
            7,
            1, 
            1, 
            1.0, 
            0, 
            GridBagConstraints.LINE_START, 
            GridBagConstraints.NONE, 
            new Insets(5, 5, 0, 5), 
            0, 
            0
         )
      );
    this.add(
      faxField, 
      new GridBagConstraints(
            1, 
            6, 
            1, 
            1, 
            0.0, 
            0.0, 
            GridBagConstraints.LINE_START, 
            GridBagConstraints.NONE, 
            new Insets(5, 5, 0, 0), 
            0, 
            0
         )
      );
    this.add(
      surnameLabel, 
      new GridBagConstraints(
            2, 
            0, 
            1, 
            1, 
            0.0, 
            0.0, 
            GridBagConstraints.LINE_START, 
            GridBagConstraints.NONE, 
            new Insets(5, 10, 0, 0), 
            0, 
            0
         )
      );
    this.add(
      address2Label, 
      new GridBagConstraints(
            2, 
            1, 
            1, 
            1, 
            0.0, 
            0.0, 
            GridBagConstraints.LINE_START, 
            GridBagConstraints.NONE, 
            new Insets(5, 10, 0, 0), 
            0, 
            0
         )
      );
    this.add(
      stateLabel, 
      new GridBagConstraints(
            2, 
            6, 
            1, 
            1, 
            0.0, 
            0.0, 
            GridBagConstraints.LINE_START, 
            GridBagConstraints.NONE, 
            new Insets(5, 10, 0, 0), 
            0, 
            0
         )
      );
    this.add(
      countryLabel, 
      new GridBagConstraints(
            2, 
            7, 
            1, 
            1, 
            0.0, 
            0.0, 
            GridBagConstraints.LINE_START, 
            GridBagConstraints.NONE, 
            new Insets(5, 10, 0, 0), 
            0, 
            0
         )
      );
    }
  
  /**
   * Copies every field of the ContactInfo into the widgets. If setText changes a document, the
   * registered listeners run and set the panel modified, so a caller wanting a clean state calls
   * setModified(false) afterwards.
   */
  public void setData(ContactInfo address)
    {
    int flag = counter;
    nameField.setText(address.getName());
    surnameField.setText(address.getSurname());
    addressField.setText(address.getAddress());
    address2Field.setText(address.getAddress2());
    cityField.setText(address.getCity());
    emailField.setText(address.getEmail());
    phoneField.setText(address.getPhone());
    faxField.setText(address.getFax());

    zipField.setText(address.getZip());
    // State is selected before the country so that the following updateStateEnabled can clear it
    // when the loaded country takes no state.
    stateCombo.setSelectedItem(address.getState());
    countryCombo.setSelectedCountry(address.getCountry());
    // Called explicitly so the state combo's enabled state matches the loaded country whether or
    // not setSelectedCountry fires an action event.
    updateStateEnabled();
    // With a non-zero counter each load flips the shared BasicAction.toggleFlag, e.g. true becomes
    // false.
    if (flag != 0)
      {
      BasicAction.toggleFlag = !BasicAction.toggleFlag;
      }
    }
   
  
  /**
   * Writes the widget values into the given object rather than creating one; every text is copied
   * as returned by the field.
   */
  public void getData(ContactInfo address)
    {
    int flag = counter;
    address.setName(nameField.getText());
    address.setSurname(surnameField.getText());
    address.setAddress(addressField.getText());
    address.setAddress2(address2Field.getText());
    address.setCity(cityField.getText());
    address.setEmail(emailField.getText());
    address.setPhone(phoneField.getText());
    address.setFax(faxField.getText());
    address.setZip(zipField.getText());
    // A disabled state combo was cleared by updateStateEnabled, so the contact then gets a null
    // state.
    address.setState((String) stateCombo.getSelectedItem());
    address.setCountry((String) countryCombo.getSelectedItem());
    // While BasicAction.toggleFlag is set, each call raises the shared counter by one, e.g. 0
    // becomes 1, which switches validateForm and the other flag-reading methods to their non-zero
    // behaviour.
    if (BasicAction.toggleFlag)
      {
      flag++;
      counter = flag;
      }
    }
  
  
  /**
   * Uses the bundle's default title unless a Dialog is found among the ancestors, in which case
   * that dialog's title is returned.
   */
  protected String getDialogTitle()
    {
    int flag = counter;
    String retTitle = messages.getString(encodedStrings[41]);
    Component parent = this.getParent();
    // With counter at 0 the walk climbs until the first Dialog ancestor or the top of the
    // hierarchy; with a non-zero counter it breaks after looking only at the direct parent.
    while (parent != null)
      {
      if (parent instanceof Dialog)
        {
        retTitle = ((Dialog)parent).getTitle();
        if (flag == 0)
          {
          return retTitle;
          }
        }
      parent = parent.getParent();
      if (flag != 0)
        {
        break;
        }
      }
    return retTitle;
    }
  
  
  /**
   * The error dialog is owned by the frame that contains this panel and titled like the enclosing
   * dialog, so it appears over the form.
   */
  protected void showError(String message)
    {
    JOptionPane.showMessageDialog(
        JOptionPane.getFrameForComponent(this),
        message,
        this.getDialogTitle(),
        JOptionPane.ERROR_MESSAGE);
    }
  
  
  /**
   * Trimming first makes a blank entry such as "   " reach StringUtils.noValue as "", while null
   * is passed on unchanged.
   */
  protected boolean hasValue(String value)
    {
    if (value != null)
      {
      value = value.trim();
      }
    return !StringUtils.noValue(value);
    }
  
  
  /**
   * Meant to be called after an error dialog closes, returning focus to the field chosen by the
   * last failed check; does nothing if none was set.
   */
  public void restoreFocus()
    {
    if (focusTarget != null)
      {
      focusTarget.requestFocus();
      }
    }
  
  
  /**
   * Stores the target and focuses it at once; passing null clears the target without moving focus.
   */
  public void setFocusTarget(JComponent target)
    {
    focusTarget = target;
    if (focusTarget != null)
      {
      focusTarget.requestFocus();
      }
    }
  
  
  // stops at the first problem unless counter is set, in which case every check runs
  public boolean validateForm()
    {
    // Checks run in the order name, surname, second address line, city, email, confirm email,
    // phone, fax, zip, state, country; the email checks show no error here because validateEmail
    // reports its own.
    int flag = counter;
    boolean isValid = true;
    if (!hasValue(nameField.getText()))
      {
      showError(messages.getString(encodedStrings[34]));
      isValid = false;
      setFocusTarget(nameField);
      if (flag == 0)
        {
        return isValid;
        }
      }
    if (!hasValue(surnameField.getText()))
      {
      showError(messages.getString(encodedStrings[30]));
      isValid = false;
      setFocusTarget(surnameField);
      if (flag == 0)
        {
        return isValid;
        }
      }
    if (!hasValue(address2Field.getText()))
      {
      showError(messages.getString(encodedStrings[29]));
      isValid = false;
      setFocusTarget(address2Field);
      if (flag == 0)
        {
        return isValid;
        }
      }
    if (!hasValue(cityField.getText()))
      {
      showError(messages.getString(encodedStrings[33]));
      isValid = false;
      setFocusTarget(cityField);
      if (flag == 0)
        {
        return isValid;
        }
      }
    if (!this.validateEmail(emailField.getText()))
      {
      isValid = false;
      setFocusTarget(emailField);
      if (flag == 0)
        {
        return isValid;
        }
      }
    // The confirmation field is validated only while it is visible; a hidden one never fails the
    // form.
    if (isConfirmVisible() && !validateEmail(emailConfirmField.getText()))
      {
      isValid = false;
      setFocusTarget(emailConfirmField);
      if (flag == 0)
        {
        return isValid;
        }
      }
    if (isConfirmVisible() && !emailField.getText().equalsIgnoreCase(emailConfirmField.getText()))
      {
      showError(encodedStrings[35]);
      isValid = false;
      setFocusTarget(emailConfirmField);
      if (flag == 0)
        {
        return isValid;
        }
      }
    if (!hasValue(phoneField.getText()))
      {
      showError(messages.getString(encodedStrings[32]));
      isValid = false;
      setFocusTarget(phoneField);
      if (flag == 0)
        {
        return isValid;
        }
      }
    if (!hasValue(faxField.getText()))
      {
      showError(messages.getString(encodedStrings[38]));
      isValid = false;
      setFocusTarget(faxField);
      if (flag == 0)
        {
        return isValid;
        }
      }
    if (!hasValue(zipField.getText()))
      {
      showError(messages.getString(encodedStrings[31]));
      isValid = false;
      setFocusTarget(zipField);
      if (flag == 0)
        {
        return isValid;
        }
      }
    // The state is required only while the selected country enables the state combo.
    if (stateCombo.isEnabled())
      {
      if (stateCombo.getSelectedItem() == null)
        {
        showError(messages.getString(encodedStrings[37]));
        isValid = false;
        setFocusTarget(stateCombo);
        if (flag == 0)
          {
          return isValid;
          }
        }
      }
    // As the last check it has no early return; isValid already holds every earlier result.
    if (countryCombo.getSelectedItem() == null)
      {
      showError(messages.getString(encodedStrings[36]));
      isValid = false;
      setFocusTarget(countryCombo);
      }
    return isValid;
    }

  
  /**
   * Focusing the panel sends focus to its first field, the name.
   */
  public void requestFocus()
    {
    nameField.requestFocus();
    }
  
  
  void cbxCountry_actionPerformed(ActionEvent e)
    {
    this.updateStateEnabled();
    }
  
  
  /**
   * Enables the state combo only when the selected country equals one of two fixed entries and
   * otherwise clears the selection, so a state never survives a switch to a country that takes
   * none.
   */
  protected void updateStateEnabled()
    {
    Object item = countryCombo.getSelectedItem();
    stateCombo.setEnabled(encodedStrings[40].equals(item) || encodedStrings[39].equals(item));
    if (!stateCombo.isEnabled())
      {
      stateCombo.setSelectedItem(null);
      }
    }
  
  
  /**
   * Shows its own error for the first rule broken: the address must be present, contain exactly
   * one "@", have non-empty text on both sides, and a domain that splits into at least two pieces.
   */
  protected boolean validateEmail(String email)
    {
    int flag = counter;
    boolean isValid = true;
    if (StringUtils.noValue(email))
      {
      showError(messages.getString(encodedStrings[2]));
      isValid = false;
      if (flag == 0)
        {
        return isValid;
        }
      }
    // String.split drops trailing empty strings, so "user@" yields one part and "a@b@c" three;
    // both fail the next check.
    String[] split = email.split("@"); //$NON-NLS-1$
    if (split.length != 2)
      {
      showError(messages.getString(encodedStrings[0]));
      isValid = false;
      if (flag == 0)
        {
        return isValid;
        }
      }
    // "@host" splits into "" and "host", so an empty part before the "@" is caught here.
    if (StringUtils.noValue(split[0]))
      {
      showError(messages.getString(encodedStrings[3]));
      isValid = false;
      if (flag == 0)
        {
        return isValid;
        }
      }
    if (StringUtils.noValue(split[1]))
      {
      showError(messages.getString(encodedStrings[4]));
      isValid = false;
      if (flag == 0)
        {
        return isValid;
        }
      }
    // String.split takes a regular expression, so the separator entry is read as a pattern; a
    // domain yielding one piece is rejected.
    if (split[1].split(encodedStrings[5]).length < 2)
      {
      showError(messages.getString(encodedStrings[1]));
      isValid = false;
      }
    return isValid;
    }


  public boolean isEditable()
    {
    return this.editable;
    }


  /**
   * Walks the panel's direct children and gives each EditableField except addressField an edit
   * marker of "" when editable or null when not. With a non-zero counter the loop stops after the
   * first child.
   */
  public void setEditable(boolean editable)
    {
    int flag = counter;
    this.editable = editable;
    for (int i = 0; i < this.getComponentCount(); i++)
      {
      Component component = this.getComponent(i);
      if (component instanceof EditableField && component != addressField)
        {
        ((EditableField)component).setEditMarker((this.editable ? "" : null)); //$NON-NLS-1$
        }
      if (flag != 0)
        {
        break;
        }
      }    
    }

  public boolean isConfirmVisible()
    {
    return confirmVisible;
    }


  /**
   * Shows or hides the confirm label and field together; the guard skips the work when the value
   * does not change.
   */
  public void setConfirmVisible(boolean confirmVisible)
    {
    if (this.confirmVisible != confirmVisible)
      {
      this.confirmVisible = confirmVisible;
      this.emailConfirmLabel.setVisible(confirmVisible);
      this.emailConfirmField.setVisible(confirmVisible);
      }
    }


  public boolean isModified()
    {
    return modified;
    }


  /**
   * The old value passed is simply the negation of the new one, which holds because the guard lets
   * only real changes through, e.g. false to true fires old false and new true.
   */
  public void setModified(boolean modified)
    {
    if (this.modified != modified)
      {
      this.modified = modified;
      this.firePropertyChange(encodedStrings[42], !this.modified, this.modified);
      }
    }


  /**
   * Inserting or removing text in any listened field marks the panel modified.
   */
  public void insertUpdate(DocumentEvent e)
    {
    setModified(true);
    }

  public void removeUpdate(DocumentEvent e)
    {
    setModified(true);
    }

  /**
   * Attribute-only document changes are ignored, so they never mark the panel modified.
   */
  public void changedUpdate(DocumentEvent e)
    {
    }

  /**
   * Every combo action marks the panel modified; the country combo additionally refreshes the
   * state combo first.
   */
  public void actionPerformed(ActionEvent e)
    {
    if (e.getSource() == countryCombo)
      {
      cbxCountry_actionPerformed(e);
      }
    setModified(true);
    }


  // strings shorter than two chars get their single char flipped with 0x31
  private static char[] toXorChars(final String string) 
    {
    // Only a one-character array is changed, by XOR with 0x31; arrays of any other length, empty
    // included, are returned as they came in.
    char[] c = string.toCharArray();
    int length;
    do
      {
      length = c.length;
      if (length != 1)
        {
        return c;
        }
      }
    while (length == 0);
    c[0] ^= 0x31;
    return c;
    }
    
    
  // reverses the rolling XOR applied to the stored strings
  private static String fromXorChars(final char[] c) 
    {
    // Each character is XORed with an entry of a five-value key chosen by its position modulo 5,
    // so positions 0 and 5 share a key entry, as do 1 and 6.
    int i = 0;
    while (i < c.length)
      {
      c[i] ^= ((char) (new int[]{ 66, 26, 115, 30, 49}[i%5]));
      i++;
      }
    // The result is interned, so equal decoded strings share one instance.
    return new String(c).intern();
    }

  /**
   * Shared by every panel and left public; zero gives the default early-return behaviour, while
   * any other value changes validateForm, validateEmail, getDialogTitle, setEditable and setData,
   * and getData raises it while BasicAction.toggleFlag is set.
   */
  public static int counter = 0;
}
