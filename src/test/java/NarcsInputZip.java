import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Test helper: builds an input.file zip laid out as the program reads it, with one system
holding one profile. Pressures are given in hPa, weeks as start, end pairs. */
public class NarcsInputZip {

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final ZipOutputStream zip = new ZipOutputStream(bytes);

	public NarcsInputZip(int system_id, String system_name, int profile_id, String profile_name,
			int[] temp_levels, int[] wvap_levels, int[] days, int[] weeks, int[] months,
			int file_start_date, int file_end_date) throws IOException {
		DataOutputStream out = begin("header.dat");
		// The program rejects the file unless these two ints match what it expects. The heatmap
		// test writes 20 in place of 30 to get that error.
		out.writeInt(78638165);
		out.writeInt(30);
		out.writeInt(0);
		out.writeInt(0);
		out.writeInt(temp_levels.length);
		out.writeInt(wvap_levels.length);
		out.writeInt(0);
		out.writeInt(0);
		// Levels are stored in thousandths of hPa, so 850 goes out as 850000.
		for (int level : temp_levels) out.writeInt(level * 1000);
		for (int level : wvap_levels) out.writeInt(level * 1000);
		out.writeInt(days.length);
		// weeks holds start, end pairs, so the count is half its length: 4 ints make 2 weeks.
		out.writeInt(weeks.length / 2);
		out.writeInt(months.length);
		out.writeInt(file_start_date);
		out.writeInt(file_end_date);
		for (int day : days) out.writeInt(day);
		for (int week : weeks) out.writeInt(week);
		for (int month : months) out.writeInt(month);
		out.writeInt(1);
		out.writeInt(system_id);
		writeText(out, system_name);
		out.writeInt(1);
		out.writeInt(profile_id);
		writeText(out, profile_name);
		end(out);

		out = begin("baseline_info.dat");
		out.writeInt(0);
		out.writeInt(0);
		writeText(out, "Baseline");
		end(out);
	}

	/** Adds narcsdir/name holding the given ints. */
	public NarcsInputZip entry(String name, int... values) throws IOException {
		DataOutputStream out = begin(name);
		for (int value : values) out.writeInt(value);
		end(out);
		return this;
	}

	/** The 18 pieces of a statistics file: land and sea in piece 0, sea in 4, land in 8, and 7777
	in every other piece, so that a read of the wrong piece shows. */
	public static int[] pieces(int[] land_and_sea, int[] sea, int[] land) {
		// All three arrays need sea's length. A shorter one throws, and a longer one is cut.
		int steps = sea.length;
		int[] values = new int[18 * steps];
		Arrays.fill(values, 7777);
		System.arraycopy(land_and_sea, 0, values, 0, steps);
		System.arraycopy(sea, 0, values, 4 * steps, steps);
		System.arraycopy(land, 0, values, 8 * steps, steps);
		return values;
	}

	public void write(Path file) throws IOException {
		// Closing the zip writes its central directory. Bytes taken before this would not read
		// back as a zip.
		zip.close();
		Files.write(file, bytes.toByteArray());
	}

	private DataOutputStream begin(String name) throws IOException {
		zip.putNextEntry(new ZipEntry("narcsdir/" + name));
		// Each entry gets a new DataOutputStream over the same zip. It must not be closed, as that
		// would close the zip.
		return new DataOutputStream(zip);
	}

	private void end(DataOutputStream out) throws IOException {
		out.flush();
		zip.closeEntry();
	}

	/**
	 * Text is its length followed by one int per char, not UTF-8.
	 */
	private static void writeText(DataOutputStream out, String text) throws IOException {
		out.writeInt(text.length());
		for (char c : text.toCharArray()) out.writeInt(c);
	}
}
