/**
 * This simple class stores the settings for an individual profile,
 * such as name, ID, and color.
 */
public class ProfileSettings {

    /**
     * The profile's platform name.
     */
    private String platform_name;

    /**
     * The profile's platform ID.
     */
    private int platform_id;

    /**
     * The name (or description) of the profile.
     */
    private String profile_name;

    /**
     * The profile's ID.
     */
    private int profile_id;

    /**
     * The profile's line color (red value).
     */
    private int line_color_red;

    /**
     * The profile's line color (green value).
     */
    private int line_color_green;

    /**
     * The profile's line color (blue value).
     */
    private int line_color_blue;

    /**
     *The constructor sets defaults for all of this profile's settings.
     */
    public ProfileSettings ( ) {

        // Platform and profile IDs both start at 0, so a 0 ID cannot be told apart from an unset
        // one.
        platform_name = "Untitled";
        platform_id = 0;
        profile_name = "Untitled";
        profile_id = 0;
        // Each channel starts at -32768, the same marker for an unset value used when colors are
        // read. These values must be replaced by 0 to 255 before being passed to java.awt.Color,
        // which rejects anything outside that range.
        line_color_red = -32768;
        line_color_green = -32768;
        line_color_blue = -32768;

    }// end ProfileSettings

    /**
     * Sets the platform name.
     */
    public void setPlatformName ( String name ) {

        platform_name = name;

    }// end setPlatformName

    /**
     * Returns the platform name.
     */
    public String getPlatformName ( ) {

        return platform_name;

    }// end getPlatformName

    /**
     * Sets the platform ID.
     */
    public void setPlatformID ( int id ) {

        platform_id = id;

    }// end setPlatformID

    /**
     * Returns the platform ID.
     */
    public int getPlatformID ( ) {

        return platform_id;

    }// end getPlatformID

    /**
     * Sets the profile name.
     */
    public void setProfileName ( String name ) {

        profile_name = name;

    }// end setProfileName

    /**
     * Returns the profile name.
     */
    public String getProfileName ( ) {

        return profile_name;

    }// end getProfileName

    /**
     * Sets the profile ID.
     */
    public void setProfileID ( int id ) {

        profile_id = id;

    }// end setProfileID

    /**
     * Returns the profile ID.
     */
    public int getProfileID ( ) {

        return profile_id;

    }// end getProfileID

    /**
     * Sets the line color's red value.
     */
    public void setLineColorRed ( int red_value ) {

        // The value is stored without a range check, so callers must keep it within 0 to 255 where
        // a Color will be built from it.
        line_color_red = red_value;

    }// end setLineColorRed

    /**
     * Returns the line color's red value.
     */
    public int getLineColorRed ( ) {

        return line_color_red;

    }// end getLineColorRed

    /**
     * Sets the line color's green value.
     */
    public void setLineColorGreen ( int green_value ) {

        line_color_green = green_value;

    }// end setLineColorGreen

    /**
     * Returns the line color's green value.
     */
    public int getLineColorGreen ( ) {

        return line_color_green;

    }// end getLineColorGreen

    /**
     * Sets the line color's blue value.
     */
    public void setLineColorBlue ( int blue_value ) {

        line_color_blue = blue_value;

    }// end setLineColorBlue

    /**
     * Returns the line color's blue value.
     */
    public int getLineColorBlue ( ) {

        return line_color_blue;

    }// end getLineColorBlue

}// end ProfileSettings
