/*
 * Builds the console's main window: a list of the application's server connections with buttons to
 * add, remove and check one, plus menus for exit, look-and-feel choice, help and About. The list
 * model is a copy of the application's connection list. Every add or remove changes the
 * application's list, saves it, has the application read it back and then refills the model, so
 * the window shows the connections as they were read back. Checking a connection contacts its
 * registry on a separate thread and reports the outcome in a dialog.
 */
package dev.kit.appshell.mconsole.gui;

import dev.gui.DialogUtil;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.mconsole.ServerConnection;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The console's main window: the server connections, with Add, Remove and Check.
 */
public class ConsoleFrame extends AppFrame {
	private final ConsoleApplication app;
	/**
	 * Filled only by reload(), in the order of the application's list, so a selected index here is
	 * also an index into that list, which remove() relies on.
	 */
	private final DefaultListModel<ServerConnection> model = new DefaultListModel<ServerConnection>();
	private final JList<ServerConnection> list = new JList<ServerConnection>(model);

	public ConsoleFrame( ConsoleApplication app ) {
		super("Management Console");
		this.app = app;
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(button("Add...", new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				add();
			}
		}));
		buttons.add(button("Remove", new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				remove();
			}
		}));
		buttons.add(button("Check", new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				check();
			}
		}));
		getContentPane().add(new JLabel(" Server connections"), BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);

		JMenuBar bar = new JMenuBar();
		JMenu file = new JMenu("File");
		file.add(item("Exit", new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				System.exit(0);
			}
		}));
		bar.add(file);
		JMenu view = new JMenu("View");
		final JMenu looks = new JMenu("Look and Feel");
		// The submenu is rebuilt each time it opens, so the checked entry follows the look
		// currently in use.
		looks.addMenuListener(new MenuListener() {
			public void menuSelected( MenuEvent e ) {
				fillLooks(looks);
			}

			public void menuDeselected( MenuEvent e ) {
			}

			public void menuCanceled( MenuEvent e ) {
			}
		});
		view.add(looks);
		bar.add(view);
		JMenu help = new JMenu("Help");
		help.add(item("Contents", new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				// Help is optional: with no handler set, Contents does nothing.
				if (ConsoleFrame.this.app.helpHandler != null) {
					ConsoleFrame.this.app.helpHandler.showHelp(ConsoleFrame.this.app.serviceRegistry);
				}
			}
		}));
		help.add(item("About", new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				ConsoleFrame.this.app.macAbout();
			}
		}));
		bar.add(help);
		setJMenuBar(bar);

		// The model is filled from whatever connections the application holds when the frame is
		// built.
		reload();
		setSize(520, 340);
		setLocationRelativeTo(null);
	}

	private static JButton button( String text, ActionListener l ) {
		JButton b = new JButton(text);
		b.addActionListener(l);
		return b;
	}

	private static JMenuItem item( String text, ActionListener l ) {
		JMenuItem i = new JMenuItem(text);
		i.addActionListener(l);
		return i;
	}

	private void fillLooks( JMenu looks ) {
		looks.removeAll();
		ButtonGroup group = new ButtonGroup();
		// The current look is matched by class name, so only the installed entry with that class
		// name starts checked.
		String current = UIManager.getLookAndFeel().getClass().getName();
		for (final UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
			JRadioButtonMenuItem i = new JRadioButtonMenuItem(info.getName(), info.getClassName().equals(current));
			i.addActionListener(new ActionListener() {
				public void actionPerformed( ActionEvent e ) {
					app.applyLookAndFeel(info.getClassName());
				}
			});
			group.add(i);
			looks.add(i);
		}
	}

	private void reload() {
		model.clear();
		for (ServerConnection c : app.getConsoleConfig().getServerConnections()) {
			model.addElement(c);
		}
	}

	/** saves the connections and reads them back, so that they get the application's socket factory */
	private void saveAndReload() {
		// Saving comes first so that the refresh reads back the edited list.
		app.saveServerConnections();
		app.refreshServerConnections();
		reload();
	}

	private void add() {
		JTextField name = new JTextField(20);
		JTextField host = new JTextField("localhost", 20);
		JTextField port = new JTextField("1099", 6);
		JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
		panel.add(new JLabel("Name"));
		panel.add(name);
		panel.add(new JLabel("Host"));
		panel.add(host);
		panel.add(new JLabel("Port"));
		panel.add(port);
		// Any result other than 1 leaves the connections untouched.
		if (DialogUtil.showDialog(this, "Add connection", panel) != 1) {
			return;
		}
		int portNumber;
		try {
			// The text is trimmed so " 1099 " parses; text such as "abc" or an empty field ends
			// here with an error dialog and nothing is added.
			portNumber = Integer.parseInt(port.getText().trim());
		}
		catch (NumberFormatException ex) {
			JOptionPane.showMessageDialog(this, "The port must be a number: " + port.getText(), "Add connection",
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		app.getConsoleConfig().getServerConnections().add(
			new ServerConnection(name.getText().trim(), host.getText().trim(), portNumber));
		saveAndReload();
	}

	private void remove() {
		// The index is -1 when nothing is selected, and then nothing happens.
		int index = list.getSelectedIndex();
		if (index >= 0) {
			app.getConsoleConfig().getServerConnections().remove(index);
			saveAndReload();
		}
	}

	private void check() {
		final ServerConnection c = list.getSelectedValue();
		if (c == null) {
			return;
		}
		// The registry lookup can block on the network, so it runs on its own thread to keep the
		// window responsive; the dialog is then posted to the event thread with invokeLater.
		new Thread() {
			public void run() {
				String text;
				int type = JOptionPane.INFORMATION_MESSAGE;
				try {
					StringBuilder sb = new StringBuilder("Names bound on " + c + ":");
					for (String n : c.list()) {
						sb.append("\n  ").append(n);
					}
					text = sb.toString();
				}
				catch (Exception ex) {
					text = "Can't reach " + c + ":\n" + ex;
					type = JOptionPane.ERROR_MESSAGE;
				}
				// Copied into final locals so the anonymous Runnable can capture them.
				final String message = text;
				final int messageType = type;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JOptionPane.showMessageDialog(ConsoleFrame.this, message, "Check", messageType);
					}
				});
			}
		}.start();
	}
}
