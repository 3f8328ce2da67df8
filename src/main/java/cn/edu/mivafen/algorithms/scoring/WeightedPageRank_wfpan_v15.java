/*
 * Reads a weighted directed graph from a text file and repeatedly scores each vertex until the
 * scores settle, then writes and displays the final scores. The file holds a header whose second
 * space-separated field is the vertex count, one line per vertex with its name in double quotes, a
 * "*Arcs" line, then arc lines. main opens the shared result table before computing, because the
 * table's model exists only after show runs. Each pass reads the previous pass's scores, and the
 * loop stops once the change between passes is tiny or after 10001 passes.
 */
package cn.edu.mivafen.algorithms.scoring;

import cn.edu.mivafen.resultshow.JTableResultShow;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

public class WeightedPageRank_wfpan_v15 {

	/**
	 * Builds a dense length-by-length weight matrix, sums each vertex's weights and arc counts,
	 * then iterates. rowData is a reused three-slot buffer that is filled for each vertex and
	 * handed to addRow.
	 */
	private static void computeRank(String fileName, String outputFilePath,
			String[] rowData) throws IOException {

		BufferedWriter writer = new BufferedWriter(new FileWriter(new File(
				outputFilePath)));
		// the results of previous iteration
		double[] previous;
		String line, first_line;
		File file = new File(fileName);
		FileReader fr = new FileReader(file);
		BufferedReader br = new BufferedReader(fr);

		double accuracy = 1e-13;
		boolean flagForArcs = true;

		first_line = br.readLine();
		String[] vertices = first_line.split(" ");

		// For a header such as "*Vertices 4" this gives 4; the matrix grows with the square of
		// this count.
		int length = Integer.parseInt(vertices[1]);
		double[][] matrix = new double[length][length];
		double[] outDegree = new double[length];
		double[] inDegree = new double[length];
		int[] outDegree2 = new int[length];
		int[] inDegree2 = new int[length];
		double totalOutDegree = 0;
		double totalInDegree = 0;
		int totalOutDegree2 = 0;
		int totalInDegree2 = 0;
		// the results after each iteration
		double[] current = new double[length];
		double[] pages = new double[length];
		previous = new double[length];

		boolean flagForVertices = true;
		int vertexIndex = 0;
		String[] names = new String[length];
		String sub;
		// Vertex lines are read until a "*Arcs" line. "*Edges" is not supported and throws, and a
		// file without "*Arcs" fails on a null line.
		while (flagForVertices) {
			line = br.readLine();
			if (line.equals("*Arcs")) {
				flagForVertices = false;
				continue;
			} else if (line.equals("*Edges")) {
				throw new IOException("*Edges are not supported, use *Arcs: " + fileName);
			}
			int from = line.indexOf("\"");
			int to = line.lastIndexOf("\"");
			sub = line.substring(from + 1, to);
			names[vertexIndex] = sub;
			vertexIndex++;
		}

		for (int i = 0; i < length; i++) {
			// Every vertex starts with an equal share, e.g. 0.25 each for four vertices.
			pages[i] = 1.000f / length;
		}

		// construct the matrix
		while (flagForArcs) {
			line = br.readLine();
			if (line == null) {
				flagForArcs = false;
				continue;
			}
			vertices = line.split(" ");
			// Arc lines are "from to weight" with 1-based ids. A repeated pair keeps the last
			// weight, a two-field line throws, and other lines are skipped.
			if (3 == vertices.length) {
				matrix[Integer.parseInt(vertices[0])-1][Integer.parseInt(vertices[1])-1] = Double.parseDouble(vertices[2]);
			} else if (2 == vertices.length) {
				throw new IOException("Arc without weight: " + line);
			}
		}
		br.close();
		fr.close();


		// Row i gives vertex i's outgoing weight sum and arc count, and column i gives its
		// incoming ones; entries below 1e-7 in magnitude count as absent. Row weights 2 and 3 give
		// outDegree 5 and outDegree2 2. Each arc adds the same amount to the in and out totals, so
		// those totals are equal.
		for (int i = 0; i < length; i++) {
			double localOutN = 0;
			int localOutC = 0;
			double localInN = 0;
			int localInC = 0;
			for (int j = 0; j < length; j++) {
				// outgoing
				if (Math.abs(matrix[i][j]) >= 1.0E-07) {
					localOutN += matrix[i][j];
					localOutC++;
				}

				// incoming
				if (Math.abs(matrix[j][i]) >= 1.0E-07) {
					localInN += matrix[j][i];
					localInC++;
				}

			}

			outDegree[i] = localOutN;
			outDegree2[i] = localOutC;
			inDegree[i] = localInN;
			inDegree2[i] = localInC;

			totalInDegree += inDegree[i];
			totalOutDegree += outDegree[i];
			totalInDegree2 += inDegree2[i];
			totalOutDegree2 += outDegree2[i];

		}

		System.out.println("");
		// cc collects the link contributions for one target vertex j and is reset after each
		// target.
		double cc = 0;

		int interations = 0;
		double convergence = 0.0;

		while (true) {

			// All of a pass's contributions are read from this copy, even though pages is
			// overwritten vertex by vertex during the pass.
			for (int i = 0; i < length; i++) {
				previous[i] = pages[i];
			}

			double cand = 0.0;
			for (int j = 0; j < length; j++) {
				for (int i = 0; i < length; i++) {
					if (Math.abs(matrix[i][j]) < 1.0E-07) {
						continue;
					}
					// A source passes on its previous score in proportion to the arc's share of
					// its outgoing weight: weight 2 out of 5 passes on 0.4 of the score.
					cc += previous[i] * matrix[i][j] / outDegree[i];
				}

				// damped link score plus a share weighted by the node's total degree
				double rank = cc * 0.85f
						+ 0.15f * (inDegree[j] + outDegree[j])
						* (inDegree2[j] + outDegree2[j])
						/ ((totalInDegree + totalOutDegree) * (totalInDegree2 + totalOutDegree2));
				// The second term uses the vertex's total weight times its total arc count over
				// the product of the overall totals. With total weight 10 and 4 arcs, a vertex
				// with weight 5 over 2 arcs gets 0.15 * 5 * 2 / (20 * 8) = 0.009375.
				cand += rank;

				System.out.println(names[j] + "\t" + rank);

				// Squared change against the last pass; on the first pass current is all zeros, so
				// this measures the scores themselves.
				convergence = convergence + (rank - current[j])
						* (rank - current[j]);
				current[j] = rank;
				pages[j] = rank;

				cc = 0;
			}

			System.out.println("Weighted PageRank for Package 的平均值是： \t"
					+ cand / length);

			System.out.println("第" + (interations + 1) + "次运行结束！");
			System.out
					.println("==========================================================");

			// The test is on the Euclidean norm of the change. With interations starting at 0, the
			// cap allows passes 0 through 10000.
			if (Math.sqrt(convergence) - accuracy < 0 || interations + 1 > 10000) {
				break;
			}
			// Reset only after the test, so each pass measures just its own change.
			convergence = 0;

			interations++;
		}
		for (int k = 0; k < length; k++) {
			

			writer.write(names[k] + "\t" + current[k]);
			writer.newLine();
			// Ids are the 1-based vertex order of the input file, not ids parsed from the vertex
			// lines.
			rowData[0] = String.valueOf(k + 1);
			rowData[1] = String.valueOf(names[k]);
			rowData[2] = Double.toString(current[k]);
			JTableResultShow.addRow(rowData);

		}

		
		writer.flush();
		writer.close();
	}

	private static void printCurrentTime() {
		Calendar calendar = Calendar.getInstance();
		// Fields are not zero-padded, so a time prints as 9:5:3:7.
		String value = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":"
				+ calendar.get(Calendar.SECOND) + ":" + calendar.get(Calendar.MILLISECOND);
		System.out.println("The current time is : " + value);
	}

	/**
	 * The output sits beside the input with its extension replaced, so net.txt gives
	 * net_pride.txt. A path without a dot throws before the try. Failures inside computeRank are
	 * printed and not rethrown, so the caller continues.
	 */
	public static void main(String[] args) {
		printCurrentTime();
		String[] rowData = new String[3];
		String[] ss = { "id", "name", "PageRank Values" };
		JTableResultShow.show("ClassRank PageRank values", ss);

		String fileName = args[0];
		System.out.println(fileName);
		String outputFilePath = fileName.substring(0, fileName.lastIndexOf(".")) + "_pride.txt";
		try {
			computeRank(fileName, outputFilePath, rowData);
		} catch (Exception e) {

			e.printStackTrace();
		}

		printCurrentTime();
	}
}
