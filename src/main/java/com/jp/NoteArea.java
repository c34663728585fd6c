package com.jp;

import javax.swing.JTextArea;

/**
 * The InfoPanel's note: a text area on the panel's background.
 */
public class NoteArea extends JTextArea {
    public NoteArea(InfoPanel panel) {
        setBackground(panel.getBackground());
    }
}
