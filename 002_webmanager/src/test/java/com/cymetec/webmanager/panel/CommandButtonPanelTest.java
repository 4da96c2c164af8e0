package com.cymetec.webmanager.panel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommandButtonPanelTest {

	@Test
	public void withoutAFontThePanelTakesTheHeightOfItsOwnFont() {
		CommandButtonPanel panel = new CommandButtonPanel();

		// a text row and the gaps and margins, 5 each
		int textRow = panel.getFontMetrics(panel.getFont()).getHeight();
		assertEquals(textRow + 20, panel.getPreferredSize().height);
	}
}
