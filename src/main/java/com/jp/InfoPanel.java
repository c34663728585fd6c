/*
 * Builds a Swing panel with an icon and title header, a link row, a detail grid that starts
 * hidden, a footer line and a read-only wrapped note area, and fills the detail grid from an
 * InfoItem. Label texts come from a resource bundle and from a static string table, both resolved
 * when the class loads, so any lookup failure happens before the first instance exists. setItem is
 * the central path: it shows the detail grid, copies the item's texts when the item is loaded or
 * writes placeholder text otherwise, and sets the status colour. handleLinkClick asks Dialogs to
 * inform or confirm, and after activating the item it calls setItem again so the labels catch up.
 * The remaining accessors forward straight to the child components.
 */
package com.jp;

import dev.gui.HyperlinkLabel;
import dev.util.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * Every child component is created in its field initializer, so initComponents only configures and
 * places them, and subclasses can reach most of them because they are protected.
 */
public class InfoPanel extends JPanel {
    /**
     * Loaded once in the static block; every getString call in the class depends on it, and a
     * missing bundle or key throws MissingResourceException during class initialisation or
     * construction.
     */
    static ResourceBundle bundle;
    protected JLabel iconLabel = new JLabel();
    protected JLabel titleLabel = new TitleLabel(this);
    protected JPanel detailPanel = new JPanel();
    protected JLabel heading = new JLabel();
    protected JLabel subheading = new JLabel();
    protected JLabel caption = new JLabel();
    protected JLabel captionTop = new JLabel();
    protected Border border;
    protected JLabel statusLabel = new JLabel();
    protected JLabel valueLabel = new JLabel();
    protected JLabel valueText = new JLabel();
    protected JPanel notePanel = new JPanel();
    protected JTextArea noteArea = new NoteArea(this);
    protected BorderLayout noteLayout = new BorderLayout();
    protected JTextField valueField = new InputField(this);
    protected JLabel noteLabel = new JLabel();
    protected HyperlinkLabel linkLabel = new HyperlinkLabel();
    protected JPanel footerPanel = new JPanel();
    protected JLabel copyrightLabel = new JLabel();
    protected HyperlinkLabel altLinkLabel = new HyperlinkLabel();
    protected JLabel footerLabel = new JLabel();
    protected HyperlinkLabel altLinkButton = new HyperlinkLabel();
    protected FlowLayout footerLayout = new FlowLayout();
    GridBagLayout gridLayout = new GridBagLayout();
    /**
     * Placeholder written into all four value slots of the detail grid whenever the item is not
     * loaded; read from the bundle once per class load.
     */
    public static final String blankText;
    /**
     * Status colour for an item that is not both valid and active, and for the not-loaded
     * placeholder state.
     */
    public static final Color errorColor;
    /**
     * Item currently displayed; replace it only through setItem, because the labels are refreshed
     * from it only there.
     */
    protected InfoItem item;
    JLabel extraLabel = new JLabel();
    JLabel extraValue = new JLabel();
    /**
     * Anchor class for the icon resource lookup, filled lazily on the first construction and
     * reused by every later instance.
     */
    static Class loaderClass;
    /**
     * Fixed table indexed by position from initComponents and getDefaultColor, so reordering
     * entries changes which text each component receives; it is built before the static block runs
     * because it appears earlier in the source.
     */
    private static final String[] strings = new String[]{getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1("")), getBaseIntern0(getBaseIntern1(""))};

    static {
        // The bundle must be assigned first because blankText is read from it.
        bundle = ResourceBundle.getBundle(getBaseIntern0(getBaseIntern1("")));
        blankText = bundle.getString(getBaseIntern0(getBaseIntern1("")));
        errorColor = Color.red;
    }

    /**
     * Exceptions from initComponents are printed and swallowed, so a failure part-way returns a
     * panel whose later components are unconfigured or not yet added; an Error such as the one
     * from loadClass still propagates.
     */
    public InfoPanel() {
        try {
            initComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getNote() {
        return this.noteArea.getText();
    }

    public void setNote(String value) {
        this.noteArea.setText(value);
    }

    public int getNoteRows() {
        return this.noteArea.getRows();
    }

    /**
     * Starts at 4 from initComponents; with line wrap on, the row count sets the note area's
     * preferred height.
     */
    public void setNoteRows(int rows) {
        this.noteArea.setRows(rows);
    }

    /**
     * Configures every component first, then places them. Outer grid rows: 0 icon and title, 1
     * noteLabel and linkLabel, 2 detailPanel, 3 footerPanel, 4 notePanel. Detail grid rows: 0
     * captionTop, status and action link, 1 caption and value, 2 subheading and optional text, 3
     * extra pair, 4 heading and valueField.
     */
    private void initComponents() throws Exception {
        this.border = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(142, 142, 142));
        setLayout(this.gridLayout);
        this.detailPanel.setLayout(new GridBagLayout());
        this.heading.setText(bundle.getString(strings[5]));
        this.subheading.setText(bundle.getString(strings[11]));
        this.caption.setText(bundle.getString(strings[14]));
        this.captionTop.setText(bundle.getString(strings[22]));
        // Stays hidden until setItem receives a non-null item.
        this.detailPanel.setVisible(false);
        this.detailPanel.setBorder(BorderFactory.createEtchedBorder());
        this.detailPanel.setVerifyInputWhenFocusTarget(true);
        this.notePanel.setBorder(BorderFactory.createEtchedBorder());
        this.notePanel.setLayout(this.noteLayout);
        this.noteArea.setFont(new Font(strings[19], Font.PLAIN, 9));
        // Uses the same UIManager key as getDefaultColor, so the note text and a healthy status
        // share one colour.
        this.noteArea.setForeground(UIManager.getColor(strings[0]));
        this.noteArea.setEditable(false);
        this.noteArea.setMargin(new Insets(2, 2, 0, 0));
        this.noteArea.setText(bundle.getString(strings[16]));
        this.noteArea.setLineWrap(true);
        this.noteArea.setRows(4);
        this.noteArea.setWrapStyleWord(true);
        this.valueField.setEditable(false);
        this.valueField.setText(strings[27]);
        this.noteLabel.setText(bundle.getString(strings[17]));
        this.linkLabel.setForeground(Color.blue);
        this.linkLabel.setToolTipText(bundle.getString(strings[18]));
        this.linkLabel.setText(strings[26]);
        this.linkLabel.setUrl(strings[6]);
        this.linkLabel.setHoverColor(Color.red);
        // Bundle prefix, then the current year read once at construction, then a suffix; a
        // long-lived panel keeps the year it was built in unless setFooter replaces the line.
        this.copyrightLabel.setText(bundle.getString(strings[20]) + Calendar.getInstance().get(Calendar.YEAR) + strings[12]);
        this.altLinkLabel.setForeground(Color.blue);
        this.altLinkLabel.setToolTipText(bundle.getString(strings[24]));
        this.altLinkLabel.setText(strings[25]);
        this.altLinkLabel.setHoverColor(Color.red);
        // The same entry serves as both text and URL, which matches the fallback pairing in
        // setAltLinkText and setAltLinkUrl.
        this.altLinkLabel.setUrl(strings[25]);
        this.footerLabel.setToolTipText("");
        this.footerLabel.setText(bundle.getString(strings[23]));
        this.altLinkButton.setForeground(Color.blue);
        this.altLinkButton.setText(bundle.getString(strings[1]));
        this.altLinkButton.setHoverColor(Color.red);
        // The listener receives this panel; setItem later rewrites this button's text and enabled
        // state.
        this.altLinkButton.addMouseListener(new LinkMouseListener(this));
        this.footerPanel.setLayout(this.footerLayout);
        this.footerLayout.setAlignment(FlowLayout.LEFT);
        this.footerLayout.setHgap(5);
        this.footerLayout.setVgap(0);
        this.statusLabel.setText(strings[10]);
        this.valueLabel.setText(strings[4]);
        this.valueText.setVisible(true);
        this.valueText.setText(strings[4]);
        this.titleLabel.setText(strings[9]);
        // The icon is resolved relative to the class named by the table entry; a failed class
        // lookup raises NoClassDefFoundError, which is an Error and so is not caught by the
        // constructor.
        this.iconLabel.setIcon(new ImageIcon((loaderClass == null ? (loaderClass = loadClass(strings[15])) : loaderClass).getResource(strings[8])));
        this.extraLabel.setText(bundle.getString(strings[21]));
        this.extraValue.setText(strings[13]);
        // GridBagConstraints arguments are gridx, gridy, gridwidth, gridheight, weightx, weighty,
        // anchor, fill, insets, ipadx, ipady; the icon spans rows 0 and 1 so the title and link
        // row both sit to its right.
        add(this.iconLabel, new GridBagConstraints(0, 0, 1, 2, 0.0d, 0.0d, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        add(this.titleLabel, new GridBagConstraints(1, 0, 3, 1, 0.0d, 0.0d, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        // weightx 100 makes the detail grid take all the extra width of the outer panel across
        // five columns.
        add(this.detailPanel, new GridBagConstraints(0, 2, 5, 1, 100.0d, 0.0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
        // ipadx 40 here and 27 on caption widen the left label column so the value column lines
        // up.
        this.detailPanel.add(this.captionTop, new GridBagConstraints(0, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 40, 0));
        this.detailPanel.add(this.statusLabel, new GridBagConstraints(1, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.detailPanel.add(this.caption, new GridBagConstraints(0, 1, 1, 1, 0.0d, 0.0d, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 27, 0));
        this.detailPanel.add(this.valueLabel, new GridBagConstraints(1, 1, 2, 1, 0.0d, 0.0d, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        this.detailPanel.add(this.heading, new GridBagConstraints(0, 4, 1, 1, 0.0d, 0.0d, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // The only detail cell with weightx, so it absorbs the grid's extra width.
        this.detailPanel.add(this.valueField, new GridBagConstraints(1, 4, 2, 1, 1.0d, 0.0d, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        this.detailPanel.add(this.altLinkButton, new GridBagConstraints(2, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        this.detailPanel.add(this.extraLabel, new GridBagConstraints(0, 3, 1, 1, 0.0d, 0.0d, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.detailPanel.add(this.extraValue, new GridBagConstraints(1, 3, 2, 1, 0.0d, 0.0d, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        this.detailPanel.add(this.subheading, new GridBagConstraints(0, 2, 1, 1, 0.0d, 0.0d, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.detailPanel.add(this.valueText, new GridBagConstraints(1, 2, 2, 1, 0.0d, 0.0d, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        add(this.notePanel, new GridBagConstraints(0, 4, 5, 1, 0.0d, 0.0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        this.notePanel.add(this.noteArea, strings[7]);
        add(this.noteLabel, new GridBagConstraints(1, 1, 1, 1, 0.0d, 0.0d, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        // Footer occupies row 3, between the detail grid and the note area.
        add(this.footerPanel, new GridBagConstraints(0, 3, 3, 1, 100.0d, 0.0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
        this.footerPanel.add(this.copyrightLabel, null);
        this.footerPanel.add(this.altLinkLabel, null);
        this.footerPanel.add(this.footerLabel, null);
        add(this.linkLabel, new GridBagConstraints(2, 1, 1, 1, 0.0d, 0.0d, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
    }

    public String getTitle() {
        return this.titleLabel.getText();
    }

    public void setTitle(String value) {
        this.titleLabel.setText(value);
    }

    public String getLinkText() {
        return this.linkLabel.getText();
    }

    public void setLinkText(String value) {
        this.linkLabel.setText(value);
    }

    public String getLinkTooltip() {
        return this.linkLabel.getToolTipText();
    }

    public void setLinkTooltip(String value) {
        this.linkLabel.setToolTipText(value);
    }

    public String getLinkUrl() {
        return this.linkLabel.getUrl();
    }

    public void setLinkUrl(String value) {
        this.linkLabel.setUrl(value);
    }

    public String getAltLinkText() {
        return this.altLinkLabel.getText();
    }

    /**
     * The URL is copied from the text only while no URL is held, so an explicit URL set earlier is
     * kept.
     */
    public void setAltLinkText(String value) {
        this.altLinkLabel.setText(value);
        if (this.altLinkLabel.getUrl() == null) {
            this.altLinkLabel.setUrl(value);
        }
    }

    public String getAltLinkTooltip() {
        return this.altLinkLabel.getToolTipText();
    }

    public void setAltLinkTooltip(String value) {
        this.altLinkLabel.setToolTipText(value);
    }

    public String getAltLinkUrl() {
        return this.altLinkLabel.getUrl();
    }

    /**
     * Mirrors setAltLinkText: the text follows the URL only while the label has no text.
     */
    public void setAltLinkUrl(String value) {
        this.altLinkLabel.setUrl(value);
        if (this.altLinkLabel.getText() == null) {
            this.altLinkLabel.setText(value);
        }
    }

    public String getFooter() {
        return this.copyrightLabel.getText();
    }

    public void setFooter(String value) {
        this.copyrightLabel.setText(value);
    }

    public Icon getIcon() {
        return this.iconLabel.getIcon();
    }

    public void setIcon(Icon icon) {
        this.iconLabel.setIcon(icon);
    }

    /**
     * Read from UIManager on each call, so a look-and-feel change is picked up the next time
     * setItem colours the status.
     */
    protected Color getDefaultColor() {
        return UIManager.getColor(strings[0]);
    }

    public InfoItem getItem() {
        return this.item;
    }

    /**
     * With flowState zero there are three outcomes: a null item hides the detail grid, a loaded
     * item fills it and returns at the first early return, and an unloaded item gets placeholders
     * and returns at the second. When flowState is non-zero, the loaded branch falls through into
     * the placeholder block and then to the hide step, so the grid always ends up hidden.
     */
    public void setItem(InfoItem newItem) {
        // Non-zero only on the alternate control-flow path
        int flowState = Dialogs.flowState;
        this.item = newItem;
        if (this.item != null) {
            this.detailPanel.setVisible(true);
            // isLoaded chooses between the item's real texts and the blankText placeholders below.
            if (this.item.isLoaded()) {
                this.valueField.setText(this.item.getFieldText());
                this.valueLabel.setText(this.item.getValueText());
                String note = this.item.getOptionalText();
                // The subheading and optional-text row is shown only when the item supplies
                // optional text.
                if (note != null) {
                    this.subheading.setVisible(true);
                    this.valueText.setVisible(true);
                    this.valueText.setText(note);
                    if (flowState != 0) {
                        this.subheading.setVisible(false);
                        this.valueText.setVisible(false);
                    }
                } else {
                    this.subheading.setVisible(false);
                    this.valueText.setVisible(false);
                }
                // Both checks must pass to get the default colour; for example, a valid but
                // inactive item gets errorColor.
                if (this.item.isValid() && this.item.isActive()) {
                    this.statusLabel.setForeground(getDefaultColor());
                } else {
                    this.statusLabel.setForeground(errorColor);
                    if (flowState != 0) {
                        this.statusLabel.setForeground(getDefaultColor());
                    }
                }
                // Examples with flowState zero: text "A" and suffix "B" give "A B"; no text and
                // suffix "B" give "B"; neither gives an empty string. The space is added only
                // after real status text.
                String status = this.item.getStatusText();
                if (status == null) {
                    status = "";
                    if (flowState != 0) {
                        status = status + " ";
                    }
                } else {
                    status = status + " ";
                }
                if (this.item.getStatusSuffix() != null) {
                    status = status + this.item.getStatusSuffix();
                }
                this.statusLabel.setText(status);
                // The action link is enabled only when the code is not blank by
                // StringUtils.noValue; its caption uses one bundle key for active items and
                // another for inactive ones.
                if (!StringUtils.noValue(this.item.getCode())) {
                    this.altLinkButton.setText(this.item.isActive() ? bundle.getString(strings[1]) : bundle.getString(strings[2]));
                    this.altLinkButton.setEnabled(true);
                    if (flowState != 0) {
                        this.altLinkButton.setText(null);
                        this.altLinkButton.setEnabled(false);
                    }
                } else {
                    this.altLinkButton.setText(null);
                    this.altLinkButton.setEnabled(false);
                }
                this.extraValue.setText(this.item.getExtraText());
                // The text is assigned first, and then the label and value pair are hidden
                // together when that text counts as blank.
                boolean hasExtra = !StringUtils.noValue(this.item.getExtraText());
                this.extraValue.setVisible(hasExtra);
                this.extraLabel.setVisible(hasExtra);
                if (flowState == 0) {
                    return;
                }
            }
            // Reached for an item that is not loaded: all value slots show blankText, the status
            // shows a bundle message in errorColor, and the action link is cleared and disabled.
            this.valueField.setText(blankText);
            this.valueLabel.setText(blankText);
            this.valueText.setText(blankText);
            this.extraValue.setText(blankText);
            this.statusLabel.setText(bundle.getString(strings[3]));
            this.statusLabel.setForeground(errorColor);
            this.altLinkButton.setText(null);
            this.altLinkButton.setEnabled(false);
            if (flowState == 0) {
                return;
            }
        }
        // Reached for a null item, and on the non-zero flowState paths.
        this.detailPanel.setVisible(false);
    }

    /**
     * Does nothing without an item. An active item only shows its code through Dialogs.showInfo.
     * Otherwise, after the user confirms, the item is activated and redisplayed, so the status
     * colour and the link caption switch to the active form.
     */
    void handleLinkClick(MouseEvent e) {
        if (this.item == null) {
            return;
        }
        if (this.item.isActive()) {
            Dialogs.showInfo(this, null, this.item.getCode());
            if (Dialogs.flowState == 0) {
                return;
            }
        }
        if (Dialogs.confirm(this, null, this.item.getCode())) {
            this.item.activate();
            // Needed because activate changes state that only setItem copies into the labels.
            setItem(this.item);
        }
    }

    /**
     * Converts the checked exception into an Error so the caller at the icon setup needs no try
     * block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // First step of decoding an embedded string: single characters get an extra mask
    private static char[] getBaseIntern1(String dataS) {
        // toCharArray returns a fresh array, so the in-place edits below never touch the argument
        // string.
        char[] tmpArr = dataS.toCharArray();
        int length;
        do {
            length = tmpArr.length;
            // The loop always exits on its first pass: any length other than 1 returns here, and a
            // length of 1 fails the while test, so only a one-character array reaches the masking
            // line.
            if (length != 1) {
                return tmpArr;
            }
        } while (length == 0);
        tmpArr[0] = (char) (tmpArr[0] ^ 'Q');
        return tmpArr;
    }

    // Second step: XOR every character with a repeating five-character key
    private static String getBaseIntern0(char[] tmpArr) {
        // Edits the array in place. Key characters repeat by index modulo 5; for example, position
        // 7 uses key character 7 % 5 = 2.
        int length = tmpArr.length;
        int tmpIdx = 0;
        while (tmpIdx < length) {
            tmpArr[tmpIdx] = (char) (tmpArr[tmpIdx] ^ "&\r^OQ".charAt(tmpIdx % 5));
            tmpIdx++;
        }
        // Interning makes equal results share one String instance.
        return new String(tmpArr).intern();
    }
}
