import java.awt.Color;
import java.util.HashMap;
import java.util.Vector;

/**
 * This is a class with static getter and setter functions.  Since they are
 * "static", only one copy of each variable exists, meaning that all parts
 * of the program have access to the same values.
 */
public class NarcsToHighchartsGlobals {

    /**
     * A flag which tracks whether or not the global variables have been initialized.
     * This is to protect against variables being reset every time a new instance
     * of the Globals class is created.
     */
    private static boolean variables_initialized;

    /////////////////////////////////////////////////////////////////////////
    ///////////////////////////////STARTUP///////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    /**
     * The earliest date found in the files.
     */
    private static int file_start_date;

    /**
     * The latest date found in the files.
     */
    private static int file_end_date;

    /**
     * The start date of the date range the user wishes to view.
     */
    private static int date_range_start;
    /**
     * The end date of the date range the user wishes to view.
     */
    private static int date_range_end;

    //////////////////////////////////////////////////////////////////////////
    //////////////////////////////////COLORS//////////////////////////////////
    //////////////////////////////////////////////////////////////////////////

    /**
     * This Vector controls which profiles are currently shown
     * on screen.
     */
    private static Vector visible_profiles;

    /**
     * These flags remember whether the plots should be showing Bias, StdDev,
     * RMS, or Samplesize.
     */
    private static boolean show_bias;
    private static boolean show_stddev;
    private static boolean show_rms;
    private static boolean show_samplesize;

    /**
     * This variable specifies which combination of options the user has picked for
     * each of the 18 plot windows.
     */
    private static boolean[] show_combination;

    /**
     * This variable controls which type of time window is in use, daily,
     * weekly, or monthly.
     */
    private static int time_window;

    /**
     * This HashMap stores all of the colors assigned to each profile.  The keys
     * are the color ramp ID times 100 plus the profile type.
     */
    private static HashMap profile_color_map;

    /**
     * This variable controls which type of minima and maxima the plots are currently
     * displaying, automatic, default, or manual.
     */
    private static int minmax_option;

    /**
     * These are variable controlling the max and min lines for each of the various
     * temperature and water vapor statistics.
     */
    private static float temperature_bias_stats_min;
    private static float temperature_bias_stats_max;
    private static float temperature_stddev_stats_min;
    private static float temperature_stddev_stats_max;
    private static float temperature_rms_stats_min;
    private static float temperature_rms_stats_max;
    private static float temperature_samplesize_stats_min;
    private static float temperature_samplesize_stats_max;
    private static float water_vapor_bias_stats_min;
    private static float water_vapor_bias_stats_max;
    private static float water_vapor_stddev_stats_min;
    private static float water_vapor_stddev_stats_max;
    private static float water_vapor_rms_stats_min;
    private static float water_vapor_rms_stats_max;
    private static float water_vapor_samplesize_stats_min;
    private static float water_vapor_samplesize_stats_max;

    /**
     * These are the default minimum and maximum values for each of the various
     * statistics on each graph.  These values are used in the Default min/max
     * option.
     */
    private static float default_temperature_bias_stats_min;
    private static float default_temperature_bias_stats_max;
    private static float default_temperature_stddev_stats_min;
    private static float default_temperature_stddev_stats_max;
    private static float default_temperature_rms_stats_min;
    private static float default_temperature_rms_stats_max;
    private static float default_temperature_samplesize_stats_min;
    private static float default_temperature_samplesize_stats_max;
    private static float default_water_vapor_bias_stats_min;
    private static float default_water_vapor_bias_stats_max;
    private static float default_water_vapor_stddev_stats_min;
    private static float default_water_vapor_stddev_stats_max;
    private static float default_water_vapor_rms_stats_min;
    private static float default_water_vapor_rms_stats_max;
    private static float default_water_vapor_samplesize_stats_min;
    private static float default_water_vapor_samplesize_stats_max;

    /**
     * These values control whether or not extreme values past
     * the threshold values are ignored.
     */
    private static boolean ignore_extreme_values;

    /**
     * These values control whether or not data points with small sample sizes
     * are not displayed.
     */
    private static boolean use_sample_size_display_cutoff;
    private static float sample_size_display_cutoff;

    /**
     * The total number of mixes of levels, layers, ports, and stations possible.
     */
    private final int NUM_PIECES = 18;

    /**
     * For the time window.
     */
    public final static int DAILY = 0;
    public final static int WEEKLY = 1;
    public final static int MONTHLY = 2;

    /**
     * For the min/max options.
     */
    public final static int AUTOMATIC = 0;
    public final static int DEFAULT = 1;
    public final static int MANUAL = 2;

    /**
     * For the status settings, identify each of the four categories a single
     * window could be displaying.
     */
    public final static int TEMP_LEVEL = 0;
    public final static int TEMP_LAYER = 1;
    public final static int WVAP_LEVEL = 2;
    public final static int WVAP_LAYER = 3;

    /**
     * For the min/max settings, identify if the setting is for temperature or
     * water vapor.
     */
    public final static int TEMPERATURE = 0;
    public final static int WATER_VAPOR = 1;
    public final static int RELATIVE_HUMIDITY = 2;

    /**
     * Each statistic has its own set of values, so give a constant for each.
     */
    public final static int BIAS = 0;
    public final static int STDDEV = 1;
    public final static int RMS = 2;
    public final static int SAMPLE_SIZE = 3;

    /**
     * Possible values for the land/sea filter.
     */
    public final static int SEA = 0;
    public final static int LAND = 1;
    public final static int LAND_AND_SEA = 2;

    /**
     * The default constructor initializes all variable values
     * to defaults if that has not been done yet.
     */
    public NarcsToHighchartsGlobals ( ) {

        // The flag is static, so only the first construction in the program resets the shared
        // values; every later instance reuses whatever earlier callers set, including changed
        // min/max lines and colors.
        if ( !variables_initialized ) {

            initializeVariables();

        }

    }// end NarcsToHighchartsGlobals

    /**
     * This method is called when the global variables need to be
     * initialized, which occurs the first time an instance of this class is
     * created.
     */
    private void initializeVariables ( ) {

        // The flag is set before any field is assigned, so a second constructor call made while
        // this method runs will not start a second initialization.
        variables_initialized = true;

        //start and end dates
        file_start_date = -32768;
        // -32768 marks a date as not yet known; callers should test for it before using the date
        // as a real value.
        file_end_date = -32768;
        date_range_start = -32768;
        date_range_end = -32768;

        //vector of visible profiles
        visible_profiles = new Vector();

        //option for which combinations are open
        show_combination = new boolean[NUM_PIECES];
        // Java already fills a new boolean array with false, so this loop only makes the starting
        // state explicit.
        for ( int x=0; x < NUM_PIECES; x++ ) {
            show_combination[x] = false;
        }
        // Plot window 0 starts as the only open window, so at least one plot is shown before the
        // user picks any combination.
        show_combination[0] = true;

        //which statistics are visible
        show_bias = true;
        show_stddev = true;
        show_rms = false;
        show_samplesize = false;

        //time window option
        time_window = DAILY;

        //profile color HashMap
        profile_color_map = new HashMap();

        //min/max option
        minmax_option = AUTOMATIC;

        //default minima and maxima for each statistic
        default_temperature_bias_stats_min = -5;
        // Temperature statistics use a small range around zero, while water vapor further down
        // uses a wider range up to 100.
        default_temperature_bias_stats_max = 5;
        default_temperature_stddev_stats_min = 0;
        default_temperature_stddev_stats_max = 5;
        default_temperature_rms_stats_min = 0;
        default_temperature_rms_stats_max = 5;
        default_temperature_samplesize_stats_min = 0;
        // Both sample size maxima are 40000, so sample size axes share one default scale for
        // temperature and water vapor.
        default_temperature_samplesize_stats_max = 40000.0f;
        default_water_vapor_bias_stats_min = -50;
        default_water_vapor_bias_stats_max = 100;
        default_water_vapor_stddev_stats_min = 0;
        default_water_vapor_stddev_stats_max = 100;
        default_water_vapor_rms_stats_min = 0;
        default_water_vapor_rms_stats_max = 100;
        default_water_vapor_samplesize_stats_min = 0;
        default_water_vapor_samplesize_stats_max = 40000.0f;

        //the minimum and maximum lines for each of the statistics
        temperature_bias_stats_min = default_temperature_bias_stats_min;
        temperature_bias_stats_max = default_temperature_bias_stats_max;
        temperature_stddev_stats_min = default_temperature_stddev_stats_min;
        temperature_stddev_stats_max = default_temperature_stddev_stats_max;
        temperature_rms_stats_min = default_temperature_rms_stats_min;
        temperature_rms_stats_max = default_temperature_rms_stats_max;
        temperature_samplesize_stats_min = default_temperature_samplesize_stats_min;
        temperature_samplesize_stats_max = default_temperature_samplesize_stats_max;
        water_vapor_bias_stats_min = default_water_vapor_bias_stats_min;
        water_vapor_bias_stats_max = default_water_vapor_bias_stats_max;
        water_vapor_stddev_stats_min = default_water_vapor_stddev_stats_min;
        water_vapor_stddev_stats_max = default_water_vapor_stddev_stats_max;
        water_vapor_rms_stats_min = default_water_vapor_rms_stats_min;
        water_vapor_rms_stats_max = default_water_vapor_rms_stats_max;
        water_vapor_samplesize_stats_min = default_water_vapor_samplesize_stats_min;
        water_vapor_samplesize_stats_max = default_water_vapor_samplesize_stats_max;

        //setting for ignoring extreme values
        ignore_extreme_values = false;

        //setting for ignoring small sample sizes
        use_sample_size_display_cutoff = false;
        // The cutoff starts at 0.25 but has no effect until use_sample_size_display_cutoff is set
        // to true.
        sample_size_display_cutoff = 0.25f;

    }// end initializeVariables

    /**
     * This method reads the default colors files so that all profiles have some sort of
     * color assigned to them.
     */
    public void readDefaultColors ( ) {

        // Any parse failure ends the whole program with exit code 1, so the file
        // default_colors.xml must exist and hold valid XML at startup.
        try {

            //instantiate the XML parser and parse the default_colors.xml file
            XMLParser xml_parser = new XMLParser();
            XMLTree xml = xml_parser.parseFile("default_colors.xml");

            //get the tree for the color ramps
            Object value = xml.getValue("nprovs_color_ramps");
            // A missing or malformed ramp list leaves the color map empty without any error, and
            // every profile then falls back to black in getProfileColor.
            if ( value != null ) {

                //there should be a Vector of color ramps
                if ( value instanceof Vector ) {

                    //cast to a Vector
                    Vector color_ramp_vector = (Vector)value;

                    //loop over this Vector
                    for ( int p=0; p < color_ramp_vector.size(); p++ ) {

                        //grab this tree
                        value = color_ramp_vector.elementAt(p);
                        // Entries that are not XMLTree nodes are skipped, so one malformed ramp
                        // does not stop the others from being read.
                        if ( ( value != null ) && ( value instanceof XMLTree ) ) {

                            //cast to an XMLTree
                            XMLTree color_ramp = (XMLTree)value;

                            //grab this color ramp's ID
                            int color_ramp_id = -32768;
                            value = color_ramp.getValue("id");
                            if ( ( value != null ) && ( value instanceof String ) ) {

                                // Integer.parseInt throws NumberFormatException on non-numeric
                                // text. That exception is not the caught XMLParserException, so it
                                // leaves this method unhandled.
                                color_ramp_id = Integer.parseInt((String)value);

                            }

                            //grab the profiles
                            value = color_ramp.getValue("profiles");
                            if ( ( value != null ) && ( value instanceof Vector ) ) {

                                //cast to a Vector
                                Vector profiles_vector = (Vector)value;

                                //loop over this Vector
                                for ( int q=0; q < profiles_vector.size(); q++ ) {

                                    //retrieve this profile
                                    value = profiles_vector.elementAt(q);
                                    if ( ( value != null ) && ( value instanceof XMLTree ) ) {

                                        //cast to an XMLTree
                                        XMLTree profile = (XMLTree)value;

                                        //initialize variables for reading profile info
                                        int profile_type = -32768;
                                        int profile_red_value = -32768;
                                        int profile_green_value = -32768;
                                        int profile_blue_value = -32768;

                                        //profile type
                                        value = profile.getValue("type");
                                        if ( ( value != null ) && ( value instanceof String ) ) {

                                            profile_type = Integer.parseInt((String)value);

                                        }

                                        //profile red value
                                        value = profile.getValue("red");
                                        if ( ( value != null ) && ( value instanceof String ) ) {

                                            profile_red_value = Integer.parseInt((String)value);

                                        }

                                        //profile green value
                                        value = profile.getValue("green");
                                        if ( ( value != null ) && ( value instanceof String ) ) {

                                            profile_green_value = Integer.parseInt((String)value);

                                        }

                                        //profile blue value
                                        value = profile.getValue("blue");
                                        if ( ( value != null ) && ( value instanceof String ) ) {

                                            profile_blue_value = Integer.parseInt((String)value);

                                        }

                                        // A color is stored only when the ramp ID, the type and
                                        // all three channels were read. A profile missing any one
                                        // of them keeps the black default.
                                        if ( ( color_ramp_id != -32768 ) && ( profile_type != -32768 ) &&
                                             ( profile_red_value != -32768 ) && ( profile_green_value != -32768 ) &&
                                             ( profile_blue_value != -32768 ) ) {

                                            //set this profile's color
                                            int key = color_ramp_id*100+profile_type;
                                            // java.awt.Color throws IllegalArgumentException for a
                                            // channel outside 0 to 255, so the file's values must
                                            // stay in that range. Later duplicate keys overwrite
                                            // earlier ones.
                                            setProfileColor(key,new Color(profile_red_value,profile_green_value,profile_blue_value));

                                        }

                                    }

                                }

                            }

                        }

                    }

                }

            }

        } catch ( XMLParserException xml_exeption ) {

                // Messages go to standard output before the exit, so they are the only hint given
                // to the user.
                System.out.println("\nThe default colors file could not be parsed.");
                System.out.println("The structure of the XML data is probably not correct.");
                System.out.println("Please check the file and try again.\n");
                System.exit(1);

        }

    }// end readDefaultColors

    //////////////////////////////////////////////////////////////////////////
    ////////////////////////DATE ACCESSOR/MUTATORS////////////////////////////
    //////////////////////////////////////////////////////////////////////////

    /**
     * Sets the starting date for the files.
     */
    public void setFileStartDate ( int start_date ) {

        file_start_date = start_date;

    }// end setFileStartDate

    /**
     * Returns the starting date for the files.
     */
    public int getFileStartDate ( ) {

        return file_start_date;

    }// getFileStartDate

    /**
     * Sets the ending date for the files.
     */
    public void setFileEndDate ( int end_date ) {

        file_end_date = end_date;

    }// end setFileEndDate

    /**
     * Returns the ending date for the files.
     */
    public int getFileEndDate ( ) {

        return file_end_date;

    }// getFileEndDate

    /**
     * Sets the starting date for the date range.
     */
    public void setDateRangeStart ( int start_date ) {

        date_range_start = start_date;

    }// end setDateRangeStart

    /**
     * Returns the starting date for the date range.
     */
    public int getDateRangeStart ( ) {

        return date_range_start;

    }// getDateRangeStart

    /**
     * Sets the ending date for the date range.
     */
    public void setDateRangeEnd ( int end_date ) {

        date_range_end = end_date;

    }// end setDateRangeEnd

    /**
     * Returns the ending date for the date range.
     */
    public int getDateRangeEnd ( ) {

        return date_range_end;

    }// getDateRangeEnd

    ///////////////////////////////////////////////////////////////////////////
    ////////////////////////////PROFILE COLORS/////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Given a key value for a profile, set its color.
     */
    public void setProfileColor ( int key, Color color ) {

        // Storing a key a second time replaces the earlier color, so the last call wins.
        profile_color_map.put(key,color);

    }// end setProfileColor

    /**
     * Given a key value for a profile, return its color.  If there is no
     * color set for the profile, then black is returned.
     */
    public Color getProfileColor ( int key ) {

        // A missing key and a key stored with a null color both return black, so callers cannot
        // tell the two apart.
        Color color = (Color)profile_color_map.get(key);
        if ( color == null ) {

            //default to black
            color = Color.black;

        }

        return color;

    }// end getProfileColor

    ///////////////////////////////////////////////////////////////////////////
    /////////////////////////////////MIN MAX///////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Sets the current min/max option.
     */
    public void setMinMaxOption ( int option ) {

        minmax_option = option;

    }// end setMinMaxOption

    /**
     * Returns an integer representing which type of minimum and maximum values
     * the user wishes to use when displaying statistics.
     */
    public int getMinMaxOption ( ) {

        return minmax_option;

    }// getMinMaxOption

    /**
     * Returns the default minimum value for the specified statistic.
     */
    public float getStatDefaultMinimum ( int statistic, int temperature_or_water_vapor ) {

        // Any medium code other than TEMPERATURE or WATER_VAPOR, such as RELATIVE_HUMIDITY, falls
        // through and returns 0.
        float min = 0.0f;

        //temperature?
        if ( temperature_or_water_vapor == TEMPERATURE ) {

            //bias, stddev, rms, or samplesize?
            if ( statistic == BIAS ) {

                min = default_temperature_bias_stats_min;

            } else if ( statistic == STDDEV ) {

                min = default_temperature_stddev_stats_min;

            } else if ( statistic == RMS ) {

                min = default_temperature_rms_stats_min;

            } else {

                // Any statistic code other than BIAS, STDDEV or RMS is treated as SAMPLE_SIZE, so
                // an unknown code still returns a value.
                min = default_temperature_samplesize_stats_min;

            }

        } else if ( temperature_or_water_vapor == WATER_VAPOR ) {

            //bias, stddev, rms, or samplesize?
            if ( statistic == BIAS ) {

                min = default_water_vapor_bias_stats_min;

            } else if ( statistic == STDDEV ) {

                min = default_water_vapor_stddev_stats_min;

            } else if ( statistic == RMS ) {

                min = default_water_vapor_rms_stats_min;

            } else {

                min = default_water_vapor_samplesize_stats_min;

            }

        }

        return min;

    }// end getStatDefaultMinimum

    /**
     * Returns the default maximum value for the specified statistic.
     */
    public float getStatDefaultMaximum ( int statistic, int temperature_or_water_vapor ) {

        // The branches mirror getStatDefaultMinimum: unmatched medium codes return 0 and unknown
        // statistic codes are treated as sample size.
        float max = 0.0f;

        //temperature?
        if ( temperature_or_water_vapor == TEMPERATURE ) {

            //bias, stddev, rms, or samplesize?
            if ( statistic == BIAS ) {

                max = default_temperature_bias_stats_max;

            } else if ( statistic == STDDEV ) {

                max = default_temperature_stddev_stats_max;

            } else if ( statistic == RMS ) {

                max = default_temperature_rms_stats_max;

            } else {

                max = default_temperature_samplesize_stats_max;

            }

        } else if ( temperature_or_water_vapor == WATER_VAPOR ) {

            //bias, stddev, rms, or samplesize?
            if ( statistic == BIAS ) {

                max = default_water_vapor_bias_stats_max;

            } else if ( statistic == STDDEV ) {

                max = default_water_vapor_stddev_stats_max;

            } else if ( statistic == RMS ) {

                max = default_water_vapor_rms_stats_max;

            } else {

                max = default_water_vapor_samplesize_stats_max;

            }

        }

        return max;

    }// end getStatDefaultMaximum

    /**
     * Returns the manual minimum value for the specified statistic.
     */
    public float getStatManualMinimum ( int statistic, int temperature_or_water_vapor ) {

        // These values come from the working lines set through the setters, not from the defaults.
        // Unmatched medium codes return 0.
        float min = 0.0f;

        //temperature?
        if ( temperature_or_water_vapor == TEMPERATURE ) {

            //bias, stddev, rms, or samplesize?
            if ( statistic == BIAS ) {

                min = temperature_bias_stats_min;

            } else if ( statistic == STDDEV ) {

                min = temperature_stddev_stats_min;

            } else if ( statistic == RMS ) {

                min = temperature_rms_stats_min;

            } else {

                min = temperature_samplesize_stats_min;

            }

        } else if ( temperature_or_water_vapor == WATER_VAPOR ) {

            //bias, stddev, rms, or samplesize?
            if ( statistic == BIAS ) {

                min = water_vapor_bias_stats_min;

            } else if ( statistic == STDDEV ) {

                min = water_vapor_stddev_stats_min;

            } else if ( statistic == RMS ) {

                min = water_vapor_rms_stats_min;

            } else {

                min = water_vapor_samplesize_stats_min;

            }

        }

        return min;

    }// end getStatManualMinimum

    /**
     * Returns the manual maximum value for the specified statistic.
     */
    public float getStatManualMaximum ( int statistic, int temperature_or_water_vapor ) {

        // Same selection rules as getStatManualMinimum, applied to the working maximum lines.
        float max = 0.0f;

        //temperature?
        if ( temperature_or_water_vapor == TEMPERATURE ) {

            //bias, stddev, rms, or samplesize?
            if ( statistic == BIAS ) {

                max = temperature_bias_stats_max;

            } else if ( statistic == STDDEV ) {

                max = temperature_stddev_stats_max;

            } else if ( statistic == RMS ) {

                max = temperature_rms_stats_max;

            } else {

                max = temperature_samplesize_stats_max;

            }

        } else if ( temperature_or_water_vapor == WATER_VAPOR ) {

            //bias, stddev, rms, or samplesize?
            if ( statistic == BIAS ) {

                max = water_vapor_bias_stats_max;

            } else if ( statistic == STDDEV ) {

                max = water_vapor_stddev_stats_max;

            } else if ( statistic == RMS ) {

                max = water_vapor_rms_stats_max;

            } else {

                max = water_vapor_samplesize_stats_max;

            }

        }

        return max;

    }// end getStatManualMaximum

    ///////////////////////////////////////////////////////////////////////////
    /////////////////////////////minimum and maximum LINES/////////////////////
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Sets the minimum temperature bias line to the given value.
     *
     */
    public void setTemperatureBiasStatsMin ( float min ) {

        // No check ties the minimum to the maximum, so a caller can set a minimum above the
        // matching maximum.
        temperature_bias_stats_min = min;

    }// end setTemperatureBiasStatsMin

    /**
     * Returns the minimum temperature bias line value.
     */
    public float getTemperatureBiasStatsMin ( ) {

        return temperature_bias_stats_min;

    }// end getTemperatureBiasStatsMin

    /**
     * Sets the maximum temperature bias line to the given value.
     *
     */
    public void setTemperatureBiasStatsMax ( float max ) {

        temperature_bias_stats_max = max;

    }// end setTemperatureBiasStatsMax

    /**
     * Returns the maximum temperature bias line value.
     */
    public float getTemperatureBiasStatsMax ( ) {

        return temperature_bias_stats_max;

    }// end getTemperatureBiasStatsMax

    /**
     * Sets the minimum temperature stddev line to the given value.
     *
     */
    public void setTemperatureStddevStatsMin ( float min ) {

        temperature_stddev_stats_min = min;

    }// end setTemperatureStddevStatsMin

    /**
     * Returns the minimum temperature stddev line value.
     */
    public float getTemperatureStddevStatsMin ( ) {

        return temperature_stddev_stats_min;

    }// end getTemperatureStddevStatsMin

    /**
     * Sets the maximum temperature stddev line to the given value.
     *
     */
    public void setTemperatureStddevStatsMax ( float max ) {

        temperature_stddev_stats_max = max;

    }// end setTemperatureStddevStatsMax

    /**
     * Returns the maximum temperature stddev line value.
     */
    public float getTemperatureStddevStatsMax ( ) {

        return temperature_stddev_stats_max;

    }// end getTemperatureStddevStatsMax

    /**
     * Sets the minimum temperature rms line to the given value.
     *
     */
    public void setTemperatureRMSStatsMin ( float min ) {

        temperature_rms_stats_min = min;

    }// end setTemperatureRMSStatsMin

    /**
     * Returns the minimum temperature rms line value.
     */
    public float getTemperatureRMSStatsMin ( ) {

        return temperature_rms_stats_min;

    }// end getTemperatureRMSStatsMin

    /**
     * Sets the maximum temperature rms line to the given value.
     *
     */
    public void setTemperatureRMSStatsMax ( float max ) {

        temperature_rms_stats_max = max;

    }// end setTemperatureRMSStatsMax

    /**
     * Returns the maximum temperature rms line value.
     */
    public float getTemperatureRMSStatsMax ( ) {

        return temperature_rms_stats_max;

    }// end getTemperatureRMSStatsMax

    /**
     * Sets the minimum temperature samplesize line to the given value.
     *
     */
    public void setTemperatureSampleSizeStatsMin ( float min ) {

        temperature_samplesize_stats_min = min;

    }// end setTemperatureSampleSizeStatsMin

    /**
     * Returns the minimum temperature samplesize line value.
     */
    public float getTemperatureSampleSizeStatsMin ( ) {

        return temperature_samplesize_stats_min;

    }// end getTemperatureSampleSizeStatsMin

    /**
     * Sets the maximum temperature samplesize line to the given value.
     *
     */
    public void setTemperatureSampleSizeStatsMax ( float max ) {

        temperature_samplesize_stats_max = max;

    }// end setTemperatureSampleSizeStatsMax

    /**
     * Returns the maximum temperature samplesize line value.
     */
    public float getTemperatureSampleSizeStatsMax ( ) {

        return temperature_samplesize_stats_max;

    }// end getTemperatureSampleSizeStatsMax

    /**
     * Sets the minimum water vapor bias line to the given value.
     *
     */
    public void setWaterVaporBiasStatsMin ( float min ) {

        water_vapor_bias_stats_min = min;

    }// end setWaterVaporBiasStatsMin

    /**
     * Returns the minimum water vapor bias line value.
     */
    public float getWaterVaporBiasStatsMin ( ) {

        return water_vapor_bias_stats_min;

    }// end getWaterVaporBiasStatsMin

    /**
     * Sets the maximum water vapor bias line to the given value.
     *
     */
    public void setWaterVaporBiasStatsMax ( float max ) {

        water_vapor_bias_stats_max = max;

    }// end setWaterVaporBiasStatsMax

    /**
     * Returns the maximum water vapor bias line value.
     */
    public float getWaterVaporBiasStatsMax ( ) {

        return water_vapor_bias_stats_max;

    }// end getWaterVaporBiasStatsMax

    /**
     * Sets the minimum water vapor stddev line to the given value.
     *
     */
    public void setWaterVaporStddevStatsMin ( float min ) {

        water_vapor_stddev_stats_min = min;

    }// end setWaterVaporStddevStatsMin

    /**
     * Returns the minimum water vapor stddev line value.
     */
    public float getWaterVaporStddevStatsMin ( ) {

        return water_vapor_stddev_stats_min;

    }// end getWaterVaporStddevStatsMin

    /**
     * Sets the maximum water vapor stddev line to the given value.
     *
     */
    public void setWaterVaporStddevStatsMax ( float max ) {

        water_vapor_stddev_stats_max = max;

    }// end setWaterVaporStddevStatsMax

    /**
     * Returns the maximum water vapor stddev line value.
     */
    public float getWaterVaporStddevStatsMax ( ) {

        return water_vapor_stddev_stats_max;

    }// end getWaterVaporStddevStatsMax

    /**
     * Sets the minimum water vapor rms line to the given value.
     *
     */
    public void setWaterVaporRMSStatsMin ( float min ) {

        water_vapor_rms_stats_min = min;

    }// end setWaterVaporRMSStatsMin

    /**
     * Returns the minimum water vapor rms line value.
     */
    public float getWaterVaporRMSStatsMin ( ) {

        return water_vapor_rms_stats_min;

    }// end getWaterVaporRMSStatsMin

    /**
     * Sets the maximum water vapor rms line to the given value.
     *
     */
    public void setWaterVaporRMSStatsMax ( float max ) {

        water_vapor_rms_stats_max = max;

    }// end setWaterVaporRMSStatsMax

    /**
     * Returns the maximum water vapor rms line value.
     */
    public float getWaterVaporRMSStatsMax ( ) {

        return water_vapor_rms_stats_max;

    }// end getWaterVaporRMSStatsMax

    /**
     * Sets the minimum water vapor samplesize line to the given value.
     *
     */
    public void setWaterVaporSampleSizeStatsMin ( float min ) {

        water_vapor_samplesize_stats_min = min;

    }// end setWaterVaporSampleSizeStatsMin

    /**
     * Returns the minimum water vapor samplesize line value.
     */
    public float getWaterVaporSampleSizeStatsMin ( ) {

        return water_vapor_samplesize_stats_min;

    }// end getWaterVaporSampleSizeStatsMin

    /**
     * Sets the maximum water vapor samplesize line to the given value.
     *
     */
    public void setWaterVaporSampleSizeStatsMax ( float max ) {

        water_vapor_samplesize_stats_max = max;

    }// end setWaterVaporSampleSizeStatsMax

    /**
     * Returns the maximum water vapor samplesize line value.
     */
    public float getWaterVaporSampleSizeStatsMax ( ) {

        return water_vapor_samplesize_stats_max;

    }// end getWaterVaporSampleSizeStatsMax

    ///////////////////////////////////////////////////////////////////////////
    //////////////////////////////IGNORE EXTREME VALUES////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    /**
     * This sets the flag used to determine whether to consider extreme values
     * for the data points and their min values if some of the values are
     * above the max min/max lines.
     */
    public void setIgnoreExtremeValues ( boolean flag ) {

        ignore_extreme_values = flag;

    }// end setIgnoreExtremeValues

    /**
     * Returns the flag used to determine whether to consider extreme values
     * for the data points and their min values if some of the values are
     * above the max min/max lines.
     */
    public boolean getIgnoreExtremeValues ( ) {

        return ignore_extreme_values;

    }// end getIgnoreExtremeValues

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////SAMPLE SIZE OPTIONS/////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    /**
     * This sets the flag determining whether or not small sample sizes should
     * be used when visualizing the data.
     */
    public void setUseSampleSizeCutoff ( boolean flag ) {

        use_sample_size_display_cutoff = flag;

    }// end setUseSampleSizeCutoff

    /**
     * This gets the flag determining whether or not small sample sizes should
     * be used when visualizing the data.
     */
    public boolean getUseSampleSizeCutoff ( ) {

        return use_sample_size_display_cutoff;

    }// end getUseSampleSizeCutoff

    /**
     * This sets the value determining what the smallest allowable sample size is.
     * Data points with a sample size below this value simply are not visualized.
     */
    public void setSampleSizeCutoff ( float min_sample_size ) {

        // The value is stored whether or not the cutoff flag is on, and it is not checked for a
        // range.
        sample_size_display_cutoff = min_sample_size;

    }// end setSampleSizeCutoff

    /**
     * This gets the value for the smallest allowable sample size.
     * Data points with a sample size below this value simply are not visualized.
     */
    public float getSampleSizeCutoff ( ) {

        return sample_size_display_cutoff;

    }// end getSampleSizeCutoff

    //////////////////////////////////////////////////////////////////////////
    ///////////////////////////////MISC ACCESSORS/////////////////////////////
    //////////////////////////////////////////////////////////////////////////

    /**
     * Sets the time window period: daily, weekly, or monthly.
     */
    public void setTimeWindow ( int setting ) {

        // The value is not checked against DAILY, WEEKLY or MONTHLY.
        time_window = setting;

    }// end setTimeWindow

    /**
     * Returns the current time window period.
     */
    public int getTimeWindow ( ) {

        return time_window;

    }// end getTimeWindow

    /**
     * Sets whether or not the plots should be displaying Bias.
     */
    public void setShowBias ( boolean flag ) {

        show_bias = flag;

    }// end setShowBias

    /**
     * Returns whether or not the plots should be displaying Bias.
     */
    public boolean getShowBias ( ) {

        return show_bias;

    }// end getShowBias

    /**
     * Sets whether or not the plots should be displaying StdDev.
     */
    public void setShowStdDev ( boolean flag ) {

        show_stddev = flag;

    }// end setShowStdDev

    /**
     * Returns whether or not the plots should be displaying StdDev.
     */
    public boolean getShowStdDev ( ) {

        return show_stddev;

    }// end getShowStdDev

    /**
     * Sets whether or not the plots should be displaying RMS.
     */
    public void setShowRMS ( boolean flag ) {

        show_rms = flag;

    }// end setShowRMS

    /**
     * Returns whether or not the plots should be displaying RMS.
     */
    public boolean getShowRMS ( ) {

        return show_rms;

    }// end getShowRMS

    /**
     * Sets whether or not the plots should be displaying SampleSize.
     */
    public void setShowSampleSize ( boolean flag ) {

        show_samplesize = flag;

    }// end setShowSampleSize

    /**
     * Returns whether or not the plots should be displaying SampleSize.
     */
    public boolean getShowSampleSize ( ) {

        return show_samplesize;

    }// end getShowSampleSize

    /**
     * Sets which plot windows are open.  Each plot index should be turned
     * on or off based upon what value is in the incoming array.
     */
    public void setShowCombination ( boolean[] combos ) {

        // The incoming array must hold at least NUM_PIECES entries or an
        // ArrayIndexOutOfBoundsException is thrown. The values are copied, so later changes to
        // combos do not affect this state.
        for ( int x=0; x < NUM_PIECES; x++ ) {

            show_combination[x] = combos[x];

        }

    }// end setShowCombination

    /**
     * Returns a copy of the array telling which plot windows are open.
     */
    public boolean[] getShowCombination ( ) {

        //create the new array and return it
        boolean[] new_array = new boolean[NUM_PIECES];
        // The values are copied into a new array so callers cannot change the stored window flags
        // through the returned array.
        for ( int x=0; x < NUM_PIECES; x++ ) {

            new_array[x] = show_combination[x];

        }

        return new_array;

    }// end getShowCombination

    /**
     * Set the visible profiles.
     */
    public void setVisibleProfiles ( Vector profiles ) {

        // The caller's Vector is stored as given, so later changes the caller makes to it change
        // the visible profiles as well.
        visible_profiles = profiles;

    }// end setVisibleProfiles

    /**
     * Returns a Vector with the visible profiles.
     */
    public Vector getVisibleProfiles ( ) {

        // The stored Vector itself is returned, not a copy, and every instance of this class
        // shares it.
        return visible_profiles;

    }// end getVisibleProfiles

}// end NarcsToHighchartsGlobals
