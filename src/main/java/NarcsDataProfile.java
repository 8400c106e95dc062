/*
 * Holds one series of float values, with the integer codes and label that identify it and the line
 * color, thickness and style used to draw it. Both full constructors copy the value array and take
 * the given color as the default color too. Reads skip the -32768 marker when finding the minimum
 * and maximum. An optional second profile of the same type can be attached as the sample-size
 * profile. The object is stored as a map of field names to values, so a read fills only the fields
 * whose keys are present.
 */
import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

public class NarcsDataProfile implements Externalizable {

	/**
	 * Neither this field nor system_id, the line colors, thickness or style are put into the map
	 * written by writeExternal, so an object read back keeps the no-arg constructor's values for
	 * them.
	 */
	private int class_version = 1;
	static final long serialVersionUID = 1L;
    
    private boolean visible;

    private Color default_line_color;
    private Color line_color;
    private int default_line_thickness;
    private int line_thickness;
    private int default_line_style;
    private int line_style;
    
    private int system_id;
    private int group_num;
    private int profile_type;
    private int stat_type;
    private int piece;
    private int terrain_type;
    private int cloud_type;
    private String label;
    private float values[];

    /**
     * Null unless supplied to the second full constructor or restored by readExternal.
     */
    private NarcsDataProfile sample_size_profile;

    /**
     * Externalizable requires a public no-arg constructor to rebuild the object before
     * readExternal runs; values stays null until setValues or readExternal sets it.
     */
    public NarcsDataProfile () {
    }

    public NarcsDataProfile ( float[] values, Color line_color,
                              int system_id, int group_num,
                              int profile_type, int stat_type, int piece, 
			      int terrain_type, int cloud_type, String label) { 

        // The copy means later changes to the caller's array do not alter this profile; a null
        // array throws NullPointerException here.
        this.values = values.clone();
        this.line_color = line_color;
        this.system_id = system_id;
        this.group_num = group_num;
        this.profile_type = profile_type;
        this.stat_type = stat_type;
        this.piece = piece;
        this.terrain_type = terrain_type;
        this.cloud_type = cloud_type;
        this.label = label;
        this.sample_size_profile = null;

        // Keeps the starting color so a later setLineColor can be undone through
        // getDefaultLineColor.
        default_line_color = line_color;
    }

    /**
     * Same as the constructor above, but links a companion profile, which is stored by reference
     * rather than copied.
     */
    public NarcsDataProfile ( float[] values, Color line_color,
                              int system_id, int group_num,
                              int profile_type, int stat_type, int piece, 
			      int terrain_type, int cloud_type, String label, 
			      NarcsDataProfile sample_size_profile ) { 

        this.values = values.clone();
        this.line_color = line_color;
        this.system_id = system_id;
        this.group_num = group_num;
        this.profile_type = profile_type;
        this.stat_type = stat_type;
        this.piece = piece;
        this.terrain_type = terrain_type;
        this.cloud_type = cloud_type;
        this.label = label;
        this.sample_size_profile = sample_size_profile;

        default_line_color = line_color;
    }


    public void setValues ( float[] values) {
	this.values = values.clone();
    }

    // Returns -32768 (the invalid marker) when the index is past the end
    public float getValue ( int index ) {
        float value = -32768.0F;
        // A negative index is not caught here and throws ArrayIndexOutOfBoundsException.
        if ( index < values.length ) {
            value = values[index];
        }
        return value;
    }
    public float[] getValues () {
	// Returns a copy, so callers cannot change the stored values through the result.
	return values.clone();
    }
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
    public boolean isVisible () {
        return visible;
    }
    public int getNumberOfPoints () {
        return values.length;
    }

    public float getMinimumValue () {
        // Start value for the scan; if the array is empty or every entry is -32768, this 999999 is
        // returned. Example: {3, -32768, -1} gives -1.
        float min_value = 999999f;
        for ( int i=0; i<values.length; i++ ) {
            if ( values[i] != -32768.0F ) {
                min_value = Math.min ( min_value, values[i] );
            }
        }
        return min_value;
    }

    public float getMaximumValue () {
	// Mirror of getMinimumValue; with no valid entries the result is -999999, and {3, -32768, -1}
	// gives 3.
	float max_value = -999999f;
        for ( int i=0; i<values.length; i++ ) {
            if ( values[i] != -32768.0F ) {
                max_value = Math.max ( max_value, values[i] );
            }
        }
        return max_value;
    }

    public int getSystemID () {
        return system_id;
    }

    public int getGroupNumber () {
        return group_num;
    }
    public int getProfileType() {
        return profile_type;
    }
    public int getStatType () {
        return stat_type;
    }
    public int getPieceNumber() {
        return piece;
    }
    public int getTerrainType() {
        return terrain_type;
    }
    public int getCloudType() {
        return cloud_type;
    }
    public String getLabel() {
        return label;
    }
    public void setLabel (String label) {
	this.label = label;
    }
    public void setLineColor (Color line_color) {
        this.line_color = line_color;
    }
    public Color getLineColor() {
        return line_color;
    }
    public Color getDefaultLineColor() {
        return default_line_color;
    }
    public void setLineThickness (int line_thickness) {
        this.line_thickness = line_thickness;
    }
    public int getLineThickness() {
        return line_thickness;
    }
    public int getDefaultLineThickness() {
        return default_line_thickness;
    }
    public void setLineStyle (int line_style) {
        this.line_style = line_style;
    }
    public int getLineStyle() {
        return line_style;
    }
    public int getDefaultLineStyle() {
        return default_line_style;
    }

    public NarcsDataProfile getSampleSizeProfile() {
	return sample_size_profile;
    }

	/**
	 * Write an object to the specified output stream
	 *
	 * @param output
	 *            ObjectOutput
	 */
	@Override
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void writeExternal(ObjectOutput output) throws IOException {
		// A name-keyed map lets readExternal accept data with keys absent, since each field is
		// read only if its key exists.
		HashMap hash_map = new HashMap();
		hash_map.put("visible", visible);
		hash_map.put("group_num", group_num);
		hash_map.put("profile_type", profile_type);
		hash_map.put("stat_type", stat_type);
		hash_map.put("piece", piece);
		hash_map.put("terrain_type", terrain_type);
		hash_map.put("cloud_type", cloud_type);
		hash_map.put("label", label);
		hash_map.put("values", values);
		// The linked profile is written through this same method, so a chain of sample-size
		// profiles is stored recursively.
		hash_map.put("sample_size_profile", sample_size_profile);
		output.writeObject(hash_map);
	}

		/**
		 * Read an object from the specified input stream
		 *
		 * @param input
		 *            ObjectInput
		 */
		@Override
		@SuppressWarnings({"rawtypes"})
	public void readExternal(ObjectInput input) throws IOException,
			ClassNotFoundException {
		HashMap hash_map;

		// The stream must hold the map written by writeExternal; any other object type fails this
		// cast with ClassCastException.
		hash_map = (HashMap) input.readObject();

		// A missing key leaves the field unchanged; a key present with a null value would fail
		// when unboxed into the primitive field.
		if (hash_map.containsKey("visible")) {
			visible = (Boolean) hash_map.get("visible");
		}
		if (hash_map.containsKey("group_num")) {
			group_num = (Integer) hash_map.get("group_num");
		}
		if (hash_map.containsKey("profile_type")) {
			profile_type = (Integer) hash_map.get("profile_type");
		}
		if (hash_map.containsKey("stat_type")) {
			stat_type = (Integer) hash_map.get("stat_type");
		}
		if (hash_map.containsKey("piece")) {
			piece = (Integer) hash_map.get("piece");
		}
		if (hash_map.containsKey("terrain_type")) {
			terrain_type = (Integer) hash_map.get("terrain_type");
		}
		if (hash_map.containsKey("cloud_type")) {
			cloud_type = (Integer) hash_map.get("cloud_type");
		}
		if (hash_map.containsKey("label")) {
			label = (String) hash_map.get("label");
		}
		if (hash_map.containsKey("values")) {
			// Assigned without cloning, unlike setValues, because the array comes fresh from the
			// stream.
			values = (float[]) hash_map.get("values");
		}
		if (hash_map.containsKey("sample_size_profile")) {
			sample_size_profile = (NarcsDataProfile) hash_map.get("sample_size_profile");
		}
	}

}
