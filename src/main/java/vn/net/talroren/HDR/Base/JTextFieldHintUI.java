/*
 * Swing text field UI that paints a grey hint string over the field while it is empty and
 * unfocused. On install it registers itself as a focus listener, so every focus change repaints
 * the field and the hint appears or disappears.
 */
package vn.net.talroren.HDR.Base;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.text.JTextComponent;

/**
 * Text field look that paints a grey hint while the field is empty and unfocused.
 */
public class JTextFieldHintUI extends BasicTextFieldUI implements FocusListener {
	private String hint;
	private Color hintColor;

	public JTextFieldHintUI(String hint, Color hintColor) {
		this.hint = hint;
		this.hintColor = hintColor;
	}

	@Override
	protected void paintSafely(Graphics g) {
		super.paintSafely(g);
		JTextComponent comp = getComponent();
		if (comp.getText().isEmpty() && !comp.hasFocus()) {
			g.setColor(hintColor);
			// Centres the hint vertically: a height of 24 and a font size of 12 give a padding of
			// 6, so the baseline sits at y = 24 - 6 - 1 = 17.
			int padding = (comp.getHeight() - comp.getFont().getSize()) / 2;
			g.drawString(hint, 2, comp.getHeight() - padding - 1);
		}
	}

	@Override
	protected void installListeners() {
		super.installListeners();
		getComponent().addFocusListener(this);
	}

	@Override
	protected void uninstallListeners() {
		super.uninstallListeners();
		getComponent().removeFocusListener(this);
	}

	public void focusGained(FocusEvent e) {
		getComponent().repaint();
	}

	public void focusLost(FocusEvent e) {
		getComponent().repaint();
	}
}
