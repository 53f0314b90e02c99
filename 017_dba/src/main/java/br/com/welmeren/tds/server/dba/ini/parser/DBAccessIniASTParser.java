/*
 * Parses the token stream of a bracketed-section configuration file into a CommonTree. inifile is
 * the entry rule: it takes leading COMMENT tokens, then calls sectionDeclaration for each '['
 * until some other token appears, then requires EOF. sectionDeclaration chooses the section kind
 * from the token after '[' and calls sectionParameters once per line. Each sectionParameters call
 * reads a name, '=' and an optional value from valueSection, or a lone comment. The section is
 * then rewritten into a subtree whose root is the section token, or an imaginary SERVICE_DEF or
 * HOSTVIRTUAL node, with one child per line. Every rule records its first and last token, creates
 * nodes through the shared adaptor field, and on a RecognitionException reports it, resynchronises
 * with the follow-set stack and returns an error node, so one bad section does not end the parse.
 * parse and endOfLine are not called by the other rules; they match a fixed '[' GENERAL ']' EOF
 * sequence and a line ending.
 */
package br.com.welmeren.tds.server.dba.ini.parser;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.EarlyExitException;
import org.antlr.runtime.MismatchedSetException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.Parser;
import org.antlr.runtime.ParserRuleReturnScope;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.CommonTreeAdaptor;
import org.antlr.runtime.tree.RewriteEarlyExitException;
import org.antlr.runtime.tree.RewriteRuleSubtreeStream;
import org.antlr.runtime.tree.RewriteRuleTokenStream;
import org.antlr.runtime.tree.TreeAdaptor;

/**
 * Builds on the ANTLR 3 runtime Parser, which supplies match, the token stream in input, the
 * shared state and the error recovery. This class adds the rule methods, the token-type constants,
 * and the follow sets that those methods pass to match and pushFollow. The adaptor and state
 * belong to one instance and change while a rule runs, so one instance parses one stream at a
 * time.
 */
public class DBAccessIniASTParser extends Parser {
	/**
	 * Each *_return class holds one rule's result: the start and stop tokens inherited from
	 * ParserRuleReturnScope, plus the CommonTree the rule built. The getTree override is
	 * covariant, so callers get a CommonTree without a cast. This one holds the WS nodes followed
	 * by the NEWLINE or EOF node.
	 */
	public static class endOfLine_return extends ParserRuleReturnScope {
		CommonTree tree;

		@Override
		public CommonTree getTree() {
			return tree;
		}
	};

	/**
	 * Its tree is the IpAddress node alone, because the nil root with one child is unwrapped.
	 * sectionDeclaration feeds that node to its rewrite as the first child under HOSTVIRTUAL.
	 */
	public static class hostNameDeclaration_return extends ParserRuleReturnScope {
		CommonTree tree;

		@Override
		public CommonTree getTree() {
			return tree;
		}
	};

	/**
	 * inifile has no rewrite, so its tree is a nil list of leading COMMENT nodes, section subtrees
	 * and the EOF node. A successful parse always adds at least one section and EOF, so the nil
	 * root is never unwrapped.
	 */
	public static class inifile_return extends ParserRuleReturnScope {
		CommonTree tree;

		@Override
		public CommonTree getTree() {
			return tree;
		}
	};

	/**
	 * Holds a flat nil list of four nodes: '[', GENERAL, ']' and EOF.
	 */
	public static class parse_return extends ParserRuleReturnScope {
		CommonTree tree;

		@Override
		public CommonTree getTree() {
			return tree;
		}
	};

	/**
	 * Holds a single subtree rooted at the section node, or an error node when recovery ran.
	 */
	public static class sectionDeclaration_return extends ParserRuleReturnScope {
		CommonTree tree;

		@Override
		public CommonTree getTree() {
			return tree;
		}
	};

	/**
	 * Holds either ^(name value-nodes) for a key line or a bare COMMENT node.
	 */
	public static class sectionParameters_return extends ParserRuleReturnScope {
		CommonTree tree;

		@Override
		public CommonTree getTree() {
			return tree;
		}
	};

	/**
	 * Holds one node for single-token values. For a value made of several tokens, such as a list
	 * with commas, it holds a nil list whose children are attached one by one when the caller adds
	 * it.
	 */
	public static class valueSection_return extends ParserRuleReturnScope {
		CommonTree tree;

		@Override
		public CommonTree getTree() {
			return tree;
		}
	};

	/**
	 * The array is indexed by token type, so tokenNames[t] names type t. Entries 0 to 3 are the
	 * runtime's reserved types, and entries 59 to 62 are the literal punctuation, which ties T__59
	 * to ',', T__60 to '=', T__61 to '[' and T__62 to ']'. reportError looks names up here for its
	 * messages, so the order has to match the constants below.
	 */
	public static final String[] tokenNames = new String[] { "<invalid>", "<EOR>", "<DOWN>", "<UP>", "AUDIT", "AUDITEnv",
			"AUDIT_DEF", "AUDIT_ENV", "COMMENT", "DB2", "DB2Env", "DB2_DEF", "DB2_ENV", "DRIVERS_DEF", "Description",
			"GENERAL", "GENERAL_DEF", "HOSTVIRTUAL", "HTTPSECTION_DEF", "INFORMIX", "INFORMIXEnv", "INFORMIX_DEF",
			"INFORMIX_ENV", "Identifier", "IpAddress", "LETTER", "MSSQL", "MSSQL_DEF", "MSSQL_ENV", "MYSQL",
			"MYSQLEnv", "MYSQL_DEF", "MYSQL_ENV", "MsSQLEnv", "NEWLINE", "ODBC", "ODBCEnv", "ODBC_DEF", "ODBC_ENV",
			"ORACLE", "ORACLEEnv", "ORACLE_DEF", "ORACLE_ENV", "POSTGRES", "POSTGRESEnv", "POSTGRES_DEF",
			"POSTGRES_ENV", "SERVICE", "SERVICE_DEF", "SYBASE", "SYBASEEnv", "SYBASE_DEF", "SYBASE_ENV", "TOPCONNECT",
			"TOPCONNECTEnv", "TOPCONNECT_DEF", "TOPCONNECT_ENV", "UNKNOWN", "WS", "','", "'='", "'['", "']'" };
	/**
	 * LA returns this at the end of input. inifile, parse and endOfLine match it explicitly, so
	 * any token left after the last section makes the rule fail.
	 */
	public static final int EOF = -1;
	/**
	 * The rule methods test these four values as bare literals, for example match(input,61,...)
	 * for '[' and LA1_0==60 for '='. Changing a constant here would not change those calls.
	 */
	public static final int T__59 = 59;
	public static final int T__60 = 60;
	public static final int T__61 = 61;
	public static final int T__62 = 62;
	/**
	 * Types 4 to 58 follow the alphabetical order of tokenNames. Every lookahead test compares LA
	 * results with these numbers, so they have to agree with the types produced by whatever token
	 * source feeds the parser.
	 */
	public static final int AUDIT = 4;
	public static final int AUDITEnv = 5;
	public static final int AUDIT_DEF = 6;
	public static final int AUDIT_ENV = 7;
	public static final int COMMENT = 8;
	public static final int DB2 = 9;
	public static final int DB2Env = 10;
	public static final int DB2_DEF = 11;
	public static final int DB2_ENV = 12;
	public static final int DRIVERS_DEF = 13;
	/**
	 * A Description token can be a complete value on its own in valueSection's third alternative.
	 */
	public static final int Description = 14;
	public static final int GENERAL = 15;
	public static final int GENERAL_DEF = 16;
	public static final int HOSTVIRTUAL = 17;
	public static final int HTTPSECTION_DEF = 18;
	public static final int INFORMIX = 19;
	public static final int INFORMIXEnv = 20;
	public static final int INFORMIX_DEF = 21;
	public static final int INFORMIX_ENV = 22;
	/**
	 * Identifier has three roles: parameter name, plain value or list element, and the name of a
	 * custom section after '['. sectionParameters and valueSection separate name from value by
	 * checking whether the following token is '='.
	 */
	public static final int Identifier = 23;
	/**
	 * After '[', an IpAddress selects the host section alternative. After '=', it is a one-token
	 * value.
	 */
	public static final int IpAddress = 24;
	public static final int LETTER = 25;
	public static final int MSSQL = 26;
	public static final int MSSQL_DEF = 27;
	public static final int MSSQL_ENV = 28;
	public static final int MYSQL = 29;
	public static final int MYSQLEnv = 30;
	public static final int MYSQL_DEF = 31;
	public static final int MYSQL_ENV = 32;
	public static final int MsSQLEnv = 33;
	/**
	 * Only endOfLine tests for NEWLINE and WS. No other rule's lookahead includes them, so a
	 * NEWLINE or WS token reaching inifile, sectionDeclaration or sectionParameters is a syntax
	 * error there.
	 */
	public static final int NEWLINE = 34;
	public static final int ODBC = 35;
	public static final int ODBCEnv = 36;
	public static final int ODBC_DEF = 37;
	public static final int ODBC_ENV = 38;
	public static final int ORACLE = 39;
	public static final int ORACLEEnv = 40;
	public static final int ORACLE_DEF = 41;
	public static final int ORACLE_ENV = 42;
	public static final int POSTGRES = 43;
	public static final int POSTGRESEnv = 44;
	public static final int POSTGRES_DEF = 45;
	public static final int POSTGRES_ENV = 46;
	/**
	 * SERVICE is matched after '[', but the tree for that section is rooted at an imaginary
	 * SERVICE_DEF node instead.
	 */
	public static final int SERVICE = 47;
	/**
	 * Used only as the type of the imaginary root built in the SERVICE rewrite; no rule matches it
	 * as input.
	 */
	public static final int SERVICE_DEF = 48;
	public static final int SYBASE = 49;
	public static final int SYBASEEnv = 50;
	public static final int SYBASE_DEF = 51;
	public static final int SYBASE_ENV = 52;
	public static final int TOPCONNECT = 53;
	public static final int TOPCONNECTEnv = 54;
	public static final int TOPCONNECT_DEF = 55;
	public static final int TOPCONNECT_ENV = 56;
	public static final int UNKNOWN = 57;
	public static final int WS = 58;

	// delegates
	public Parser[] getDelegates() {
		return new Parser[] {};
	}

	/**
	 * Starts with a fresh RecognizerSharedState. That state holds the follow-set stack, the
	 * errorRecovery flag and the error count, for this parser alone.
	 */
	public DBAccessIniASTParser(final TokenStream input) {
		this(input, new RecognizerSharedState());
	}

	/**
	 * Passing an existing state lets several recognizers share one follow stack and error flag.
	 * The object is used as given, so its counters keep accumulating across parsers.
	 */
	public DBAccessIniASTParser(final TokenStream input, final RecognizerSharedState state) {
		super(input, state);
	}

	/**
	 * Every rule creates its nodes through this adaptor and casts them to CommonTree. A
	 * replacement installed with setTreeAdaptor must therefore produce CommonTree nodes, or those
	 * casts throw ClassCastException.
	 */
	protected TreeAdaptor adaptor = new CommonTreeAdaptor();

	/**
	 * Takes effect at the next rule call. A rule that is already running keeps the rewrite streams
	 * it built with the previous adaptor.
	 */
	public void setTreeAdaptor(final TreeAdaptor adaptor) {
		this.adaptor = adaptor;
	}

	public TreeAdaptor getTreeAdaptor() {
		return adaptor;
	}

	@Override
	public String[] getTokenNames() {
		return DBAccessIniASTParser.tokenNames;
	}

	@Override
	public String getGrammarFileName() {
		return "D:\\desenv\\workspace_20160629_113\\TestAntlr\\src\\br\\com\\totvs\\tds\\server\\dba\\ini\\parser\\DBAccessIniAST.g";
	}

	boolean isEnvironment = false;
	boolean isWorkingThread = false;
	boolean isDriverDef = false;
	boolean isHttpSection = false;
	int isJobDef = 0;

	// $ANTLR start "parse"
	// parse : '[' GENERAL ']' EOF ;
	public final DBAccessIniASTParser.parse_return parse() throws RecognitionException {
		// Each rule allocates its return scope first and records LT(1) as its first token before
		// any matching. That way the error node in the catch can span from this token even when
		// the first match fails.
		final DBAccessIniASTParser.parse_return retval = new DBAccessIniASTParser.parse_return();
		retval.start = input.LT(1);

		CommonTree root_0 = null;

		Token char_literal1 = null;
		Token GENERAL2 = null;
		Token char_literal3 = null;
		Token EOF4 = null;

		CommonTree char_literal1_tree = null;
		CommonTree GENERAL2_tree = null;
		CommonTree char_literal3_tree = null;
		CommonTree EOF4_tree = null;

		try {
			// '[' GENERAL ']' EOF
			{
				// nil() gives an empty list root. With no rewrite, each matched token is appended
				// as a flat child, so '[' GENERAL ']' EOF becomes four sibling nodes, not a nested
				// tree.
				root_0=(CommonTree) adaptor.nil();


				// match checks the type and consumes the token. On a mismatch it may first try to
				// recover by deleting or inserting a single token, using the follow set passed in,
				// and it throws only if that fails.
				char_literal1=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_parse1445); 
				char_literal1_tree = (CommonTree)adaptor.create(char_literal1);
				adaptor.addChild(root_0, char_literal1_tree);


				// GENERAL is the only section kind this rule accepts. Any other token after '['
				// fails here and goes to the catch.
				GENERAL2=(Token)match(input,GENERAL,DBAccessIniASTParser.FOLLOW_GENERAL_in_parse1446); 
				GENERAL2_tree = (CommonTree)adaptor.create(GENERAL2);
				adaptor.addChild(root_0, GENERAL2_tree);


				char_literal3=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_parse1447); 
				char_literal3_tree = (CommonTree)adaptor.create(char_literal3);
				adaptor.addChild(root_0, char_literal3_tree);


				// Requiring EOF makes trailing input an error. For '[' GENERAL ']' followed by
				// another '[', this match fails and the catch builds an error node for the whole
				// rule.
				EOF4=(Token)match(input,EOF,DBAccessIniASTParser.FOLLOW_EOF_in_parse1449); 
				EOF4_tree = (CommonTree)adaptor.create(EOF4);
				adaptor.addChild(root_0, EOF4_tree);


			}

			// LT(-1) is the last token consumed, so on success stop is the EOF token. If the catch
			// runs instead, it uses its own LT(-1) for the error span.
			retval.stop = input.LT(-1);

			// Here the nil root has four children, so rulePostProcessing leaves it in place. A nil
			// root with exactly one child would be replaced by that child, which is how the
			// single-node rules below return a bare node.
			retval.tree = (CommonTree) adaptor.rulePostProcessing(root_0);
			// Records the token range from start to stop on the tree, so later code can map a node
			// back to its source tokens.
			adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		}
		catch (final RecognitionException re) {
			// Every rule recovers the same way. reportError prints a message and counts the error
			// in the shared state. recover consumes tokens until one in the follow sets on the
			// stack appears. errorNode then stands in for the tree. The exception is not rethrown,
			// so the caller carries on with the next token.
			reportError(re);
			recover(input, re);
			retval.tree = (CommonTree) adaptor.errorNode(input, retval.start, input.LT(-1), re);
		}
		return retval;
	}

	// $ANTLR end "parse"

	// $ANTLR start "inifile"
	// inifile : ( COMMENT )* ( sectionDeclaration )+ EOF ;
	public final DBAccessIniASTParser.inifile_return inifile() throws RecognitionException {
		final DBAccessIniASTParser.inifile_return retval = new DBAccessIniASTParser.inifile_return();
		// The first token is recorded before the comment loop runs, so the tree's boundaries
		// include any leading comments.
		retval.start = input.LT(1);

		CommonTree root_0 = null;

		Token COMMENT5 = null;
		Token EOF7 = null;
		DBAccessIniASTParser.sectionDeclaration_return sectionDeclaration6 = null;

		CommonTree COMMENT5_tree = null;
		CommonTree EOF7_tree = null;

		try {
			// ( COMMENT )* ( sectionDeclaration )+ EOF
			{
				// Leading comments, each section subtree and the final EOF node all become
				// children of one nil root.
				root_0=(CommonTree) adaptor.nil();


				// ( COMMENT )*
				loop1:
				while(true) {
					// Decision 1 needs only LA(1): a COMMENT continues the loop and any other
					// token ends it. Zero comments is valid.
					int alt1 = 2;
					final int LA1_0 = input.LA(1);

					if ( (LA1_0==COMMENT) ) {
						alt1=1;
					}

					switch (alt1) {
					case 1 :
						// COMMENT
						{
							// Comments that come before the first header are kept here as
							// top-level nodes. Comments after a header are taken by
							// sectionParameters and end up inside that section.
							COMMENT5=(Token)match(input,COMMENT,DBAccessIniASTParser.FOLLOW_COMMENT_in_inifile1463); 
							COMMENT5_tree = (CommonTree)adaptor.create(COMMENT5);
							adaptor.addChild(root_0, COMMENT5_tree);


						}
						break;

					default :
						break loop1;
					}
				}


				// ( sectionDeclaration )+
				int cnt2 = 0;
				// A '[' starts another section. Any other token ends the loop once at least one
				// section has been parsed; before that, EarlyExitException(2) is thrown. For input
				// holding only comments, cnt2 is still 0 when EOF arrives, so the rule fails and
				// the catch returns an error node.
				loop2: do {
					int alt2 = 2;
					final int LA2_0 = input.LA(1);

					if ( (LA2_0==61) ) {
						alt2=1;
					}


					switch (alt2) {
					case 1 :
						// sectionDeclaration
						{
							// pushFollow puts the tokens that may follow a section on the stack,
							// so recovery inside sectionDeclaration knows where to stop. The
							// _fsp-- below pops that entry. sectionDeclaration catches its own
							// RecognitionException, so the pop still happens after a syntax error
							// inside the section.
							pushFollow(DBAccessIniASTParser.FOLLOW_sectionDeclaration_in_inifile1466);
							sectionDeclaration6=sectionDeclaration();

							state._fsp--;

							// Each section subtree, or the error node that replaces it, is added
							// as a single child in file order.
							adaptor.addChild(root_0, sectionDeclaration6.getTree());

						}
						break;

					default :
						// Leaving with zero sections is the only way this loop exits by exception.
						// With one section or more, a non-'[' token simply ends the loop.
						if (cnt2 >= 1) {
							break loop2;
						}
						final EarlyExitException eee = new EarlyExitException(2, input);
						throw eee;
					}
					cnt2++;
				} while (true);


				// The loop stops at the first token that is neither '[' nor part of a section, for
				// example a stray ']' after the last parameter line. Such a token fails this EOF
				// match instead of failing inside a section.
				EOF7=(Token)match(input,EOF,DBAccessIniASTParser.FOLLOW_EOF_in_inifile1469); 
				EOF7_tree = (CommonTree)adaptor.create(EOF7);
				adaptor.addChild(root_0, EOF7_tree);


			}

			retval.stop = input.LT(-1);

			// On success the nil root always has at least two children (a section and EOF), so the
			// flat list is returned as it is.
			retval.tree = (CommonTree) adaptor.rulePostProcessing(root_0);
			adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		}
		catch (final RecognitionException re) {
			reportError(re);
			recover(input, re);
			retval.tree = (CommonTree) adaptor.errorNode(input, retval.start, input.LT(-1), re);
		}
		return retval;
	}

	// $ANTLR end "inifile"

	// $ANTLR start "sectionDeclaration"
	// sectionDeclaration
	// : ( '[' GENERAL ']' ( sectionParameters )+ -> ^( GENERAL (
	// sectionParameters )+ ) | '[' SERVICE ']' ( sectionParameters )+ -> ^(
	// SERVICE_DEF ( sectionParameters )+ ) | '[' MSSQL ']' ( sectionParameters
	// )+ -> ^( MSSQL ( sectionParameters )+ ) | '[' MsSQLEnv ']' (
	// sectionParameters )+ -> ^( MsSQLEnv ( sectionParameters )+ ) | '[' ORACLE
	// ']' ( sectionParameters )+ -> ^( ORACLE ( sectionParameters )+ ) | '['
	// ORACLEEnv ']' ( sectionParameters )+ -> ^( ORACLEEnv ( sectionParameters
	// )+ ) | '[' DB2 ']' ( sectionParameters )+ -> ^( DB2 ( sectionParameters
	// )+ ) | '[' DB2Env ']' ( sectionParameters )+ -> ^( DB2Env (
	// sectionParameters )+ ) | '[' INFORMIX ']' ( sectionParameters )+ -> ^(
	// INFORMIX ( sectionParameters )+ ) | '[' INFORMIXEnv ']' ( sectionParameters
	// )+ -> ^( INFORMIXEnv ( sectionParameters )+ ) | '[' SYBASE ']' (
	// sectionParameters )+ -> ^( SYBASE ( sectionParameters )+ ) | '[' SYBASEEnv
	// ']' ( sectionParameters )+ -> ^( SYBASEEnv ( sectionParameters )+ ) | '['
	// MYSQL ']' ( sectionParameters )+ -> ^( MYSQL ( sectionParameters )+ ) | '['
	// MYSQLEnv ']' ( sectionParameters )+ -> ^( MYSQLEnv ( sectionParameters )+ )
	// | '[' POSTGRES ']' ( sectionParameters )+ -> ^( POSTGRES ( sectionParameters
	// )+ ) | '[' POSTGRESEnv ']' ( sectionParameters )+ -> ^( POSTGRESEnv (
	// sectionParameters )+ ) | '[' TOPCONNECT ']' ( sectionParameters )+ -> ^(
	// TOPCONNECT ( sectionParameters )+ ) | '[' TOPCONNECTEnv ']' (
	// sectionParameters )+ -> ^( TOPCONNECTEnv ( sectionParameters )+ ) | '[' ODBC ']'
	// ( sectionParameters )+ -> ^( ODBC ( sectionParameters )+ ) | '[' ODBCEnv ']' (
	// sectionParameters )+ -> ^( ODBCEnv ( sectionParameters )+ ) | '[' AUDIT ']'
	// ( sectionParameters )+ -> ^( AUDIT ( sectionParameters )+ ) | '[' AUDITEnv ']'
	// ( sectionParameters )+ -> ^( AUDITEnv ( sectionParameters )+ ) | '[' hostNameDeclaration ']' ( sectionParameters )+
	// -> ^( HOSTVIRTUAL hostNameDeclaration ( sectionParameters )+ ) | '['
	// environment ']' ( sectionParameters )+ -> ^( environment ( sectionParameters
	// )+ ) );
	public final DBAccessIniASTParser.sectionDeclaration_return sectionDeclaration() throws RecognitionException {
		final DBAccessIniASTParser.sectionDeclaration_return retval = new DBAccessIniASTParser.sectionDeclaration_return();
		// The start token is always the '[' when this rule is reached from inifile, because
		// inifile calls it only after seeing 61.
		retval.start = input.LT(1);

		CommonTree root_0 = null;

		Token environment=null;
		Token char_literal8=null;
		Token GENERAL9=null;
		Token char_literal10=null;
		Token char_literal12=null;
		Token SERVICE13=null;
		Token char_literal14=null;
		Token char_literal16=null;
		Token MSSQL17=null;
		Token char_literal18=null;
		Token char_literal20=null;
		Token MsSQLEnv21=null;
		Token char_literal22=null;
		Token char_literal24=null;
		Token ORACLE25=null;
		Token char_literal26=null;
		Token char_literal28=null;
		Token ORACLEEnv29=null;
		Token char_literal30=null;
		Token char_literal32=null;
		Token DB233=null;
		Token char_literal34=null;
		Token char_literal36=null;
		Token DB2Env37=null;
		Token char_literal38=null;
		Token char_literal40=null;
		Token INFORMIX41=null;
		Token char_literal42=null;
		Token char_literal44=null;
		Token INFORMIXEnv45=null;
		Token char_literal46=null;
		Token char_literal48=null;
		Token SYBASE49=null;
		Token char_literal50=null;
		Token char_literal52=null;
		Token SYBASEEnv53=null;
		Token char_literal54=null;
		Token char_literal56=null;
		Token MYSQL57=null;
		Token char_literal58=null;
		Token char_literal60=null;
		Token MYSQLEnv61=null;
		Token char_literal62=null;
		Token char_literal64=null;
		Token POSTGRES65=null;
		Token char_literal66=null;
		Token char_literal68=null;
		Token POSTGRESEnv69=null;
		Token char_literal70=null;
		Token char_literal72=null;
		Token TOPCONNECT73=null;
		Token char_literal74=null;
		Token char_literal76=null;
		Token TOPCONNECTEnv77=null;
		Token char_literal78=null;
		Token char_literal80=null;
		Token ODBC81=null;
		Token char_literal82=null;
		Token char_literal84=null;
		Token ODBCEnv85=null;
		Token char_literal86=null;
		Token char_literal88=null;
		Token AUDIT89=null;
		Token char_literal90=null;
		Token char_literal92=null;
		Token AUDITEnv93=null;
		Token char_literal94=null;
		Token char_literal96=null;
		Token char_literal98=null;
		Token char_literal100=null;
		Token char_literal101=null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters11 =null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters15 =null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters19 =null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters23 =null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters27 =null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters31 =null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters35 =null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters39 =null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters43 =null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters47 =null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters51 =null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters55 =null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters59 =null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters63 =null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters67 =null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters71 =null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters75 =null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters79 =null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters83 =null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters87 =null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters91 =null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters95 =null;
		DBAccessIniASTParser.hostNameDeclaration_return hostNameDeclaration97 =null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters99 =null;
		DBAccessIniASTParser.sectionParameters_return sectionParameters102 =null;

		// There is one rewrite stream per token or rule element that some alternative collects.
		// Each alternative fills only the streams it uses, and its rewrite then draws nodes from
		// them. The streams are local to this call, so nothing carries over between sections.
		final RewriteRuleTokenStream stream_TOPCONNECTEnv = new RewriteRuleTokenStream(adaptor, "token TOPCONNECTEnv");
		final RewriteRuleTokenStream stream_AUDITEnv = new RewriteRuleTokenStream(adaptor, "token AUDITEnv");
		final RewriteRuleTokenStream stream_AUDIT = new RewriteRuleTokenStream(adaptor, "token AUDIT");
		final RewriteRuleTokenStream stream_INFORMIXEnv = new RewriteRuleTokenStream(adaptor, "token INFORMIXEnv");
		final RewriteRuleTokenStream stream_SYBASEEnv = new RewriteRuleTokenStream(adaptor, "token SYBASEEnv");
		final RewriteRuleTokenStream stream_POSTGRES = new RewriteRuleTokenStream(adaptor, "token POSTGRES");
		final RewriteRuleTokenStream stream_INFORMIX = new RewriteRuleTokenStream(adaptor, "token INFORMIX");
		final RewriteRuleTokenStream stream_DB2Env = new RewriteRuleTokenStream(adaptor, "token DB2Env");
		final RewriteRuleTokenStream stream_ODBC = new RewriteRuleTokenStream(adaptor, "token ODBC");
		final RewriteRuleTokenStream stream_MSSQL = new RewriteRuleTokenStream(adaptor, "token MSSQL");
		final RewriteRuleTokenStream stream_62 = new RewriteRuleTokenStream(adaptor, "token 62");
		final RewriteRuleTokenStream stream_Identifier = new RewriteRuleTokenStream(adaptor, "token Identifier");
		final RewriteRuleTokenStream stream_DB2 = new RewriteRuleTokenStream(adaptor, "token DB2");
		final RewriteRuleTokenStream stream_MYSQLEnv = new RewriteRuleTokenStream(adaptor, "token MYSQLEnv");
		final RewriteRuleTokenStream stream_61 = new RewriteRuleTokenStream(adaptor, "token 61");
		final RewriteRuleTokenStream stream_MYSQL = new RewriteRuleTokenStream(adaptor, "token MYSQL");
		final RewriteRuleTokenStream stream_ODBCEnv = new RewriteRuleTokenStream(adaptor, "token ODBCEnv");
		final RewriteRuleTokenStream stream_GENERAL = new RewriteRuleTokenStream(adaptor, "token GENERAL");
		final RewriteRuleTokenStream stream_SERVICE = new RewriteRuleTokenStream(adaptor, "token SERVICE");
		final RewriteRuleTokenStream stream_TOPCONNECT = new RewriteRuleTokenStream(adaptor, "token TOPCONNECT");
		final RewriteRuleTokenStream stream_ORACLE = new RewriteRuleTokenStream(adaptor, "token ORACLE");
		final RewriteRuleTokenStream stream_SYBASE = new RewriteRuleTokenStream(adaptor, "token SYBASE");
		final RewriteRuleTokenStream stream_MsSQLEnv = new RewriteRuleTokenStream(adaptor, "token MsSQLEnv");
		final RewriteRuleTokenStream stream_POSTGRESEnv = new RewriteRuleTokenStream(adaptor, "token POSTGRESEnv");
		final RewriteRuleTokenStream stream_ORACLEEnv = new RewriteRuleTokenStream(adaptor, "token ORACLEEnv");
		final RewriteRuleSubtreeStream stream_hostNameDeclaration = new RewriteRuleSubtreeStream(adaptor, "rule hostNameDeclaration");
		// Collects every parameter tree of the current section, in order. The rewrite drains it
		// into the children of the section root.
		final RewriteRuleSubtreeStream stream_sectionParameters = new RewriteRuleSubtreeStream(adaptor, "rule sectionParameters");
		try {
			// The section kind is chosen by the token that follows '['.
			int alt27=24;
			final int LA27_0 = input.LA(1);

			// Prediction uses two tokens. LA(1) must be '[' (61), and LA(2) picks the alternative:
			// a keyword token picks its own case, IpAddress picks the host section (23), and a
			// bare Identifier picks the custom-named section (24). For example, '[' ORACLE ']'
			// gives alt27 = 5, while '[' '=' falls into the default branch.
			if ( (LA27_0==61) ) {
				switch ( input.LA(2) ) {
				case GENERAL:
					alt27=1;
					break;
				case SERVICE:
					alt27=2;
					break;
				case MSSQL:
					alt27=3;
					break;
				case MsSQLEnv:
					alt27=4;
					break;
				case ORACLE:
					alt27=5;
					break;
				case ORACLEEnv:
					alt27=6;
					break;
				case DB2:
					alt27=7;
					break;
				case DB2Env:
					alt27=8;
					break;
				case INFORMIX:
					alt27=9;
					break;
				case INFORMIXEnv:
					alt27=10;
					break;
				case SYBASE:
					alt27=11;
					break;
				case SYBASEEnv:
					alt27=12;
					break;
				case MYSQL:
					alt27=13;
					break;
				case MYSQLEnv:
					alt27=14;
					break;
				case POSTGRES:
					alt27=15;
					break;
				case POSTGRESEnv:
					alt27=16;
					break;
				case TOPCONNECT:
					alt27=17;
					break;
				case TOPCONNECTEnv:
					alt27=18;
					break;
				case ODBC:
					alt27=19;
					break;
				case ODBCEnv:
					alt27=20;
					break;
				case AUDIT:
					alt27=21;
					break;
				case AUDITEnv:
					alt27=22;
					break;
				case IpAddress:
					alt27=23;
					break;
				case Identifier:
					alt27=24;
					break;
				default:
					// The default branch marks the stream and consumes the '[' so that the
					// NoViableAltException is built pointing at the unexpected second token. It
					// then rewinds in finally, so recovery starts again from the '['.
					final int nvaeMark = input.mark();
					try {
						input.consume();
						final NoViableAltException nvae =
								new NoViableAltException("", 27, 1, input);
						throw nvae;
					} finally {
						input.rewind(nvaeMark);
					}
				}
			} else {
				// Reached when the first token is not '[' at all. The exception then points at
				// that first token.
				final NoViableAltException nvae =
						new NoViableAltException("", 27, 0, input);
				throw nvae;
			}
			// Each case below matches '[' KIND ']', then one or more parameters, then rewrites.
			// The bracket tokens are added to stream_61 and stream_62, but no rewrite reads those
			// streams, so brackets never appear in the section tree.
			switch (alt27) {
			case 1 :
				// '[' GENERAL ']' ( sectionParameters )+
				{
					// The '[' has to be matched again here because prediction only looked ahead
					// with LA and consumed nothing.
					char_literal8=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration1482);
					stream_61.add(char_literal8);


					// The GENERAL token is kept in its stream because it becomes the root of this
					// section's tree.
					GENERAL9=(Token)match(input,GENERAL,DBAccessIniASTParser.FOLLOW_GENERAL_in_sectionDeclaration1484);
					stream_GENERAL.add(GENERAL9);


					char_literal10=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration1486);
					stream_62.add(char_literal10);


					// ( sectionParameters )+
					int cnt3=0;
					// Decision 3: a parameter starts with COMMENT or Identifier, and '[' or EOF
					// ends the section. If a header is followed directly by another header, cnt3
					// is still 0 and EarlyExitException(3) is thrown. A section with no lines is
					// therefore a syntax error, and the catch turns the whole section into an
					// error node.
					loop3: do {
						int alt3=2;
						final int LA3_0 = input.LA(1);

						if ( (LA3_0==COMMENT||LA3_0==Identifier) ) {
							alt3=1;
						}


						switch (alt3) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1503);
								// sectionParameters handles its own errors and always returns a
								// return scope, so getTree below is called on a non-null result
								// even after a bad line.
								sectionParameters11=sectionParameters();

								state._fsp--;

								// Only the finished parameter tree is kept. The token-level nodes
								// for the line were already assembled inside sectionParameters.
								stream_sectionParameters.add(sectionParameters11.getTree());

							}
							break;

						default :
							if (cnt3 >= 1) {
								break loop3;
							}
							final EarlyExitException eee = new EarlyExitException(3, input);
							throw eee;
						}
						cnt3++;
					} while (true);


					// AST REWRITE
					// elements: sectionParameters, GENERAL
					// rule labels: retval
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					// The rewrite discards the flat list and starts from a fresh nil root. It
					// builds ^(GENERAL p1 p2 ...), where becomeRoot makes a new node for the
					// GENERAL token the parent of the still-empty root_1 list.
					root_0 = (CommonTree)adaptor.nil();
					// -> ^( GENERAL ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							root_1 = (CommonTree)adaptor.becomeRoot(
									stream_GENERAL.nextNode()
									, root_1);

							// This is the cardinality check for the + in the rewrite. The matching
							// loop above has already required one parameter, so in normal flow the
							// stream is not empty here.
							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							// Parameters become children in file order. For example, '[' GENERAL
							// ']' followed by a line A=b and then a comment gives ^(GENERAL ^(A b)
							// COMMENT).
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							// reset rewinds the stream's cursor. The stream is not read again
							// during this call.
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					// The new root replaces the flat list. The tail after the switch then unwraps
					// it with rulePostProcessing, because it holds exactly one child, the section
					// subtree.
					retval.tree = root_0;

				}
				break;
			// Alternative 2 matches the same way as the others, but the section root is an
			// imaginary node rather than the SERVICE token.
			case 2 :
				// '[' SERVICE ']' ( sectionParameters )+
				{
					char_literal12=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration1521);
					stream_61.add(char_literal12);


					// The SERVICE token is collected but not used by the rewrite, so its text and
					// position do not reach the tree.
					SERVICE13=(Token)match(input,SERVICE,DBAccessIniASTParser.FOLLOW_SERVICE_in_sectionDeclaration1523);
					stream_SERVICE.add(SERVICE13);


					char_literal14=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration1525);
					stream_62.add(char_literal14);


					// ( sectionParameters )+
					int cnt4=0;
					// This loop is the same as decision 3 but numbered 4, so an error message for
					// an empty SERVICE section names decision 4.
					loop4: do {
						int alt4=2;
						final int LA4_0 = input.LA(1);

						if ( (LA4_0==COMMENT||LA4_0==Identifier) ) {
							alt4=1;
						}


						switch (alt4) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1542);
								sectionParameters15=sectionParameters();

								state._fsp--;

								stream_sectionParameters.add(sectionParameters15.getTree());

							}
							break;

						default :
							if (cnt4 >= 1) {
								break loop4;
							}
							final EarlyExitException eee = new EarlyExitException(4, input);
							throw eee;
						}
						cnt4++;
					} while (true);


					// AST REWRITE
					// elements: sectionParameters
					// rule labels: retval
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^( SERVICE_DEF ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// The root is created from type SERVICE_DEF with the fixed text
							// "SERVICE_DEF", not from an input token. It therefore carries no line
							// or column of its own, and setTokenBoundaries below supplies the
							// token range.
							root_1 = (CommonTree)adaptor.becomeRoot(
									(CommonTree)adaptor.create(SERVICE_DEF, "SERVICE_DEF")
									, root_1);

							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;
			// The driver keyword tokens are used twice in the grammar: here after '[' as a section
			// kind, and in valueSection as a single-token value. Only their position tells the two
			// uses apart.
			case 3 :
				// '[' MSSQL ']' ( sectionParameters )+
				{
					char_literal16=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration1560);
					stream_61.add(char_literal16);


					// At this point LA has already shown MSSQL, so this match cannot fail. It
					// exists to consume the token and collect it for the rewrite.
					MSSQL17=(Token)match(input,MSSQL,DBAccessIniASTParser.FOLLOW_MSSQL_in_sectionDeclaration1562);
					stream_MSSQL.add(MSSQL17);


					char_literal18=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration1564);
					stream_62.add(char_literal18);


					// ( sectionParameters )+
					int cnt5=0;
					// Decision 5: this section also ends at '[' or EOF. A keyword token appearing
					// at the start of a line, rather than after '=', stops the loop and later
					// fails in inifile's EOF match.
					loop5: do {
						int alt5=2;
						final int LA5_0 = input.LA(1);

						if ( (LA5_0==COMMENT||LA5_0==Identifier) ) {
							alt5=1;
						}


						switch (alt5) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1583);
								sectionParameters19=sectionParameters();

								state._fsp--;

								stream_sectionParameters.add(sectionParameters19.getTree());

							}
							break;

						default :
							if (cnt5 >= 1) {
								break loop5;
							}
							// The decision number 5 passed here identifies this loop in the error
							// report for an MSSQL header with no lines.
							final EarlyExitException eee = new EarlyExitException(5, input);
							throw eee;
						}
						cnt5++;
					} while (true);


					// AST REWRITE
					// elements: sectionParameters, MSSQL
					// rule labels: retval
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^( MSSQL ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// The root is built from the matched MSSQL token, so the node keeps
							// that token's type, text and position. nextNode asks the adaptor for
							// a new node on each call.
							root_1 = (CommonTree)adaptor.becomeRoot(
									stream_MSSQL.nextNode()
									, root_1);

							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;
			// MsSQLEnv is a token type of its own, separate from MSSQL. The two sections produce
			// roots of different types, so tree consumers can tell them apart by type alone.
			case 4 :
				// '[' MsSQLEnv ']' ( sectionParameters )+
				{
					char_literal20=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration1601);
					stream_61.add(char_literal20);


					// Only a token of type MsSQLEnv gets here. An Identifier with similar text
					// would have been routed to alternative 24 instead.
					MsSQLEnv21=(Token)match(input,MsSQLEnv,DBAccessIniASTParser.FOLLOW_MsSQLEnv_in_sectionDeclaration1603);
					stream_MsSQLEnv.add(MsSQLEnv21);


					char_literal22=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration1605);
					stream_62.add(char_literal22);


					// ( sectionParameters )+
					int cnt6=0;
					// Decision 6. A comment line inside this section is accepted as a parameter
					// and stays in position between the key lines.
					loop6: do {
						int alt6=2;
						final int LA6_0 = input.LA(1);

						if ( (LA6_0==COMMENT||LA6_0==Identifier) ) {
							alt6=1;
						}


						switch (alt6) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1621);
								sectionParameters23=sectionParameters();

								state._fsp--;

								stream_sectionParameters.add(sectionParameters23.getTree());

							}
							break;

						default :
							if (cnt6 >= 1) {
								break loop6;
							}
							// Thrown only when ']' is followed immediately by something other than
							// COMMENT or Identifier.
							final EarlyExitException eee = new EarlyExitException(6, input);
							throw eee;
						}
						cnt6++;
					} while (true);


					// AST REWRITE
					// elements: sectionParameters, MsSQLEnv
					// rule labels: retval
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^( MsSQLEnv ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// The root type is MsSQLEnv, and the parameters hang below it exactly
							// as in the MSSQL case.
							root_1 = (CommonTree)adaptor.becomeRoot(
									stream_MsSQLEnv.nextNode()
									, root_1);

							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;
			// Example: '[' ORACLE ']' followed by lines Server=a and Alias=b yields ^(ORACLE
			// ^(Server a) ^(Alias b)).
			case 5 :
				// '[' ORACLE ']' ( sectionParameters )+
				{
					char_literal24=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration1639);
					stream_61.add(char_literal24);


					// The ORACLE token is consumed here and reused as the root. The same type
					// found after '=' in a parameter line would instead be a value.
					ORACLE25=(Token)match(input,ORACLE,DBAccessIniASTParser.FOLLOW_ORACLE_in_sectionDeclaration1641);
					stream_ORACLE.add(ORACLE25);


					char_literal26=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration1643);
					stream_62.add(char_literal26);


					// ( sectionParameters )+
					int cnt7=0;
					// Decision 7 loop. Each iteration reads one whole line through
					// sectionParameters, which itself uses at most two tokens of lookahead to
					// decide whether a value follows the '='.
					loop7: do {
						int alt7=2;
						final int LA7_0 = input.LA(1);

						if ( (LA7_0==COMMENT||LA7_0==Identifier) ) {
							alt7=1;
						}


						switch (alt7) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1661);
								sectionParameters27=sectionParameters();

								state._fsp--;

								stream_sectionParameters.add(sectionParameters27.getTree());

							}
							break;

						default :
							if (cnt7 >= 1) {
								break loop7;
							}
							// An ORACLE header followed directly by another header lands here; the
							// catch then makes an error node covering the header tokens.
							final EarlyExitException eee = new EarlyExitException(7, input);
							throw eee;
						}
						cnt7++;
					} while (true);


					// AST REWRITE
					// elements: sectionParameters, ORACLE
					// rule labels: retval
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^( ORACLE ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// The section node is the parent, and each line's subtree is one
							// child. A line with a value has that value as a grandchild of the
							// section.
							root_1 = (CommonTree)adaptor.becomeRoot(
									stream_ORACLE.nextNode()
									, root_1);

							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;
			// ORACLEEnv has the same shape as ORACLE, but a different root type.
			case 6 :
				// '[' ORACLEEnv ']' ( sectionParameters )+
				{
					char_literal28=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration1679);
					stream_61.add(char_literal28);


					// Consuming ORACLEEnv and then ']' leaves LA(1) at the first line of the
					// section for the loop below.
					ORACLEEnv29=(Token)match(input,ORACLEEnv,DBAccessIniASTParser.FOLLOW_ORACLEEnv_in_sectionDeclaration1681);
					stream_ORACLEEnv.add(ORACLEEnv29);


					char_literal30=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration1683);
					stream_62.add(char_literal30);


					// ( sectionParameters )+
					int cnt8=0;
					// Decision 8. If a bad line's recovery consumes the next '[' as well, the loop
					// ends early and the remaining text is judged by inifile.
					loop8: do {
						int alt8=2;
						final int LA8_0 = input.LA(1);

						if ( (LA8_0==COMMENT||LA8_0==Identifier) ) {
							alt8=1;
						}


						switch (alt8) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1698);
								sectionParameters31=sectionParameters();

								state._fsp--;

								stream_sectionParameters.add(sectionParameters31.getTree());

							}
							break;

						default :
							if (cnt8 >= 1) {
								break loop8;
							}
							// Decision 8 is the one reported when an ORACLEEnv section has no
							// lines.
							final EarlyExitException eee = new EarlyExitException(8, input);
							throw eee;
						}
						cnt8++;
					} while (true);


					// AST REWRITE
					// elements: ORACLEEnv, sectionParameters
					// rule labels: retval
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^( ORACLEEnv ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// The ORACLEEnv token node becomes the parent of every parameter
							// collected for this section.
							root_1 = (CommonTree)adaptor.becomeRoot(
									stream_ORACLEEnv.nextNode()
									, root_1);

							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;
			// DB2 case. A DB2 token after '=' inside this section is read as a value; only a '['
			// ends the section and starts a new header.
			case 7 :
				// '[' DB2 ']' ( sectionParameters )+
				{
					char_literal32=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration1716);
					stream_61.add(char_literal32);


					// The DB2 token is kept as the root of this section.
					DB233=(Token)match(input,DB2,DBAccessIniASTParser.FOLLOW_DB2_in_sectionDeclaration1718);
					stream_DB2.add(DB233);


					char_literal34=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration1720);
					stream_62.add(char_literal34);


					// ( sectionParameters )+
					int cnt9=0;
					// Decision 9 uses the same COMMENT-or-Identifier test as every other section
					// loop. A change to what counts as a line has to be made in all 24
					// alternatives.
					loop9: do {
						int alt9=2;
						final int LA9_0 = input.LA(1);

						if ( (LA9_0==COMMENT||LA9_0==Identifier) ) {
							alt9=1;
						}


						switch (alt9) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1741);
								sectionParameters35=sectionParameters();

								state._fsp--;

								stream_sectionParameters.add(sectionParameters35.getTree());

							}
							break;

						default :
							if (cnt9 >= 1) {
								break loop9;
							}
							// Decision 9 reported for an empty DB2 section.
							final EarlyExitException eee = new EarlyExitException(9, input);
							throw eee;
						}
						cnt9++;
					} while (true);


					// AST REWRITE
					// elements: DB2, sectionParameters
					// rule labels: retval
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^( DB2 ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// Builds ^(DB2 p1 p2 ...) from the stream that was filled in the loop
							// above.
							root_1 = (CommonTree)adaptor.becomeRoot(
									stream_DB2.nextNode()
									, root_1);

							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;
			// DB2Env case. The structure is identical to DB2, but the root token type differs.
			case 8 :
				// '[' DB2Env ']' ( sectionParameters )+
				{
					char_literal36=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration1759);
					stream_61.add(char_literal36);


					// The DB2Env token is consumed and stored as the later root.
					DB2Env37=(Token)match(input,DB2Env,DBAccessIniASTParser.FOLLOW_DB2Env_in_sectionDeclaration1761);
					stream_DB2Env.add(DB2Env37);


					char_literal38=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration1763);
					stream_62.add(char_literal38);


					// ( sectionParameters )+
					int cnt10=0;
					// Decision 10 loop over the DB2Env section's lines.
					loop10: do {
						int alt10=2;
						final int LA10_0 = input.LA(1);

						if ( (LA10_0==COMMENT||LA10_0==Identifier) ) {
							alt10=1;
						}


						switch (alt10) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1781);
								sectionParameters39=sectionParameters();

								state._fsp--;

								stream_sectionParameters.add(sectionParameters39.getTree());

							}
							break;

						default :
							if (cnt10 >= 1) {
								break loop10;
							}
							// Decision 10 reported when no line follows the DB2Env header.
							final EarlyExitException eee = new EarlyExitException(10, input);
							throw eee;
						}
						cnt10++;
					} while (true);


					// AST REWRITE
					// elements: DB2Env, sectionParameters
					// rule labels: retval
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^( DB2Env ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// The root is the DB2Env node, and each line subtree is a child of it.
							root_1 = (CommonTree)adaptor.becomeRoot(
									stream_DB2Env.nextNode()
									, root_1);

							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;
			// INFORMIX case: '[' INFORMIX ']' then one or more lines, rewritten to ^(INFORMIX
			// lines...).
			case 9 :
				// '[' INFORMIX ']' ( sectionParameters )+
				{
					char_literal40=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration1801);
					stream_61.add(char_literal40);


					// The INFORMIX token is collected for the rewrite root.
					INFORMIX41=(Token)match(input,INFORMIX,DBAccessIniASTParser.FOLLOW_INFORMIX_in_sectionDeclaration1803);
					stream_INFORMIX.add(INFORMIX41);


					char_literal42=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration1805);
					stream_62.add(char_literal42);


					// ( sectionParameters )+
					int cnt11=0;
					// Decision 11: a line starts with COMMENT or Identifier. A line that starts
					// with IpAddress or a keyword ends the section instead, and the error surfaces
					// in inifile.
					loop11: do {
						int alt11=2;
						final int LA11_0 = input.LA(1);

						if ( (LA11_0==COMMENT||LA11_0==Identifier) ) {
							alt11=1;
						}


						switch (alt11) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1821);
								sectionParameters43=sectionParameters();

								state._fsp--;

								stream_sectionParameters.add(sectionParameters43.getTree());

							}
							break;

						default :
							if (cnt11 >= 1) {
								break loop11;
							}
							// Decision 11 reported for an INFORMIX header with no lines.
							final EarlyExitException eee = new EarlyExitException(11, input);
							throw eee;
						}
						cnt11++;
					} while (true);


					// AST REWRITE
					// elements: INFORMIX, sectionParameters
					// rule labels: retval
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^( INFORMIX ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// The INFORMIX node becomes the parent of the parameter subtrees.
							root_1 = (CommonTree)adaptor.becomeRoot(
									stream_INFORMIX.nextNode()
									, root_1);

							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;
			// INFORMIXEnv case, same layout with its own root type.
			case 10 :
				// '[' INFORMIXEnv ']' ( sectionParameters )+
				{
					char_literal44=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration1839);
					stream_61.add(char_literal44);


					// The INFORMIXEnv token becomes the root later.
					INFORMIXEnv45=(Token)match(input,INFORMIXEnv,DBAccessIniASTParser.FOLLOW_INFORMIXEnv_in_sectionDeclaration1841);
					stream_INFORMIXEnv.add(INFORMIXEnv45);


					char_literal46=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration1843);
					stream_62.add(char_literal46);


					// ( sectionParameters )+
					int cnt12=0;
					// Decision 12 loop for the INFORMIXEnv section's lines.
					loop12: do {
						int alt12=2;
						final int LA12_0 = input.LA(1);

						if ( (LA12_0==COMMENT||LA12_0==Identifier) ) {
							alt12=1;
						}


						switch (alt12) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1856);
								sectionParameters47=sectionParameters();

								state._fsp--;

								stream_sectionParameters.add(sectionParameters47.getTree());

							}
							break;

						default :
							if (cnt12 >= 1) {
								break loop12;
							}
							// Decision 12 reported when an INFORMIXEnv section is empty.
							final EarlyExitException eee = new EarlyExitException(12, input);
							throw eee;
						}
						cnt12++;
					} while (true);


					// AST REWRITE
					// elements: sectionParameters, INFORMIXEnv
					// rule labels: retval
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^( INFORMIXEnv ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// Roots the INFORMIXEnv section tree at the matched token's node.
							root_1 = (CommonTree)adaptor.becomeRoot(
									stream_INFORMIXEnv.nextNode()
									, root_1);

							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;
			// SYBASE case: the header is followed by key lines and comments, rewritten under a
			// SYBASE root.
			case 11 :
				// '[' SYBASE ']' ( sectionParameters )+
				{
					char_literal48=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration1877);
					stream_61.add(char_literal48);


					// The SYBASE token is kept for use as the root.
					SYBASE49=(Token)match(input,SYBASE,DBAccessIniASTParser.FOLLOW_SYBASE_in_sectionDeclaration1879);
					stream_SYBASE.add(SYBASE49);


					char_literal50=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration1881);
					stream_62.add(char_literal50);


					// ( sectionParameters )+
					int cnt13=0;
					// Decision 13 loop. Each pass appends one line's tree to
					// stream_sectionParameters.
					loop13: do {
						int alt13=2;
						final int LA13_0 = input.LA(1);

						if ( (LA13_0==COMMENT||LA13_0==Identifier) ) {
							alt13=1;
						}


						switch (alt13) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1899);
								sectionParameters51=sectionParameters();

								state._fsp--;

								stream_sectionParameters.add(sectionParameters51.getTree());

							}
							break;

						default :
							if (cnt13 >= 1) {
								break loop13;
							}
							// Decision 13 reported when a SYBASE section has no lines.
							final EarlyExitException eee = new EarlyExitException(13, input);
							throw eee;
						}
						cnt13++;
					} while (true);


					// AST REWRITE
					// elements: sectionParameters, SYBASE
					// rule labels: retval
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^( SYBASE ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// Builds the SYBASE node with each collected line as a child.
							root_1 = (CommonTree)adaptor.becomeRoot(
									stream_SYBASE.nextNode()
									, root_1);

							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;
			// SYBASEEnv case, the environment variant with its own root type.
			case 12 :
				// '[' SYBASEEnv ']' ( sectionParameters )+
				{
					char_literal52=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration1917);
					stream_61.add(char_literal52);


					// The SYBASEEnv token is consumed and collected.
					SYBASEEnv53=(Token)match(input,SYBASEEnv,DBAccessIniASTParser.FOLLOW_SYBASEEnv_in_sectionDeclaration1919);
					stream_SYBASEEnv.add(SYBASEEnv53);


					char_literal54=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration1921);
					stream_62.add(char_literal54);


					// ( sectionParameters )+
					int cnt14=0;
					// Decision 14 loop for the SYBASEEnv section's lines.
					loop14: do {
						int alt14=2;
						final int LA14_0 = input.LA(1);

						if ( (LA14_0==COMMENT||LA14_0==Identifier) ) {
							alt14=1;
						}


						switch (alt14) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1936);
								sectionParameters55=sectionParameters();

								state._fsp--;

								stream_sectionParameters.add(sectionParameters55.getTree());

							}
							break;

						default :
							if (cnt14 >= 1) {
								break loop14;
							}
							// Decision 14 reported when the SYBASEEnv section is empty.
							final EarlyExitException eee = new EarlyExitException(14, input);
							throw eee;
						}
						cnt14++;
					} while (true);


					// AST REWRITE
					// elements: SYBASEEnv, sectionParameters
					// rule labels: retval
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^( SYBASEEnv ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// Makes the SYBASEEnv node the parent of the collected lines.
							root_1 = (CommonTree)adaptor.becomeRoot(
									stream_SYBASEEnv.nextNode()
									, root_1);

							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;
			// MYSQL case: '[' MYSQL ']' followed by lines gives ^(MYSQL lines...).
			case 13 :
				// '[' MYSQL ']' ( sectionParameters )+
				{
					char_literal56=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration1956);
					stream_61.add(char_literal56);


					// The MYSQL token becomes the section root.
					MYSQL57=(Token)match(input,MYSQL,DBAccessIniASTParser.FOLLOW_MYSQL_in_sectionDeclaration1958);
					stream_MYSQL.add(MYSQL57);


					char_literal58=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration1960);
					stream_62.add(char_literal58);


					// ( sectionParameters )+
					int cnt15=0;
					// Decision 15 loop, ending at the next '[' or at EOF.
					loop15: do {
						int alt15=2;
						final int LA15_0 = input.LA(1);

						if ( (LA15_0==COMMENT||LA15_0==Identifier) ) {
							alt15=1;
						}


						switch (alt15) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1979);
								sectionParameters59=sectionParameters();

								state._fsp--;

								stream_sectionParameters.add(sectionParameters59.getTree());

							}
							break;

						default :
							if (cnt15 >= 1) {
								break loop15;
							}
							// Decision 15 reported when a MYSQL header has no lines.
							final EarlyExitException eee = new EarlyExitException(15, input);
							throw eee;
						}
						cnt15++;
					} while (true);


					// AST REWRITE
					// elements: MYSQL, sectionParameters
					// rule labels: retval
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^( MYSQL ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// Each collected line subtree becomes a child of the MYSQL node.
							root_1 = (CommonTree)adaptor.becomeRoot(
									stream_MYSQL.nextNode()
									, root_1);

							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;
			// MYSQLEnv case, with the same layout as MYSQL.
			case 14 :
				// '[' MYSQLEnv ']' ( sectionParameters )+
				{
					char_literal60=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration1997);
					stream_61.add(char_literal60);


					// The MYSQLEnv token is collected for use as the root.
					MYSQLEnv61=(Token)match(input,MYSQLEnv,DBAccessIniASTParser.FOLLOW_MYSQLEnv_in_sectionDeclaration1999);
					stream_MYSQLEnv.add(MYSQLEnv61);


					char_literal62=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration2001);
					stream_62.add(char_literal62);


					// ( sectionParameters )+
					int cnt16=0;
					// Decision 16 loop over the MYSQLEnv section's lines.
					loop16: do {
						int alt16=2;
						final int LA16_0 = input.LA(1);

						if ( (LA16_0==COMMENT||LA16_0==Identifier) ) {
							alt16=1;
						}


						switch (alt16) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration2017);
								sectionParameters63=sectionParameters();

								state._fsp--;

								stream_sectionParameters.add(sectionParameters63.getTree());

							}
							break;

						default :
							if (cnt16 >= 1) {
								break loop16;
							}
							// Decision 16 reported for an empty MYSQLEnv section.
							final EarlyExitException eee = new EarlyExitException(16, input);
							throw eee;
						}
						cnt16++;
					} while (true);


					// AST REWRITE
					// elements: MYSQLEnv, sectionParameters
					// rule labels: retval
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^( MYSQLEnv ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// Roots the section at the MYSQLEnv node.
							root_1 = (CommonTree)adaptor.becomeRoot(
									stream_MYSQLEnv.nextNode()
									, root_1);

							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;
			// POSTGRES case, rewritten to ^(POSTGRES lines...).
			case 15 :
				// '[' POSTGRES ']' ( sectionParameters )+
				{
					char_literal64=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration2037);
					stream_61.add(char_literal64);


					// The POSTGRES token becomes the root of the section tree.
					POSTGRES65=(Token)match(input,POSTGRES,DBAccessIniASTParser.FOLLOW_POSTGRES_in_sectionDeclaration2039);
					stream_POSTGRES.add(POSTGRES65);


					char_literal66=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration2041);
					stream_62.add(char_literal66);


					// ( sectionParameters )+
					int cnt17=0;
					// Decision 17 loop. A trailing comment before the next header is kept as this
					// section's last child.
					loop17: do {
						int alt17=2;
						final int LA17_0 = input.LA(1);

						if ( (LA17_0==COMMENT||LA17_0==Identifier) ) {
							alt17=1;
						}


						switch (alt17) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration2057);
								sectionParameters67=sectionParameters();

								state._fsp--;

								stream_sectionParameters.add(sectionParameters67.getTree());

							}
							break;

						default :
							if (cnt17 >= 1) {
								break loop17;
							}
							// Decision 17 reported when a POSTGRES header has no lines.
							final EarlyExitException eee = new EarlyExitException(17, input);
							throw eee;
						}
						cnt17++;
					} while (true);


					// AST REWRITE
					// elements: sectionParameters, POSTGRES
					// rule labels: retval
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^( POSTGRES ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// Hangs every collected line under the POSTGRES node.
							root_1 = (CommonTree)adaptor.becomeRoot(
									stream_POSTGRES.nextNode()
									, root_1);

							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;
			// POSTGRESEnv case, with its own root type.
			case 16 :
				// '[' POSTGRESEnv ']' ( sectionParameters )+
				{
					char_literal68=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration2075);
					stream_61.add(char_literal68);


					// The POSTGRESEnv token is consumed and stored.
					POSTGRESEnv69=(Token)match(input,POSTGRESEnv,DBAccessIniASTParser.FOLLOW_POSTGRESEnv_in_sectionDeclaration2077);
					stream_POSTGRESEnv.add(POSTGRESEnv69);


					char_literal70=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration2079);
					stream_62.add(char_literal70);


					// ( sectionParameters )+
					int cnt18=0;
					// Decision 18 loop over the POSTGRESEnv section's lines.
					loop18: do {
						int alt18=2;
						final int LA18_0 = input.LA(1);

						if ( (LA18_0==COMMENT||LA18_0==Identifier) ) {
							alt18=1;
						}


						switch (alt18) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration2092);
								sectionParameters71=sectionParameters();

								state._fsp--;

								stream_sectionParameters.add(sectionParameters71.getTree());

							}
							break;

						default :
							if (cnt18 >= 1) {
								break loop18;
							}
							// Decision 18 reported for an empty POSTGRESEnv section.
							final EarlyExitException eee = new EarlyExitException(18, input);
							throw eee;
						}
						cnt18++;
					} while (true);


					// AST REWRITE
					// elements: POSTGRESEnv, sectionParameters
					// rule labels: retval
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^( POSTGRESEnv ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// The POSTGRESEnv node is the parent of the section's lines.
							root_1 = (CommonTree)adaptor.becomeRoot(
									stream_POSTGRESEnv.nextNode()
									, root_1);

							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;
			// TOPCONNECT case: header then lines, rooted at the TOPCONNECT token.
			case 17 :
				// '[' TOPCONNECT ']' ( sectionParameters )+
				{
					char_literal72=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration2112);
					stream_61.add(char_literal72);


					// The TOPCONNECT token is collected for the rewrite.
					TOPCONNECT73=(Token)match(input,TOPCONNECT,DBAccessIniASTParser.FOLLOW_TOPCONNECT_in_sectionDeclaration2114);
					stream_TOPCONNECT.add(TOPCONNECT73);


					char_literal74=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration2116);
					stream_62.add(char_literal74);


					// ( sectionParameters )+
					int cnt19=0;
					// Decision 19 loop over the TOPCONNECT section's lines.
					loop19: do {
						int alt19=2;
						final int LA19_0 = input.LA(1);

						if ( (LA19_0==COMMENT||LA19_0==Identifier) ) {
							alt19=1;
						}


						switch (alt19) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration2130);
								sectionParameters75=sectionParameters();

								state._fsp--;

								stream_sectionParameters.add(sectionParameters75.getTree());

							}
							break;

						default :
							if (cnt19 >= 1) {
								break loop19;
							}
							// Decision 19 reported when a TOPCONNECT header has no lines.
							final EarlyExitException eee = new EarlyExitException(19, input);
							throw eee;
						}
						cnt19++;
					} while (true);


					// AST REWRITE
					// elements: TOPCONNECT, sectionParameters
					// rule labels: retval
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^( TOPCONNECT ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// Builds ^(TOPCONNECT lines...) from the collected streams.
							root_1 = (CommonTree)adaptor.becomeRoot(
									stream_TOPCONNECT.nextNode()
									, root_1);

							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;
			// TOPCONNECTEnv case, with the same layout and its own root type.
			case 18 :
				// '[' TOPCONNECTEnv ']' ( sectionParameters )+
				{
					char_literal76=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration2148);
					stream_61.add(char_literal76);


					// The TOPCONNECTEnv token is consumed and kept as the root.
					TOPCONNECTEnv77=(Token)match(input,TOPCONNECTEnv,DBAccessIniASTParser.FOLLOW_TOPCONNECTEnv_in_sectionDeclaration2150);
					stream_TOPCONNECTEnv.add(TOPCONNECTEnv77);


					char_literal78=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration2152);
					stream_62.add(char_literal78);


					// ( sectionParameters )+
					int cnt20=0;
					// Decision 20 loop over this section's lines.
					loop20: do {
						int alt20=2;
						final int LA20_0 = input.LA(1);

						if ( (LA20_0==COMMENT||LA20_0==Identifier) ) {
							alt20=1;
						}


						switch (alt20) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration2163);
								sectionParameters79=sectionParameters();

								state._fsp--;

								stream_sectionParameters.add(sectionParameters79.getTree());

							}
							break;

						default :
							if (cnt20 >= 1) {
								break loop20;
							}
							// Decision 20 reported for an empty TOPCONNECTEnv section.
							final EarlyExitException eee = new EarlyExitException(20, input);
							throw eee;
						}
						cnt20++;
					} while (true);


					// AST REWRITE
					// elements: sectionParameters, TOPCONNECTEnv
					// rule labels: retval
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^( TOPCONNECTEnv ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// The TOPCONNECTEnv node becomes the parent of the lines.
							root_1 = (CommonTree)adaptor.becomeRoot(
									stream_TOPCONNECTEnv.nextNode()
									, root_1);

							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;
			// ODBC case: '[' ODBC ']' and lines give ^(ODBC lines...).
			case 19 :
				// '[' ODBC ']' ( sectionParameters )+
				{
					char_literal80=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration2183);
					stream_61.add(char_literal80);


					// The ODBC token is collected as the later root.
					ODBC81=(Token)match(input,ODBC,DBAccessIniASTParser.FOLLOW_ODBC_in_sectionDeclaration2185);
					stream_ODBC.add(ODBC81);


					char_literal82=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration2187);
					stream_62.add(char_literal82);


					// ( sectionParameters )+
					int cnt21=0;
					// Decision 21 loop, one line per iteration.
					loop21: do {
						int alt21=2;
						final int LA21_0 = input.LA(1);

						if ( (LA21_0==COMMENT||LA21_0==Identifier) ) {
							alt21=1;
						}


						switch (alt21) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration2207);
								sectionParameters83=sectionParameters();

								state._fsp--;

								stream_sectionParameters.add(sectionParameters83.getTree());

							}
							break;

						default :
							if (cnt21 >= 1) {
								break loop21;
							}
							// Decision 21 reported when an ODBC section has no lines.
							final EarlyExitException eee = new EarlyExitException(21, input);
							throw eee;
						}
						cnt21++;
					} while (true);


					// AST REWRITE
					// elements: ODBC, sectionParameters
					// rule labels: retval
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^( ODBC ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// Each collected line becomes a child of the ODBC node.
							root_1 = (CommonTree)adaptor.becomeRoot(
									stream_ODBC.nextNode()
									, root_1);

							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;
			// ODBCEnv case, the variant with its own root type.
			case 20 :
				// '[' ODBCEnv ']' ( sectionParameters )+
				{
					char_literal84=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration2225);
					stream_61.add(char_literal84);


					// The ODBCEnv token is consumed and stored.
					ODBCEnv85=(Token)match(input,ODBCEnv,DBAccessIniASTParser.FOLLOW_ODBCEnv_in_sectionDeclaration2227);
					stream_ODBCEnv.add(ODBCEnv85);


					char_literal86=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration2229);
					stream_62.add(char_literal86);


					// ( sectionParameters )+
					int cnt22=0;
					// Decision 22 loop over the ODBCEnv section's lines.
					loop22: do {
						int alt22=2;
						final int LA22_0 = input.LA(1);

						if ( (LA22_0==COMMENT||LA22_0==Identifier) ) {
							alt22=1;
						}


						switch (alt22) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration2246);
								sectionParameters87=sectionParameters();

								state._fsp--;

								stream_sectionParameters.add(sectionParameters87.getTree());

							}
							break;

						default :
							if (cnt22 >= 1) {
								break loop22;
							}
							// Decision 22 reported for an empty ODBCEnv section.
							final EarlyExitException eee = new EarlyExitException(22, input);
							throw eee;
						}
						cnt22++;
					} while (true);


					// AST REWRITE
					// elements: sectionParameters, ODBCEnv
					// rule labels: retval
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^( ODBCEnv ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// Roots the section tree at the ODBCEnv node.
							root_1 = (CommonTree)adaptor.becomeRoot(
									stream_ODBCEnv.nextNode()
									, root_1);

							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;
			// AUDIT case: header then lines, rewritten under an AUDIT root.
			case 21 :
				// '[' AUDIT ']' ( sectionParameters )+
				{
					char_literal88=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration2266);
					stream_61.add(char_literal88);


					// The AUDIT token is kept as the section root.
					AUDIT89=(Token)match(input,AUDIT,DBAccessIniASTParser.FOLLOW_AUDIT_in_sectionDeclaration2268);
					stream_AUDIT.add(AUDIT89);


					char_literal90=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration2270);
					stream_62.add(char_literal90);


					// ( sectionParameters )+
					int cnt23=0;
					// Decision 23 loop over the AUDIT section's lines.
					loop23: do {
						int alt23=2;
						final int LA23_0 = input.LA(1);

						if ( (LA23_0==COMMENT||LA23_0==Identifier) ) {
							alt23=1;
						}


						switch (alt23) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration2289);
								sectionParameters91=sectionParameters();

								state._fsp--;

								stream_sectionParameters.add(sectionParameters91.getTree());

							}
							break;

						default :
							if (cnt23 >= 1) {
								break loop23;
							}
							// Decision 23 reported when an AUDIT header has no lines.
							final EarlyExitException eee = new EarlyExitException(23, input);
							throw eee;
						}
						cnt23++;
					} while (true);


					// AST REWRITE
					// elements: sectionParameters, AUDIT
					// rule labels: retval
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^( AUDIT ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// Hangs every collected line under the AUDIT node.
							root_1 = (CommonTree)adaptor.becomeRoot(
									stream_AUDIT.nextNode()
									, root_1);

							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;
			// AUDITEnv case, the last keyword-named section kind.
			case 22 :
				// '[' AUDITEnv ']' ( sectionParameters )+
				{
					char_literal92=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration2307);
					stream_61.add(char_literal92);


					// The AUDITEnv token is consumed and collected.
					AUDITEnv93=(Token)match(input,AUDITEnv,DBAccessIniASTParser.FOLLOW_AUDITEnv_in_sectionDeclaration2309);
					stream_AUDITEnv.add(AUDITEnv93);


					char_literal94=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration2311);
					stream_62.add(char_literal94);


					// ( sectionParameters )+
					int cnt24=0;
					// Decision 24 loop over the AUDITEnv section's lines.
					loop24: do {
						int alt24=2;
						final int LA24_0 = input.LA(1);

						if ( (LA24_0==COMMENT||LA24_0==Identifier) ) {
							alt24=1;
						}


						switch (alt24) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration2327);
								sectionParameters95=sectionParameters();

								state._fsp--;

								stream_sectionParameters.add(sectionParameters95.getTree());

							}
							break;

						default :
							if (cnt24 >= 1) {
								break loop24;
							}
							// Decision 24 reported for an empty AUDITEnv section.
							final EarlyExitException eee = new EarlyExitException(24, input);
							throw eee;
						}
						cnt24++;
					} while (true);


					// AST REWRITE
					// elements: AUDITEnv, sectionParameters
					// rule labels: retval
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^( AUDITEnv ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// The AUDITEnv node becomes the parent of the section's lines.
							root_1 = (CommonTree)adaptor.becomeRoot(
									stream_AUDITEnv.nextNode()
									, root_1);

							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;
			// Chosen when the token after '[' is IpAddress. The address is parsed by
			// hostNameDeclaration instead of being matched inline, so it arrives here as a
			// subtree.
			case 23 :
				// '[' hostNameDeclaration ']' ( sectionParameters )+
				{
					char_literal96=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration2347);
					stream_61.add(char_literal96);


					// The follow set pushed here tells recovery inside hostNameDeclaration which
					// tokens may come after the address, and the _fsp-- below pops it.
					pushFollow(DBAccessIniASTParser.FOLLOW_hostNameDeclaration_in_sectionDeclaration2349);
					hostNameDeclaration97=hostNameDeclaration();

					state._fsp--;

					// hostNameDeclaration returns the bare address node, or an error node. Either
					// one is collected and later placed as the first child.
					stream_hostNameDeclaration.add(hostNameDeclaration97.getTree());

					char_literal98=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration2351);
					stream_62.add(char_literal98);


					// ( sectionParameters )+
					int cnt25=0;
					// Decision 25 loop. This section needs at least one line after the address
					// header, just like the keyword sections.
					loop25: do {
						int alt25=2;
						final int LA25_0 = input.LA(1);

						if ( (LA25_0==COMMENT||LA25_0==Identifier) ) {
							alt25=1;
						}


						switch (alt25) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration2356);
								sectionParameters99=sectionParameters();

								state._fsp--;

								stream_sectionParameters.add(sectionParameters99.getTree());

							}
							break;

						default :
							if (cnt25 >= 1) {
								break loop25;
							}
							// Decision 25 reported when an address header has no lines.
							final EarlyExitException eee = new EarlyExitException(25, input);
							throw eee;
						}
						cnt25++;
					} while (true);


					// AST REWRITE
					// elements: sectionParameters, hostNameDeclaration
					// rule labels: retval
					retval.tree = root_0;
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^( HOSTVIRTUAL hostNameDeclaration ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// The root is a new imaginary HOSTVIRTUAL node. The address subtree is
							// its first child and the lines follow, for example ^(HOSTVIRTUAL addr
							// ^(A v) ^(B w)). Code that reads this section's parameters therefore
							// starts at child 1, not child 0.
							root_1 = (CommonTree)adaptor.becomeRoot(
									(CommonTree)adaptor.create(HOSTVIRTUAL, "HOSTVIRTUAL")
									, root_1);

							// The address stream holds exactly one element, taken once, so the
							// address appears once however many lines follow.
							adaptor.addChild(root_1, stream_hostNameDeclaration.nextTree());

							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;
			// This is the fallback for any Identifier after '['. The section name is free text, so
			// the name token itself becomes the root, and consumers must read its text to learn
			// which section it is.
			case 24 :
				// '[' environment ']' ( sectionParameters )+
				{
					char_literal100=(Token)match(input,61,DBAccessIniASTParser.FOLLOW_61_in_sectionDeclaration2375);
					stream_61.add(char_literal100);


					// The environment label keeps this exact token for the rewrite.
					// stream_Identifier receives it too, but the rewrite reads only the label
					// stream.
					environment=(Token)match(input,Identifier,DBAccessIniASTParser.FOLLOW_Identifier_in_sectionDeclaration2379);
					stream_Identifier.add(environment);


					char_literal101=(Token)match(input,62,DBAccessIniASTParser.FOLLOW_62_in_sectionDeclaration2381);
					stream_62.add(char_literal101);


					// ( sectionParameters )+
					int cnt26=0;
					// Decision 26 loop over the custom section's lines.
					loop26: do {
						int alt26=2;
						final int LA26_0 = input.LA(1);

						if ( (LA26_0==COMMENT||LA26_0==Identifier) ) {
							alt26=1;
						}


						switch (alt26) {
						case 1 :
							// sectionParameters
							{
								pushFollow(DBAccessIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration2383);
								sectionParameters102=sectionParameters();

								state._fsp--;

								stream_sectionParameters.add(sectionParameters102.getTree());

							}
							break;

						default :
							if (cnt26 >= 1) {
								break loop26;
							}
							// Decision 26 reported when a custom-named header has no lines.
							final EarlyExitException eee = new EarlyExitException(26, input);
							throw eee;
						}
						cnt26++;
					} while (true);


					// AST REWRITE
					// elements: environment, sectionParameters
					// token labels: environment
					// rule labels: retval
					retval.tree = root_0;
					// The label stream wraps the single environment token, so nextNode below gives
					// the Identifier node that serves as root.
					final RewriteRuleTokenStream stream_environment =
							new RewriteRuleTokenStream(adaptor, "token environment", environment);
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^( environment ( sectionParameters )+ )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// The result is ^(name lines...), with a root of type Identifier. It
							// is told apart from a key line's Identifier root only by depth in the
							// tree.
							root_1 = (CommonTree)adaptor.becomeRoot(
									stream_environment.nextNode()
									, root_1);

							if ( !(stream_sectionParameters.hasNext()) ) {
								throw new RewriteEarlyExitException();
							}
							while ( stream_sectionParameters.hasNext() ) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;

			}
			// This tail is shared by all 24 alternatives: stop is the last token consumed by the
			// section's final line.
			retval.stop = input.LT(-1);

			// The rewrite left a nil root with one child, so this unwraps it and returns the
			// section subtree itself.
			retval.tree = (CommonTree) adaptor.rulePostProcessing(root_0);
			adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		}
		catch (final RecognitionException re) {
			// An EarlyExitException from an empty section and a NoViableAltException from an
			// unknown header kind both end up here. The section becomes an error node and
			// inifile's loop continues.
			reportError(re);
			recover(input, re);
			retval.tree = (CommonTree) adaptor.errorNode(input, retval.start, input.LT(-1), re);
		}
		return retval;
	}

	// $ANTLR end "sectionDeclaration"

	// $ANTLR start "hostNameDeclaration"
	// hostNameDeclaration : ( IpAddress ) ;
	public final DBAccessIniASTParser.hostNameDeclaration_return hostNameDeclaration() throws RecognitionException {
		final DBAccessIniASTParser.hostNameDeclaration_return retval = new DBAccessIniASTParser.hostNameDeclaration_return();
		retval.start = input.LT(1);

		CommonTree root_0 = null;

		Token IpAddress103 = null;

		CommonTree IpAddress103_tree = null;

		try {
			// ( IpAddress )
			{
				// There is no rewrite: one IpAddress node goes under a nil root, which
				// rulePostProcessing unwraps so the returned tree is the address node itself.
				root_0=(CommonTree) adaptor.nil();


				// IpAddress
				{
					// A mismatch is reported and recovered inside this rule, so sectionDeclaration
					// receives an error node in place of the address and still goes on to match
					// ']'.
					IpAddress103=(Token)match(input,IpAddress,DBAccessIniASTParser.FOLLOW_IpAddress_in_hostNameDeclaration2414); 
					IpAddress103_tree = (CommonTree)adaptor.create(IpAddress103);
					adaptor.addChild(root_0, IpAddress103_tree);


				}


			}

			retval.stop = input.LT(-1);

			retval.tree = (CommonTree) adaptor.rulePostProcessing(root_0);
			adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		}
		catch (final RecognitionException re) {
			reportError(re);
			recover(input, re);
			retval.tree = (CommonTree) adaptor.errorNode(input, retval.start, input.LT(-1), re);
		}
		return retval;
	}

	// $ANTLR end "hostNameDeclaration"

	// $ANTLR start "sectionParameters"
	// sectionParameters : (name= Identifier '=' ( valueSection )? ->
	// ^($name ( valueSection )? ) | COMMENT );
	public final DBAccessIniASTParser.sectionParameters_return sectionParameters() throws RecognitionException {
		final DBAccessIniASTParser.sectionParameters_return retval = new DBAccessIniASTParser.sectionParameters_return();
		retval.start = input.LT(1);

		CommonTree root_0 = null;

		Token name = null;
		Token char_literal104 = null;
		Token COMMENT106 = null;
		DBAccessIniASTParser.valueSection_return valueSection105 =null;

		CommonTree COMMENT106_tree=null;
		final RewriteRuleTokenStream stream_Identifier = new RewriteRuleTokenStream(adaptor, "token Identifier");
		final RewriteRuleTokenStream stream_60 = new RewriteRuleTokenStream(adaptor, "token 60");
		final RewriteRuleSubtreeStream stream_valueSection = new RewriteRuleSubtreeStream(adaptor, "rule valueSection");
		try {
			// Decision 29 needs only one token: an Identifier starts a name=value line, and a
			// COMMENT is a standalone comment. Any other token throws NoViableAltException, which
			// the catch below turns into an error node.
			int alt29=2;
			final int LA29_0 = input.LA(1);

			if ( (LA29_0==Identifier) ) {
				alt29=1;
			}
			else if ( (LA29_0==COMMENT) ) {
				alt29=2;
			}
			else {
				final NoViableAltException nvae =
						new NoViableAltException("", 29, 0, input);
				throw nvae;
			}
			switch (alt29) {
			case 1 :
				// name= Identifier '=' ( valueSection )?
				{
					// The name label keeps the key token for the rewrite, which makes it the
					// parent node of the line.
					name=(Token)match(input,Identifier,DBAccessIniASTParser.FOLLOW_Identifier_in_sectionParameters2432);
					stream_Identifier.add(name);


					// The '=' is required even when no value follows, so a key alone on a line
					// fails here and is recovered inside this rule.
					char_literal104=(Token)match(input,60,DBAccessIniASTParser.FOLLOW_60_in_sectionParameters2434);
					stream_60.add(char_literal104);


					// ( valueSection )?
					int alt28=2;
					final int LA28_0 = input.LA(1);

					// These tokens can only start a value, so a value is taken on one token of
					// lookahead: a keyword value, Description, IpAddress, or another '='
					// (valueSection accepts leading '=' signs). Any other token, such as COMMENT,
					// '[' or EOF, means the line has an empty value.
					if ( (LA28_0==MSSQL||LA28_0==ORACLE||LA28_0==DB2||LA28_0==INFORMIX||LA28_0==SYBASE||LA28_0==MYSQL||LA28_0==POSTGRES||LA28_0==TOPCONNECT||LA28_0==ODBC||LA28_0==AUDIT||LA28_0==Description||LA28_0==IpAddress||LA28_0==60) ) {
						alt28=1;
					}
					else if ( (LA28_0==Identifier) ) {
						// An Identifier is a value only when it is not the name of the next parameter.
						final int LA28_2 = input.LA(2);

						// For A= followed by B=c, the tokens are Identifier '=' Identifier '='
						// ..., and LA(2) is '=', so A gets no value and B starts the next line.
						// For A=x followed by B=c, LA(2) is the Identifier B, so x becomes A's
						// value.
						if ( (LA28_2==EOF||LA28_2==COMMENT||LA28_2==Identifier||LA28_2==59||LA28_2==61) ) {
							alt28=1;
						}
					}
					switch (alt28) {
					case 1 :
						// valueSection
					{
						pushFollow(DBAccessIniASTParser.FOLLOW_valueSection_in_sectionParameters2436);
						// Reached only after the checks above, so valueSection's own decision
						// always finds one of its expected tokens first.
						valueSection105=valueSection();

						state._fsp--;

						stream_valueSection.add(valueSection105.getTree());

					}
					break;

					}


					// AST REWRITE
					// elements: valueSection, name
					// token labels: name
					// rule labels: retval
					retval.tree = root_0;
					// The rewrite builds ^($name valueSection?): the key node becomes the root and
					// the value nodes, if any, its children. The '=' collected in stream_60 is
					// dropped.
					final RewriteRuleTokenStream stream_name =
							new RewriteRuleTokenStream(adaptor, "token name", name);
					final RewriteRuleSubtreeStream stream_retval =
							new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

					root_0 = (CommonTree)adaptor.nil();
					// -> ^($name ( valueSection )? )
					{
						{
							CommonTree root_1 = (CommonTree)adaptor.nil();
							// A new node for the key token is the root, so for a line with no
							// value the key ends up as a lone node with no children.
							root_1 = (CommonTree)adaptor.becomeRoot(
									stream_name.nextNode()
									, root_1);

							// ( valueSection )?
							if ( stream_valueSection.hasNext() ) {
								// When valueSection returns a nil list of several tokens, addChild
								// attaches each element directly. So List=a,b becomes ^(List a ,
								// b), with the comma nodes kept.
								adaptor.addChild(root_1, stream_valueSection.nextTree());

							}
							// The optional value is taken at most once, and reset only rewinds the
							// local stream.
							stream_valueSection.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

					retval.tree = root_0;

				}
				break;
			case 2 :
				// COMMENT
			{
				// The COMMENT alternative has no rewrite. The comment is a single node, unwrapped
				// by rulePostProcessing, so it sits as a sibling of the key lines in the section
				// tree.
				root_0=(CommonTree) adaptor.nil();


				COMMENT106=(Token)match(input,COMMENT,DBAccessIniASTParser.FOLLOW_COMMENT_in_sectionParameters2455); 
				COMMENT106_tree = (CommonTree)adaptor.create(COMMENT106);
				adaptor.addChild(root_0, COMMENT106_tree);


			}
			break;

			}
			retval.stop = input.LT(-1);

			retval.tree = (CommonTree) adaptor.rulePostProcessing(root_0);
			adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		}
		catch (final RecognitionException re) {
			reportError(re);
			recover(input, re);
			retval.tree = (CommonTree) adaptor.errorNode(input, retval.start, input.LT(-1), re);
		}
		return retval;
	}

	// $ANTLR end "sectionParameters"

	// $ANTLR start "valueSection"
	// valueSection : ( ( '=' )* Identifier ( ',' ( Identifier )? )* | IpAddress
	// | Description | MSSQL | ORACLE | DB2 | INFORMIX | SYBASE | MYSQL |
	// POSTGRES | TOPCONNECT | ODBC | AUDIT );
	public final DBAccessIniASTParser.valueSection_return valueSection() throws RecognitionException {
		final DBAccessIniASTParser.valueSection_return retval = new DBAccessIniASTParser.valueSection_return();
		retval.start = input.LT(1);

		CommonTree root_0 = null;

		Token char_literal107=null;
		Token Identifier108=null;
		Token char_literal109=null;
		Token Identifier110=null;
		Token IpAddress111=null;
		Token Description112=null;
		Token MSSQL113=null;
		Token ORACLE114=null;
		Token DB2115=null;
		Token INFORMIX116=null;
		Token SYBASE117=null;
		Token MYSQL118=null;
		Token POSTGRES119=null;
		Token TOPCONNECT120=null;
		Token ODBC121=null;
		Token AUDIT122=null;

		CommonTree char_literal107_tree=null;
		CommonTree Identifier108_tree=null;
		CommonTree char_literal109_tree=null;
		CommonTree Identifier110_tree=null;
		CommonTree IpAddress111_tree=null;
		CommonTree Description112_tree=null;
		CommonTree MSSQL113_tree=null;
		CommonTree ORACLE114_tree=null;
		CommonTree DB2115_tree=null;
		CommonTree INFORMIX116_tree=null;
		CommonTree SYBASE117_tree=null;
		CommonTree MYSQL118_tree=null;
		CommonTree POSTGRES119_tree=null;
		CommonTree TOPCONNECT120_tree=null;
		CommonTree ODBC121_tree=null;
		CommonTree AUDIT122_tree=null;

		try {
			// Decision 33 chooses on one token. '=' and Identifier share alternative 1 because
			// that form may begin with '=' signs. The initial 13 is always overwritten, or the
			// default branch throws.
			int alt33=13;
			switch ( input.LA(1) ) {
			case 60:
			case Identifier:
			{
				alt33=1;
			}
			break;
			case IpAddress:
			{
				alt33=2;
			}
			break;
			case Description:
			{
				alt33=3;
			}
			break;
			case MSSQL:
			{
				alt33=4;
			}
			break;
			case ORACLE:
			{
				alt33=5;
			}
			break;
			case DB2:
			{
				alt33=6;
			}
			break;
			case INFORMIX:
			{
				alt33=7;
			}
			break;
			case SYBASE:
			{
				alt33=8;
			}
			break;
			case MYSQL:
			{
				alt33=9;
			}
			break;
			case POSTGRES:
			{
				alt33=10;
			}
			break;
			case TOPCONNECT:
			{
				alt33=11;
			}
			break;
			case ODBC:
			{
				alt33=12;
			}
			break;
			case AUDIT:
			{
				alt33=13;
			}
			break;
			default:
				final NoViableAltException nvae =
						new NoViableAltException("", 33, 0, input);
				throw nvae;
			}
			switch (alt33) {
			case 1 :
				// ( '=' )* Identifier ( ',' ( Identifier )? )*
			{
				// Alternative 1 has no rewrite, so every token, including each '=' and ',',
				// becomes a flat child of the nil root.
				root_0=(CommonTree) adaptor.nil();


				// ( '=' )*
				loop30:
					while(true) {
						// Leading '=' signs are consumed one at a time. For a line Key==a, the
						// second '=' is taken here and appears in the tree before a.
						int alt30=2;
						final int LA30_0 = input.LA(1);

						if ( (LA30_0==60) ) {
							alt30=1;
						}


						switch (alt30) {
						case 1 :
							// '='
						{
							char_literal107=(Token)match(input,60,DBAccessIniASTParser.FOLLOW_60_in_valueSection2470); 
							char_literal107_tree = (CommonTree)adaptor.create(char_literal107);
							adaptor.addChild(root_0, char_literal107_tree);


						}
						break;

						default :
							break loop30;
						}
					}


				// An Identifier is required after any '=' signs. Key== followed by a COMMENT fails
				// here, because the second '=' already committed the line to having a value.
				Identifier108=(Token)match(input,Identifier,DBAccessIniASTParser.FOLLOW_Identifier_in_valueSection2473); 
				Identifier108_tree = (CommonTree)adaptor.create(Identifier108);
				adaptor.addChild(root_0, Identifier108_tree);


				// ( ',' ( Identifier )? )*
				loop32:
					while (true) {
						// Each ',' continues the list. The loop ends at the first token that is
						// not a comma and leaves it for the enclosing section loop.
						int alt32=2;
						final int LA32_0 = input.LA(1);

						if ( (LA32_0==59) ) {
							alt32=1;
						}


						switch (alt32) {
						case 1 :
							// ',' ( Identifier )?
						{
							char_literal109=(Token)match(input,59,DBAccessIniASTParser.FOLLOW_59_in_valueSection2476); 
							char_literal109_tree = (CommonTree)adaptor.create(char_literal109);
							adaptor.addChild(root_0, char_literal109_tree);


							// ( Identifier )?
							int alt31=2;
							final int LA31_0 = input.LA(1);

							// This is the same two-token test used in sectionParameters: an
							// Identifier after ',' is a list element unless '=' follows it, in
							// which case it is the next line's key. So L=a, followed by B=c gives
							// ^(L a ,), and B starts a new line.
							if ( (LA31_0==Identifier) ) {
								final int LA31_1 = input.LA(2);

								if ( (LA31_1==EOF||LA31_1==COMMENT||LA31_1==Identifier||LA31_1==59||LA31_1==61) ) {
									alt31=1;
								}
							}
							switch (alt31) {
							case 1 :
								// Identifier
							{
								Identifier110=(Token)match(input,Identifier,DBAccessIniASTParser.FOLLOW_Identifier_in_valueSection2478); 
								Identifier110_tree = (CommonTree)adaptor.create(Identifier110);
								adaptor.addChild(root_0, Identifier110_tree);


							}
							break;

							}


						}
						break;

						default :
							break loop32;
						}
					}


			}
			break;
			case 2 :
				// IpAddress
			{
				// Alternatives 2 to 13 are single tokens. The one matched node is the whole value,
				// and rulePostProcessing unwraps the nil root to it.
				root_0=(CommonTree) adaptor.nil();


				IpAddress111=(Token)match(input,IpAddress,DBAccessIniASTParser.FOLLOW_IpAddress_in_valueSection2487); 
				IpAddress111_tree = (CommonTree)adaptor.create(IpAddress111);
				adaptor.addChild(root_0, IpAddress111_tree);


			}
			break;
			case 3 :
				// Description
			{
				root_0=(CommonTree) adaptor.nil();


				// A Description token is kept whole as one node. Any structure inside its text is
				// left to whoever reads the tree.
				Description112=(Token)match(input,Description,DBAccessIniASTParser.FOLLOW_Description_in_valueSection2493); 
				Description112_tree = (CommonTree)adaptor.create(Description112);
				adaptor.addChild(root_0, Description112_tree);


			}
			break;
			case 4 :
				// MSSQL
			{
				root_0=(CommonTree) adaptor.nil();


				// When a driver keyword appears as a value, it stays a node of that keyword's
				// type, not an Identifier, so consumers of the tree must accept either type as a
				// value.
				MSSQL113=(Token)match(input,MSSQL,DBAccessIniASTParser.FOLLOW_MSSQL_in_valueSection2499); 
				MSSQL113_tree = (CommonTree)adaptor.create(MSSQL113);
				adaptor.addChild(root_0, MSSQL113_tree);


			}
			break;
			case 5 :
				// ORACLE
			{
				root_0=(CommonTree) adaptor.nil();


				ORACLE114=(Token)match(input,ORACLE,DBAccessIniASTParser.FOLLOW_ORACLE_in_valueSection2505); 
				ORACLE114_tree = (CommonTree)adaptor.create(ORACLE114);
				adaptor.addChild(root_0, ORACLE114_tree);


			}
			break;
			case 6 :
				// DB2
			{
				root_0=(CommonTree) adaptor.nil();


				DB2115=(Token)match(input,DB2,DBAccessIniASTParser.FOLLOW_DB2_in_valueSection2511); 
				DB2115_tree = (CommonTree)adaptor.create(DB2115);
				adaptor.addChild(root_0, DB2115_tree);


			}
			break;
			case 7 :
				// INFORMIX
			{
				root_0=(CommonTree) adaptor.nil();


				INFORMIX116=(Token)match(input,INFORMIX,DBAccessIniASTParser.FOLLOW_INFORMIX_in_valueSection2517); 
				INFORMIX116_tree = (CommonTree)adaptor.create(INFORMIX116);
				adaptor.addChild(root_0, INFORMIX116_tree);


			}
			break;
			case 8 :
				// SYBASE
			{
				root_0=(CommonTree) adaptor.nil();


				SYBASE117=(Token)match(input,SYBASE,DBAccessIniASTParser.FOLLOW_SYBASE_in_valueSection2523); 
				SYBASE117_tree = (CommonTree)adaptor.create(SYBASE117);
				adaptor.addChild(root_0, SYBASE117_tree);


			}
			break;
			case 9 :
				// MYSQL
			{
				root_0=(CommonTree) adaptor.nil();


				MYSQL118=(Token)match(input,MYSQL,DBAccessIniASTParser.FOLLOW_MYSQL_in_valueSection2529); 
				MYSQL118_tree = (CommonTree)adaptor.create(MYSQL118);
				adaptor.addChild(root_0, MYSQL118_tree);


			}
			break;
			case 10 :
				// POSTGRES
			{
				root_0=(CommonTree) adaptor.nil();


				POSTGRES119=(Token)match(input,POSTGRES,DBAccessIniASTParser.FOLLOW_POSTGRES_in_valueSection2535); 
				POSTGRES119_tree = (CommonTree)adaptor.create(POSTGRES119);
				adaptor.addChild(root_0, POSTGRES119_tree);


			}
			break;
			case 11 :
				// TOPCONNECT
			{
				root_0=(CommonTree) adaptor.nil();


				TOPCONNECT120=(Token)match(input,TOPCONNECT,DBAccessIniASTParser.FOLLOW_TOPCONNECT_in_valueSection2541); 
				TOPCONNECT120_tree = (CommonTree)adaptor.create(TOPCONNECT120);
				adaptor.addChild(root_0, TOPCONNECT120_tree);


			}
			break;
			case 12 :
				// ODBC
			{
				root_0=(CommonTree) adaptor.nil();


				ODBC121=(Token)match(input,ODBC,DBAccessIniASTParser.FOLLOW_ODBC_in_valueSection2549); 
				ODBC121_tree = (CommonTree)adaptor.create(ODBC121);
				adaptor.addChild(root_0, ODBC121_tree);


			}
			break;
			case 13 :
				// AUDIT
			{
				root_0=(CommonTree) adaptor.nil();


				AUDIT122=(Token)match(input,AUDIT,DBAccessIniASTParser.FOLLOW_AUDIT_in_valueSection2557); 
				AUDIT122_tree = (CommonTree)adaptor.create(AUDIT122);
				adaptor.addChild(root_0, AUDIT122_tree);


			}
			break;

			}
			// stop is the last element of the value, for example the final Identifier or a
			// trailing ',' of a list.
			retval.stop = input.LT(-1);

			// A single-token value comes back as a bare node; a value of several tokens comes back
			// as a nil list that the caller's addChild flattens.
			retval.tree = (CommonTree) adaptor.rulePostProcessing(root_0);
			adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		}
		catch (final RecognitionException re) {
			reportError(re);
			recover(input, re);
			retval.tree = (CommonTree) adaptor.errorNode(input, retval.start, input.LT(-1), re);
		}
		return retval;
	}

	// $ANTLR end "valueSection"

	// $ANTLR start "endOfLine"
	// endOfLine : ( WS )* ( NEWLINE | EOF ) ;
	public final DBAccessIniASTParser.endOfLine_return endOfLine() throws RecognitionException {
		final DBAccessIniASTParser.endOfLine_return retval = new DBAccessIniASTParser.endOfLine_return();
		retval.start = input.LT(1);

		CommonTree root_0 = null;

		Token WS123 = null;
		Token set124 = null;

		CommonTree WS123_tree = null;

		try {
			// ( WS )* ( NEWLINE | EOF )
			{
				// Every WS token and the final line-end token are collected as flat children of
				// this nil root.
				root_0=(CommonTree) adaptor.nil();


				// ( WS )*
				loop34:
					while (true) {
						// Zero or more WS tokens are taken, and each one is kept as a node.
						int alt34=2;
						final int LA34_0 = input.LA(1);

						if ( (LA34_0==WS) ) {
							alt34=1;
						}


						switch (alt34) {
						case 1 :
							// WS
						{
							WS123=(Token)match(input,WS,DBAccessIniASTParser.FOLLOW_WS_in_endOfLine2570); 
							WS123_tree = (CommonTree)adaptor.create(WS123);
							adaptor.addChild(root_0, WS123_tree);


						}
						break;

						default :
							break loop34;
						}
					}


				// The line end is matched as a set of two types by hand. LT(1) is saved before
				// consume, so the node is built from the token that was actually consumed.
				set124=input.LT(1);
				// Both NEWLINE and EOF are accepted, so the last line of a file needs no trailing
				// newline.
				if ( input.LA(1)==EOF||input.LA(1)==NEWLINE ) {
					input.consume();
					adaptor.addChild(root_0, 
							(CommonTree)adaptor.create(set124)
							);
					// Clearing errorRecovery re-enables error reporting after a successful match.
					// While the flag is set, the base recognizer suppresses further messages from
					// a recovery that is still going on.
					state.errorRecovery=false;
				}
				else {
					// The exception carries a null expected set, so its message can name only the
					// offending token.
					final MismatchedSetException mse = new MismatchedSetException(null,input);
					throw mse;
				}


			}

			retval.stop = input.LT(-1);

			retval.tree = (CommonTree) adaptor.rulePostProcessing(root_0);
			adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		}
		catch (final RecognitionException re) {
			reportError(re);
			recover(input, re);
			retval.tree = (CommonTree) adaptor.errorNode(input, retval.start, input.LT(-1), re);
		}
		return retval;
	}

	// $ANTLR end "endOfLine"

	public static final BitSet FOLLOW_61_in_parse1445 = new BitSet(new long[]{0x0000000000008000L});
	/**
	 * The follow sets are named FOLLOW_<element>_in_<rule><position>, one per element occurrence.
	 * Each is a bit set over token types, passed to match or pushFollow so that recovery knows
	 * which tokens may come next. A change to what may follow an element means changing the
	 * matching sets as well.
	 */
	public static final BitSet FOLLOW_GENERAL_in_parse1446 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_parse1447 = new BitSet(new long[]{0x0000000000000000L});
	public static final BitSet FOLLOW_EOF_in_parse1449 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_COMMENT_in_inifile1463 = new BitSet(new long[]{0x2000000000000100L});
	public static final BitSet FOLLOW_sectionDeclaration_in_inifile1466 = new BitSet(new long[]{0x2000000000000000L});
	public static final BitSet FOLLOW_EOF_in_inifile1469 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration1482 = new BitSet(new long[]{0x0000000000008000L});
	public static final BitSet FOLLOW_GENERAL_in_sectionDeclaration1484 = new BitSet(new long[]{0x4000000000000000L});
	/**
	 * Every alternative of sectionDeclaration has its own set for the ']' and for the parameter
	 * call, even where the contents are the same, because each call site passes the constant named
	 * after it.
	 */
	public static final BitSet FOLLOW_62_in_sectionDeclaration1486 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1503 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration1521 = new BitSet(new long[]{0x0000800000000000L});
	public static final BitSet FOLLOW_SERVICE_in_sectionDeclaration1523 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_sectionDeclaration1525 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1542 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration1560 = new BitSet(new long[]{0x0000000004000000L});
	public static final BitSet FOLLOW_MSSQL_in_sectionDeclaration1562 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_sectionDeclaration1564 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1583 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration1601 = new BitSet(new long[]{0x0000000200000000L});
	public static final BitSet FOLLOW_MsSQLEnv_in_sectionDeclaration1603 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_sectionDeclaration1605 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1621 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration1639 = new BitSet(new long[]{0x0000008000000000L});
	public static final BitSet FOLLOW_ORACLE_in_sectionDeclaration1641 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_sectionDeclaration1643 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1661 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration1679 = new BitSet(new long[]{0x0000010000000000L});
	public static final BitSet FOLLOW_ORACLEEnv_in_sectionDeclaration1681 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_sectionDeclaration1683 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1698 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration1716 = new BitSet(new long[]{0x0000000000000200L});
	public static final BitSet FOLLOW_DB2_in_sectionDeclaration1718 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_sectionDeclaration1720 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1741 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration1759 = new BitSet(new long[]{0x0000000000000400L});
	public static final BitSet FOLLOW_DB2Env_in_sectionDeclaration1761 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_sectionDeclaration1763 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1781 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration1801 = new BitSet(new long[]{0x0000000000080000L});
	public static final BitSet FOLLOW_INFORMIX_in_sectionDeclaration1803 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_sectionDeclaration1805 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1821 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration1839 = new BitSet(new long[]{0x0000000000100000L});
	public static final BitSet FOLLOW_INFORMIXEnv_in_sectionDeclaration1841 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_sectionDeclaration1843 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1856 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration1877 = new BitSet(new long[]{0x0002000000000000L});
	public static final BitSet FOLLOW_SYBASE_in_sectionDeclaration1879 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_sectionDeclaration1881 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1899 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration1917 = new BitSet(new long[]{0x0004000000000000L});
	public static final BitSet FOLLOW_SYBASEEnv_in_sectionDeclaration1919 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_sectionDeclaration1921 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1936 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration1956 = new BitSet(new long[]{0x0000000020000000L});
	public static final BitSet FOLLOW_MYSQL_in_sectionDeclaration1958 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_sectionDeclaration1960 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1979 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration1997 = new BitSet(new long[]{0x0000000040000000L});
	public static final BitSet FOLLOW_MYSQLEnv_in_sectionDeclaration1999 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_sectionDeclaration2001 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration2017 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration2037 = new BitSet(new long[]{0x0000080000000000L});
	public static final BitSet FOLLOW_POSTGRES_in_sectionDeclaration2039 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_sectionDeclaration2041 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration2057 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration2075 = new BitSet(new long[]{0x0000100000000000L});
	public static final BitSet FOLLOW_POSTGRESEnv_in_sectionDeclaration2077 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_sectionDeclaration2079 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration2092 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration2112 = new BitSet(new long[]{0x0020000000000000L});
	public static final BitSet FOLLOW_TOPCONNECT_in_sectionDeclaration2114 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_sectionDeclaration2116 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration2130 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration2148 = new BitSet(new long[]{0x0040000000000000L});
	public static final BitSet FOLLOW_TOPCONNECTEnv_in_sectionDeclaration2150 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_sectionDeclaration2152 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration2163 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration2183 = new BitSet(new long[]{0x0000000800000000L});
	public static final BitSet FOLLOW_ODBC_in_sectionDeclaration2185 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_sectionDeclaration2187 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration2207 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration2225 = new BitSet(new long[]{0x0000001000000000L});
	public static final BitSet FOLLOW_ODBCEnv_in_sectionDeclaration2227 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_sectionDeclaration2229 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration2246 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration2266 = new BitSet(new long[]{0x0000000000000010L});
	public static final BitSet FOLLOW_AUDIT_in_sectionDeclaration2268 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_sectionDeclaration2270 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration2289 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration2307 = new BitSet(new long[]{0x0000000000000020L});
	public static final BitSet FOLLOW_AUDITEnv_in_sectionDeclaration2309 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_sectionDeclaration2311 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration2327 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration2347 = new BitSet(new long[]{0x0000000001000000L});
	public static final BitSet FOLLOW_hostNameDeclaration_in_sectionDeclaration2349 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_sectionDeclaration2351 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration2356 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_61_in_sectionDeclaration2375 = new BitSet(new long[]{0x0000000000800000L});
	public static final BitSet FOLLOW_Identifier_in_sectionDeclaration2379 = new BitSet(new long[]{0x4000000000000000L});
	public static final BitSet FOLLOW_62_in_sectionDeclaration2381 = new BitSet(new long[]{0x0000000000800100L});
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration2383 = new BitSet(new long[]{0x0000000000800102L});
	public static final BitSet FOLLOW_IpAddress_in_hostNameDeclaration2414 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_Identifier_in_sectionParameters2432 = new BitSet(new long[]{0x1000000000000000L});
	/**
	 * The set passed when matching the '=' in a key line covers the tokens that may follow that
	 * '=', which is what single-token recovery checks when this match goes wrong.
	 */
	public static final BitSet FOLLOW_60_in_sectionParameters2434 = new BitSet(new long[]{0x1022088825884212L});
	public static final BitSet FOLLOW_valueSection_in_sectionParameters2436 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_COMMENT_in_sectionParameters2455 = new BitSet(new long[]{0x0000000000000002L});
	/**
	 * The sets used inside valueSection are consulted only if one of its matches fails; a
	 * successful match consumes the token without using them.
	 */
	public static final BitSet FOLLOW_60_in_valueSection2470 = new BitSet(new long[]{0x1000000000800000L});
	public static final BitSet FOLLOW_Identifier_in_valueSection2473 = new BitSet(new long[]{0x0800000000000002L});
	public static final BitSet FOLLOW_59_in_valueSection2476 = new BitSet(new long[]{0x0800000000800002L});
	public static final BitSet FOLLOW_Identifier_in_valueSection2478 = new BitSet(new long[]{0x0800000000000002L});
	public static final BitSet FOLLOW_IpAddress_in_valueSection2487 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_Description_in_valueSection2493 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_MSSQL_in_valueSection2499 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_ORACLE_in_valueSection2505 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_DB2_in_valueSection2511 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_INFORMIX_in_valueSection2517 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_SYBASE_in_valueSection2523 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_MYSQL_in_valueSection2529 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_POSTGRES_in_valueSection2535 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_TOPCONNECT_in_valueSection2541 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_ODBC_in_valueSection2549 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_AUDIT_in_valueSection2557 = new BitSet(new long[]{0x0000000000000002L});
	/**
	 * Used only by endOfLine's WS match. The line-end set match does not pass a follow set, so its
	 * failure goes straight to the catch.
	 */
	public static final BitSet FOLLOW_WS_in_endOfLine2570 = new BitSet(new long[]{0x0400000400000000L});
	public static final BitSet FOLLOW_set_in_endOfLine2573 = new BitSet(new long[]{0x0000000000000002L});

}
