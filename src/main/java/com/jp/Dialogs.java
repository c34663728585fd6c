/*
 * Static wrappers over JOptionPane for showing an information message and asking a Yes/No
 * question.
 */
package com.jp;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Message and Yes/No dialogs.
 */
public class Dialogs {
    public static int flowState;

    public static void showInfo(Component parent, String title, String message) {
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public static boolean confirm(Component parent, String title, String message) {
        // Returns false for No and also when the dialog is closed without an answer.
        return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }
}
