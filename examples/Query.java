import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

/**
 * Connects with the JDBC URL it is given, runs the SQL it is given and prints the column labels
 * and the rows, tab-separated.
 *
 * Usage: java -cp "target/classes:target/lib/*" examples/Query.java URL SQL
 */
public class Query
{
	public static void main(String[] args) throws Exception
	{
		// The resources close in reverse order, so the result set closes before its statement and
		// the statement before the connection.
		try (Connection conn = DriverManager.getConnection(args[0]);
				Statement stmt = conn.createStatement();
				ResultSet rs = stmt.executeQuery(args[1]))
		{
			ResultSetMetaData meta = rs.getMetaData();
			StringBuilder line = new StringBuilder();
			// JDBC columns are numbered from 1.
			for (int i = 1; i <= meta.getColumnCount(); i++)
				line.append(i > 1 ? "\t" : "").append(meta.getColumnLabel(i));
			System.out.println(line);
			while (rs.next())
			{
				// One builder serves every row; it is emptied first so each line holds only its
				// own row.
				line.setLength(0);
				for (int i = 1; i <= meta.getColumnCount(); i++)
					line.append(i > 1 ? "\t" : "").append(rs.getString(i));
				System.out.println(line);
			}
		}
	}
}
