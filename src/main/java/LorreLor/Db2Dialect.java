package LorreLor;

import java.sql.SQLException;
import java.util.List;

class Db2Dialect extends SqlDialect  {
	
	/**
	 * One static helper is shared by every instance, including copies.
	 */
	private static final SqlHelper helper=new Db2SqlHelper();

	@Override
	public SqlHelper getHelper() {
		return helper;
	}
	
	@Override
	public String getDriverClass() {
		return "com.ibm.db2.jcc.DB2Driver";
	}
	
	@Override
	public String quoteFormat() {
		// Identifiers are wrapped in double quotes.
		return "\"%s\"";
	}
	
	@Override
	public SqlDialect copy() {
		return new Db2Dialect();
	}
	@Override
	public Object convert(Object object, int csType) throws SQLException {
		// Values pass through unchanged whatever csType is.
		return object;
	}
	@Override
	public boolean supportsMerge() {
		return true;
	}
	@Override
	public boolean supportsSequences() {
		return false;
	}
	@Override
	public boolean supportsBooleanType() {
		return false;
	}
	@Override
	public String renderQuery(SqlQuery fromTable) throws Exception {
		SqlRenderer cap=SqlRenderer.create(getHelper());
		cap.setOptions(getRenderOptions());
		return cap.render(fromTable.getStatement());
	}

	@Override
	public String getVersion() throws Exception {
		return "9.7.0";
	}

	/**
	 * indexes holds the positions of the key columns. Those columns form the ON clause and every
	 * other column is updated. Example: columns id,name with indexes {0} gives ON (A.id=B.id),
	 * UPDATE SET A.name=B.name, INSERT (id,name) VALUES (B.id,B.name), with identifiers quoted.
	 * Table names are inserted as given.
	 */
	@Override
	public String buildMerge(String targetTable, String sourceTable,
			List<String> columns, int[] indexes) throws Exception {
		StringBuilder insert=new StringBuilder();
		StringBuilder update=new StringBuilder();
		StringBuilder insertParamSection=new StringBuilder();
		StringBuilder valueSection=new StringBuilder();
		String alias = "A";
		String aliasSrc = "B";
		for(int i=0;i<columns.size();i++)
		{
			String colname=columns.get(i);
			if(insertParamSection.length()>0)
				insertParamSection.append(",");
			insertParamSection.append(quoteIdentifier(colname));//column
			boolean partOfKey=false;
			for(int j=0;j<indexes.length;j++)
				if(indexes[j]==i)
				{
					if(insert.length()>0)
						insert.append(" AND ");
					insert.append(alias).append(".").append(quoteIdentifier(colname)).append("=").append(aliasSrc).append(".").append(quoteIdentifier(colname));
					partOfKey=true;
				}
		
			if(!partOfKey)
			{
				if(update.length()>0)
					update.append(",");
				update.append(alias).append(".").append(quoteIdentifier(colname)).append("=").append(aliasSrc).append(".").append(quoteIdentifier(colname));
			}
			if(valueSection.length()>0)
				valueSection.append(",");
			valueSection.append(aliasSrc).append(".").append(quoteIdentifier(colname));//value
		}
		return "MERGE INTO "
		+targetTable+" AS "+alias
			+" USING "+sourceTable+" AS "+aliasSrc
		+" ON (" +insert.toString()+")"
	+(update.length()>0?" WHEN MATCHED THEN UPDATE SET "+ update.toString():"")
	+" WHEN NOT MATCHED THEN INSERT (" + insertParamSection.toString()+")"
	+" VALUES ("+valueSection.toString()+");";
	}	
}
