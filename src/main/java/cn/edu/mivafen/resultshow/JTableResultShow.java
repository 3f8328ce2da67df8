/*
 * Keeps a single table model in static fields. show builds a window with a scrolling table over a
 * new model whose columns are the given titles, and addRow appends to that model, so show must run
 * first. Each show replaces the shared model, so later rows reach only the newest window.
 */
package cn.edu.mivafen.resultshow;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class JTableResultShow extends JTable {
	private static DefaultTableModel tableModel = null;
	private static JTable table = null;

	/**
	 * Copies the strings in order, one cell per array element.
	 */
	public static void addRow(String data[]) {
		Vector rowData = new Vector();
		for (String s : data) {
			rowData.addElement(s);
		}

		tableModel.addRow(rowData);
	}

	private static void createModel(String title[]) {
		DefaultTableModel model = new DefaultTableModel();
		for (int i = 0; i < title.length; i++)
			model.addColumn(title[i]);

		tableModel = model;
	}

	public static void show(String model, String title[]) {
		JFrame frame = new JFrame();
		frame.setTitle(model);
		frame.getContentPane().setLayout(new BorderLayout());
		createModel(title);
		table = new JTable();
		table.setModel(tableModel);
		JScrollPane scrollpane = new JScrollPane(table);
		frame.getContentPane().add(scrollpane, "Center");
		frame.setSize(600, 200);
		frame.setLocation(250, 250);
		// Closing disposes only this window and leaves the program running.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setVisible(true);
	}

	public static void main(String args[]) {
		// The command-line arguments become the column titles.
		show("Node Degree", args);
		String rowData[] = new String[3];
		rowData[0] = "1";
		rowData[1] = "2";
		rowData[2] = "3";
		addRow(rowData);
	}
}
