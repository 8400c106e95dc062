/** The exception thrown by XMLParser when the XML data cannot be read or
is not properly formed. The message tells the user what went wrong. */

public class XMLParserException extends Exception{

	/**
	 * Only a message is kept, with no cause, so the text must say what went wrong.
	 */
	public XMLParserException(String message){
		super(message);
	}

}
