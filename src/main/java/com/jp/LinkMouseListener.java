package com.jp;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes a click on the InfoPanel's activation link to the panel while the link is enabled.
 */
public class LinkMouseListener extends MouseAdapter {
    private final InfoPanel panel;

    public LinkMouseListener(InfoPanel panel) {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getComponent().isEnabled()) {
            panel.handleLinkClick(e);
        }
    }
}
