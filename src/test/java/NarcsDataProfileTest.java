/*
 * Checks that a NarcsDataProfile survives Java serialization: a profile holding a nested
 * sample-size profile is written to an in-memory object stream, read back, and compared with the
 * values it was built with.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.jupiter.api.Test;

class NarcsDataProfileTest {

	@Test
	void writtenAndReadBackKeepsValuesLabelAndSampleSizeProfile() throws Exception {
		NarcsDataProfile counts = new NarcsDataProfile(new float[] {120, 80}, Color.black,
				7, 0, 3, 3, 4, 0, 0, "counts");
		// The -32768 value goes through with the others and must come back exactly as given.
		NarcsDataProfile profile = new NarcsDataProfile(new float[] {1.5f, -32768f}, Color.black,
				7, 0, 3, 0, 4, 0, 0, "Sat-A Day + Night", counts);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(profile);
		}
		// Reading from the same bytes builds a separate object, so the asserts check only what
		// serialization kept, including the nested counts profile and its stat type.
		NarcsDataProfile read = (NarcsDataProfile) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertArrayEquals(new float[] {1.5f, -32768f}, read.getValues());
		assertEquals("Sat-A Day + Night", read.getLabel());
		assertEquals(4, read.getPieceNumber());
		assertArrayEquals(new float[] {120, 80}, read.getSampleSizeProfile().getValues());
		assertEquals(3, read.getSampleSizeProfile().getStatType());
	}
}
