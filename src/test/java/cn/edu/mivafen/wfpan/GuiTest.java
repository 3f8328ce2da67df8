/*
 * Drives the main window through its menus. Each test calls open(), which builds a Gui on the
 * event thread, finds its frame by title, and caches the first label as the status line and the
 * first text area as the log. Menu items are reached by position: menu 0 item 0 opens a file and
 * menu 1 item 0 runs ClassRank. Name order runs the warning test first. The second test chooses
 * the network written by the PageRank test, ranks it, and then cancels the chooser, expecting the
 * status to go back to "NONE".
 */
package cn.edu.mivafen.wfpan;

import static cn.edu.mivafen.SwingLookup.find;
import static cn.edu.mivafen.SwingLookup.frame;
import static cn.edu.mivafen.SwingLookup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

import cn.edu.mivafen.algorithms.scoring.WeightedPageRank_wfpan_v15Test;

/** The chosen file is static for the whole JVM, so the warning is checked before any choice. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GuiTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private JFrame frame;
	private JLabel status;
	private JTextArea log;

	private JMenuItem open() throws Exception {
		// invokeAndWait returns only after the constructor has run, so the frame can be looked up
		// at once.
		SwingUtilities.invokeAndWait(Gui::new);
		frame = frame("Pride: Prioritizing documentation effort");
		status = find(frame, JLabel.class);
		log = find(frame, JTextArea.class);
		return frame.getJMenuBar().getMenu(0).getItem(0);
	}

	private JMenuItem classRank() {
		return frame.getJMenuBar().getMenu(1).getItem(0);
	}

	@Test
	public void a_opensWithMenusAndWarnsWithoutAFile() throws Exception {
		open();
		JMenuBar bar = frame.getJMenuBar();
		assertEquals("File", bar.getMenu(0).getText());
		assertEquals("Analysis", bar.getMenu(1).getText());
		assertEquals("Help", bar.getMenu(2).getText());
		assertEquals("NONE", status.getText());
		assertTrue(log.getText().contains("Step 2: Analysis -> ClassRank"));

		// Clicking through invokeAndWait lets the click's action finish before the log is read.
		SwingUtilities.invokeAndWait(classRank()::doClick);
		assertTrue(log.getText().endsWith("Warning: Please use File->Open a WDCCN first\n"));
	}

	@Test
	public void b_opensAFileAndRanksIt() throws Exception {
		JMenuItem openItem = open();
		File net = WeightedPageRank_wfpan_v15Test.writeNet(tmp.getRoot());

		answerChooser(openItem, net);
		// The chooser is answered on the event thread, so the test polls until the status shows
		// the absolute path.
		waitFor(() -> status.getText().equals("You choose the file:" + net.getAbsolutePath()));

		SwingUtilities.invokeAndWait(classRank()::doClick);
		// A non-empty output file right after the click shows that ranking finished inside the
		// click's action.
		assertTrue(new File(tmp.getRoot(), "g_pride.txt").length() > 0);
		assertTrue(log.getText().contains("ClassRank finishes."));

		answerChooser(openItem, null);
		waitFor(() -> status.getText().equals("NONE"));
	}

	/** Clicks the item, then approves the file in the chooser that opens, or cancels on null. */
	private static void answerChooser(JMenuItem openItem, File choice) throws Exception {
		// invokeLater leaves this thread free to find and answer the chooser dialog that the click
		// opens.
		SwingUtilities.invokeLater(openItem::doClick);
		// A one-element array lets the lambda store the chooser it finds.
		JFileChooser[] chooser = new JFileChooser[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					chooser[0] = find(w, JFileChooser.class);
				}
			}
			return chooser[0] != null;
		});
		// The chooser is expected to start in the working directory.
		assertEquals(new File(System.getProperty("user.dir")), chooser[0].getCurrentDirectory());
		SwingUtilities.invokeAndWait(() -> {
			if (choice == null) {
				chooser[0].cancelSelection();
			} else {
				chooser[0].setSelectedFile(choice);
				chooser[0].approveSelection();
			}
		});
	}
}
