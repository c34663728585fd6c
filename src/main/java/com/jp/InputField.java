package com.jp;

import javax.swing.JTextField;

/**
 * The InfoPanel's value field: a text field on the panel's background.
 */
public class InputField extends JTextField {
    public InputField(InfoPanel panel) {
        setBackground(panel.getBackground());
    }
}
