/*
 * Supplies DB2-specific behaviour to the SQL layer. This covers the driver class, double-quote
 * identifier format, MERGE statement building, ALTER TABLE parsing and rendering, column
 * definitions and primary keys. Identifiers are normalized and quoted through the options object
 * stored at construction. Parsing and rendering are symmetric for column definitions and the four
 * column ALTER actions. Anything else is handed to SqlDialect.
 */
package LorreLor;

import java.sql.SQLException;
import java.util.List;

class Db2Dialect extends SqlDialect  {
	private SqlOptions options = SqlOptions.DEFAULT;
	
	public Db2Dialect()
	{
		// A null options argument makes the constructor keep a copy of the defaults.
		this(null);
	}
	
	public Db2Dialect(SqlOptions options)
	{
		if( options == null )
			this.options = SqlOptions.DEFAULT.copy();
		else
			this.options = options.copy();
	}
	
	/**
	 * One helper instance is shared by every Db2Dialect and is what renderQuery uses.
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
		return "\"%s\"";
	}
	
	@Override
	public SqlDialect copy() {
		return new Db2Dialect();
	}
	@Override
	public Object convert(Object object, int csType) throws SQLException {
		// Values are returned unchanged whatever csType is.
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
	public String renderQuery(SqlQuery query) throws Exception {
		SqlRenderer renderer=SqlRenderer.create(getHelper());
		renderer.setOptions(getRenderOptions());
		return renderer.render(query.getStatement());
	}

	@Override
	public String getVersion() throws Exception {
		return "9.7.0";
	}

	/**
	 * Builds one statement. Columns whose positions appear in indexes form the ON condition, and
	 * all others form the UPDATE SET list. Every column is inserted from the source alias. With
	 * columns [id,name] and indexes [0], the result is ON (A.id=B.id) UPDATE SET A.name=B.name
	 * INSERT (id,name) VALUES (B.id,B.name), with names passed through quoteIdentifier.
	 */
	@Override
	public String buildMerge(String targetTable, String sourceTable,
			List<String> columns, int[] indexes) throws Exception {
		StringBuilder onCondition=new StringBuilder();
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
					if(onCondition.length()>0)
						onCondition.append(" AND ");
					onCondition.append(alias).append(".").append(quoteIdentifier(colname)).append("=").append(aliasSrc).append(".").append(quoteIdentifier(colname));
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
		+" ON (" +onCondition.toString()+")"
	+(update.length()>0?" WHEN MATCHED THEN UPDATE SET "+ update.toString():"")
	+" WHEN NOT MATCHED THEN INSERT (" + insertParamSection.toString()+")"
	+" VALUES ("+valueSection.toString()+");";
	}	
	
	// identity clause for columns
	@Override
	public String appendIdentityClause(IdentityClause identityClause) throws Exception
	{
		// Returns an empty string for non-identity clauses; otherwise the quoted name with a
		// leading space.
		StringBuilder result = new StringBuilder();
		
		if( identityClause.isIdentity() )
		{
			result.append(" ");
			result.append(options.quote(identityClause.getName()));
		}

		return result.toString();
	}
	
	@Override
	public String renderIdentifier(Identifier identifier) throws Exception
	{
		// Quoted identifiers keep their exact text; unquoted ones are case-normalized.
		if( identifier.quoted )
			return identifier.text;
		return SettingsUtil.normalizeCase(identifier.text);
	}
	
	// alter statement
	@Override
	public String renderAlterAction(AlterAction action) throws Exception {
		// Each fragment starts with a space so it can be appended after the table part. Every
		// column action must carry exactly one column or a ConnectorException is raised.
		// Non-column actions and other action types go to SqlDialect.
		if( action instanceof ColumnAlterAction )
		{
			ColumnAlterAction columnAlter = (ColumnAlterAction)action;
			ExpressionList<ColumnDef> columns = columnAlter.getColumns();
			AlterType type = columnAlter.getActionType();
			
			if( type == AlterType.ADD_COLUMN )
			{
				if( columns.size() != 1 )
					throw new ConnectorException("DB2Dialect", "Add column action must have one column definition.");

				StringBuffer buf = new StringBuffer();
				buf.append(" ADD");
				buf.append(this.renderColumnDefinition(columns.get(0)));
				return buf.toString();
			}
			if( type == AlterType.ALTER_COLUMN )
			{
				if( columns.size() != 1 )
					throw new ConnectorException("DB2Dialect", "Alter column action must have one column definition.");

				StringBuffer buf = new StringBuffer();
				buf.append(" ALTER");
				ColumnDef col = columns.get(0);
				buf.append(" ").append(options.quote(IdentifierUtil.normalize(col.name, options)));
				buf.append(" SET DATA TYPE ").append(SqlUtil.renderType(col.typeName, col.length, col.scale));
				return buf.toString();
			}
			if( type == AlterType.DROP_COLUMN )
			{
				StringBuffer buf = new StringBuffer();
				buf.append(" DROP");
				if( columns.size() != 1 )
					throw new ConnectorException("DB2Dialect", "Drop column action must have one column definition.");

				ColumnDef col = columns.get(0);
				buf.append(" ").append(options.quote(IdentifierUtil.normalize(col.name, options)));
				return buf.toString();
			}
			if( type == AlterType.RENAME_COLUMN )
			{
				// The RENAME_COLUMN type is expected to come only from a RenameColumnAction, so
				// the cast relies on that pairing.
				RenameColumnAction renameColumn = (RenameColumnAction)columnAlter;
				
				StringBuffer buf = new StringBuffer();
				buf.append(" RENAME COLUMN");
				buf.append(" ").append(options.quote(IdentifierUtil.normalize(renameColumn.getFrom().getName(), options)));
				buf.append(" TO ").append(options.quote(IdentifierUtil.normalize(renameColumn.getTo().getName(), options)));
				return buf.toString();
			}
		}

		return super.renderAlterAction(action);
	}
	
	@Override
	public AlterAction parseAlterAction(TokenStream stream) throws Exception {
		// Only peeks, so the token is still there for SqlDialect when no branch returns.
		Identifier next = stream.peek();
		
		if( next.isKeyword("ADD") )
		{
			ExpressionList<ColumnDef> columns = new ExpressionList<ColumnDef>();
			stream.next();
			columns.add(parseColumnDefinition(stream));
			return new AddColumnAction(columns, false, false);
		}
		else if( next.isKeyword("ALTER") )
		{
			ExpressionList<ColumnDef> columns = new ExpressionList<ColumnDef>();
			stream.next();
			
			Identifier id = stream.next();
			ColumnDef column = new ColumnDef();
			column.name = SqlUtil.parseIdentifier(id, this);

			if( stream.peek().isKeyword("SET") )
			{
				stream.next();
				
				if( stream.peek().isKeyword("DATA") )
				{	
					stream.next();
					stream.expect("TYPE");
					
					TypeSpec spec = SqlUtil.parseType(stream, dataTypeNames);
					column.typeName = spec.getName();
					// Only a length is taken here; a second type argument such as scale is not
					// read for ALTER.
					if( spec.getArgs().length >= 1 )
						column.length = spec.getArgs()[0];
					
					columns.add(column);
					return new AlterColumnAction(columns);
				}
			}
	
			// fall through
		}
		else if( next.isKeyword("DROP") )
		{
			ExpressionList<ColumnDef> columns = new ExpressionList<ColumnDef>();
			stream.next();
			
			Identifier id = stream.next();
			ColumnDef column = new ColumnDef();
			column.name = SqlUtil.parseIdentifier(id, this);
			columns.add(column);
			return new DropColumnAction(columns, false);
		}
		else if( next.isKeyword("RENAME") )
		{
			stream.next();
			
			// The COLUMN keyword is optional, so both RENAME COLUMN a TO b and RENAME a TO b
			// parse.
			if( stream.peek().isKeyword("COLUMN") )
				stream.next();
			
			ColumnExpression oldName = ExpressionParser.parseColumn(stream, this);
			stream.expect("TO");
			String newName = SqlUtil.parseIdentifier(stream.next(), this);
			return new RenameColumnAction(oldName, new ColumnExpression(newName));
		}
		
		return super.parseAlterAction(stream);
	}
	
	// create table
	@Override
	public String renderColumnDefinition(ColumnDef column) throws Exception {
		// A primary-key column is always rendered NOT NULL, even if it is marked nullable. The
		// default value is appended as raw text.
		StringBuilder builder = new StringBuilder();
		builder.append(" ").append(quoteName(column.name));
		builder.append(" ").append(SqlUtil.renderType(column.typeName, column.length, column.scale));
		
		if( !column.nullable || column.primaryKey ) 
			builder.append(" NOT NULL");
		
		if( !SettingsUtil.isBlank(column.defaultValue) )
			builder.append(" DEFAULT ").append(column.defaultValue);
				
		return builder.toString();
	}
	
	@Override
	public String renderPrimaryKey(ExpressionList<ColumnDef> columns) throws Exception {
		StringBuilder builder = new StringBuilder();
		
		for( ColumnDef column : columns )
		{
			if( column.primaryKey )
			{
				if( builder.length() > 0 )
					builder.append(", ");
				builder.append(quoteName(column.name));
			}
		}
		
		if( builder.length() > 0 )
		{
			builder.insert(0, "PRIMARY KEY(");
			builder.append(")");
			return builder.toString();
		}

		return super.renderPrimaryKey(columns);
	}
	
	/**
	 * Names SqlUtil.parseType accepts when reading a column type, including multi-word types such
	 * as CHARACTER VARYING.
	 */
	private static final String[] dataTypeNames = new String[] {
		"SMALLINT", "INTEGER", "INT", "BIGINT",
		"DECIMAL", "DEC", "NUMERIC", "NUM", "FLOAT", "REAL",
		"DOUBLE", "DECFLOAT",
		"CHARACTER", "CHAR", "VARCHAR",
		"CHARACTER VARYING", "CHAR VARYING",
		"CLOB", "CHAR", "GRAPHIC", "VARGRAPHIC", "DBCLOB",
		"NCHAR", "NATIONAL CHAR", "NATIONAL CHARACTER", "NVARCHAR", "NCHAR VARYING",
		"CHARACTER", "NCLOB",
		"BLOB",
		"DATE", "TIME", "TIMESTAMP",
		"XML",
		"DB2SECURITYLABEL"
	};
	
	@Override
	public ColumnDef parseColumnDefinition(TokenStream stream) throws Exception {
		Identifier id = stream.next();
		
		ColumnDef column = new ColumnDef();
		column.name = this.renderIdentifier(id);
		TypeSpec spec = SqlUtil.parseType(stream, dataTypeNames);
		column.typeName = spec.getName();
		if( spec.getArgs().length >= 1 )
			column.length = spec.getArgs()[0];
		if( spec.getArgs().length >= 2 )
			column.scale = spec.getArgs()[1];
		
		if( stream.peek().isKeyword("PRIMARY") )
		{
			stream.next();
			stream.expect("KEY");
			column.primaryKey = true;
		}
		
		if( stream.peek().isKeyword("NOT") )
		{
			stream.next();
			stream.expect("NULL");
			column.nullable = false;
		}
		
		return column;
	}
	
	// expression
	@Override
	public String renderExpression(Expression expression) throws Exception {
		// Only expressions named NEGATE are rendered here, through a renderer given this dialect's
		// options; all other expressions use SqlDialect.
		if( expression instanceof VarianceExpression )
		{
			VarianceExpression function = (VarianceExpression)expression;
			
			if( SettingsUtil.equalsIgnoreCase(function.getName(), "NEGATE") )
			{
				ExpressionRenderer renderer = ExpressionRenderer.create(this);
				renderer.setOptions(options);
				return SqlUtil.renderExpression(function, renderer);
			}
		}
		
		return super.renderExpression(expression);
	}
	
	/**
	 * Normalizes first and then quotes, so the quoted form uses the normalized case.
	 */
	private String quoteName(String name)
	{	
		return options.quote(IdentifierUtil.normalize(name, options));
	}
}
