/*
 * preferredLayoutSize and layoutContainer walk the visible components in the same order, so the
 * reported size matches the space the layout uses; the minimum size is the preferred size.
 */
package com.braderen.toolkit300.utility;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out the visible components top to bottom at their preferred sizes, centred across,
 * with a 5 pixel gap between them.
 */
public class VerticalFlowLayout implements LayoutManager {

	private static final int GAP = 5;

	public void addLayoutComponent(String theName, Component theComp) {
	}

	public void removeLayoutComponent(Component theComp) {
	}

	public Dimension preferredLayoutSize(Container theParent) {
		Insets aInsets = theParent.getInsets();
		int aWidth = 0;
		int aHeight = 0;
		for (int i = 0; i < theParent.getComponentCount(); i++) {
			Component aComp = theParent.getComponent(i);
			if (aComp.isVisible()) {
				Dimension aSize = aComp.getPreferredSize();
				aWidth = Math.max(aWidth, aSize.width);
				// The gap goes only before the second and later components: heights 20 and 30 give
				// 20 + 30 + 5 = 55.
				aHeight += aSize.height + (aHeight > 0 ? GAP : 0);
			}
		}
		return new Dimension(aWidth + aInsets.left + aInsets.right, aHeight + aInsets.top + aInsets.bottom);
	}

	public Dimension minimumLayoutSize(Container theParent) {
		return preferredLayoutSize(theParent);
	}

	public void layoutContainer(Container theParent) {
		Insets aInsets = theParent.getInsets();
		int aWidth = theParent.getWidth() - aInsets.left - aInsets.right;
		int aY = aInsets.top;
		for (int i = 0; i < theParent.getComponentCount(); i++) {
			Component aComp = theParent.getComponent(i);
			if (aComp.isVisible()) {
				Dimension aSize = aComp.getPreferredSize();
				// With an inner width of 100, a 60-wide component sits at left + 20; a component
				// wider than the container is cut to its width and placed at the left edge.
				// Heights are never reduced.
				aComp.setBounds(aInsets.left + Math.max(0, (aWidth - aSize.width) / 2), aY, Math.min(aSize.width, aWidth), aSize.height);
				aY += aSize.height + GAP;
			}
		}
	}
}
