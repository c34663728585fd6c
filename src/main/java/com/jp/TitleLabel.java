package com.jp;

import java.awt.Font;

import javax.swing.JLabel;

/**
 * The InfoPanel's title: a bold label.
 */
public class TitleLabel extends JLabel {
    public TitleLabel(InfoPanel panel) {
        setFont(getFont().deriveFont(Font.BOLD));
    }
}
