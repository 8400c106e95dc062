/*
 * Turns a zipped binary statistics file into heatmap chart script. The constructor reads the date
 * range from the arguments, then the XML settings into a list of ProfileSettings and the shared
 * globals. It then reads the zip header into pressure, date and system/profile arrays. It appends
 * a script wrapper to the output file and calls processStats once per profile, terrain, stat type
 * and data type. Each processStats call re-reads the baseline name, works out the selected date
 * indices and labels, and chooses temperature or water vapor pressures. It passes all of it to a
 * HeatmapScriptGenerator. The header must be read before any processStats call, because every
 * array it uses is filled there.
 */
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class NarcsToHighchartsHeatmap
{
  /**
   * Printed in the startup banner; nothing else in this class reads it.
   */
  private String version = "1.0";
  private String version_date = "October 24, 2024";

  private NarcsToHighchartsGlobals globals;
  private String input_file_name;
  private String output_file_name;
  /**
   * Requested range in YYYYMMDD form. It holds Short.MIN_VALUE when no range was given.
   * readNarcsFileHeader clamps it to the file's own range and copies it into globals.
   */
  private int date_range_start;
  private int date_range_end;
  private int file_start_date;
  private int file_end_date;
  private int global_start_date;
  private int global_end_date;

  /**
   * Holds one ProfileSettings per entry under "profiles" in the settings file, in file order. Each
   * one drives a full set of charts.
   */
  private Vector profile_vector;
  private String baseline_name;

  /**
   * Counts of day, week and month buckets as read from the zip header. They size the date arrays
   * below and are also handed to the generator.
   */
  private int num_days;
  private int num_weeks;
  private int num_months;
  private int num_temp_levels;
  private int num_temp_layers;
  private int num_wvap_levels;
  private int num_wvap_layers;

  /**
   * Days are YYYYMMDD ints. week_starts and week_ends are parallel YYYYMMDD bounds of each week.
   * Months are YYYYMM ints, so 202403 is March 2024.
   */
  private int[] days;
  private int[] week_starts;
  private int[] week_ends;
  private int[] months;
  /**
   * Pressures are stored in the file as int thousandths and divided by 1000 on read. The water
   * vapor levels keep only values at or above TOP_PRESSURE_LEVEL.
   */
  private float[] temp_level_pressures;
  private float[] temp_layer_pressures;
  private float[] wvap_level_pressures;
  private float[] wvap_layer_pressures;
  /**
   * For each kept level, its position in the file's original level list. Temperature keeps every
   * level, so its indices are 0, 1, 2 and so on. Water vapor can skip positions.
   */
  private int[] temp_pressure_indices;
  private int[] wvap_pressure_indices;
  /**
   * Display labels, each array parallel to days, week_starts or months.
   */
  private String[] day_strings;
  private String[] week_strings;
  private String[] month_strings;

  private int num_systems_in_file;
  private int num_profiles_in_file;
  /**
   * system_ids_in_file and system_names_in_file have one entry per system. The profile_* arrays
   * have one entry per profile across all systems, in file order. profile_system_numbers_in_file
   * holds the owning system's position in the per-system arrays.
   */
  private int[] system_ids_in_file;
  private int[] profile_system_ids_in_file;
  private int[] profile_system_numbers_in_file;
  private int[] profile_profile_types_in_file;
  private String[] system_names_in_file;
  private String[] profile_system_names_in_file;
  private String[] profile_profile_names_in_file;

  private boolean show_baseline_sea;
  private boolean show_baseline_nonsea;
  private boolean show_baseline_both;
  private boolean show_system_sea;
  private boolean show_system_nonsea;
  private boolean show_system_both;
  private boolean show_pass;
  private boolean show_fail;

  private boolean use_sample_size_cutoff;
  private boolean is_longterm_plot;
  private float sample_size_cutoff;
  private int min_max_option;
  private int counts_min;
  private int counts_max;
  private float data_min;
  private float data_max;
  private boolean ignore_extreme_values;
  private int time_option;
  private int start_date;
  private int end_date;
  private int data_type;
  private float data_pressure;

  // All of the statistics to be displayed
  private final int NUM_PIECES = 18;

  private final int TEMPERATURE_LEVEL = 1;
  private final int TEMPERATURE_LAYER = 2;
  private final int WATER_VAPOR_LEVEL = 3;
  private final int WATER_VAPOR_LAYER = 4;

  /**
   * Water vapor levels with pressure numerically below this value are dropped. A level at exactly
   * 150 is kept.
   */
  private final float TOP_PRESSURE_LEVEL = 150.0f;

  public static void main(String args[])
  {
    // All work happens in the constructor. The explicit exit runs once it returns, including after
    // an output IOException, which the constructor only prints.
    new NarcsToHighchartsHeatmap(args);

    System.exit(0);
  }

  public NarcsToHighchartsHeatmap(String args[])
  {
  System.out.println
    ("====================================================================");
  System.out.print("Starting NarcsToHighchartsHeatmap version "+version+
    " at ");
  printTime();
  System.out.println("");

  XMLParser parser;
  XMLTree tree = null;
  PrintWriter writer;

  globals = new NarcsToHighchartsGlobals();

  input_file_name = "input.file";

  output_file_name = "output.file";

  System.out.println("In:   "+input_file_name);
  System.out.println("Out:  "+output_file_name);

    // Short.MIN_VALUE marks "no range given". readNarcsFileHeader later swaps it for the file's
    // start or end date.
    date_range_start = Short.MIN_VALUE;
    date_range_end = Short.MIN_VALUE;
    // Any call with two or more arguments reads args[0] and args[1] as the range. A three-argument
    // call therefore sets both the range and the long-term flag.
    if(args.length > 1) 
      readGlobalDateRange(args);

  // Pass a 3rd parameter to build a longterm plot, without any options to set.
    is_longterm_plot = false;
    // Only exactly three arguments select the long-term plot. Four or more leave it false.
    if(args.length == 3)
    {
      is_longterm_plot = true;
    }


    try  {
      // Grab the settings from the XML parameter file.
      parser = new XMLParser();
      tree = parser.parseFile("settings.file");
    }
    catch(XMLParserException xmle) {
      // A parse failure leaves tree null, so the else branch below ends the run with status 1.
      tree = null;
    }

    // Extract the values.
    if(tree != null) {
      // Order matters here. processGraphSettings sets the time window that findDateRangeIndices
      // reads. readNarcsFileHeader fills the arrays and the globals date range that every
      // processStats call needs.
      processProfileSettings(tree);
      processGraphSettings(tree);

      readNarcsFileHeader();

            // Open the file.
            try {
                // The writer opens in append mode, so each run adds to whatever the output file
                // already holds rather than replacing it.
                writer = new PrintWriter(new BufferedWriter(new FileWriter(output_file_name, true)));

                // All generated chart code goes inside this "$(function () {" wrapper, which is
                // closed by the "})" written after the loops.
                writer.println("$(function () {");
                writer.println("\n\n");
                // Emits a script helper that returns the category label of a point on its y axis
                // or x axis, depending on the dimension argument. It also logs that label to the
                // console.
                writer.println("function getPointCategoryName(point, dimension)");
                writer.println("  {");
                writer.println("  let series = point.series,");
                writer.println("  isY = dimension === 'y',");
                writer.println("  axis = series[isY ? 'yAxis' : 'xAxis'];");
                writer.println("  console.log('category: ', axis.categories[point[isY ? 'y' : 'x']]);");
                writer.println("  return axis.categories[point[isY ? 'y' : 'x']];");
                writer.println("  }\n");

                    // Each profile produces 3 terrains × 4 stat types × 2 data types = 24
                    // processStats calls. All of them share one writer, so chart code is written
                    // in this loop order.
                    for(int i = 0; i < profile_vector.size(); i++)
                    {
                        ProfileSettings pro = (ProfileSettings)profile_vector.elementAt(i);
			            // j and k are passed as plain ints for terrain and stat type.
			            // updateDataToDisplay compares the terrain against the globals terrain
			            // constants.
			            for(int j = 0; j < 3; j++)
			            {
                            for(int k = 0; k < 4; k++) 
                            {
                        		      processStats(writer, pro, j, k, NarcsToHighchartsGlobals.TEMPERATURE);
                                    processStats(writer, pro, j, k, NarcsToHighchartsGlobals.WATER_VAPOR);
                            }
			            }
                    }

                writer.println("})");
                writer.flush();
                writer.close();
            } catch(IOException ie) {
                ie.printStackTrace();
            }
    }
    else {
      System.out.println
        ("\nThe input parameter file could not be parsed.");
      System.out.println
        ("The structure of the XML data is probably not correct.");
      System.out.println
        ("Please check the file and try again.\n");
      System.exit(1);
    }
  }

  /////////////////////////////////////////////////////////////////////////////
  private void processProfileSettings(XMLTree tree)
  {
    // Each "profiles" entry that is an XMLTree becomes a ProfileSettings. Entries of any other
    // type are skipped. Missing fields leave the ProfileSettings defaults in place, and the
    // profile is still added. The id fields go through Integer.parseInt, so a non-numeric id
    // throws NumberFormatException out of the constructor.
    ProfileSettings profile;
    XMLTree temp_tree;
    Vector vector;
    Object obj;

    // Always replaced with a fresh list, so profile_vector is non-null after this call even when
    // "profiles" is absent or not a Vector.
    profile_vector = new Vector();
    obj = tree.getValue("profiles");
    if(obj != null) {
      if(obj instanceof Vector) {
        vector = (Vector) obj;
        for(int i=0; i<vector.size(); i++) {
          obj = vector.elementAt(i);
          if(obj instanceof XMLTree) {
            temp_tree = (XMLTree) obj;

            profile = new ProfileSettings();

            obj = temp_tree.getValue("platform_name");
            if((obj != null) && (obj instanceof String))
              profile.setPlatformName((String)obj);
            obj = temp_tree.getValue("platform_id");
            if((obj != null) && (obj instanceof String))
              profile.setPlatformID(Integer.parseInt((String)obj));
            obj = temp_tree.getValue("profile_name");
            if((obj != null) && (obj instanceof String))
              profile.setProfileName((String)obj);
            obj = temp_tree.getValue("profile_id");
            if((obj != null) && (obj instanceof String))
              profile.setProfileID(Integer.parseInt((String)obj));
            profile_vector.add(profile);
          }
        }
      }
    }
  }

  /////////////////////////////////////////////////////////////////////
  private void processGraphSettings(XMLTree tree)
  {
    Object obj;
    String str;
    
    obj = tree.getValue("graph_settings");
    // Every setting below is applied only when "graph_settings" is present as a Vector. The
    // individual values are then looked up on the top-level tree passed in. When the check fails,
    // globals is left untouched.
    if((obj != null) && (obj instanceof Vector))
    {
      // The time window is MONTHLY unless the setting is "daily" or "weekly".
      globals.setTimeWindow(NarcsToHighchartsGlobals.MONTHLY);
      obj = tree.getValue("time_window");
      if((obj != null) && (obj instanceof String)) {
        // Matching ignores case, so "Daily" or "WEEKLY" also count.
        str = ((String) obj).toLowerCase();
        if(str.equals("daily"))
          globals.setTimeWindow(NarcsToHighchartsGlobals.DAILY);
        else if(str.equals("weekly"))
          globals.setTimeWindow(NarcsToHighchartsGlobals.WEEKLY);
      }

      // Stays AUTOMATIC unless the setting is "default" or "manual".
      globals.setMinMaxOption(NarcsToHighchartsGlobals.AUTOMATIC);
      obj = tree.getValue("min_max_option");
      if((obj != null) && (obj instanceof String)) {
        str = ((String) obj).toLowerCase();
        if(str.equals("default"))
          globals.setMinMaxOption(NarcsToHighchartsGlobals.DEFAULT);
        else if(str.equals("manual"))
          globals.setMinMaxOption(NarcsToHighchartsGlobals.MANUAL);
      }

      // Each min and max bound is set only when present. Float.parseFloat throws
      // NumberFormatException on text that is not a number, and nothing here catches it.
      obj = tree.getValue("temp_bias_stats_min");
      if((obj != null) && (obj instanceof String)) {
        globals.setTemperatureBiasStatsMin(Float.parseFloat((String)obj));
      }
      obj = tree.getValue("temp_bias_stats_max");
      if((obj != null) && (obj instanceof String)) {
        globals.setTemperatureBiasStatsMax(Float.parseFloat((String)obj));
      }
      obj = tree.getValue("temp_stddev_stats_min");
      if((obj != null) && (obj instanceof String)) {
        globals.setTemperatureStddevStatsMin(Float.parseFloat((String)obj));
      }
      obj = tree.getValue("temp_stddev_stats_max");
      if((obj != null) && (obj instanceof String)) {
        globals.setTemperatureStddevStatsMax(Float.parseFloat((String)obj));
      }
      obj = tree.getValue("temp_rms_stats_min");
      if((obj != null) && (obj instanceof String)) {
        globals.setTemperatureRMSStatsMin(Float.parseFloat((String)obj));
      }
      obj = tree.getValue("temp_rms_stats_max");
      if((obj != null) && (obj instanceof String)) {
        globals.setTemperatureRMSStatsMax(Float.parseFloat((String)obj));
      }
      obj = tree.getValue("temp_samplesize_stats_min");
      if((obj != null) && (obj instanceof String)) {
        globals.setTemperatureSampleSizeStatsMin(Float.parseFloat((String)obj));
      }
      obj = tree.getValue("temp_samplesize_stats_max");
      if((obj != null) && (obj instanceof String)) {
        globals.setTemperatureSampleSizeStatsMax(Float.parseFloat((String)obj));
      }
      obj = tree.getValue("wvap_bias_stats_min");
      if((obj != null) && (obj instanceof String)) {
        globals.setWaterVaporBiasStatsMin(Float.parseFloat((String)obj));
      }
      obj = tree.getValue("wvap_bias_stats_max");
      if((obj != null) && (obj instanceof String)) {
        globals.setWaterVaporBiasStatsMax(Float.parseFloat((String)obj));
      }
      obj = tree.getValue("wvap_stddev_stats_min");
      if((obj != null) && (obj instanceof String)) {
        globals.setWaterVaporStddevStatsMin(Float.parseFloat((String)obj));
      }
      obj = tree.getValue("wvap_stddev_stats_max");
      if((obj != null) && (obj instanceof String)) {
        globals.setWaterVaporStddevStatsMax(Float.parseFloat((String)obj));
      }
      obj = tree.getValue("wvap_rms_stats_min");
      if((obj != null) && (obj instanceof String)) {
        globals.setWaterVaporRMSStatsMin(Float.parseFloat((String)obj));
      }
      obj = tree.getValue("wvap_rms_stats_max");
      if((obj != null) && (obj instanceof String)) {
        globals.setWaterVaporRMSStatsMax(Float.parseFloat((String)obj));
      }
      obj = tree.getValue("wvap_samplesize_stats_min");
      if((obj != null) && (obj instanceof String)) {
        globals.setWaterVaporSampleSizeStatsMin(Float.parseFloat((String)obj));
      }
      obj = tree.getValue("wvap_samplesize_stats_max");
      if((obj != null) && (obj instanceof String)) {
        globals.setWaterVaporSampleSizeStatsMax(Float.parseFloat((String)obj));
      }

      globals.setIgnoreExtremeValues(false); 
      obj = tree.getValue("ignore_extreme_values"); 
      if((obj != null) && (obj instanceof String)) { 
        // Only the word "yes", in any case, turns this on. Any other text leaves the false set
        // just above.
        if(((String)obj).toLowerCase().equals("yes"))  
          globals.setIgnoreExtremeValues(true);
      } 

      globals.setUseSampleSizeCutoff(false); 
      obj = tree.getValue("use_sample_size_cutoff"); 
      if((obj != null) && (obj instanceof String)) { 
        if(((String)obj).toLowerCase().equals("yes"))  
          globals.setUseSampleSizeCutoff(true); 
      } 

      // The cutoff value is stored whether or not the flag above is on.
      obj = tree.getValue("sample_size_cutoff"); 
      if((obj != null) && (obj instanceof String)) { 
        globals.setSampleSizeCutoff(Float.parseFloat((String)obj)); 
      } 
    }
  }

  ///////////////////////////////////////////////////
  private void readGlobalDateRange(String args[])
  {
    // Reset first, so a NumberFormatException leaves the sentinels in place. If args[0] parses but
    // args[1] does not, only the start is set and the end stays Short.MIN_VALUE.
    date_range_start = Short.MIN_VALUE;
    date_range_end = Short.MIN_VALUE;

    try {
      // Assuming these are in the format YYYYMMDD.
      date_range_start = Integer.parseInt(args[0]);
      date_range_end = Integer.parseInt(args[1]);
    }
    catch (NumberFormatException nfe) {}
  }

  //////////////////////////////////////////////////////////////////////////////////
  private void processStats(PrintWriter writer, ProfileSettings pro, int terrain, int stat_type, int data_type) 
  {

    System.out.println("-------------------------------------------");
    System.out.println("Processing Stats...");
    System.out.println("   Profile:   "+pro.getPlatformName()+" "+pro.getProfileName());
    System.out.println("   Terrain:   "+terrain);
    System.out.println("   Stat Type: "+stat_type);
    System.out.println("   Data Type: "+data_type);
    System.out.println("");

    // Runs on every call, so the zip file is reopened 24 times per profile. If that read fails,
    // baseline_name keeps its earlier value, which is null on the first call.
    readBaselineInformation();
    // This overwrites names in the shared profile arrays. A rename made for one profile is still
    // there in every later call.
    replaceSystemAndProfileData(pro);

    // Either index can come back as Short.MIN_VALUE when no bucket matches the range dates, and
    // a start later than the end reverses them. getDates and getDateStrings size their arrays
    // from that difference, so such a range ends the program.
    int[] selected_indices = findDateRangeIndices();
    int first_day = selected_indices[0];
    int last_day = selected_indices[1];
    if(first_day < 0 || first_day > last_day)
    {
      System.out.println("The date range holds none of the file's dates.");
      System.exit(1);
    }
    String[] all_day_strings = getDateStrings(first_day, last_day);
    int[] all_days = getDates(first_day, last_day);

    String[] system_names;
    // One label per profile in the file: the trimmed system name, a space, then the trimmed
    // profile name.
    system_names = new String[profile_system_names_in_file.length];
    for (int i = 0; i < system_names.length; i++)
    {
      system_names[i] = profile_system_names_in_file[i].trim()+" "+
        profile_profile_names_in_file[i].trim();
    }

    float[] temp_level_pres;
    int[] temp_level_ind;
    // These arrays start filled with sentinels. The temperature branch overwrites every slot. The
    // water vapor branch replaces both arrays with new ones sized to the filtered level list.
    temp_level_pres = new float[temp_level_pressures.length];
    Arrays.fill(temp_level_pres, -32768.0f);
    temp_level_ind = new int[temp_level_pressures.length];
    Arrays.fill(temp_level_ind, Short.MIN_VALUE);

    // Any data type other than TEMPERATURE is water vapor.
    if(data_type == NarcsToHighchartsGlobals.TEMPERATURE)
    {
      // Prepare the pressures.
      for(int i = 0; i < temp_level_pressures.length; i++)
      {
        temp_level_pres[i] = temp_level_pressures[i];
        temp_level_ind[i] = temp_pressure_indices[i];
      }
    }
    else
    {
      temp_level_pres = new float[wvap_level_pressures.length];
      temp_level_ind = new int[wvap_level_pressures.length];
      for(int i = 0; i < wvap_level_pressures.length; i++)
      {
        temp_level_pres[i] = wvap_level_pressures[i];
        // temp_level_ind now holds positions in the unfiltered water vapor level list, not 0..n-1.
        temp_level_ind[i] = wvap_pressure_indices[i];
      }
    }
    // Stores in globals the show-combination flags and the visible-profile key for this profile
    // and terrain.
    updateDataToDisplay(pro, terrain, stat_type);

    String platform_name = pro.getPlatformName();
    String profile_name = pro.getProfileName();

    // Builds a lower-case id from the platform name without spaces or dashes, followed by the
    // profile name without spaces, dashes or plus signs. For example, "Sat A-1" and "Day + Night"
    // give "sata1daynight".
    String string_without_spaces_and_dashes = "";
    for (int i = 0; i < platform_name.length(); i++)
      if (platform_name.charAt(i) != ' ' &&
          platform_name.charAt(i) != '-')
        string_without_spaces_and_dashes += platform_name.charAt(i);

    for (int i = 0; i < profile_name.length(); i++)
      if (profile_name.charAt(i) != ' ' &&
          profile_name.charAt(i) != '-' &&
          profile_name.charAt(i) != '+')
        string_without_spaces_and_dashes += profile_name.charAt(i);

    String profile_name_no_spaces = string_without_spaces_and_dashes.toLowerCase();
    String platform_and_profile = platform_name + " " + profile_name;


    // first_day and last_day are indices into the full date arrays. The label and date arrays
    // passed alongside them start at first_day.
    HeatmapScriptGenerator hhg = new HeatmapScriptGenerator(writer, profile_name_no_spaces, 
      platform_and_profile, terrain, stat_type, 
      data_type, is_longterm_plot, baseline_name, 
      num_days, num_weeks, num_months, system_names,  
      profile_system_ids_in_file, profile_system_numbers_in_file, 
      profile_profile_types_in_file, first_day, last_day, all_day_strings, all_days, 
      temp_level_pres, temp_level_ind);

    hhg.generateGraph();

  }

  //////////////////////////////////////////////////////////////////////////////////////////////////
  private int[] findDateRangeIndices()
  {
    // Both indices start as Short.MIN_VALUE and keep it when nothing matches. A time window other
    // than the three handled leaves both unset. Where several buckets match, the later one wins
    // because the loop keeps overwriting.
    int[] selected_indices = new int[2];
    selected_indices[0] = Short.MIN_VALUE; // first index.
    selected_indices[1] = Short.MIN_VALUE; // last index.
    int local_date_range_start = globals.getDateRangeStart();
    int local_date_range_end   = globals.getDateRangeEnd();

    // The display is showing daily data.
    if (globals.getTimeWindow() == NarcsToHighchartsGlobals.DAILY)
    {
      // Daily matching needs exact equality. A range bound that falls on a date missing from days
      // leaves that index unset.
      for (int i = 0; i < days.length; i++)
      {
        if (local_date_range_start == days[i])
          selected_indices[0] = i;

        if (local_date_range_end == days[i])
          selected_indices[1] = i;
      }
    }

    // The display is showing weekly data.
    else if (globals.getTimeWindow() == NarcsToHighchartsGlobals.WEEKLY)
    {
      for (int i = 0; i < week_starts.length; i++)
      {
        // Weekly matching is inclusive at both ends. For example, a start of 20240103 inside the
        // week 20240101..20240107 selects that week's index.
        if (local_date_range_start >= week_starts[i] &&
            local_date_range_start <= week_ends[i])
          selected_indices[0] = i;

        if (local_date_range_end >= week_starts[i] &&
            local_date_range_end <= week_ends[i])
          selected_indices[1] = i;
      }
    }

    // The display is showing monthly data.
    else if (globals.getTimeWindow() == NarcsToHighchartsGlobals.MONTHLY)
    {
      // Compares only year and month, ignoring the day. For example, 20240315 splits into 2024 and
      // 3, which matches a months entry of 202403 (2024, 3).
      int file_start_year = local_date_range_start/10000;
      int file_start_month = (local_date_range_start%10000)/100;
      int file_end_year = local_date_range_end/10000;
      int file_end_month = (local_date_range_end%10000)/100;

      int moy_year;  // "month-of-year" value
      int moy_month; // "month-of-year" value

      for (int i = 0; i < months.length; i++)
      {
        moy_year = months[i]/100;
        moy_month = months[i]%100;

        if (file_start_year == moy_year &&
            file_start_month == moy_month)
          selected_indices[0] = i;

        if (file_end_year == moy_year &&
            file_end_month == moy_month)
          selected_indices[1] = i;
      }
    }

    return selected_indices;
  }
  private int[] getDates(int first_index, int last_index)
  {
    // The result holds last_index - first_index + 1 entries, and both indices are inclusive. The
    // caller checks beforehand that first_index <= last_index.
    int[] return_array = new int[last_index-first_index+1];


    // The display is showing daily data.
    if(globals.getTimeWindow() == NarcsToHighchartsGlobals.DAILY)
    {
      for(int i = first_index; i <= last_index; i++)
        return_array[i-first_index] = days[i];
    }
    // The display is showing weekly data.
    else if(globals.getTimeWindow() == NarcsToHighchartsGlobals.WEEKLY)
    {
      // Weeks are represented by their start date.
      for(int i = first_index; i <= last_index; i++)
        return_array[i-first_index] = week_starts[i];
    }
    // The display is showing monthly data.
    else if(globals.getTimeWindow() == NarcsToHighchartsGlobals.MONTHLY)
    {
      // Turns YYYYMM into the first day of that month as YYYYMMDD. For example, 202403 becomes
      // 2024*10000 + 3*100 + 1 = 20240301.
      for(int i = first_index; i <= last_index; i++)
        return_array[i-first_index] = ((months[i]/100) * 10000) + 
          ((months[i]%100)*100) + 1;
    }

    return return_array;
  }

  private String[] getDateStrings(int first_index, int last_index)
  {
    // Same inclusive sizing as getDates, picking from the label array that matches the time
    // window.
    String[] return_array = new String[last_index-first_index+1];

    if(globals.getTimeWindow() == NarcsToHighchartsGlobals.DAILY)
    {
      for(int i = first_index; i <= last_index; i++)
      {
        return_array[i-first_index] = day_strings[i];
      }
    }
    else if(globals.getTimeWindow() == NarcsToHighchartsGlobals.WEEKLY)
    {
      for(int i = first_index; i <= last_index; i++)
      {
        return_array[i-first_index] = week_strings[i];
      }
    }
    // The display is showing monthly data.
    else if(globals.getTimeWindow() == NarcsToHighchartsGlobals.MONTHLY)
    {
      for(int i = first_index; i <= last_index; i++)
      {
        return_array[i-first_index] = month_strings[i];
      }
    }

    return return_array;
  }

  private void createDateStrings()
  {
    int tmp_year;
    int tmp_month;
    int tmp_day;

    // Create strings for days.
    day_strings = new String[days.length];
    // Labels are M/DD/YY. The month is padded with a leading space below 10, the day with a zero,
    // and the year is year % 100. For example, 20240305 becomes " 3/05/24" and 20241115 becomes
    // "11/15/24".
    for(int i = 0; i < day_strings.length; i++)
    {
      tmp_year = days[i]/10000;
      tmp_month = (days[i]%10000)/100;
      tmp_day = days[i]%100;

      if(tmp_month < 10)
        day_strings[i] = " "+tmp_month+"/";
      else
        day_strings[i] = tmp_month+"/";

      if(tmp_day < 10)
        day_strings[i] += "0";

      day_strings[i] += tmp_day+"/"+(tmp_year%100);
    }

    // Create strings for weeks.
    week_strings = new String [week_starts.length];
    for(int i = 0; i < week_strings.length; i++)
    {
      tmp_year = week_starts[i]/10000;
      tmp_month = (week_starts[i]%10000)/100;
      tmp_day = week_starts[i]%100;

      if(tmp_month < 10)
        week_strings[i] = " "+tmp_month+"/";
      else
        week_strings[i] = tmp_month+"/";

      if(tmp_day < 10)
        week_strings[i] += "0";

      week_strings[i] += tmp_day+"/"+(tmp_year%100);
    }

    // Create strings for months.
    month_strings = new String[months.length];
    // Month labels pair the abbreviation with the full year. For example, 202403 becomes "Mar
    // 2024".
    for(int i = 0; i < month_strings.length; i++)
    {
      tmp_year = months[i]/100;
      tmp_month = months[i]%100;

      month_strings[i] = getShortMonthString(tmp_month)+" "+tmp_year;
    }
  }

  ///////////////////////////////////////////////////////////
  private static String getShortMonthString(int month_int)
  {
    // Month numbers outside 1..12 match no case and return this initial value unchanged.
    String return_string = "";

    switch(month_int)
    {
      case 1:
        return_string = "Jan";
        break;
      case 2:
        return_string = "Feb";
        break;
      case 3:
        return_string = "Mar";
        break;
      case 4:
        return_string = "Apr";
        break;
      case 5:
        return_string = "May";
        break;
      case 6:
        return_string = "Jun";
        break;
      case 7:
        return_string = "Jul";
        break;
      case 8:
        return_string = "Aug";
        break;
      case 9:
        return_string = "Sep";
        break;
      case 10:
        return_string = "Oct";
        break;
      case 11:
        return_string = "Nov";
        break;
      case 12:
        return_string = "Dec";
        break;
    }

    return return_string;
  }





  /////////////////////////////////////////////////////////////////////////////////////////////////
  private void readNarcsFileHeader()
  {
    ZipFile zip_file;
    ZipEntry zip_entry;
    DataInputStream stream;
    // Expected value of the file's first int. A mismatch ends the run.
    int file_type = 78638165;
    float file_version;
    int file_type_version;
    int num_int_tp_levels;
    int num_int_wv_levels;
    int num_int_tp_layers;
    int num_int_wv_layers;
    float[] int_wv_level_pressures;

    try  {
      zip_file = new ZipFile(input_file_name);
      // The header entry is read strictly in sequence. The order is a type int, a version int, two
      // skipped ints, four counts, four pressure lists, three date counts, file start and end, the
      // day, week and month lists, and then the systems. Reading any field out of order shifts
      // every later value.
      zip_entry = zip_file.getEntry("narcsdir/header.dat");
      stream = new DataInputStream
        (zip_file.getInputStream(zip_entry));

      // Let's check that we have the correct version of file.
      file_type_version = stream.readInt();
      // The version is stored as ten times its value, so 30 reads as 3.0f and passes the exact
      // float comparison below.
      file_version = stream.readInt()/10.0f;
      // On a type or version mismatch, nothing below is read and the program ends, as the charts
      // depend on the date and pressure arrays.
      if((file_type_version != file_type)||
        (file_version != 3.0f))
      {
        System.out.println
          ("The file type and version of the input file are not correct.");
        System.out.println
          ("File name:  "+input_file_name);
        System.out.println("The <image_request> will be skipped.\n\n");
        System.exit(1);
      }
      else {
        // The file should be the correct version, let's read it.

        // Skip the next two header values.
        stream.readInt();
        stream.readInt();

        // How many pressures are at each level?
        num_int_tp_levels = stream.readInt();
        num_int_wv_levels = stream.readInt();
        num_int_tp_layers = stream.readInt();
        num_int_wv_layers = stream.readInt();

        temp_level_pressures = new float[num_int_tp_levels];
        temp_pressure_indices = new int[num_int_tp_levels];
        for(int i = 0; i < num_int_tp_levels; i++)
        {
          // Pressures are stored as thousandths. For example, 850000 reads as 850.0.
          temp_level_pressures[i] = stream.readInt()/1000.0f;
          temp_pressure_indices[i] = i;
        }

        int_wv_level_pressures = new float[num_int_wv_levels];
        for(int i = 0; i < num_int_wv_levels; i++)
          int_wv_level_pressures[i] = stream.readInt()/1000.0f;

        // Read the layer pressures.
        temp_layer_pressures = new float[num_int_tp_layers];
        for(int i = 0; i < num_int_tp_layers; i++)
          temp_layer_pressures[i] = stream.readInt()/1000.0f;

        wvap_layer_pressures = new float[num_int_wv_layers];
        for(int i = 0; i < num_int_wv_layers; i++)
          wvap_layer_pressures[i] = stream.readInt()/1000.0f;

        // Prepare the water vapor array.
        int num_wvap_levels = 0;
        for(int i = 0; i < num_int_wv_levels; i++)
          if(int_wv_level_pressures[i] >= TOP_PRESSURE_LEVEL)
            num_wvap_levels++;

        wvap_level_pressures = new float[num_wvap_levels];
        wvap_pressure_indices = new int[num_wvap_levels];
        // Starts at -1 because it is incremented before each store, so the first kept level lands
        // at slot 0.
        int index = -1;
        for(int i = 0; i < num_int_wv_levels; i++)
        {
          if(int_wv_level_pressures[i] >= TOP_PRESSURE_LEVEL)
          {
            index++;
            wvap_level_pressures[index] = int_wv_level_pressures[i];
            wvap_pressure_indices[index] = i;
          }
        }
        num_wvap_levels = wvap_level_pressures.length;

        // Read the date information.
        num_days = stream.readInt();
        num_weeks = stream.readInt();
        num_months = stream.readInt();

        // Read the date information.
        file_start_date = stream.readInt();
        file_end_date = stream.readInt();

        // Without a requested bound, the file's own bound is used. Otherwise the request is
        // clipped to the file. For example, a file covering 20240101–20241231 with a request of
        // 20231201–20240630 gives 20240101–20240630.
        if(date_range_start == Short.MIN_VALUE)
          date_range_start = file_start_date;
        else
          date_range_start = Math.max(file_start_date,date_range_start);
        if(date_range_end == Short.MIN_VALUE)
          date_range_end = file_end_date;
        else
          date_range_end = Math.min(file_end_date,date_range_end);

        // findDateRangeIndices reads the range back from globals, not from these fields.
        globals.setFileStartDate(file_start_date);
        globals.setFileEndDate(file_end_date);
        globals.setDateRangeStart(date_range_start);
        globals.setDateRangeEnd(date_range_end);

        days = new int[num_days];
        for(int i = 0; i < num_days; i++)
          days[i] = stream.readInt();

        week_starts = new int[num_weeks];
        week_ends = new int[num_weeks];
        for(int i = 0; i < num_weeks; i++)
        {
          week_starts[i] = stream.readInt();
          week_ends[i] = stream.readInt();
        }

        months = new int[num_months];
        for(int i = 0; i < num_months; i++)
        {
          months[i] = stream.readInt();
        }

        // Must follow the three date lists above, because it builds one label per entry of days,
        // week_starts and months.
        createDateStrings();

        // Read the systems/profile information.
        num_systems_in_file = stream.readInt();
        system_names_in_file = new String[num_systems_in_file];
        system_ids_in_file = new int[num_systems_in_file];
        Vector ids = new Vector();
        Vector numbers = new Vector();
        Vector profile_types = new Vector();
        Vector system_names = new Vector();
        Vector profile_names = new Vector();
        num_profiles_in_file = 0;

        for(int i = 0; i < num_systems_in_file; i++)
        {
          // The system's id.
          system_ids_in_file[i] = stream.readInt();

          // The system's name.
          int num_characters = stream.readInt();
          system_names_in_file[i] = "";
          for(int j = 0; j < num_characters; j++)
            system_names_in_file[i] += (char)(stream.readInt());

          // Get the number of profiles for this system.
          int num_profiles = stream.readInt();
          for(int j = 0; j < num_profiles; j++)
          {
            num_profiles_in_file++;

            // The profile ID.
            int prof_id = stream.readInt();
            // Each profile appends one value to all five vectors, so the same position refers to
            // the same profile in each of them. The vectors are then copied into the parallel
            // profile arrays.
            ids.addElement(new Integer(system_ids_in_file[i]));
            numbers.addElement(new Integer(i));
            profile_types.addElement(new Integer(prof_id));

            // The profile name.
            int num_prof_chars = stream.readInt();
            String pname = "";
            for(int k = 0; k < num_prof_chars; k++)
              pname += (char)stream.readInt();

            system_names.addElement(system_names_in_file[i]);
            profile_names.addElement(pname);
          }
        }

        // Now that we've read in all of the systems and profiles...
        profile_system_ids_in_file = new int[num_profiles_in_file];
        profile_system_numbers_in_file = new int[num_profiles_in_file];
        profile_profile_types_in_file = new int[num_profiles_in_file];
        profile_system_names_in_file = new String[num_profiles_in_file];
        profile_profile_names_in_file = new String[num_profiles_in_file];
        for(int i = 0; i < num_profiles_in_file; i++)
        {
          profile_system_ids_in_file[i] = ((Integer)ids.elementAt(i)).intValue();
          profile_system_numbers_in_file[i] = ((Integer)numbers.elementAt(i)).intValue();
          profile_profile_types_in_file[i] = ((Integer)profile_types.elementAt(i)).intValue();
          profile_system_names_in_file[i] = (String)system_names.elementAt(i);
          profile_profile_names_in_file[i] = (String)profile_names.elementAt(i);
        }
      }

      stream.close();
      zip_file.close();
    }
    catch(ZipException ze) {
      System.out.println("*** Error reading the NARCS file ***");
      System.out.println("The image will be skipped.\n");
      ze.printStackTrace();
      System.exit(1);
    }
    catch(IOException ie) {
      System.out.println("*** Error reading the NARCS file ***");
      System.out.println("The image will be skipped.\n");
      ie.printStackTrace();
      System.exit(1);
    }
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////////
  private void readBaselineInformation()
  {
    ZipFile zip_file;
    ZipEntry zip_entry;
    DataInputStream stream;

    try  {
      zip_file = new ZipFile(input_file_name);
      // Reads only the baseline name from its own entry: two skipped ints, a character count, then
      // one int per character.
      zip_entry = zip_file.getEntry("narcsdir/baseline_info.dat");
      stream = new DataInputStream
          (zip_file.getInputStream(zip_entry));

      // Skip the two leading header values.
      stream.readInt();
      stream.readInt();

      // The baseline name.
      baseline_name = "";
      int num_base_chars = stream.readInt();
      for(int i = 0; i < num_base_chars; i++)
        baseline_name += (char)(stream.readInt());

      stream.close();
      zip_file.close();
    }
    catch(ZipException ze) {
      System.out.println("*** Error reading the NARCS file ***");
      System.out.println("The image will be skipped.\n");
      ze.printStackTrace();
    }
    catch(IOException ie) {
      System.out.println("*** Error reading the NARCS file ***");
      System.out.println("The image will be skipped.\n");
      ie.printStackTrace();
    }
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////////
  private void initializeImageParameters()
  {
    // Sets fixed defaults for the per-image fields. Both date bounds get the Short.MIN_VALUE
    // sentinel, and every show flag is set to false except the "both" ones and the pass flag.
    start_date = Short.MIN_VALUE;
    end_date = Short.MIN_VALUE;

    data_type = 3;
    data_pressure = 1000;
    min_max_option = 1;
    counts_min = 0;
    counts_max = 10000;
    data_min = -5;
    data_max = 5;
    ignore_extreme_values = false;
    time_option = 0;
    use_sample_size_cutoff = true;
    sample_size_cutoff = 0.25f;

    show_baseline_both = true;
    show_baseline_sea = false;
    show_baseline_nonsea = false;
    show_system_both = true;
    show_system_sea = false;
    show_system_nonsea = false;

    show_pass = true;
    show_fail = false;
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////////

  // Replaces the default platform name/number of profile with user defined values from params file
  private void replaceSystemAndProfileData(ProfileSettings pro)
  {
    // Every file profile whose system id and profile id both match is renamed. A null name in the
    // settings keeps the name from the file.
    for(int i = 0; i < num_profiles_in_file; i++) 
    {
      if(pro.getPlatformID() == profile_system_ids_in_file[i] &&
          pro.getProfileID() == profile_profile_types_in_file[i])
          {
              if(pro.getPlatformName() != null)
                profile_system_names_in_file[i] = pro.getPlatformName();
              if(pro.getProfileName() != null)
                profile_profile_names_in_file[i] = pro.getProfileName();
          }
    }
  }


  ///////////////////////////////////////////////////
  private void updateDataToDisplay(ProfileSettings pro, int terrain, int stat_type)
  {
    // Set all combination flags to false.
    boolean[] terrain_toggled = new boolean[3];
    Arrays.fill(terrain_toggled, false);
    boolean[] day_night_toggled = new boolean[3];
    Arrays.fill(day_night_toggled, false);

    // LAND_AND_SEA maps to slot 0, SEA to slot 1 and LAND to slot 2, so slot order differs from
    // the terrain numbering passed in from the constructor loop.
    if(terrain == NarcsToHighchartsGlobals.LAND_AND_SEA)
    {
      // The terrain and day/night arrays always get the same single slot, so only combinations
      // with i == j can be true.
      terrain_toggled[0] = true;
      day_night_toggled[0] = true;
    }
    else if(terrain == NarcsToHighchartsGlobals.SEA)
    {
      terrain_toggled[1] = true;
      day_night_toggled[1] = true;
    }
    else if(terrain == NarcsToHighchartsGlobals.LAND)
    {
      terrain_toggled[2] = true;
      day_night_toggled[2] = true;
    }

    boolean[] stat_type_toggled = new boolean[2];
    // Only the first stat-type slot is ever on, so all flags with k = 1 (indices 9..17) stay
    // false.
    stat_type_toggled[0] = true;
    stat_type_toggled[1] = false;

    boolean[] show_vals = new boolean[NUM_PIECES];
    Arrays.fill(show_vals, false);
    for(int i = 0; i < terrain_toggled.length; i++)
    {
      for(int j = 0; j < day_night_toggled.length; j++)
      {
        for(int k = 0; k < stat_type_toggled.length; k++)
        {
          // At most one flag ends up true. For example, LAND gives i = j = 2 and k = 0, so index 6
          // + 2 = 8. LAND_AND_SEA gives 0 and SEA gives 4. A terrain matching none of the three
          // leaves every flag false.
          show_vals[(k*9) + (i*3) + j] =
            terrain_toggled[i] &&
            day_night_toggled[j] &&
            stat_type_toggled[k];
        }
      }
    }
    globals.setShowCombination(show_vals);

    // Show the appropriate profiles.
    Vector visible_profiles = new Vector(1);
    // The key packs platform and profile ids as platform*100 + profile. For example, platform 7
    // with profile 3 gives 703. Keys stay distinct only while profile ids are below 100.
    int profile_int = pro.getPlatformID()*100+pro.getProfileID();
    visible_profiles.addElement(new Integer(profile_int));

    globals.setVisibleProfiles(visible_profiles);
  }


  private void printTime()
  {
    Calendar cal = Calendar.getInstance();

    // Calendar.HOUR is the 12-hour field (0–11) and no AM/PM marker is printed. Minutes and
    // seconds are zero-padded and the hour is not, so the output looks like "3:07:09".
    int hour = cal.get(Calendar.HOUR);
    int min = cal.get(Calendar.MINUTE);
    int sec = cal.get(Calendar.SECOND);

    String time = hour+":";
    if(min < 10)
      time += "0";
    time += min+":";
    if(sec < 10)
      time += "0";
    time += sec+"\t";

    System.out.println(time);
  }
}
