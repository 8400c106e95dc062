/*
 * Reads binned statistics from a zip archive and prints a Highcharts heatmap script to the given
 * PrintWriter. The script plots one statistic by date (x) and pressure level (y). generateGraph
 * drives the whole path. buildDataArray fills the shared data_array and sample_size_array through
 * buildProfile, removeUnwantedData blanks points, and findStatisticMinMax sets min_stat and
 * max_stat. The draw methods then print the chart options one block at a time. The value -32768
 * marks missing data everywhere: in the archive, in both arrays, and as null in the emitted data.
 */
import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class HeatmapScriptGenerator
{   private String                clean_profile_name;
    private String                profile_name;
    /**
     * terrain, stat_type and data_type are compared with the NarcsToHighchartsGlobals constants;
     * together they choose the chart id, the subtitle, the archive entry name and the axis label
     * format.
     */
    private int                   terrain;
    private int                   stat_type;
    private int                   data_type;
    private boolean               is_longterm_plot;
    private String                baseline_name;
    private int                   num_days;
    private int                   num_weeks;
    private int                   num_months;
    private int                   date_start_index;
    private int                   date_end_index;
    /**
     * date_strings sets both the x-axis categories and the column count of the data loop in
     * draw_main_graph, while dates.length sizes the arrays in buildDataArray, so draw_main_graph
     * reads data_array[i][j] for every j below date_strings.length.
     */
    private String      []        date_strings;
    private String      []        profile_names;
    private int         []        dates;
    private int         []        profile_system_ids;
    private int         []        profile_system_numbers;
    private int         []        profile_types;
    /**
     * Row i of the heatmap shows pressures[i] as its label, and pressure_indices[i] is the level
     * number placed in the archive entry name for that same row.
     */
    private float       []        pressures;
    private int         []        pressure_indices;
    private Vector                visible_profile_vector;
    private int                   min_count;
    private int                   max_count;
    private float                 min_stat;
    private float                 max_stat;
    /**
     * Indexed [level][date]; cells hold the statistic or -32768.0f when it was not found or was
     * removed, and sample_size_array runs in parallel with the counts for the same cell.
     */
    private float       [][]      data_array;
    private int         [][]      sample_size_array;
    private NarcsToHighchartsGlobals  globals;
    /**
     * NUM_PIECES bounds the piece loop in buildDataArray, so getShowCombination has to return at
     * least 18 flags or that loop throws.
     */
    private final int SYSTEM         = 0,
                      RETRIEVAL      = 1,
                      GUESS          = 2,
                      FORECAST       = 3,
                      MICROWAVE      = 4,
                      INFRARED       = 5,
                      RAW_DRY        = 6,
                      NUM_PIECES     = 18;
    private PrintWriter                pw;
    private PrintWriter                out;
    private String             file_name;

public HeatmapScriptGenerator (PrintWriter out, String clean_profile_name, String profile_name, int terrain, int stat_type, int data_type, boolean is_longterm_plot,
                               String baseline_name, int num_days, int num_weeks, int num_months, String [] profile_names, int [] profile_system_ids,
                               int [] profile_system_numbers, int [] profile_types, int date_start_index, int date_end_index, String [] date_strings,
                               int [] dates, float [] pressures, int [] pressure_indices)
   {
   // Arrays are stored by reference, not copied, so changes the caller makes to them later show up
   // in the next generateGraph call.
   this.out = out;
   // Global parameters for this graph
   this.clean_profile_name = clean_profile_name;
   this.profile_name        = profile_name;
   this.terrain             = terrain;
   this.stat_type           = stat_type;
   this.data_type           = data_type;
   this.is_longterm_plot    = is_longterm_plot;
   this.pressures           = pressures;
   this.pressure_indices    = pressure_indices;

   // Parameters for long-term plots that apply to all graphs in document
   this.baseline_name             = baseline_name;
   this.num_days                  = num_days;
   this.num_weeks                 = num_weeks;
   this.num_months                = num_months;

   this.profile_names             = profile_names;
   this.profile_system_ids        = profile_system_ids;
   this.profile_system_numbers    = profile_system_numbers;
   this.profile_types             = profile_types;

   this.date_start_index          = date_start_index;
   this.date_end_index            = date_end_index;
   this.date_strings              = date_strings;
   this.dates                     = dates;

   // Every settings query below goes to this instance: the visible profile, piece flags, time
   // window, sample size cutoff, extreme-value switch and min/max option.
   globals                        = new NarcsToHighchartsGlobals ();
   // Internal parameters for build a single graph
   visible_profile_vector         = new Vector ();
   } // END OF CONSTRUCTOR


   /*************************************************************************\
   * Major Module: HeatmapScriptGenerator->generateGraph                     *
   *                                                                         *
   \*************************************************************************/

   public void generateGraph ()
      {
      // Remove all visible profiles from the vector
      visible_profile_vector.removeAllElements ();

      // Build array of profile data
      buildDataArray ();

      // Remove data points that fall below sample size threshold or above/below extreme statistic values
      removeUnwantedData ();

      // Calculate min and max values for statistic - avoid extremes
      findStatisticMinMax ();

      // Draw the graph
      draw_title ();
      // draw_title has already printed the opening of the highcharts call and options object; each
      // later block ends with a comma except the series block from draw_main_graph, which
      // therefore stays last before the closing below.
      draw_x_axis ();
      draw_y_axis ();
      // Reads min_stat and max_stat, so findStatisticMinMax must have run first on the final
      // data_array.
      draw_color_scale ();
      draw_main_graph ();
      // Closes the options object and the highcharts( call that draw_title opened.
      out.println ("  })");
      out.flush ();

      } // END OF GENERATE_GRAPH FUNCTION

   /*************************************************************************\
   * Major Module: HeatmapScriptGenerator->draw_title                        *
   *                                                                         *
                                                                             *
   \*************************************************************************/
   private void draw_title()
      {
      // For example, clean_profile_name "ABC" with SEA, TEMPERATURE and RMS gives
      // "ABC_Sea_Temperature_RMS"; a data type other than the two checked adds no part at all.
      String  chart_name  = clean_profile_name + "_";
      // The chart name must match the id of the target element on the page; terrain values other
      // than SEA and LAND mean land and sea, statistics other than BIAS, STDDEV and RMS sample size.
      if (terrain == NarcsToHighchartsGlobals.SEA)                chart_name += "Sea_";
      else if (terrain == NarcsToHighchartsGlobals.LAND)          chart_name += "Land_";
      else                                                        chart_name += "LandAndSea_";
      if (data_type == NarcsToHighchartsGlobals.TEMPERATURE)      chart_name += "Temperature_";
      else if (data_type == NarcsToHighchartsGlobals.WATER_VAPOR) chart_name += "WaterVapor_";
      if (stat_type == NarcsToHighchartsGlobals.BIAS)             chart_name += "Bias";
      else if (stat_type == NarcsToHighchartsGlobals.STDDEV)      chart_name += "StdDev";
      else if (stat_type == NarcsToHighchartsGlobals.RMS)         chart_name += "RMS";
      else                                                        chart_name += "SampleSize";
      // Divisions and first chart title
      out.println ("");
      // Emits a jQuery-style call that attaches the chart to the element with id chart_name; the
      // brace opened next stays open until generateGraph prints its closing line.
      out.println ("$('#" + chart_name + "').highcharts(");
      out.println ("  {");
      out.println ("");
      out.println ("  chart:");
      out.println ("    {");
      out.println ("    type: 'heatmap',");
      out.println ("    plotBackgroundColor: '#000000',");
      out.println ("    plotBorderWidth: 2,");
      out.println ("    plotBorderColor:  '#000000'");
      out.println ("    },");
      out.println ("");
  	  out.println ("  boost:");
      out.println ("    {");
      out.println ("    useGPUTranslations: true");
      out.println ("    },");
      out.println ("");
      out.println ("  title:");
      out.println ("    {");
      out.println ("    text: 'NOAA/NESDIS/STAR NPROVS Collocation Summary Statistics (NARCS)',");
      out.println ("    },");
      out.println ("");
      // Spells out the same three choices in readable form after the profile name, for example
      // "ABC, Sea, Temperature, RMS".
      String subtitle = profile_name + ", ";
      if (terrain == NarcsToHighchartsGlobals.SEA)                subtitle += "Sea, ";
      else if (terrain == NarcsToHighchartsGlobals.LAND)          subtitle += "Land, ";
      else                                                        subtitle += "Land and Sea, ";
      if (data_type == NarcsToHighchartsGlobals.TEMPERATURE)      subtitle += "Temperature, ";
      else if (data_type == NarcsToHighchartsGlobals.WATER_VAPOR) subtitle += "Water Vapor, ";
      if (stat_type == NarcsToHighchartsGlobals.BIAS)             subtitle += "Bias";
      else if (stat_type == NarcsToHighchartsGlobals.STDDEV)      subtitle += "StdDev";
      else if (stat_type == NarcsToHighchartsGlobals.RMS)         subtitle += "RMS";
      else                                                        subtitle += "Sample Size";
      out.println ("  subtitle:");
      out.println ("    {");
      out.println ("    text: '" + subtitle + "',");
      out.println ("    style:");
      out.println ("      {");
      out.println ("      color: '#555555',");
      out.println ("      fontWeight: 'bold'");
      out.println ("      },");
      out.println ("");
      out.println ("    x: -20 //center");
      out.println ("    },");
      out.println ("");
      out.flush ();
      } // END OF DRAW_TITLE FUNCTION

   /*************************************************************************\
   * Major Module: HeatmapScriptGenerator->draw_x_axis                       *
   *                                                                         *                                                                         *
   \*************************************************************************/
   private void draw_x_axis ()
       {
	   out.println ("  xAxis:");
       out.println ("    {");
       out.println ("    categories:");
       out.println ("      [");
       // Counts labels on the current output row: six fit per row, and the seventh starts a new
       // one. For example, at i = 6 the count becomes 7, so a line break is printed and the count
       // resets to 1, which also re-prints the indent.
       int num_categories = 0;
       for (int i = 0; i < date_strings.length; i++)
         {
	     if (++num_categories > 6)
	         {
             out.println ("");
             num_categories = 1;
	         }
	     if (num_categories == 1) out.print ("      ");
         out.print ("'" + date_strings [i] + "'");
         // The last label gets no trailing comma; the closing bracket follows on its own line.
         if (i != date_strings.length - 1) out.print(", ");
         }
       out.println ("\n      ],");
       out.println ("");
       out.println ("    labels:");
       out.println ("      {");
       out.println ("      rotation: 90");
       out.println ("      },");
       out.println ("");
       out.println ("    minorGridLineDashStyle: 'longdash',");
       out.println ("    minorTickInterval: 'auto',");
       out.println ("    minorTickWidth: 0,");
       out.println ("");
       out.println ("    plotLines:");
       out.println ("      [{");
       out.println ("      dashStyle: 'longdash',");
       out.println ("      value: 0,");
       out.println ("      width: 1,");
       out.println ("      color: '#808080'");
       out.println ("      }]");
       out.println ("    },");
       out.println ("");
       out.flush ();
       }

  /*************************************************************************\
  * Major Module: HeatmapScriptGenerator->draw_y_axis                       *
  *                                                                         *
  \*************************************************************************/
   private void draw_y_axis ()
      {
      String   separator;
      int      num_in_row = 0;

      out.println ("  yAxis:");
      out.println ("    {");
      out.println ("    categories:");
      out.println ("      [");
      separator = "      ";
      // Ten labels fit on each row. The separator is chosen after printing, so the tenth label
      // (num_in_row = 10) sets a line break plus indent before the eleventh and resets the count.
      for (int i = 0; i < pressures.length; i++)
      	    {
    	    num_in_row++;
            out.print (separator);
            // Pressures of 10 hPa and above are printed truncated to whole numbers, so 850.0
            // becomes '850' and 12.7 becomes '12', while smaller ones keep their fraction, such as
            // '0.5'.
            if (pressures [i] >= 10) out.print ("'" + (int)pressures [i] + "'");
            else                     out.print ("'" + pressures        [i] + "'");
            if (num_in_row <= 9) separator = ", ";
            else
	           {
	           num_in_row = 0;
	           separator = ",\n      ";
	           }
            }
      // Appends six blank categories after the pressures, so the axis has pressures.length + 6
      // rows; draw_main_graph never gives a point a y index that high, so those rows stay empty.
      out.println (", ' ', ' ', ' ', ' ', ' ', ' '");
      out.println ("\n      ],");
      out.println ("");
      out.println ("    title:");
      out.println ("      {");
      out.println ("      text: \"Pressure (hPa)\"");
      out.println ("      },");
      out.println ("");
      out.println ("    labels:");
      out.println ("      {");
      out.println ("      rotation: 0");
      out.println ("      },");
      out.println ("");
      out.println ("    minorGridLineDashStyle: 'longdash',");
      out.println ("    minorTickInterval: 'auto',");
      out.println ("    minorTickWidth: 0,");
      out.println ("");
      out.println ("    plotLines:");
      out.println ("      [{");
      out.println ("      dashStyle: 'longdash',");
      out.println ("      value: 0,");
      out.println ("      width: 1,");
      out.println ("      color: '#808080'");
      out.println ("      }],");
      out.println ("");
      // Reversed puts the first pressure in the array at the top of the plot.
      out.println ("    reversed: true");
      out.println ("    },");
      out.println ("");
      out.flush ();
      } // END OF DRAW_Y_AXIS FUNCTION

  /*****************************************************************************\
  * Major Module: HeatmapScriptGenerator->draw_color_scale                        *
  *                                                                             *
  \*****************************************************************************/
  private void draw_color_scale()
      {
	  out.println("  colorAxis:");
	  out.println("    {");
      out.println("    stops:"); 
      out.println("      [");
 
      // Bias gets a scale centered on white, other statistics a rainbow scale
      if (stat_type == NarcsToHighchartsGlobals.BIAS) {
      	// Repeated positions (0.01 twice, 0.99 twice) give hard color edges, so the thin bands
      	// from 0 to 0.01 and from 0.99 to 1 stand apart from the blue-white-red middle of the
      	// scale.
      	out.println("      [0, '#00ff00'],");
      	out.println("      [0.01, '#00ff00'],");
      	out.println("      [0.01, '#000088'],");
      	out.println("      [0.5, '#ffffff'],");
      	out.println("      [0.99, '#880000'],");
      	out.println("      [0.99, '#ffff00'],");
      	out.println("      [1, '#ffff00']");
      }
      else {
     	// Same hard-edge pattern as the bias scale: separate colors for the outer 1% at each end,
     	// with a rainbow from magenta to dark red between them.
     	out.println("      [0, '#8888ff'],");
      	out.println("      [0.01, '#8888ff'],");
      	out.println("      [0.01, '#ff00ff'],");
      	out.println("      [0.20, '#0000ff'],");
      	out.println("      [0.40, '#00ff00'],");
      	out.println("      [0.60, '#ffff00'],");
      	out.println("      [0.80, '#ff8800'],");
      	out.println("      [0.99, '#880000'],");
      	out.println("      [0.99, '#ff8888'],");
      	out.println("      [1, '#ff8888']");
      }	out.println("      ],");
      out.println("");
      // Widens the scale by 1% of the range on each side. For example, min_stat -2 and max_stat 3
      // have a range of 5, so the axis runs from -2.05 to 3.05; a zero range adds no padding,
      // which findStatisticMinMax avoids for all-zero data.
      float	minimum = min_stat - (max_stat - min_stat) * 0.01f;
      float	maximum = max_stat + (max_stat - min_stat) * 0.01f;
      out.println("    min: " + minimum + ",");
      out.println("    max: " + maximum + ",");
      out.println("    width: '50%',");
      out.println("    startOnTick: false,");
      out.println("    endOnTick: false,");
      out.println("");
      out.println("    labels:");
      out.println("      {");
      // Sample size gets no unit; otherwise temperature gets degrees K and
      // water vapor percent.
      if (stat_type == NarcsToHighchartsGlobals.SAMPLE_SIZE)	out.println("      format: '{value}'"); 
          else if (data_type == NarcsToHighchartsGlobals.TEMPERATURE)		out.println("      format: '{value}\u00b0K'"); 
          else 											out.println("      format: '{value}%'"); 
      out.println("      }");
      out.println("    },");
      out.println("");
      out.flush();
      } // END OF DRAW_COLOR_SCALE FUNCTION
	  

  /*****************************************************************************\
  * Major Module: HeatmapScriptGenerator->draw_main_graph                           *
  *                                                                             *
  \*****************************************************************************/
  private void draw_main_graph ()
      {
	  out.println("  series:");
	  out.println("    [{");
    out.println("    boostThreshold: 100,");
	  out.println("    borderWidth: 0,");
	  out.println("    nullColor: '#EFEFEF',");
	  out.println("");
	  out.println("    tooltip:");
	  out.println("      {");
	  // The tooltip header follows the same statistic choice as the subtitle, with anything other
	  // than BIAS, STDDEV or RMS treated as sample size.
	  if (stat_type == NarcsToHighchartsGlobals.BIAS)			out.println("      headerFormat: 'Bias<br/>',"); 
      else if (stat_type == NarcsToHighchartsGlobals.STDDEV) 		out.println("      headerFormat: 'Std Dev<br/>',");
      else if (stat_type == NarcsToHighchartsGlobals.RMS) 	out.println("      headerFormat: 'RMS<br/>',");
      else 										out.println("      headerFormat: 'Sample Size<br/>',");
	  out.println("      pointFormatter: function()");
	  out.println("        {");
	  out.println("        return `${getPointCategoryName(this, 'x')}, ${getPointCategoryName(this, 'y')} hPa: <b>${this.value}</b>`;");
	  out.println("        },");
	  out.println("      nullFormat: \"Value not availible\"");
	  out.println("      },");
	  out.println("");
	  out.println("    turboThreshold: Number.MAX_VALUE, // #3404, remove after 4.0.5 release");
	  out.println("");
	  out.println("    data:");
	  out.println("      [");
	  
      // Points go out level by level: x is the date column j and y is the level row i, which match
      // the category indices printed by draw_x_axis and draw_y_axis.
      int num_in_row = 0;
      String separator;
      separator = "      ";
      for (int i = 0; i < pressures.length; i++)
      	    {
	   	    for (int j = 0; j < date_strings.length; j++)
				{
				num_in_row++;
				out.print (separator);
				// The missing marker becomes a JavaScript null, which the series draws with its
				// null color and the tooltip's null format.
				if (data_array[i][j] != -32768.0f) out.print ("[" + j + ", " + i + ", " + data_array[i][j] + "]");
				else out.print ("[" + j + ", " + i + ", null]");
				// Five points fit on each output row. After the fifth point (num_in_row = 5) the
				// separator becomes a comma plus a line break, and the count restarts.
				if (num_in_row <= 4)
				    {
				    separator = ", ";
				    }
				else
					{
					num_in_row = 0;
					separator = ",\n      ";
					}
				}
	        }
	    out.println ("\n      ],");
	    out.println ("");		
	    out.println ("    //colsize: stepSize, //setting the column width");
	    out.println ("    //rowsize: 2 //setting the row height");
	    out.println ("    nullColor: '#000000'");
		out.println("    }]");
		out.println ("");	
	    out.flush ();
	    } // END OF METHOD draw_main_graph

	/*************************************************************************\
	* Function: HeatmapScriptGenerator->buildDataArray                        *
	*                                                                         *
	* For each data series that is visible in a graph, build the array of     *
	* levels and type by date that represent the data                         *
	*                                                                         *
	* Dependance: buildProfile                                                *
	*                                                                         *
	\*************************************************************************/
	private void buildDataArray ()
	   {
	   int              system_id;
	   int              system_number;
	   int              profile_id;
	   boolean []       showCombination;
	   int              piece, level, date;
	   NarcsDataProfile profile = null, stat_profile = null;
	   int num_levels = pressures.length,
	       num_dates  = dates.length;

	   // Both arrays start filled with the missing marker, so any cell that no profile writes
	   // stays missing for the filter, the min/max scan and the output.
	   data_array         = new float [num_levels][num_dates];
	   sample_size_array  = new  int  [num_levels][num_dates];
	   for (level = 0; level < num_levels; level++)
		   for (date = 0; date < num_dates;  date++)
		       {
			   data_array        [level][date] = -32768.0f;
	           sample_size_array [level][date] = -32768;
	           }
	   // Only the first visible profile is plotted. Its id packs the system and profile as system
	   // * 100 + profile, so 712 gives system 7 and profile 12. If the vector is empty, elementAt
	   // throws.
	   int visible_id = (Integer)globals.getVisibleProfiles ().elementAt (0);
	   system_id = visible_id / 100;
	   profile_id = visible_id % 100;
	   system_number = -32768;
 	   // Maps the system id to its system number; if the id appears more than once, the last match
 	   // wins. If nothing matches, the number stays -32768, nothing is read, and the arrays stay
 	   // all missing.
 	   for (int i = 0; (i < profile_system_ids.length); i++)
 	       if (system_id == profile_system_ids [i])
 	           system_number = profile_system_numbers [i];
	   if (system_number != -32768)
	      {
	      showCombination = globals.getShowCombination ();
          // Each enabled piece rewrites the rows it finds, so when several pieces are enabled, the
          // last one with data for a level decides that row.
          for (piece = 0; piece < NUM_PIECES; piece++)  // Retrieve all visible data for this profile and add its statistic to the data array
             if (showCombination [piece])
                {
                profile      = null;
                stat_profile = null;
 	            for (level = 0; level < pressures.length; level++)
 	                {
                    // SAMPLE_SIZE selects the "_counts.dat" file, so this profile supplies the
                    // sample sizes used by removeUnwantedData.
                    profile      = buildProfile (system_id, system_number, profile_id, NarcsToHighchartsGlobals.SAMPLE_SIZE, pressure_indices [level], piece, null);
                    // The counts profile is passed along as previous_profile, so the statistic
                    // profile is built with a link to it.
                    stat_profile = buildProfile (system_id, system_number, profile_id, stat_type, pressure_indices [level], piece, profile);
                    // A null profile means the entry or archive was not found; that row keeps its
                    // missing markers, and the other array is filled on its own.
                    if (profile != null)
                       for (date = 0; date < num_dates; date++)
                           sample_size_array [level][date] = (int)profile.getValue (date);
                    if (stat_profile != null)
                       for (date = 0; date < num_dates; date++)
                           data_array [level][date] = stat_profile.getValue (date);
 	                }
                }
          }
    }// END OF BUILD_DATA_ARRAY FUNCTION

	/*************************************************************************\
	* Function HeatmapScriptGenerator->buildProfile                           *
	*                                                                         *
	* Build a profile from the zip file of results                            *
	*                                                                         *
	\*************************************************************************/
	private NarcsDataProfile buildProfile (int system_id, int system_number, int profile_id,
								    int stat_kind, int level, int piece, NarcsDataProfile previous_profile)
	   {
	   int                result = 0;
	   String             profile_prefix = "";
	   byte    []           bytes;
	   float   []        data;
	   DataInputStream   objDataInputStream = null;
	   ZipFile           objZipFile = null;
	   ZipEntry          objZipEntry = null;
	   String            zip_file_name = "";
	   String            profile_name = "";
	   int               number_of_days = num_days;

	   NarcsDataProfile profile = null;

	   // DAILY selects daily files, WEEKLY weekly files, and anything else monthly; the entry name
	   // becomes, for example, "/weekly_system7_profile03_templevel12_rms.dat".
	   profile_prefix  = (globals.getTimeWindow () == NarcsToHighchartsGlobals.DAILY ? "/daily" : globals.getTimeWindow () == NarcsToHighchartsGlobals.WEEKLY ? "/weekly" : "/monthly");
   	   profile_prefix  += "_system" + system_number;
	   // Profile ids below 10 are zero-padded to two digits, so 3 becomes "_profile03_".
	   if (profile_id < 10) profile_prefix += "_profile0" + profile_id + "_";
	   else                 profile_prefix += "_profile"  + profile_id + "_";
	   if (data_type == NarcsToHighchartsGlobals.TEMPERATURE)      profile_prefix += "templevel";
	   else if (data_type == NarcsToHighchartsGlobals.WATER_VAPOR) profile_prefix += "wvaplevel";
	   // Appends the level index from pressure_indices, not the pressure value.
	   profile_prefix += level;
	   if (stat_kind == NarcsToHighchartsGlobals.BIAS)             profile_prefix += "_bias.dat";
	   else if (stat_kind == NarcsToHighchartsGlobals.STDDEV)      profile_prefix += "_stddev.dat";
	   else if (stat_kind == NarcsToHighchartsGlobals.RMS)         profile_prefix += "_rms.dat";
	   else if (stat_kind == NarcsToHighchartsGlobals.SAMPLE_SIZE) profile_prefix += "_counts.dat";

	   // The archive is opened by this fixed name relative to the working directory, and entries
	   // are looked up under "narcsdir". If the file is absent, the method returns null without
	   // reading.
	   zip_file_name = "input.file";
	   try {
	       if (zip_file_name != null)
	  	       {
	  	       File file = new File (zip_file_name);
	           if (file.exists ())
  	  	          {
  	  	          try {
  	  	              // A ZipException is printed and swallowed here, which leaves the stream
  	  	              // null, so the method returns null. Other IOExceptions from opening or
  	  	              // reading reach the outer catch, also returning null.
  	  	              objZipFile  = new ZipFile (zip_file_name);
	                  objZipEntry = objZipFile.getEntry ("narcsdir" + profile_prefix);
	                  if (objZipEntry != null) objDataInputStream = new DataInputStream (objZipFile.getInputStream (objZipEntry));
  	                  }
  	               catch (ZipException e) {e.printStackTrace ();}
 	              }
 	           }

      if (objDataInputStream != null)
          {
          // A weekly window reads num_weeks values and a monthly one num_months; any other window
          // keeps num_days.
          if      (globals.getTimeWindow () == NarcsToHighchartsGlobals.WEEKLY) number_of_days = num_weeks;
          else if (globals.getTimeWindow () == NarcsToHighchartsGlobals.MONTHLY) number_of_days = num_months;
          // Each entry holds one block of 4-byte ints per piece, laid out back to back. For
          // example, with 52 weeks a block is 208 bytes, and piece 3 starts after skipping 624
          // bytes. readFully throws if the entry is shorter, so the method returns null.
          bytes = new byte [4 * number_of_days];
          objDataInputStream.skipBytes (piece * bytes.length);
          objDataInputStream.readFully (bytes);
          data = new float [number_of_days];
          DataInputStream data_stream = new DataInputStream (new ByteArrayInputStream (bytes));
          for (int i = 0; i < number_of_days; i++)
	          {
              result = data_stream.readInt ();
              // Stored ints are statistics times 1000, so 1234 reads as 1.234. Counts are kept
              // whole, and -32768 stays the missing marker rather than being scaled to -32.768.
              if  (result == -32768) data [i] = -32768.0f;
              else if (stat_kind == NarcsToHighchartsGlobals.SAMPLE_SIZE)   data [i] = result;
              else data [i] = result / 1000.0f;
              }

          data_stream.close ();
	      // Keeps only the inclusive date range. For example, start 10 and end 39 copy data[10]
	      // through data[39] into 30 slots, and slot 0 holds day 10.
	      float [] windowed_data = new float [date_end_index - this.date_start_index + 1];
          for (int i = this.date_start_index; i <= date_end_index; i++)
              windowed_data [i - date_start_index] = data [i];
          // The name of the last entry whose system and profile type both match is used; with no
          // match, the placeholder text stays.
          profile_name = "system name";
          for (int j = 0; j < profile_names.length; j++)
              if (system_id == profile_system_ids [j] && profile_id == profile_types [j])
                  profile_name = profile_names [j];
          // Color.black and the two zero arguments are the same for every profile built here.
          profile = new NarcsDataProfile (windowed_data, Color.black, system_id, system_number, profile_id,
                                      stat_kind, piece, 0, 0, profile_name, previous_profile);
	      objDataInputStream.close ();
	      }
	   } // END OF TRY
  	   catch (IOException e) {e.printStackTrace ();}
	   // Closing the archive also closes the entry stream, on an error too.
	   finally
	       {
	       // Runs on success and on error, so the archive is closed even when the read fails.
	       try {if (objZipFile != null) objZipFile.close ();}
	       catch (IOException e) {e.printStackTrace ();}
	       }
	     return (profile);
 	   } // END OF BUILD_PROFILE FUNCTION

	/*************************************************************************\
	* Function HeatmapScriptGenerator->removeUnwantedData                     *
	*                                                                         *
	* Remove data that falls under a minimum sample size or over a maximum    *
	* statistic threshold                                                     *
	* This is indicated by setting the data values to NO_DATA                 *
	\*************************************************************************/
	private void removeUnwantedData ()
	   {
	   float        cutoff;
	   int          sum, count;
	   int num_levels = pressures.length,
	   	   num_dates  = dates.length;

	   // When enabled, blanks points whose sample size falls below the average sample size divided
	   // by the cutoff setting.
	   if (globals.getUseSampleSizeCutoff())
	       			{
	                // Calculate average sample size and based on cutoff - set minimum sample size
	                sum = 0;
	                count = 0;
	                for (int level = 0; level < num_levels; level++)
		   		        for (int date = 0; date < num_dates;  date++)
					        if (sample_size_array [level][date] != -32768.0f && data_array [level][date] != -32768.0f)
			                    {
			                    sum += sample_size_array [level][date];
			                    count++;
			                    }
	   		    // For example, an average sample size of 200 with a cutoff setting of 4 gives 50.
	   		    // If no cell qualifies, 0 divided by 0 gives NaN; every comparison with NaN is
	   		    // false, so nothing is removed.
	   		    cutoff = (float)sum / count * (1.0f / globals.getSampleSizeCutoff());
	   		    // Check each point and remove data that falls under cutoff
	   		    for (int level = 0; level < num_levels; level++)
		   		    for (int date = 0; date < num_dates;  date++)
			   		    if (sample_size_array [level][date] < cutoff)
			   			   data_array [level][date] = -32768.0f;
	       		}

	   	if (globals.getIgnoreExtremeValues())
	   		{
	   		// The limits are computed on the data after the sample size cut. In the data-range
	   		// mode the limits are the data's own extremes, so only the DEFAULT and MANUAL limits
	   		// can actually remove points here.
	   		findStatisticMinMax ();
	   		for (int level = 0; level < num_levels; level++)
	   		    for (int date = 0; date < num_dates;  date++)
			   		if (data_array[level][date] < min_stat || data_array[level][date] > max_stat)
			   			   data_array[level][date] = -32768.0f;
	   		}
	   } // END OF REMOVE_UNWANTED_DATA FUNCTION

	/*************************************************************************\
	* Function: HeatmapScriptGenerator->findStatisticMinMax                   *
	*                                                                         *
	* Determine the minimum and maximum values of the statistics, either      *
	* from the default or manual settings or from the data itself             *
	\*************************************************************************/
	private void findStatisticMinMax ()
	   {
	   int num_levels = pressures.length,
	       num_dates  = dates.length;

	   min_stat =  -5.0f;
	   max_stat =   5.0f;
	   // DEFAULT takes the default limits, MANUAL those of the settings, any other option the data's
	   if (globals.getMinMaxOption () == NarcsToHighchartsGlobals.DEFAULT)
	       {
	       min_stat = globals.getStatDefaultMinimum (stat_type, data_type);
	       max_stat = globals.getStatDefaultMaximum (stat_type, data_type);
	       }
	   else if (globals.getMinMaxOption () == NarcsToHighchartsGlobals.MANUAL)
	       {
	       min_stat = globals.getStatManualMinimum (stat_type, data_type);
	       max_stat = globals.getStatManualMaximum (stat_type, data_type);
	       }
	   else
	       {
           // Start values that any real data point replaces; they stay only when every cell is
           // missing.
           min_stat = 9.999999E06f;
           max_stat = -9.999999E06f;
           for (int level = 0; level < num_levels; level++)
	   		   for (int date = 0; date < num_dates;  date++)
		   		   if (data_array [level][date] != -32768.0f)
			   	       {
		   			   min_stat = Math.min (min_stat, data_array [level][date]);
			   	       max_stat = Math.max (max_stat, data_array [level][date]);
			   	       }
           // If no valid cell was found, min_stat still holds its start value, so the scale falls
           // back to -5 to 5.
           if (min_stat == 9.999999E06f || min_stat == -9.999999E06f ||  max_stat == 9.999999E06f || max_stat == -9.999999E06f)
          	   	   {
         	       min_stat = -5.0f;
         	       max_stat =  5.0f;
         	       }
           else if (min_stat == 0 && max_stat == 0)
           		   {
           		   min_stat = -10;
         	       max_stat = 10;
           		   }
	       }
	   } // END OF FUNCTION FINDSTATISTICMINMAX


}
