/*
 * Tests XMLParser.parseFile on streams built in memory. One case covers nested elements, a
 * comment, trimmed text and a binary element whose bytes follow a four-byte length. The other
 * covers the errors for a mismatched closing tag and for data that ends before the root element
 * closes.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class XMLParserTest {

	/**
	 * A non-null binary goes between the two text parts as a big-endian int length followed by the
	 * raw bytes, the form in which the bin_image element's content is read.
	 */
	static DataInputStream stream(String before, byte[] binary, String after) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(before.getBytes(StandardCharsets.UTF_8));
		if (binary != null) {
			out.writeInt(binary.length);
			out.write(binary);
		}
		out.write(after.getBytes(StandardCharsets.UTF_8));
		return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
	}

	@Test
	void parsesNestedAndBinaryElements() throws Exception {
		// The bytes include '<', '>' and a zero byte, so only the length prefix can tell the
		// parser where the binary content ends.
		byte[] binary = {'<', 0, '>', 60, 47};
		XMLTree tree = new XMLParser().parseFile(stream(
				"<?xml version=\"1.0\"?>\n<root>\n  <!-- note -->\n  <outer><name> Sat A </name></outer>\n  <bin_image>",
				binary, "</bin_image>\n</root>\n"));
		assertEquals("root", tree.getTag());
		// The root has two children, outer and bin_image, so the comment is not counted as a
		// child.
		assertEquals(2, ((Vector) tree.getValue()).size());
		// getValue finds name inside outer and trims the spaces around its text.
		assertEquals("Sat A", tree.getValue("name"));
		assertArrayEquals(binary, (byte[]) tree.getValue("bin_image"));
	}

	@Test
	void rejectsMismatchedClosingTagsAndCutOffData() throws Exception {
		XMLParser parser = new XMLParser();
		XMLParserException mismatch = assertThrows(XMLParserException.class,
				() -> parser.parseFile(stream("<root><a>1</b></root>", null, "")));
		// The message names the open tag that the closing tag failed to match.
		assertTrue(mismatch.getMessage().contains("<a>"), mismatch.getMessage());
		// Input that ends before </root> also throws.
		assertThrows(XMLParserException.class, () -> parser.parseFile(stream("<root><a>1</a>", null, "")));
	}
}
