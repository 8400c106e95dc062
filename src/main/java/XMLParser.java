import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

/** A class for parsing XML data. The parseFile() methods parse the XML
data (a file or an input stream) and store whatever data was formatted
in the XML in instances of the XMLTree class. */

public class XMLParser{

	/** Parses the XML in the file with the name specified by the fileName
	parameter. */

	public XMLTree parseFile(String fileName) throws XMLParserException{
		XMLTree tree = null;
		try{
			File file = new File(fileName);
			if (file.exists() == false){
				String message = "The parameter file " + fileName + " could not be found. Please check the name of the file and try running the program again.";
				throw new XMLParserException(message);
			}
			DataInputStream input =
					new DataInputStream(new FileInputStream(file));
			// Passing null makes parseTree read the root's opening tag itself; the stream is closed
			// if parsing throws too.
			try{
				tree = parseTree(input, null);
			}
			finally{
				input.close();
			}
		}
		catch (IOException e){
			// Any I/O failure, including a missing file raced after the exists() check, is
			// reported as an XMLParserException carrying the exception text.
			String message = "" + e;
			throw new XMLParserException(message);
		}
		return tree;
	}

	/** Parses the XML in the input stream. */

	public XMLTree parseFile(DataInputStream stream) throws XMLParserException{
		return parseTree(stream, null);
	}

	/** Walks through the XML tree and parses through all of the XML tags
	and creates XMLTrees for each. Each XMLTree contains the tag label of
	the XMLTree node, the type of contents held by the XMLTree, and the
	contents of the XMLTree.
	The tagParam parameter should be set to null by any object calling this
	method. The only time that this parameter will not be null is when this
	method calls itself to make a subtree. */

	private XMLTree parseTree(DataInputStream stream, String tagParam)
			throws XMLParserException{
		XMLTree tree = null;
		try{
			// A non-null tagParam is an opening tag already consumed by the caller, so it must not
			// be read again.
			String tag = tagParam;
			if (tag == null) {
				tag = getNextTag(stream, ' ');
			}
			// Strips the angle brackets, so "<name>" gives the label "name".
			String tagLabel = tag.substring(1, tag.length() - 1);
			tree = new XMLTree(tagLabel);
			String endTag = "";
			// Binary elements carry raw bytes, so they are read by length rather than scanned for
			// '<', which could appear inside the data.
			if (tag.startsWith("<bin_")){
				tree.addValue(readBinaryData(stream));
				endTag = getNextTag(stream, ' ');
			}
			else{
				Vector children = new Vector();
				String contents = "";
				// Each pass reads text up to the next '<' and then the whole tag; nested opening
				// tags recurse, and the loop stops at the first closing tag.
				while (endTag.startsWith("</") == false){
					char nextChar = ' ';
					while (nextChar != '<'){
						int input = stream.read();
						if(input == -1) throwEOFException();
						nextChar = (char)input;
						if (nextChar != '\n' && nextChar != '\r' &&
								nextChar != '\t' && nextChar != '<')
							contents = contents + nextChar;
					}
					endTag = "<";
					while (nextChar != '>'){
						int input = stream.read();
						if(input == -1) throwEOFException();
						nextChar = (char)input;
						if (nextChar != '\n' && nextChar != '\r' &&
								nextChar != '\t')
							endTag = endTag + nextChar;
					}
					// Processing instructions and comments met inside an element are skipped
					// rather than treated as children.
					if (endTag.startsWith("</") == false &&
							endTag.startsWith("<?") == false &&
							endTag.startsWith("<!") == false)
					children.add(parseTree(stream, endTag));
				}
				// Text is kept only when there are no child elements; text mixed with children is
				// dropped.
				if (children.size() == 0)
					tree.addValue(contents.trim());
				else 
					tree.addValue(children);
			}
			// Compares "name>" from "<name>" with "name>" from "</name>", so a mismatched closing
			// tag fails here.
			if (tag.substring(1).equals(endTag.substring(2)) == false){
				String message = "The tag " + tag + " either does not have a "
						+ "matching tag or the tags are not properly nested.";
				throw new XMLParserException(message);
			}
		}
		catch (IOException e){
			throwEOFException();
		}
		return tree;
	}

	/** Read the XML string and parse out the tags. */

	private String getNextTag(DataInputStream stream, char charParam)
			throws XMLParserException{
		String tag = "";
		try{
			char nextChar = charParam;
			// Only whitespace may come before a tag; any other character is rejected.
			while (nextChar != '<'){
				int input = stream.read();
				if(input == -1) throwEOFException();
				nextChar = (char)input;
				if (nextChar != '<' && nextChar != ' ' &&
						nextChar != '\n' && nextChar != '\r' & nextChar !='\t'){
					String message = "A bad character was read from the XML data. "
							+ "The character \"" + nextChar + "\" was read while the "
							+ "program was looking for an XML tag. Please check the XML "
							+ "code and try again.";
					throw new XMLParserException(message);
				}
			}
			int input = stream.read();
			if(input == -1) throwEOFException();
			nextChar = (char)input;
			// Declarations and comments are skipped whole and the search restarts for the next
			// real tag.
			if (nextChar == '!' || nextChar == '?'){
				while (nextChar != '>'){
					input = stream.read();
					if(input == -1) throwEOFException();
					nextChar = (char)input;
				}
				tag = getNextTag(stream, ' ');
			}
			else{
				tag = "<" + nextChar;
				while (nextChar != '>'){
					input = stream.read();
					if(input == -1) throwEOFException();
					nextChar = (char)input;
					if (nextChar != '\n' && nextChar != '\r')
						tag = tag + nextChar;
				}
			}
		}
		catch (IOException e){
			throwEOFException();
		}
		return tag;
	}

	/** If the tag indicates that the XMLTree contains binary data, this
	method is called to read the binary data. This saves the data from
	being messed up. */

	private byte[] readBinaryData(DataInputStream stream)
			throws XMLParserException{
		byte[] bytes = null;
		try{
			int bin_length;
			// The length is a 4-byte big-endian int written immediately after the opening tag.
			bin_length = stream.readInt();
			if (bin_length < 0)
				throw new IOException("Invalid binary data length: " + bin_length);
			ByteArrayOutputStream buffer =
					new ByteArrayOutputStream(Math.min(bin_length, 8192));
			byte[] chunk = new byte[8192];
			int remaining = bin_length;
			while (remaining > 0){
				// read may return fewer bytes than asked, so the loop continues until the declared
				// length is consumed.
				int count = stream.read(chunk, 0, Math.min(chunk.length, remaining));
				if (count == -1)
					throw new EOFException();
				buffer.write(chunk, 0, count);
				remaining = remaining - count;
			}
			bytes = buffer.toByteArray();
		}
		catch (IOException e){
			// A bad length or cut-off data fails the parse rather than storing null bytes.
			throw new XMLParserException("" + e);
		}
		return bytes;
	}

	/** Throws an XMLParserException and a string saying that the XML is not
	properly formatted. This method is usually called when the end of the
	XML data is reached prematurely. */

	private void throwEOFException() throws XMLParserException{
		String message = "The end of the XML data was reached prematurely. "
				+ "It is likely that the XML code is not properly formed. "
				+ "Please check the XML code and try again.";
		throw new XMLParserException(message);
	}

}
