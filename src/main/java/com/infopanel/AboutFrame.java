/*
 * A modal About dialog with a bold version label and a description label at the top, a read-only
 * word-wrapping text area in a scroll pane in the middle, and an OK button at the bottom. Callers
 * fill in the three texts through the setters after construction and may center the dialog before
 * showing it.
 */
package com.infopanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The About dialog: version, description and the about text.
 */
public class AboutFrame extends JDialog {
	private final JLabel versionLabel = new JLabel();
	private final JLabel descriptionLabel = new JLabel();
	private final JTextArea contentArea = new JTextArea(10, 40);

	public AboutFrame( Frame owner ) {
		// Passing true makes the dialog modal, so setVisible(true) blocks the caller until OK
		// hides the dialog.
		super(owner, "About", true);
		versionLabel.setFont(versionLabel.getFont().deriveFont(Font.BOLD));
		contentArea.setEditable(false);
		contentArea.setLineWrap(true);
		contentArea.setWrapStyleWord(true);
		JPanel top = new JPanel(new GridLayout(0, 1));
		top.add(versionLabel);
		top.add(descriptionLabel);
		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				// The dialog is hidden, not disposed, so the same instance can be shown again with
				// its texts kept.
				setVisible(false);
			}
		});
		JPanel bottom = new JPanel();
		bottom.add(ok);
		JPanel panel = new JPanel(new BorderLayout(8, 8));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(top, BorderLayout.NORTH);
		JScrollPane scroll = new JScrollPane(contentArea);
		scroll.setPreferredSize(new Dimension(420, 200));
		panel.add(scroll, BorderLayout.CENTER);
		panel.add(bottom, BorderLayout.SOUTH);
		setContentPane(panel);
	}

	public void setVersionText( String text ) {
		versionLabel.setText(text);
	}

	public void setDescription( String text ) {
		descriptionLabel.setText(text);
	}

	public void setAboutContent( String text ) {
		contentArea.setText(text);
		// Moving the caret to the start makes the scroll pane show the top of long text instead of
		// its end.
		contentArea.setCaretPosition(0);
	}

	public void centerOnScreen() {
		// A null reference component centers the dialog on the screen.
		setLocationRelativeTo(null);
	}
}
