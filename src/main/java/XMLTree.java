/*
 * Holds one parsed XML element: its tag label and a single value that is text, raw bytes or a
 * Vector of child XMLTree nodes. value_type records which addValue overload ran last, and both the
 * tag search and printTree rely on it to tell when to descend into children.
 */
import java.util.Vector;

public class XMLTree{

	private String tag;
	private Object value;
	private int value_type;
	private int STRING = 0;
	private int BINARY_DATA = 1;
	private int VECTOR = 2;

	public XMLTree(String tagParam){
		this.tag = tagParam;
	}

	public void addValue(String valueParam){
		this.value = valueParam;
		this.value_type = STRING;
	}

	public void addValue(byte[] valueParam){
		this.value = valueParam;
		this.value_type = BINARY_DATA;
	}

	public void addValue(Vector valueParam){
		this.value = valueParam;
		this.value_type = VECTOR;
	}

	public String getTag(){
		return tag;
	}

	public Object getValue(){
		return value;
	}

	public Object getValue(String tagParam){
		Object result = null;
		if (tagParam.equals(this.tag))
			result = this.value;
		else if (this.value_type == VECTOR){
			Vector children = (Vector)this.value;
			// Every child is searched, and a later non-null result overwrites an earlier one, so
			// the last match among the children wins.
			for (int i = 0; i < children.size(); i++){
				Object childValue = ((XMLTree)children.elementAt(i)).getValue(tagParam);
				if (childValue != null)
					result = childValue;
			}
		}
		return result;
	}

	public void printTree(){
		printTree(0);
	}

	public void printTree(int indent){
		for (int i = 0; i < indent; i++)
			System.out.print(" ");
		System.out.print("<" + this.tag + ">    ");
		if (this.value_type == STRING)
			System.out.println(this.value);
		else if (this.value_type == BINARY_DATA)
			System.out.println("[binary data]");
		else if (this.value_type == VECTOR){
			System.out.println("");
			Vector children = (Vector)this.value;
			// Children print four spaces deeper than their parent.
			for (int i = 0; i < children.size(); i++)
				((XMLTree)children.elementAt(i)).printTree(indent + 4);
		}
	}
	
}
