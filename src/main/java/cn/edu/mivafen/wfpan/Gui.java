/*
 * Builds a window with a log area and a status line, and handles the menu actions. Opening a file
 * stores it in a static field. ClassRank passes that file's path to the ranking entry point,
 * logging a timestamp before and after; without a file it logs a warning. Actions are matched by
 * comparing each action command with the item's label text, so a renamed item must also change
 * here.
 */
package cn.edu.mivafen.wfpan;

import cn.edu.mivafen.algorithms.scoring.WeightedPageRank_wfpan_v15;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Calendar;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Gui extends JFrame implements ActionListener {

	private JFrame frame;
	private JLabel statusLabel;
	/**
	 * The log area and the chosen file are static and so are shared by every instance; building a
	 * second Gui replaces them.
	 */
	private static JTextArea logArea;

	private String timeText = null;

	private Calendar calendar = Calendar.getInstance();

	private static File selectedFile;

	public Gui() {
		// Hours, minutes and seconds without zero padding, e.g. 9:5:3.
		timeText = (new StringBuilder(String.valueOf(calendar
				.get(Calendar.HOUR_OF_DAY)))).append(":").append(
				calendar.get(Calendar.MINUTE)).append(":").append(
				calendar.get(Calendar.SECOND)).toString();

		frame = new JFrame(
				"Pride: Prioritizing documentation effort based on an improved PageRank algorithm and simple filtering rules");

		statusLabel = new JLabel("NONE");

		final JPanel panel = new JPanel();
		logArea = new JTextArea(timeText);
		logArea.append("\n");
		logArea
				.append("Welcome to use the software for Pride\nCopyright (C) 2008-2021 by Jordan Sample\nSchool of Computer Science and Infromation Engineering, Example University jsample@mail.example\nHo to use:\nStep 1: File -> Choose a WDCCN file.\nStep 2: Analysis -> ClassRank to compute the PageRank values.");
		logArea.setSize(new Dimension(50, 50));
		JScrollPane jp = new JScrollPane(logArea);

		panel.setLayout(new BorderLayout());

		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu("File");
		JMenu analysisMenu = new JMenu("Analysis");
		JMenu helpMenu = new JMenu("Help");
		menuBar.add(fileMenu);
		menuBar.add(analysisMenu);
		menuBar.add(helpMenu);

		JMenuItem openMI = new JMenuItem("Open a WDCCN file...");
		openMI.addActionListener(this);
		JMenuItem exitMI = new JMenuItem("Exit");
		exitMI.addActionListener(this);
		JMenuItem classRankMI = new JMenuItem("ClassRank");
		classRankMI.addActionListener(this);
		analysisMenu.add(classRankMI);

		fileMenu.add(openMI);
		fileMenu.addSeparator();
		fileMenu.add(exitMI);
		frame.setJMenuBar(menuBar);

		panel.add(jp);
		panel.add(statusLabel, BorderLayout.SOUTH);

		frame.add(panel);

		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		frame.setVisible(true);
		frame.setSize(700, 400);
		frame.setLocationRelativeTo(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// A menu item's action command defaults to its label, which is what these comparisons rely
		// on.
		if (e.getActionCommand().equals("Open a WDCCN file...")) {
			JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			int retVal = fc.showOpenDialog(null);
			if (retVal == JFileChooser.APPROVE_OPTION) {
				String path = fc.getSelectedFile().getAbsolutePath();
				selectedFile = new File(path);
				statusLabel.setText("You choose the file:" + path);
			}

			// Cancelling resets the status to NONE but keeps any file chosen earlier, so ClassRank
			// still uses it. An error result changes neither.
			if (retVal == JFileChooser.CANCEL_OPTION) {
				statusLabel.setText("NONE");
			}
		}
		// Ends the whole JVM, unlike the window's close button, which only disposes the frame.
		if (e.getActionCommand().equals("Exit"))
			System.exit(0);

		if (e.getActionCommand().equals("ClassRank")) {
			if (selectedFile != null) {
				appendTime();
				String filePath;
				logArea.append("Computing the PageRank values using ClassRank\n");
				filePath = selectedFile.getAbsolutePath();

				// Runs synchronously on the event thread, so the window freezes until ranking
				// ends. The run opens its own result table.
				WeightedPageRank_wfpan_v15.main(new String[] { filePath });
				// The ranking call prints its own failures and does not rethrow them, so the
				// finish message is logged either way.
				appendTime();
				logArea.append((new StringBuilder(
						"ClassRank finishes. \nPlease see the results in ")).append(
						selectedFile.getAbsolutePath()).append(
						". Results are in the file whose name ends with _pride.txt")
						.toString());
				logArea.append("\n");
			} else {
				appendTime();
				logArea.append("Warning: Please use File->Open a WDCCN first");
				logArea.append("\n");
			}
		}

	}

	/**
	 * Takes a new Calendar so each log entry shows the current time rather than the time at
	 * start-up.
	 */
	private void appendTime() {
		calendar = Calendar.getInstance();
		timeText = (new StringBuilder(String.valueOf(calendar
				.get(Calendar.HOUR_OF_DAY)))).append(":").append(
				calendar.get(Calendar.MINUTE)).append(":").append(
				calendar.get(Calendar.SECOND)).toString();
		logArea.append("\n" + timeText);
		logArea.append("\n");
	}

	public static void main(String[] args) {
		// The window is built on the calling thread; the constructor shows it.
		new Gui();
	}
}
