package cn.edu.mivafen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;

/** Finds the windows and components that the program opens, as a user would see them. */
public class SwingLookup {

	/** The newest shown frame whose title starts with the given text. */
	public static JFrame frame(String titleStart) {
		JFrame found = null;
		for (Frame f : Frame.getFrames()) {
			if (f.isDisplayable() && f.getTitle().startsWith(titleStart)) {
				found = (JFrame) f;
			}
		}
		if (found == null) {
			throw new AssertionError("no window titled " + titleStart);
		}
		return found;
	}

	/** The first component of the given type inside the container, or null. */
	public static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c)) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits up to ten seconds for the condition. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
		}
	}
}
