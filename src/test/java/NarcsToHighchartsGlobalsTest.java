/*
 * Checks that readDefaultColors reads its color ramps from a default_colors.xml in the process's
 * working folder and returns a color for each ramp and profile type.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.jupiter.api.Test;

class NarcsToHighchartsGlobalsTest {

	@Test
	void readDefaultColorsReadsTheRampsFromTheWorkingFolder() throws Exception {
		// The file has to sit in the working folder, so it is written there and deleted in the
		// finally block even when an assert fails.
		Path file = Paths.get("default_colors.xml").toAbsolutePath();
		Files.writeString(file, "<?xml version=\"1.0\"?>\n<default_colors>\n<nprovs_color_ramps>\n"
				+ "<color_ramp><id>12</id><profiles>\n"
				+ "<profile><type>3</type><red>10</red><green>20</green><blue>30</blue></profile>\n"
				+ "<profile><type>4</type><red>40</red><green>50</green></profile>\n"
				+ "</profiles></color_ramp>\n</nprovs_color_ramps>\n</default_colors>\n");
		try {
			NarcsToHighchartsGlobals globals = new NarcsToHighchartsGlobals();
			globals.readDefaultColors();
			// In this data, 1203 joins ramp id 12 with profile type 3. Type 4 has no blue element,
			// and the test expects black for it.
			assertEquals(new Color(10, 20, 30), globals.getProfileColor(1203));
			assertEquals(Color.black, globals.getProfileColor(1204));
		} finally {
			Files.delete(file);
		}
	}
}
