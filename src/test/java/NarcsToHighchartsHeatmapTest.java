/*
 * Tests the heatmap program end to end. Each case writes a settings.file and an input.file zip
 * into a temporary folder, starts a fresh JVM on the compiled classes there, and then checks the
 * exit code, the printed text and the charts in output.file. run fills the shared fields out,
 * printed and exit_code, and chart and the asserts read them, so each assert refers to the latest
 * run. One case runs the program inside the test's own process instead, so that it can look at
 * that process's open files.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the program as its users do: java with the compiled classes, in a folder holding a
settings.file and an input.file. */
class NarcsToHighchartsHeatmapTest {

	/**
	 * JUnit gives each test a new, empty folder, and run uses it as the program's working folder.
	 */
	@TempDir
	Path dir;

	/**
	 * Written into statistics files for cells without data; the asserts show each such cell
	 * charted as null.
	 */
	static final int N = -32768;
	static final int[] DAYS = {20240226, 20240227, 20240228};
	/**
	 * Start, end pairs for two weeks. Weekly charts label each week by its start date, so the
	 * labels are 2/26/24 and 3/04/24.
	 */
	static final int[] WEEKS = {20240226, 20240303, 20240304, 20240310};
	static final int[] MONTHS = {202402, 202403};

	/**
	 * Set by run: the text of output.file, or null when the run wrote none; everything the process
	 * printed on both streams; and its exit code.
	 */
	String out;
	String printed;
	int exit_code;

	/** Header with temperature levels 1000 and 850 hPa and water vapour levels 1000 and 100 hPa,
	system 7 "Sat-A" with profile 3 "Day + Night". */
	static NarcsInputZip zip(int[] days, int start, int end) throws IOException {
		// The file start and end dates are passed through, so each test sets the date range the
		// header declares.
		return new NarcsInputZip(7, "Sat-A", 3, "Day + Night", new int[] {1000, 850},
				new int[] {1000, 100}, days, WEEKS, MONTHS, start, end);
	}

	/**
	 * Sat-A Day + Night matches the system and profile in the zip, while Sat-B Night matches
	 * nothing the file holds. The chart ids below, such as satadaynight and satbnight, come from
	 * these names.
	 */
	static String settings(String graph_settings) {
		return "<?xml version=\"1.0\"?>\n<settings>\n<profiles>\n"
				+ "<profile><platform_name>Sat-A</platform_name><platform_id>7</platform_id>"
				+ "<profile_name>Day + Night</profile_name><profile_id>3</profile_id></profile>\n"
				+ "<profile><platform_name>Sat-B</platform_name><platform_id>9</platform_id>"
				+ "<profile_name>Night</profile_name><profile_id>3</profile_id></profile>\n"
				+ "</profiles>\n<graph_settings>\n" + graph_settings + "\n</graph_settings>\n</settings>\n";
	}

	/**
	 * A null settings or zip keeps the file from the previous run, which lets a test rerun the
	 * same inputs with other arguments.
	 */
	void run(String settings, NarcsInputZip zip, String... args) throws Exception {
		if (settings != null) Files.writeString(dir.resolve("settings.file"), settings);
		if (zip != null) zip.write(dir.resolve("input.file"));
		// The classpath is the folder or jar the program's class was loaded from, so the child JVM
		// runs the same build as the test.
		String classes = Paths.get(NarcsToHighchartsHeatmap.class.getProtectionDomain()
				.getCodeSource().getLocation().toURI()).toString();
		List<String> command = new ArrayList<>(List.of(
				Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", classes, "NarcsToHighchartsHeatmap"));
		command.addAll(List.of(args));
		// Error output is merged into standard output, so printed holds both. Reading the stream
		// to its end before waitFor keeps the child from blocking on a full pipe.
		Process process = new ProcessBuilder(command).directory(dir.toFile())
				.redirectErrorStream(true).start();
		printed = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		exit_code = process.waitFor();
		Path output = dir.resolve("output.file");
		// out stays null when no output.file exists, which lets the failure tests check that
		// nothing was written.
		out = Files.exists(output) ? Files.readString(output) : null;
	}

	/** The text of one chart, from its $('#id') call to the next chart. */
	String chart(String id) {
		// The slice runs from this chart's call to the next "$('#" after it, or to the end of the
		// text. For example, with chart x followed by chart y, chart("x") returns only x's part.
		int start = out.indexOf("$('#" + id + "')");
		assertTrue(start >= 0, "no chart " + id);
		int end = out.indexOf("$('#", start + 1);
		return out.substring(start, end < 0 ? out.length() : end);
	}

	static int count(String text, String part) {
		int n = 0;
		// Each search restarts one character past the last match, so overlapping matches are
		// counted too.
		for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) n++;
		return n;
	}

	@Test
	void dailyRunWritesTwentyFourChartsAProfileFromTheTerrainsPiece() throws Exception {
		// pieces puts land and sea in piece 0, sea in piece 4 and land in piece 8. The asserts
		// show which piece each terrain's chart reads.
		run(settings("<time_window>daily</time_window>"), zip(DAYS, 20240226, 20240228)
				.entry("daily_system0_profile03_templevel0_bias.dat", NarcsInputZip.pieces(
						new int[] {-250, N, 0}, new int[] {1534, N, -2000}, new int[] {3000, 500, N}))
				.entry("daily_system0_profile03_templevel0_counts.dat", NarcsInputZip.pieces(
						new int[] {11, 12, 13}, new int[] {120, N, 80}, new int[] {21, 22, 23})));
		assertEquals(0, exit_code, printed);
		assertTrue(out.startsWith("$(function () {"), out);
		assertTrue(out.trim().endsWith("})"), out);
		// Settings list two profiles, so 48 calls means 24 charts for each profile.
		assertEquals(48, count(out, ".highcharts("));

		String sea = chart("satadaynight_Sea_Temperature_Bias");
		assertTrue(sea.contains("' 2/26/24', ' 2/27/24', ' 2/28/24'"), sea);
		assertTrue(sea.contains("'1000', '850', ' '"), sea);
		// Each cell is [date index, level index, value]. The stored 1534 is charted as 1.534 and N
		// as null. The data span -2.0 to 1.534, which is 3.534; 1% of that is 0.03534, giving the
		// bounds -2.03534 and 1.56934.
		assertTrue(sea.contains("[0, 0, 1.534], [1, 0, null], [2, 0, -2.0], [0, 1, null]"), sea);
		// With no min_max_option the colour scale spans the data, padded by 1%.
		assertTrue(sea.contains("min: -2.03534,") && sea.contains("max: 1.56934,"), sea);
		// Land values come from piece 8 and land-and-sea values from piece 0; the stored -250
		// shows as -0.25.
		assertTrue(chart("satadaynight_Land_Temperature_Bias").contains("[0, 0, 3.0], [1, 0, 0.5], [2, 0, null]"));
		assertTrue(chart("satadaynight_LandAndSea_Temperature_Bias").contains("[0, 0, -0.25], [1, 0, null], [2, 0, 0.0]"));
		// The counts file feeds the SampleSize chart without the division by 1000: 120 is charted
		// as 120.0.
		assertTrue(chart("satadaynight_Sea_Temperature_SampleSize").contains("[0, 0, 120.0], [1, 0, null], [2, 0, 80.0]"));
		// The water vapour level above 150 hPa is dropped.
		assertTrue(chart("satadaynight_Sea_WaterVapor_RMS").contains("'1000', ' '"));
		// A profile that the file does not hold gets charts of nulls only.
		String other = chart("satbnight_Sea_Temperature_Bias");
		// Three dates times two temperature levels give six cells, and all six are null.
		assertEquals(6, count(other, "null]"), other);
	}

	@Test
	void startAndEndNarrowTheDates() throws Exception {
		int[] days = {20240226, 20240227, 20240228, 20240229, 20240301};
		int[] sea = {1000, 2000, 3000, 4000, 5000};
		run(settings("<time_window>daily</time_window>"), zip(days, 20240226, 20240301)
				.entry("daily_system0_profile03_templevel0_bias.dat",
						NarcsInputZip.pieces(sea, sea, sea)), "20240227", "20240229");
		assertEquals(0, exit_code, printed);
		String chart = chart("satadaynight_Sea_Temperature_Bias");
		// Both ends of the range are kept, so three days label the axis.
		assertTrue(chart.contains("      ' 2/27/24', ' 2/28/24', ' 2/29/24'\n"), chart);
		assertFalse(chart.contains("2/26/24") || chart.contains("3/01/24"), chart);
		// Date indices restart at the range start, so 2000, the second day's value, is now at
		// index 0.
		assertTrue(chart.contains("[0, 0, 2.0], [1, 0, 3.0], [2, 0, 4.0], [0, 1, null]"), chart);

		// A start after the file's end, or later than the end, leaves no dates to chart.
		for (String[] dates : new String[][] {{"20240305", "20240310"}, {"20240228", "20240227"}}) {
			// Both runs reuse the previous settings and input, and each range leaves no date to
			// chart.
			run(null, null, dates);
			assertEquals(1, exit_code, printed);
			assertTrue(printed.contains("The date range holds none of the file's dates."), printed);
		}
	}

	@Test
	void weeklyAndMonthlyWindowsReadTheirOwnRecordLength() throws Exception {
		// A weekly file holds one value for each week, so every piece here is two values long.
		run(settings("<time_window>weekly</time_window>"), zip(DAYS, 20240226, 20240310)
				.entry("weekly_system0_profile03_templevel0_bias.dat", NarcsInputZip.pieces(
						new int[] {1, 2}, new int[] {1100, 1200}, new int[] {3, 4})));
		assertEquals(0, exit_code, printed);
		String weekly = chart("satadaynight_Sea_Temperature_Bias");
		assertTrue(weekly.contains("' 2/26/24', ' 3/04/24'\n"), weekly);
		assertTrue(weekly.contains("[0, 0, 1.1], [1, 0, 1.2]"), weekly);

		// The old output is deleted so that a run that writes nothing leaves out null instead of
		// the previous charts.
		Files.delete(dir.resolve("output.file"));
		run(settings("<time_window>monthly</time_window>"), zip(DAYS, 20240226, 20240310)
				.entry("monthly_system0_profile03_wvaplevel0_rms.dat", NarcsInputZip.pieces(
						new int[] {1, 2}, new int[] {21500, 22500}, new int[] {3, 4})));
		assertEquals(0, exit_code, printed);
		String monthly = chart("satadaynight_Sea_WaterVapor_RMS");
		// Monthly charts label each month by its short name and year.
		assertTrue(monthly.contains("'Feb 2024', 'Mar 2024'\n"), monthly);
		assertTrue(monthly.contains("[0, 0, 21.5], [1, 0, 22.5]"), monthly);
	}

	@Test
	void minMaxOptionsSetTheScaleAndTheFiltersBlankCells() throws Exception {
		// Both runs use the same input, so only the settings change the scale and which cells are
		// kept.
		NarcsInputZip input = zip(DAYS, 20240226, 20240228)
				.entry("daily_system0_profile03_templevel0_bias.dat", NarcsInputZip.pieces(
						new int[] {1, 1, 1}, new int[] {1500, 3000, 1000}, new int[] {1, 1, 1}))
				.entry("daily_system0_profile03_templevel0_counts.dat", NarcsInputZip.pieces(
						new int[] {1, 1, 1}, new int[] {300, 300, 100}, new int[] {1, 1, 1}));
		// With the default option the scale does not follow the data, which lie between 1.0 and
		// 3.0. The water vapour chart gets a fixed scale even though no water vapour file exists.
		run(settings("<time_window>daily</time_window><min_max_option>default</min_max_option>"), input);
		assertEquals(0, exit_code, printed);
		String bias = chart("satadaynight_Sea_Temperature_Bias");
		// -5.1 and 5.1 match a -5 to 5 span padded by 1% of 10, and -51.5 and 101.5 match -50 to
		// 100 padded by 1.5.
		assertTrue(bias.contains("min: -5.1,") && bias.contains("max: 5.1,"), bias);
		assertTrue(bias.contains("[0, 0, 1.5], [1, 0, 3.0], [2, 0, 1.0]"), bias);
		String wvap = chart("satadaynight_Sea_WaterVapor_Bias");
		assertTrue(wvap.contains("min: -51.5,") && wvap.contains("max: 101.5,"), wvap);

		Files.delete(dir.resolve("output.file"));
		run(settings("<time_window>daily</time_window><min_max_option>manual</min_max_option>"
				+ "<temp_bias_stats_min>-2</temp_bias_stats_min><temp_bias_stats_max>2</temp_bias_stats_max>"
				+ "<wvap_bias_stats_min>-20</wvap_bias_stats_min><wvap_bias_stats_max>30</wvap_bias_stats_max>"
				+ "<ignore_extreme_values>yes</ignore_extreme_values>"
				+ "<use_sample_size_cutoff>yes</use_sample_size_cutoff><sample_size_cutoff>1</sample_size_cutoff>"),
				input);
		assertEquals(0, exit_code, printed);
		bias = chart("satadaynight_Sea_Temperature_Bias");
		// The manual -2 to 2 span, padded by 1% of 4, gives ±2.04. The -20 to 30 span, padded by
		// 0.5, gives -20.5 and 30.5.
		assertTrue(bias.contains("min: -2.04,") && bias.contains("max: 2.04,"), bias);
		// 3.0 lies past the manual maximum; the count 100 lies under the average count, 233.
		assertTrue(bias.contains("[0, 0, 1.5], [1, 0, null], [2, 0, null]"), bias);
		wvap = chart("satadaynight_Sea_WaterVapor_Bias");
		assertTrue(wvap.contains("min: -20.5,") && wvap.contains("max: 30.5,"), wvap);
	}

	@Test
	void missingOrForeignInputFileEndsWithExitCodeOneAndNoOutput() throws Exception {
		// The empty graph_settings still parse, so this run fails only on the missing input file.
		run(settings(""), null);
		assertEquals(1, exit_code, printed);
		assertTrue(printed.contains("NoSuchFileException") && !printed.contains("NullPointerException"), printed);
		assertNull(out);

		// The header repeats the first int that NarcsInputZip writes but has 20 where that class
		// writes 30, and nothing follows it.
		try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(dir.resolve("input.file")))) {
			zip.putNextEntry(new ZipEntry("narcsdir/header.dat"));
			zip.write(ByteBuffer.allocate(8).putInt(78638165).putInt(20).array());
		}
		run(null, null);
		assertEquals(1, exit_code, printed);
		assertTrue(printed.contains("The file type and version of the input file are not correct.")
				&& !printed.contains("NullPointerException"), printed);
		assertNull(out);
	}

	/** In-process, as main runs it, so that the program's own open files can be seen. */
	@Test
	void runLeavesNoHandleOnTheInputFile() throws Exception {
		// These paths are relative to the test JVM's working folder, because here the program runs
		// inside that JVM and reads its files from there.
		Path settings = Paths.get("settings.file"), input = Paths.get("input.file"), output = Paths.get("output.file");
		Files.writeString(settings, settings("<time_window>daily</time_window>"));
		zip(DAYS, 20240226, 20240228).write(input);
		try {
			// Building the program with no arguments runs it, as main does.
			new NarcsToHighchartsHeatmap(new String[0]);
			// On Linux, /proc/self/fd lists this process's open descriptors as links to their
			// targets.
			try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
				for (Path fd : fds.toList())
					try {
						// A descriptor that closes between listing and reading throws
						// NoSuchFileException, and the test skips it.
						assertNotEquals(input.toRealPath(), Files.readSymbolicLink(fd), "input.file is left open");
					} catch (NoSuchFileException closed) {}
			}
		} finally {
			for (Path file : List.of(settings, input, output)) Files.deleteIfExists(file);
		}
	}

	@Test
	void missingSettingsFileEndsWithTheMessageAndExitCodeOne() throws Exception {
		// Nothing is written first. The message shows that the settings file is read before the
		// input file.
		run(null, null);
		assertEquals(1, exit_code, printed);
		assertTrue(printed.contains("\nThe input parameter file could not be parsed.\n"
				+ "The structure of the XML data is probably not correct.\n"
				+ "Please check the file and try again.\n"), printed);
		assertNull(out);
	}
}
