/*
 * Writes a small network file into a temporary folder, runs the weighted PageRank program's main
 * on its path, and checks the results in two places: the scores written to a "<name>_pride.txt"
 * file beside the input, which are compared with values worked by hand, and the table in the
 * "ClassRank PageRank values" frame. A second run on a copy with every weight halved must give the
 * same scores. The missing-file test captures System.err to find the file name, then expects no
 * scores and an empty table.
 */
package cn.edu.mivafen.algorithms.scoring;

import static cn.edu.mivafen.SwingLookup.find;
import static cn.edu.mivafen.SwingLookup.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WeightedPageRank_wfpan_v15Test {

	/**
	 * Each test gets a fresh folder, so output files from one test cannot satisfy another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Three vertices; the weight 2 on 1->2 makes out(A) = 3 over 2 arcs. */
	public static File writeNet(File dir) throws Exception {
		File net = new File(dir, "g.net");
		// Each arc line is source, target and weight, with vertices numbered from 1 in the order
		// they are listed.
		Files.write(net.toPath(), ("*Vertices 3\n1 \"A\"\n2 \"B\"\n3 \"C\"\n*Arcs\n"
				+ "1 2 2\n2 3 1\n3 1 1\n1 3 1\n").getBytes("UTF-8"));
		return net;
	}

	@Test
	public void ranksEveryVertexIntoTheFileAndTheTable() throws Exception {
		File net = writeNet(tmp.getRoot());

		WeightedPageRank_wfpan_v15.main(new String[] { net.getPath() });

		// Worked by hand: IN + OUT = 10, INARCS + OUTARCS = 8, so the degree terms are
		// 0.15*4*3/80, 0.15*3*2/80 and 0.15*3*3/80, and
		// A = 0.85*C + 0.0225, B = 0.85*A*2/3 + 0.01125, C = 0.85*(B + A/3) + 0.016875,
		// so A = 0.044971875 / 0.34975.
		String[] names = { "A", "B", "C" };
		// The zeros are filled in next, because the scores of B and C come from the score of A by
		// the equations above.
		double[] expected = { 0.044971875 / 0.34975, 0, 0 };
		expected[1] = 0.85 * expected[0] * 2 / 3 + 0.01125;
		expected[2] = 0.85 * (expected[1] + expected[0] / 3) + 0.016875;

		// The output name is the input's base name plus "_pride.txt", with one tab-separated
		// "name, score" line per vertex, in vertex order.
		List<String> lines = Files.readAllLines(new File(tmp.getRoot(), "g_pride.txt").toPath());
		assertEquals(3, lines.size());
		// Each row of the data vector is a Vector of rank text, vertex name and score text.
		List<Vector> rows = ((DefaultTableModel) find(frame("ClassRank PageRank values"), JTable.class)
				.getModel()).getDataVector();
		assertEquals(3, rows.size());
		for (int k = 0; k < 3; k++) {
			String[] fields = lines.get(k).split("\t");
			assertEquals(names[k], fields[0]);
			assertEquals(expected[k], Double.parseDouble(fields[1]), 1e-6);
			assertEquals(String.valueOf(k + 1), rows.get(k).get(0));
			assertEquals(names[k], rows.get(k).get(1));
			// The score text is compared exactly, so the table must use the same formatting as the
			// file.
			assertEquals(fields[1], rows.get(k).get(2));
		}

		// Halving every weight keeps the ranks, also where a node's out-weights sum below one.
		File half = new File(tmp.getRoot(), "h.net");
		Files.write(half.toPath(), ("*Vertices 3\n1 \"A\"\n2 \"B\"\n3 \"C\"\n*Arcs\n"
				+ "1 2 1\n2 3 0.5\n3 1 0.5\n1 3 0.5\n").getBytes("UTF-8"));
		// The expected values from the first run are reused, so any change caused by the scale of
		// the weights fails here.
		WeightedPageRank_wfpan_v15.main(new String[] { half.getPath() });
		lines = Files.readAllLines(new File(tmp.getRoot(), "h_pride.txt").toPath());
		for (int k = 0; k < 3; k++) {
			assertEquals(expected[k], Double.parseDouble(lines.get(k).split("\t")[1]), 1e-6);
		}
	}

	@Test
	public void missingFileIsPrintedAndWritesNoScores() throws Exception {
		File missing = new File(tmp.getRoot(), "missing.net");
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream oldErr = System.err;
		// Autoflush makes sure the message reaches the buffer before it is read.
		System.setErr(new PrintStream(err, true));
		try {
			WeightedPageRank_wfpan_v15.main(new String[] { missing.getPath() });
		} finally {
			// Restoring inside finally keeps System.err redirected for no later test, even if main
			// throws.
			System.setErr(oldErr);
		}

		assertTrue(err.toString().contains("missing.net"));
		File out = new File(tmp.getRoot(), "missing_pride.txt");
		// Either outcome passes: no output file at all, or an empty one.
		assertTrue(!out.exists() || out.length() == 0);
		assertEquals(0, find(frame("ClassRank PageRank values"), JTable.class).getRowCount());
	}
}
