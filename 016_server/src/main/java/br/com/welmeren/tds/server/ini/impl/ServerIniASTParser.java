/*
 * Parses a token stream of an INI-style server configuration into a CommonTree syntax tree by
 * recursive descent. inifile reads leading comments, one or more bracketed sections and EOF.
 * sectionDeclaration picks a section form from the token after '['. sectionParameters reads one
 * key, '=' and an optional value, and valueSection reads the value tokens. Parameter keys set
 * instance flags and a counter, and the identifier-named section form reads them after its
 * parameters to choose one of six root node types, so that form must parse all of its parameters
 * before it rewrites. Recognition errors go into a list that callers read through getErrors or
 * hasErrors instead of being printed.
 */
package br.com.welmeren.tds.server.ini.impl;

import java.util.LinkedList;
import java.util.List;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.EarlyExitException;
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
 * Extends the ANTLR 3 runtime Parser, which supplies the input stream, shared state, match,
 * pushFollow, reportError and recover. The rule methods below add tree building through the
 * adaptor field. The section flags and the error list are instance fields, so they carry over from
 * one call to the next on the same instance.
 */
public class ServerIniASTParser extends Parser {
	/**
	 * Display names indexed by token type. Index 4 is COMMENT, and indexes 38 to 41 are the
	 * literal tokens ',', '=', '[' and ']'. A name is found only by its position, so the order
	 * must match the integer constants below, or error messages will name the wrong tokens.
	 */
	public static final String[] tokenNames = new String[] { "<invalid>", "<EOR>", "<DOWN>", "<UP>", "COMMENT",
			"CTREESERVER", "DBACCESS", "DRIVERS", "DRIVERS_DEF", "ENVIRONMENT", "ENVIRONMENT_DEF", "GENERAL",
			"HOSTVIRTUAL", "HTTPSECTION_DEF", "INSTANCES", "Identifier", "IpAddress", "JOB_DEF", "LETTER",
			"LICENSECLIENT", "LICENSESERVER", "MAIN", "NEWLINE", "ONCONNECT", "ONEXIT", "ONSTART", "PORT", "ROOTPATH",
			"SERVICE", "SERVICENAME", "SOURCEPATH", "STARTPATH", "TOPCONNECT", "TOTVSDBACCESS", "TYPE", "UNKNOWN",
			"WORKINGTHREAD", "WS", "','", "'='", "'['", "']'" };
	/**
	 * End-of-input type from the runtime. inifile matches it last, so any token left after the
	 * final section causes an error rather than being ignored.
	 */
	public static final int EOF = -1;
	/**
	 * Types 38 to 41 are the literal tokens ',', '=', '[' and ']' in that order, as the tokenNames
	 * table shows. The rule methods refer to these punctuation tokens only by their T__ names.
	 */
	public static final int T__38 = 38;
	public static final int T__39 = 39;
	public static final int T__40 = 40;
	public static final int T__41 = 41;
	public static final int COMMENT = 4;
	public static final int CTREESERVER = 5;
	public static final int DBACCESS = 6;
	public static final int DRIVERS = 7;
	/**
	 * DRIVERS_DEF, ENVIRONMENT_DEF, HOSTVIRTUAL, HTTPSECTION_DEF, JOB_DEF, UNKNOWN and
	 * WORKINGTHREAD are never matched from input. sectionDeclaration creates them with
	 * adaptor.create as section root nodes, so tree consumers see them only as node types, and
	 * they carry no source position.
	 */
	public static final int DRIVERS_DEF = 8;
	public static final int ENVIRONMENT = 9;
	public static final int ENVIRONMENT_DEF = 10;
	public static final int GENERAL = 11;
	public static final int HOSTVIRTUAL = 12;
	public static final int HTTPSECTION_DEF = 13;
	public static final int INSTANCES = 14;
	/**
	 * Identifier (15) directly follows INSTANCES (14), and the lookahead tests use the range
	 * INSTANCES..Identifier to accept both at once. Renumbering either constant would silently
	 * change which tokens those tests accept.
	 */
	public static final int Identifier = 15;
	public static final int IpAddress = 16;
	public static final int JOB_DEF = 17;
	public static final int LETTER = 18;
	public static final int LICENSECLIENT = 19;
	public static final int LICENSESERVER = 20;
	public static final int MAIN = 21;
	/**
	 * No rule method matches NEWLINE, LETTER or WS. If such a token reaches this parser, it is
	 * outside every lookahead set here, so the loops stop on it and the next required match fails
	 * with a recognition error.
	 */
	public static final int NEWLINE = 22;
	/**
	 * Types 23 to 27 (ONCONNECT, ONEXIT, ONSTART, PORT, ROOTPATH) are contiguous, as are 30 and 31
	 * (SOURCEPATH, STARTPATH). The parameter lookahead checks test each of these groups as one
	 * numeric range.
	 */
	public static final int ONCONNECT = 23;
	public static final int ONEXIT = 24;
	public static final int ONSTART = 25;
	public static final int PORT = 26;
	public static final int ROOTPATH = 27;
	public static final int SERVICE = 28;
	public static final int SERVICENAME = 29;
	public static final int SOURCEPATH = 30;
	public static final int STARTPATH = 31;
	public static final int TOPCONNECT = 32;
	public static final int TOTVSDBACCESS = 33;
	public static final int TYPE = 34;
	public static final int UNKNOWN = 35;
	public static final int WORKINGTHREAD = 36;
	public static final int WS = 37;

	/**
	 * Returns an empty array because this parser delegates to no other grammar, so every rule it
	 * can run is a method of this class.
	 */
	public Parser[] getDelegates() {
		return new Parser[] {};
	}

	/**
	 * Starts with a fresh RecognizerSharedState, which holds the follow stack, the error-recovery
	 * flag and the syntax error count for this parser alone.
	 */
	public ServerIniASTParser(TokenStream input) {
		this(input, new RecognizerSharedState());
	}

	/**
	 * Passing an existing state lets several recognizers share one follow stack and one error
	 * status. The tree adaptor, the section flags and the error list stay per instance.
	 */
	public ServerIniASTParser(TokenStream input, RecognizerSharedState state) {
		super(input, state);
	}

	/**
	 * Builds every node and list in the rule methods. Each result is cast to CommonTree, so a
	 * replacement adaptor set through setTreeAdaptor must create CommonTree nodes, or the casts
	 * throw ClassCastException at the first node.
	 */
	protected TreeAdaptor adaptor = new CommonTreeAdaptor();

	/**
	 * Set this before calling inifile. Each rule passes the current adaptor to its rewrite streams
	 * when the rule starts, so changing the adaptor during a parse would mix two adaptors in one
	 * tree.
	 */
	public void setTreeAdaptor(TreeAdaptor adaptor) {
		this.adaptor = adaptor;
	}

	/**
	 * Returns the adaptor that built the tree, so a caller can inspect or copy the returned nodes
	 * with the same node operations.
	 */
	public TreeAdaptor getTreeAdaptor() {
		return adaptor;
	}

	/**
	 * The runtime uses this when it formats error messages, so stored messages name tokens such as
	 * ']' or COMMENT instead of their numeric types.
	 */
	public String[] getTokenNames() {
		return ServerIniASTParser.tokenNames;
	}

	/**
	 * Identifies the grammar source to runtime tooling. The string is fixed and has no effect on
	 * what is accepted or on the tree shape.
	 */
	public String getGrammarFileName() {
		return "C:\\Users\\jdoe\\workspaces\\plugins\\32bits\\com.totvs.tds.core\\src\\com\\totvs\\tds\\core\\server\\ini\\ServerIniAST.g";
	}

	/**
	 * Set by the SOURCEPATH, ROOTPATH and STARTPATH parameter keys. An identifier-named section
	 * with this flag set becomes ENVIRONMENT_DEF unless its name is HTTP, which is checked first.
	 */
	boolean isEnvironment = false;
	/**
	 * Set by the TYPE, ONSTART, ONCONNECT and ONEXIT parameter keys. It makes an identifier-named
	 * section WORKINGTHREAD only when the HTTP name, the path keys and PORT all failed to decide
	 * first.
	 */
	boolean isWorkingThread = false;
	/**
	 * Set only by a PORT key. It picks DRIVERS_DEF for an identifier-named section that is not
	 * named HTTP and has no path key.
	 */
	boolean isDriverDef = false;
	/**
	 * True when the latest identifier-named header was HTTP in any letter case. It is tested
	 * before every other flag, so such a section is HTTPSECTION_DEF whatever keys it holds.
	 */
	boolean isHttpSection = false;

	/**
	 * Counts MAIN and ENVIRONMENT parameter keys, one per occurrence rather than per distinct key.
	 * MAIN plus ENVIRONMENT gives 2, and so do two MAIN lines. A count of 2 or more picks JOB_DEF
	 * when no higher-priority flag is set.
	 */
	int isJobDef = 0;

	/**
	 * Holds one formatted message per reported recognition error, in report order. Parsing only
	 * appends to it; only clearErrors empties it.
	 */
	private List<String> errors = new LinkedList<String>();

	/**
	 * Collects the recognition error instead of printing it.
	 */
	public void displayRecognitionError(final String[] tokenNames, final RecognitionException e) {
		// The header gives the position where the error was found, and the message describes the
		// problem using the given token names. The stored text joins the two with a space.
		String hdr = this.getErrorHeader(e);
		String msg = this.getErrorMessage(e, tokenNames);

		// Because messages are stored instead of printed, nothing reaches standard error. A caller
		// that never reads getErrors sees a failed parse only through error nodes in the returned
		// tree.
		errors.add(hdr + " " + msg);
	}

	/**
	 * @return the errors
	 */
	public List<String> getErrors() {
		// Returns the live list, not a copy, so a caller who removes entries also changes what
		// hasErrors reports.
		return this.errors;
	}

	public boolean hasErrors() {
		// True once any message has been stored since construction or the last clearErrors. For
		// example, a single missing ']' adds one entry and makes this true.
		if (errors.size() > 0) {
			return true;
		}
		return false;
	}

	public void clearErrors() {
		// Empties only the message list; the section flags keep their values. The identifier-named
		// section form resets the flags itself before reading its parameters, so stale flags do
		// not affect its choice of root.
		this.errors.clear();
	}

	/**
	 * Result of inifile. The inherited start and stop fields hold the first and last tokens
	 * consumed, and tree holds the built syntax tree or an error node.
	 */
	public static class inifile_return extends ParserRuleReturnScope {
		/**
		 * Filled by inifile before it returns. getTree exposes it as Object to meet the runtime's
		 * return-scope contract.
		 */
		CommonTree tree;

		public Object getTree() {
			return tree;
		}
	};

	// $ANTLR start "inifile"
	// inifile : ( COMMENT )* ( sectionDeclaration )+ EOF ;
	public final ServerIniASTParser.inifile_return inifile() throws RecognitionException {
		ServerIniASTParser.inifile_return retval = new ServerIniASTParser.inifile_return();
		// LT(1) is read before anything is consumed, so the token boundaries set on the tree start
		// at the first token of the input, including any leading comment.
		retval.start = input.LT(1);

		CommonTree root_0 = null;

		Token COMMENT1 = null;
		Token EOF3 = null;
		ServerIniASTParser.sectionDeclaration_return sectionDeclaration2 = null;

		CommonTree COMMENT1_tree = null;
		CommonTree EOF3_tree = null;

		try {
			{
				// A nil node acts as a list root: nodes added to it become the top-level items.
				// rulePostProcessing keeps it as a list, because at least one section and the EOF
				// node are always added on success.
				root_0 = (CommonTree) adaptor.nil();

				// ( COMMENT )*
				loop1: do {
					// alt1 = 2 means stop. It becomes 1 only when the next token is COMMENT, so
					// this loop collects comments that come before the first '['. Comments after a
					// header are read by sectionParameters as part of that section.
					int alt1 = 2;
					int LA1_0 = input.LA(1);

					if ((LA1_0 == ServerIniASTParser.COMMENT)) {
						alt1 = 1;
					}

					switch (alt1) {
					case 1:
					{

						// Each leading comment becomes a plain COMMENT node in the top-level list,
						// before all sections.
						COMMENT1 = (Token) match(input, ServerIniASTParser.COMMENT,
								ServerIniASTParser.FOLLOW_COMMENT_in_inifile1617);
						COMMENT1_tree = (CommonTree) adaptor.create(COMMENT1);
						adaptor.addChild(root_0, COMMENT1_tree);

					}
						break;

					default:
						break loop1;
					}
				} while (true);

				// ( sectionDeclaration )+
				int cnt2 = 0;
				loop2: do {
					// Only '[' can begin a section. Any other token ends the loop, and the EOF
					// match that follows then decides whether the rest of the input is acceptable.
					int alt2 = 2;
					int LA2_0 = input.LA(1);

					if ((LA2_0 == ServerIniASTParser.T__40)) {
						alt2 = 1;
					}

					switch (alt2) {
					case 1:
					{

						// pushFollow records which tokens may follow a section, so error recovery
						// inside sectionDeclaration can resynchronize. Decrementing _fsp after the
						// call pops that entry, and the two must stay paired, or later recovery
						// would use a stale set.
						this.pushFollow(ServerIniASTParser.FOLLOW_sectionDeclaration_in_inifile1620);
						sectionDeclaration2 = sectionDeclaration();
						this.state._fsp--;

						// Adds the section subtree as one child of the top-level list, so the
						// sections keep their input order.
						adaptor.addChild(root_0, sectionDeclaration2.getTree());

					}
						break;

					default:
						// cnt2 counts the sections parsed. Input with no section at all, such as a
						// file with only comments, throws EarlyExitException with decision 2, and
						// the catch below handles it.
						if (cnt2 >= 1) {
							break loop2;
						}
						EarlyExitException eee = new EarlyExitException(2, input);
						throw eee;
					}
					cnt2++;
				} while (true);

				// Requiring EOF makes any token after the last section an error, for example a
				// stray ']'. The EOF token is added as the last child of the list.
				EOF3 = (Token) match(input, ServerIniASTParser.EOF, ServerIniASTParser.FOLLOW_EOF_in_inifile1623);
				EOF3_tree = (CommonTree) adaptor.create(EOF3);
				adaptor.addChild(root_0, EOF3_tree);

			}

			// LT(-1) is the last token consumed, and it becomes the end boundary of the tree.
			retval.stop = input.LT(-1);

			// rulePostProcessing turns a nil root that has exactly one child into that child. Here
			// the list has at least two children, so the result stays a list node whose children
			// are the top-level items.
			retval.tree = (CommonTree) adaptor.rulePostProcessing(root_0);
			adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		} catch (RecognitionException re) {
			// reportError forwards to displayRecognitionError, so the message lands in errors.
			// While the runtime is already recovering from an error, further reports are
			// suppressed until a token matches again, so cascading errors are not all stored.
			this.reportError(re);
			// recover consumes tokens until it reaches one in the current follow set, so a caller
			// can continue with the tokens that remain.
			this.recover(input, re);
			// The returned tree is an error node covering the tokens from the start of the rule to
			// the last one consumed, so callers get a non-null tree even for bad input.
			retval.tree = (CommonTree) adaptor.errorNode(input, retval.start, input.LT(-1), re);
		}
		return retval;
	}

	// $ANTLR end "inifile"

	public static class sectionDeclaration_return extends ParserRuleReturnScope {
		/**
		 * Set by sectionDeclaration. After rulePostProcessing it is the single section root node,
		 * or an error node on failure.
		 */
		CommonTree tree;

		public Object getTree() {
			return tree;
		}
	};

	// $ANTLR start "sectionDeclaration"
	public final ServerIniASTParser.sectionDeclaration_return sectionDeclaration() throws RecognitionException {
		// Decides the section form from two tokens of lookahead and parses the header and its
		// parameters. It then rewrites everything into one subtree; the rewrite streams below hold
		// the matched pieces until that subtree is assembled.
		ServerIniASTParser.sectionDeclaration_return retval = new ServerIniASTParser.sectionDeclaration_return();
		retval.start = input.LT(1);

		CommonTree root_0 = null;

		Token environment = null;
		Token char_literal4 = null;
		Token char_literal6 = null;
		Token char_literal8 = null;
		Token DRIVERS9 = null;
		Token char_literal10 = null;
		Token char_literal12 = null;
		Token LICENSECLIENT13 = null;
		Token char_literal14 = null;
		Token char_literal16 = null;
		Token LICENSESERVER17 = null;
		Token char_literal18 = null;
		Token char_literal20 = null;
		Token ONSTART21 = null;
		Token char_literal22 = null;
		Token char_literal24 = null;
		Token GENERAL25 = null;
		Token char_literal26 = null;
		Token char_literal28 = null;
		Token CTREESERVER29 = null;
		Token char_literal30 = null;
		Token char_literal32 = null;
		Token TOPCONNECT33 = null;
		Token char_literal34 = null;
		Token char_literal36 = null;
		Token SERVICE37 = null;
		Token char_literal38 = null;
		Token char_literal40 = null;
		Token TOTVSDBACCESS41 = null;
		Token char_literal42 = null;
		Token char_literal44 = null;
		Token DBACCESS45 = null;
		Token char_literal46 = null;
		Token char_literal48 = null;
		Token ENVIRONMENT49 = null;
		Token char_literal50 = null;
		Token char_literal52 = null;
		Token char_literal53 = null;
		ServerIniASTParser.hostNameDeclaration_return hostNameDeclaration5 = null;

		ServerIniASTParser.sectionParameters_return sectionParameters7 = null;

		ServerIniASTParser.sectionParameters_return sectionParameters11 = null;

		ServerIniASTParser.sectionParameters_return sectionParameters15 = null;

		ServerIniASTParser.sectionParameters_return sectionParameters19 = null;

		ServerIniASTParser.sectionParameters_return sectionParameters23 = null;

		ServerIniASTParser.sectionParameters_return sectionParameters27 = null;

		ServerIniASTParser.sectionParameters_return sectionParameters31 = null;

		ServerIniASTParser.sectionParameters_return sectionParameters35 = null;

		ServerIniASTParser.sectionParameters_return sectionParameters39 = null;

		ServerIniASTParser.sectionParameters_return sectionParameters43 = null;

		ServerIniASTParser.sectionParameters_return sectionParameters47 = null;

		ServerIniASTParser.sectionParameters_return sectionParameters51 = null;

		ServerIniASTParser.sectionParameters_return sectionParameters54 = null;

		// Each rewrite stream buffers the tokens or subtrees matched for one grammar element. Only
		// the header keyword streams, the name and the parameter stream are read back in the
		// rewrites, so the '[' and ']' tokens do not appear in the tree.
		final RewriteRuleTokenStream stream_DBACCESS = new RewriteRuleTokenStream(adaptor, "token DBACCESS");
		final RewriteRuleTokenStream stream_LICENSESERVER = new RewriteRuleTokenStream(adaptor, "token LICENSESERVER");
		final RewriteRuleTokenStream stream_TOPCONNECT = new RewriteRuleTokenStream(adaptor, "token TOPCONNECT");
		final RewriteRuleTokenStream stream_GENERAL = new RewriteRuleTokenStream(adaptor, "token GENERAL");
		final RewriteRuleTokenStream stream_TOTVSDBACCESS = new RewriteRuleTokenStream(adaptor, "token TOTVSDBACCESS");
		final RewriteRuleTokenStream stream_41 = new RewriteRuleTokenStream(adaptor, "token 41");
		final RewriteRuleTokenStream stream_SERVICE = new RewriteRuleTokenStream(adaptor, "token SERVICE");
		final RewriteRuleTokenStream stream_DRIVERS = new RewriteRuleTokenStream(adaptor, "token DRIVERS");
		final RewriteRuleTokenStream stream_40 = new RewriteRuleTokenStream(adaptor, "token 40");
		final RewriteRuleTokenStream stream_CTREESERVER = new RewriteRuleTokenStream(adaptor, "token CTREESERVER");
		final RewriteRuleTokenStream stream_LICENSECLIENT = new RewriteRuleTokenStream(adaptor, "token LICENSECLIENT");
		final RewriteRuleTokenStream stream_ONSTART = new RewriteRuleTokenStream(adaptor, "token ONSTART");
		final RewriteRuleTokenStream stream_Identifier = new RewriteRuleTokenStream(adaptor, "token Identifier");
		final RewriteRuleTokenStream stream_ENVIRONMENT = new RewriteRuleTokenStream(adaptor, "token ENVIRONMENT");
		final RewriteRuleSubtreeStream stream_hostNameDeclaration = new RewriteRuleSubtreeStream(adaptor,
				"rule hostNameDeclaration");
		// Shared by all thirteen forms. It collects each parameter subtree in order, so the
		// rewrite can attach them all as children of the section root.
		final RewriteRuleSubtreeStream stream_sectionParameters = new RewriteRuleSubtreeStream(adaptor,
				"rule sectionParameters");
		try {
			// the token after '[' selects the section alternative
			int alt16 = 13;
			// If LA(1) is not '[', the else branch throws with state 0. inifile calls this method
			// only after seeing '[', so that case arises only when this method is called directly.
			final int LA16_0 = input.LA(1);

			if ((LA16_0 == ServerIniASTParser.T__40)) {
				// Thirteen second tokens are accepted. For example, '[' then IpAddress picks the
				// host form 1, and '[' then a plain Identifier picks form 13. Any other token,
				// such as the ']' of an empty header "[]", throws NoViableAltException with state
				// 1.
				switch (input.LA(2)) {
				case ServerIniASTParser.IpAddress: {
					alt16 = 1;
				}
					break;
				case ServerIniASTParser.DRIVERS: {
					alt16 = 2;
				}
					break;
				case ServerIniASTParser.LICENSECLIENT: {
					alt16 = 3;
				}
					break;
				case ServerIniASTParser.LICENSESERVER: {
					alt16 = 4;
				}
					break;
				case ServerIniASTParser.ONSTART: {
					alt16 = 5;
				}
					break;
				case ServerIniASTParser.GENERAL: {
					alt16 = 6;
				}
					break;
				case ServerIniASTParser.CTREESERVER: {
					alt16 = 7;
				}
					break;
				case ServerIniASTParser.TOPCONNECT: {
					alt16 = 8;
				}
					break;
				case ServerIniASTParser.SERVICE: {
					alt16 = 9;
				}
					break;
				case ServerIniASTParser.TOTVSDBACCESS: {
					alt16 = 10;
				}
					break;
				case ServerIniASTParser.DBACCESS: {
					alt16 = 11;
				}
					break;
				case ServerIniASTParser.ENVIRONMENT: {
					alt16 = 12;
				}
					break;
				case ServerIniASTParser.Identifier: {
					alt16 = 13;
				}
					break;
				default:
					final NoViableAltException nvae = new NoViableAltException("", 16, 1, input);

					throw nvae;
				}

			} else {
				final NoViableAltException nvae = new NoViableAltException("", 16, 0, input);

				throw nvae;
			}
			switch (alt16) {
			case 1:
				// '[' hostNameDeclaration ']' ( sectionParameters )+
			{
				// Host form: the header content is an IpAddress, read through hostNameDeclaration
				// so that its node arrives as a subtree for the rewrite.
				char_literal4 = (Token) match(input, ServerIniASTParser.T__40,
						ServerIniASTParser.FOLLOW_40_in_sectionDeclaration1634);
				stream_40.add(char_literal4);

				this.pushFollow(ServerIniASTParser.FOLLOW_hostNameDeclaration_in_sectionDeclaration1636);
				hostNameDeclaration5 = hostNameDeclaration();
				this.state._fsp--;

				stream_hostNameDeclaration.add(hostNameDeclaration5.getTree());
				char_literal6 = (Token) match(input, ServerIniASTParser.T__41,
						ServerIniASTParser.FOLLOW_41_in_sectionDeclaration1638);
				stream_41.add(char_literal6);

				// cnt3 counts parameters. A host section with none, where the next token is '[' or
				// EOF, throws EarlyExitException with decision 3.
				int cnt3 = 0;
				loop3: do {
					int alt3 = 2;
					final int LA3_0 = input.LA(1);

					// The accepted tokens are exactly the thirteen that sectionParameters
					// dispatches on: COMMENT, the parameter keywords and Identifier. The ranges
					// depend on the numeric token order.
					if (((LA3_0 == ServerIniASTParser.COMMENT) || (LA3_0 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA3_0 >= ServerIniASTParser.INSTANCES) && (LA3_0 <= ServerIniASTParser.Identifier))
							|| (LA3_0 == ServerIniASTParser.MAIN)
							|| ((LA3_0 >= ServerIniASTParser.ONCONNECT) && (LA3_0 <= ServerIniASTParser.ROOTPATH))
							|| ((LA3_0 >= ServerIniASTParser.SOURCEPATH) && (LA3_0 <= ServerIniASTParser.STARTPATH))
							|| (LA3_0 == ServerIniASTParser.TYPE))) {
						alt3 = 1;
					}

					switch (alt3) {
					case 1:
					{

						this.pushFollow(ServerIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1640);
						sectionParameters7 = sectionParameters();
						this.state._fsp--;

						stream_sectionParameters.add(sectionParameters7.getTree());
					}
						break;

					default:
						if (cnt3 >= 1) {
							break loop3;
						}
						final EarlyExitException eee = new EarlyExitException(3, input);
						throw eee;
					}
					cnt3++;
				} while (true);

				// AST REWRITE
				retval.tree = root_0;
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				// The rewrite starts a fresh list. The result is one HOSTVIRTUAL node with the
				// address as its first child and each parameter after it; for example, a host
				// header with two parameters gives HOSTVIRTUAL(address, p1, p2).
				root_0 = (CommonTree) adaptor.nil();
				// -> ^( HOSTVIRTUAL hostNameDeclaration ( sectionParameters )+ )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						// Creates the imaginary HOSTVIRTUAL token with its own name as text, then
						// makes it the root of the empty list.
						root_1 = (CommonTree) adaptor
								.becomeRoot((CommonTree) adaptor.create(ServerIniASTParser.HOSTVIRTUAL, "HOSTVIRTUAL"),
										root_1);

						adaptor.addChild(root_1, stream_hostNameDeclaration.nextTree());
						// The parse loop has already required one parameter, so this check only
						// enforces the one-or-more shape of the rewrite. RewriteEarlyExitException
						// is a runtime exception, so the RecognitionException handler below does
						// not catch it.
						if (!stream_sectionParameters.hasNext()) {
							throw new RewriteEarlyExitException();
						}
						while (stream_sectionParameters.hasNext()) {
							adaptor.addChild(root_1, stream_sectionParameters.nextTree());

						}
						// Rewinds the stream after it has been read. The streams are local to this
						// call, so nothing carries over to the next section.
						stream_sectionParameters.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 2:
				// '[' DRIVERS ']' ( sectionParameters )+
			{
				// DRIVERS form: the keyword token itself becomes the root. For example, a DRIVERS
				// header with one parameter yields DRIVERS(p1).
				char_literal8 = (Token) match(input, ServerIniASTParser.T__40,
						ServerIniASTParser.FOLLOW_40_in_sectionDeclaration1658);
				stream_40.add(char_literal8);

				DRIVERS9 = (Token) match(input, ServerIniASTParser.DRIVERS,
						ServerIniASTParser.FOLLOW_DRIVERS_in_sectionDeclaration1660);
				stream_DRIVERS.add(DRIVERS9);

				char_literal10 = (Token) match(input, ServerIniASTParser.T__41,
						ServerIniASTParser.FOLLOW_41_in_sectionDeclaration1662);
				stream_41.add(char_literal10);

				// At least one parameter is required, as in the host form. An empty DRIVERS header
				// throws EarlyExitException with decision 4.
				int cnt4 = 0;
				loop4: do {
					int alt4 = 2;
					final int LA4_0 = input.LA(1);

					if (((LA4_0 == ServerIniASTParser.COMMENT) || (LA4_0 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA4_0 >= ServerIniASTParser.INSTANCES) && (LA4_0 <= ServerIniASTParser.Identifier))
							|| (LA4_0 == ServerIniASTParser.MAIN)
							|| ((LA4_0 >= ServerIniASTParser.ONCONNECT) && (LA4_0 <= ServerIniASTParser.ROOTPATH))
							|| ((LA4_0 >= ServerIniASTParser.SOURCEPATH) && (LA4_0 <= ServerIniASTParser.STARTPATH))
							|| (LA4_0 == ServerIniASTParser.TYPE))) {
						alt4 = 1;
					}

					switch (alt4) {
					case 1:
					{

						this.pushFollow(ServerIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1667);
						sectionParameters11 = sectionParameters();
						this.state._fsp--;

						stream_sectionParameters.add(sectionParameters11.getTree());
					}
						break;

					default:
						if (cnt4 >= 1) {
							break loop4;
						}
						final EarlyExitException eee = new EarlyExitException(4, input);
						throw eee;
					}
					cnt4++;
				} while (true);

				// AST REWRITE
				retval.tree = root_0;
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// -> ^( DRIVERS ( sectionParameters )+ )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						// nextNode builds a node from the buffered DRIVERS token, so the root
						// keeps the keyword's text and source position.
						root_1 = (CommonTree) adaptor.becomeRoot(stream_DRIVERS.nextNode(), root_1);

						if (!stream_sectionParameters.hasNext()) {
							throw new RewriteEarlyExitException();
						}
						while (stream_sectionParameters.hasNext()) {
							adaptor.addChild(root_1, stream_sectionParameters.nextTree());

						}
						stream_sectionParameters.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 3:
				// '[' LICENSECLIENT ']' ( sectionParameters )*
			{
				// LICENSECLIENT form allows zero parameters: the loop below has no counter. A
				// LICENSECLIENT header directly followed by another '[' is therefore valid and
				// yields a root with no children.
				char_literal12 = (Token) match(input, ServerIniASTParser.T__40,
						ServerIniASTParser.FOLLOW_40_in_sectionDeclaration1683);
				stream_40.add(char_literal12);

				LICENSECLIENT13 = (Token) match(input, ServerIniASTParser.LICENSECLIENT,
						ServerIniASTParser.FOLLOW_LICENSECLIENT_in_sectionDeclaration1685);
				stream_LICENSECLIENT.add(LICENSECLIENT13);

				char_literal14 = (Token) match(input, ServerIniASTParser.T__41,
						ServerIniASTParser.FOLLOW_41_in_sectionDeclaration1687);
				stream_41.add(char_literal14);

				loop5: do {
					int alt5 = 2;
					final int LA5_0 = input.LA(1);

					if (((LA5_0 == ServerIniASTParser.COMMENT) || (LA5_0 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA5_0 >= ServerIniASTParser.INSTANCES) && (LA5_0 <= ServerIniASTParser.Identifier))
							|| (LA5_0 == ServerIniASTParser.MAIN)
							|| ((LA5_0 >= ServerIniASTParser.ONCONNECT) && (LA5_0 <= ServerIniASTParser.ROOTPATH))
							|| ((LA5_0 >= ServerIniASTParser.SOURCEPATH) && (LA5_0 <= ServerIniASTParser.STARTPATH))
							|| (LA5_0 == ServerIniASTParser.TYPE))) {
						alt5 = 1;
					}

					switch (alt5) {
					case 1:
					{

						this.pushFollow(ServerIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1690);
						sectionParameters15 = sectionParameters();
						this.state._fsp--;

						stream_sectionParameters.add(sectionParameters15.getTree());
					}
						break;

					default:
						break loop5;
					}
				} while (true);

				// AST REWRITE
				retval.tree = root_0;
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// -> ^( LICENSECLIENT ( sectionParameters )* )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						root_1 = (CommonTree) adaptor.becomeRoot(stream_LICENSECLIENT.nextNode(), root_1);

						// No hasNext check here: an empty stream simply leaves the root without
						// children.
						while (stream_sectionParameters.hasNext()) {
							adaptor.addChild(root_1, stream_sectionParameters.nextTree());

						}
						stream_sectionParameters.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 4:
				// '[' LICENSESERVER ']' ( sectionParameters )*
			{
				// LICENSESERVER form, with the same zero-or-more shape and keyword-rooted tree as
				// LICENSECLIENT.
				char_literal16 = (Token) match(input, ServerIniASTParser.T__40,
						ServerIniASTParser.FOLLOW_40_in_sectionDeclaration1707);
				stream_40.add(char_literal16);

				LICENSESERVER17 = (Token) match(input, ServerIniASTParser.LICENSESERVER,
						ServerIniASTParser.FOLLOW_LICENSESERVER_in_sectionDeclaration1709);
				stream_LICENSESERVER.add(LICENSESERVER17);

				char_literal18 = (Token) match(input, ServerIniASTParser.T__41,
						ServerIniASTParser.FOLLOW_41_in_sectionDeclaration1711);
				stream_41.add(char_literal18);

				loop6: do {
					int alt6 = 2;
					final int LA6_0 = input.LA(1);

					if (((LA6_0 == ServerIniASTParser.COMMENT) || (LA6_0 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA6_0 >= ServerIniASTParser.INSTANCES) && (LA6_0 <= ServerIniASTParser.Identifier))
							|| (LA6_0 == ServerIniASTParser.MAIN)
							|| ((LA6_0 >= ServerIniASTParser.ONCONNECT) && (LA6_0 <= ServerIniASTParser.ROOTPATH))
							|| ((LA6_0 >= ServerIniASTParser.SOURCEPATH) && (LA6_0 <= ServerIniASTParser.STARTPATH))
							|| (LA6_0 == ServerIniASTParser.TYPE))) {
						alt6 = 1;
					}

					switch (alt6) {
					case 1:
					{

						this.pushFollow(ServerIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1714);
						sectionParameters19 = sectionParameters();
						this.state._fsp--;

						stream_sectionParameters.add(sectionParameters19.getTree());
					}
						break;

					default:
						break loop6;
					}
				} while (true);

				// AST REWRITE
				retval.tree = root_0;
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// -> ^( LICENSESERVER ( sectionParameters )* )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						root_1 = (CommonTree) adaptor.becomeRoot(stream_LICENSESERVER.nextNode(), root_1);

						while (stream_sectionParameters.hasNext()) {
							adaptor.addChild(root_1, stream_sectionParameters.nextTree());

						}
						stream_sectionParameters.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 5:
				// '[' ONSTART ']' ( sectionParameters )*
			{
				// Matching ONSTART as a header sets no flag. The same token type used as a
				// parameter key inside a section sets isWorkingThread in sectionParameters.
				char_literal20 = (Token) match(input, ServerIniASTParser.T__40,
						ServerIniASTParser.FOLLOW_40_in_sectionDeclaration1731);
				stream_40.add(char_literal20);

				ONSTART21 = (Token) match(input, ServerIniASTParser.ONSTART,
						ServerIniASTParser.FOLLOW_ONSTART_in_sectionDeclaration1733);
				stream_ONSTART.add(ONSTART21);

				char_literal22 = (Token) match(input, ServerIniASTParser.T__41,
						ServerIniASTParser.FOLLOW_41_in_sectionDeclaration1735);
				stream_41.add(char_literal22);

				// Zero or more parameters. A COMMENT line counts as a parameter in this loop and
				// in every other parameter loop.
				loop7: do {
					int alt7 = 2;
					final int LA7_0 = input.LA(1);

					if (((LA7_0 == ServerIniASTParser.COMMENT) || (LA7_0 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA7_0 >= ServerIniASTParser.INSTANCES) && (LA7_0 <= ServerIniASTParser.Identifier))
							|| (LA7_0 == ServerIniASTParser.MAIN)
							|| ((LA7_0 >= ServerIniASTParser.ONCONNECT) && (LA7_0 <= ServerIniASTParser.ROOTPATH))
							|| ((LA7_0 >= ServerIniASTParser.SOURCEPATH) && (LA7_0 <= ServerIniASTParser.STARTPATH))
							|| (LA7_0 == ServerIniASTParser.TYPE))) {
						alt7 = 1;
					}

					switch (alt7) {
					case 1:
					{

						this.pushFollow(ServerIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1740);
						sectionParameters23 = sectionParameters();
						this.state._fsp--;

						stream_sectionParameters.add(sectionParameters23.getTree());
					}
						break;

					default:
						break loop7;
					}
				} while (true);

				// AST REWRITE
				retval.tree = root_0;
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// -> ^( ONSTART ( sectionParameters )* )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						root_1 = (CommonTree) adaptor.becomeRoot(stream_ONSTART.nextNode(), root_1);

						while (stream_sectionParameters.hasNext()) {
							adaptor.addChild(root_1, stream_sectionParameters.nextTree());

						}
						stream_sectionParameters.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 6:
				// '[' GENERAL ']' ( sectionParameters )+
			{
				// GENERAL form requires one or more parameters. An empty GENERAL header followed
				// by another '[' fails with EarlyExitException numbered 8, and the catch at the
				// end of the method handles it.
				char_literal24 = (Token) match(input, ServerIniASTParser.T__40,
						ServerIniASTParser.FOLLOW_40_in_sectionDeclaration1757);
				stream_40.add(char_literal24);

				GENERAL25 = (Token) match(input, ServerIniASTParser.GENERAL,
						ServerIniASTParser.FOLLOW_GENERAL_in_sectionDeclaration1759);
				stream_GENERAL.add(GENERAL25);

				char_literal26 = (Token) match(input, ServerIniASTParser.T__41,
						ServerIniASTParser.FOLLOW_41_in_sectionDeclaration1761);
				stream_41.add(char_literal26);

				int cnt8 = 0;
				loop8: do {
					int alt8 = 2;
					final int LA8_0 = input.LA(1);

					if (((LA8_0 == ServerIniASTParser.COMMENT) || (LA8_0 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA8_0 >= ServerIniASTParser.INSTANCES) && (LA8_0 <= ServerIniASTParser.Identifier))
							|| (LA8_0 == ServerIniASTParser.MAIN)
							|| ((LA8_0 >= ServerIniASTParser.ONCONNECT) && (LA8_0 <= ServerIniASTParser.ROOTPATH))
							|| ((LA8_0 >= ServerIniASTParser.SOURCEPATH) && (LA8_0 <= ServerIniASTParser.STARTPATH))
							|| (LA8_0 == ServerIniASTParser.TYPE))) {
						alt8 = 1;
					}

					switch (alt8) {
					case 1:
					{

						this.pushFollow(ServerIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1766);
						sectionParameters27 = sectionParameters();
						this.state._fsp--;

						stream_sectionParameters.add(sectionParameters27.getTree());
					}
						break;

					default:
						if (cnt8 >= 1) {
							break loop8;
						}
						final EarlyExitException eee = new EarlyExitException(8, input);
						throw eee;
					}
					cnt8++;
				} while (true);

				// AST REWRITE
				retval.tree = root_0;
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// -> ^( GENERAL ( sectionParameters )+ )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						root_1 = (CommonTree) adaptor.becomeRoot(stream_GENERAL.nextNode(), root_1);

						if (!stream_sectionParameters.hasNext()) {
							throw new RewriteEarlyExitException();
						}
						while (stream_sectionParameters.hasNext()) {
							adaptor.addChild(root_1, stream_sectionParameters.nextTree());

						}
						stream_sectionParameters.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 7:
				// '[' CTREESERVER ']' ( sectionParameters )+
			{
				// A keyword header that, like GENERAL, needs at least one parameter and keeps its
				// keyword token as the subtree root.
				char_literal28 = (Token) match(input, ServerIniASTParser.T__40,
						ServerIniASTParser.FOLLOW_40_in_sectionDeclaration1784);
				stream_40.add(char_literal28);

				CTREESERVER29 = (Token) match(input, ServerIniASTParser.CTREESERVER,
						ServerIniASTParser.FOLLOW_CTREESERVER_in_sectionDeclaration1786);
				stream_CTREESERVER.add(CTREESERVER29);

				char_literal30 = (Token) match(input, ServerIniASTParser.T__41,
						ServerIniASTParser.FOLLOW_41_in_sectionDeclaration1788);
				stream_41.add(char_literal30);

				int cnt9 = 0;
				loop9: do {
					int alt9 = 2;
					final int LA9_0 = input.LA(1);

					if (((LA9_0 == ServerIniASTParser.COMMENT) || (LA9_0 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA9_0 >= ServerIniASTParser.INSTANCES) && (LA9_0 <= ServerIniASTParser.Identifier))
							|| (LA9_0 == ServerIniASTParser.MAIN)
							|| ((LA9_0 >= ServerIniASTParser.ONCONNECT) && (LA9_0 <= ServerIniASTParser.ROOTPATH))
							|| ((LA9_0 >= ServerIniASTParser.SOURCEPATH) && (LA9_0 <= ServerIniASTParser.STARTPATH))
							|| (LA9_0 == ServerIniASTParser.TYPE))) {
						alt9 = 1;
					}

					switch (alt9) {
					case 1:
					{

						this.pushFollow(ServerIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1792);
						sectionParameters31 = sectionParameters();
						this.state._fsp--;

						stream_sectionParameters.add(sectionParameters31.getTree());
					}
						break;

					default:
						if (cnt9 >= 1) {
							break loop9;
						}
						final EarlyExitException eee = new EarlyExitException(9, input);
						throw eee;
					}
					cnt9++;
				} while (true);

				// AST REWRITE
				retval.tree = root_0;
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// -> ^( CTREESERVER ( sectionParameters )+ )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						root_1 = (CommonTree) adaptor.becomeRoot(stream_CTREESERVER.nextNode(), root_1);

						if (!stream_sectionParameters.hasNext()) {
							throw new RewriteEarlyExitException();
						}
						while (stream_sectionParameters.hasNext()) {
							adaptor.addChild(root_1, stream_sectionParameters.nextTree());

						}
						stream_sectionParameters.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 8:
				// '[' TOPCONNECT ']' ( sectionParameters )*
			{
				// A keyword header that allows zero parameters. The same keyword type is also
				// accepted as a value by valueSection, where it is matched as a plain single node.
				char_literal32 = (Token) match(input, ServerIniASTParser.T__40,
						ServerIniASTParser.FOLLOW_40_in_sectionDeclaration1809);
				stream_40.add(char_literal32);

				TOPCONNECT33 = (Token) match(input, ServerIniASTParser.TOPCONNECT,
						ServerIniASTParser.FOLLOW_TOPCONNECT_in_sectionDeclaration1811);
				stream_TOPCONNECT.add(TOPCONNECT33);

				char_literal34 = (Token) match(input, ServerIniASTParser.T__41,
						ServerIniASTParser.FOLLOW_41_in_sectionDeclaration1813);
				stream_41.add(char_literal34);

				loop10: do {
					int alt10 = 2;
					final int LA10_0 = input.LA(1);

					if (((LA10_0 == ServerIniASTParser.COMMENT) || (LA10_0 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA10_0 >= ServerIniASTParser.INSTANCES) && (LA10_0 <= ServerIniASTParser.Identifier))
							|| (LA10_0 == ServerIniASTParser.MAIN)
							|| ((LA10_0 >= ServerIniASTParser.ONCONNECT) && (LA10_0 <= ServerIniASTParser.ROOTPATH))
							|| ((LA10_0 >= ServerIniASTParser.SOURCEPATH) && (LA10_0 <= ServerIniASTParser.STARTPATH))
							|| (LA10_0 == ServerIniASTParser.TYPE))) {
						alt10 = 1;
					}

					switch (alt10) {
					case 1:
					{

						this.pushFollow(ServerIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1818);
						sectionParameters35 = sectionParameters();
						this.state._fsp--;

						stream_sectionParameters.add(sectionParameters35.getTree());
					}
						break;

					default:
						break loop10;
					}
				} while (true);

				// AST REWRITE
				retval.tree = root_0;
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// -> ^( TOPCONNECT ( sectionParameters )* )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						root_1 = (CommonTree) adaptor.becomeRoot(stream_TOPCONNECT.nextNode(), root_1);

						while (stream_sectionParameters.hasNext()) {
							adaptor.addChild(root_1, stream_sectionParameters.nextTree());

						}
						stream_sectionParameters.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 9:
				// '[' SERVICE ']' ( sectionParameters )+
			{
				// SERVICE header, which requires one or more parameters. SERVICE is only a header
				// keyword here, while the different type SERVICENAME is accepted as a value.
				char_literal36 = (Token) match(input, ServerIniASTParser.T__40,
						ServerIniASTParser.FOLLOW_40_in_sectionDeclaration1835);
				stream_40.add(char_literal36);

				SERVICE37 = (Token) match(input, ServerIniASTParser.SERVICE,
						ServerIniASTParser.FOLLOW_SERVICE_in_sectionDeclaration1837);
				stream_SERVICE.add(SERVICE37);

				char_literal38 = (Token) match(input, ServerIniASTParser.T__41,
						ServerIniASTParser.FOLLOW_41_in_sectionDeclaration1839);
				stream_41.add(char_literal38);

				int cnt11 = 0;
				loop11: do {
					int alt11 = 2;
					final int LA11_0 = input.LA(1);

					if (((LA11_0 == ServerIniASTParser.COMMENT) || (LA11_0 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA11_0 >= ServerIniASTParser.INSTANCES) && (LA11_0 <= ServerIniASTParser.Identifier))
							|| (LA11_0 == ServerIniASTParser.MAIN)
							|| ((LA11_0 >= ServerIniASTParser.ONCONNECT) && (LA11_0 <= ServerIniASTParser.ROOTPATH))
							|| ((LA11_0 >= ServerIniASTParser.SOURCEPATH) && (LA11_0 <= ServerIniASTParser.STARTPATH))
							|| (LA11_0 == ServerIniASTParser.TYPE))) {
						alt11 = 1;
					}

					switch (alt11) {
					case 1:
					{

						this.pushFollow(ServerIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1844);
						sectionParameters39 = sectionParameters();
						this.state._fsp--;

						stream_sectionParameters.add(sectionParameters39.getTree());
					}
						break;

					default:
						if (cnt11 >= 1) {
							break loop11;
						}
						final EarlyExitException eee = new EarlyExitException(11, input);
						throw eee;
					}
					cnt11++;
				} while (true);

				// AST REWRITE
				retval.tree = root_0;
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// -> ^( SERVICE ( sectionParameters )+ )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						root_1 = (CommonTree) adaptor.becomeRoot(stream_SERVICE.nextNode(), root_1);

						if (!stream_sectionParameters.hasNext()) {
							throw new RewriteEarlyExitException();
						}
						while (stream_sectionParameters.hasNext()) {
							adaptor.addChild(root_1, stream_sectionParameters.nextTree());

						}
						stream_sectionParameters.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 10:
				// '[' TOTVSDBACCESS ']' ( sectionParameters )*
			{
				// A zero-or-more keyword header. Its type, 33, is also the upper end of the range
				// that sectionParameters tests after '=' to decide whether a value follows.
				char_literal40 = (Token) match(input, ServerIniASTParser.T__40,
						ServerIniASTParser.FOLLOW_40_in_sectionDeclaration1861);
				stream_40.add(char_literal40);

				TOTVSDBACCESS41 = (Token) match(input, ServerIniASTParser.TOTVSDBACCESS,
						ServerIniASTParser.FOLLOW_TOTVSDBACCESS_in_sectionDeclaration1863);
				stream_TOTVSDBACCESS.add(TOTVSDBACCESS41);

				char_literal42 = (Token) match(input, ServerIniASTParser.T__41,
						ServerIniASTParser.FOLLOW_41_in_sectionDeclaration1865);
				stream_41.add(char_literal42);

				loop12: do {
					int alt12 = 2;
					final int LA12_0 = input.LA(1);

					if (((LA12_0 == ServerIniASTParser.COMMENT) || (LA12_0 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA12_0 >= ServerIniASTParser.INSTANCES) && (LA12_0 <= ServerIniASTParser.Identifier))
							|| (LA12_0 == ServerIniASTParser.MAIN)
							|| ((LA12_0 >= ServerIniASTParser.ONCONNECT) && (LA12_0 <= ServerIniASTParser.ROOTPATH))
							|| ((LA12_0 >= ServerIniASTParser.SOURCEPATH) && (LA12_0 <= ServerIniASTParser.STARTPATH))
							|| (LA12_0 == ServerIniASTParser.TYPE))) {
						alt12 = 1;
					}

					switch (alt12) {
					case 1:
					{

						this.pushFollow(ServerIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1870);
						sectionParameters43 = sectionParameters();
						this.state._fsp--;

						stream_sectionParameters.add(sectionParameters43.getTree());
					}
						break;

					default:
						break loop12;
					}
				} while (true);

				// AST REWRITE
				retval.tree = root_0;
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// -> ^( TOTVSDBACCESS ( sectionParameters )* )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						root_1 = (CommonTree) adaptor.becomeRoot(stream_TOTVSDBACCESS.nextNode(), root_1);

						while (stream_sectionParameters.hasNext()) {
							adaptor.addChild(root_1, stream_sectionParameters.nextTree());

						}
						stream_sectionParameters.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 11:
				// '[' DBACCESS ']' ( sectionParameters )*
			{
				// A zero-or-more keyword header whose keyword type also serves as a single-token
				// value in valueSection.
				char_literal44 = (Token) match(input, ServerIniASTParser.T__40,
						ServerIniASTParser.FOLLOW_40_in_sectionDeclaration1887);
				stream_40.add(char_literal44);

				DBACCESS45 = (Token) match(input, ServerIniASTParser.DBACCESS,
						ServerIniASTParser.FOLLOW_DBACCESS_in_sectionDeclaration1889);
				stream_DBACCESS.add(DBACCESS45);

				char_literal46 = (Token) match(input, ServerIniASTParser.T__41,
						ServerIniASTParser.FOLLOW_41_in_sectionDeclaration1891);
				stream_41.add(char_literal46);

				loop13: do {
					int alt13 = 2;
					final int LA13_0 = input.LA(1);

					if (((LA13_0 == ServerIniASTParser.COMMENT) || (LA13_0 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA13_0 >= ServerIniASTParser.INSTANCES) && (LA13_0 <= ServerIniASTParser.Identifier))
							|| (LA13_0 == ServerIniASTParser.MAIN)
							|| ((LA13_0 >= ServerIniASTParser.ONCONNECT) && (LA13_0 <= ServerIniASTParser.ROOTPATH))
							|| ((LA13_0 >= ServerIniASTParser.SOURCEPATH) && (LA13_0 <= ServerIniASTParser.STARTPATH))
							|| (LA13_0 == ServerIniASTParser.TYPE))) {
						alt13 = 1;
					}

					switch (alt13) {
					case 1:
					{

						this.pushFollow(ServerIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1896);
						sectionParameters47 = sectionParameters();
						this.state._fsp--;

						stream_sectionParameters.add(sectionParameters47.getTree());
					}
						break;

					default:
						break loop13;
					}
				} while (true);

				// AST REWRITE
				retval.tree = root_0;
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// -> ^( DBACCESS ( sectionParameters )* )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						root_1 = (CommonTree) adaptor.becomeRoot(stream_DBACCESS.nextNode(), root_1);

						while (stream_sectionParameters.hasNext()) {
							adaptor.addChild(root_1, stream_sectionParameters.nextTree());

						}
						stream_sectionParameters.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 12:
				// '[' ENVIRONMENT ']' ( sectionParameters )+
			{
				// Header written with the ENVIRONMENT keyword. This form always produces an
				// ENVIRONMENT_DEF root, whatever parameters follow, unlike the identifier-named
				// form, which chooses its root from flags.
				char_literal48 = (Token) match(input, ServerIniASTParser.T__40,
						ServerIniASTParser.FOLLOW_40_in_sectionDeclaration1913);
				stream_40.add(char_literal48);

				ENVIRONMENT49 = (Token) match(input, ServerIniASTParser.ENVIRONMENT,
						ServerIniASTParser.FOLLOW_ENVIRONMENT_in_sectionDeclaration1915);
				stream_ENVIRONMENT.add(ENVIRONMENT49);

				char_literal50 = (Token) match(input, ServerIniASTParser.T__41,
						ServerIniASTParser.FOLLOW_41_in_sectionDeclaration1917);
				stream_41.add(char_literal50);

				this.isEnvironment = true;

				int cnt14 = 0;
				loop14: do {
					int alt14 = 2;
					final int LA14_0 = input.LA(1);

					if (((LA14_0 == ServerIniASTParser.COMMENT) || (LA14_0 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA14_0 >= ServerIniASTParser.INSTANCES) && (LA14_0 <= ServerIniASTParser.Identifier))
							|| (LA14_0 == ServerIniASTParser.MAIN)
							|| ((LA14_0 >= ServerIniASTParser.ONCONNECT) && (LA14_0 <= ServerIniASTParser.ROOTPATH))
							|| ((LA14_0 >= ServerIniASTParser.SOURCEPATH) && (LA14_0 <= ServerIniASTParser.STARTPATH))
							|| (LA14_0 == ServerIniASTParser.TYPE))) {
						alt14 = 1;
					}

					switch (alt14) {
					case 1:
					{

						this.pushFollow(ServerIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1921);
						sectionParameters51 = sectionParameters();
						this.state._fsp--;

						stream_sectionParameters.add(sectionParameters51.getTree());
					}
						break;

					default:
						if (cnt14 >= 1) {
							break loop14;
						}
						final EarlyExitException eee = new EarlyExitException(14, input);
						throw eee;
					}
					cnt14++;
				} while (true);

				// AST REWRITE
				retval.tree = root_0;
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// -> ^( ENVIRONMENT_DEF ENVIRONMENT ( sectionParameters )+ )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						root_1 = (CommonTree) adaptor.becomeRoot(
								(CommonTree) adaptor.create(ServerIniASTParser.ENVIRONMENT_DEF, "ENVIRONMENT_DEF"),
								root_1);

						// The ENVIRONMENT keyword node becomes the first child. Consumers then
						// find the section label at child index 0, the same position the
						// identifier-named forms use for the name.
						adaptor.addChild(root_1, stream_ENVIRONMENT.nextNode());
						if (!stream_sectionParameters.hasNext()) {
							throw new RewriteEarlyExitException();
						}
						while (stream_sectionParameters.hasNext()) {
							adaptor.addChild(root_1, stream_sectionParameters.nextTree());

						}
						stream_sectionParameters.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 13:
				// '[' environment= Identifier ']' ( sectionParameters )+
			{
				// Identifier-named header, such as HTTP or any other name. The name token is
				// captured as environment because the HTTP test reads its text and the rewrite
				// reuses it.
				char_literal52 = (Token) match(input, ServerIniASTParser.T__40,
						ServerIniASTParser.FOLLOW_40_in_sectionDeclaration1941);
				stream_40.add(char_literal52);

				environment = (Token) match(input, ServerIniASTParser.Identifier,
						ServerIniASTParser.FOLLOW_Identifier_in_sectionDeclaration1945);
				stream_Identifier.add(environment);

				char_literal53 = (Token) match(input, ServerIniASTParser.T__41,
						ServerIniASTParser.FOLLOW_41_in_sectionDeclaration1947);
				stream_41.add(char_literal53);

				// equalsIgnoreCase makes HTTP, http and Http all select the HTTP root. The flag is
				// written for every such header, so an earlier section's value never carries over.
				if (environment.getText().equalsIgnoreCase("HTTP")) {
					this.isHttpSection = true;
				} else {
					this.isHttpSection = false;
				}

				// Reset before the parameters so that the root depends only on this section's own
				// keys. For example, a PORT in an earlier section cannot turn this one into
				// DRIVERS_DEF.
				this.isEnvironment = false;
				this.isWorkingThread = false;
				this.isDriverDef = false;
				this.isJobDef = 0;

				// sectionParameters updates the flags as a side effect while this loop runs, so
				// the loop must finish before the root is chosen below.
				int cnt15 = 0;
				loop15: do {
					int alt15 = 2;
					final int LA15_0 = input.LA(1);

					if (((LA15_0 == ServerIniASTParser.COMMENT) || (LA15_0 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA15_0 >= ServerIniASTParser.INSTANCES) && (LA15_0 <= ServerIniASTParser.Identifier))
							|| (LA15_0 == ServerIniASTParser.MAIN)
							|| ((LA15_0 >= ServerIniASTParser.ONCONNECT) && (LA15_0 <= ServerIniASTParser.ROOTPATH))
							|| ((LA15_0 >= ServerIniASTParser.SOURCEPATH) && (LA15_0 <= ServerIniASTParser.STARTPATH))
							|| (LA15_0 == ServerIniASTParser.TYPE))) {
						alt15 = 1;
					}

					switch (alt15) {
					case 1:
					{

						this.pushFollow(ServerIniASTParser.FOLLOW_sectionParameters_in_sectionDeclaration1950);
						sectionParameters54 = sectionParameters();
						this.state._fsp--;

						stream_sectionParameters.add(sectionParameters54.getTree());
					}
						break;

					default:
						if (cnt15 >= 1) {
							break loop15;
						}
						final EarlyExitException eee = new EarlyExitException(15, input);
						throw eee;
					}
					cnt15++;
				} while (true);

				// AST REWRITE
				retval.tree = root_0;
				// Wraps the captured name token so that whichever rewrite branch is chosen can
				// create a node for it.
				final RewriteRuleTokenStream stream_environment = new RewriteRuleTokenStream(adaptor, "token environment",
						environment);
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// the root node depends on the flags set while parsing the parameters
				{
					// Priority order: HTTP name, then a path key, then PORT, then a thread key,
					// then at least two MAIN or ENVIRONMENT keys, else UNKNOWN. A section named
					// myenv with SOURCEPATH and PORT becomes ENVIRONMENT_DEF. A section with only
					// MAIN and ENVIRONMENT becomes JOB_DEF. One with MAIN and TYPE becomes
					// WORKINGTHREAD.
					if (this.isHttpSection) {
						// ^( HTTPSECTION_DEF environment ( sectionParameters )+ )
						{
							CommonTree root_1 = (CommonTree) adaptor.nil();
							root_1 = (CommonTree) adaptor.becomeRoot(
									(CommonTree) adaptor.create(ServerIniASTParser.HTTPSECTION_DEF, "HTTPSECTION_DEF"),
									root_1);

							// In every branch the section name is the first child and the
							// parameters follow in input order, so consumers can read the name at
							// index 0 whatever the root type.
							adaptor.addChild(root_1, stream_environment.nextNode());
							if (!stream_sectionParameters.hasNext()) {
								throw new RewriteEarlyExitException();
							}
							while (stream_sectionParameters.hasNext()) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					} else if (this.isEnvironment) {
						// ^( ENVIRONMENT_DEF environment ( sectionParameters )+ )
						{
							// Reached when a SOURCEPATH, ROOTPATH or STARTPATH key appeared in
							// this section and its name is not HTTP.
							CommonTree root_1 = (CommonTree) adaptor.nil();
							root_1 = (CommonTree) adaptor.becomeRoot(
									(CommonTree) adaptor.create(ServerIniASTParser.ENVIRONMENT_DEF, "ENVIRONMENT_DEF"),
									root_1);

							adaptor.addChild(root_1, stream_environment.nextNode());
							if (!stream_sectionParameters.hasNext()) {
								throw new RewriteEarlyExitException();
							}
							while (stream_sectionParameters.hasNext()) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					} else if (this.isDriverDef) {
						// ^( DRIVERS_DEF environment ( sectionParameters )+ )
						{
							// Reached when PORT appeared and no path key did. Any thread keys or
							// MAIN lines in the same section do not matter once this branch is
							// taken.
							CommonTree root_1 = (CommonTree) adaptor.nil();
							root_1 = (CommonTree) adaptor
									.becomeRoot((CommonTree) adaptor.create(ServerIniASTParser.DRIVERS_DEF,
											"DRIVERS_DEF"), root_1);

							adaptor.addChild(root_1, stream_environment.nextNode());
							if (!stream_sectionParameters.hasNext()) {
								throw new RewriteEarlyExitException();
							}
							while (stream_sectionParameters.hasNext()) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					} else if (this.isWorkingThread) {
						// ^( WORKINGTHREAD environment ( sectionParameters )+ )
						{
							// Reached when TYPE, ONSTART, ONCONNECT or ONEXIT appeared, without a
							// path key or PORT.
							CommonTree root_1 = (CommonTree) adaptor.nil();
							root_1 = (CommonTree) adaptor.becomeRoot(
									(CommonTree) adaptor.create(ServerIniASTParser.WORKINGTHREAD, "WORKINGTHREAD"),
									root_1);

							adaptor.addChild(root_1, stream_environment.nextNode());
							if (!stream_sectionParameters.hasNext()) {
								throw new RewriteEarlyExitException();
							}
							while (stream_sectionParameters.hasNext()) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					} else if (this.isJobDef >= 2) {
						// ^( JOB_DEF environment ( sectionParameters )+ )
						{
							// isJobDef is 2 or more here, for example MAIN followed by
							// ENVIRONMENT. A single MAIN gives 1 and falls through to UNKNOWN.
							CommonTree root_1 = (CommonTree) adaptor.nil();
							root_1 = (CommonTree) adaptor
									.becomeRoot(
											(CommonTree) adaptor.create(ServerIniASTParser.JOB_DEF, "JOB_DEF"),
											root_1);

							adaptor.addChild(root_1, stream_environment.nextNode());
							if (!stream_sectionParameters.hasNext()) {
								throw new RewriteEarlyExitException();
							}
							while (stream_sectionParameters.hasNext()) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					} else {
						// ^( UNKNOWN environment ( sectionParameters )+ )
						{
							// Fallback for sections whose keys are only plain identifiers,
							// INSTANCES or comments, or a single MAIN or ENVIRONMENT. The section
							// is still kept in the tree with all of its parameters.
							CommonTree root_1 = (CommonTree) adaptor.nil();
							root_1 = (CommonTree) adaptor.becomeRoot(
									(CommonTree) adaptor.create(ServerIniASTParser.UNKNOWN, "UNKNOWN"), root_1);

							adaptor.addChild(root_1, stream_environment.nextNode());
							if (!stream_sectionParameters.hasNext()) {
								throw new RewriteEarlyExitException();
							}
							while (stream_sectionParameters.hasNext()) {
								adaptor.addChild(root_1, stream_sectionParameters.nextTree());

							}
							stream_sectionParameters.reset();

							adaptor.addChild(root_0, root_1);
						}

					}

				}

				retval.tree = root_0;
			}
				break;
			// Not reached, because alt16 is always set to a value from 1 to 13 before this switch,
			// or an exception has already been thrown.
			default:
				break;
			}
			// Common tail for all forms: the boundaries run from the '[' to the last token of the
			// last parameter.
			retval.stop = input.LT(-1);

			retval.tree = (CommonTree) adaptor.rulePostProcessing(root_0);
			adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		} catch (RecognitionException re) {
			// On error, the pieces already matched are dropped, and an error node covering the
			// consumed tokens is returned. inifile adds that node to the list like a normal
			// section.
			this.reportError(re);
			this.recover(input, re);
			retval.tree = (CommonTree) adaptor.errorNode(input, retval.start, input.LT(-1), re);
		}
		return retval;
	}

	// $ANTLR end "sectionDeclaration"

	public static class hostNameDeclaration_return extends ParserRuleReturnScope {
		/**
		 * Holds the address node, or an error node, for sectionDeclaration to place as the first
		 * child of HOSTVIRTUAL.
		 */
		CommonTree tree;

		public Object getTree() {
			return tree;
		}
	};

	// $ANTLR start "hostNameDeclaration"
	// hostNameDeclaration : IpAddress ;
	public final ServerIniASTParser.hostNameDeclaration_return hostNameDeclaration() throws RecognitionException {
		// Matches exactly one IpAddress token and returns it as one node. rulePostProcessing
		// unwraps the one-child list, so the caller gets the address node itself.
		ServerIniASTParser.hostNameDeclaration_return retval = new ServerIniASTParser.hostNameDeclaration_return();
		retval.start = input.LT(1);

		CommonTree root_0 = null;

		Token IpAddress55 = null;

		CommonTree IpAddress55_tree = null;

		try {
			{
				root_0 = (CommonTree) adaptor.nil();

				// sectionDeclaration calls this only after seeing IpAddress as the second token,
				// so on that path this match succeeds and consumes that token.
				IpAddress55 = (Token) match(input, ServerIniASTParser.IpAddress,
						ServerIniASTParser.FOLLOW_IpAddress_in_hostNameDeclaration2080);
				IpAddress55_tree = (CommonTree) adaptor.create(IpAddress55);
				adaptor.addChild(root_0, IpAddress55_tree);

			}

			retval.stop = input.LT(-1);

			retval.tree = (CommonTree) adaptor.rulePostProcessing(root_0);
			adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		} catch (RecognitionException re) {
			this.reportError(re);
			this.recover(input, re);
			retval.tree = (CommonTree) adaptor.errorNode(input, retval.start, input.LT(-1), re);
		}
		return retval;
	}

	// $ANTLR end "hostNameDeclaration"

	public static class sectionParameters_return extends ParserRuleReturnScope {
		/**
		 * Set by sectionParameters to the key-rooted subtree, a bare COMMENT node, or an error
		 * node.
		 */
		CommonTree tree;

		public Object getTree() {
			return tree;
		}
	};

	// $ANTLR start "sectionParameters"
	public final ServerIniASTParser.sectionParameters_return sectionParameters() throws RecognitionException {
		// Reads one key, '=' and an optional value, or a lone COMMENT, and rewrites it to a
		// subtree rooted at the key. Several keys also update the section flags as soon as they
		// match.
		ServerIniASTParser.sectionParameters_return retval = new ServerIniASTParser.sectionParameters_return();
		retval.start = input.LT(1);

		CommonTree root_0 = null;

		Token name = null;
		Token SOURCEPATH56 = null;
		Token char_literal57 = null;
		Token ROOTPATH59 = null;
		Token char_literal60 = null;
		Token STARTPATH62 = null;
		Token char_literal63 = null;
		Token PORT65 = null;
		Token char_literal66 = null;
		Token TYPE68 = null;
		Token char_literal69 = null;
		Token ONSTART71 = null;
		Token char_literal72 = null;
		Token ONCONNECT74 = null;
		Token char_literal75 = null;
		Token ONEXIT77 = null;
		Token char_literal78 = null;
		Token INSTANCES80 = null;
		Token char_literal81 = null;
		Token MAIN83 = null;
		Token char_literal84 = null;
		Token ENVIRONMENT86 = null;
		Token char_literal87 = null;
		Token char_literal89 = null;
		Token COMMENT91 = null;
		ServerIniASTParser.valueSection_return valueSection58 = null;

		ServerIniASTParser.valueSection_return valueSection61 = null;

		ServerIniASTParser.valueSection_return valueSection64 = null;

		ServerIniASTParser.valueSection_return valueSection67 = null;

		ServerIniASTParser.valueSection_return valueSection70 = null;

		ServerIniASTParser.valueSection_return valueSection73 = null;

		ServerIniASTParser.valueSection_return valueSection76 = null;

		ServerIniASTParser.valueSection_return valueSection79 = null;

		ServerIniASTParser.valueSection_return valueSection82 = null;

		ServerIniASTParser.valueSection_return valueSection85 = null;

		ServerIniASTParser.valueSection_return valueSection88 = null;

		ServerIniASTParser.valueSection_return valueSection90 = null;

		CommonTree COMMENT91_tree = null;
		// One stream per possible key, plus the value stream. Each call handles a single
		// parameter, so each stream holds at most one item before the rewrite reads it.
		final RewriteRuleTokenStream stream_MAIN = new RewriteRuleTokenStream(adaptor, "token MAIN");
		final RewriteRuleTokenStream stream_INSTANCES = new RewriteRuleTokenStream(adaptor, "token INSTANCES");
		final RewriteRuleTokenStream stream_ONSTART = new RewriteRuleTokenStream(adaptor, "token ONSTART");
		final RewriteRuleTokenStream stream_39 = new RewriteRuleTokenStream(adaptor, "token 39");
		final RewriteRuleTokenStream stream_ONCONNECT = new RewriteRuleTokenStream(adaptor, "token ONCONNECT");
		final RewriteRuleTokenStream stream_SOURCEPATH = new RewriteRuleTokenStream(adaptor, "token SOURCEPATH");
		final RewriteRuleTokenStream stream_STARTPATH = new RewriteRuleTokenStream(adaptor, "token STARTPATH");
		final RewriteRuleTokenStream stream_ROOTPATH = new RewriteRuleTokenStream(adaptor, "token ROOTPATH");
		final RewriteRuleTokenStream stream_PORT = new RewriteRuleTokenStream(adaptor, "token PORT");
		final RewriteRuleTokenStream stream_ONEXIT = new RewriteRuleTokenStream(adaptor, "token ONEXIT");
		final RewriteRuleTokenStream stream_Identifier = new RewriteRuleTokenStream(adaptor, "token Identifier");
		final RewriteRuleTokenStream stream_TYPE = new RewriteRuleTokenStream(adaptor, "token TYPE");
		final RewriteRuleTokenStream stream_ENVIRONMENT = new RewriteRuleTokenStream(adaptor, "token ENVIRONMENT");
		final RewriteRuleSubtreeStream stream_valueSection = new RewriteRuleSubtreeStream(adaptor, "rule valueSection");
		try {
			int alt29 = 13;
			// Dispatches on the key with one token of lookahead. A token outside these thirteen
			// throws NoViableAltException, but the parameter loops in sectionDeclaration call this
			// only for the same thirteen.
			switch (input.LA(1)) {
			case ServerIniASTParser.SOURCEPATH: {
				alt29 = 1;
			}
				break;
			case ServerIniASTParser.ROOTPATH: {
				alt29 = 2;
			}
				break;
			case ServerIniASTParser.STARTPATH: {
				alt29 = 3;
			}
				break;
			case ServerIniASTParser.PORT: {
				alt29 = 4;
			}
				break;
			case ServerIniASTParser.TYPE: {
				alt29 = 5;
			}
				break;
			case ServerIniASTParser.ONSTART: {
				alt29 = 6;
			}
				break;
			case ServerIniASTParser.ONCONNECT: {
				alt29 = 7;
			}
				break;
			case ServerIniASTParser.ONEXIT: {
				alt29 = 8;
			}
				break;
			case ServerIniASTParser.INSTANCES: {
				alt29 = 9;
			}
				break;
			case ServerIniASTParser.MAIN: {
				alt29 = 10;
			}
				break;
			case ServerIniASTParser.ENVIRONMENT: {
				alt29 = 11;
			}
				break;
			case ServerIniASTParser.Identifier: {
				alt29 = 12;
			}
				break;
			case ServerIniASTParser.COMMENT: {
				alt29 = 13;
			}
				break;
			default:
				final NoViableAltException nvae = new NoViableAltException("", 29, 0, input);

				throw nvae;
			}

			switch (alt29) {
			case 1:
				// SOURCEPATH '=' ( valueSection )?
			{
				// The flag below is set as soon as the key token matches, before '=' is checked. A
				// line with this key and a missing '=' still marks the section as an environment,
				// because the error is handled inside this call and the section carries on.
				SOURCEPATH56 = (Token) match(input, ServerIniASTParser.SOURCEPATH,
						ServerIniASTParser.FOLLOW_SOURCEPATH_in_sectionParameters2093);
				stream_SOURCEPATH.add(SOURCEPATH56);

				this.isEnvironment = true;

				char_literal57 = (Token) match(input, ServerIniASTParser.T__39,
						ServerIniASTParser.FOLLOW_39_in_sectionParameters2098);
				stream_39.add(char_literal57);

				// an Identifier starts a value only when it is not the name of the next parameter
				int alt17 = 2;
				final int LA17_0 = input.LA(1);

				// A value is taken at once if the token after '=' is IpAddress, SERVICENAME,
				// another '=', or one of the keyword tokens valueSection accepts. Having no value
				// is legal: a SOURCEPATH key and '=' followed by '[' leave the key node with no
				// child.
				if (((LA17_0 == ServerIniASTParser.DBACCESS) || (LA17_0 == ServerIniASTParser.IpAddress)
						|| (LA17_0 == ServerIniASTParser.SERVICENAME) || ((LA17_0 >= ServerIniASTParser.TOPCONNECT)
								&& (LA17_0 <= ServerIniASTParser.TOTVSDBACCESS))
						|| (LA17_0 == ServerIniASTParser.T__39))) {
					alt17 = 1;
				} else if ((LA17_0 == ServerIniASTParser.Identifier)) {
					// For an Identifier, the token after it decides. If that token is '=', the
					// Identifier is the next key; for example, after "SOURCEPATH=" the tokens x
					// and '=' give no value, and x starts the next parameter.
					final int LA17_2 = input.LA(2);

					if (((LA17_2 == ServerIniASTParser.EOF) || (LA17_2 == ServerIniASTParser.COMMENT)
							|| (LA17_2 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA17_2 >= ServerIniASTParser.INSTANCES) && (LA17_2 <= ServerIniASTParser.Identifier))
							|| (LA17_2 == ServerIniASTParser.MAIN)
							|| ((LA17_2 >= ServerIniASTParser.ONCONNECT) && (LA17_2 <= ServerIniASTParser.ROOTPATH))
							|| ((LA17_2 >= ServerIniASTParser.SOURCEPATH) && (LA17_2 <= ServerIniASTParser.STARTPATH))
							|| (LA17_2 == ServerIniASTParser.TYPE) || (LA17_2 == ServerIniASTParser.T__38)
							|| (LA17_2 == ServerIniASTParser.T__40))) {
						alt17 = 1;
					}
				}
				// alt17 stays 2 when neither test passes, and the switch then skips the value
				// without raising an error.
				switch (alt17) {
				case 1:
				{

					this.pushFollow(ServerIniASTParser.FOLLOW_valueSection_in_sectionParameters2100);
					valueSection58 = valueSection();
					this.state._fsp--;

					stream_valueSection.add(valueSection58.getTree());
				}
					break;

				}

				// AST REWRITE
				retval.tree = root_0;
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// -> ^( SOURCEPATH ( valueSection )? )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						// The SOURCEPATH node becomes the root. valueSection returns a list, and
						// adding a list flattens it into the key node, so a value of a, ',' and b
						// gives three children in that order.
						root_1 = (CommonTree) adaptor.becomeRoot(stream_SOURCEPATH.nextNode(), root_1);

						// Adds the value only when one was parsed, so an empty value leaves the
						// key as a leaf node.
						if (stream_valueSection.hasNext()) {
							adaptor.addChild(root_1, stream_valueSection.nextTree());

						}
						stream_valueSection.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 2:
				// ROOTPATH '=' ( valueSection )?
			{
				// ROOTPATH key, handled like SOURCEPATH and setting the same environment flag
				// before '=' is matched.
				ROOTPATH59 = (Token) match(input, ServerIniASTParser.ROOTPATH,
						ServerIniASTParser.FOLLOW_ROOTPATH_in_sectionParameters2118);
				stream_ROOTPATH.add(ROOTPATH59);

				this.isEnvironment = true;

				char_literal60 = (Token) match(input, ServerIniASTParser.T__39,
						ServerIniASTParser.FOLLOW_39_in_sectionParameters2124);
				stream_39.add(char_literal60);

				int alt18 = 2;
				final int LA18_0 = input.LA(1);

				if (((LA18_0 == ServerIniASTParser.DBACCESS) || (LA18_0 == ServerIniASTParser.IpAddress)
						|| (LA18_0 == ServerIniASTParser.SERVICENAME) || ((LA18_0 >= ServerIniASTParser.TOPCONNECT)
								&& (LA18_0 <= ServerIniASTParser.TOTVSDBACCESS))
						|| (LA18_0 == ServerIniASTParser.T__39))) {
					alt18 = 1;
				} else if ((LA18_0 == ServerIniASTParser.Identifier)) {
					final int LA18_2 = input.LA(2);

					if (((LA18_2 == ServerIniASTParser.EOF) || (LA18_2 == ServerIniASTParser.COMMENT)
							|| (LA18_2 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA18_2 >= ServerIniASTParser.INSTANCES) && (LA18_2 <= ServerIniASTParser.Identifier))
							|| (LA18_2 == ServerIniASTParser.MAIN)
							|| ((LA18_2 >= ServerIniASTParser.ONCONNECT) && (LA18_2 <= ServerIniASTParser.ROOTPATH))
							|| ((LA18_2 >= ServerIniASTParser.SOURCEPATH) && (LA18_2 <= ServerIniASTParser.STARTPATH))
							|| (LA18_2 == ServerIniASTParser.TYPE) || (LA18_2 == ServerIniASTParser.T__38)
							|| (LA18_2 == ServerIniASTParser.T__40))) {
						alt18 = 1;
					}
				}
				switch (alt18) {
				case 1:
				{

					this.pushFollow(ServerIniASTParser.FOLLOW_valueSection_in_sectionParameters2126);
					valueSection61 = valueSection();
					this.state._fsp--;

					stream_valueSection.add(valueSection61.getTree());
				}
					break;

				}

				// AST REWRITE
				retval.tree = root_0;
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// -> ^( ROOTPATH ( valueSection )? )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						root_1 = (CommonTree) adaptor.becomeRoot(stream_ROOTPATH.nextNode(), root_1);

						if (stream_valueSection.hasNext()) {
							adaptor.addChild(root_1, stream_valueSection.nextTree());

						}
						stream_valueSection.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 3:
				// STARTPATH '=' ( valueSection )?
			{
				// STARTPATH key, the third of the three keys that set isEnvironment.
				STARTPATH62 = (Token) match(input, ServerIniASTParser.STARTPATH,
						ServerIniASTParser.FOLLOW_STARTPATH_in_sectionParameters2144);
				stream_STARTPATH.add(STARTPATH62);

				this.isEnvironment = true;

				char_literal63 = (Token) match(input, ServerIniASTParser.T__39,
						ServerIniASTParser.FOLLOW_39_in_sectionParameters2149);
				stream_39.add(char_literal63);

				int alt19 = 2;
				final int LA19_0 = input.LA(1);

				if (((LA19_0 == ServerIniASTParser.DBACCESS) || (LA19_0 == ServerIniASTParser.IpAddress)
						|| (LA19_0 == ServerIniASTParser.SERVICENAME) || ((LA19_0 >= ServerIniASTParser.TOPCONNECT)
								&& (LA19_0 <= ServerIniASTParser.TOTVSDBACCESS))
						|| (LA19_0 == ServerIniASTParser.T__39))) {
					alt19 = 1;
				} else if ((LA19_0 == ServerIniASTParser.Identifier)) {
					final int LA19_2 = input.LA(2);

					if (((LA19_2 == ServerIniASTParser.EOF) || (LA19_2 == ServerIniASTParser.COMMENT)
							|| (LA19_2 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA19_2 >= ServerIniASTParser.INSTANCES) && (LA19_2 <= ServerIniASTParser.Identifier))
							|| (LA19_2 == ServerIniASTParser.MAIN)
							|| ((LA19_2 >= ServerIniASTParser.ONCONNECT) && (LA19_2 <= ServerIniASTParser.ROOTPATH))
							|| ((LA19_2 >= ServerIniASTParser.SOURCEPATH) && (LA19_2 <= ServerIniASTParser.STARTPATH))
							|| (LA19_2 == ServerIniASTParser.TYPE) || (LA19_2 == ServerIniASTParser.T__38)
							|| (LA19_2 == ServerIniASTParser.T__40))) {
						alt19 = 1;
					}
				}
				switch (alt19) {
				case 1:
				{

					this.pushFollow(ServerIniASTParser.FOLLOW_valueSection_in_sectionParameters2151);
					valueSection64 = valueSection();
					this.state._fsp--;

					stream_valueSection.add(valueSection64.getTree());
				}
					break;

				}

				// AST REWRITE
				retval.tree = root_0;
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// -> ^( STARTPATH ( valueSection )? )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						root_1 = (CommonTree) adaptor.becomeRoot(stream_STARTPATH.nextNode(), root_1);

						if (stream_valueSection.hasNext()) {
							adaptor.addChild(root_1, stream_valueSection.nextTree());

						}
						stream_valueSection.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 4:
				// PORT '=' ( valueSection )?
			{
				// PORT is the only key that sets isDriverDef. An identifier-named section with a
				// PORT line and no path key becomes DRIVERS_DEF, unless it is named HTTP.
				PORT65 = (Token) match(input, ServerIniASTParser.PORT,
						ServerIniASTParser.FOLLOW_PORT_in_sectionParameters2169);
				stream_PORT.add(PORT65);

				this.isDriverDef = true;

				char_literal66 = (Token) match(input, ServerIniASTParser.T__39,
						ServerIniASTParser.FOLLOW_39_in_sectionParameters2175);
				stream_39.add(char_literal66);

				int alt20 = 2;
				final int LA20_0 = input.LA(1);

				if (((LA20_0 == ServerIniASTParser.DBACCESS) || (LA20_0 == ServerIniASTParser.IpAddress)
						|| (LA20_0 == ServerIniASTParser.SERVICENAME) || ((LA20_0 >= ServerIniASTParser.TOPCONNECT)
								&& (LA20_0 <= ServerIniASTParser.TOTVSDBACCESS))
						|| (LA20_0 == ServerIniASTParser.T__39))) {
					alt20 = 1;
				} else if ((LA20_0 == ServerIniASTParser.Identifier)) {
					final int LA20_2 = input.LA(2);

					if (((LA20_2 == ServerIniASTParser.EOF) || (LA20_2 == ServerIniASTParser.COMMENT)
							|| (LA20_2 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA20_2 >= ServerIniASTParser.INSTANCES) && (LA20_2 <= ServerIniASTParser.Identifier))
							|| (LA20_2 == ServerIniASTParser.MAIN)
							|| ((LA20_2 >= ServerIniASTParser.ONCONNECT) && (LA20_2 <= ServerIniASTParser.ROOTPATH))
							|| ((LA20_2 >= ServerIniASTParser.SOURCEPATH) && (LA20_2 <= ServerIniASTParser.STARTPATH))
							|| (LA20_2 == ServerIniASTParser.TYPE) || (LA20_2 == ServerIniASTParser.T__38)
							|| (LA20_2 == ServerIniASTParser.T__40))) {
						alt20 = 1;
					}
				}
				switch (alt20) {
				case 1:
				{

					this.pushFollow(ServerIniASTParser.FOLLOW_valueSection_in_sectionParameters2177);
					valueSection67 = valueSection();
					this.state._fsp--;

					stream_valueSection.add(valueSection67.getTree());
				}
					break;

				}

				// AST REWRITE
				retval.tree = root_0;
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// -> ^( PORT ( valueSection )? )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						root_1 = (CommonTree) adaptor.becomeRoot(stream_PORT.nextNode(), root_1);

						if (stream_valueSection.hasNext()) {
							adaptor.addChild(root_1, stream_valueSection.nextTree());

						}
						stream_valueSection.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 5:
				// TYPE '=' ( valueSection )?
			{
				// TYPE key sets isWorkingThread, as ONSTART, ONCONNECT and ONEXIT also do.
				TYPE68 = (Token) match(input, ServerIniASTParser.TYPE,
						ServerIniASTParser.FOLLOW_TYPE_in_sectionParameters2194);
				stream_TYPE.add(TYPE68);

				this.isWorkingThread = true;

				char_literal69 = (Token) match(input, ServerIniASTParser.T__39,
						ServerIniASTParser.FOLLOW_39_in_sectionParameters2200);
				stream_39.add(char_literal69);

				int alt21 = 2;
				final int LA21_0 = input.LA(1);

				if (((LA21_0 == ServerIniASTParser.DBACCESS) || (LA21_0 == ServerIniASTParser.IpAddress)
						|| (LA21_0 == ServerIniASTParser.SERVICENAME) || ((LA21_0 >= ServerIniASTParser.TOPCONNECT)
								&& (LA21_0 <= ServerIniASTParser.TOTVSDBACCESS))
						|| (LA21_0 == ServerIniASTParser.T__39))) {
					alt21 = 1;
				} else if ((LA21_0 == ServerIniASTParser.Identifier)) {
					final int LA21_2 = input.LA(2);

					if (((LA21_2 == ServerIniASTParser.EOF) || (LA21_2 == ServerIniASTParser.COMMENT)
							|| (LA21_2 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA21_2 >= ServerIniASTParser.INSTANCES) && (LA21_2 <= ServerIniASTParser.Identifier))
							|| (LA21_2 == ServerIniASTParser.MAIN)
							|| ((LA21_2 >= ServerIniASTParser.ONCONNECT) && (LA21_2 <= ServerIniASTParser.ROOTPATH))
							|| ((LA21_2 >= ServerIniASTParser.SOURCEPATH) && (LA21_2 <= ServerIniASTParser.STARTPATH))
							|| (LA21_2 == ServerIniASTParser.TYPE) || (LA21_2 == ServerIniASTParser.T__38)
							|| (LA21_2 == ServerIniASTParser.T__40))) {
						alt21 = 1;
					}
				}
				switch (alt21) {
				case 1:
				{

					this.pushFollow(ServerIniASTParser.FOLLOW_valueSection_in_sectionParameters2202);
					valueSection70 = valueSection();
					this.state._fsp--;

					stream_valueSection.add(valueSection70.getTree());
				}
					break;

				}

				// AST REWRITE
				retval.tree = root_0;
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// -> ^( TYPE ( valueSection )? )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						root_1 = (CommonTree) adaptor.becomeRoot(stream_TYPE.nextNode(), root_1);

						if (stream_valueSection.hasNext()) {
							adaptor.addChild(root_1, stream_valueSection.nextTree());

						}
						stream_valueSection.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 6:
				// ONSTART '=' ( valueSection )?
			{
				// ONSTART used as a key. Unlike the ONSTART section header, it sets
				// isWorkingThread.
				ONSTART71 = (Token) match(input, ServerIniASTParser.ONSTART,
						ServerIniASTParser.FOLLOW_ONSTART_in_sectionParameters2220);
				stream_ONSTART.add(ONSTART71);

				this.isWorkingThread = true;

				char_literal72 = (Token) match(input, ServerIniASTParser.T__39,
						ServerIniASTParser.FOLLOW_39_in_sectionParameters2226);
				stream_39.add(char_literal72);

				int alt22 = 2;
				final int LA22_0 = input.LA(1);

				if (((LA22_0 == ServerIniASTParser.DBACCESS) || (LA22_0 == ServerIniASTParser.IpAddress)
						|| (LA22_0 == ServerIniASTParser.SERVICENAME) || ((LA22_0 >= ServerIniASTParser.TOPCONNECT)
								&& (LA22_0 <= ServerIniASTParser.TOTVSDBACCESS))
						|| (LA22_0 == ServerIniASTParser.T__39))) {
					alt22 = 1;
				} else if ((LA22_0 == ServerIniASTParser.Identifier)) {
					final int LA22_2 = input.LA(2);

					if (((LA22_2 == ServerIniASTParser.EOF) || (LA22_2 == ServerIniASTParser.COMMENT)
							|| (LA22_2 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA22_2 >= ServerIniASTParser.INSTANCES) && (LA22_2 <= ServerIniASTParser.Identifier))
							|| (LA22_2 == ServerIniASTParser.MAIN)
							|| ((LA22_2 >= ServerIniASTParser.ONCONNECT) && (LA22_2 <= ServerIniASTParser.ROOTPATH))
							|| ((LA22_2 >= ServerIniASTParser.SOURCEPATH) && (LA22_2 <= ServerIniASTParser.STARTPATH))
							|| (LA22_2 == ServerIniASTParser.TYPE) || (LA22_2 == ServerIniASTParser.T__38)
							|| (LA22_2 == ServerIniASTParser.T__40))) {
						alt22 = 1;
					}
				}
				switch (alt22) {
				case 1:
				{

					this.pushFollow(ServerIniASTParser.FOLLOW_valueSection_in_sectionParameters2228);
					valueSection73 = valueSection();
					this.state._fsp--;

					stream_valueSection.add(valueSection73.getTree());
				}
					break;

				}

				// AST REWRITE
				retval.tree = root_0;
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// -> ^( ONSTART ( valueSection )? )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						root_1 = (CommonTree) adaptor.becomeRoot(stream_ONSTART.nextNode(), root_1);

						if (stream_valueSection.hasNext()) {
							adaptor.addChild(root_1, stream_valueSection.nextTree());

						}
						stream_valueSection.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 7:
				// ONCONNECT '=' ( valueSection )?
			{
				// ONCONNECT key, with the same flag and the same optional-value handling as the
				// other thread keys.
				ONCONNECT74 = (Token) match(input, ServerIniASTParser.ONCONNECT,
						ServerIniASTParser.FOLLOW_ONCONNECT_in_sectionParameters2246);
				stream_ONCONNECT.add(ONCONNECT74);

				this.isWorkingThread = true;

				char_literal75 = (Token) match(input, ServerIniASTParser.T__39,
						ServerIniASTParser.FOLLOW_39_in_sectionParameters2258);
				stream_39.add(char_literal75);

				int alt23 = 2;
				final int LA23_0 = input.LA(1);

				if (((LA23_0 == ServerIniASTParser.DBACCESS) || (LA23_0 == ServerIniASTParser.IpAddress)
						|| (LA23_0 == ServerIniASTParser.SERVICENAME) || ((LA23_0 >= ServerIniASTParser.TOPCONNECT)
								&& (LA23_0 <= ServerIniASTParser.TOTVSDBACCESS))
						|| (LA23_0 == ServerIniASTParser.T__39))) {
					alt23 = 1;
				} else if ((LA23_0 == ServerIniASTParser.Identifier)) {
					final int LA23_2 = input.LA(2);

					if (((LA23_2 == ServerIniASTParser.EOF) || (LA23_2 == ServerIniASTParser.COMMENT)
							|| (LA23_2 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA23_2 >= ServerIniASTParser.INSTANCES) && (LA23_2 <= ServerIniASTParser.Identifier))
							|| (LA23_2 == ServerIniASTParser.MAIN)
							|| ((LA23_2 >= ServerIniASTParser.ONCONNECT) && (LA23_2 <= ServerIniASTParser.ROOTPATH))
							|| ((LA23_2 >= ServerIniASTParser.SOURCEPATH) && (LA23_2 <= ServerIniASTParser.STARTPATH))
							|| (LA23_2 == ServerIniASTParser.TYPE) || (LA23_2 == ServerIniASTParser.T__38)
							|| (LA23_2 == ServerIniASTParser.T__40))) {
						alt23 = 1;
					}
				}
				switch (alt23) {
				case 1:
				{

					this.pushFollow(ServerIniASTParser.FOLLOW_valueSection_in_sectionParameters2260);
					valueSection76 = valueSection();
					this.state._fsp--;

					stream_valueSection.add(valueSection76.getTree());
				}
					break;

				}

				// AST REWRITE
				retval.tree = root_0;
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// -> ^( ONCONNECT ( valueSection )? )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						root_1 = (CommonTree) adaptor.becomeRoot(stream_ONCONNECT.nextNode(), root_1);

						if (stream_valueSection.hasNext()) {
							adaptor.addChild(root_1, stream_valueSection.nextTree());

						}
						stream_valueSection.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 8:
				// ONEXIT '=' ( valueSection )?
			{
				// ONEXIT key, the last of the four keys that set isWorkingThread.
				ONEXIT77 = (Token) match(input, ServerIniASTParser.ONEXIT,
						ServerIniASTParser.FOLLOW_ONEXIT_in_sectionParameters2278);
				stream_ONEXIT.add(ONEXIT77);

				this.isWorkingThread = true;

				char_literal78 = (Token) match(input, ServerIniASTParser.T__39,
						ServerIniASTParser.FOLLOW_39_in_sectionParameters2283);
				stream_39.add(char_literal78);

				int alt24 = 2;
				final int LA24_0 = input.LA(1);

				if (((LA24_0 == ServerIniASTParser.DBACCESS) || (LA24_0 == ServerIniASTParser.IpAddress)
						|| (LA24_0 == ServerIniASTParser.SERVICENAME) || ((LA24_0 >= ServerIniASTParser.TOPCONNECT)
								&& (LA24_0 <= ServerIniASTParser.TOTVSDBACCESS))
						|| (LA24_0 == ServerIniASTParser.T__39))) {
					alt24 = 1;
				} else if ((LA24_0 == ServerIniASTParser.Identifier)) {
					final int LA24_2 = input.LA(2);

					if (((LA24_2 == ServerIniASTParser.EOF) || (LA24_2 == ServerIniASTParser.COMMENT)
							|| (LA24_2 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA24_2 >= ServerIniASTParser.INSTANCES) && (LA24_2 <= ServerIniASTParser.Identifier))
							|| (LA24_2 == ServerIniASTParser.MAIN)
							|| ((LA24_2 >= ServerIniASTParser.ONCONNECT) && (LA24_2 <= ServerIniASTParser.ROOTPATH))
							|| ((LA24_2 >= ServerIniASTParser.SOURCEPATH) && (LA24_2 <= ServerIniASTParser.STARTPATH))
							|| (LA24_2 == ServerIniASTParser.TYPE) || (LA24_2 == ServerIniASTParser.T__38)
							|| (LA24_2 == ServerIniASTParser.T__40))) {
						alt24 = 1;
					}
				}
				switch (alt24) {
				case 1:
				{

					this.pushFollow(ServerIniASTParser.FOLLOW_valueSection_in_sectionParameters2285);
					valueSection79 = valueSection();
					this.state._fsp--;

					stream_valueSection.add(valueSection79.getTree());
				}
					break;

				}

				// AST REWRITE
				retval.tree = root_0;
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// -> ^( ONEXIT ( valueSection )? )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						root_1 = (CommonTree) adaptor.becomeRoot(stream_ONEXIT.nextNode(), root_1);

						if (stream_valueSection.hasNext()) {
							adaptor.addChild(root_1, stream_valueSection.nextTree());

						}
						stream_valueSection.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 9:
				// INSTANCES '=' ( valueSection )?
			{
				// INSTANCES sets no flag. An identifier-named section whose keys are only
				// INSTANCES and plain identifiers therefore ends up UNKNOWN.
				INSTANCES80 = (Token) match(input, ServerIniASTParser.INSTANCES,
						ServerIniASTParser.FOLLOW_INSTANCES_in_sectionParameters2303);
				stream_INSTANCES.add(INSTANCES80);

				char_literal81 = (Token) match(input, ServerIniASTParser.T__39,
						ServerIniASTParser.FOLLOW_39_in_sectionParameters2310);
				stream_39.add(char_literal81);

				int alt25 = 2;
				final int LA25_0 = input.LA(1);

				if (((LA25_0 == ServerIniASTParser.DBACCESS) || (LA25_0 == ServerIniASTParser.IpAddress)
						|| (LA25_0 == ServerIniASTParser.SERVICENAME) || ((LA25_0 >= ServerIniASTParser.TOPCONNECT)
								&& (LA25_0 <= ServerIniASTParser.TOTVSDBACCESS))
						|| (LA25_0 == ServerIniASTParser.T__39))) {
					alt25 = 1;
				} else if ((LA25_0 == ServerIniASTParser.Identifier)) {
					final int LA25_2 = input.LA(2);

					if (((LA25_2 == ServerIniASTParser.EOF) || (LA25_2 == ServerIniASTParser.COMMENT)
							|| (LA25_2 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA25_2 >= ServerIniASTParser.INSTANCES) && (LA25_2 <= ServerIniASTParser.Identifier))
							|| (LA25_2 == ServerIniASTParser.MAIN)
							|| ((LA25_2 >= ServerIniASTParser.ONCONNECT) && (LA25_2 <= ServerIniASTParser.ROOTPATH))
							|| ((LA25_2 >= ServerIniASTParser.SOURCEPATH) && (LA25_2 <= ServerIniASTParser.STARTPATH))
							|| (LA25_2 == ServerIniASTParser.TYPE) || (LA25_2 == ServerIniASTParser.T__38)
							|| (LA25_2 == ServerIniASTParser.T__40))) {
						alt25 = 1;
					}
				}
				switch (alt25) {
				case 1:
				{

					this.pushFollow(ServerIniASTParser.FOLLOW_valueSection_in_sectionParameters2312);
					valueSection82 = valueSection();
					this.state._fsp--;

					stream_valueSection.add(valueSection82.getTree());
				}
					break;

				}

				// AST REWRITE
				retval.tree = root_0;
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// -> ^( INSTANCES ( valueSection )? )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						root_1 = (CommonTree) adaptor.becomeRoot(stream_INSTANCES.nextNode(), root_1);

						if (stream_valueSection.hasNext()) {
							adaptor.addChild(root_1, stream_valueSection.nextTree());

						}
						stream_valueSection.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 10:
				// MAIN '=' ( valueSection )?
			{
				// MAIN increments isJobDef instead of setting a boolean. Repeated MAIN lines each
				// count toward the threshold of 2, so two MAIN lines alone already select JOB_DEF.
				MAIN83 = (Token) match(input, ServerIniASTParser.MAIN,
						ServerIniASTParser.FOLLOW_MAIN_in_sectionParameters2329);
				stream_MAIN.add(MAIN83);

				this.isJobDef++;

				char_literal84 = (Token) match(input, ServerIniASTParser.T__39,
						ServerIniASTParser.FOLLOW_39_in_sectionParameters2336);
				stream_39.add(char_literal84);

				int alt26 = 2;
				final int LA26_0 = input.LA(1);

				if (((LA26_0 == ServerIniASTParser.DBACCESS) || (LA26_0 == ServerIniASTParser.IpAddress)
						|| (LA26_0 == ServerIniASTParser.SERVICENAME) || ((LA26_0 >= ServerIniASTParser.TOPCONNECT)
								&& (LA26_0 <= ServerIniASTParser.TOTVSDBACCESS))
						|| (LA26_0 == ServerIniASTParser.T__39))) {
					alt26 = 1;
				} else if ((LA26_0 == ServerIniASTParser.Identifier)) {
					final int LA26_2 = input.LA(2);

					if (((LA26_2 == ServerIniASTParser.EOF) || (LA26_2 == ServerIniASTParser.COMMENT)
							|| (LA26_2 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA26_2 >= ServerIniASTParser.INSTANCES) && (LA26_2 <= ServerIniASTParser.Identifier))
							|| (LA26_2 == ServerIniASTParser.MAIN)
							|| ((LA26_2 >= ServerIniASTParser.ONCONNECT) && (LA26_2 <= ServerIniASTParser.ROOTPATH))
							|| ((LA26_2 >= ServerIniASTParser.SOURCEPATH) && (LA26_2 <= ServerIniASTParser.STARTPATH))
							|| (LA26_2 == ServerIniASTParser.TYPE) || (LA26_2 == ServerIniASTParser.T__38)
							|| (LA26_2 == ServerIniASTParser.T__40))) {
						alt26 = 1;
					}
				}
				switch (alt26) {
				case 1:
				{

					this.pushFollow(ServerIniASTParser.FOLLOW_valueSection_in_sectionParameters2338);
					valueSection85 = valueSection();
					this.state._fsp--;

					stream_valueSection.add(valueSection85.getTree());
				}
					break;

				}

				// AST REWRITE
				retval.tree = root_0;
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// -> ^( MAIN ( valueSection )? )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						root_1 = (CommonTree) adaptor.becomeRoot(stream_MAIN.nextNode(), root_1);

						if (stream_valueSection.hasNext()) {
							adaptor.addChild(root_1, stream_valueSection.nextTree());

						}
						stream_valueSection.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 11:
				// ENVIRONMENT '=' ( valueSection )?
			{
				// ENVIRONMENT used as a key also increments isJobDef, so one MAIN plus one
				// ENVIRONMENT reaches the JOB_DEF threshold. Used as a header, the same token type
				// selects the ENVIRONMENT form in sectionDeclaration instead.
				ENVIRONMENT86 = (Token) match(input, ServerIniASTParser.ENVIRONMENT,
						ServerIniASTParser.FOLLOW_ENVIRONMENT_in_sectionParameters2355);
				stream_ENVIRONMENT.add(ENVIRONMENT86);

				this.isJobDef++;

				char_literal87 = (Token) match(input, ServerIniASTParser.T__39,
						ServerIniASTParser.FOLLOW_39_in_sectionParameters2362);
				stream_39.add(char_literal87);

				int alt27 = 2;
				final int LA27_0 = input.LA(1);

				if (((LA27_0 == ServerIniASTParser.DBACCESS) || (LA27_0 == ServerIniASTParser.IpAddress)
						|| (LA27_0 == ServerIniASTParser.SERVICENAME) || ((LA27_0 >= ServerIniASTParser.TOPCONNECT)
								&& (LA27_0 <= ServerIniASTParser.TOTVSDBACCESS))
						|| (LA27_0 == ServerIniASTParser.T__39))) {
					alt27 = 1;
				} else if ((LA27_0 == ServerIniASTParser.Identifier)) {
					final int LA27_2 = input.LA(2);

					if (((LA27_2 == ServerIniASTParser.EOF) || (LA27_2 == ServerIniASTParser.COMMENT)
							|| (LA27_2 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA27_2 >= ServerIniASTParser.INSTANCES) && (LA27_2 <= ServerIniASTParser.Identifier))
							|| (LA27_2 == ServerIniASTParser.MAIN)
							|| ((LA27_2 >= ServerIniASTParser.ONCONNECT) && (LA27_2 <= ServerIniASTParser.ROOTPATH))
							|| ((LA27_2 >= ServerIniASTParser.SOURCEPATH) && (LA27_2 <= ServerIniASTParser.STARTPATH))
							|| (LA27_2 == ServerIniASTParser.TYPE) || (LA27_2 == ServerIniASTParser.T__38)
							|| (LA27_2 == ServerIniASTParser.T__40))) {
						alt27 = 1;
					}
				}
				switch (alt27) {
				case 1:
				{

					this.pushFollow(ServerIniASTParser.FOLLOW_valueSection_in_sectionParameters2364);
					valueSection88 = valueSection();
					this.state._fsp--;

					stream_valueSection.add(valueSection88.getTree());
				}
					break;

				}

				// AST REWRITE
				retval.tree = root_0;
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// -> ^( ENVIRONMENT ( valueSection )? )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						root_1 = (CommonTree) adaptor.becomeRoot(stream_ENVIRONMENT.nextNode(), root_1);

						if (stream_valueSection.hasNext()) {
							adaptor.addChild(root_1, stream_valueSection.nextTree());

						}
						stream_valueSection.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 12:
				// name= Identifier '=' ( valueSection )?
			{
				// Any other key arrives as an Identifier. It sets no flag, and the key token
				// itself becomes the subtree root, so a name with one identifier value yields
				// name(value).
				name = (Token) match(input, ServerIniASTParser.Identifier,
						ServerIniASTParser.FOLLOW_Identifier_in_sectionParameters2383);
				stream_Identifier.add(name);

				char_literal89 = (Token) match(input, ServerIniASTParser.T__39,
						ServerIniASTParser.FOLLOW_39_in_sectionParameters2389);
				stream_39.add(char_literal89);

				int alt28 = 2;
				final int LA28_0 = input.LA(1);

				if (((LA28_0 == ServerIniASTParser.DBACCESS) || (LA28_0 == ServerIniASTParser.IpAddress)
						|| (LA28_0 == ServerIniASTParser.SERVICENAME) || ((LA28_0 >= ServerIniASTParser.TOPCONNECT)
								&& (LA28_0 <= ServerIniASTParser.TOTVSDBACCESS))
						|| (LA28_0 == ServerIniASTParser.T__39))) {
					alt28 = 1;
				} else if ((LA28_0 == ServerIniASTParser.Identifier)) {
					final int LA28_2 = input.LA(2);

					if (((LA28_2 == ServerIniASTParser.EOF) || (LA28_2 == ServerIniASTParser.COMMENT)
							|| (LA28_2 == ServerIniASTParser.ENVIRONMENT)
							|| ((LA28_2 >= ServerIniASTParser.INSTANCES) && (LA28_2 <= ServerIniASTParser.Identifier))
							|| (LA28_2 == ServerIniASTParser.MAIN)
							|| ((LA28_2 >= ServerIniASTParser.ONCONNECT) && (LA28_2 <= ServerIniASTParser.ROOTPATH))
							|| ((LA28_2 >= ServerIniASTParser.SOURCEPATH) && (LA28_2 <= ServerIniASTParser.STARTPATH))
							|| (LA28_2 == ServerIniASTParser.TYPE) || (LA28_2 == ServerIniASTParser.T__38)
							|| (LA28_2 == ServerIniASTParser.T__40))) {
						alt28 = 1;
					}
				}
				switch (alt28) {
				case 1:
				{

					this.pushFollow(ServerIniASTParser.FOLLOW_valueSection_in_sectionParameters2391);
					valueSection90 = valueSection();
					this.state._fsp--;

					stream_valueSection.add(valueSection90.getTree());
				}
					break;

				}

				// AST REWRITE
				retval.tree = root_0;
				// The name stream is built after the match so that it wraps the token just
				// captured. The rewrite then makes that token the root.
				final RewriteRuleTokenStream stream_name = new RewriteRuleTokenStream(adaptor, "token name", name);
				new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.tree : null);

				root_0 = (CommonTree) adaptor.nil();
				// -> ^( $name ( valueSection )? )
				{
					{
						CommonTree root_1 = (CommonTree) adaptor.nil();
						root_1 = (CommonTree) adaptor.becomeRoot(stream_name.nextNode(), root_1);

						if (stream_valueSection.hasNext()) {
							adaptor.addChild(root_1, stream_valueSection.nextTree());

						}
						stream_valueSection.reset();

						adaptor.addChild(root_0, root_1);
					}

				}

				retval.tree = root_0;
			}
				break;
			case 13:
				// COMMENT
			{
				// A comment line between parameters is kept as a bare COMMENT node among the
				// section's children, with no rewrite and no change to any flag.
				root_0 = (CommonTree) adaptor.nil();

				COMMENT91 = (Token) match(input, ServerIniASTParser.COMMENT,
						ServerIniASTParser.FOLLOW_COMMENT_in_sectionParameters2409);
				COMMENT91_tree = (CommonTree) adaptor.create(COMMENT91);
				adaptor.addChild(root_0, COMMENT91_tree);

			}
				break;

			}
			retval.stop = input.LT(-1);

			retval.tree = (CommonTree) adaptor.rulePostProcessing(root_0);
			adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		} catch (RecognitionException re) {
			// An error inside one parameter is handled here. The parameter loop in
			// sectionDeclaration continues with the next parameter, the section still gets its
			// root, and the failed parameter appears as an error node child.
			this.reportError(re);
			this.recover(input, re);
			retval.tree = (CommonTree) adaptor.errorNode(input, retval.start, input.LT(-1), re);
		}
		return retval;
	}

	// $ANTLR end "sectionParameters"

	public static class valueSection_return extends ParserRuleReturnScope {
		/**
		 * Set by valueSection. It is a list of value nodes, or a single node when only one token
		 * was matched.
		 */
		CommonTree tree;

		public Object getTree() {
			return tree;
		}
	};

	// $ANTLR start "valueSection"
	// valueSection : ( ( '=' )* Identifier ( ',' ( Identifier )? )* | SERVICENAME | IpAddress | TOPCONNECT | TOTVSDBACCESS | DBACCESS );
	public final ServerIniASTParser.valueSection_return valueSection() throws RecognitionException {
		// Reads a value: either a comma-separated identifier list, possibly preceded by extra '='
		// tokens, or a single SERVICENAME, IpAddress or keyword token. There is no rewrite, so
		// every matched token, including '=' and ',', becomes a node in the returned list.
		ServerIniASTParser.valueSection_return retval = new ServerIniASTParser.valueSection_return();
		retval.start = input.LT(1);

		CommonTree root_0 = null;

		Token char_literal92 = null;
		Token Identifier93 = null;
		Token char_literal94 = null;
		Token Identifier95 = null;
		Token SERVICENAME96 = null;
		Token IpAddress97 = null;
		Token TOPCONNECT98 = null;
		Token TOTVSDBACCESS99 = null;
		Token DBACCESS100 = null;

		CommonTree char_literal92_tree = null;
		CommonTree Identifier93_tree = null;
		CommonTree char_literal94_tree = null;
		CommonTree Identifier95_tree = null;
		CommonTree SERVICENAME96_tree = null;
		CommonTree IpAddress97_tree = null;
		CommonTree TOPCONNECT98_tree = null;
		CommonTree TOTVSDBACCESS99_tree = null;
		CommonTree DBACCESS100_tree = null;

		try {
			int alt33 = 6;
			// An Identifier or '=' starts the list form. Each of the other five accepted tokens
			// forms a one-token value.
			switch (input.LA(1)) {
			case ServerIniASTParser.Identifier:
			case ServerIniASTParser.T__39: {
				alt33 = 1;
			}
				break;
			case ServerIniASTParser.SERVICENAME: {
				alt33 = 2;
			}
				break;
			case ServerIniASTParser.IpAddress: {
				alt33 = 3;
			}
				break;
			case ServerIniASTParser.TOPCONNECT: {
				alt33 = 4;
			}
				break;
			case ServerIniASTParser.TOTVSDBACCESS: {
				alt33 = 5;
			}
				break;
			case ServerIniASTParser.DBACCESS: {
				alt33 = 6;
			}
				break;
			default:
				final NoViableAltException nvae = new NoViableAltException("", 33, 0, input);

				throw nvae;
			}

			switch (alt33) {
			case 1:
				// ( '=' )* Identifier ( ',' ( Identifier )? )*
			{
				root_0 = (CommonTree) adaptor.nil();

				// ( '=' )*
				loop30: do {
					// Extra '=' tokens are accepted and kept. A line with a key and two '=' tokens
					// followed by x gives the key two children: '=' and x.
					int alt30 = 2;
					final int LA30_0 = input.LA(1);

					if ((LA30_0 == ServerIniASTParser.T__39)) {
						alt30 = 1;
					}

					switch (alt30) {
					case 1:
					{
						char_literal92 = (Token) match(input, ServerIniASTParser.T__39,
								ServerIniASTParser.FOLLOW_39_in_valueSection2422);
						char_literal92_tree = (CommonTree) adaptor.create(char_literal92);
						adaptor.addChild(root_0, char_literal92_tree);

					}
						break;

					default:
						break loop30;
					}
				} while (true);

				// After any '=' tokens an Identifier is required. A key followed by two '=' tokens
				// and then '[' fails here with a mismatched-token error, which the catch below
				// stores.
				Identifier93 = (Token) match(input, ServerIniASTParser.Identifier,
						ServerIniASTParser.FOLLOW_Identifier_in_valueSection2425);
				Identifier93_tree = (CommonTree) adaptor.create(Identifier93);
				adaptor.addChild(root_0, Identifier93_tree);

				// ( ',' ( Identifier )? )*
				loop32: do {
					// Each ',' continues the list. A trailing ',' with no identifier after it is
					// allowed and kept as a node.
					int alt32 = 2;
					final int LA32_0 = input.LA(1);

					if ((LA32_0 == ServerIniASTParser.T__38)) {
						alt32 = 1;
					}

					switch (alt32) {
					case 1:
					{
						char_literal94 = (Token) match(input, ServerIniASTParser.T__38,
								ServerIniASTParser.FOLLOW_38_in_valueSection2429);
						char_literal94_tree = (CommonTree) adaptor.create(char_literal94);
						adaptor.addChild(root_0, char_literal94_tree);

						// ( Identifier )? unless it names the next parameter
						int alt31 = 2;
						final int LA31_0 = input.LA(1);

						// The identifier after ',' is taken only when the token after it can
						// follow a value. For "A=x," followed by "B=y", B is followed by '=', so x
						// and ',' stay with A and B starts the next parameter.
						if ((LA31_0 == ServerIniASTParser.Identifier)) {
							final int LA31_1 = input.LA(2);

							if (((LA31_1 == ServerIniASTParser.EOF) || (LA31_1 == ServerIniASTParser.COMMENT)
									|| (LA31_1 == ServerIniASTParser.ENVIRONMENT)
									|| ((LA31_1 >= ServerIniASTParser.INSTANCES)
											&& (LA31_1 <= ServerIniASTParser.Identifier))
									|| (LA31_1 == ServerIniASTParser.MAIN)
									|| ((LA31_1 >= ServerIniASTParser.ONCONNECT)
											&& (LA31_1 <= ServerIniASTParser.ROOTPATH))
									|| ((LA31_1 >= ServerIniASTParser.SOURCEPATH)
											&& (LA31_1 <= ServerIniASTParser.STARTPATH))
									|| (LA31_1 == ServerIniASTParser.TYPE) || (LA31_1 == ServerIniASTParser.T__38)
									|| (LA31_1 == ServerIniASTParser.T__40))) {
								alt31 = 1;
							}
						}
						switch (alt31) {
						case 1:
						{
							Identifier95 = (Token) match(input, ServerIniASTParser.Identifier,
									ServerIniASTParser.FOLLOW_Identifier_in_valueSection2431);
							Identifier95_tree = (CommonTree) adaptor.create(Identifier95);
							adaptor.addChild(root_0, Identifier95_tree);

						}
							break;

						}

					}
						break;

					default:
						break loop32;
					}
				} while (true);

			}
				break;
			case 2:
				// SERVICENAME
			{
				root_0 = (CommonTree) adaptor.nil();

				// A single-token value with no comma list after it. A ',' that follows is left to
				// the enclosing rules, which do not accept it, so it causes a recognition error.
				SERVICENAME96 = (Token) match(input, ServerIniASTParser.SERVICENAME,
						ServerIniASTParser.FOLLOW_SERVICENAME_in_valueSection2440);
				SERVICENAME96_tree = (CommonTree) adaptor.create(SERVICENAME96);
				adaptor.addChild(root_0, SERVICENAME96_tree);

			}
				break;
			case 3:
				// IpAddress
			{
				root_0 = (CommonTree) adaptor.nil();

				// An address used as a value. Like the other single-token forms, it accepts
				// nothing after it.
				IpAddress97 = (Token) match(input, ServerIniASTParser.IpAddress,
						ServerIniASTParser.FOLLOW_IpAddress_in_valueSection2445);
				IpAddress97_tree = (CommonTree) adaptor.create(IpAddress97);
				adaptor.addChild(root_0, IpAddress97_tree);

			}
				break;
			case 4:
				// TOPCONNECT
			{
				root_0 = (CommonTree) adaptor.nil();

				// A single node of this keyword type. The value test that sectionParameters
				// applies after '=' lists the same type, so any key can reach this alternative.
				TOPCONNECT98 = (Token) match(input, ServerIniASTParser.TOPCONNECT,
						ServerIniASTParser.FOLLOW_TOPCONNECT_in_valueSection2451);
				TOPCONNECT98_tree = (CommonTree) adaptor.create(TOPCONNECT98);
				adaptor.addChild(root_0, TOPCONNECT98_tree);

			}
				break;
			case 5:
				// TOTVSDBACCESS
			{
				root_0 = (CommonTree) adaptor.nil();

				TOTVSDBACCESS99 = (Token) match(input, ServerIniASTParser.TOTVSDBACCESS,
						ServerIniASTParser.FOLLOW_TOTVSDBACCESS_in_valueSection2457);
				TOTVSDBACCESS99_tree = (CommonTree) adaptor.create(TOTVSDBACCESS99);
				adaptor.addChild(root_0, TOTVSDBACCESS99_tree);

			}
				break;
			case 6:
				// DBACCESS
			{
				root_0 = (CommonTree) adaptor.nil();

				DBACCESS100 = (Token) match(input, ServerIniASTParser.DBACCESS,
						ServerIniASTParser.FOLLOW_DBACCESS_in_valueSection2464);
				DBACCESS100_tree = (CommonTree) adaptor.create(DBACCESS100);
				adaptor.addChild(root_0, DBACCESS100_tree);

			}
				break;

			}
			retval.stop = input.LT(-1);

			retval.tree = (CommonTree) adaptor.rulePostProcessing(root_0);
			adaptor.setTokenBoundaries(retval.tree, retval.start, retval.stop);

		} catch (RecognitionException re) {
			// Errors in a value stay inside this call. sectionParameters still builds the key
			// node, with the error node as its child.
			this.reportError(re);
			this.recover(input, re);
			retval.tree = (CommonTree) adaptor.errorNode(input, retval.start, input.LT(-1), re);
		}
		return retval;
	}

	// $ANTLR end "valueSection"

	public static final BitSet FOLLOW_COMMENT_in_inifile1617 = new BitSet(new long[] { 0x0000010000000010L });
	/**
	 * Follow sets passed to match and pushFollow, one for each position in the rules. Each long
	 * packs one bit per token type, and recovery consumes tokens until it finds one that is in the
	 * active set, so these tables must change together with the token numbering.
	 */
	public static final BitSet FOLLOW_sectionDeclaration_in_inifile1620 = new BitSet(new long[] { 0x0000010000000000L });
	public static final BitSet FOLLOW_EOF_in_inifile1623 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_40_in_sectionDeclaration1634 = new BitSet(new long[] { 0x0000000000010000L });
	public static final BitSet FOLLOW_hostNameDeclaration_in_sectionDeclaration1636 = new BitSet(
			new long[] { 0x0000020000000000L });
	public static final BitSet FOLLOW_41_in_sectionDeclaration1638 = new BitSet(
			new long[] { 0x00000004CFA0C210L });
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1640 = new BitSet(
			new long[] { 0x00000004CFA0C212L });
	public static final BitSet FOLLOW_40_in_sectionDeclaration1658 = new BitSet(new long[] { 0x0000000000000080L });
	public static final BitSet FOLLOW_DRIVERS_in_sectionDeclaration1660 = new BitSet(
			new long[] { 0x0000020000000000L });
	public static final BitSet FOLLOW_41_in_sectionDeclaration1662 = new BitSet(
			new long[] { 0x00000004CFA0C210L });
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1667 = new BitSet(
			new long[] { 0x00000004CFA0C212L });
	public static final BitSet FOLLOW_40_in_sectionDeclaration1683 = new BitSet(
			new long[] { 0x0000000000080000L });
	public static final BitSet FOLLOW_LICENSECLIENT_in_sectionDeclaration1685 = new BitSet(
			new long[] { 0x0000020000000000L });
	public static final BitSet FOLLOW_41_in_sectionDeclaration1687 = new BitSet(
			new long[] { 0x00000004CFA0C212L });
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1690 = new BitSet(
			new long[] { 0x00000004CFA0C212L });
	public static final BitSet FOLLOW_40_in_sectionDeclaration1707 = new BitSet(
			new long[] { 0x0000000000100000L });
	public static final BitSet FOLLOW_LICENSESERVER_in_sectionDeclaration1709 = new BitSet(
			new long[] { 0x0000020000000000L });
	public static final BitSet FOLLOW_41_in_sectionDeclaration1711 = new BitSet(
			new long[] { 0x00000004CFA0C212L });
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1714 = new BitSet(
			new long[] { 0x00000004CFA0C212L });
	public static final BitSet FOLLOW_40_in_sectionDeclaration1731 = new BitSet(
			new long[] { 0x0000000002000000L });
	public static final BitSet FOLLOW_ONSTART_in_sectionDeclaration1733 = new BitSet(
			new long[] { 0x0000020000000000L });
	public static final BitSet FOLLOW_41_in_sectionDeclaration1735 = new BitSet(
			new long[] { 0x00000004CFA0C212L });
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1740 = new BitSet(
			new long[] { 0x00000004CFA0C212L });
	public static final BitSet FOLLOW_40_in_sectionDeclaration1757 = new BitSet(new long[] { 0x0000000000000800L });
	public static final BitSet FOLLOW_GENERAL_in_sectionDeclaration1759 = new BitSet(
			new long[] { 0x0000020000000000L });
	public static final BitSet FOLLOW_41_in_sectionDeclaration1761 = new BitSet(
			new long[] { 0x00000004CFA0C210L });
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1766 = new BitSet(
			new long[] { 0x00000004CFA0C212L });
	public static final BitSet FOLLOW_40_in_sectionDeclaration1784 = new BitSet(new long[] { 0x0000000000000020L });
	public static final BitSet FOLLOW_CTREESERVER_in_sectionDeclaration1786 = new BitSet(
			new long[] { 0x0000020000000000L });
	public static final BitSet FOLLOW_41_in_sectionDeclaration1788 = new BitSet(
			new long[] { 0x00000004CFA0C210L });
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1792 = new BitSet(
			new long[] { 0x00000004CFA0C212L });
	public static final BitSet FOLLOW_40_in_sectionDeclaration1809 = new BitSet(
			new long[] { 0x0000000100000000L });
	public static final BitSet FOLLOW_TOPCONNECT_in_sectionDeclaration1811 = new BitSet(
			new long[] { 0x0000020000000000L });
	public static final BitSet FOLLOW_41_in_sectionDeclaration1813 = new BitSet(
			new long[] { 0x00000004CFA0C212L });
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1818 = new BitSet(
			new long[] { 0x00000004CFA0C212L });
	public static final BitSet FOLLOW_40_in_sectionDeclaration1835 = new BitSet(
			new long[] { 0x0000000010000000L });
	public static final BitSet FOLLOW_SERVICE_in_sectionDeclaration1837 = new BitSet(
			new long[] { 0x0000020000000000L });
	public static final BitSet FOLLOW_41_in_sectionDeclaration1839 = new BitSet(
			new long[] { 0x00000004CFA0C210L });
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1844 = new BitSet(
			new long[] { 0x00000004CFA0C212L });
	public static final BitSet FOLLOW_40_in_sectionDeclaration1861 = new BitSet(
			new long[] { 0x0000000200000000L });
	public static final BitSet FOLLOW_TOTVSDBACCESS_in_sectionDeclaration1863 = new BitSet(
			new long[] { 0x0000020000000000L });
	public static final BitSet FOLLOW_41_in_sectionDeclaration1865 = new BitSet(
			new long[] { 0x00000004CFA0C212L });
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1870 = new BitSet(
			new long[] { 0x00000004CFA0C212L });
	public static final BitSet FOLLOW_40_in_sectionDeclaration1887 = new BitSet(new long[] { 0x0000000000000040L });
	public static final BitSet FOLLOW_DBACCESS_in_sectionDeclaration1889 = new BitSet(
			new long[] { 0x0000020000000000L });
	public static final BitSet FOLLOW_41_in_sectionDeclaration1891 = new BitSet(
			new long[] { 0x00000004CFA0C212L });
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1896 = new BitSet(
			new long[] { 0x00000004CFA0C212L });
	public static final BitSet FOLLOW_40_in_sectionDeclaration1913 = new BitSet(new long[] { 0x0000000000000200L });
	public static final BitSet FOLLOW_ENVIRONMENT_in_sectionDeclaration1915 = new BitSet(
			new long[] { 0x0000020000000000L });
	public static final BitSet FOLLOW_41_in_sectionDeclaration1917 = new BitSet(
			new long[] { 0x00000004CFA0C210L });
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1921 = new BitSet(
			new long[] { 0x00000004CFA0C212L });
	public static final BitSet FOLLOW_40_in_sectionDeclaration1941 = new BitSet(
			new long[] { 0x0000000000008000L });
	public static final BitSet FOLLOW_Identifier_in_sectionDeclaration1945 = new BitSet(
			new long[] { 0x0000020000000000L });
	public static final BitSet FOLLOW_41_in_sectionDeclaration1947 = new BitSet(
			new long[] { 0x00000004CFA0C210L });
	public static final BitSet FOLLOW_sectionParameters_in_sectionDeclaration1950 = new BitSet(
			new long[] { 0x00000004CFA0C212L });
	public static final BitSet FOLLOW_IpAddress_in_hostNameDeclaration2080 = new BitSet(new long[] { 0x0000000000000002L });
	/**
	 * Sets for positions after a key, an '=' or a value are used the same way. Changing which
	 * tokens may follow a key or a value means updating both these tables and the lookahead tests
	 * in the rule methods.
	 */
	public static final BitSet FOLLOW_SOURCEPATH_in_sectionParameters2093 = new BitSet(
			new long[] { 0x0000008000000000L });
	public static final BitSet FOLLOW_39_in_sectionParameters2098 = new BitSet(
			new long[] { 0x0000008320018042L });
	public static final BitSet FOLLOW_valueSection_in_sectionParameters2100 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ROOTPATH_in_sectionParameters2118 = new BitSet(
			new long[] { 0x0000008000000000L });
	public static final BitSet FOLLOW_39_in_sectionParameters2124 = new BitSet(
			new long[] { 0x0000008320018042L });
	public static final BitSet FOLLOW_valueSection_in_sectionParameters2126 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_STARTPATH_in_sectionParameters2144 = new BitSet(
			new long[] { 0x0000008000000000L });
	public static final BitSet FOLLOW_39_in_sectionParameters2149 = new BitSet(
			new long[] { 0x0000008320018042L });
	public static final BitSet FOLLOW_valueSection_in_sectionParameters2151 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_PORT_in_sectionParameters2169 = new BitSet(
			new long[] { 0x0000008000000000L });
	public static final BitSet FOLLOW_39_in_sectionParameters2175 = new BitSet(
			new long[] { 0x0000008320018042L });
	public static final BitSet FOLLOW_valueSection_in_sectionParameters2177 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_TYPE_in_sectionParameters2194 = new BitSet(
			new long[] { 0x0000008000000000L });
	public static final BitSet FOLLOW_39_in_sectionParameters2200 = new BitSet(
			new long[] { 0x0000008320018042L });
	public static final BitSet FOLLOW_valueSection_in_sectionParameters2202 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ONSTART_in_sectionParameters2220 = new BitSet(
			new long[] { 0x0000008000000000L });
	public static final BitSet FOLLOW_39_in_sectionParameters2226 = new BitSet(
			new long[] { 0x0000008320018042L });
	public static final BitSet FOLLOW_valueSection_in_sectionParameters2228 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ONCONNECT_in_sectionParameters2246 = new BitSet(
			new long[] { 0x0000008000000000L });
	public static final BitSet FOLLOW_39_in_sectionParameters2258 = new BitSet(
			new long[] { 0x0000008320018042L });
	public static final BitSet FOLLOW_valueSection_in_sectionParameters2260 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ONEXIT_in_sectionParameters2278 = new BitSet(
			new long[] { 0x0000008000000000L });
	public static final BitSet FOLLOW_39_in_sectionParameters2283 = new BitSet(
			new long[] { 0x0000008320018042L });
	public static final BitSet FOLLOW_valueSection_in_sectionParameters2285 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_INSTANCES_in_sectionParameters2303 = new BitSet(
			new long[] { 0x0000008000000000L });
	public static final BitSet FOLLOW_39_in_sectionParameters2310 = new BitSet(
			new long[] { 0x0000008320018042L });
	public static final BitSet FOLLOW_valueSection_in_sectionParameters2312 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_MAIN_in_sectionParameters2329 = new BitSet(
			new long[] { 0x0000008000000000L });
	public static final BitSet FOLLOW_39_in_sectionParameters2336 = new BitSet(
			new long[] { 0x0000008320018042L });
	public static final BitSet FOLLOW_valueSection_in_sectionParameters2338 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ENVIRONMENT_in_sectionParameters2355 = new BitSet(
			new long[] { 0x0000008000000000L });
	public static final BitSet FOLLOW_39_in_sectionParameters2362 = new BitSet(
			new long[] { 0x0000008320018042L });
	public static final BitSet FOLLOW_valueSection_in_sectionParameters2364 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_Identifier_in_sectionParameters2383 = new BitSet(
			new long[] { 0x0000008000000000L });
	public static final BitSet FOLLOW_39_in_sectionParameters2389 = new BitSet(
			new long[] { 0x0000008320018042L });
	public static final BitSet FOLLOW_valueSection_in_sectionParameters2391 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_COMMENT_in_sectionParameters2409 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_39_in_valueSection2422 = new BitSet(new long[] { 0x0000008000008000L });
	public static final BitSet FOLLOW_Identifier_in_valueSection2425 = new BitSet(
			new long[] { 0x0000004000000002L });
	public static final BitSet FOLLOW_38_in_valueSection2429 = new BitSet(new long[] { 0x0000004000008002L });
	public static final BitSet FOLLOW_Identifier_in_valueSection2431 = new BitSet(
			new long[] { 0x0000004000000002L });
	public static final BitSet FOLLOW_SERVICENAME_in_valueSection2440 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_IpAddress_in_valueSection2445 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_TOPCONNECT_in_valueSection2451 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_TOTVSDBACCESS_in_valueSection2457 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_DBACCESS_in_valueSection2464 = new BitSet(new long[] { 0x0000000000000002L });

}
