/*
 * Runs the result table's main with three strings and checks that the "Node Degree" frame's table
 * uses them as column titles and holds exactly one row, "1", "2", "3".
 */
package cn.edu.mivafen.resultshow;

import static cn.edu.mivafen.SwingLookup.find;
import static cn.edu.mivafen.SwingLookup.frame;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class JTableResultShowTest {

	@Test
	public void mainShowsTheTitlesAndOneRow() {
		JTableResultShow.main(new String[] { "a", "b", "c" });

		JTable table = find(frame("Node Degree"), JTable.class);
		assertEquals("a", table.getColumnName(0));
		assertEquals("b", table.getColumnName(1));
		assertEquals("c", table.getColumnName(2));
		// List equality compares elements, so the nested Arrays.asList lists match the Vector of
		// Vectors.
		assertEquals(Arrays.asList(Arrays.asList("1", "2", "3")),
				((DefaultTableModel) table.getModel()).getDataVector());
	}
}
