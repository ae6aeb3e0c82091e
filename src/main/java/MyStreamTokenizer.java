/*
 * Tokenizer for a text format whose sections are marked by words starting with '*'. readTitle
 * collects title text up to a section marker, readStatePar reads pX0, pY0 and ScaleG into every
 * model state, and assigneInitPar copies named values into Init fields by reflection.
 */
import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.lang.reflect.Field;

public class MyStreamTokenizer extends StreamTokenizer {
	
	public MyStreamTokenizer(Reader input) {
		super(input);
		resetWordSyntax();
	}

	/**
	 * Adds every printable ASCII punctuation range to the word characters, so *N_DATA or *pX0
	 * comes back as one word token; '"' stays the string quote.
	 */
	protected void resetWordSyntax() {
		wordChars('!', '/');
		wordChars(':', '@');
		wordChars('[', '`');
		wordChars('{', '~');
		quoteChar('"');
	}
	
	  /**
	   * Works on the given tokenizer, not this one. Words and numbers are appended with two
	   * leading spaces each, and numbers come from nval, so "Beam 2 *N_DATA" gives "   Beam  2.0".
	   * *N_DATA is pushed back for the caller, while *END is consumed and yields "  ", as does an
	   * IOException.
	   */
	  public String readTitle(MyStreamTokenizer input) {
		String theTitle = " ";
		
		try {
			int token = input.nextToken();
			while (!((token == TT_WORD) && 
					 (input.sval.equals("*N_DATA") || 
					  (input.sval.equals("*END"))))
					  && (token != TT_EOF)) {
				if (token == TT_WORD) {
					theTitle += "  " + input.sval;
				} else if (token == TT_NUMBER) {
					theTitle += "  " + input.nval;
				}
				token = input.nextToken();
			}
			if ((token != TT_WORD)
					|| (!(input.sval.equals("*END")) 
					   && (token != TT_EOF))) {
				input.pushBack();
			} else theTitle = "  ";
		} catch (IOException execet) {
			System.out.println("exception");
			return "  ";
		}
		return theTitle;
	}
	
	
	/**
	 * Expects exactly *pX0 n *pY0 n *ScaleG n and returns false at the first token out of place;
	 * values already read stay applied and that token stays consumed. Each number goes into both
	 * the live and the fix field of every State, with pX0 and pY0 truncated to int.
	 */
	public boolean readStatePar(MyStreamTokenizer input) {

		try {
		int token = input.nextToken();
        if((token != TT_WORD) || (!input.sval.equals("*pX0")))
        	return false;
        System.out.println( "pXo");
		token = input.nextToken();
        if(token != TT_NUMBER)
        	return false;
        for(int i=0;i<Control.States.length;i++)
            Control.States[i].pX0 = Control.States[i].pX0fix = (int) input.nval;
		token = input.nextToken();
        if((token != TT_WORD) || (!input.sval.equals("*pY0")))
        	return false;
        System.out.println( "pYo");
		token = input.nextToken();
        if(token != TT_NUMBER)
        	return false;
        for(int i=0;i<Control.States.length;i++)
            Control.States[i].pY0 = Control.States[i].pY0fix = (int) input.nval;
		token = input.nextToken();
        if((token != TT_WORD) || (!input.sval.equals("*ScaleG")))
        	return false;
        System.out.println( "ScaleG");
		token = input.nextToken();
        if(token != TT_NUMBER)
        	return false;
        for(int i=0;i<Control.States.length;i++)
            Control.States[i].ScaleG = Control.States[i].ScaleGfix = input.nval;
		} catch (IOException execet) {
			System.out.println("exception");
			return false;
		}
		return true;
	}
	
	/**
	 * Reads this stream and Is in step. When both hold the same word, the next token of Is goes
	 * into the public field of that name in init's class, and this stream's value token is
	 * skipped. Stops at END or at the end of this stream.
	 */
	public boolean assigneInitPar(MyStreamTokenizer Is, Init init) {
		Class toInspect = init.getClass();
		int token,token2;
		try {
			token = nextToken();
			token2 = Is.nextToken();
			while(!((token == TT_WORD) && (sval.equals("END"))) && (token != TT_EOF)) {
				if((token == TT_WORD) && (token2 == TT_WORD)) {
				    if(Is.sval.equals(sval)) {
					    token2 = Is.nextToken();
						Field myField = 
							toInspect.getField(sval);
					    // For a static field the instance argument is ignored, so the boxed
					    // value's class gives the field's type; an int field reports
					    // java.lang.Integer and is set with setInt.
					    Object myClass = new Object();
					    myClass = myField.get(myClass);
					    String S = myClass.getClass().getName();
					    if(token2 == TT_NUMBER) {
					    	if(S.equals("java.lang.Integer")) 
					    		myField.setInt(myClass, (int) Is.nval);
					    	if(S.equals("java.lang.Double"))
					    	    myField.setDouble(myClass, Is.nval);
					    }
					    else if(token2 ==  TT_WORD) {
					    	if(S.equals("java.lang.String")) 
					    		myField.set(myClass, Is.sval);
					    	if(S.equals("java.lang.Character")) 
					    		myField.set(myClass, new Character(Is.sval.charAt(0)));
					    	if(S.equals("java.lang.Boolean")) 
					    		myField.set(myClass, Boolean.valueOf(Is.sval));
					    }
				    } 
				} 
			    token = nextToken();
			    token2 = Is.nextToken();
			}
		} catch (IOException execet) {
			System.out.println("IOException");
			return false;
		} catch (IllegalArgumentException execet) {
			System.out.println("IllegalArgumentException");
			return false;
		} catch (IllegalAccessException execet) {
			System.out.println("IllegalAccessException");
			return false;
		} catch (NoSuchFieldException execet) {
			System.out.println("NoSuchFieldException");
			return false;
		} catch (SecurityException execet) {
			System.out.println("SecurityException ");
			return false;
		}
		return true;
	}

}
